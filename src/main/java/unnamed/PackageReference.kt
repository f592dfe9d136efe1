/*
 * Declaration container backed by a Java class; two instances are equal, and hash alike, exactly
 * when their classes match.
 */
package unnamed

class PackageReference(override val jClass: Class<*>, moduleName: String) : ClassBasedDeclarationContainer {

    override fun equals(other: Any?): Boolean = other is PackageReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString() = jClass.toString() + " (Kotlin reflection is not available)"
}
