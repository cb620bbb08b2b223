package androidx.fragment.app;

/** Fragment: the app's base fragments are Fragments of this type. */
public class F_2 extends Fragment {
    public F_2() {
        super();
    }
}
