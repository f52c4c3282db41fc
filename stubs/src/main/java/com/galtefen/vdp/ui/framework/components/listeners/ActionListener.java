package com.galtefen.vdp.ui.framework.components.listeners;

import com.galtefen.vdp.ui.framework.components.events.ActionEvent;

/** Stand-in for the host's ActionListener. */
public interface ActionListener {

	void onClick(ActionEvent actionEvent);

}
