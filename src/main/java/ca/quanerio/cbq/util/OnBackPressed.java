/*
 * Lets a fragment take over back presses that MainActivity forwards.
 */
package ca.quanerio.cbq.util;

public interface OnBackPressed {

	public void onBackPressed();
}
