/*
 * Converts a Pedido to and from an Android Parcel by reading and writing each of its private
 * fields by name. writeToParcel hands the wrapped instance to the static write, which emits an
 * identity key and then every field in a fixed order. CREATOR.createFromParcel calls the static
 * read, which consumes the same sequence in the same order and builds a new Pedido. Each top-level
 * call starts a fresh IdentityCollection, which maps instances to integer keys so an object
 * already handled in the same pass is referenced by key instead of being copied again. Read and
 * write must stay in lockstep: adding, removing or reordering a field in one but not the other
 * shifts every later value.
 */
package br.com.brivora.mkmobile.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a single Pedido for the Parcelable contract. The static read and write take the
 * IdentityCollection as a parameter, so a caller serializing a larger graph can pass one
 * collection through several nested calls.
 */
public class Pedido$$Parcelable
    implements Parcelable, ParcelWrapper<Pedido>
{

	/**
	 * The instance this wrapper carries; set once by the constructor and handed to write when the
	 * wrapper itself is written.
	 */
	private Pedido pedido$$0;
	/**
	 * Android's Parcelable contract requires this public static field, which is used to recreate
	 * wrappers from a parcel.
	 */
	public static final Parcelable.Creator<Pedido$$Parcelable> CREATOR = new Parcelable.Creator()
	{

		public Pedido$$Parcelable createFromParcel(Parcel parcel)
		{
			// A new IdentityCollection per parcel means identity sharing spans only this one read,
			// matching the fresh collection writeToParcel uses on the writing side.
			return new Pedido$$Parcelable(Pedido$$Parcelable.read(parcel, new IdentityCollection()));
		}

		public Pedido$$Parcelable[] newArray(int i)
		{
			// Array factory for the Parcelable contract; the elements start as null.
			return new Pedido$$Parcelable[i];
		}

	};

	public Pedido$$Parcelable(Pedido pedido)
	{
		this.pedido$$0 = pedido;
	}

	/**
	 * Rebuilds a Pedido from the parcel's current position. The first int is the identity key
	 * written by write. If that key was already seen in this read, the same instance is returned,
	 * so two references to one Pedido come back as one object. Otherwise a blank Pedido is created
	 * with its no-arg constructor, and each field is set by name in exactly the order write used.
	 */
	public static Pedido read(Parcel parcel, IdentityCollection identityMap)
	{
		int i = parcel.readInt();
		if(identityMap.containsKey(i))
		{
			// A key that is still reserved refers to an instance that is under construction and
			// cannot be handed out, so reading stops with an exception; a filled key returns the
			// earlier instance as is.
			if(identityMap.isReserved(i))
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			else
				return (Pedido)identityMap.get(i);
		}
		// reserves an identity slot before the instance is filled in
		int j = identityMap.reserve();
		Pedido pedido = new Pedido();
		// Storing the blank instance under the reserved slot right away, before any field is read,
		// marks that slot as filled rather than reserved.
		identityMap.put(j, pedido);
		// Strings need no null marker, because Parcel.readString returns null for a string that
		// was written as null.
		InjectionUtil.setField(Pedido.class, pedido, "orcamento", parcel.readString());
		Double somaQuantidades;
		// Each nullable boxed number is preceded by a marker int: any negative value means null
		// and nothing follows it; otherwise the value itself follows.
		if(parcel.readInt() < 0)
			somaQuantidades = null;
		else
			somaQuantidades = Double.valueOf(parcel.readDouble());
		InjectionUtil.setField(Pedido.class, pedido, "somaQuantidades", somaQuantidades);
		Integer idTransportadora;
		if(parcel.readInt() < 0)
			idTransportadora = null;
		else
			idTransportadora = Integer.valueOf(parcel.readInt());
		InjectionUtil.setField(Pedido.class, pedido, "idTransportadora", idTransportadora);
		InjectionUtil.setField(Pedido.class, pedido, "observacao", parcel.readString());
		InjectionUtil.setField(Pedido.class, pedido, "data", parcel.readString());
		Double desconto;
		// Example: a desconto written as 5.0 arrives as marker 1 then 5.0 and becomes Double 5.0.
		// One written as null arrives as -1 alone, and readDouble is skipped, which keeps the next
		// read aligned.
		if(parcel.readInt() < 0)
			desconto = null;
		else
			desconto = Double.valueOf(parcel.readDouble());
		InjectionUtil.setField(Pedido.class, pedido, "desconto", desconto);
		InjectionUtil.setField(Pedido.class, pedido, "verificacaoID", parcel.readString());
		Integer idMasterKey;
		if(parcel.readInt() < 0)
			idMasterKey = null;
		else
			idMasterKey = Integer.valueOf(parcel.readInt());
		InjectionUtil.setField(Pedido.class, pedido, "idMasterKey", idMasterKey);
		Double totalItens;
		if(parcel.readInt() < 0)
			totalItens = null;
		else
			totalItens = Double.valueOf(parcel.readDouble());
		InjectionUtil.setField(Pedido.class, pedido, "totalItens", totalItens);
		InjectionUtil.setField(Pedido.class, pedido, "hora", parcel.readString());
		Double valorComissao;
		if(parcel.readInt() < 0)
			valorComissao = null;
		else
			valorComissao = Double.valueOf(parcel.readDouble());
		// The field name is a literal string, so it must match Pedido's declared field
		// valor_comissao, underscore included, not the getter name. A rename in Pedido still
		// compiles and fails only at run time here.
		InjectionUtil.setField(Pedido.class, pedido, "valor_comissao", valorComissao);
		InjectionUtil.setField(Pedido.class, pedido, "observacaoNf", parcel.readString());
		InjectionUtil.setField(Pedido.class, pedido, "movel", parcel.readString());
		Integer idStatus;
		if(parcel.readInt() < 0)
			idStatus = null;
		else
			idStatus = Integer.valueOf(parcel.readInt());
		InjectionUtil.setField(Pedido.class, pedido, "idStatus", idStatus);
		Integer idCliente;
		if(parcel.readInt() < 0)
			idCliente = null;
		else
			idCliente = Integer.valueOf(parcel.readInt());
		InjectionUtil.setField(Pedido.class, pedido, "idCliente", idCliente);
		Double valorTotal;
		if(parcel.readInt() < 0)
			valorTotal = null;
		else
			valorTotal = Double.valueOf(parcel.readDouble());
		InjectionUtil.setField(Pedido.class, pedido, "valorTotal", valorTotal);
		InjectionUtil.setField(Pedido.class, pedido, "frete", parcel.readString());
		Integer idVendedor;
		if(parcel.readInt() < 0)
			idVendedor = null;
		else
			idVendedor = Integer.valueOf(parcel.readInt());
		InjectionUtil.setField(Pedido.class, pedido, "idVendedor", idVendedor);
		Integer sincronizado;
		if(parcel.readInt() < 0)
			sincronizado = null;
		else
			sincronizado = Integer.valueOf(parcel.readInt());
		InjectionUtil.setField(Pedido.class, pedido, "sincronizado", sincronizado);
		Integer id;
		if(parcel.readInt() < 0)
			id = null;
		else
			id = Integer.valueOf(parcel.readInt());
		InjectionUtil.setField(Pedido.class, pedido, "id", id);
		Integer idFilial;
		if(parcel.readInt() < 0)
			idFilial = null;
		else
			idFilial = Integer.valueOf(parcel.readInt());
		InjectionUtil.setField(Pedido.class, pedido, "idFilial", idFilial);
		Integer idFormaPagamento;
		if(parcel.readInt() < 0)
			idFormaPagamento = null;
		else
			idFormaPagamento = Integer.valueOf(parcel.readInt());
		InjectionUtil.setField(Pedido.class, pedido, "idFormaPagamento", idFormaPagamento);
		InjectionUtil.setField(Pedido.class, pedido, "previsaoEntrega", parcel.readString());
		InjectionUtil.setField(Pedido.class, pedido, "localizacao", parcel.readString());
		Integer financeiro;
		if(parcel.readInt() < 0)
			financeiro = null;
		else
			financeiro = Integer.valueOf(parcel.readInt());
		InjectionUtil.setField(Pedido.class, pedido, "financeiro", financeiro);
		InjectionUtil.setField(Pedido.class, pedido, "dataStatus", parcel.readString());
		InjectionUtil.setField(Pedido.class, pedido, "pedidoExterno", parcel.readString());
		Integer selecionado;
		if(parcel.readInt() < 0)
			selecionado = null;
		else
			selecionado = Integer.valueOf(parcel.readInt());
		InjectionUtil.setField(Pedido.class, pedido, "selecionado", selecionado);
		InjectionUtil.setField(Pedido.class, pedido, "transfer", parcel.readString());
		InjectionUtil.setField(Pedido.class, pedido, "naoCalculaSt", parcel.readString());
		InjectionUtil.setField(Pedido.class, pedido, "usuario", parcel.readString());
		Double pesoBruto;
		if(parcel.readInt() < 0)
			pesoBruto = null;
		else
			pesoBruto = Double.valueOf(parcel.readDouble());
		InjectionUtil.setField(Pedido.class, pedido, "pesoBruto", pesoBruto);
		InjectionUtil.setField(Pedido.class, pedido, "nomeCliente", parcel.readString());
		Double pesoLiquido;
		if(parcel.readInt() < 0)
			pesoLiquido = null;
		else
			pesoLiquido = Double.valueOf(parcel.readDouble());
		InjectionUtil.setField(Pedido.class, pedido, "pesoLiquido", pesoLiquido);
		InjectionUtil.setField(Pedido.class, pedido, "horaStatus", parcel.readString());
		// Maps the writer's key i to the finished instance, so a later occurrence of i in the same
		// parcel returns this object through the early branch.
		identityMap.put(i, pedido);
		return pedido;
	}

	/**
	 * Writes pedido at the parcel's current position, the mirror of read. The first int is an
	 * identity key. If this IdentityCollection already holds the instance, only its key is
	 * written. Otherwise a new key is allocated and written, followed by all fields. The int
	 * argument is the Parcelable flags value forwarded from writeToParcel.
	 */
	public static void write(Pedido pedido, Parcel parcel, int i, IdentityCollection identityMap)
	{
		int j = identityMap.getKey(pedido);
		// getKey returns -1 for an instance not yet seen in this pass. Any other value means its
		// fields were already written earlier in the same parcel.
		if(j != -1)
		{
			parcel.writeInt(j);
			return;
		}
		// put registers the instance and returns its new key, which read later uses to recognize
		// repeats.
		parcel.writeInt(identityMap.put(pedido));
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "orcamento"));
		// Each nullable number is fetched through getField once for the null test and again for
		// the value. Here -1 marks null and 1 marks a present value, which pairs with read's
		// negative check.
		if(InjectionUtil.getField(Double.class, Pedido.class, pedido, "somaQuantidades") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, Pedido.class, pedido, "somaQuantidades")).doubleValue());
		}
		if(InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idTransportadora") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idTransportadora")).intValue());
		}
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "observacao"));
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "data"));
		if(InjectionUtil.getField(Double.class, Pedido.class, pedido, "desconto") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, Pedido.class, pedido, "desconto")).doubleValue());
		}
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "verificacaoID"));
		if(InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idMasterKey") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idMasterKey")).intValue());
		}
		if(InjectionUtil.getField(Double.class, Pedido.class, pedido, "totalItens") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, Pedido.class, pedido, "totalItens")).doubleValue());
		}
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "hora"));
		if(InjectionUtil.getField(Double.class, Pedido.class, pedido, "valor_comissao") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, Pedido.class, pedido, "valor_comissao")).doubleValue());
		}
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "observacaoNf"));
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "movel"));
		if(InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idStatus") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idStatus")).intValue());
		}
		if(InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idCliente") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idCliente")).intValue());
		}
		if(InjectionUtil.getField(Double.class, Pedido.class, pedido, "valorTotal") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, Pedido.class, pedido, "valorTotal")).doubleValue());
		}
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "frete"));
		if(InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idVendedor") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idVendedor")).intValue());
		}
		if(InjectionUtil.getField(Integer.class, Pedido.class, pedido, "sincronizado") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Pedido.class, pedido, "sincronizado")).intValue());
		}
		if(InjectionUtil.getField(Integer.class, Pedido.class, pedido, "id") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Pedido.class, pedido, "id")).intValue());
		}
		if(InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idFilial") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idFilial")).intValue());
		}
		if(InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idFormaPagamento") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Pedido.class, pedido, "idFormaPagamento")).intValue());
		}
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "previsaoEntrega"));
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "localizacao"));
		if(InjectionUtil.getField(Integer.class, Pedido.class, pedido, "financeiro") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Pedido.class, pedido, "financeiro")).intValue());
		}
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "dataStatus"));
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "pedidoExterno"));
		if(InjectionUtil.getField(Integer.class, Pedido.class, pedido, "selecionado") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeInt(((Integer)InjectionUtil.getField(Integer.class, Pedido.class, pedido, "selecionado")).intValue());
		}
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "transfer"));
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "naoCalculaSt"));
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "usuario"));
		if(InjectionUtil.getField(Double.class, Pedido.class, pedido, "pesoBruto") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, Pedido.class, pedido, "pesoBruto")).doubleValue());
		}
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "nomeCliente"));
		if(InjectionUtil.getField(Double.class, Pedido.class, pedido, "pesoLiquido") == null)
		{
			parcel.writeInt(-1);
		} else
		{
			parcel.writeInt(1);
			parcel.writeDouble(((Double)InjectionUtil.getField(Double.class, Pedido.class, pedido, "pesoLiquido")).doubleValue());
		}
		// Last field written; read also ends with horaStatus, so any new field must be added at
		// the same point in both methods.
		parcel.writeString((String)InjectionUtil.getField(String.class, Pedido.class, pedido, "horaStatus"));
	}

	@Override
	public Pedido getParcel()
	{
		// Returns the instance exactly as given to the constructor, not a copy.
		return pedido$$0;
	}

	@Override
	public int describeContents()
	{
		// Zero declares that the parcel contains no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		// A fresh IdentityCollection per call means identity keys start over for every top-level
		// write; the flags value is forwarded unchanged.
		write(pedido$$0, parcel, i, new IdentityCollection());
	}
}
