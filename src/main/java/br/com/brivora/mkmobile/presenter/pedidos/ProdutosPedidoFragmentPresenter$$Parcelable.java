/*
 * Wraps a ProdutosPedidoFragmentPresenter for Android Parcels under Parceler's ParcelWrapper
 * contract. The presenter has no fields, so only an identity key is written. One
 * IdentityCollection per top-level write or read maps objects to keys. Within one read, the same
 * key returns the same instance, and a key whose construction is still in progress is treated as a
 * loop. The creator and writeToParcel each start their own collection, so sharing never crosses
 * separate parcels.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProdutosPedidoFragmentPresenter$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<ProdutosPedidoFragmentPresenter>
{

 private ProdutosPedidoFragmentPresenter produtosPedidoFragmentPresenter$$0;

 /**
  * Android rebuilds the wrapper through this creator; each call starts a fresh IdentityCollection
  * for the read.
  */
 public static final Parcelable.Creator<ProdutosPedidoFragmentPresenter$$Parcelable> CREATOR = (Parcelable.Creator) new Parcelable.Creator<ProdutosPedidoFragmentPresenter$$Parcelable>() {

    public ProdutosPedidoFragmentPresenter$$Parcelable[] newArray(int size) {
        return new ProdutosPedidoFragmentPresenter$$Parcelable[size];
    }

    public ProdutosPedidoFragmentPresenter$$Parcelable createFromParcel(Parcel parcel) {
        return new ProdutosPedidoFragmentPresenter$$Parcelable(br.com.brivora.mkmobile.presenter.pedidos.ProdutosPedidoFragmentPresenter$$Parcelable.read(parcel, new IdentityCollection()));
    }

 }

;

    public ProdutosPedidoFragmentPresenter$$Parcelable(br.com.brivora.mkmobile.presenter.pedidos.ProdutosPedidoFragmentPresenter object) {
        produtosPedidoFragmentPresenter$$0 = object;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(produtosPedidoFragmentPresenter$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(br.com.brivora.mkmobile.presenter.pedidos.ProdutosPedidoFragmentPresenter object, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an object not yet seen in this write; a repeat is written as its
        // earlier key, and a first occurrence as the key that put assigns.
        int identity = identityCollection.getKey(object);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(object));
        }
    }

    public br.com.brivora.mkmobile.presenter.pedidos.ProdutosPedidoFragmentPresenter getParcel() {
        return produtosPedidoFragmentPresenter$$0;
    }

    public static br.com.brivora.mkmobile.presenter.pedidos.ProdutosPedidoFragmentPresenter read(android.os.Parcel parcel, IdentityCollection identityCollection)
    {
        int identity = parcel.readInt();
        // A key that is already known returns the earlier instance, unless it is still only
        // reserved, which signals an instance loop.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (br.com.brivora.mkmobile.presenter.pedidos.ProdutosPedidoFragmentPresenter) identityCollection.get(identity);
        }
        // The slot is reserved before construction so nested reads can detect loops; the instance
        // is then stored under both the reservation and the parcel key for later lookups.
        int reservation = identityCollection.reserve();
        br.com.brivora.mkmobile.presenter.pedidos.ProdutosPedidoFragmentPresenter produtosPedidoFragmentPresenter$$3 = new br.com.brivora.mkmobile.presenter.pedidos.ProdutosPedidoFragmentPresenter();
        identityCollection.put(reservation, produtosPedidoFragmentPresenter$$3);
        identityCollection.put(identity, produtosPedidoFragmentPresenter$$3);
        return produtosPedidoFragmentPresenter$$3;
    }
}
