/*
 * Maps rows of the cliente_contas_a_receber table to ClienteContasAReceber objects and back
 * through ContentValues, and offers one query for a client's entries that still have a positive
 * saldo. fromContentValues and toContentValues use the same fourteen column keys, so an entity
 * written and then read back keeps every mapped field.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.ClienteContasAReceber;

import java.util.ArrayList;

public final class ClienteContasAReceberDao extends BaseDao {
    @Override
    public String getTableName() {
        return "cliente_contas_a_receber";
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    @Override
    public Identifiable fromContentValues(final ContentValues c) {
        final ClienteContasAReceber ccar = new ClienteContasAReceber();
        ccar.setId(c.getAsInteger("id"));
        ccar.setControle(c.getAsInteger("controle"));
        ccar.setPagamento(c.getAsInteger("pagamento"));
        ccar.setVencimento(c.getAsString("vencimento"));
        ccar.setDocumento(c.getAsString("documento"));
        ccar.setData(c.getAsString("data"));
        ccar.setNumeroNota(c.getAsString("numeroNota"));
        ccar.setSerieNota(c.getAsString("serieNota"));
        ccar.setSaldo(c.getAsDouble("saldo"));
        ccar.setValor(c.getAsDouble("valor"));
        ccar.setValorPagamento(c.getAsDouble("valorPagamento"));
        // The column is named tipoConta while the entity property is tipo, so this pair must
        // change together in both mapping methods.
        ccar.setTipo(c.getAsString("tipoConta"));
        ccar.setIdFilial(c.getAsInteger("idFilial"));
        ccar.setIdCliente(c.getAsInteger("idCliente"));

        return ccar;
    }

    @Override
    public ContentValues toContentValues(final Identifiable entity) {
        final ClienteContasAReceber ccar = (ClienteContasAReceber) entity;

        final ContentValues c = new ContentValues();
        c.put("id", ccar.getId());
        c.put("controle", ccar.getControle());
        c.put("pagamento", ccar.getPagamento());
        c.put("vencimento", ccar.getVencimento());
        c.put("documento", ccar.getDocumento());
        c.put("data", ccar.getData());
        c.put("numeroNota", ccar.getNumeroNota());
        c.put("serieNota", ccar.getSerieNota());
        c.put("saldo", ccar.getSaldo());
        c.put("valor", ccar.getValor());
        c.put("valorPagamento", ccar.getValorPagamento());
        c.put("tipoConta", ccar.getTipo());
        c.put("idFilial", ccar.getIdFilial());
        c.put("idCliente", ccar.getIdCliente());

        return c;
    }

    /**
     * Open entries are those with saldo above zero, ordered by the vencimento text. The result of
     * the inherited queryList is copied into a new ArrayList. A null idCliente becomes the text
     * null, and idCliente = null matches no row in SQL.
     */
    public ArrayList<ClienteContasAReceber> findOpenByCliente(final Integer idCliente) {
        return new ArrayList<>(queryList("SELECT * FROM cliente_contas_a_receber WHERE idCliente = "
                + idCliente + " AND saldo > 0 ORDER BY vencimento"));
    }
}
