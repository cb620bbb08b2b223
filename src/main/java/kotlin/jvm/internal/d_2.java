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

    @Override
    public boolean equals(Object other) {
        return other instanceof d_2 && jClass.equals(((d_2) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }
}
