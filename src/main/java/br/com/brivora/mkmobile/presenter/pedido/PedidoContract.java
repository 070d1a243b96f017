/*
 * Declares the view and presenter contracts for the order screens, as interfaces only. They cover
 * the client's order listing with totals and deletion, the size-grade distribution check, the
 * discount and sending screen, the item editor, the main order screen split into a data view and a
 * products view, and a read-only order summary. Presenters expose data and actions, while views
 * expose setters, getters of entered values and alert calls. On the main screen one
 * PedidoPresenter is handed to both views through setPresenter, and it gets the views back through
 * setViewDadosPedido and setViewProdutos, so each side holds a reference to the other.
 */
package br.com.brivora.mkmobile.presenter.pedido;

import android.app.ProgressDialog;
import android.location.Location;
import android.util.SparseBooleanArray;

import br.com.brivora.mkmobile.base.Callback;
import br.com.brivora.mkmobile.base.Presenter;
import br.com.brivora.mkmobile.base.BaseView;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.vo.PedidoProdutoGradeVO;
import br.com.brivora.mkmobile.view.adapter.PedidosAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface PedidoContract {

    /**
     * Listing of a client's orders: the view shows the client name, a deleted count and totals,
     * and the presenter loads, holds and deletes orders.
     */
    interface PedidoListagem {
        interface PedidoListagemView extends BaseView {
            void setClienteNome(String nomeCliente);
            void onPedidosExcluidos(int qtdPedidosDeletados);
            /**
             * Both totals are boxed Doubles, so null compiles here, and an implementer that
             * unboxes them must guard against it.
             */
            void exibirTotais(Double qtdPesoTotal, Double valorTotalPedidos);
        }
        interface PedidoListagemPresenter<V extends PedidoListagemView> {
            /**
             * Takes the list adapter rather than positions, unlike deleteSelectedItems in
             * PedidoPresenter, which takes a SparseBooleanArray.
             */
            void excluirSelecionados(PedidosAdapter adapter);

            boolean isSincronizado();
            void atualizarNomeCliente();

            /**
             * Declared with Object, so any value compiles, and checking or casting it to a client
             * falls to the implementation.
             */
            void setCliente(Object result);
            /**
             * Dates arrive as Strings; the signature fixes neither their format nor the meaning of
             * type.
             */
            void loadPedidos(int type, String dataInicial, String dataFinal);

            void setPedido(Pedido pedido);
            Pedido getPedido();
            ArrayList<Pedido> getPedidos();
        }
    }

    interface PedidoGradeContract {
        /**
         * Not a BaseView. Errors go through these three methods rather than showError.
         */
        interface PedidoGradeView {
            void showInvalidQuantityError();
            void showIncompleteDistributionError();

            /**
             * The String is the only detail the view receives for a stock error; the other two
             * error calls carry none.
             */
            void showInsufficientStockError(String s);
        }
        /**
         * Data side of the grade dialog: two lists of grade rows, a boolean check over them, and a
         * boxed total quantity.
         */
        interface PedidoGradeDados {
            ArrayList<PedidoProdutoGradeVO> getGrades();

            ArrayList<PedidoProdutoGradeVO> getItemsForAdapter();
            boolean verificaGrades();
            Double getQuantidadeTotal();

        }
    }

    interface PedidoDescontoContract {
        interface PedidoDescontoView extends BaseView {
            void showSuccess();
            /**
             * Asks to confirm sending orderSize orders worth totalValue in all.
             */
            void showConfirmation(Integer orderSize, Double totalValue);
            void updateList();
            void showLoading();

            void showNoOrderSelected();
            /**
             * Exposes the Android ProgressDialog itself, so callers can control it beyond
             * showLoading and showProgress.
             */
            ProgressDialog getProgressDialog();
        }
    }

    /**
     * Item editor contract: the presenter answers product fields as display Strings and computes
     * ST and tiered discounts, while the view returns what the user typed as Doubles.
     */
    interface PedidoProdutoContract {
        interface ProdutoPedidoPresenterApi<V extends ProdutoPedidoView> {
           /**
            * Takes the quantity and returns the ST value for it; the parameter is named like a
            * getter but is a plain value.
            */
           Double calcularValorSt(Double getQuantidade);
           Double getDescontoEscalonadoMaximo(Double quantidade);
           boolean isInclusao();

           String getPrecoComEmbalagem();

           Produto getProduto();
           String getUnidade();
           void iniciar();
           String getValorEmbalagem();

           Vendedor getVendedor();
           boolean usaEmbalagem();

           boolean isSemFlex();

           PedidoProduto getProdutoSalvo();
            boolean isAlteraPrecoVenda();
            /**
             * Receives whether the product has a grade together with the grade rows, so callers
             * pass both even when temGrade is false.
             */
            void salvar(boolean temGrade, List<PedidoProdutoGradeVO> pedidoProdutoGradeDTO);
            void exibirPedidoProduto();

            /**
             * These getters return preformatted Strings for the screen, not numbers.
             */
            String getPrecoAtual();
            String getDescricao();
            String getPrecoCusto();
            String getCodBarras();
            String getQtdPorEmbalagem();
            String getEstoque();
            String getUnidadeEmbalagem();
            String getQtdUnitaria();

            String getCodigoAlfanumerico();
            Integer getIdTabelaPreco();
        }
        interface ProdutoPedidoView extends BaseView {
            /**
             * Hands the view the item, its list of grade items and a value, so the view can open
             * the grade editor.
             */
            void abrirGrade(PedidoProduto item, List<PedidoProduto> pedidoProdutoGradeDTOList, Double valor);

            /**
             * Entered values come back as boxed Doubles, so a caller that unboxes them must handle
             * null.
             */
            Double getQuantidade();

            Double getValorUnitario();

            Double getDesconto();

            Double getValorTotal();

            Double getQtdUnitaria();

            Double getQtdEmbalagem();

            Double getDescPerc();

            /**
             * The flex value is written as a Double but read back through getValorFlex as a
             * String.
             */
            void setValorFlex(Double valorFlex);

            String getValorFlex();

            /**
             * Two mostrarErro overloads, with and without a message, exist alongside BaseView's
             * showError.
             */
            void mostrarErro(String mensagem);

            void finalizarComSucesso();

            void preencherProduto(PedidoProduto item);

            Double getEstoque();

            /**
             * Read as a String, while setDescontoFlex writes a Double.
             */
            String getDescontoFlex();

            String getDescrComplementar();
            void mostrarFlex(boolean visible);

            void setDescontoFlex(Double descontoFlex);

            Double getDescontoEscalonado();
            void mostrarErro();

            void setTipoFlex(String tipoFlex);
        }
    }

    interface PedidoScreen {

        interface PedidoDados {
            /**
             * Redeclares setPresenter with the same parameter type as Callback<PedidoPresenter>,
             * so implementers write a single method.
             */
            interface PedidoView extends Callback<PedidoPresenter> {
                void showGpsAlert();
                void setPresenter(PedidoContract.PedidoScreen.PedidoPresenter presenter);

                void setDesconto(Double desconto);
                void setStatusText(String nome);
                void setClienteText(String nome);
                /**
                 * Seller and client fields have enable toggles; client selection also has
                 * enableClienteSelection and disableClienteSelection.
                 */
                void setVendedorEnabled(boolean enabled);

                void setClienteEnabled(boolean enabled);
                void disableClienteSelection();
                void setValorTotal(Double valorTotal);
                void setVendedorText(String nome);
                void setCalculaStEnabled(boolean enabled);
                void enableClienteSelection();
                void setTotalItens(Double totalItens);

                void setObservacao(String observacao);
                void onPedidoSaved();

                void setSomaQuantidades(Double somaQuantidades);

                void setTransportadoraText(String transportadora);

                void setOrcamento(boolean isOrcamento);
                void showContasAReceberAlert();

                void setPesoLiquido(Double pesoLiquido);
                String getClienteText();
                int getIdCliente();

                /**
                 * Previsao is read as a Date but written through setDataPrevisao as a String.
                 */
                Date getDataPrevisao();

                boolean isCalculandoSt();
                ArrayList<PedidoProduto> getItens();
                void setCalculaSt(boolean calculandoSt);

                /**
                 * Returns the freight code as a String, unlike the Date returned for pedido and
                 * previsao.
                 */
                String getSelectedFrete();

                Location getLocation();
                Date getDataPedido();
                boolean isPedidoTroca();

                String getObservacaoNf();

                void setPedidoTroca(boolean pedidoTroca);
                boolean isOrcamento();
                void setPedidoExterno(String pedidoExterno);
                /**
                 * Like previsao, the order date is written as a String, but getDataPedido returns
                 * a Date.
                 */
                void setDataPedido(String dataPedido);
                Double getDesconto();
                /**
                 * PedidoView extends Callback rather than BaseView, so showWarning and showError
                 * are declared here directly.
                 */
                void showWarning(String message);
                Double getTotalItens();
                void showError(String s);
                Double getValorTotal();
                void showClienteBloqueado(String message);
                void showClienteMonitorado(String motivo);
                Double getSomaQuantidades();
                String getPedidoExterno();
                void setFormaPagamentoText(String text);
                Double getPesoLiquido();
                String getObservacao();
                void setObservacaoNf(String observacaoNf);
                Pedido getPedido();
                void selectFrete(String tipoFrete);
                void setDataPrevisao(String dataPrevisao);
                void openUltimoPedido();
            }
        }

        interface PedidoProdutos {
            /**
             * Also receives the presenter through setPresenter, so one presenter can serve both
             * the data and the product views.
             */
            interface PedidoProdutoView extends Callback<PedidoPresenter> {
                void updateList();
                void openEditItem(PedidoProduto temp);
                /**
                 * Takes a boxed Integer count, so null is accepted at compile time.
                 */
                void showDeleteSuccess(Integer qtdeProdutos);
                /**
                 * PedidoProdutoView is not a BaseView, so this one-argument showMessage and the
                 * no-argument showError are its own.
                 */
                void showMessage(String trim);

                void openProductSelection();
                void showError();
            }
        }

        /**
         * Extends Presenter as a raw type, so start() is inherited without a view type argument.
         */
        interface PedidoPresenter<V extends PedidoDados.PedidoView> extends Presenter {

            /**
             * Picks the item by product code, while abrirEdicaoItem takes a list position and the
             * item itself.
             */
            void abrirEdicaoPrimeiroItemQueAchar(Integer codigoProduto);

            void abrirEdicaoItem(int position, PedidoProduto pedidoProduto);

            void savePedido(boolean orcamento);
            boolean permiteAlterarFormaPagamento(boolean cividadeDeCliente);

            /**
             * A SparseBooleanArray maps positions to flags and may hold positions mapped to false,
             * so a key alone does not mean the item is checked.
             */
            void deleteSelectedItems(SparseBooleanArray checkedItemPositions);

            /**
             * The boolean says whether setting the client also refreshes the seller, just as
             * setVendedor's flag does for the freight.
             */
            void setCliente(Integer cliente, boolean atualizarVendedor);

            void editarItem(PedidoProduto pedidoProduto, Vendedor vendedor);

            void validaCliente();

            void newProduto();
            boolean isOrcamento();

            /**
             * Transportadora, status and payment form are set by boxed Integer code, so null
             * compiles.
             */
            void setTransportadora(Integer codigo);
            FormaPagamento getFormaPagamento();

            void incluirItem(PedidoProduto pedidoProduto, Vendedor vendedor);

            ArrayList<PedidoProduto> getPedidoProdutoList();

            void setStatus(Integer codigo);

            void setViewDadosPedido(PedidoDados.PedidoView view);

            void descartaPedido();
            void restart();

            void setFormaPagamento(Integer codigo);

            void setViewProdutos(PedidoProdutos.PedidoProdutoView view);

            Cliente getCliente();

            void setVendedor(Integer codigo, boolean atualizarFrete);

            boolean isCalculandoST();

            ArrayList<PedidoProduto> getItensUltimoPedido();
            void onOrcamentoChanged(boolean isOrcamento);
            Vendedor getVendedor();


        }
    }

    interface PedidoItemContract {
        interface PedidoItemPresenter<V extends PedidoItemView> {
            ArrayList<PedidoProduto> getProdutos();
            String getNomeCliente();
            String getPrevisaoEntregaCurta();
            String getNomeTransportadora();
            void carregarProdutos();
            String getNomeFormaPagamento();

            Double getDesconto();
            Double getValorTotal();
        }
        interface PedidoItemView extends BaseView {
            void carregarItens();
        }
    }
}
