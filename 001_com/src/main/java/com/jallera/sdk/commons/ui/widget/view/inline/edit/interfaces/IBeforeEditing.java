/*
 * Callback with no arguments, run before editing starts.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces;

public interface IBeforeEditing {

    public void beforeEditing();

}
