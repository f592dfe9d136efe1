/*
 * Builds short diagnostic strings about the device and the app. A failed lookup is printed and
 * replaced by a default value instead of being thrown.
 */
package unnamed

import android.content.Context
import android.os.Build
import java.lang.IllegalAccessException

object SystemInfo {
    fun getDeviceVersionInfo(): String {
        val response = StringBuilder()

        response.append("android : " + Build.VERSION.RELEASE)

        // Scans the public fields of Build.VERSION_CODES by reflection and appends the name of any
        // field whose value equals SDK_INT, giving a string of the form "android : <release> :
        // <NAME> : sdk=N".
        val fields = Build.VERSION_CODES::class.java.fields
        for (field in fields) {
            val fieldName = field.name
            // Stays -1 when the read fails, so it can't match a real SDK level.
            var fieldValue = -1

            try {
                // The fields are static, so the object passed here is ignored.
                fieldValue = field.getInt(Any())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                response.append(" : " + fieldName + " : ")
                response.append("sdk=" + fieldValue)
            }
        }
        return response.toString()
    }

    fun getAppVersionName (context: Context): String {
        // Stays empty if the package lookup throws.
        var versionName = ""
        try {
            versionName = context!!
                .packageManager
                .getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return versionName
    }
}
