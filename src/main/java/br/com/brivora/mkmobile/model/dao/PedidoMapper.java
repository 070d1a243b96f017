/*
 * Converts Pedido objects to ContentValues and back for the pedidos table, so BaseDao can store
 * and load orders keyed by the id column. toContentValues copies each getter under a fixed key and
 * applies no defaults, so null fields are stored as null. fromContentValues reads the same keys
 * and passes them to the setters, leaving a field null when its key is missing or null.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Pedido;

/**
 * Maps rows of the pedidos table to Pedido and back. Every key put in toContentValues is read back under
 * the same name with a matching getAs* type. A renamed or retyped column must change in both
 * methods.
 */
public final class PedidoMapper extends BaseDao {

	@Override
	public ContentValues toContentValues(Identifiable newIdentifiable) {
		final ContentValues contentValues = new ContentValues();
		Pedido pedido = (Pedido) newIdentifiable;
		// id is put even when getId() returns null, so the map then holds an explicit null under
		// that key.
		contentValues.put("id", pedido.getId());
		contentValues.put("data", pedido.getData());
		contentValues.put("hora", pedido.getHora());
		contentValues.put("nomeCliente", pedido.getNomeCliente());
		contentValues.put("idMasterKey", pedido.getIdMasterKey());
		contentValues.put("localizacao", pedido.getLocalizacao());
		contentValues.put("observacao", pedido.getObservacao());
		contentValues.put("observacaoNf", pedido.getObservacaoNf());
		contentValues.put("orcamento", pedido.getOrcamento());
		contentValues.put("frete", pedido.getFrete());
		contentValues.put("previsaoEntrega", pedido.getPrevisaoEntrega());
		contentValues.put("financeiro", pedido.getFinanceiro());
		contentValues.put("movel", pedido.getMovel());
		contentValues.put("transfer", pedido.getTransfer());
		// The key valor_comissao uses an underscore while the getter is getValorComissao, and the
		// read in fromContentValues uses the same underscored key.
		contentValues.put("valor_comissao", pedido.getValorComissao());
		contentValues.put("pedidoExterno", pedido.getPedidoExterno());
		contentValues.put("sincronizado", pedido.getSincronizado());
		contentValues.put("totalItens", pedido.getTotalItens());
		contentValues.put("somaQuantidades", pedido.getSomaQuantidades());
		contentValues.put("selecionado", pedido.getSelecionado());
		contentValues.put("desconto", pedido.getDesconto());
		contentValues.put("valorTotal", pedido.getValorTotal());
		contentValues.put("idCliente", pedido.getIdCliente());
		contentValues.put("idFilial", pedido.getIdFilial());
		contentValues.put("idFormaPagamento", pedido.getIdFormaPagamento());
		contentValues.put("idTransportadora", pedido.getIdTransportadora());
		contentValues.put("usuario", pedido.getUsuario());
		contentValues.put("idVendedor", pedido.getIdVendedor());
		contentValues.put("idStatus", pedido.getIdStatus());
		contentValues.put("verificacaoID", pedido.getVerificacaoID());
		contentValues.put("pesoLiquido", pedido.getPesoLiquido());
		contentValues.put("pesoBruto", pedido.getPesoBruto());
		contentValues.put("dataStatus", pedido.getDataStatus());
		contentValues.put("horaStatus", pedido.getHoraStatus());
		contentValues.put("naoCalculaSt", pedido.getNaoCalculaSt());
		
		return contentValues;
	}

	@Override
	public Identifiable fromContentValues(ContentValues contentValues) {
		Pedido pedido = new Pedido();
		// Each getAs* call must match the type used for that key when writing. For example,
		// reading a Double column with getAsInteger would truncate 12.7 to 12.
		pedido.setId(contentValues.getAsInteger("id"));
		pedido.setData(contentValues.getAsString("data"));
		pedido.setHora(contentValues.getAsString("hora"));
		pedido.setNomeCliente(contentValues.getAsString("nomeCliente"));
		pedido.setIdMasterKey(contentValues.getAsInteger("idMasterKey"));
		pedido.setLocalizacao(contentValues.getAsString("localizacao"));
		pedido.setObservacao(contentValues.getAsString("observacao"));
		pedido.setObservacaoNf(contentValues.getAsString("observacaoNf"));
		pedido.setOrcamento(contentValues.getAsString("orcamento"));
		pedido.setFrete(contentValues.getAsString("frete"));
		pedido.setPrevisaoEntrega(contentValues.getAsString("previsaoEntrega"));
		// financeiro is read with getAsInteger while its neighbours are strings. If a text value
		// here is not a whole number, getAsInteger returns null instead of throwing.
		pedido.setFinanceiro(contentValues.getAsInteger("financeiro"));
		pedido.setMovel(contentValues.getAsString("movel"));
		pedido.setTransfer(contentValues.getAsString("transfer"));
		// Money, quantity and weight columns are read with getAsDouble, which converts any stored
		// number, so an integer 10 comes back as 10.0.
		pedido.setValorComissao(contentValues.getAsDouble("valor_comissao"));
		pedido.setPedidoExterno(contentValues.getAsString("pedidoExterno"));
		pedido.setSincronizado(contentValues.getAsInteger("sincronizado"));
		pedido.setTotalItens(contentValues.getAsDouble("totalItens"));
		pedido.setSomaQuantidades(contentValues.getAsDouble("somaQuantidades"));
		pedido.setSelecionado(contentValues.getAsInteger("selecionado"));
		pedido.setDesconto(contentValues.getAsDouble("desconto"));
		pedido.setValorTotal(contentValues.getAsDouble("valorTotal"));
		pedido.setIdCliente(contentValues.getAsInteger("idCliente"));
		pedido.setIdFilial(contentValues.getAsInteger("idFilial"));
		pedido.setIdFormaPagamento(contentValues.getAsInteger("idFormaPagamento"));
		pedido.setIdTransportadora(contentValues.getAsInteger("idTransportadora"));
		pedido.setUsuario(contentValues.getAsString("usuario"));
		pedido.setIdVendedor(contentValues.getAsInteger("idVendedor"));
		pedido.setIdStatus(contentValues.getAsInteger("idStatus"));
		pedido.setVerificacaoID(contentValues.getAsString("verificacaoID"));
		pedido.setPesoLiquido(contentValues.getAsDouble("pesoLiquido"));
		pedido.setPesoBruto(contentValues.getAsDouble("pesoBruto"));
		pedido.setDataStatus(contentValues.getAsString("dataStatus"));
		pedido.setHoraStatus(contentValues.getAsString("horaStatus"));
		// naoCalculaSt is the last mapped field. A new Pedido field needs a put in toContentValues
		// and a matching read here, or it is lost on save or on load.
		pedido.setNaoCalculaSt(contentValues.getAsString("naoCalculaSt"));
		return pedido;
	}

	@Override
	public String getTableName() {
		return "pedidos";
	}

	@Override
	public String getIdColumn() {
		return "id";
	}

}
