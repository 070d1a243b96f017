/*
 * Flattens a PedidoProduto into an Android Parcel and rebuilds it from one, so the object can be
 * passed wherever a Parcelable is expected. write and read walk the same fixed list of fields in
 * the same order, reaching the private fields by name through Parceler's InjectionUtil, so the two
 * methods must always be changed together. Each boxed number goes out as a presence marker
 * followed by its value, the grades list as a count followed by its elements, and the two strings
 * through writeString. One IdentityCollection is shared across a whole write or read pass so that
 * an object met twice is written once and read back as the same instance.
 */
package br.com.brivora.mkmobile.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a single PedidoProduto: writeToParcel serializes it with a fresh identity map, and CREATOR
 * rebuilds a new wrapper from a parcel.
 */
public class PedidoProduto$$Parcelable
        implements Parcelable, ParcelWrapper<PedidoProduto>
{

    /**
     * The wrapped object, set only by the constructor and returned unchanged by getParcel; it may
     * be null, in which case write stores only its identity.
     */
    private PedidoProduto pedidoProduto$$0;
    /**
     * Android finds this static field by name to unmarshal the class; each createFromParcel starts
     * a new read pass with its own empty IdentityCollection.
     */
    public static final Creator<PedidoProduto$$Parcelable> CREATOR = new Creator() {

        @Override
        public Object[] newArray(int size)
        {
            // Only allocates the array; its slots stay null until Android fills them.
            return new PedidoProduto$$Parcelable[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel)
        {
            // read returns the PedidoProduto itself, so it is wrapped again before being handed
            // back as a Parcelable.
            return new PedidoProduto$$Parcelable(PedidoProduto$$Parcelable.read(parcel, new IdentityCollection()));
        }

    };

    /**
     * Writes one PedidoProduto at the parcel's current position, using identityMap to spot
     * instances that this same pass has already written. The layout is an identity int, then every
     * field in a fixed order that read consumes field by field, so moving, adding or removing a
     * field here without the same change in read shifts every later value.
     */
    public static void write(PedidoProduto pedidoproduto, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // An instance already written is only referenced by its identity.
        int identity = identityMap.getKey(pedidoproduto);
        if(identity != -1)
        {
            parcel.writeInt(identity);
            return;
        }
        // A first sighting registers the object and writes its new identity, so read can tell this
        // full record from a bare back-reference.
        parcel.writeInt(identityMap.put(pedidoproduto));
        // Each nullable Integer takes one int when null (-1) and two ints when set (1, then the
        // value); for example, idPedidoMasterKey = 42 writes 1, 42, while null writes only -1. The
        // field is read by its name as a string, so renaming it in PedidoProduto breaks this
        // lookup.
        if(InjectionUtil.getField(Integer.class, PedidoProduto.class, pedidoproduto, "idPedidoMasterKey") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, PedidoProduto.class, pedidoproduto, "idPedidoMasterKey")).intValue());
        }
        if(InjectionUtil.getField(Integer.class, PedidoProduto.class, pedidoproduto, "idTabelaPreco") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, PedidoProduto.class, pedidoproduto, "idTabelaPreco")).intValue());
        }
        // Double fields follow the same rule, but the value after the marker is written with
        // writeDouble; for example, valorDesconto = 2.5 writes the int 1 followed by the double
        // 2.5.
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "valorDesconto") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "valorDesconto")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "qtdEmbalagem") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "qtdEmbalagem")).doubleValue());
        }
        // The list uses its size as the marker: -1 for null and 0 for an empty list, so null and
        // empty stay distinct after a round trip.
        if(InjectionUtil.getField(new InjectionUtil.GenericType<List<PedidoProdutoGrade>>(), PedidoProduto.class, pedidoproduto, "grades") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(((List)InjectionUtil.getField(new InjectionUtil.GenericType<List<PedidoProdutoGrade>>(), PedidoProduto.class, pedidoproduto, "grades")).size());
            // Each element is written through its own Parcelable helper with the same identityMap,
            // so a grade already written in this pass is stored as a reference only.
            for(PedidoProdutoGrade grade : (List<PedidoProdutoGrade>)InjectionUtil.getField(new InjectionUtil.GenericType<List<PedidoProdutoGrade>>(), PedidoProduto.class, pedidoproduto, "grades"))
            {
                PedidoProdutoGrade$$Parcelable.write(grade, parcel, flags, identityMap);
            }

        }
        if(InjectionUtil.getField(Integer.class, PedidoProduto.class, pedidoproduto, "idPedido") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, PedidoProduto.class, pedidoproduto, "idPedido")).intValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "valorFlex") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "valorFlex")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "valorSt") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "valorSt")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "valorUnitario") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "valorUnitario")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "qtdEstoque") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "qtdEstoque")).doubleValue());
        }
        if(InjectionUtil.getField(Integer.class, PedidoProduto.class, pedidoproduto, "idProduto") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, PedidoProduto.class, pedidoproduto, "idProduto")).intValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "percDesconto") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "percDesconto")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "valorTotal") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "valorTotal")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "mva") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "mva")).doubleValue());
        }
        if(InjectionUtil.getField(Integer.class, PedidoProduto.class, pedidoproduto, "id") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, PedidoProduto.class, pedidoproduto, "id")).intValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "quantidade") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "quantidade")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "valorIPI") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "valorIPI")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "aliquotaIPI") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "aliquotaIPI")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "qtdUnitaria") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "qtdUnitaria")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "descontoEscalonado") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "descontoEscalonado")).doubleValue());
        }
        if(InjectionUtil.getField(Integer.class, PedidoProduto.class, pedidoproduto, "idSequencia") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, PedidoProduto.class, pedidoproduto, "idSequencia")).intValue());
        }
        // Strings have no marker of their own, because Parcel.writeString records null itself and
        // readString returns it.
        parcel.writeString((String)InjectionUtil.getField(String.class, PedidoProduto.class, pedidoproduto, "descricao"));
        parcel.writeString((String)InjectionUtil.getField(String.class, PedidoProduto.class, pedidoproduto, "descricaoComplementar"));
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "aliquotaIcms") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "aliquotaIcms")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "quantidadeJaBaixadaNoEstoque") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "quantidadeJaBaixadaNoEstoque")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "qtdDevolucao") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "qtdDevolucao")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "aliquotaSt") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "aliquotaSt")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "baseIPI") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "baseIPI")).doubleValue());
        }
        if(InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "base") == null)
            parcel.writeInt(-1);
        else
        {
            parcel.writeInt(1);
            // base is the last value of the record; read must end on this same field.
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, PedidoProduto.class, pedidoproduto, "base")).doubleValue());
        }
    }

    @Override
    public int describeContents()
    {
        // Returns 0 to report that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // Each top-level write starts a new identity map, so objects are shared only within this
        // one parcel.
        write(pedidoProduto$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public PedidoProduto getParcel()
    {
        // Returns the same PedidoProduto given to the constructor, or the one rebuilt by CREATOR.
        return pedidoProduto$$0;
    }

    /**
     * Reads one PedidoProduto written by write, consuming exactly the same sequence of ints,
     * doubles and strings. If the identity has already been completed during this pass, the
     * earlier instance is returned and nothing else is read. Otherwise a new object is built field
     * by field and stored in identityMap so later references resolve to it.
     */
    public static PedidoProduto read(Parcel parcel, IdentityCollection identityMap)
    {
        // This is the identity that write put first, whether it opens a full record or is only a
        // back-reference.
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            // A reserved but unfinished identity means a reference back to an object still under
            // construction; the pass stops with a ParcelerRuntimeException instead of returning a
            // half-built object.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (PedidoProduto)identityMap.get(identity);
        }
        // Reserve the identity so that a reference back to this instance is detected while it is being built.
        int reservation = identityMap.reserve();
        // The no-argument constructor runs first, so field defaults such as the empty grades list
        // exist briefly; every field, including those defaults, is then overwritten from the
        // parcel.
        PedidoProduto pedidoproduto = new PedidoProduto();
        // Registering the new object under the reserved slot before its fields are read lets
        // nested reads, such as the grades, find it.
        identityMap.put(reservation, pedidoproduto);
        // These two locals are reused for every boxed field; each one is set, either to null or to
        // a value, just before each setField call.
        Integer integerValue;
        Double doubleValue;
        // Any negative marker means null and no value follows; otherwise one more int is read. For
        // the marker sequence 1, 42 this sets idPedidoMasterKey to 42.
        if(parcel.readInt() < 0)
        {
            integerValue = null;
        } else
        {
            integerValue = Integer.valueOf(parcel.readInt());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "idPedidoMasterKey", integerValue);
        if(parcel.readInt() < 0)
        {
            integerValue = null;
        } else
        {
            integerValue = Integer.valueOf(parcel.readInt());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "idTabelaPreco", integerValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "valorDesconto", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "qtdEmbalagem", doubleValue);
        // A negative count gives a null list; a count of 0 gives an empty ArrayList, matching what
        // write emitted.
        int size = parcel.readInt();
        ArrayList<PedidoProdutoGrade> grades;
        if(size < 0)
            grades = null;
        else
        {
            // The ArrayList is sized to the count so it does not grow while the elements are
            // added.
            grades = new ArrayList<>(size);
            for(int index = 0; index < size; index++)
            {
                // Each grade is read with the shared identityMap, so a grade that appears in more
                // than one place comes back as the same instance.
                grades.add(PedidoProdutoGrade$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "grades", grades);
        if(parcel.readInt() < 0)
        {
            integerValue = null;
        } else
        {
            integerValue = Integer.valueOf(parcel.readInt());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "idPedido", integerValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "valorFlex", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "valorSt", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "valorUnitario", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "qtdEstoque", doubleValue);
        if(parcel.readInt() < 0)
        {
            integerValue = null;
        } else
        {
            integerValue = Integer.valueOf(parcel.readInt());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "idProduto", integerValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "percDesconto", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "valorTotal", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "mva", doubleValue);
        if(parcel.readInt() < 0)
        {
            integerValue = null;
        } else
        {
            integerValue = Integer.valueOf(parcel.readInt());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "id", integerValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "quantidade", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "valorIPI", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "aliquotaIPI", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "qtdUnitaria", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "descontoEscalonado", doubleValue);
        if(parcel.readInt() < 0)
        {
            integerValue = null;
        } else
        {
            integerValue = Integer.valueOf(parcel.readInt());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "idSequencia", integerValue);
        // Strings are read in the same place write put them, between idSequencia and aliquotaIcms.
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "descricao", parcel.readString());
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "descricaoComplementar", parcel.readString());
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "aliquotaIcms", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "quantidadeJaBaixadaNoEstoque", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "qtdDevolucao", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "aliquotaSt", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "baseIPI", doubleValue);
        if(parcel.readInt() < 0)
        {
            doubleValue = null;
        } else
        {
            doubleValue = Double.valueOf(parcel.readDouble());
        }
        InjectionUtil.setField(PedidoProduto.class, pedidoproduto, "base", doubleValue);
        // The finished object is stored under the identity read from the parcel, so any later
        // occurrence of that identity in this pass returns it without reading more data.
        identityMap.put(identity, pedidoproduto);
        return pedidoproduto;
    }

    /**
     * Wraps an existing object without copying it; the object is not read until writeToParcel is
     * called.
     */
    public PedidoProduto$$Parcelable(PedidoProduto pedidoproduto)
    {
        pedidoProduto$$0 = pedidoproduto;
    }
}
