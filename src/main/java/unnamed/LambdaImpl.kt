/*
 * Base for serializable lambdas whose toString is rendered through Reflection.
 */
package unnamed

import java.io.Serializable

abstract class LambdaImpl<R>(arity: Int) : FunctionBase<R>, Serializable {
    override fun toString(): String =
        Reflection.renderLambdaToString(this)
}
