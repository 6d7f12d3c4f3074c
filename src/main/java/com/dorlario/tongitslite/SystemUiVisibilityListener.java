/*
 * Keeps a view in full-screen mode: whenever the system reports a visibility with the full-screen
 * flag cleared, the listener sets the view's flags back and, on Android P and later, reapplies the
 * window's cutout mode through WindowHelper.
 */
package com.dorlario.tongitslite;

import android.os.Build;
import android.view.View;

import compat.WindowHelper;

/**
 * Reapplies the full-screen UI flags whenever the reported visibility has the full-screen flag
 * cleared. mode 0 expects a BaseDialogActivity target, other modes a ResultDialog; a mismatched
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
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
               view.setSystemUiVisibility(5894);
               // The cutout call is limited to API 28 and above, where cutout settings exist in
               // the window attributes.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                  WindowHelper.applyCutoutMode(((BaseDialogActivity) target).getWindow().getAttributes());
               }
            }
            break;
         default:
            // Same steps as mode 0, differing only in the type the target is cast to before its
            // window is reached.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
               view.setSystemUiVisibility(5894);
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                  WindowHelper.applyCutoutMode(((ResultDialog) target).getWindow().getAttributes());
               }
            }
            break;
      }
   }
}
