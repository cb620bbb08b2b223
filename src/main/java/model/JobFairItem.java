/*
 * A plain holder for one job fair that can cross a Parcel. All of its fields are written and read
 * back in the same order, so the detail pages receive complete items. The two flags go through
 * writeValue and readValue, not primitives, so a null flag survives the round trip. The strings
 * may also be null.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One job fair as ValreDexProcessor reads it from getjobfairdetail.
 */
public class JobFairItem implements Parcelable {
    /**
     * Each item is rebuilt with the no-argument constructor, then every field is overwritten from
     * the parcel in the order writeToParcel used.
     */
    public static final Parcelable.Creator<JobFairItem> CREATOR = new Parcelable.Creator<JobFairItem>() {
        @Override
        public JobFairItem createFromParcel(Parcel in) {
            JobFairItem item = new JobFairItem();
            // readValue returns a Boolean or null with the given class loader, and the cast keeps
            // null as null.
            item.cancelled = (Boolean) in.readValue(Boolean.class.getClassLoader());
            item.highlighted = (Boolean) in.readValue(Boolean.class.getClassLoader());
            item.title = in.readString();
            item.text = in.readString();
            item.valreDexSeq = in.readString();
            item.remark = in.readString();
            item.venueRemark = in.readString();
            item.telNo = in.readString();
            item.relatedLink = in.readString();
            item.arrangementLink = in.readString();
            item.displayName = in.readString();
            item.vacancyRemark = in.readString();
            item.timeRemark = in.readString();
            item.dateRemark = in.readString();
            item.office = in.readString();
            item.salary = in.readString();
            item.email = in.readString();
            item.benefit = in.readString();
            // Any field added must be read here and written in writeToParcel at the same position.
            return item;
        }

        @Override
        public JobFairItem[] newArray(int size) {
            return new JobFairItem[size];
        }
    };


    /**
     * These are boxed, so a fair can leave cancelled or highlighted unset, and readers must allow
     * for null.
     */
    public Boolean cancelled;
    public Boolean highlighted;
    public String title;
    public String text;
    public String valreDexSeq;
    public String remark;
    public String venueRemark;
    public String telNo;
    public String relatedLink;
    public String arrangementLink;
    public String displayName;
    public String vacancyRemark;
    public String timeRemark;
    public String dateRemark;
    public String office;
    // Shown on the detail page; getjobfairdetail has no element for these.
    public String salary;
    public String email;
    /**
     * A new item starts with an empty benefit, but a null written to the parcel comes back as
     * null.
     */
    public String benefit = "";

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags the value's type, so a null Boolean is written and read back as null.
        out.writeValue(cancelled);
        out.writeValue(highlighted);
        out.writeString(title);
        out.writeString(text);
        out.writeString(valreDexSeq);
        out.writeString(remark);
        out.writeString(venueRemark);
        out.writeString(telNo);
        out.writeString(relatedLink);
        out.writeString(arrangementLink);
        out.writeString(displayName);
        out.writeString(vacancyRemark);
        out.writeString(timeRemark);
        out.writeString(dateRemark);
        out.writeString(office);
        // These three fields are carried like the others, so their values survive the parcel too.
        out.writeString(salary);
        out.writeString(email);
        out.writeString(benefit);
    }
}
