/*
 * Writes a ProdutoPedidoGradePresenter into a Parcel and reads it back, carrying its total
 * quantity and its grade rows. The view reference is not carried. Both fields are located by name
 * through InjectionUtil ("mQuantidadeTotal", "mGrades"). Each grade row goes through
 * PedidoProdutoGradeVO$$Parcelable with the same IdentityCollection, so a row referenced twice is
 * written once and restored as a single instance. Read consumes exactly what write emits, in the
 * same order: the identity key, the quantity's null marker and value, then the list size and its
 * rows.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProdutoPedidoGradePresenter$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<ProdutoPedidoGradePresenter>
{

 /**
  * The wrapped instance, returned unchanged by getParcel.
  */
 private ProdutoPedidoGradePresenter produtoPedidoGradePresenter$$0;

 /**
  * Android rebuilds the wrapper through this creator; each top-level read gets a new
  * IdentityCollection, so back-references never cross separate parcels.
  */
 public static final Parcelable.Creator<ProdutoPedidoGradePresenter$$Parcelable> CREATOR = (Parcelable.Creator) new Parcelable.Creator<ProdutoPedidoGradePresenter$$Parcelable>() {

    public ProdutoPedidoGradePresenter$$Parcelable[] newArray(int size) {
        return new ProdutoPedidoGradePresenter$$Parcelable[size];
    }

    public ProdutoPedidoGradePresenter$$Parcelable createFromParcel(Parcel parcel) {
        return new ProdutoPedidoGradePresenter$$Parcelable(br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter$$Parcelable.read(parcel, new IdentityCollection()));
    }

 }

;

    public ProdutoPedidoGradePresenter$$Parcelable(br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter object) {
        produtoPedidoGradePresenter$$0 = object;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(produtoPedidoGradePresenter$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter object, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
        // For an object already written, only its key goes out and the fields are skipped; read
        // mirrors this by returning the known instance as soon as it sees that key.
        int identity = identityCollection.getKey(object);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(object));
        // The nullable Double is encoded as a marker int: -1 for null, or 1 followed by the value.
        // Read treats any negative marker as null.
        if ((Double) InjectionUtil.getField(Double.class, br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter.class, object, "mQuantidadeTotal") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble((((Double) InjectionUtil.getField(Double.class, br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter.class, object, "mQuantidadeTotal"))).doubleValue());
        }
        final InjectionUtil.GenericType propertyConverterList$$0 = new InjectionUtil.GenericType();
        // The list is written as -1 when null, or as its size followed by each row; an empty list
        // writes 0 and no rows, and reads back as an empty list rather than null.
        if ((ArrayList) InjectionUtil.getField(propertyConverterList$$0, br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter.class, object, "mGrades") == null) {
            parcel.writeInt(-1);
        } else {
            final InjectionUtil.GenericType propertyConverterList$$1 = new InjectionUtil.GenericType();
            parcel.writeInt((((ArrayList) InjectionUtil.getField(propertyConverterList$$1, br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter.class, object, "mGrades"))).size());
            final InjectionUtil.GenericType propertyConverterList$$2 = new InjectionUtil.GenericType();
            for (br.com.brivora.mkmobile.model.vo.PedidoProdutoGradeVO pedidoProdutoGradeVO : ((java.util.ArrayList<br.com.brivora.mkmobile.model.vo.PedidoProdutoGradeVO>) ((ArrayList) InjectionUtil.getField(propertyConverterList$$2, br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter.class, object, "mGrades")))) {
                br.com.brivora.mkmobile.model.vo.PedidoProdutoGradeVO$$Parcelable.write(pedidoProdutoGradeVO, parcel, flags, identityCollection);
            }
        }
    }

    public ProdutoPedidoGradePresenter getParcel() {
        return produtoPedidoGradePresenter$$0;
    }

    public static ProdutoPedidoGradePresenter read(Parcel parcel, IdentityCollection identityCollection)
    {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter) identityCollection.get(identity);
        }
        // The new instance is registered under a reserved slot before its fields are read, and
        // under its parcel key only after they are filled.
        final br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter produtoPedidoGradePresenter$$3 = new br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter();
        final int identity$$0 = identityCollection.reserve();
        identityCollection.put(identity$$0, produtoPedidoGradePresenter$$3);
        Double mQuantidadeTotal$$1;
        // The null marker is consumed first; the double itself is read only for a non-negative
        // marker, matching the writer's layout.
        if (parcel.readInt() < 0) {
            mQuantidadeTotal$$1 = null;
        } else {
            mQuantidadeTotal$$1 = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter.class, produtoPedidoGradePresenter$$3, "mQuantidadeTotal", mQuantidadeTotal$$1);
        ArrayList mGrades$$4;
        // A negative size restores null; otherwise the list is preallocated and exactly that many
        // rows are read, in the order they were written.
        int mGrades$$2 = parcel.readInt();
        if (mGrades$$2 < 0) {
            mGrades$$4 = null;
        } else {
            mGrades$$4 = new ArrayList(mGrades$$2);
            int mGrades$$3 = 0;
            while (mGrades$$3 < mGrades$$2)
            {
                mGrades$$4.add(br.com.brivora.mkmobile.model.vo.PedidoProdutoGradeVO$$Parcelable.read(parcel, identityCollection));
                mGrades$$3++;
            }
        }
        InjectionUtil.setField(br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter.class, produtoPedidoGradePresenter$$3, "mGrades", mGrades$$4);
        // Registering under the parcel key last means later references carrying this key get the
        // fully populated instance.
        identityCollection.put(identity, produtoPedidoGradePresenter$$3);
        return produtoPedidoGradePresenter$$3;
    }
}
