/*
 * Contract for a route-based activity list: the presenter loads MovimentoVO items for a Route,
 * appends further pages, filters them, lists options per item and deletes visits, while the view
 * is told when a single item changes.
 */
package br.com.brivora.mkmobile.presenter.pedido;

import br.com.brivora.mkmobile.base.BaseView;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.Route;
import br.com.brivora.mkmobile.model.vo.MovimentoVO;

import java.util.ArrayList;
import java.util.List;

public interface PedidoListContract {

    interface PedidoListPresenter<V extends PedidoListView> {
        void reload(MovimentoVO movimentoVO);
        void setRota(Route routes);
        ArrayList<Route> getRotas();
        /**
         * Takes a page besides the route and appends that page to the loaded items.
         */
        void loadPage(Route route, int page);
        void filtrar(String trim);
        /**
         * Three route accessors exist: getRotaPadrao, getRota and getRotas.
         */
        Route getRotaPadrao();

        List<String> getOpcoes(MovimentoVO movimentoVO);

        void excluirVisita(MovimentoVO itemAtMovimento);
        Pedido findPedido(Integer codigoPedido);
        List<MovimentoVO> getItems();

        /**
         * Boxed Boolean, so it can be null, and unboxing it in a condition would throw.
         */
        Boolean isAlterarRota();

        Route getRota();

        void loadItems(Route itemAtRota);
    }

    interface PedidoListView extends BaseView {
        void onItemUpdated(MovimentoVO movimentoVO);
    }
}
