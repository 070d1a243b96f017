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
        /**
         * The type parameter V is not used by any method here.
         */
        interface ContasReceberLista<V> {
            ArrayList<ClienteContasAReceber> getContas();
        }
    }

    interface ClienteForm {
        /**
         * All fifteen values are positional Strings, so passing two in the wrong order still
         * compiles.
         */
        interface ClienteFormPresenter<V extends ClienteFormView> {
            // Campos do cliente
            void salvar(String nome, String endereco, String cidade, String estado,
                        String cep, String telefone, String email, String documento,
                        String observacao, String contato, String inscricao, String data,
                        String obs, String limite, String numero);
            public void carregar();

            /**
             * These setters take Object, so any value is accepted at compile time and the type is
             * only known at runtime.
             */
            public void setPraca(Object o);

            public void setRegiao(Object o);

            public void setEstado(Object o);

            public void setCidade(Object o);

            public void setVendedor(Object o);

            List<Praca> getPracas();
            List<EstadoCidade> getEstadosCidades();
            List<Cidade> getCidades();
            List<Vendedor> getVendedores();
        }
        /**
         * This view does not extend View2, so it declares its own loading methods instead of
         * showProgress.
         */
        interface ClienteFormView {

            Context getContext();

            void showCliente(Cliente cliente);

            void onSalvo();

            void close();

            void showCamposInvalidos();

            void showLoading();
            void hideLoading();

            /**
             * These receive int positions, while the presenter exposes the matching lists as List.
             */
            void setPracaPosition(int i);
            void setCidadePosition(int i);
            void setVendedorPosition(int i);
            void setEstadoPosition(int i);

            void onBack();

            void clearCidades();
        }
    }

    interface ClienteListContract {
        /**
         * V is unused, and the resumos are returned as a mutable ArrayList.
         */
        interface MovimentacaoPresenter<V> {
            ArrayList<ResumoVO> getResumos();
        }
    }
}
