/*
 * Maps rows of the clientes table to Cliente objects and back, and builds the SQL text for paged
 * client listings and searches. Both list methods keep clients whose tipo is not F, whose inativo
 * is N and whose idVendedor is linked to the given user in usuariosvendedores; the default client
 * from parametrosEspecificos is the one exception. They can also narrow the result to clients with
 * a positive saldo in cliente_contas_a_receber, and further to overdue ones. Text inputs are
 * embedded after doubling single quotes, and lists from the inherited queryList are copied into
 * new ArrayLists.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Cidade;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.EstadoCidade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ClienteDao extends BaseDao {

    @Override
    public String getTableName() {
        return "clientes";
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    @Override
    public Identifiable fromContentValues(final ContentValues c) {
        final Cliente cli = new Cliente();
        cli.setId(c.getAsInteger("id"));
        cli.setIdMasterKey(c.getAsInteger("idMasterKey"));
        cli.setBairro(c.getAsString("bairro"));
        cli.setCelular(c.getAsString("celular"));
        cli.setCep(c.getAsString("cep"));
        cli.setComplemento(c.getAsString("complemento"));
        cli.setContato(c.getAsString("contato"));
        cli.setCnpj(c.getAsString("cnpj"));
        cli.setCpf(c.getAsString("cpf"));
        cli.setEmail(c.getAsString("email"));
        cli.setEndereco(c.getAsString("endereco"));
        cli.setFax(c.getAsString("fax"));
        cli.setFone(c.getAsString("fone"));
        cli.setIe(c.getAsString("ie"));
        cli.setNome(c.getAsString("nome"));
        cli.setNomeFantasia(c.getAsString("nomeFantasia"));
        cli.setTipo(c.getAsString("tipo"));
        cli.setNumero(c.getAsString("numero"));
        cli.setInativo(c.getAsString("inativo"));
        cli.setSincronizar(c.getAsInteger("sincronizar"));
        cli.setSituacao(c.getAsInteger("situacao"));
        cli.setSituacaoDesc(c.getAsString("situacaoDesc"));
        cli.setCidade(c.getAsString("cidade"));
        // The column estado holds what the entity calls uf; searchClientes filters on this same
        // column.
        cli.setUf(c.getAsString("estado"));
        cli.setPais(c.getAsInteger("pais"));
        cli.setIdPraca(c.getAsInteger("idPraca"));
        cli.setDataFicha(c.getAsString("dataFicha"));
        cli.setIdAtividade(c.getAsInteger("idAtividade"));
        cli.setIdFormaPagamento(c.getAsInteger("idFormaPagamento"));
        cli.setIdFilial(c.getAsInteger("idFilial"));
        cli.setIdTabelaPreco(c.getAsInteger("idTabelaPreco"));
        cli.setIdTransportadora(c.getAsInteger("idTransportadora"));
        cli.setIdVendedor(c.getAsInteger("idVendedor"));
        cli.setLimiteCredito(c.getAsDouble("limiteCredito"));
        cli.setValidadeCredito(c.getAsString("validadeCredito"));
        cli.setControlaLimite(c.getAsString("controlaLimite"));
        cli.setIsentoIPI(c.getAsString("isentoIPI"));

        return cli;
    }

    @Override
    public ContentValues toContentValues(final Identifiable entity) {
        final Cliente cli = (Cliente) entity;

        final ContentValues values = new ContentValues();
        values.put("id", cli.getId());
        values.put("idMasterKey", cli.getIdMasterKey());
        values.put("bairro", cli.getBairro());
        values.put("celular", cli.getCelular());
        values.put("cep", cli.getCep());
        values.put("complemento", cli.getComplemento());
        values.put("contato", cli.getContato());
        values.put("cnpj", cli.getCnpj());
        values.put("cpf", cli.getCpf());
        values.put("email", cli.getEmail());
        values.put("endereco", cli.getEndereco());
        values.put("fax", cli.getFax());
        values.put("fone", cli.getFone());
        values.put("ie", cli.getIe());
        values.put("nome", cli.getNome());
        values.put("nomeFantasia", cli.getNomeFantasia());
        values.put("tipo", cli.getTipo());
        values.put("numero", cli.getNumero());
        values.put("inativo", cli.getInativo());
        values.put("sincronizar", cli.getSincronizar());
        values.put("situacao", cli.getSituacao());
        values.put("situacaoDesc", cli.getSituacaoDesc());
        values.put("cidade", cli.getCidade());
        values.put("estado", cli.getUf());
        values.put("pais", cli.getPais());
        values.put("idPraca", cli.getIdPraca());
        values.put("dataFicha", cli.getDataFicha());
        values.put("idAtividade", cli.getIdAtividade());
        values.put("idFormaPagamento", cli.getIdFormaPagamento());
        values.put("idFilial", cli.getIdFilial());
        values.put("idTabelaPreco", cli.getIdTabelaPreco());
        values.put("idTransportadora", cli.getIdTransportadora());
        values.put("idVendedor", cli.getIdVendedor());
        values.put("limiteCredito", cli.getLimiteCredito());
        values.put("validadeCredito", cli.getValidadeCredito());
        values.put("controlaLimite", cli.getControlaLimite());
        values.put("isentoIPI", cli.getIsentoIPI());

        return values;
    }

    /**
     * Returns at most limit clients after skipping offset rows, sorted by nome without regard to
     * case. With onlyReceivables, clientes is joined to cliente_contas_a_receber on idMasterKey =
     * idCliente, and DISTINCT collapses a client with several open entries into one row.
     * onlyOverdue has no effect unless onlyReceivables is set.
     */
    public ArrayList<Cliente> findPage(final int limit, final int offset, final String user, final boolean onlyReceivables, final boolean onlyOverdue) {
        String querySql;
        // String.valueOf turns a null user into the text null. Doubling each quote keeps the value
        // inside the SQL literal, so a'b is sent as a''b.
        final String encUser = String.valueOf(user).replace("'", "''");

        if (onlyReceivables) {
            if (onlyOverdue) {
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // This is the device's current moment in the default time zone. The less-than test
                // on vencimento compares against this text, which orders by time only for values
                // stored in the same yyyy-MM-dd HH:mm:ss pattern.
                final String today = sdf.format(new Date(System.currentTimeMillis()));

                querySql = "SELECT DISTINCT clientes.* FROM clientes, cliente_contas_a_receber WHERE clientes.idMasterKey = cliente_contas_a_receber.idCliente"
                        + " AND cliente_contas_a_receber.vencimento < '" + today
                        + "' AND cliente_contas_a_receber.saldo > 0 AND clientes.tipo != 'F' AND clientes.inativo = 'N'"
                        + " AND clientes.idVendedor IN (SELECT usuariosvendedores.idVendedor FROM usuariosvendedores"
                        + " WHERE usuario = '" + encUser + "') ORDER BY clientes.nome COLLATE NOCASE LIMIT " + limit + " OFFSET " + offset;
            } else {
                // Same as the overdue query but without the vencimento test, so any client with at
                // least one entry whose saldo is above zero qualifies.
                querySql = "SELECT DISTINCT clientes.* FROM clientes, cliente_contas_a_receber WHERE clientes.idMasterKey = cliente_contas_a_receber.idCliente"
                        + " AND cliente_contas_a_receber.saldo > 0 AND clientes.tipo != 'F' AND clientes.inativo = 'N'"
                        + " AND clientes.idVendedor IN (SELECT usuariosvendedores.idVendedor FROM usuariosvendedores"
                        + " WHERE usuario = '" + encUser + "') ORDER BY clientes.nome COLLATE NOCASE LIMIT " + limit + " OFFSET " + offset;
            }
        } else {
            // the default client from parametrosEspecificos is listed as well
            querySql = "SELECT clientes.* FROM clientes, parametrosEspecificos WHERE clientes.tipo != 'F' AND clientes.inativo = 'N'"
                    + " AND clientes.idVendedor IN  (SELECT usuariosvendedores.idVendedor FROM usuariosvendedores WHERE"
                    + " usuariosvendedores.usuario = '" + encUser + "')   OR clientes.idMasterKey = parametrosEspecificos.clientePadrao"
                    + " ORDER BY clientes.nome COLLATE NOCASE LIMIT " + limit + " OFFSET " + offset;
        }

        // In the branch without onlyReceivables, AND binds tighter than OR. The default client
        // matched through parametrosEspecificos.clientePadrao is therefore returned even when its
        // tipo, inativo or idVendedor would exclude it. That query cross-joins
        // parametrosEspecificos without DISTINCT, so an empty parametrosEspecificos table yields
        // no rows.
        return new ArrayList<>(queryList(querySql));
    }

    /**
     * Filters like findPage but builds the WHERE clause step by step: a mode-specific base, the
     * shared filters, an optional key match, the default-client alternative, then state and city
     * IN lists. key must not be null, since replace is called on it directly.
     */
    public ArrayList<Cliente> searchClientes(final String user, final String key, final ArrayList<EstadoCidade> states,
                                             final ArrayList<Cidade> cities, final int limit, final int offset,
                                             final boolean onlyReceivables, final boolean onlyOverdue) {
        final StringBuilder idEstados = new StringBuilder();
        final StringBuilder idCidades = new StringBuilder();
        final String encKey = key.replace("'", "''");
        final String encUser = String.valueOf(user).replace("'", "''");
        String querySql;

        if (states != null && states.size() > 0) {
            for (final EstadoCidade uf : states) {
                // Each state is quoted and escaped, leaving a trailing comma; states A and B give
                // 'A','B', at this point.
                idEstados.append("'").append(String.valueOf(uf.uf).replace("'", "''")).append("',");
            }

            // Drops the final comma, so 'A','B', becomes 'A','B'. This runs only for a non-empty
            // list, so the length never goes below zero.
            idEstados.replace(0, idEstados.length(), idEstados.substring(0, idEstados.length() - 1));
        }

        if (cities != null && cities.size() > 0) {
            for (final Cidade cidade : cities) {
                idCidades.append("'").append(String.valueOf(cidade.getCidade()).replace("'", "''")).append("',");
            }

            idCidades.replace(0, idCidades.length(), idCidades.substring(0, idCidades.length() - 1));
        }

        if (onlyReceivables) {
            if (onlyOverdue) {
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final String today = sdf.format(new Date(System.currentTimeMillis()));

                querySql = "SELECT DISTINCT clientes.* FROM clientes, cliente_contas_a_receber"
                        + " WHERE clientes.idMasterKey = cliente_contas_a_receber.idCliente"
                        + " AND vencimento < '" + today + "' AND saldo > 0";
            } else {
                querySql = "SELECT DISTINCT clientes.* FROM clientes"
                        + ", cliente_contas_a_receber WHERE clientes.idMasterKey = cliente_contas_a_receber.idCliente AND saldo > 0";
            }
        } else {
            // WHERE 1 = 1 is always true and lets every later condition start with AND in all
            // three modes. The cross join with parametrosEspecificos means an empty
            // parametrosEspecificos table leaves no rows.
            querySql = "SELECT clientes.* FROM clientes"
                    + ", parametrosEspecificos WHERE 1 = 1";
        }

        // These filters apply in every mode: tipo is not F, inativo is N, and idVendedor is linked
        // to the user in usuariosvendedores.
        querySql += " AND tipo != 'F' AND inativo = 'N'"
                + " AND idVendedor IN (SELECT usuariosvendedores.idVendedor FROM usuariosvendedores"
                + " WHERE usuario = '" + encUser + "')";

        // A key that is empty or only spaces adds no text filter. Otherwise nome and nomeFantasia
        // match anywhere, while idMasterKey matches only as a prefix: key 12 matches codes 12 and
        // 120 but not 312.
        if (!encKey.trim().equals("")) {

            querySql += " AND ((nome LIKE '%" + encKey + "%') OR (idMasterKey LIKE '" + encKey + "%') OR (nomeFantasia LIKE '%"
                    + encKey + "%')) ";
        }

        // without a state or city filter the default client also matches the search
        if (!onlyReceivables) {
            // This alternative is joined with OR to everything built so far, so by precedence it
            // stands on its own. The check leaves it out when states or cities are chosen;
            // otherwise the AND lists appended next would bind only to this OR branch.
            if (idEstados.toString().equals("") && idCidades.toString().equals("")) {

                querySql += " OR idMasterKey IN (SELECT parametrosEspecificos.clientePadrao FROM clientes, parametrosEspecificos"
                        + " WHERE clientes.idMasterKey = parametrosEspecificos.clientePadrao AND ((parametrosEspecificos.clientePadrao LIKE '"
                        + encKey + "%') OR (clientes.nome LIKE '%" + encKey + "%') OR (clientes.nomeFantasia LIKE '%" + encKey + "%'))) ";
            }
        }

        if (!idEstados.toString().equals("")) {

            // States A and B add AND estado in ('A','B').
            querySql += " AND estado in (" + idEstados + ") ";
        }

        if (!idCidades.toString().equals("")) {
            querySql += " AND cidade in (" + idCidades + ") ";
        }

        querySql += "ORDER BY nome COLLATE NOCASE LIMIT " + limit + " OFFSET " + offset;

        return new ArrayList<>(queryList(querySql));
    }

    /**
     * Looks a client up by idMasterKey, the column the other queries join to
     * cliente_contas_a_receber.idCliente, not by id. A null idMk turns into =null, which matches
     * no row.
     */
    public Cliente findByIdMasterKey(final Integer idMk) {
        return (Cliente) findFirst("SELECT * FROM clientes WHERE idMasterKey =" + idMk + " LIMIT 1");
    }
}
