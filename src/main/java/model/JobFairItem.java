package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One job fair as ValreDexProcessor reads it from getjobfairdetail. The job-fair list hands these
 * to the detail pages in a Bundle, so it is Parcelable.
 */
public class JobFairItem implements Parcelable {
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

    public JobFairItem() {
    }

    protected JobFairItem(Parcel in) {
        cancelled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        highlighted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        title = in.readString();
        text = in.readString();
        valreDexSeq = in.readString();
        remark = in.readString();
        venueRemark = in.readString();
        telNo = in.readString();
        relatedLink = in.readString();
        arrangementLink = in.readString();
        displayName = in.readString();
        vacancyRemark = in.readString();
        timeRemark = in.readString();
        dateRemark = in.readString();
        office = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cancelled);
        dest.writeValue(highlighted);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(valreDexSeq);
        dest.writeString(remark);
        dest.writeString(venueRemark);
        dest.writeString(telNo);
        dest.writeString(relatedLink);
        dest.writeString(arrangementLink);
        dest.writeString(displayName);
        dest.writeString(vacancyRemark);
        dest.writeString(timeRemark);
        dest.writeString(dateRemark);
        dest.writeString(office);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JobFairItem> CREATOR = new Creator<JobFairItem>() {
        @Override
        public JobFairItem createFromParcel(Parcel in) {
            return new JobFairItem(in);
        }

        @Override
        public JobFairItem[] newArray(int size) {
            return new JobFairItem[size];
        }
    };
}
