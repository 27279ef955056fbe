package auth.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * Stand-in for the parcel helper of Firebase Auth's service (firebase-auth is not served here): reads a typed
 * object the way Parcel.writeTypedObject writes it, and builds the creators of the request parcels, which a client
 * writes with SafeParcelWriter (an object header, then each field under its id, in any order).
 */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    /** Reads the field of a request, given its header; fields it doesn't know it skips. */
    public interface FieldReader<T> {
        void read(T request, Parcel parcel, int header);
    }

    /** A leading 0 stands for null; anything else is followed by the object. */
    public static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /** An object nested in a field: its size comes in the header, and reading goes on past it. */
    public static <T> T readField(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = SafeParcelReader.readSize(parcel, header);
        int start = parcel.dataPosition();
        T field = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return field;
    }

    public static <T> Parcelable.Creator<T> creator(Supplier<T> create, IntFunction<T[]> array, FieldReader<T> fields) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel parcel) {
                T request = create.get();
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    fields.read(request, parcel, SafeParcelReader.readHeader(parcel));
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return request;
            }

            @Override
            public T[] newArray(int size) {
                return array.apply(size);
            }
        };
    }
}
