package kotlin.jvm.internal;

/**
 * A Kotlin class reference (ClassReference); b() is its qualified name.
 */
public final class d_2 {
    public final Class jClass;

    public d_2(Class jClass) {
        this.jClass = jClass;
    }

    public String b() {
        return new ClassReference(jClass).getQualifiedName();
    }
}
