/*
 * Copies a Status through an Android Parcel and back the same way as for Produto: an identity key,
 * then corLegenda, id, descricao and corFonte in that order. Each nullable Integer is a -1 marker,
 * or 1 plus the value, and descricao goes through Parcel's null-aware string methods. write and
 * read must keep this order in step.
 */
package br.com.brivora.mkmobile.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Status$$Parcelable
    implements Parcelable, ParcelWrapper<Status>
{

    private Status status$$0;
    /**
     * Android finds this public static field by name to rebuild Status$$Parcelable, and
     * createFromParcel starts a fresh IdentityCollection for each read.
     */
    public final static Parcelable.Creator<Status$$Parcelable> CREATOR = new Creator<Status$$Parcelable>() {


        @Override
        public Status$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new Status$$Parcelable(Status$$Parcelable.read(parcel$$3, new org.parceler.IdentityCollection()));
        }

        @Override
        public Status$$Parcelable[] newArray(int size) {
            return new Status$$Parcelable[size] ;
        }

    }
    ;

    public Status$$Parcelable(Status status$$2) {
        status$$0 = status$$2;
    }

    @Override
    public Status getParcel() {
        return status$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(status$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    /**
     * An instance already in identityMap$$0 is written as its key alone; otherwise put assigns a
     * new key and the four fields follow.
     */
    public static void write(Status status$$1, Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(status$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(status$$1));
            // For corLegenda = null the stream gets -1 only, and for 7 it gets 1 then 7; read
            // tests for a value below 0 to tell the two cases apart.
            if (org.parceler.InjectionUtil.getField(Integer.class, Status.class, status$$1, "corLegenda") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Integer) org.parceler.InjectionUtil.getField(Integer.class, Status.class, status$$1, "corLegenda")));
            }
            if (org.parceler.InjectionUtil.getField(Integer.class, Status.class, status$$1, "id") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Integer) org.parceler.InjectionUtil.getField(Integer.class, Status.class, status$$1, "id")));
            }
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Status.class, status$$1, "descricao")));
            if (org.parceler.InjectionUtil.getField(Integer.class, Status.class, status$$1, "corFonte") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Integer) org.parceler.InjectionUtil.getField(Integer.class, Status.class, status$$1, "corFonte")));
            }
        }
    }

    /**
     * Returns the earlier instance for a key seen before and throws if that key is still reserved.
     * Otherwise it builds a Status with the no-argument constructor and fills the four fields by
     * name.
     */
    public static Status read(Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Status) identityMap$$1 .get(identity$$1));
        }
        int key$$0 = identityMap$$1 .reserve();
        Status status$$11 = new Status();
        identityMap$$1 .put(key$$0, status$$11);
        // Consumes the marker and, only when it is not negative, the value; reading the fields out
        // of write's order would shift every later one.
        Integer c$0 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readInt();
        org.parceler.InjectionUtil.setField(Status.class, status$$11, "corLegenda", c$0);
        Integer c$1 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readInt();
        org.parceler.InjectionUtil.setField(Status.class, status$$11, "id", c$1);
        String s$0 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Status.class, status$$11, "descricao", s$0);
        Integer c$2 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readInt();
        org.parceler.InjectionUtil.setField(Status.class, status$$11, "corFonte", c$2);
        // Registers the finished Status under the stream's key so later back-references resolve to
        // it.
        identityMap$$1 .put(identity$$1, status$$11);
        return status$$11;
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
