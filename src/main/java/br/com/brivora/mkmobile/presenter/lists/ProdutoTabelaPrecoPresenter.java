/*
 * Lists the price tables that hold one product, for the screen that shows a product's prices. The
 * product is read once from the hosting activity's intent when the presenter is built, and every
 * listing call reads from it. When the session seller has linked price tables, only those tables
 * are used. Otherwise every table row for the product is used. Each row whose table is exported
 * becomes a LancamentoVO that carries the table name, and the list is then sorted by that name.
 */
package br.com.brivora.mkmobile.presenter.lists;

import androidx.fragment.app.FragmentActivity;

import br.com.brivora.mkmobile.presenter.sales.ProdutoContract;
import br.com.brivora.mkmobile.model.dao.TabelaPrecoMapper;
import br.com.brivora.mkmobile.model.dao.TabelaPrecoProdutoMapper;
import br.com.brivora.mkmobile.model.dao.VendedorTabelaPrecoDao;
import br.com.brivora.mkmobile.model.domain.PriceTable;
import br.com.brivora.mkmobile.model.domain.PriceTableProduct;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.vo.LancamentoVO;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.cadastros.TabelaPrecosFragment;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProdutoTabelaPrecoPresenter<V> implements ProdutoContract.ProdutoTabelaPreco.ProdutoTabelaPrecoPresenterContract<V> {
	
	private Produto produto;
	
	/**
	 * Reads the "produto" parcel from the fragment's activity, so the fragment must already be
	 * attached when the presenter is built.
	 */
	public ProdutoTabelaPrecoPresenter(TabelaPrecosFragment view) {
		FragmentActivity activity = view.getActivity();
		produto = Parcels.unwrap(activity.getIntent().getParcelableExtra("produto"));
	}
	
	@Override
	public Produto getProduto() {
		return produto;
	}
	
	@Override
	public ArrayList<LancamentoVO> listarTabelasPrecoDoProduto() {
		VendedorTabelaPrecoDao vendedorTabelaPrecoDao = new VendedorTabelaPrecoDao();
		TabelaPrecoProdutoMapper tabelaPrecoProdutoDao = new TabelaPrecoProdutoMapper();
		TabelaPrecoMapper tabelaPrecoDao = new TabelaPrecoMapper();
		List<PriceTableProduct> itens;
		// Any row in vendedor_tbl_preco for the session seller switches to the three-table join,
		// which keeps only tables linked to that seller. With no row, every tabelaPrecoProdutos
		// row of the product is used.
		if (vendedorTabelaPrecoDao.queryList("select * from vendedor_tbl_preco where idVendedor = " + Session.getUsuario().seller).size() > 0)
			itens = tabelaPrecoProdutoDao.queryList(
					"SELECT * FROM tabelaPrecos, tabelaPrecoProdutos, vendedor_tbl_preco WHERE tabelaPrecos.id = tabelaPrecoProdutos.idTabelaPreco AND tabelaPrecoProdutos.idTabelaPreco = vendedor_tbl_preco.idTabelaPreco and tabelaPrecoProdutos.idProduto = " + produto.getId() + " and vendedor_tbl_preco.idVendedor = " + Session.getUsuario().seller + " ORDER BY tabelaPrecos.nome COLLATE NOCASE ASC");
		else
			itens = tabelaPrecoProdutoDao.queryList("SELECT * FROM tabelaPrecoProdutos WHERE idProduto = " + produto.getId());
		ArrayList<LancamentoVO> resultado = new ArrayList<>();
		// A row is kept only when its table id is set, the table exists and its notExported is
		// "N". The table found by findById also supplies the name stored in the LancamentoVO.
		for (PriceTableProduct pr : itens)
			if (pr.table != null && tabelaPrecoDao.findById(pr.table) != null
					&& ((PriceTable) tabelaPrecoDao.findById(pr.table)).notExported.equals("N"))
				resultado.add(new LancamentoVO(pr.getId(), pr.table, pr.product, pr.unitPrice, pr.promoStart, pr.promoEnd,
						pr.promoPrice, ((PriceTable) tabelaPrecoDao.findById(pr.table)).name, pr.commissionPercent));
		// The final order comes from comparing nomeTabela. Because Collections.sort is stable, the
		// query's name order only settles ties.
		Collections.sort(resultado, (lanc1, lanc2) -> compararTabelasPreco(lanc1, lanc2));
		return resultado;
	}
	
	/**
	 * The comparison is case-sensitive String.compareTo, so "Varejo" sorts before "atacado" even
	 * though the query's NOCASE order puts it after.
	 */
	private static int compararTabelasPreco(LancamentoVO lanc1, LancamentoVO lanc2) {
		return lanc1.nomeTabela.compareTo(lanc2.nomeTabela);
	}
}
