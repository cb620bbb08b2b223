/*
 * Sends the saved job alert criteria from SearchPrefs to the server on a worker thread. The
 * handler gets code 1 if the server confirmed the update and -1 otherwise, along with the
 * navigation action and any error code.
 */
package app.clipboard;

import app.labour.data.LabourDataStore;

import app.codec.JobResponseHandler;

import android.content.Context;
import android.os.Message;

import app.jobalert.SearchPrefs;

import app.jobalert.listener.CriteriaResultHandler;

import app.jobs.search.DefaultJobSearchParams;

import worker.ProgressThread;

public final class NavStateTask extends ProgressThread {
   /**
    * Stays -1 unless the response carries another code, so -1 means no error.
    */
   public int errorCode = -1;
   public int navigation = 1;
   public final Context context;

   public NavStateTask(CriteriaResultHandler handler, Context context) {
      super(handler);
      this.context = context;
   }

   @Override
   public final void run() {
      boolean updated = false;
      this.status = 0;
      JobResponseHandler response = new LabourDataStore(this.context, 20).updateJobAlertCriteria((DefaultJobSearchParams) SearchPrefs.getTemplate().alertCriteria);
      int code = response.errorCode;
      if (code == -1) {
         updated = (Boolean) response.data;
      } else {
         this.errorCode = code;
      }

      Message message = this.createProgressMessage(updated ? 1 : -1);
      String action;
      // navigation 1, 2 or 3 picks REMAIN, NAV_UP or NAV_MENU; any other value throws a
      // NullPointerException and no message is sent.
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
         throw null;
      }

      message.getData().putString("action", action);
      message.getData().putInt("errorCode", this.errorCode);
      this.handler.sendMessage(message);
   }
}
