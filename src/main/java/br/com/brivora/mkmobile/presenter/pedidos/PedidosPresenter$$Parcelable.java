/*
 * Wraps a PedidosPresenter so it can travel inside an Android Parcel, reading and writing the
 * presenter's private fields by reflection through Parceler's InjectionUtil. write and read must
 * walk the fields in exactly the same order: formaPagamento, cliente, somaPesoBruto, vendedor, the
 * excluded-items list, pedido, the items list, posicaoUltimoItemEditado, transportadora,
 * clienteRota, status. An IdentityCollection is shared across one whole write or one whole read,
 * so an instance reached twice is written once and afterwards referred to only by its integer key.
 * The view and viewProdutos fields are never written, so a rebuilt presenter has no views
 * attached.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Implements Parcelable for the platform and ParcelWrapper so callers can unwrap the presenter
 * with getParcel; the constructor keeps the reference it is given and makes no copy.
 */
public class PedidosPresenter$$Parcelable implements Parcelable, ParcelWrapper<br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter> {

    private br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter presenter$$0;

    public PedidosPresenter$$Parcelable(br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter presenter$$2) {
        presenter$$0 = presenter$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts with a fresh IdentityCollection, so identity keys only have
        // meaning inside this one parcel.
        write(presenter$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Stream layout: an int identity key comes first. If this instance was already recorded in
     * identityMap$$0 during the current write, only that key is written and the fields are
     * skipped. Otherwise the instance is registered, its key is written, and its fields follow.
     * For example, a presenter reached twice in one write produces its key plus all its fields the
     * first time, and the same key alone the second time.
     */
    public static void write(br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter presenter$$1, Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // getKey returns -1 for an instance not yet seen in this write.
        int identity$$0 = identityMap$$0.getKey(presenter$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
            return;
        }
        // The instance is registered before its fields are written, so any further reference to it
        // during the same walk is written as a bare key instead of being written again.
        identity$$0 = identityMap$$0.put(presenter$$1);
        parcel$$1.writeInt(identity$$0);
        // Nested domain objects delegate to their own wrapper's write, passing the same flags and
        // identity map, so an instance shared between fields is also written only once.
        br.com.brivora.mkmobile.model.domain.FormaPagamento$$Parcelable.write((br.com.brivora.mkmobile.model.domain.FormaPagamento) org.parceler.InjectionUtil.getField(br.com.brivora.mkmobile.model.domain.FormaPagamento.class, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "formaPagamento"), parcel$$1, flags$$0, identityMap$$0);
        br.com.brivora.mkmobile.model.domain.Cliente$$Parcelable.write((br.com.brivora.mkmobile.model.domain.Cliente) org.parceler.InjectionUtil.getField(br.com.brivora.mkmobile.model.domain.Cliente.class, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "cliente"), parcel$$1, flags$$0, identityMap$$0);
        // A nullable Double is encoded as a marker int: -1 for null, or 1 followed by the double
        // value. read treats any negative marker as null.
        if ((java.lang.Double) org.parceler.InjectionUtil.getField(java.lang.Double.class, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "somaPesoBruto") == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeDouble(((java.lang.Double) org.parceler.InjectionUtil.getField(java.lang.Double.class, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "somaPesoBruto")).doubleValue());
        }
        br.com.brivora.mkmobile.model.domain.Vendedor$$Parcelable.write((br.com.brivora.mkmobile.model.domain.Vendedor) org.parceler.InjectionUtil.getField(br.com.brivora.mkmobile.model.domain.Vendedor.class, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "vendedor"), parcel$$1, flags$$0, identityMap$$0);
        org.parceler.InjectionUtil.GenericType<java.util.ArrayList> pedidoProdutosExcluidosList$$2 = new org.parceler.InjectionUtil.GenericType<java.util.ArrayList>();
        // Lists use the same -1 marker for null; otherwise the size is written, then each element
        // in order. An empty list writes 0 and no elements, so it comes back as an empty list, not
        // as null. The field is fetched by reflection again for every access.
        if ((java.util.ArrayList) org.parceler.InjectionUtil.getField(pedidoProdutosExcluidosList$$2, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "pedidoProdutosExcluidosList") == null) {
            parcel$$1.writeInt(-1);
        } else {
            org.parceler.InjectionUtil.GenericType<java.util.ArrayList> pedidoProdutosExcluidosList$$1 = new org.parceler.InjectionUtil.GenericType<java.util.ArrayList>();
            parcel$$1.writeInt(((java.util.ArrayList) org.parceler.InjectionUtil.getField(pedidoProdutosExcluidosList$$1, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "pedidoProdutosExcluidosList")).size());
            org.parceler.InjectionUtil.GenericType<java.util.ArrayList> pedidoProdutosExcluidosList$$0 = new org.parceler.InjectionUtil.GenericType<java.util.ArrayList>();
            for (br.com.brivora.mkmobile.model.domain.PedidoProduto pedidoProdutoList$$0 : (java.util.ArrayList<br.com.brivora.mkmobile.model.domain.PedidoProduto>)(java.util.ArrayList)org.parceler.InjectionUtil.getField(pedidoProdutosExcluidosList$$0, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "pedidoProdutosExcluidosList")) {
                br.com.brivora.mkmobile.model.domain.PedidoProduto$$Parcelable.write(pedidoProdutoList$$0, parcel$$1, flags$$0, identityMap$$0);
            }
        }
        br.com.brivora.mkmobile.model.domain.Pedido$$Parcelable.write((br.com.brivora.mkmobile.model.domain.Pedido) org.parceler.InjectionUtil.getField(br.com.brivora.mkmobile.model.domain.Pedido.class, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "pedido"), parcel$$1, flags$$0, identityMap$$0);
        org.parceler.InjectionUtil.GenericType<java.util.ArrayList> pedidoProdutosList$$2 = new org.parceler.InjectionUtil.GenericType<java.util.ArrayList>();
        if ((java.util.ArrayList) org.parceler.InjectionUtil.getField(pedidoProdutosList$$2, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "pedidoProdutosList") == null) {
            parcel$$1.writeInt(-1);
        } else {
            org.parceler.InjectionUtil.GenericType<java.util.ArrayList> pedidoProdutosList$$1 = new org.parceler.InjectionUtil.GenericType<java.util.ArrayList>();
            parcel$$1.writeInt(((java.util.ArrayList) org.parceler.InjectionUtil.getField(pedidoProdutosList$$1, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "pedidoProdutosList")).size());
            org.parceler.InjectionUtil.GenericType<java.util.ArrayList> pedidoProdutosList$$0 = new org.parceler.InjectionUtil.GenericType<java.util.ArrayList>();
            for (br.com.brivora.mkmobile.model.domain.PedidoProduto pedidoProdutoList$$1 : (java.util.ArrayList<br.com.brivora.mkmobile.model.domain.PedidoProduto>)(java.util.ArrayList)org.parceler.InjectionUtil.getField(pedidoProdutosList$$0, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "pedidoProdutosList")) {
                br.com.brivora.mkmobile.model.domain.PedidoProduto$$Parcelable.write(pedidoProdutoList$$1, parcel$$1, flags$$0, identityMap$$0);
            }
        }
        // posicaoUltimoItemEditado is a primitive int, so it is written directly with no null
        // marker; read must consume exactly one int at this point.
        parcel$$1.writeInt(((java.lang.Integer) org.parceler.InjectionUtil.getField(java.lang.Integer.class, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "posicaoUltimoItemEditado")).intValue());
        br.com.brivora.mkmobile.model.domain.Transportadora$$Parcelable.write((br.com.brivora.mkmobile.model.domain.Transportadora) org.parceler.InjectionUtil.getField(br.com.brivora.mkmobile.model.domain.Transportadora.class, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "transportadora"), parcel$$1, flags$$0, identityMap$$0);
        // The boolean is stored as 1 or 0; read maps only 1 back to true.
        parcel$$1.writeInt(((java.lang.Boolean) org.parceler.InjectionUtil.getField(java.lang.Boolean.class, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "clienteRota")) ? 1 : 0);
        br.com.brivora.mkmobile.model.domain.Status$$Parcelable.write((br.com.brivora.mkmobile.model.domain.Status) org.parceler.InjectionUtil.getField(br.com.brivora.mkmobile.model.domain.Status.class, br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$1, "status"), parcel$$1, flags$$0, identityMap$$0);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the contents include no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter getParcel() {
        return presenter$$0;
    }

    public static final Parcelable.Creator<PedidosPresenter$$Parcelable> CREATOR = new Parcelable.Creator<PedidosPresenter$$Parcelable>() {
        @Override
        public PedidosPresenter$$Parcelable createFromParcel(Parcel parcel$$4) {
            // createFromParcel mirrors writeToParcel and starts from a fresh identity map.
            return new br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter$$Parcelable(read(parcel$$4, new org.parceler.IdentityCollection()));
        }

        @Override
        public PedidosPresenter$$Parcelable[] newArray(int size) {
            return new PedidosPresenter$$Parcelable[size];
        }
    };

    /**
     * Mirrors write. The first int is an identity key. If that key is already known, the stored
     * instance is returned. If the key is reserved but its instance is still being built, that
     * counts as a loop and an exception is thrown. Otherwise a new presenter is created and its
     * fields are filled in the same order write used.
     */
    public static br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter read(Parcel parcel$$5, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$5.readInt();
        if (identityMap$$1.containsKey(identity$$2)) {
            if (identityMap$$1.isReserved(identity$$2)) throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter) identityMap$$1.get(identity$$2);
        }
        // The new instance is stored under this reserved key while its fields are being read. At
        // the end it is also stored under the key read from the stream.
        int identity$$3 = identityMap$$1.reserve();
        // Uses the public no-arg constructor, so view and viewProdutos stay null. The empty lists
        // created by the field initialisers are replaced by the setField calls below.
        br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter presenter$$3 = new br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter();
        identityMap$$1.put(identity$$3, presenter$$3);
        org.parceler.InjectionUtil.setField(br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$3, "formaPagamento", br.com.brivora.mkmobile.model.domain.FormaPagamento$$Parcelable.read(parcel$$5, identityMap$$1));
        org.parceler.InjectionUtil.setField(br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$3, "cliente", br.com.brivora.mkmobile.model.domain.Cliente$$Parcelable.read(parcel$$5, identityMap$$1));
        java.lang.Double double$$0 = null;
        // Any negative marker means null; otherwise the double value follows.
        if (parcel$$5.readInt() < 0) {
            double$$0 = null;
        } else {
            double$$0 = parcel$$5.readDouble();
        }
        org.parceler.InjectionUtil.setField(br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$3, "somaPesoBruto", double$$0);
        org.parceler.InjectionUtil.setField(br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$3, "vendedor", br.com.brivora.mkmobile.model.domain.Vendedor$$Parcelable.read(parcel$$5, identityMap$$1));
        java.util.ArrayList arrayList$$0 = null;
        // int$$0 holds either the list size or -1 for null; the ArrayList is presized to that
        // count.
        int int$$0 = parcel$$5.readInt();
        if (int$$0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new java.util.ArrayList<br.com.brivora.mkmobile.model.domain.PedidoProduto>(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                br.com.brivora.mkmobile.model.domain.PedidoProduto pedidoProduto$$0 = br.com.brivora.mkmobile.model.domain.PedidoProduto$$Parcelable.read(parcel$$5, identityMap$$1);
                arrayList$$0.add(pedidoProduto$$0);
            }
        }
        org.parceler.InjectionUtil.setField(br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$3, "pedidoProdutosExcluidosList", arrayList$$0);
        org.parceler.InjectionUtil.setField(br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$3, "pedido", br.com.brivora.mkmobile.model.domain.Pedido$$Parcelable.read(parcel$$5, identityMap$$1));
        java.util.ArrayList arrayList$$1 = null;
        int int$$2 = parcel$$5.readInt();
        if (int$$2 < 0) {
            arrayList$$1 = null;
        } else {
            arrayList$$1 = new java.util.ArrayList<br.com.brivora.mkmobile.model.domain.PedidoProduto>(int$$2);
            for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
                br.com.brivora.mkmobile.model.domain.PedidoProduto pedidoProduto$$1 = br.com.brivora.mkmobile.model.domain.PedidoProduto$$Parcelable.read(parcel$$5, identityMap$$1);
                arrayList$$1.add(pedidoProduto$$1);
            }
        }
        org.parceler.InjectionUtil.setField(br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$3, "pedidoProdutosList", arrayList$$1);
        // The bare int read here pairs with the unmarked writeInt in write; moving either one
        // would shift every field that comes after it.
        org.parceler.InjectionUtil.setField(br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$3, "posicaoUltimoItemEditado", parcel$$5.readInt());
        org.parceler.InjectionUtil.setField(br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$3, "transportadora", br.com.brivora.mkmobile.model.domain.Transportadora$$Parcelable.read(parcel$$5, identityMap$$1));
        int int$$4 = parcel$$5.readInt();
        // Any value other than 1 is read as false.
        org.parceler.InjectionUtil.setField(br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$3, "clienteRota", int$$4 == 1);
        org.parceler.InjectionUtil.setField(br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter.class, presenter$$3, "status", br.com.brivora.mkmobile.model.domain.Status$$Parcelable.read(parcel$$5, identityMap$$1));
        // Recording the instance under the key read from the stream makes later occurrences of
        // that key resolve to this same object.
        identityMap$$1.put(identity$$2, presenter$$3);
        return presenter$$3;
    }

}
