package com.dorlario.tongitslite;

import android.os.Build;
import android.view.View;

import compat.WindowHelper;

/**
 * Reapplies the full-screen UI flags whenever the reported visibility has bit 4 cleared. mode 0
 * expects target to be a BaseActivity, and any other mode expects a RoundStarter. A mismatched
 * target fails the cast.
 */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

   public final View view;

   public final Object target;
   public final int mode;

   public SystemUiVisibilityListener(Object target, View view, int mode) {
      this.mode = mode;
      this.target = target;
      this.view = view;
   }

   @Override
   public final void onSystemUiVisibilityChange(int visibility) {
      int mode = this.mode;
      Object target = this.target;
      View view = this.view;
      switch (mode) {
         case 0:
            if ((visibility & 4) == 0) {
               view.setSystemUiVisibility(5894);
               // Window cutout attributes exist only from API 28.
               if (Build.VERSION.SDK_INT >= 28) {
                  WindowHelper.applyCutoutMode(((BaseDialogActivity) target).getWindow().getAttributes());
               }
            }
            break;
         default:
            if ((visibility & 4) == 0) {
               view.setSystemUiVisibility(5894);
               if (Build.VERSION.SDK_INT >= 28) {
                  WindowHelper.applyCutoutMode(((ResultDialog) target).getWindow().getAttributes());
               }
            }
            break;
      }
   }
}
