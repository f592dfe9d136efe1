/*
 * Builds a result from two lookups on versions. The first value goes to result.a, and if it is
 * nonzero c becomes -1. Otherwise a second lookup with true fills b, and c becomes 1 when b is
 * nonzero. When both are 0, c keeps its initial value.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleVersionPolicy implements DynamiteModule.b {
    @Override
    public final DynamiteModule.b.a a(Context context, String moduleName, DynamiteModule.b.b_2 versions) throws DynamiteModule.a {
        DynamiteModule.b.a result = new DynamiteModule.b.a();
        result.a = versions.a(context, moduleName);
        if (result.a != 0) {
            result.c = -1;
        } else {
            result.b = versions.a(context, moduleName, true);
            if (result.b != 0) {
                result.c = 1;
            }
        }
        return result;
    }
}
