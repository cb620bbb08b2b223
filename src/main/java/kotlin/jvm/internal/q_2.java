package kotlin.jvm.internal;

/** Kotlin's Reflection: a(Class) gives the class's KClass. */
public final class q_2 {
    private q_2() {
    }

    public static d_2 a(Class jClass) {
        return new d_2(jClass);
    }
}
