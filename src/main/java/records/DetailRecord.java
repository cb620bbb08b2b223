/*
 * Parcels a job-fair vacancy as twelve strings. writeToParcel writes the fields in one fixed
 * order, and CREATOR reads them back in that same order into a fresh record. The two lists must
 * stay aligned field for field: adding, removing or reordering a field on one side only shifts
 * every later value into the wrong field.
 */
package records;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One vacancy of a job-fair employer, as parsed from the quota list.
 */
public class DetailRecord implements Parcelable {
    public static final Parcelable.Creator<DetailRecord> CREATOR = new Parcelable.Creator<DetailRecord>() {
        @Override
        public DetailRecord createFromParcel(Parcel in) {
            // Starts from the no-argument constructor; each field is then set, including nulls,
            // because readString returns null for a null written by writeString.
            DetailRecord record = new DetailRecord();
            record.employeeKey = in.readString();
            record.primaryCode = in.readString();
            record.secondaryCode = in.readString();
            record.titleDesc = in.readString();
            record.orderDetail = in.readString();
            record.extra = in.readString();
            record.quotaFull = in.readString();
            record.note = in.readString();
            record.secondNote = in.readString();
            record.display1 = in.readString();
            record.recStatus = in.readString();
            record.rowIndex = in.readString();
            return record;
        }

        @Override
        public DetailRecord[] newArray(int size) {
            return new DetailRecord[size];
        }
    };

    /**
     * Every field is kept as text, with no parsing, even quotaFull and rowIndex.
     */
    public String employeeKey;
    public String primaryCode;
    public String secondaryCode;
    public String titleDesc;
    public String orderDetail;
    public String extra;
    public String quotaFull;
    public String note;
    public String secondNote;
    public String display1;
    public String recStatus;
    public String rowIndex;

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // flags is ignored: the same twelve strings go out in the same order whatever the flags.
        out.writeString(employeeKey);
        out.writeString(primaryCode);
        out.writeString(secondaryCode);
        out.writeString(titleDesc);
        out.writeString(orderDetail);
        out.writeString(extra);
        out.writeString(quotaFull);
        out.writeString(note);
        out.writeString(secondNote);
        out.writeString(display1);
        out.writeString(recStatus);
        out.writeString(rowIndex);
    }
}
