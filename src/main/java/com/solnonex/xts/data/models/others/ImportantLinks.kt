/*
 * Holds the label, link and description text for one entry.
 */
package com.solnonex.xts.data.models.others

data class ImportantLinks(val label: String, val link: String, val description: String)
