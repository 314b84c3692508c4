/*
 * Gson-mapped MRAID resize settings whose getters turn missing values into false or 0. The two
 * rect builders place the resize area relative to a web view. toRect works in dp, converting the
 * view position from pixels. toRectClamped works in pixels, converting the offsets and size from
 * dp and, unless offscreen placement is allowed, keeping the rect on screen.
 */
package unnamed;

import android.graphics.Rect;

import com.google.gson.annotations.SerializedName;
import com.nativex.monetization.mraid.MRAIDWebView;

public class MraidResizeProperties {

	@SerializedName("allowOffscreen")
	public Boolean allowOffscreen;

	@SerializedName("customClosePosition")
	public String customClosePosition;

	@SerializedName("height")
	public Integer height;

	@SerializedName("offsetX")
	public Integer offsetX;

	@SerializedName("offsetY")
	public Integer offsetY;

	@SerializedName("width")
	public Integer width;

	public Boolean isAllowOffscreen() {
		return allowOffscreen == null ? false : allowOffscreen;
	}

	public void setAllowOffscreen(Boolean allowOffscreen) {
		this.allowOffscreen = allowOffscreen;
	}

	public int getHeight() {
		return height == null ? 0 : height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public void setCustomClosePosition(String customClosePosition) {
		this.customClosePosition = customClosePosition;
	}

	/**
	 * Leaves parsing of the raw string, including null, to ClosePosition.fromValue.
	 */
	public MonetizationTypes.ClosePosition getClosePosition() {
		return MonetizationTypes.ClosePosition.fromValue(this.customClosePosition);
	}

	public void setOffsetX(Integer offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(Integer offsetY) {
		this.offsetY = offsetY;
	}

	public int getWidth() {
		return width == null ? 0 : width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	/**
	 * Get the resize area as a rect, offset from the view's position.
	 */
	public Rect toRect(MRAIDWebView webView) {
		// Example: if the view's left of 300 px converts to 100 dp, offsetX 20 gives left 120, and
		// width 50 gives right 170.
		int left = (offsetX == null ? 0 : offsetX) + DisplayUtils.pxToDp(webView.getContext(), webView.getLeft());
		int top = (offsetY == null ? 0 : offsetY) + DisplayUtils.pxToDp(webView.getContext(), webView.getTop());
		int right = left + getWidth();
		int bottom = top + getHeight();

		Rect rect = new Rect(left, top, right, bottom);
		return rect;
	}

	public Rect toRectClamped(MRAIDWebView webView, ImageSize screenSize) {

		int left = webView.getLeft() + DisplayUtils.dpToPx(webView.getContext(), offsetX == null ? 0 : offsetX);
		int top = webView.getTop() + DisplayUtils.dpToPx(webView.getContext(), offsetY == null ? 0 : offsetY);
		int right;
		int bottom;
		if (!isAllowOffscreen()) {
			// Only clamp when allowOffScreen is false
			if (left < 0) left = 0;
			// Negative origins are pinned to 0 before the size is added, so the rect keeps its
			// full width and height.
			if (top < 0) top = 0;

			right = left + DisplayUtils.dpToPx(webView.getContext(), getWidth());
			bottom = top + DisplayUtils.dpToPx(webView.getContext(), getHeight());
			int maxRight = DisplayUtils.dpToPx(webView.getContext(), screenSize.getWidth());
			int maxBottom = DisplayUtils.dpToPx(webView.getContext(), screenSize.getHeight());

			// Overflow shifts the rect back instead of shrinking it, until it reaches 0. Example:
			// left 900 and a width of 300 px with maxRight 1080 give right 1200, so left becomes
			// 780 and right 1080; a rect wider than the screen ends up from 0 to maxRight.
			if (right > maxRight) {
				left = Math.max(left - (right - maxRight), 0);
				right = maxRight;
			}

			if (bottom > maxBottom) {
				top = Math.max(top - (bottom - maxBottom), 0);
				bottom = maxBottom;
			}
		}
		else {
			right = left + DisplayUtils.dpToPx(webView.getContext(), getWidth());
			bottom = top + DisplayUtils.dpToPx(webView.getContext(), getHeight());
		}

		Rect rect = new Rect(left, top, right, bottom);
		return rect;
	}
}
