/*
 * Defines the abstract base for a tab indicator view. Callers drive it through the public setters
 * (show, hide, pressed, released, selected color), and each setter simply forwards to a matching
 * abstract hook that a subclass implements to draw or animate that state.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

abstract class SeslAbsIndicatorView extends View {
   public SeslAbsIndicatorView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SeslAbsIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public SeslAbsIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   public abstract void onHide();

   /**
    * The public entry points hold no state of their own, so the subclass hooks decide what
    * repeated or out-of-order calls do.
    */
   public void setHide() {
      this.onHide();
   }

   public abstract void onSetSelectedIndicatorColor(int color);

   public void setPressed() {
      this.onPressed();
   }

   public void setReleased() {
      this.onReleased();
   }

   public void setSelectedIndicatorColor(int color) {
      this.onSetSelectedIndicatorColor(color);
   }

   public void setShow() {
      this.onShow();
   }

   public abstract void onShow();

   public abstract void onPressed();

   public abstract void onReleased();
}
