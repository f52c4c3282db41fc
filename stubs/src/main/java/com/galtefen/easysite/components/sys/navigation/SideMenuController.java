package com.galtefen.easysite.components.sys.navigation;

/** Stand-in for the host's SideMenuController. */
public class SideMenuController extends MenuController {
}
