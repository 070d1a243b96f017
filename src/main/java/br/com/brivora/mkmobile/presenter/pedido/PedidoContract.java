package br.com.brivora.mkmobile.presenter.pedido;

import android.app.ProgressDialog;
import android.location.Location;
import android.util.SparseBooleanArray;

import br.com.brivora.mkmobile.base.Callback;
import br.com.brivora.mkmobile.base.Presenter;
import br.com.brivora.mkmobile.base.View2;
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

    interface PedidoListagem {
        interface PedidoListagemView extends View2 {
            void setTitulo(String titulo);
            void setTotalPedidos(int total);
            /**
             * Boxed Doubles. A null total unboxed into a double throws NullPointerException.
             */
            void setTotais(Double totalValor, Double totalComissao);
        }
        interface PedidoListagemPresenter<V extends PedidoListagemView> {
            void setAdapter(PedidosAdapter adapter);

            boolean isFiltroAtivo();
            void carregarPedidos();

            /**
             * Accepts any Object, so the result type is only checked at runtime.
             */
            void onResultado(Object result);
            /**
             * Both dates arrive as Strings, and this signature does not fix their format.
             */
            void filtrar(int type, String dataInicial, String dataFinal);

            void selecionarPedido(Pedido pedido);
            Pedido getPedidoSelecionado();
            ArrayList<Pedido> getPedidos();
        }
    }

    interface PedidoGradeContract {
        /**
         * Not a View2. Errors go through showErro rather than showError.
         */
        interface PedidoGradeView {
            void fecharGrade();
            void notifyGradesChanged();

            void showErro(String s);
        }
        interface PedidoGradeDados {
            ArrayList<PedidoProdutoGradeVO> getGrades();

            /**
             * Separate from getGrades, though both return ArrayList<PedidoProdutoGradeVO>.
             */
            ArrayList<PedidoProdutoGradeVO> getItemsForAdapter();
            boolean verificaGrades();
            Double getQuantidadeTotal();

        }
    }

    interface PedidoDescontoContract {
        interface PedidoDescontoView extends View2 {
            void fecharDesconto();
            /**
             * tipo is an Integer code whose values are not enumerated in this contract.
             */
            void aplicarDesconto(Integer tipo, Double valor);
            void mostrarCarregando();
            void ocultarCarregando();

            void limparCampos();
            /**
             * Exposes the Android ProgressDialog itself, so callers can control it beyond
             * mostrar/ocultarCarregando.
             */
            ProgressDialog getProgressDialog();
        }
    }

    interface PedidoProdutoContract {
        interface ProdutoPedidoPresenterApi<V extends ProdutoPedidoView> {
           Double calcularValorSemDesconto(Double getQuantidade);
           Double calcularValorComDesconto(Double desconto);
           boolean isComissaoAtiva();

           String getDescricaoProduto();

           Produto getProduto();
           String getUnidade();
           void salvar();
           String getCodigoProduto();

           Vendedor getVendedor();
           boolean isDescontoPermitido();

           boolean isValorEditavel();

           PedidoProduto getItemAtual();
            boolean isQuantidadeFracionada();
            /**
             * Receives the flag together with the grade list, so the list may accompany temGrade
             * false.
             */
            void atualizarGrades(boolean temGrade, List<PedidoProdutoGradeVO> pedidoProdutoGradeDTO);
            void atualizarValores();

            String getNcm();
            String getCfop();
            String getCst();
            String getGrupo();
            String getSubgrupo();
            String getTributacao();
            String getTamanho();
            String getMarca();

            String getReferencia();
            Integer getOrdem();
        }
        interface ProdutoPedidoView extends View2 {
            void preencherItem(PedidoProduto item, List<PedidoProduto> pedidoProdutoGradeDTOList, Double valor);

            /**
             * These view getters return boxed Doubles that can be null before a field is filled.
             */
            Double getQuantidade();

            Double getPrecoUnitario();

            Double getDesconto();

            Double getValorTotal();

            Double getValorBruto();

            Double getValorLiquido();

            Double getComissao();

            void setQuantidade(Double quantidade);

            String getUnidade();

            void setObservacao(String observacao);

            void fecharTela();

            void setItem(PedidoProduto item);

            Double getAcrescimo();

            String getCodigoProduto();

            String getNomeProduto();
            void setDescontoHabilitado(boolean permiteDesconto);

            void setDesconto(Double desconto);

            Double getFrete();
            void limparCampos();

            void mostrarMensagemErro(String mensagem);
        }
    }

    interface PedidoScreen {

        interface PedidoDados {
            /**
             * Redeclares onResult with the same parameter type as Callback<PedidoPresenter>, so
             * implementers write a single method.
             */
            interface PedidoView extends Callback<PedidoPresenter> {
                void atualizarTela();
                void onResult(PedidoContract.PedidoScreen.PedidoPresenter presenter);

                void setTotal(Double total);
                void setStatus(String nome);
                void setNomeCliente(String nome);
                void setEditavel(boolean editavel);

                void setBotaoSalvarVisivel(boolean visivel);
                void limparDados();
                void setDescontoTotal(Double desconto);
                void setVendedorNome(String nome);
                void setFormaPagamentoEditavel(boolean habilitado);
                void atualizarTotais();
                void setAcrescimo(Double acrescimo);

                void setObservacao(String observacao);
                void mostrarProgresso();

                void setFrete(Double frete);

                void setTransportadora(String transportadora);

                void setOrcamento(boolean isOrcamento);
                void ocultarProgresso();

                void setComissao(Double comissao);
                String getNomeCliente();
                int getQuantidadeItens();

                /**
                 * Entrega is read as a Date but written through setDataEntrega as a String.
                 */
                Date getDataEntrega();

                boolean isFinalizado();
                ArrayList<PedidoProduto> getItens();
                void setCamposHabilitados(boolean habilitado);

                /**
                 * Returns a String, unlike the Date returned for entrega and vencimento.
                 */
                String getDataEmissao();

                /**
                 * Android Location. A view that cannot provide one has only null to return.
                 */
                Location getLocalizacao();
                Date getDataVencimento();
                boolean isEditavel();

                String getFormaPagamentoNome();

                void setPedidoFinalizado(boolean finalizado);
                boolean isOrcamento();
                void setNumero(String numero);
                void setPrazo(String prazo);
                Double getDesconto();
                void setCondicao(String condicao);
                Double getAcrescimo();
                void setCodigoCliente(String s);
                Double getValorTotal();
                void setEndereco(String endereco);
                void setTelefone(String telefone);
                Double getFrete();
                String getCodigoCliente();
                void setCidade(String cidade);
                Double getComissao();
                String getObservacao();
                void setUf(String cidade);
                Pedido getPedido();
                void setCep(String cep);
                void setDataEntrega(String dataEntrega);
                void validarCampos();
            }
        }

        interface PedidoProdutos {
            /**
             * Also receives the presenter through onResult, so one presenter can serve both the
             * data and the product views.
             */
            interface PedidoProdutoView extends Callback<PedidoPresenter> {
                void atualizarLista();
                void adicionarItem(PedidoProduto temp);
                /**
                 * Takes a boxed Integer position, so null is accepted at compile time.
                 */
                void removerItem(Integer position);
                void filtrar(String trim);

                void fecharTela();
                void limparLista();
            }
        }

        /**
         * Extends the raw Presenter type, so Presenter's V bound is not applied, but start() is
         * still inherited.
         */
        interface PedidoPresenter<V extends PedidoDados.PedidoView> extends Presenter {

            void abrirEdicaoPrimeiroItemQueAchar(Integer codigoProduto);

            void abrirEdicaoItem(int position, PedidoProduto pedidoProduto);

            void savePedido(boolean orcamento);
            boolean permiteAlterarFormaPagamento(boolean cividadeDeCliente);

            /**
             * Keys are list positions. A key can map to false, so the value must be checked, not
             * just whether the key is present.
             */
            void deleteSelectedItems(SparseBooleanArray checkedItemPositions);

            /**
             * The code is a boxed Integer, so null compiles. The flag controls whether the seller
             * is also updated.
             */
            void setCliente(Integer cliente, boolean atualizarVendedor);

            void editarItem(PedidoProduto pedidoProduto, Vendedor vendedor);

            void validaCliente();

            void newProduto();
            boolean isOrcamento();

            void setTransportadora(Integer codigo);
            FormaPagamento getFormaPagamento();

            void incluirItem(PedidoProduto pedidoProduto, Vendedor vendedor);

            ArrayList<PedidoProduto> getPedidoProdutoList();

            void setStatus(Integer codigo);

            /**
             * The data view and the product view are attached separately, and either may be set
             * without the other.
             */
            void setViewDadosPedido(PedidoDados.PedidoView view);

            void descartaPedido();
            void restart();

            void setFormaPagamento(Integer codigo);

            void setViewProdutos(PedidoProdutos.PedidoProdutoView view);

            Cliente getCliente();

            /**
             * The flag controls whether freight is recalculated along with the seller change.
             */
            void setVendedor(Integer codigo, boolean atualizarFrete);

            boolean isCalculandoST();

            ArrayList<PedidoProduto> getItensUltimoPedido();
            void onOrcamentoChanged(boolean isOrcamento);
            Vendedor getVendedor();


        }
    }

    interface PedidoItemContract {
        /**
         * V is not used by any method here.
         */
        interface PedidoItemPresenter<V extends PedidoItemView> {
            ArrayList<PedidoProduto> getItens();
            String getDescricao();
            String getCodigo();
            String getUnidade();
            void salvarItem();
            String getObservacao();

            Double getValorBruto();
            Double getValorLiquido();
        }
        interface PedidoItemView extends View2 {
            void close();
        }
    }
}
