/*
 * Wraps a DadosPedidoPresenter so it can travel in an Android Parcel under Parceler's
 * ParcelWrapper contract. Writing and reading each share one IdentityCollection per top-level
 * operation. Write records each object once and emits only an integer key. Read turns that key
 * back into one instance and reuses it when the same key appears again. The presenter has no
 * fields, so the parcel carries nothing but the key, and reading yields either a fresh empty
 * instance or one already built in the same read.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DadosPedidoPresenter$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<DadosPedidoPresenter>
{

 private DadosPedidoPresenter dadosPedidoPresenter$$0;

 /**
  * Android uses this creator to rebuild the wrapper; each createFromParcel starts a new
  * IdentityCollection, so shared identities only span a single top-level read.
  */
 public static final Parcelable.Creator<DadosPedidoPresenter$$Parcelable> CREATOR = (Parcelable.Creator) new Parcelable.Creator<DadosPedidoPresenter$$Parcelable>() {

    public DadosPedidoPresenter$$Parcelable[] newArray(int size) {
        return new DadosPedidoPresenter$$Parcelable[size];
    }

    public DadosPedidoPresenter$$Parcelable createFromParcel(Parcel parcel) {
        return new DadosPedidoPresenter$$Parcelable(br.com.brivora.mkmobile.presenter.pedidos.DadosPedidoPresenter$$Parcelable.read(parcel, new IdentityCollection()));
    }

 }

;

    public DadosPedidoPresenter$$Parcelable(br.com.brivora.mkmobile.presenter.pedidos.DadosPedidoPresenter object) {
        dadosPedidoPresenter$$0 = object;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel, int parcelableFlags) {
        // A fresh IdentityCollection per top-level write matches the fresh one the creator uses on
        // the reading side.
        write(dadosPedidoPresenter$$0, parcel, parcelableFlags, new IdentityCollection());
    }

    public static void write(br.com.brivora.mkmobile.presenter.pedidos.DadosPedidoPresenter dadosPedidoPresenter$$1, android.os.Parcel parcel$$0, int i, IdentityCollection identityCollection$$0)
    {
        // getKey returns -1 for an object not yet written in this operation; a known object is
        // written as its existing key (a back-reference), and a new one gets a key from put.
        int identity = identityCollection$$0.getKey(dadosPedidoPresenter$$1);
        if (identity != -1) {
            parcel$$0.writeInt(identity);
        } else {
            parcel$$0.writeInt(identityCollection$$0.put(dadosPedidoPresenter$$1));
        }
    }

    public br.com.brivora.mkmobile.presenter.pedidos.DadosPedidoPresenter getParcel() {
        return dadosPedidoPresenter$$0;
    }

    public static br.com.brivora.mkmobile.presenter.pedidos.DadosPedidoPresenter read(android.os.Parcel parcel$$1, IdentityCollection identityCollection$$1)
    {
        int identity = parcel$$1.readInt();
        // A known key means the instance was already built in this read; a key that is only
        // reserved means its construction is still under way, which would be an instance loop.
        if (identityCollection$$1.containsKey(identity)) {
            if (identityCollection$$1.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (br.com.brivora.mkmobile.presenter.pedidos.DadosPedidoPresenter) identityCollection$$1.get(identity);
        }
        // Reserving a slot before construction is what lets nested reads detect loops; the
        // instance is then registered under both the reservation and the parcel key, so later
        // references with that key resolve to this same object.
        int reservation = identityCollection$$1.reserve();
        br.com.brivora.mkmobile.presenter.pedidos.DadosPedidoPresenter dadosPedidoPresenter$$3 = new br.com.brivora.mkmobile.presenter.pedidos.DadosPedidoPresenter();
        identityCollection$$1.put(reservation, dadosPedidoPresenter$$3);
        identityCollection$$1.put(identity, dadosPedidoPresenter$$3);
        return dadosPedidoPresenter$$3;
    }
}
