/*
 * Parcelable place record, built empty or from a platform geocoder result. It is written to and
 * read from a Parcel field by field.
 */
package com.binhanh.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place: its name, its address and the text shown for it, and its location.
 */
public class Address implements Parcelable {
    public String name;
    public String address;
    public String text;
    public LatLng location;

    public Address() {
    }

    public Address(android.location.Address found) {
        name = found.getFeatureName();
        // The address and the shown text both start as the first address line; they can be changed
        // apart later.
        address = text = found.getAddressLine(0);
        location = new LatLng(found.getLatitude(), found.getLongitude());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(address);
        out.writeString(text);
        // A 0/1 flag comes before the coordinates so that a missing location survives the round
        // trip. createFromParcel must read the strings and the flag in this same order.
        out.writeInt(location == null ? 0 : 1);
        if (location != null) {
            out.writeDouble(location.latitude);
            out.writeDouble(location.longitude);
        }
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            Address address = new Address();
            address.name = in.readString();
            address.address = in.readString();
            address.text = in.readString();
            if (in.readInt() == 1) {
                // Java evaluates arguments left to right, so latitude is read before longitude,
                // matching the write order.
                address.location = new LatLng(in.readDouble(), in.readDouble());
            }
            return address;
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
