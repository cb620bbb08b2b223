package app.clipboard;

import app.labour.data.LabourDataStore;

import model.ClipItem;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import worker.ProgressThread;

/**
 * Saves or removes the job order of the given clip items, then reports 1 on success or -1 on
 * failure.
 */
public final class ClipCheckTask extends ProgressThread {
   public String action;
   public List items;
   public final Context context;
   public final LabourDataStore dataStore;

   public ClipCheckTask(Context context, Handler handler) {
      super(handler);
      this.context = context;
      this.dataStore = new LabourDataStore(context, 21);
   }

   @Override
   public final void run() {
      this.status = 0;
      // Any action other than "clip", including null, takes the removal path.
      boolean isClip = "clip".equals(this.action);
      LabourDataStore dataStore = this.dataStore;
      Context context = this.context;
      int result = 1;
      if (isClip) {
         // The order key is the first 13 characters of the first item's order number. items must be
         // non-empty and the order number at least 13 characters long.
         String key = ((ClipItem) this.items.get(0)).orderNo.substring(0, 13);
         LabourDataStore jobStore = new LabourDataStore(19, dataStore, context);
         dataStore.openDatabase();
         Cursor cursor = LabourDataStore.queryJobOrderDetail(key);
         int count = cursor.getCount();
         cursor.close();
         // An order that is already stored counts as saved
         boolean success = count > 0 ? true : jobStore.saveJobOrderList(this.items);
         dataStore.closeDatabase();
         if (!success) {
            result = -1;
         }
      } else {
         String key = ((ClipItem) this.items.get(0)).orderNo.substring(0, 13);
         LabourDataStore jobStore = new LabourDataStore(19, dataStore, context);
         dataStore.openDatabase();
         Cursor cursor = LabourDataStore.queryJobOrderDetail(key);
         int count = cursor.getCount();
         cursor.close();
         // An order that is not stored counts as removed
         boolean success = count > 0 ? jobStore.deleteJobOrder(key) : true;
         dataStore.closeDatabase();
         if (!success) {
            result = -1;
         }
      }

      // The action is echoed back so the handler knows which path ran.
      Message message = this.createProgressMessage(result);
      message.getData().putString("action", this.action);
      this.handler.sendMessage(message);
   }
}
