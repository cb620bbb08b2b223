package flow;

/**
 * kotlinx MutableStateFlow: setValue(value) is told each new value.
 */
public class MutableStateFlow implements StateFlow {
    public void setValue(Object value) {
    }
}
