/*
 * One group: its name plus default, editable and predefined flags.
 */
package com.solnonex.xts.data.models.group

data class Group(val isDefault: Boolean, val isEditable: Boolean, val groupName: String, val isPredefinedGroup: Boolean)
