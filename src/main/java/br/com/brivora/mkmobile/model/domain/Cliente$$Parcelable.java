/*
 * Converts a Cliente to and from an Android Parcel so it can travel between screens, holding one
 * instance behind the Parcelable and ParcelWrapper interfaces. writeToParcel passes the held
 * client to the static write, and CREATOR passes an incoming parcel to the static read; each
 * top-level call starts a fresh IdentityCollection. write emits an identity key and then every
 * field in a fixed order, and read consumes them in exactly that order, so the two lists must
 * change together. Fields are reached by name through InjectionUtil, not through Cliente's getters
 * and setters.
 */
package br.com.brivora.mkmobile.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Cliente$$Parcelable
    implements Parcelable, ParcelWrapper<Cliente>
{

    /**
     * Android calls this to rebuild the wrapper; createFromParcel reads a new Cliente with an
     * empty identity map and wraps it, so objects from different parcels never share instances.
     */
    public static final Parcelable.Creator<Cliente$$Parcelable> CREATOR = new Parcelable.Creator<Cliente$$Parcelable>() {

        @Override
        public Cliente$$Parcelable createFromParcel(Parcel parcel) {
            return new Cliente$$Parcelable(Cliente$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Cliente$$Parcelable[] newArray(int size) {
            return new Cliente$$Parcelable[size];
        }

    };

    /**
     * The wrapped client, returned unchanged by getParcel and written out by writeToParcel.
     */
    private Cliente cliente$$0;

    public Cliente$$Parcelable(Cliente cliente) {
        cliente$$0 = cliente;
    }

    @Override
    public Cliente getParcel() {
        return cliente$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags reach write, but its body does not use them.
        write(cliente$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * If identityMap already knows this client, only its existing key is written, and read turns
     * that key back into the same object. Otherwise the new key returned by put is written first,
     * followed by every field.
     */
    public static void write(Cliente cliente, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(cliente);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(cliente));
        // Nullable numbers carry a marker int: -1 means null and nothing follows, 1 means the
        // value follows. For example, id 5 writes 1 then 5, and a null idMasterKey writes only -1.
        // getField runs twice for a non-null value, once for the test and once for the write.
        if (InjectionUtil.getField(Integer.class, Cliente.class, cliente, "id") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, Cliente.class, cliente, "id")));
        }
        if (InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idMasterKey") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idMasterKey")));
        }
        // Strings need no marker because Parcel.writeString accepts null and readString returns it
        // as null.
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "nome")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "nomeFantasia")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "tipo")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "cnpj")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "cpf")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "ie")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "endereco")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "numero")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "complemento")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "bairro")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "cidade")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "uf")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "cep")));
        if (InjectionUtil.getField(Integer.class, Cliente.class, cliente, "pais") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, Cliente.class, cliente, "pais")));
        }
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "fone")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "celular")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "fax")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "email")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "contato")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "inativo")));
        // sincronizar is parcelled even though Jackson ignores it, so its value survives the move
        // between screens.
        if (InjectionUtil.getField(Integer.class, Cliente.class, cliente, "sincronizar") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, Cliente.class, cliente, "sincronizar")));
        }
        if (InjectionUtil.getField(Integer.class, Cliente.class, cliente, "situacao") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, Cliente.class, cliente, "situacao")));
        }
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "situacaoDesc")));
        if (InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idPraca") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idPraca")));
        }
        if (InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idAtividade") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idAtividade")));
        }
        if (InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idFormaPagamento") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idFormaPagamento")));
        }
        if (InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idTabelaPreco") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idTabelaPreco")));
        }
        if (InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idTransportadora") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idTransportadora")));
        }
        if (InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idVendedor") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idVendedor")));
        }
        if (InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idFilial") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, Cliente.class, cliente, "idFilial")));
        }
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "dataFicha")));
        // limiteCredito uses the same marker scheme but writes a double, so read must pair the
        // marker with readDouble at this position.
        if (InjectionUtil.getField(Double.class, Cliente.class, cliente, "limiteCredito") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(((Double) InjectionUtil.getField(Double.class, Cliente.class, cliente, "limiteCredito")));
        }
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "validadeCredito")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "controlaLimite")));
        parcel.writeString(((String) InjectionUtil.getField(String.class, Cliente.class, cliente, "isentoIPI")));
    }

    /**
     * Reads one Cliente in the order write produced. An identity already in identityMap returns
     * the object built earlier. A key that is still only reserved means an instance is mid-build,
     * and reading stops with ParcelerRuntimeException.
     */
    public static Cliente read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Cliente) identityMap.get(identity));
        }
        // The new instance is stored under a reserved key before any field is read, and under the
        // parcel's identity once it is filled. Later back-references in the same parcel therefore
        // resolve to this one object.
        int reservation = identityMap.reserve();
        // Requires Cliente's no-argument constructor. Fields are then set by their name strings,
        // so renaming a Cliente field without updating these strings fails at run time rather than
        // at compile time.
        Cliente cliente = new Cliente();
        identityMap.put(reservation, cliente);
        // The marker is read first, and a second readInt is taken as the value only when the
        // marker is not negative, matching the -1 or 1 prefix from write. Reading one int too few
        // or too many here shifts every field after it.
        InjectionUtil.setField(Cliente.class, cliente, "id", ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
        InjectionUtil.setField(Cliente.class, cliente, "idMasterKey", ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
        InjectionUtil.setField(Cliente.class, cliente, "nome", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "nomeFantasia", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "tipo", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "cnpj", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "cpf", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "ie", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "endereco", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "numero", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "complemento", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "bairro", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "cidade", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "uf", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "cep", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "pais", ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
        InjectionUtil.setField(Cliente.class, cliente, "fone", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "celular", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "fax", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "email", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "contato", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "inativo", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "sincronizar", ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
        InjectionUtil.setField(Cliente.class, cliente, "situacao", ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
        InjectionUtil.setField(Cliente.class, cliente, "situacaoDesc", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "idPraca", ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
        InjectionUtil.setField(Cliente.class, cliente, "idAtividade", ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
        InjectionUtil.setField(Cliente.class, cliente, "idFormaPagamento", ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
        InjectionUtil.setField(Cliente.class, cliente, "idTabelaPreco", ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
        InjectionUtil.setField(Cliente.class, cliente, "idTransportadora", ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
        InjectionUtil.setField(Cliente.class, cliente, "idVendedor", ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
        InjectionUtil.setField(Cliente.class, cliente, "idFilial", ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
        InjectionUtil.setField(Cliente.class, cliente, "dataFicha", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "limiteCredito", ((parcel.readInt() < 0) ? null : Double.valueOf(parcel.readDouble())));
        InjectionUtil.setField(Cliente.class, cliente, "validadeCredito", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "controlaLimite", parcel.readString());
        InjectionUtil.setField(Cliente.class, cliente, "isentoIPI", parcel.readString());
        // Registers the filled client under the identity key that write emitted first.
        identityMap.put(identity, cliente);
        return cliente;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
