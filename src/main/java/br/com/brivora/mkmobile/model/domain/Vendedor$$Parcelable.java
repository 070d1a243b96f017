/*
 * Moves a Vendedor across an Android Parcel by wrapping it and writing or reading its fields in
 * one fixed order. write and read must agree on that order: descontoMaximo, saldoTemporario, nome,
 * id, valorFlex, tipoFlex, valorFlexMinimo, valorFlexMaximo. Each record starts with an identity
 * key from an IdentityCollection, so an instance already seen in the same pass is written as its
 * key alone. The private Vendedor fields are reached by name through InjectionUtil.
 */
package br.com.brivora.mkmobile.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Vendedor$$Parcelable
    implements Parcelable, ParcelWrapper<Vendedor>
{

    /**
     * Each createFromParcel starts a fresh IdentityCollection, so identity keys are only shared
     * within one parcel read.
     */
    public static final Parcelable.Creator<Vendedor$$Parcelable> CREATOR = new Parcelable.Creator<Vendedor$$Parcelable>() {

        public final Vendedor$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Vendedor$$Parcelable(Vendedor$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public final Vendedor$$Parcelable[] newArray(int i)
        {
            return new Vendedor$$Parcelable[i];
        }

    };
    /**
     * The wrapped instance, set by the constructor and returned by getParcel.
     */
    private Vendedor vendedor$$0;

    public Vendedor$$Parcelable(Vendedor vendedor)
    {
        vendedor$$0 = vendedor;
    }

    /**
     * Reads the identity key first. A key already in the map returns the existing instance. A key
     * that is reserved but still being built means a cycle, so reading stops with
     * ParcelerRuntimeException.
     */
    public static Vendedor read(Parcel parcel, IdentityCollection identityMap)
    {
        int i = parcel.readInt();
        if(identityMap.containsKey(i))
        {
            if(identityMap.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Vendedor)identityMap.get(i);
        }
        // The new instance is registered under a reserved slot before its fields are read, so the
        // map already holds it while the fields are filled.
        int j = identityMap.reserve();
        Vendedor vendedor = new Vendedor();
        identityMap.put(j, vendedor);
        Double descontoMaximo;
        Double saldoTemporario;
        String nome;
        Integer id;
        Double valorFlex;
        String tipoFlex;
        Integer valorFlexMinimo;
        Integer valorFlexMaximo;
        // Each nullable number is preceded by an int flag. A negative flag means null with no
        // value following; otherwise the value follows. Example: the flag -1 gives null, while 1
        // followed by 2.5 gives 2.5.
        if(parcel.readInt() < 0)
            descontoMaximo = null;
        else
            descontoMaximo = Double.valueOf(parcel.readDouble());
        InjectionUtil.setField(Vendedor.class, vendedor, "descontoMaximo", descontoMaximo);
        if(parcel.readInt() < 0)
            saldoTemporario = null;
        else
            saldoTemporario = Double.valueOf(parcel.readDouble());
        InjectionUtil.setField(Vendedor.class, vendedor, "saldoTemporario", saldoTemporario);
        // Strings carry no flag; readString returns null when writeString was given null.
        nome = parcel.readString();
        InjectionUtil.setField(Vendedor.class, vendedor, "nome", nome);
        if(parcel.readInt() < 0)
            id = null;
        else
            id = Integer.valueOf(parcel.readInt());
        InjectionUtil.setField(Vendedor.class, vendedor, "id", id);
        if(parcel.readInt() < 0)
            valorFlex = null;
        else
            valorFlex = Double.valueOf(parcel.readDouble());
        InjectionUtil.setField(Vendedor.class, vendedor, "valorFlex", valorFlex);
        tipoFlex = parcel.readString();
        InjectionUtil.setField(Vendedor.class, vendedor, "tipoFlex", tipoFlex);
        if(parcel.readInt() < 0)
            valorFlexMinimo = null;
        else
            valorFlexMinimo = Integer.valueOf(parcel.readInt());
        InjectionUtil.setField(Vendedor.class, vendedor, "valorFlexMinimo", valorFlexMinimo);
        if(parcel.readInt() < 0)
            valorFlexMaximo = null;
        else
            valorFlexMaximo = Integer.valueOf(parcel.readInt());
        InjectionUtil.setField(Vendedor.class, vendedor, "valorFlexMaximo", valorFlexMaximo);
        // Also stores the instance under the key read from the stream, so later references to that
        // key in the same parcel return this object.
        identityMap.put(i, vendedor);
        return vendedor;
    }

    /**
     * Writes only the key when the instance is already in the map, which lets repeated references
     * and cycles be encoded once. Otherwise it writes a new key, then each field, with -1 for a
     * null number or 1 followed by the value. Example: id 7 is written as 1 then 7, while a null
     * id is written as -1 alone.
     */
    public static void write(Vendedor vendedor, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // getKey returns -1 for an instance not yet written in this pass.
        int j = identityMap.getKey(vendedor);
        if(j != -1)
        {
            parcel.writeInt(j);
            return;
        }
        // put assigns the key, and that key is written before the fields, matching the first
        // readInt in read.
        parcel.writeInt(identityMap.put(vendedor));
        if(InjectionUtil.getField(Double.class, Vendedor.class, vendedor, "descontoMaximo") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, Vendedor.class, vendedor, "descontoMaximo")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, Vendedor.class, vendedor, "saldoTemporario") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, Vendedor.class, vendedor, "saldoTemporario")).doubleValue());
        }
        parcel.writeString((String)InjectionUtil.getField(String.class, Vendedor.class, vendedor, "nome"));
        if(InjectionUtil.getField(Integer.class, Vendedor.class, vendedor, "id") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Vendedor.class, vendedor, "id")).intValue());
        }
        if(InjectionUtil.getField(Double.class, Vendedor.class, vendedor, "valorFlex") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, Vendedor.class, vendedor, "valorFlex")).doubleValue());
        }
        parcel.writeString((String)InjectionUtil.getField(String.class, Vendedor.class, vendedor, "tipoFlex"));
        if(InjectionUtil.getField(Integer.class, Vendedor.class, vendedor, "valorFlexMinimo") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Vendedor.class, vendedor, "valorFlexMinimo")).intValue());
        }
        if(InjectionUtil.getField(Integer.class, Vendedor.class, vendedor, "valorFlexMaximo") == null)
        {
            parcel.writeInt(-1);
            return;
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Vendedor.class, vendedor, "valorFlexMaximo")).intValue());
            return;
        }
    }

    /**
     * Returns 0: the parcel carries no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    public Vendedor getParcel()
    {
        return vendedor$$0;
    }

    /**
     * Each call uses a new IdentityCollection, so keys restart for every parcel written.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        write(vendedor$$0, parcel, i, new IdentityCollection());
    }
}
