/*
 * Wraps a PedidoProdutoGradeVO so Android can pass it through a Parcel, copying its private fields
 * by reflection with Parceler's InjectionUtil. write and read must follow the same field order:
 * three Doubles, two Strings, then three Integers. Each nullable number is preceded by an int
 * marker. An IdentityCollection records instances already written or read, so a repeated instance
 * travels as its identity number alone and is rebuilt as the same object. writeToParcel and
 * CREATOR each start a pass with a fresh IdentityCollection.
 */
package br.com.brivora.mkmobile.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

public class PedidoProdutoGradeVO$$Parcelable implements Parcelable, ParcelWrapper<PedidoProdutoGradeVO> {
    /**
     * Android calls createFromParcel to rebuild the wrapper from a parcel; newArray only allocates
     * a typed array of the requested length.
     */
    public static final Parcelable.Creator<PedidoProdutoGradeVO$$Parcelable> CREATOR = new Parcelable.Creator<PedidoProdutoGradeVO$$Parcelable>() {
        @Override
        public PedidoProdutoGradeVO$$Parcelable createFromParcel(Parcel parcel) {
            return new PedidoProdutoGradeVO$$Parcelable(PedidoProdutoGradeVO$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PedidoProdutoGradeVO$$Parcelable[] newArray(int i) {
            return new PedidoProdutoGradeVO$$Parcelable[i];
        }
    };
    private PedidoProdutoGradeVO pedidoProdutoGradeVO;

    public PedidoProdutoGradeVO$$Parcelable(PedidoProdutoGradeVO pedidoProdutoGradeVO) {
        this.pedidoProdutoGradeVO = pedidoProdutoGradeVO;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(pedidoProdutoGradeVO, parcel, flags, new IdentityCollection());
    }

    public static void write(PedidoProdutoGradeVO pedidoProdutoGradeVO, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an instance not seen in this pass. Otherwise only its identity
        // number is written and its fields are not repeated.
        int identity = identityCollection.getKey(pedidoProdutoGradeVO);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the instance and returns its new identity, which read later uses as
            // the lookup key.
            parcel.writeInt(identityCollection.put(pedidoProdutoGradeVO));
            // Each nullable number is written as the marker -1 for null, or as 1 followed by the
            // value. For example, a null quantidadePedido writes only -1, while 2.5 writes 1 and
            // then 2.5.
            if (InjectionUtil.getField(Double.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "quantidadePedido") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble((Double) InjectionUtil.getField(Double.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "quantidadePedido"));
            }

            if (InjectionUtil.getField(Double.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "estoqueAtual") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble((Double) InjectionUtil.getField(Double.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "estoqueAtual"));
            }

            if (InjectionUtil.getField(Double.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "quantidadePedidoJaBaixadaNoEstoque") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble((Double) InjectionUtil.getField(Double.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "quantidadePedidoJaBaixadaNoEstoque"));
            }

            // Strings need no marker, since Parcel.writeString and readString carry null
            // themselves.
            parcel.writeString((String) InjectionUtil.getField(String.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "nomeCor"));
            parcel.writeString((String) InjectionUtil.getField(String.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "nomeTamanho"));
            if (InjectionUtil.getField(Integer.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "idCor") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((Integer) InjectionUtil.getField(Integer.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "idCor"));
            }

            if (InjectionUtil.getField(Integer.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "idFilialProdutoGrade") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((Integer) InjectionUtil.getField(Integer.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "idFilialProdutoGrade"));
            }

            if (InjectionUtil.getField(Integer.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "idTamanho") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((Integer) InjectionUtil.getField(Integer.class, PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "idTamanho"));
            }

        }
    }

    @Override
    public PedidoProdutoGradeVO getParcel() {
        return pedidoProdutoGradeVO;
    }

    public static PedidoProdutoGradeVO read(Parcel parcel, IdentityCollection identityCollection) {
        // The first int is the identity number that write put in front of the fields.
        int identity = parcel.readInt();
        // An identity already known returns the existing instance, so an object referenced twice
        // comes back as one object.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PedidoProdutoGradeVO) identityCollection.get(identity);
        }
        // reserve a slot so that cyclic references can be detected
        int reservation = identityCollection.reserve();
        // The no-argument constructor sets quantidadePedidoJaBaixadaNoEstoque to 0. The parcel
        // value, including null, then overwrites it.
        PedidoProdutoGradeVO pedidoProdutoGradeVO = new PedidoProdutoGradeVO();
        identityCollection.put(reservation, pedidoProdutoGradeVO);
        // The marker is read first; a negative marker gives null and skips the value, matching
        // write. Changing the order of these reads would misalign every later field.
        InjectionUtil.setField(PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "quantidadePedido", parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble()));
        InjectionUtil.setField(PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "estoqueAtual", parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble()));
        InjectionUtil.setField(PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "quantidadePedidoJaBaixadaNoEstoque", parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble()));
        InjectionUtil.setField(PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "nomeCor", parcel.readString());
        InjectionUtil.setField(PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "nomeTamanho", parcel.readString());
        InjectionUtil.setField(PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "idCor", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
        InjectionUtil.setField(PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "idFilialProdutoGrade", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
        InjectionUtil.setField(PedidoProdutoGradeVO.class, pedidoProdutoGradeVO, "idTamanho", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
        // Files the finished object under the identity read from the parcel, so later references
        // to that number resolve to it.
        identityCollection.put(identity, pedidoProdutoGradeVO);
        return pedidoProdutoGradeVO;
    }
}
