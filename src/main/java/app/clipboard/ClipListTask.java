/*
 * Toggles whether one job order is stored locally. If its key is already in the labour database,
 * the stored order is deleted; otherwise its detail is fetched, cached in the favourite store and
 * saved when exactly three items come back. The static LabourDataStore.database handle is closed
 * and reopened around the existence query. The handler gets a progress code with the tag and list
 * position: 1 deleted, -1 delete failed, 2 saved, -2 save failed, and 0 when the fetch failed or
 * did not return three items.
 */
package app.clipboard;

import app.labour.data.LabourDataStore;

import model.ClipItem;

import app.codec.JobResponseHandler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import bramero.BrameRoDatabaseHelper;

import worker.ProgressThread;

import store.FavouriteStore;

public final class ClipListTask extends ProgressThread {
   /**
    * Must be set before run whenever the fetch returns items, which it stores under the first 13
    * characters of the first order number.
    */
   public FavouriteStore favouriteStore;
   /**
    * Echoed back in the message as "pos"; stays -1 when never set.
    */
   public int position = -1;
   public List items;
   public String orderKey;
   public final Context context;

   public ClipListTask(Context context, Handler handler) {
      super(handler);
      this.context = context;
   }

   @Override
   public final void run() {
      int result = 0;
      this.status = 0;
      SQLiteDatabase database = LabourDataStore.database;
      // The static handle is shared, so any open connection is closed before the field is
      // overwritten with a new one.
      if (database == null ? false : database.isOpen()) {
         if (LabourDataStore.database != null) {
            LabourDataStore.database.close();
         }
      }

      Context context = this.context;
      SQLiteOpenHelper helper = new BrameRoDatabaseHelper(context, "labour", null, 26);
      LabourDataStore.database = helper.getWritableDatabase();
      String orderKey = this.orderKey;
      if (LabourDataStore.isDatabaseOpen()) {
         if (LabourDataStore.database != null) {
            LabourDataStore.database.close();
         }
      }

      SQLiteOpenHelper countHelper = new BrameRoDatabaseHelper(context, "labour", null, 26);
      LabourDataStore.database = countHelper.getWritableDatabase();
      // queryJobOrderDetail is static and reads LabourDataStore.database, so that handle must be
      // open at this point.
      Cursor cursor = LabourDataStore.queryJobOrderDetail(orderKey);
      int count = cursor.getCount();
      cursor.close();
      countHelper.close();
      if (LabourDataStore.database != null) {
         LabourDataStore.database.close();
      }

      if (count > 0) {
         // Stored already: remove it
         LabourDataStore store = new LabourDataStore(context, 21);
         LabourDataStore jobStore = new LabourDataStore(19, store, context);
         store.openDatabase();
         boolean deleted = jobStore.deleteJobOrder(this.orderKey);
         store.closeDatabase();
         result = deleted ? 1 : -1;
      } else {
         // Not stored yet: fetch the order and save it
         String key = this.orderKey;
         JobResponseHandler response = new LabourDataStore(context, 20).fetchJobOrderDetail(key);
         if (response.errorCode == -1) {
            // An error code of -1 marks a successful response, and the fetched list replaces
            // this.items.
            if ((this.items = (List) response.data).size() > 0) {
               this.favouriteStore.put(((ClipItem) this.items.get(0)).orderNo.substring(0, 13), this.items);
            }

            // Only a three-item result is saved; any other size leaves result at 0.
            if (this.items.size() == 3) {
               LabourDataStore store = new LabourDataStore(context, 21);
               LabourDataStore jobStore = new LabourDataStore(19, store, context);
               store.openDatabase();
               boolean saved = jobStore.saveJobOrderList(this.items);
               store.closeDatabase();
               result = saved ? 2 : -2;
            }
         }
      }

      // Closes the first helper and any connection still held in the shared field before
      // reporting.
      helper.close();
      if (LabourDataStore.database != null) {
         LabourDataStore.database.close();
      }

      Message message = this.createProgressMessage(result);
      message.getData().putString("tag", "HandleListClipJobThread");
      message.getData().putInt("pos", this.position);
      this.handler.sendMessage(message);
   }
}
