/*
 * A frame links to its caller and may supply a trace element.
 */
package unnamed

public interface StackFrame {
    public val callerFrame: StackFrame?

    public fun getStackTraceElement(): StackTraceElement?
}
