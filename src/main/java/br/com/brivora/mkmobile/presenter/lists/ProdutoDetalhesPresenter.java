/*
 * Supplies the tiered prices of the product passed as the "produto" intent extra. The product is
 * unwrapped once at construction, and getItensProduto fetches its prices by product id through
 * PrecoEscalonadoMapper on each call.
 */
package br.com.brivora.mkmobile.presenter.lists;

import br.com.brivora.mkmobile.presenter.sales.ProdutoContract;
import br.com.brivora.mkmobile.model.dao.PrecoEscalonadoMapper;
import br.com.brivora.mkmobile.model.domain.PrecoEscalonado;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.view.cadastros.PrecoEscalonadoFragment;

import org.parceler.Parcels;

import java.util.ArrayList;

public final class ProdutoDetalhesPresenter<V> implements ProdutoContract.ProdutoPrecosContract.PrecoEscalonadoLista<V> {
    private Produto produto;

    public ProdutoDetalhesPresenter(PrecoEscalonadoFragment precoEscalonadoFragment) {
        // The host fragment must be attached, since getActivity() supplies the intent.
        this.produto = Parcels.unwrap(precoEscalonadoFragment.getActivity().getIntent().getParcelableExtra("produto"));
    }

    @Override
    public final ArrayList<PrecoEscalonado> getItensProduto() {
        return new PrecoEscalonadoMapper().findByProduto(this.produto.getId());
    }
}
