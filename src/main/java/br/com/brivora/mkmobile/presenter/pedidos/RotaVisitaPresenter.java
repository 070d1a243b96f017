/*
 * Backs a list of one route's clients for visits and orders. loadItems and loadPage fill
 * movimentos from RotaClienteVOMapper, or from Buscas when filtrar has stored a filter text.
 * getOpcoes turns a row's status into menu entries, reload re-queries one client row for the view,
 * and excluirVisita deletes a visit and then reloads the row. The current route is held through
 * setRota and getRota, and reload needs it set; getRotaPadrao and getRotas look up routes for the
 * session user.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.dao.RotaClienteVOMapper;
import br.com.brivora.mkmobile.model.dao.RotaMapper;
import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.model.dao.VisitaDao;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.Route;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.domain.Visit;
import br.com.brivora.mkmobile.model.enums.Permissao;
import br.com.brivora.mkmobile.model.vo.MovimentoVO;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.presenter.pedido.PedidoListContract.PedidoListPresenter;
import br.com.brivora.mkmobile.presenter.pedido.PedidoListContract.PedidoListView;
import br.com.brivora.mkmobile.util.Buscas;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.Session;

import java.util.ArrayList;
import java.util.List;

public final class RotaVisitaPresenter<V extends PedidoListView> extends BasePresenter<V> implements PedidoListPresenter<V> {

    /**
     * Replaced by loadItems and extended by loadPage, which needs loadItems to have run first so
     * the list exists.
     */
    private List<MovimentoVO> movimentos;
    private Route rota;

    private PedidoListView view;

    private RotaClienteVOMapper rotaClienteMapper;
    private RotaMapper rotaMapper;
    private VendedorDao vendedorDao;
    private VisitaDao visitaDao;

    /**
     * An empty text means no filter. filtrar only stores it, so it takes effect on the next load.
     */
    private String filtro;

    public RotaVisitaPresenter(final PedidoListView view) {
        this.view = view;

        rotaClienteMapper = new RotaClienteVOMapper();
        rotaMapper = new RotaMapper();
        vendedorDao = new VendedorDao();
        visitaDao = new VisitaDao();
        filtro = "";
    }

    @Override
    public List<MovimentoVO> getItems() {
        return movimentos;
    }

    @Override
    public void loadItems(final Route rota) {
        this.movimentos = buscarMovimentos(rota, 0);
    }

    @Override
    public void loadPage(final Route rota, final int page) {
        // The old list is captured first because buscarMovimentos overwrites the field with the
        // new page. The skip is page × 9999, so page 2 skips 19998 rows.
        final List<MovimentoVO> anteriores = this.movimentos;
        anteriores.addAll(buscarMovimentos(rota, page * 9999));
        this.movimentos = anteriores;
    }

    @Override
    public void filtrar(final String filtro) {
        this.filtro = filtro;
    }

    @Override
    public List<String> getOpcoes(final MovimentoVO movimento) {
        final List<String> opcoes = new ArrayList<>();

        // Rows with an order ("Realizado") can't get a new visit, and only visited rows offer
        // viewing or deleting the last visit; other statuses, such as "Pendente", offer order or
        // visit.
        switch (movimento.status) {
            case "Visitado":
                opcoes.add("Realizar Pedido");
                opcoes.add("Realizar Visita");
                opcoes.add("Visualizar última Visita");
                opcoes.add("Excluir última Visita");
                break;
            case "Realizado":
                opcoes.add("Realizar Pedido");
                opcoes.add("Visualizar último Pedido");
                break;
            default:
                opcoes.add("Realizar Pedido");
                opcoes.add("Realizar Visita");
                break;
        }

        return opcoes;
    }

    private List<MovimentoVO> buscarMovimentos(final Route rota, final int skip) {
        // A null route gives a new empty list.
        if (rota != null) {
            if (filtro.equals("")) {
                movimentos = rotaClienteMapper.listByRota(rota.getId(), skip);
            } else {
                movimentos = Buscas.buscarClientesRota(rota.getId(), filtro, skip);
            }
        } else {
            movimentos = new ArrayList<>();
        }
        return movimentos;
    }

    @Override
    public Route getRotaPadrao() {
        final List<Route> rotas;
        // A user with a seller gets that seller's routes for today; otherwise the routes of every
        // seller linked to the user name are gathered. The first one is returned, or null when
        // there is none.
        if (Session.getUsuario().seller != null && Session.getUsuario().seller != null) {
            rotas = rotaMapper.listByVendedorToday(Session.getUsuario().seller);
        } else {
            rotas = new ArrayList<>();
            for (final Vendedor vendedor : vendedorDao.findByUsuario(Session.getUsuario().name)) {
                rotas.addAll(rotaMapper.listByVendedorToday(vendedor.getId()));
            }
        }
        if (rotas.size() > 0) {
            return rotas.get(0);
        } else {
            return null;
        }
    }

    @Override
    public void setRota(final Route rota) {
        this.rota = rota;
    }

    @Override
    public Route getRota() {
        return rota;
    }

    @Override
    public ArrayList<Route> getRotas() {
        // aspas simples escapadas para o literal SQL
        return new ArrayList<>(rotaMapper.queryList("SELECT distinct r.* FROM rotas r, usuariosvendedores uv WHERE r.idVendedor = uv.idVendedor and uv.usuario = '"
                + String.valueOf(Session.getUsuario().name).replace("'", "''") + "'"));
    }

    @Override
    public Boolean isAlterarRota() {
        return Session.getModuloSistema(Permissao.ALTERAR_ROTA.codigo).acesso.equals("Sim");
    }

    @Override
    public void reload(final MovimentoVO movimento) {
        // The status is derived per row: an order id above 0 gives "Realizado", otherwise a visit
        // id above 0 gives "Visitado", and anything else gives "Pendente". The query is limited to
        // this client on the current route, which must be set; when no row matches, the view
        // receives null.
        final List<MovimentoVO> movimentosRota = rotaClienteMapper.queryList("SELECT *, case when (idPedido > 0) then 'Realizado' when (idVisita > 0) then 'Visitado' else 'Pendente' end as status from ( "
                + RotaClienteVOMapper.buildRotaQuery(rota.getId()) + " AND c.id = " + movimento.getId() + " ) ORDER BY posicao");
        final MovimentoVO movimentoSelecionado = movimentosRota.size() > 0 ? movimentosRota.get(0) : null;
        view.onItemUpdated(movimentoSelecionado);
    }

    @Override
    public void excluirVisita(final MovimentoVO movimento) {
        // The visit id is read from movimento.idVisita.
        final Visit visita = (Visit) visitaDao.findById(movimento.idVisita.intValue());
        // Both the reload and the success toast run only when the delete does not throw; a failure
        // shows an error dialog instead.
        try {
            visitaDao.delete(visita);
            // Reloading the row makes its status and options reflect the deletion.
            reload(movimento);
            DialogUtil.showToast(MyApplication.getInstance(), "Excluído com sucesso!");
        } catch (final Exception e) {
            e.printStackTrace();
            DialogUtil.showDialog(MyApplication.getInstance(), "Erro", "Ocorreu uma falha ao excluir a visita!", DialogUtil.TYPE_ERROR);
        }

    }

    @Override
    public Pedido findPedido(final Integer idPedido) {
        return (Pedido) new PedidoMapper().findById(idPedido);
    }

}
