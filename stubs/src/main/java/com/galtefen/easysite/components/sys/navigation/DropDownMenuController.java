package com.galtefen.easysite.components.sys.navigation;

/** Stand-in for the host's DropDownMenuController. */
public class DropDownMenuController extends MenuController {
}
