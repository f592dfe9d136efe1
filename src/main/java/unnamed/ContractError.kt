/*
 * Defines an Error subclass that carries only a message string.
 */
package unnamed

class ContractError(message: String) : Error(message)
