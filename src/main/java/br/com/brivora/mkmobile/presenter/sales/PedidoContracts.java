/*
 * Groups client-side contracts: a receivable-accounts list, the client registration form and a
 * summary of purchased products. The form presenter receives every field as a String in salvar and
 * reacts to each list choice through an onXSelected callback, while the view is driven through
 * showX and selectX calls.
 */
package br.com.brivora.mkmobile.presenter.sales;

import android.content.Context;

import br.com.brivora.mkmobile.model.domain.Cidade;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.ClienteContasAReceber;
import br.com.brivora.mkmobile.model.domain.EstadoCidade;
import br.com.brivora.mkmobile.model.domain.Praca;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.vo.ResumoVO;

import java.util.ArrayList;
import java.util.List;

public interface PedidoContracts {

    interface ContasReceberContract {
        interface ContasReceberLista<V> {
            ArrayList<ClienteContasAReceber> getContasAReceber();
        }
    }

    interface ClienteForm {
        /**
         * All fifteen fields, including limite, data and numero, arrive as Strings, so parsing and
         * validation fall to the presenter.
         */
        interface ClienteFormPresenter<V extends ClienteFormView> {
            // Campos do cliente
            void salvar(String nome, String endereco, String cidade, String estado,
                        String cep, String telefone, String email, String documento,
                        String observacao, String contato, String inscricao, String data,
                        String obs, String limite, String numero);
            public void loadData();

            /**
             * These selection callbacks take Object, so each implementation has to cast to the
             * element type of its list.
             */
            public void onPracaSelected(Object o);

            public void onUfSelected(Object o);

            public void onEstadoSelected(Object o);

            public void onCidadeSelected(Object o);

            public void onVendedorSelected(Object o);

            List<Praca> getPracas();
            List<EstadoCidade> getEstados();
            List<Cidade> getCidades();
            List<Vendedor> getVendedores();
        }
        /**
         * This view does not extend BaseView, so it declares its own showError instead of the BaseView
         * one.
         */
        interface ClienteFormView {

            Context getContext();

            void fillCliente(Cliente cliente);

            void onSaveSuccess();

            /**
             * Takes no message argument, unlike BaseView's showError.
             */
            void showError();

            void disableFields();

            void showCidades();
            void showEstados();

            /**
             * These select by int position, not by object.
             */
            void selectPraca(int i);
            void selectCidade(int i);
            void selectVendedor(int i);
            void selectEstado(int i);

            void showVendedores();

            void showPracas();
        }
    }

    interface ClienteListContract {
        interface MovimentacaoPresenter<V> {
            ArrayList<ResumoVO> getProdutosComprados();
        }
    }
}
