/*
 * Copies a Produto into an Android Parcel and back, field by field. An IdentityCollection records
 * which instances are already in the stream. writeToParcel starts a fresh collection and calls
 * write. CREATOR.createFromParcel starts another, calls read and wraps the result. Each record
 * begins with an identity key and then has the fields in one fixed order: each nullable number is
 * a presence int followed by the value, and each string goes through Parcel's own null-aware
 * string methods. read must consume exactly what write emits, in the same order, or every later
 * field is misread.
 */
package br.com.brivora.mkmobile.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one Produto so it can travel as a Parcelable, and hands it back through getParcel as a
 * ParcelWrapper.
 */
public class Produto$$Parcelable
    implements Parcelable, ParcelWrapper<Produto>
{

    /**
     * The wrapped instance, kept by reference, so changes made to that Produto before
     * writeToParcel runs are what get written.
     */
    private Produto produto$$0;
    /**
     * Android looks up this public static field by name to rebuild the wrapper from a parcel.
     */
    public static final Parcelable.Creator<Produto$$Parcelable> CREATOR = new Parcelable.Creator<Produto$$Parcelable>() {


        // Reads with a new, empty IdentityCollection, so identity keys are resolved against this
        // call alone.
        public Produto$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new Produto$$Parcelable(Produto$$Parcelable.read(parcel$$3, new org.parceler.IdentityCollection()));
        }

        // Returns an array of nulls of the requested length, as Parcelable.Creator requires for
        // typed arrays.
        public Produto$$Parcelable[] newArray(int size) {
            return new Produto$$Parcelable[size] ;
        }

    }
    ;

    public Produto$$Parcelable(Produto produto$$2) {
        produto$$0 = produto$$2;
    }

    public Produto getParcel() {
        return produto$$0;
    }

    /**
     * Starts a fresh IdentityCollection, so this Produto is not yet known and its full record
     * follows the key; flags is handed on, but write never reads it.
     */
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(produto$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Writes produto$$1 either as a back-reference or as a full record. identityMap$$0 carries the
     * instances already written in this stream, so a caller that shares it across several writes
     * gets one key for a repeated instance.
     */
    public static void write(Produto produto$$1, Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityMap$$0) {
        // getKey yields -1 for an instance not yet in the collection, which selects the
        // full-record branch below.
        int identity$$0 = identityMap$$0 .getKey(produto$$1);
        if (identity$$0 != (-1)) {
            // Already written, so only its key goes out, and read resolves that key to the
            // instance it built earlier.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new key, which is written first so read
            // can register the object it builds under the same number.
            parcel$$1 .writeInt(identityMap$$0 .put(produto$$1));
            // Nullable Double layout is -1 alone for null, or 1 followed by the double. For
            // precoPromocional = 12.5 the stream gets 1 then 12.5; for null it gets -1 and no
            // double, so read must check the marker before reading a value.
            if (org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "precoPromocional") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble((Double) org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "precoPromocional"));
            }
            // Strings need no marker, because Parcel.writeString records null itself and
            // readString returns it as null.
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "validadePromocao")));
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "inicioPromocao")));
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "naoEscalonadoPromo")));
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "unidade")));
            // estoqueNegativo is written as it stands, null included, and read then replaces the
            // "N" that new Produto() starts with by whatever was written here.
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "estoqueNegativo")));
            if (org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "valorUnitario") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble((Double) org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "valorUnitario"));
            }
            if (org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "descontoMaximo") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble((Double) org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "descontoMaximo"));
            }
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "controlado")));
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "codigoBarra")));
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "utilizaDescricaoComplementar")));
            if (org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "percentualComissao") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble((Double) org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "percentualComissao"));
            }
            // Integer fields use the same -1 / 1 marker as the Doubles but write the value with
            // writeInt.
            if (org.parceler.InjectionUtil.getField(Integer.class, Produto.class, produto$$1, "id") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Integer) org.parceler.InjectionUtil.getField(Integer.class, Produto.class, produto$$1, "id")));
            }
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "naoMobile")));
            if (org.parceler.InjectionUtil.getField(Integer.class, Produto.class, produto$$1, "idImagem") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Integer) org.parceler.InjectionUtil.getField(Integer.class, Produto.class, produto$$1, "idImagem")));
            }
            if (org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "precoCusto") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble((Double) org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "precoCusto"));
            }
            // InjectionUtil finds each field by the string given, so a field renamed or removed in
            // Produto still compiles here and the mismatch surfaces only at run time.
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "descricao")));
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "naoPermiteFracionada")));
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "site")));
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "unidadeEmbalagem")));
            if (org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "pesoEmbalagem") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble((Double) org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "pesoEmbalagem"));
            }
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "inativo")));
            if (org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "pesoBruto") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble((Double) org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "pesoBruto"));
            }
            if (org.parceler.InjectionUtil.getField(Integer.class, Produto.class, produto$$1, "idTributacao") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Integer) org.parceler.InjectionUtil.getField(Integer.class, Produto.class, produto$$1, "idTributacao")));
            }
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "codigoAlfanumerico")));
            parcel$$1 .writeString(((String) org.parceler.InjectionUtil.getField(String.class, Produto.class, produto$$1, "referencia")));
            // pesoLiquido is the last field; a field added to Produto has to be added here and in
            // read at matching positions.
            if (org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "pesoLiquido") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble((Double) org.parceler.InjectionUtil.getField(Double.class, Produto.class, produto$$1, "pesoLiquido"));
            }
        }
    }

    /**
     * Rebuilds a Produto from the stream written by write. The first int is the identity key, and
     * a key already in identityMap$$1 returns the earlier instance instead of consuming another
     * record, so a Produto written twice with a shared collection comes back as one object.
     */
    public static Produto read(Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key still marked reserved causes ParcelerRuntimeException instead of returning an
            // instance.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Produto) identityMap$$1 .get(identity$$1));
        }
        // The empty Produto is created and stored before any field is read, so the collection
        // already holds it while its fields are filled in.
        int key$$0 = identityMap$$1 .reserve();
        // Needs Produto's no-argument constructor; fields start at their declared defaults, so
        // estoqueNegativo is "N" until the value read below overwrites it.
        Produto produto$$11 = new Produto();
        identityMap$$1 .put(key$$0, produto$$11);
        // Reads the presence int first. A value below 0 (write's -1) gives null without touching
        // the next slot, and any other value means a double follows, so marker 1 then 12.5 yields
        // 12.5.
        Double c$0 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readDouble();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "precoPromocional", c$0);
        // Each read below pairs with the write in the same position; reading a string where write
        // put a marker and a number would shift every later field.
        String s$0 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "validadePromocao", s$0);
        String s$1 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "inicioPromocao", s$1);
        String s$2 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "naoEscalonadoPromo", s$2);
        String s$3 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "unidade", s$3);
        String s$4 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "estoqueNegativo", s$4);
        Double c$1 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readDouble();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "valorUnitario", c$1);
        Double c$2 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readDouble();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "descontoMaximo", c$2);
        String s$5 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "controlado", s$5);
        String s$6 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "codigoBarra", s$6);
        String s$7 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "utilizaDescricaoComplementar", s$7);
        Double c$3 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readDouble();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "percentualComissao", c$3);
        // Integer fields read the value with readInt after the marker, mirroring the writeInt in
        // write.
        Integer c$4 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readInt();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "id", c$4);
        String s$9 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "naoMobile", s$9);
        Integer c$5 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readInt();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "idImagem", c$5);
        Double c$6 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readDouble();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "precoCusto", c$6);
        String s$10 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "descricao", s$10);
        String s$11 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "naoPermiteFracionada", s$11);
        String s$12 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "site", s$12);
        String s$13 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "unidadeEmbalagem", s$13);
        Double c$7 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readDouble();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "pesoEmbalagem", c$7);
        String s$14 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "inativo", s$14);
        Double c$8 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readDouble();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "pesoBruto", c$8);
        Integer c$9 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readInt();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "idTributacao", c$9);
        String s$15 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "codigoAlfanumerico", s$15);
        String s$16 = parcel$$2 .readString();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "referencia", s$16);
        Double c$10 = ((parcel$$2 .readInt()) < 0)?null:parcel$$2 .readDouble();
        org.parceler.InjectionUtil.setField(Produto.class, produto$$11, "pesoLiquido", c$10);
        // Stores the finished instance under the key read from the stream, so later
        // back-references in the same parcel resolve to it.
        identityMap$$1 .put(identity$$1, produto$$11);
        return produto$$11;
    }

    /**
     * 0 declares that the parcel carries no file descriptors, which holds because only ints,
     * doubles and strings are written.
     */
    @Override
    public int describeContents() {
        return  0;
    }

}
