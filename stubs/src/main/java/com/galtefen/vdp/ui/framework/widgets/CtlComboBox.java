package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdp.ui.framework.widgets.list.CtlAbstractListSingleComponent;

/** Stand-in for the host's CtlComboBox: a drop-down list. */
public class CtlComboBox extends CtlAbstractListSingleComponent {
}
