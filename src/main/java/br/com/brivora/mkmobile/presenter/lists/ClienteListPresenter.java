package br.com.brivora.mkmobile.presenter.lists;

import br.com.brivora.mkmobile.presenter.sales.PedidoListContract;
import br.com.brivora.mkmobile.model.dao.CidadeMapper;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.HistoricoSincronizacaoDao;
import br.com.brivora.mkmobile.model.domain.Cidade;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.EstadoCidade;
import br.com.brivora.mkmobile.model.domain.HistoricoSincronizacao;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.util.Session;

import java.util.ArrayList;

public final class ClienteListPresenter<V extends PedidoListContract.PedidoListView> extends BasePresenter<V> {
    public PedidoListContract.PedidoListView view;
    /**
     * True when historicoSincronizacoes has at least one row for the ESTADO_CIDADES table code;
     * computed once in the constructor.
     */
    public boolean hasHistorico;

    public ClienteListPresenter(PedidoListContract.PedidoListView clienteListView) {
        this.view = clienteListView;
        this.hasHistorico = ((HistoricoSincronizacao) new HistoricoSincronizacaoDao().findFirst("SELECT * FROM historicoSincronizacoes WHERE idSincronizacao = " + TabelaSistema.ESTADO_CIDADES.codigo + " LIMIT 1")) != null;
    }

    public static ArrayList<Cliente> buscarClientes(String filtro, Integer offset, int limit, ArrayList<EstadoCidade> estados, ArrayList<Cidade> cidades, boolean primeiroFiltro, boolean segundoFiltro) {
        // Unboxing here means offset must not be null.
        int offsetValue = offset;
        ClienteDao clienteDao = new ClienteDao();
        String filtroMinusculo = filtro.toLowerCase();
        // "TODOS" como primeiro item significa sem filtro: a lista é esvaziada
        if (cidades != null && cidades.size() > 0 && cidades.get(0).getCidade().equals("TODOS")) {
            cidades.clear();
        }
        // States follow the same rule but are matched on descricao rather than uf. Both clear()
        // calls empty the caller's own lists.
        if (estados != null && estados.size() > 0 && estados.get(0).descricao.equals("TODOS")) {
            estados.clear();
        }
        return new ArrayList(clienteDao.searchClientes(Session.getUsuario().name, filtroMinusculo, estados, cidades, limit, offsetValue, primeiroFiltro, segundoFiltro));
    }

    public static ArrayList<Cidade> buscarCidades(ArrayList<EstadoCidade> estados) {
        ArrayList cidades = new ArrayList();
        cidades.add(new Cidade(0, "TODOS", "", 0, 0));
        StringBuilder sb = new StringBuilder();
        for (EstadoCidade estado : estados) {
            sb.append("'");
            sb.append(estado.uf);
            sb.append("', ");
        }
        // The last two characters cut the trailing ", ", so RS and SC give estado IN ('RS', 'SC').
        // estados needs at least one entry for this cut to work.
        cidades.addAll(new ArrayList(new CidadeMapper().queryList("SELECT * FROM cidades WHERE estado IN (" + sb.substring(0, sb.length() - 2) + ") ORDER BY cidade")));
        return cidades;
    }
}
