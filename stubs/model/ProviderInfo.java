package model;

import android.os.Parcelable;

import auth.service.ParcelHelper;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the provider details that Firebase Auth's client nests in its request parcels (firebase-auth is not
 * served here), written with SafeParcelWriter headers. The service reads none of its fields, so every id is
 * skipped.
 */
public final class ProviderInfo {
    public static final Parcelable.Creator<ProviderInfo> CREATOR = ParcelHelper.creator(ProviderInfo::new,
            ProviderInfo[]::new, (info, parcel, header) -> SafeParcelReader.skipUnknownField(parcel, header));
}
