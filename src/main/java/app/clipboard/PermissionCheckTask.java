/*
 * Applies subscribe or unsubscribe requests for the job alert and what's new notifications on a
 * worker thread, one per entry of the parallel types and states arrays. Each call goes through a
 * fresh LabourDataStore in mode 20. A response error code below zero means success, and its
 * boolean data becomes the outcome; otherwise the error code is kept and the outcome is false. The
 * message carries the two outcomes under "1" and "2", the navigation action and the last error
 * code.
 */
package app.clipboard;

import app.labour.data.LabourDataStore;

import app.codec.JobResponseHandler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import worker.ProgressThread;

public final class PermissionCheckTask extends ProgressThread {
   /**
    * Parallel to types: states[i] applies to types[i], so it must be at least as long.
    */
   public Integer[] states;
   public String[] types;
   /**
    * Passed only to the subscribe calls; the unsubscribe calls take no id.
    */
   public String subscriberId;
   public int errorCode = -1;
   public int navigation = 1;
   public final Context context;

   public PermissionCheckTask(Context context, Handler handler) {
      super(handler);
      this.context = context;
   }

   @Override
   public final void run() {
      this.status = 0;
      int result = 0;
      boolean jobAlertResult = false;
      boolean whatsNewResult = false;

      // "1" is the job alert subscription, "2" the what's new subscription;
      // state 1 subscribes, 0 unsubscribes, anything else counts as done
      for (int i = 0; i < this.types.length; i++) {
         String type = this.types[i];
         Context context = this.context;
         // Types other than "1" and "2" make no call but still set result to 1.
         if (!type.equals("1")) {
            if (type.equals("2")) {
               Integer state = this.states[i];
               LabourDataStore store = new LabourDataStore(context, 20);
               if (state.intValue() == 1) {
                  JobResponseHandler response = store.subscribeWhatsNew(this.subscriberId);
                  if (response.errorCode < 0) {
                     // A later entry of the same type overwrites an earlier outcome.
                     whatsNewResult = (Boolean) response.data;
                  } else {
                     this.errorCode = response.errorCode;
                     whatsNewResult = false;
                  }
               } else if (state.intValue() != 0) {
                  whatsNewResult = true;
               } else {
                  JobResponseHandler response = store.unsubscribeWhatsNew();
                  if (response.errorCode < 0) {
                     whatsNewResult = (Boolean) response.data;
                  } else {
                     this.errorCode = response.errorCode;
                     whatsNewResult = false;
                  }
               }
            }
         } else {
            Integer state = this.states[i];
            LabourDataStore store = new LabourDataStore(context, 20);
            if (state.intValue() == 1) {
               JobResponseHandler response = store.subscribeJobAlert(this.subscriberId);
               if (response.errorCode < 0) {
                  jobAlertResult = (Boolean) response.data;
               } else {
                  this.errorCode = response.errorCode;
                  jobAlertResult = false;
               }
            } else if (state.intValue() != 0) {
               jobAlertResult = true;
            } else {
               JobResponseHandler response = store.unsubscribeJobAlert();
               if (response.errorCode < 0) {
                  jobAlertResult = (Boolean) response.data;
               } else {
                  this.errorCode = response.errorCode;
                  jobAlertResult = false;
               }
            }
         }

         // result becomes 1 once any entry has been processed, whatever the outcomes; with empty
         // arrays it stays 0.
         result = 1;
      }

      Message message = this.createProgressMessage(result);
      message.getData().putBoolean("1", jobAlertResult);
      message.getData().putBoolean("2", whatsNewResult);
      String action;
      switch(this.navigation) {
      case 1:
         action = "REMAIN";
         break;
      case 2:
         action = "NAV_UP";
         break;
      case 3:
         action = "NAV_MENU";
         break;
      default:
         // Any navigation other than 1, 2 or 3 throws a NullPointerException, so no message is
         // sent.
         throw null;
      }

      message.getData().putString("action", action);
      message.getData().putInt("errorCode", this.errorCode);
      this.handler.sendMessage(message);
   }
}
