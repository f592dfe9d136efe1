/*
 * A marker interface that adds no members to Releasable.
 */
package unnamed

interface SelectedQuestionRepository : Releasable {

}
