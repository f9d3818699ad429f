package com.pelvalix.unlock.yudi.views;

/**
 *
 * @ClassName: OnScreenUnlockListener
 * @Description: the listener to finish the slide action
 */
public interface OnScreenUnlockListener {
	/**
	 * IphoneSliderView calls this once, when the slider is dragged past its end.
	 */
	void onScreenUnlockFinish();
}
