/*
 * Value holder for a name, a description and an image string, all set once in the constructor.
 * Equality, hashing and text output all cover all three fields.
 */
package unnamed

class ModelChild {

    private var str_name:String
    private var str_description:String
    private var str_image:String

    constructor(str_name: String, str_description: String, str_image: String) {
        this.str_name = str_name
        this.str_description = str_description
        this.str_image = str_image
    }
    fun getStr_name(): String {
        return str_name
    }

    fun getStr_description(): String {
        return str_description
    }

    /**
     * Two instances are equal only when all three strings match; the reference check is a
     * shortcut.
     */
    override fun equals(o: Any?): Boolean {

        if (this === o) return true

        if (o !is ModelChild) return false

        return str_name == o.str_name &&
                str_description == o.str_description &&
                str_image == o.str_image
    }

    /**
     * Combines the field hashes with multiplier 31, so equal objects hash alike. For example,
     * hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {

        var result = str_name.hashCode()
        result = 31 * result + str_description.hashCode()
        result = 31 * result + str_image.hashCode()
        return result
    }

    override fun toString(): String {

        return "ModelChild(str_name=$str_name, str_description=$str_description, str_image=$str_image)"
    }


}
