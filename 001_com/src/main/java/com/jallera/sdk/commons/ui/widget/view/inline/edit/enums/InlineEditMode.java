/*
 * Two display states of an inline-edit control: read or edit.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.enums;

public enum InlineEditMode {
    read,
    write
}
