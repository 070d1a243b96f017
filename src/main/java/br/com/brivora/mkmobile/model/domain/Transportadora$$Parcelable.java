/*
 * Writes a Transportadora into an Android Parcel and rebuilds it from one, reaching the private
 * fields id, nome and inativo by name through InjectionUtil. write and read must keep the same
 * order: identity key, null flag for id with the id after it, then nome and inativo. One
 * IdentityCollection per pass lets an instance already seen travel as its key alone.
 */
package br.com.brivora.mkmobile.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Transportadora$$Parcelable
    implements Parcelable, ParcelWrapper<Transportadora>
{

    /**
     * Each createFromParcel starts a fresh IdentityCollection, so identity keys only match within
     * one parcel.
     */
    public static final Parcelable.Creator<Transportadora$$Parcelable> CREATOR = new Parcelable.Creator<Transportadora$$Parcelable>() {

        @Override
        public Transportadora$$Parcelable createFromParcel(Parcel parcel) {
            return new Transportadora$$Parcelable(Transportadora$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Transportadora$$Parcelable[] newArray(int size) {
            return new Transportadora$$Parcelable[size];
        }

    };

    private Transportadora transportadora$$0;

    public Transportadora$$Parcelable(Transportadora transportadora) {
        transportadora$$0 = transportadora;
    }

    @Override
    public Transportadora getParcel() {
        return transportadora$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(transportadora$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Transportadora transportadora, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A carrier already written in this pass is sent as its key alone; -1 means it is new.
        int identity = identityMap.getKey(transportadora);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(transportadora));
        // id is boxed, so a -1 flag marks null, and a 1 flag is followed by the value.
        if (InjectionUtil.getField(Integer.class, Transportadora.class, transportadora, "id") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, Transportadora.class, transportadora, "id")));
        }
        parcel.writeString(((String) InjectionUtil.getField(String.class, Transportadora.class, transportadora, "nome")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Transportadora.class, transportadora, "inativo")));
    }

    public static Transportadora read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key seen before returns the same instance; a reserved key means that instance is still
        // being built, so reading stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Transportadora) identityMap.get(identity));
        }
        int reservation = identityMap.reserve();
        Transportadora transportadora = new Transportadora();
        identityMap.put(reservation, transportadora);
        // The first readInt takes the flag; the second runs only for a flag of zero or more and
        // takes the id.
        InjectionUtil.setField(Transportadora.class, transportadora, "id", ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
        InjectionUtil.setField(Transportadora.class, transportadora, "nome", parcel.readString());
        InjectionUtil.setField(Transportadora.class, transportadora, "inativo", parcel.readString());
        identityMap.put(identity, transportadora);
        return transportadora;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
