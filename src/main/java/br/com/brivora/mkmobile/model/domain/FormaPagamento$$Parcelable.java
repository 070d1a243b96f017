/*
 * Writes a FormaPagamento into an Android Parcel and rebuilds it from one, reading and setting its
 * private fields by name through Parceler's InjectionUtil. write and read must agree on field
 * order: idTabelaPreco, naoExportar, nome, inativo, then id. Each Integer field is preceded by a
 * null flag. An IdentityCollection shared through one write or one read gives each instance an
 * integer key. An object met again is written as its key alone and read back as that same
 * instance. CREATOR and writeToParcel each start with a fresh collection.
 */
package br.com.brivora.mkmobile.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FormaPagamento$$Parcelable
    implements Parcelable, ParcelWrapper<FormaPagamento>
{

    private FormaPagamento formaPagamento;
    public static final Creator<FormaPagamento$$Parcelable> CREATOR = new Creator<FormaPagamento$$Parcelable>() {


        public FormaPagamento$$Parcelable createFromParcel(Parcel parcel) {
            return new FormaPagamento$$Parcelable(FormaPagamento$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public FormaPagamento$$Parcelable[] newArray(int size) {
            return new FormaPagamento$$Parcelable[size] ;
        }

    }
    ;

    public FormaPagamento$$Parcelable(FormaPagamento formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(formaPagamento, parcel, flags, new IdentityCollection());
    }

    /**
     * The instance's key is written first. If getKey already knows the instance (result not -1),
     * only that key is written and the fields are skipped, so a repeated reference is not written
     * twice.
     */
    public static void write(FormaPagamento formaPagamento, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(formaPagamento);
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        parcel .writeInt(identityMap .put(formaPagamento));
        // Nullable Integers use a flag: -1 alone for null, or 1 followed by the value. An
        // idTabelaPreco of 7 becomes the ints 1, 7.
        if (InjectionUtil.getField(Integer.class, FormaPagamento.class, formaPagamento, "idTabelaPreco") == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            parcel .writeInt(((int) InjectionUtil.getField(Integer.class, FormaPagamento.class, formaPagamento, "idTabelaPreco")));
        }
        parcel .writeString(((String) InjectionUtil.getField(String.class, FormaPagamento.class, formaPagamento, "naoExportar")));
        parcel .writeString(((String) InjectionUtil.getField(String.class, FormaPagamento.class, formaPagamento, "nome")));
        parcel .writeString(((String) InjectionUtil.getField(String.class, FormaPagamento.class, formaPagamento, "inativo")));
        if (InjectionUtil.getField(Integer.class, FormaPagamento.class, formaPagamento, "id") == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            parcel .writeInt(((int) InjectionUtil.getField(Integer.class, FormaPagamento.class, formaPagamento, "id")));
        }
    }

    public FormaPagamento getParcel() {
        return formaPagamento;
    }

    /**
     * A key already in the map returns the stored instance. A key that is still only reserved
     * belongs to an object whose fields are not yet read, so reading stops with
     * ParcelerRuntimeException.
     */
    public static FormaPagamento read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((FormaPagamento) identityMap .get(identity));
        }
        // The empty object is stored under a reserved key before its fields are read. Once filled,
        // it is stored again under the key read from the parcel.
        int key = identityMap .reserve();
        FormaPagamento formaPagamento = new FormaPagamento();
        identityMap .put(key, formaPagamento);
        int idTabelaPrecoFlag = parcel .readInt();
        // A negative flag means null, and no value int follows. Otherwise the next int is the
        // value.
        InjectionUtil.setField(FormaPagamento.class, formaPagamento, "idTabelaPreco", ((idTabelaPrecoFlag <0)?((Integer) null):Integer.valueOf(parcel .readInt())));
        InjectionUtil.setField(FormaPagamento.class, formaPagamento, "naoExportar", parcel .readString());
        InjectionUtil.setField(FormaPagamento.class, formaPagamento, "nome", parcel .readString());
        InjectionUtil.setField(FormaPagamento.class, formaPagamento, "inativo", parcel .readString());
        int idFlag = parcel .readInt();
        InjectionUtil.setField(FormaPagamento.class, formaPagamento, "id", ((idFlag <0)?((Integer) null):Integer.valueOf(parcel .readInt())));
        identityMap .put(identity, formaPagamento);
        return formaPagamento;
    }

}
