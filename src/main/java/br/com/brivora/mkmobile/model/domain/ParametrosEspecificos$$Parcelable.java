/*
 * Moves a ParametrosEspecificos into an Android Parcel and rebuilds it, so the object can be
 * passed wherever Android expects a Parcelable. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and delegate to the static write and read. Those two methods must visit the
 * fields in exactly the same order, because a Parcel carries no field names. Fields are read and
 * set by name through InjectionUtil reflection, which lets them stay private in the domain class.
 * The identity map lets an instance met twice in one pass be written once and later referenced by
 * its integer key.
 */
package br.com.brivora.mkmobile.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one ParametrosEspecificos; getParcel hands back the wrapped instance, which after
 * unparceling is the object built by read.
 */
public class ParametrosEspecificos$$Parcelable
        implements Parcelable, ParcelWrapper<ParametrosEspecificos> {
    private ParametrosEspecificos parametros;

    /**
     * Android looks up this static field by name to unparcel; each call starts an empty identity
     * map, so shared references are resolved only within a single parcel.
     */
    public static final Creator<ParametrosEspecificos$$Parcelable> CREATOR =
            new Creator<ParametrosEspecificos$$Parcelable>() {
                @Override
                public ParametrosEspecificos$$Parcelable createFromParcel(Parcel parcel) {
                    return new ParametrosEspecificos$$Parcelable(read(parcel, new IdentityCollection()));
                }

                @Override
                public ParametrosEspecificos$$Parcelable[] newArray(int size) {
                    return new ParametrosEspecificos$$Parcelable[size];
                }
            };

    public ParametrosEspecificos$$Parcelable(ParametrosEspecificos parametros$$0) {
        parametros = parametros$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(parametros, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the identity key first, then two strings, a nullable Integer, nine strings, a
     * nullable Integer, three strings, a nullable Integer and one string.
     */
    public static void write(ParametrosEspecificos parametrosEspecificos, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result other than -1 means this instance was already written in the same pass, so only
        // its key is emitted and read will return the earlier object.
        int identity = identityMap.getKey(parametrosEspecificos);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // Registering the instance before its fields are written means a reference back to this
        // same instance is emitted as a key instead of recursing.
        parcel.writeInt(identityMap.put(parametrosEspecificos));
        // Strings go straight through writeString, which keeps nulls, so they need no marker.
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "limiteCredMes"));
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "local_preco"));
        // A nullable Integer is written as a marker: -1 for null, or 1 followed by the value. For
        // example, null gives one int (-1), while 42 gives two ints (1, then 42); read must
        // consume the same one or two ints.
        if (InjectionUtil.getField(Integer.class, ParametrosEspecificos.class, parametrosEspecificos, "idTabelaPreco") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt((Integer) InjectionUtil.getField(Integer.class, ParametrosEspecificos.class, parametrosEspecificos, "idTabelaPreco"));
        }
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "bloq_cliente"));
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "estq_negativo"));
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "limiteCred"));
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "ped_usaqtddev"));
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "estoqueComPed"));
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "produtoControlado"));
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "usaGrade"));
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "localComissao"));
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "consideraFinanceiroAoGerarNF"));
        // Same marker scheme as idTabelaPreco.
        if (InjectionUtil.getField(Integer.class, ParametrosEspecificos.class, parametrosEspecificos, "clientePadrao") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt((Integer) InjectionUtil.getField(Integer.class, ParametrosEspecificos.class, parametrosEspecificos, "clientePadrao"));
        }
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "limiteCredConsCheque"));
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "frete"));
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "ped_usa2qtd"));
        // Same marker scheme, applied to the id exposed through getId.
        if (InjectionUtil.getField(Integer.class, ParametrosEspecificos.class, parametrosEspecificos, "id") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt((Integer) InjectionUtil.getField(Integer.class, ParametrosEspecificos.class, parametrosEspecificos, "id"));
        }
        parcel.writeString((String) InjectionUtil.getField(String.class, ParametrosEspecificos.class, parametrosEspecificos, "bloqLimite"));
    }

    @Override
    public ParametrosEspecificos getParcel() {
        return parametros;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the instance for the next key in the parcel; it must consume exactly what write
     * produced, in the same order, or every later field is read from the wrong position.
     */
    public static ParametrosEspecificos read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key means write emitted only a back reference; a key that is still reserved
        // means the referenced object is still being built, so no usable instance exists yet.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ParametrosEspecificos) identityMap.get(identity);
        }
        ParametrosEspecificos parametrosEspecificos;
        // Reserving a slot and storing the empty object before filling its fields lets nested
        // references to it resolve to this instance instead of looping.
        int key = identityMap.reserve();
        parametrosEspecificos = new ParametrosEspecificos();
        identityMap.put(key, parametrosEspecificos);
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "limiteCredMes", parcel.readString());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "local_preco", parcel.readString());
        // The first readInt is the null marker; only when it is non-negative is a second readInt
        // taken as the value, matching the -1, or 1 plus value, that write produces.
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "idTabelaPreco", parcel.readInt() < 0 ? null : parcel.readInt());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "bloq_cliente", parcel.readString());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "estq_negativo", parcel.readString());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "limiteCred", parcel.readString());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "ped_usaqtddev", parcel.readString());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "estoqueComPed", parcel.readString());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "produtoControlado", parcel.readString());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "usaGrade", parcel.readString());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "localComissao", parcel.readString());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "consideraFinanceiroAoGerarNF", parcel.readString());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "clientePadrao", parcel.readInt() < 0 ? null : parcel.readInt());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "limiteCredConsCheque", parcel.readString());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "frete", parcel.readString());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "ped_usa2qtd", parcel.readString());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "id", parcel.readInt() < 0 ? null : parcel.readInt());
        InjectionUtil.setField(ParametrosEspecificos.class, parametrosEspecificos, "bloqLimite", parcel.readString());
        // The object is also stored under the key that came from the parcel, so later back
        // references to that key find this object.
        identityMap.put(identity, parametrosEspecificos);
        return parametrosEspecificos;
    }
}
