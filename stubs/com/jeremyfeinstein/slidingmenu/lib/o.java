package com.jeremyfeinstein.slidingmenu.lib;

/**
 * Stand-in for the sliding menu library's listener that is told when the secondary menu opens.
 */
public interface o {
	void a();
}
