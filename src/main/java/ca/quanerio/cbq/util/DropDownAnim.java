/*
 * Animates a view's layout height between zero and a target on each frame, growing when down is
 * true and shrinking otherwise. The static helpers take the target from WebView content heights
 * scaled by MainActivity.density and start a 500 ms run.
 */
package ca.quanerio.cbq.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.LinearLayout;

import ca.quanerio.cbq.MainActivity;

public class DropDownAnim extends Animation {

 View view;
 int targetHeight;
 boolean down;
 private static final long DURATION = 500;

	public static  void animateWebView(WebView wb, boolean down) {
		
		DropDownAnim a = new DropDownAnim(wb, (int) (wb.getContentHeight()*MainActivity.density), down);
		a.setStartTime(System.currentTimeMillis());
		a.setDuration(DURATION);
		wb.startAnimation(a);
	} 
	
	public int getTargetHeight() {
		return targetHeight;
	}
	
	public void setTargetHeight(int targetHeight) {
		this.targetHeight = targetHeight;
	}
	
	public DropDownAnim(View view, int targetHeight, boolean down) {
		this.view = view;
		this.targetHeight = targetHeight;
		this.down = down;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: target 400 at interpolated time 0.25 gives 100 going down and 300 going up. The
		// view is made visible on every frame, so a finished collapse leaves it visible at height
		// 0.
		int newHeight; 
		if (down) {
			newHeight = (int) (targetHeight * interpolatedTime);
		} else {
			newHeight = (int) (targetHeight * (1 - interpolatedTime));
		}
		view.getLayoutParams().height = newHeight;
		view.setVisibility(View.VISIBLE);
		view.requestLayout(); 
	}
	
	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}
	
	@Override
	public boolean willChangeBounds() {
		return true;
	}
	

	public void changeDown(){
		this.down = !this.down;
	}
	
	public static void animateLayout(LinearLayout ll, boolean down) {
		
		int height = getWebViewChildsHeight(ll, 0);
		DropDownAnim a = new DropDownAnim(ll, (int)(height*MainActivity.density), down);
		a.setStartTime(System.currentTimeMillis());
		a.setDuration(DURATION);
		ll.startAnimation(a);
	} 
	
	/**
	 * Adds up WebView content heights through nested LinearLayouts. A vertical layout sums every
	 * child, while a horizontal one stops at its first WebView or nested layout, since
	 * side-by-side children share a row. Example: children of 100 and 200 give 300 when vertical
	 * and 100 when horizontal. Other views add nothing.
	 */
	private static int getWebViewChildsHeight(LinearLayout ll, int height){
		
		for(int i = 0; i < ll.getChildCount(); i++){
			View v = ll.getChildAt(i);
			if(v instanceof WebView){
				height += ((WebView) v).getContentHeight();
				if(ll.getOrientation() == LinearLayout.HORIZONTAL){
					return height;
				}
			} else if(v instanceof LinearLayout){
				height = getWebViewChildsHeight((LinearLayout) v, height);
				if(ll.getOrientation() == LinearLayout.HORIZONTAL){
					return height;
				}
			}
		}
		return height;
	}
}
