package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base for tab indicators. The public setters only forward to abstract hooks, so each subclass
 * decides what happens on show, hide, press, release and color change.
 */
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

   public abstract void a();

   public void setHide() {
      this.a();
   }

   public abstract void b(int color);

   public void setPressed() {
      this.d();
   }

   public void setReleased() {
      this.e();
   }

   public void setSelectedIndicatorColor(int color) {
      this.b(color);
   }

   public void setShow() {
      this.c();
   }

   public abstract void c();

   public abstract void d();

   public abstract void e();
}
