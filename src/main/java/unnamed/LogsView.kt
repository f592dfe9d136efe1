/*
 * Two callbacks keep a server error's code separate from plain messages.
 */
package unnamed

/**
 * What LogsPresenter tells the logs screen: a server error (its description and code) or a plain message.
 */
interface LogsView {

    fun showError(message: String, code: String)

    fun showMessage(message: String)
}
