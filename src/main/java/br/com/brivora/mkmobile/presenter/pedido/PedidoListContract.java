package br.com.brivora.mkmobile.presenter.pedido;

import br.com.brivora.mkmobile.base.View2;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.Route;
import br.com.brivora.mkmobile.model.vo.MovimentoVO;

import java.util.ArrayList;
import java.util.List;

public interface PedidoListContract {

    interface PedidoListPresenter<V extends PedidoListView> {
        void selecionarMovimento(MovimentoVO movimentoVO);
        void setRota(Route routes);
        ArrayList<Route> getRotas();
        /**
         * Takes an itemId besides the route, in the same shape as salvar in the selection
         * contracts.
         */
        void selecionarRota(Route route, int itemId);
        void filtrar(String trim);
        /**
         * Three route accessors exist: getRotaSelecionada, getRota and getRotas.
         */
        Route getRotaSelecionada();

        List<String> getDescricoes(MovimentoVO movimentoVO);

        void removerMovimento(MovimentoVO itemAtMovimento);
        /**
         * The code is a boxed Integer, so null compiles.
         */
        Pedido getPedido(Integer codigoPedido);
        List<MovimentoVO> getMovimentos();

        /**
         * Boxed Boolean. Using it directly in a condition unboxes it and throws if it is null.
         */
        Boolean isAtivo();

        Route getRota();

        void removerRota(Route itemAtRota);
    }

    interface PedidoListView extends View2 {
        void mostrarMovimento(MovimentoVO movimentoVO);
    }
}
