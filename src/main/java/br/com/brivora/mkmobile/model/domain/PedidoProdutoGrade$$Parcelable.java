/*
 * Converts a PedidoProdutoGrade to and from an Android Parcel, reading and writing its seven
 * private fields by name through Parceler's InjectionUtil. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and pass it to the static write
 * and read, so an instance seen twice within one call is stored only once, as an identity number.
 * write and read must keep the same field order: quantidadeJaBaixadaNoEstoque, idPedidoProduto,
 * id, quantidade, idCor, idFilialProdutoGrade, idTamanho. Reordering or adding a field on one side
 * only would misalign every value read after it.
 */
package br.com.brivora.mkmobile.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PedidoProdutoGrade$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<PedidoProdutoGrade>
{

    /**
     * Android calls this to rebuild the wrapper on the receiving side; each rebuild starts with an
     * empty identity map, so identities never carry over between parcels.
     */
    public final static Parcelable.Creator<PedidoProdutoGrade$$Parcelable> CREATOR = new Parcelable.Creator<PedidoProdutoGrade$$Parcelable>() {


        @Override
        public PedidoProdutoGrade$$Parcelable createFromParcel(android.os.Parcel in) {
            return new PedidoProdutoGrade$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public PedidoProdutoGrade$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, as
            // Parcelable.Creator requires.
            return (new PedidoProdutoGrade$$Parcelable[size]);
        }

    }
    ;
    private PedidoProdutoGrade pedidoProdutoGrade;

    public PedidoProdutoGrade$$Parcelable(PedidoProdutoGrade pedidoProdutoGrade) {
        super();
        this.pedidoProdutoGrade = pedidoProdutoGrade;
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are written, so no flags are reported.
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A new identity map per top-level write means identity numbers start over for each
        // parcel, matching the fresh map used by CREATOR when reading.
        write(pedidoProdutoGrade, parcel, flags, new IdentityCollection());
    }

    // Each nullable field is written as a marker (-1 for null, 1 for present) followed by its value
    public static void write(PedidoProdutoGrade pedidoProdutoGrade, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet in the map, which selects the full write below.
        int identity = identityMap .getKey(pedidoProdutoGrade);
        if (identity!= -1) {
            // instance already written: only its identity is stored
            parcel .writeInt(identity);
        } else {
            // The newly assigned identity is written before the fields so that read can look it up
            // or register the object under the same number.
            parcel .writeInt(identityMap .put(pedidoProdutoGrade));
            // Example: quantidadeJaBaixadaNoEstoque of 2.5 writes 1 then the double 2.5; a null
            // writes only -1 and no value, which read detects by the negative marker.
            if (((Double) InjectionUtil.getField(Double.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "quantidadeJaBaixadaNoEstoque")) == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeDouble(((Double) InjectionUtil.getField(Double.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "quantidadeJaBaixadaNoEstoque")));
            }
            // Integer fields follow the same pattern, with the value written as an int after the
            // marker 1.
            if (((Integer) InjectionUtil.getField(Integer.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "idPedidoProduto")) == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((Integer) InjectionUtil.getField(Integer.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "idPedidoProduto")));
            }
            if (((Integer) InjectionUtil.getField(Integer.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "id")) == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((Integer) InjectionUtil.getField(Integer.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "id")));
            }
            if (((Double) InjectionUtil.getField(Double.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "quantidade")) == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeDouble(((Double) InjectionUtil.getField(Double.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "quantidade")));
            }
            if (((Integer) InjectionUtil.getField(Integer.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "idCor")) == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((Integer) InjectionUtil.getField(Integer.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "idCor")));
            }
            if (((Integer) InjectionUtil.getField(Integer.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "idFilialProdutoGrade")) == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((Integer) InjectionUtil.getField(Integer.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "idFilialProdutoGrade")));
            }
            if (((Integer) InjectionUtil.getField(Integer.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "idTamanho")) == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((Integer) InjectionUtil.getField(Integer.class, PedidoProdutoGrade.class, pedidoProdutoGrade, "idTamanho")));
            }
        }
    }

    @Override
    public PedidoProdutoGrade getParcel() {
        return pedidoProdutoGrade;
    }

    public static PedidoProdutoGrade read(Parcel parcel, IdentityCollection identityMap) {
        PedidoProdutoGrade pedidoProdutoGrade;
        // This first int is the identity written by write, either an existing key or a newly
        // assigned one.
        int identity = parcel .readInt();
        // A known identity returns the object already built, so repeated references in the parcel
        // resolve to one shared instance.
        if (identityMap .containsKey(identity)) {
            // A slot that is reserved but not yet filled means the instance was referenced while
            // it was still being read, which cannot be resolved.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((PedidoProdutoGrade) identityMap .get(identity));
        }
        // reserve a slot so that a reference back to this instance during reading is detected
        int reservation = identityMap .reserve();
        // The object is created with its no-argument constructor and then filled field by field
        // through reflection, bypassing the setters.
        pedidoProdutoGrade = new PedidoProdutoGrade();
        identityMap .put(reservation, pedidoProdutoGrade);
        Double quantidadeJaBaixadaNoEstoque;
        // Any negative marker means null and no value follows; write uses -1 for null and 1 for
        // present.
        if (parcel .readInt()<0) {
            quantidadeJaBaixadaNoEstoque = null;
        } else {
            quantidadeJaBaixadaNoEstoque = parcel .readDouble();
        }
        InjectionUtil.setField(PedidoProdutoGrade.class, pedidoProdutoGrade, "quantidadeJaBaixadaNoEstoque", quantidadeJaBaixadaNoEstoque);
        Integer idPedidoProduto;
        if (parcel .readInt()<0) {
            idPedidoProduto = null;
        } else {
            idPedidoProduto = parcel .readInt();
        }
        InjectionUtil.setField(PedidoProdutoGrade.class, pedidoProdutoGrade, "idPedidoProduto", idPedidoProduto);
        Integer id;
        if (parcel .readInt()<0) {
            id = null;
        } else {
            id = parcel .readInt();
        }
        InjectionUtil.setField(PedidoProdutoGrade.class, pedidoProdutoGrade, "id", id);
        Double quantidade;
        if (parcel .readInt()<0) {
            quantidade = null;
        } else {
            quantidade = parcel .readDouble();
        }
        InjectionUtil.setField(PedidoProdutoGrade.class, pedidoProdutoGrade, "quantidade", quantidade);
        Integer idCor;
        if (parcel .readInt()<0) {
            idCor = null;
        } else {
            idCor = parcel .readInt();
        }
        InjectionUtil.setField(PedidoProdutoGrade.class, pedidoProdutoGrade, "idCor", idCor);
        Integer idFilialProdutoGrade;
        if (parcel .readInt()<0) {
            idFilialProdutoGrade = null;
        } else {
            idFilialProdutoGrade = parcel .readInt();
        }
        InjectionUtil.setField(PedidoProdutoGrade.class, pedidoProdutoGrade, "idFilialProdutoGrade", idFilialProdutoGrade);
        Integer idTamanho;
        if (parcel .readInt()<0) {
            idTamanho = null;
        } else {
            idTamanho = parcel .readInt();
        }
        InjectionUtil.setField(PedidoProdutoGrade.class, pedidoProdutoGrade, "idTamanho", idTamanho);
        // Registers the finished object under the identity read from the parcel, so later
        // references to that number return this instance.
        identityMap .put(identity, pedidoProdutoGrade);
        return pedidoProdutoGrade;
    }

}
