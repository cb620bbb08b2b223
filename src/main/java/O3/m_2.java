package O3;

/**
 * kotlinx MutableStateFlow: h(value) is told each new value.
 */
public class m_2 implements f_2 {
    public void h(Object value) {
    }
}
