/*
 * Product contracts: a tiered-price list, the price tables a product appears in, and a product
 * registration screen that the presenter fills field by field.
 */
package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.model.domain.PrecoEscalonado;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.vo.LancamentoVO;

import java.util.ArrayList;

public interface ProdutoContract {

    interface ProdutoPrecosContract {
        interface PrecoEscalonadoLista<V> {
            ArrayList<PrecoEscalonado> getItensProduto();
        }
    }

    interface ProdutoTabelaPreco {
        interface ProdutoTabelaPrecoPresenterContract<V> {
            Produto getProduto();

            /**
             * Returns LancamentoVO entries rather than PriceTable objects.
             */
            ArrayList<LancamentoVO> listarTabelasPrecoDoProduto();
        }
    }

    interface ProdutoCadastro {
        /**
         * Does not extend BaseView, so it has no progress or error display.
         */
        interface ProdutoCadastroView {
            /**
             * Every field is passed as text except preco, a boxed Double that may be null.
             */
            void preencherDados(String codigo, String nome, String descricao, String referencia, String grupo,
                                String subgrupo, String ncm, String tamanho, String marca, String unidade, Double preco);
        }
        interface ProdutoCadastroPresenter<V extends ProdutoCadastroView> {
            void bindProduto();
        }
    }
}
