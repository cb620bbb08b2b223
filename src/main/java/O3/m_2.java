package O3;

/**
 * kotlinx MutableStateFlow: h(value) sets the value.
 */
public class m_2 implements f_2 {
    public volatile Object value;

    public m_2(Object value) {
        this.value = value;
    }

    public void h(Object value) {
        this.value = value;
    }
}
