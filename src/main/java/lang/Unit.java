package lang;

/**
 * Kotlin's kotlin.Unit, as the renamed code names it; INSTANCE is the real Unit.
 */
public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {
    }
}
