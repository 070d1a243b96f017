/*
 * Fills the product detail form from the product passed as the "produto" intent extra. bindProduto
 * turns each product field into display text, with null becoming an empty string. It reads stock
 * from the user's branch record and gates cost and sale price on module permissions, then hands
 * everything to the view in one preencherDados call.
 */
package br.com.brivora.mkmobile.presenter.lists;

import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.presenter.sales.ProdutoContract;
import br.com.brivora.mkmobile.model.domain.FilialProduto;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.dao.FilialProdutoDao;
import br.com.brivora.mkmobile.model.dao.ModuloSistemaDao;
import br.com.brivora.mkmobile.model.enums.Permissao;
import br.com.brivora.mkmobile.util.PrecoUtil;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.cadastros.DadosProdutoFragment;

import org.parceler.Parcels;

public final class ProdutoFormPresenter<V extends ProdutoContract.ProdutoCadastro.ProdutoCadastroView> implements ProdutoContract.ProdutoCadastro.ProdutoCadastroPresenter<V> {
    private ProdutoContract.ProdutoCadastro.ProdutoCadastroView view;
    private Produto produto;

    public ProdutoFormPresenter(DadosProdutoFragment dadosProdutoFragment, ProdutoContract.ProdutoCadastro.ProdutoCadastroView view) {
        this.view = view;
        this.produto = Parcels.unwrap(dadosProdutoFragment.getActivity().getIntent().getParcelableExtra("produto"));
    }

    @Override
    public final void bindProduto() {
        Produto produtoAtual = this.produto;
        // With no product in the intent nothing is sent, and the form keeps whatever the view
        // already shows.
        if (produtoAtual != null) {
            ProdutoContract.ProdutoCadastro.ProdutoCadastroView produtoView = this.view;
            String descricao = produtoAtual.getDescricao() == null ? "" : this.produto.getDescricao();
            String codigoAlfanumerico = this.produto.getCodigoAlfanumerico() == null ? "" : this.produto.getCodigoAlfanumerico();
            String codigoBarra = this.produto.getCodigoBarra() == null ? "" : this.produto.getCodigoBarra();
            // The branch comes from the logged-in user, so users of different branches can see
            // different stock for the same product.
            FilialProduto filialProduto = new FilialProdutoDao().findByProductAndBranch(this.produto.getId(), Session.getUsuario().branch);
            // Stock comes from the branch record: estoqueTemporario when set, else estoqueAtual, as
            // two decimals in the default locale, e.g. 12.5 gives "12,50" under pt-BR. With no branch
            // record the field is empty. Cost needs VISUALIZA_CUSTO_PRODUTOS in the module table and
            // granted. Sale price is shown when VISUALIZA_PRECO_PRODUTOS is absent from the module
            // table or granted.
            // Otherwise both read "INDISPONÍVEL".
            produtoView.preencherDados(descricao, codigoAlfanumerico, codigoBarra, filialProduto != null ? filialProduto.estoqueTemporario == null ? String.format("%.2f", filialProduto.estoqueAtual) : String.format("%.2f", filialProduto.estoqueTemporario) : "", this.produto.getUnidade() == null ? "" : this.produto.getUnidade(), this.produto.getUnidadeEmbalagem() == null ? "" : this.produto.getUnidadeEmbalagem(), this.produto.getPesoEmbalagem() == null ? "" : StringUtils.formatDecimal(this.produto.getPesoEmbalagem(), 2), this.produto.getSite() == null ? "" : this.produto.getSite(), Session.getModuloSistema(Permissao.VISUALIZA_CUSTO_PRODUTOS.codigo) != null && Session.getModuloSistema(Permissao.VISUALIZA_CUSTO_PRODUTOS.codigo).acesso.equals("Sim") ? this.produto.getPrecoCusto() == null ? "" : StringUtils.formatDecimal(this.produto.getPrecoCusto(), 2) : "INDISPONÍVEL", (!new ModuloSistemaDao().existsBySeq(Permissao.VISUALIZA_PRECO_PRODUTOS.codigo) || Session.getModuloSistema(Permissao.VISUALIZA_PRECO_PRODUTOS.codigo).acesso.equals("Sim")) ? this.produto.getValorUnitario() == null ? "" : StringUtils.formatDecimal(PrecoUtil.getPrecoAtual(this.produto), 2) : "INDISPONÍVEL", this.produto.getPercentualComissao());
        }
    }
}
