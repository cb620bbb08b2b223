package accessibility;

/**
 * The framework node provider that hands on to a compat provider (API 26 and later).
 */
public class ModernProvider extends LegacyProvider {
    public ModernProvider(Object compat) {
        super(compat);
    }
}
