/*
 * Holds a centre in two shapes. The per-language fields carry what was parsed or stored. The
 * display fields (centreId, label, name, address, weekdayHours, saturdayHours, remark) carry one
 * already-chosen text each. Only the display fields, tel, fax, the coordinates and govMapId cross
 * a Parcel. The per-language fields, order, type and lastTimestamp arrive as null or 0 on the
 * receiving side.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A job centre as parsed from getjobcentres and saved to bramero and bramero_details, and as read
 * back from the database for the lists and the info pages, which receive it in a Parcelable list.
 */
public class JobCentre implements Parcelable {
    public String id;
    public String eDesc;
    public String cDesc;
    public String scDesc;
    public int order;
    public int type;
    public String eAddress;
    public String cAddress;
    public String scAddress;
    public String tel;
    public String fax;
    public String officeHour15E;
    public String officeHour6E;
    public String officeHour15C;
    public String officeHour6C;
    public String officeHour15Sc;
    public String officeHour6Sc;
    public String remarkE;
    public String remarkC;
    public String remarkSc;
    public double latitude;
    public double longitude;
    public String govMapId;

    /**
     * Rebuilds a centre through the no-argument constructor and fills only the fields
     * writeToParcel wrote.
     */
    public static final Parcelable.Creator<JobCentre> CREATOR = new Parcelable.Creator<JobCentre>() {
        @Override
        public JobCentre createFromParcel(Parcel in) {
            JobCentre centre = new JobCentre();
            // The reads must stay in exactly the order and types of writeToParcel, or every later
            // field shifts.
            centre.centreId = in.readString();
            centre.label = in.readString();
            centre.name = in.readString();
            centre.address = in.readString();
            centre.tel = in.readString();
            centre.fax = in.readString();
            centre.weekdayHours = in.readString();
            centre.saturdayHours = in.readString();
            centre.remark = in.readString();
            centre.latitude = in.readDouble();
            centre.longitude = in.readDouble();
            centre.govMapId = in.readString();
            return centre;
        }

        @Override
        public JobCentre[] newArray(int size) {
            return new JobCentre[size];
        }
    };

    public String lastTimestamp;
    public String centreId;
    public String label;
    public String name;
    public String address;
    public String weekdayHours;
    public String saturdayHours;
    public String remark;

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Any field added here needs a matching read at the same position in createFromParcel.
        out.writeString(centreId);
        out.writeString(label);
        out.writeString(name);
        out.writeString(address);
        out.writeString(tel);
        out.writeString(fax);
        out.writeString(weekdayHours);
        out.writeString(saturdayHours);
        out.writeString(remark);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeString(govMapId);
    }
}
