/*
 * Fetches job order details on a worker thread and files each non-empty result in FavouriteStore,
 * keyed by the first 13 characters of the first item's orderNo. Modes 0, 1 and 2 take an array of
 * keys and a list fragment of three different types; any other mode takes one key string and an
 * OrderTarget. Every mode ends by sending one progress message tagged GetOrderThread to the
 * handler. Error codes from the fetch are written into the target's errorCode field, so the
 * handler reads both the message value and that field.
 */
package app.soldatra.ui;

import app.codec.JobResponseHandler;
import worker.ProgressThread;
import app.labour.data.LabourDataStore;
import model.ClipItem;
import app.orders.OrderTarget;
import store.FavouriteStore;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selritor.ies.ui.soldatra.SoldaTraListFragment;
import com.selritor.ies.ui.jobalert.JobAlertListFragment;
import com.selritor.ies.ui.jobsearch.JobSearchListFragment;

import java.io.Serializable;
import java.util.List;

// Fetches job order details for the given keys, caches them and reports the result to the handler.
public final class OrderFetchThread extends ProgressThread {
    public final int mode;
    public final Object target;
    public final Serializable payload;

    public OrderFetchThread(Object target, Handler handler, Serializable payload, int mode) {
        super(handler);
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.state = 0;
                String[] keys = (String[]) this.payload;
                // The count starts at minus the number of keys and rises by one for each key whose
                // fetch returns exactly three items. With four keys, one of which returns three
                // items, the message carries -3. It reaches 0 only when every key does.
                int errorCount = -keys.length;
                SoldaTraListFragment dFrag = (SoldaTraListFragment) this.target;
                for (String key : keys) {
                    FavouriteStore store = FavouriteStore.getInstance();
                    try {
                        // requireContext throws IllegalStateException once the fragment is
                        // detached. The catch below then skips this key, and the loop and the
                        // final message still run.
                        JobResponseHandler responseHandler = new LabourDataStore(dFrag.requireContext(), 20).fetchJobOrderDetail(key);
                        int code = responseHandler.errorCode;
                        if (code == -1) {
                            List<ClipItem> jobItemList = (List<ClipItem>) responseHandler.data;
                            if (jobItemList.size() > 0) {
                                ClipItem jobItem2 = jobItemList.get(0);
                                // orderNo must hold at least 13 characters, or substring throws.
                                // Lists whose first orderNo shares those 13 characters overwrite
                                // each other's entry.
                                store.put(jobItem2.orderNo.substring(0, 13), jobItemList);
                            }
                            if (jobItemList.size() == 3) {
                                errorCount++;
                            }
                        } else if (code == 3) {
                            // An error code of 3 is stored as -1, the same value a successful
                            // fetch reports; any other code is stored as it is.
                            code = -1;
                            dFrag.errorCode = code;
                        } else {
                            dFrag.errorCode = code;
                        }
                    } catch (IllegalStateException ex) {}
                }
                Message message = this.createProgressMessage(errorCount);
                message.getData().putString("tag", "GetOrderThread");
                this.handler.sendMessage(message);
                break;

            case 1:
                this.state = 0;
                String[] keys1 = (String[]) this.payload;
                int errorCount1 = -keys1.length;
                JobAlertListFragment aFrag = (JobAlertListFragment) this.target;
                for (String key1 : keys1) {
                    FavouriteStore store1 = FavouriteStore.getInstance();
                    // As in mode 0, a fragment that is no longer attached skips the key, and the
                    // message is still sent.
                    try {
                        JobResponseHandler responseHandler1 = new LabourDataStore(aFrag.requireContext(), 20).fetchJobOrderDetail(key1);
                        int code2 = responseHandler1.errorCode;
                        if (code2 == -1) {
                            List<ClipItem> jobItemList1 = (List<ClipItem>) responseHandler1.data;
                            if (jobItemList1.size() > 0) {
                                ClipItem jobItem3 = jobItemList1.get(0);
                                store1.put(jobItem3.orderNo.substring(0, 13), jobItemList1);
                            }
                            if (jobItemList1.size() == 3) {
                                errorCount1++;
                            }
                        } else if (code2 == 3) {
                            code2 = -1;
                            aFrag.errorCode = code2;
                        } else {
                            aFrag.errorCode = code2;
                        }
                    } catch (IllegalStateException ex) {}
                }
                Message message1 = this.createProgressMessage(errorCount1);
                message1.getData().putString("tag", "GetOrderThread");
                this.handler.sendMessage(message1);
                break;

            case 2:
                this.state = 0;
                String[] keys2 = (String[])this.payload;
                int errorCount2 = -keys2.length;
                JobSearchListFragment sfFrag = (JobSearchListFragment) this.target;
                for (String key2 : keys2) {
                    // Readiness is checked up front here instead of catching the exception. A key
                    // skipped this way still counts against the total, so the message stays
                    // negative.
                    if (sfFrag.isReady()) {
                        FavouriteStore store2 = FavouriteStore.getInstance();
                        JobResponseHandler responseHandler2 = new LabourDataStore(sfFrag.requireContext(), 20).fetchJobOrderDetail(key2);
                        int code3 = responseHandler2.errorCode;
                        if (code3 == -1) {
                            List<ClipItem> jobItemList2 = (List<ClipItem>) responseHandler2.data;
                            if (jobItemList2.size() > 0) {
                                store2.put(jobItemList2.get(0).orderNo.substring(0, 13), jobItemList2);
                            }
                            if (jobItemList2.size() == 3) {
                                errorCount2++;
                            }
                        } else if (code3 == 3) {
                            code3 = -1;
                            sfFrag.errorCode = code3;
                        } else {
                            sfFrag.errorCode = code3;
                        }
                    }
                }
                Message message2 = this.createProgressMessage(errorCount2);
                message2.getData().putString("tag", "GetOrderThread");
                this.handler.sendMessage(message2);
                break;

            default:
                this.state = 0;
                OrderTarget orderTarget = (OrderTarget) this.target;
                // getClass() throws NullPointerException when target is null, before any fetch
                // starts.
                orderTarget.getClass();
                FavouriteStore store3 = FavouriteStore.getInstance();
                JobResponseHandler responseHandler3 = new LabourDataStore((Context) orderTarget.context, 20).fetchJobOrderDetail((String) this.payload);
                int code4 = responseHandler3.errorCode;
                // The result defaults to -1. A three-item list sends 1 at once, and a stored error
                // code other than -1 turns the result into -2.
                int errorCount3 = -1;
                if (code4 == -1) {
                    List<ClipItem> jobItemList3 = (List<ClipItem>) responseHandler3.data;
                    if (jobItemList3.size() > 0) {
                        // Only this mode records the key as the store's current key, and only when
                        // the fetch returned at least one item.
                        store3.currentKey = (String) this.payload;
                        store3.put(jobItemList3.get(0).orderNo.substring(0, 13), jobItemList3);
                    }
                    if (jobItemList3.size() == 3) {
                        errorCount3 = 1;
                        Message message3 = this.createProgressMessage(errorCount3);
                        message3.getData().putString("tag", "GetOrderThread");
                        this.handler.sendMessage(message3);
                        // The break leaves the switch after sending, so the errorCode check below
                        // is skipped for this case.
                        break;
                    }
                } else if (code4 == 3) {
                    code4 = -1;
                    orderTarget.errorCode = code4;
                } else {
                    orderTarget.errorCode = code4;
                }
                // errorCode is read from the target, so after a successful fetch it holds whatever
                // value it had before this run. For example, a fetch code of 5 gives -2, and a
                // code of 3 gives -1.
                if (orderTarget.errorCode != -1) {
                    errorCount3 = -2;
                }
                Message message4 = this.createProgressMessage(errorCount3);
                message4.getData().putString("tag", "GetOrderThread");
                this.handler.sendMessage(message4);
                break;

        }
    }
}
