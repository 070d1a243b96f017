/*
 * Stores products as Produto objects in the produtos table and runs paged product lookups as SQL
 * strings through the inherited queryList. Every lookup keeps only rows whose inativo and
 * naoMobile columns are 'N', sorts by descricao and returns at most 100 rows starting at the given
 * offset, copied into a new ArrayList. The price-table variants join tabelaPrecoProdutos, so each
 * product row also carries that table's unit price and promotion columns. toContentValues and
 * fromContentValues override BaseDao hooks that turn a Produto into column values and back.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Produto;

import java.util.ArrayList;

public final class ProdutoDao extends BaseDao {

    /**
     * getTableName and getIdColumn name the table and key column for BaseDao. The SQL below writes
     * produtos and id literally and does not call them, so renaming one here does not change those
     * queries.
     */
    @Override
    public String getTableName() {
        return "produtos";
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    /**
     * Text search within one price table. The text matches anywhere in descricao or
     * codigoAlfanumerico, or as a prefix of produtos.id. For example, "12" matches id 123 but not
     * id 512, and it matches any descricao containing "12". The page argument is placed unchanged
     * as the OFFSET value. A null pesquisa throws NullPointerException at replace.
     */
    public ArrayList<Produto> buscarPorTabelaETexto(int idTabelaPreco, String pesquisa, int page){
        // Each single quote is doubled so the text stays inside the SQL string literals it is
        // spliced into: O'Brien becomes O''Brien.
        String p = pesquisa.replace("'", "''");
        return new ArrayList<>(
           queryList("SELECT produtos.*, tabelaPrecoProdutos.valorUnitario, tabelaPrecoProdutos.precoPromocional, " +
                           "tabelaPrecoProdutos.inicioPromocao, tabelaPrecoProdutos.validadePromocao " +
                   "FROM produtos, tabelaPrecoProdutos " +
                   "WHERE produtos.id = tabelaPrecoProdutos.idProduto " +
                       "AND tabelaPrecoProdutos.idTabelaPreco =" + idTabelaPreco + " " +
                       "AND ((produtos.inativo = 'N') AND (produtos.naoMobile = 'N')) " +
                       "AND ((descricao LIKE '%" + p + "%' )" +
                       "OR (produtos.id LIKE '" + p + "%') " +
                       "OR (codigoAlfanumerico LIKE '%" + p + "%')) " +
                   "ORDER BY descricao " +
                   "LIMIT 100 OFFSET " + page));
    }

    /**
     * Lists active, mobile-enabled products from produtos alone, with no join and no search text.
     * For example, offset 100 returns rows 101 to 200 in descricao order.
     */
    public ArrayList<Produto> listarPagina(int offset) {
        return new ArrayList<>(
            queryList("SELECT * FROM produtos WHERE ((inativo = 'N') AND (naoMobile = 'N')) " +
                    "ORDER BY descricao LIMIT 100 OFFSET " + offset)
        );
    }

    /**
     * Uses the same join and filters as buscarPorTabelaETexto, without the text match. A null
     * idTabelaPreco is concatenated as null, giving = null, which matches no row.
     */
    public ArrayList<Produto> buscarPorTabelaPreco(Integer idTabelaPreco, int offset) {
        return new ArrayList<>(
            queryList("SELECT produtos.*, " +
                    "tabelaPrecoProdutos.valorUnitario, " +
                    "tabelaPrecoProdutos.precoPromocional, " +
                    "tabelaPrecoProdutos.inicioPromocao, " +
                    "tabelaPrecoProdutos.validadePromocao FROM produtos, tabelaPrecoProdutos " +
                    "WHERE produtos.id = tabelaPrecoProdutos.idProduto " +
                    "AND tabelaPrecoProdutos.idTabelaPreco =" + idTabelaPreco + " " +
                    "AND ((produtos.inativo = 'N') " +
                    "AND (produtos.naoMobile = 'N')) " +
                    "ORDER BY descricao " +
                    "LIMIT 100 OFFSET " + offset)
        );
    }

    /**
     * Uses the same three-way LIKE match as buscarPorTabelaETexto, but over produtos alone with no
     * price-table filter. The parameter is reassigned with quotes doubled before it is spliced
     * into the literals. A null pesquisa throws NullPointerException.
     */
    public ArrayList<Produto> buscarPorTexto(String pesquisa, int offset) {
        pesquisa = pesquisa.replace("'", "''");
        return new ArrayList<>(queryList(
               "SELECT * FROM produtos WHERE " +
                   "((inativo = 'N') AND (naoMobile = 'N')) " +
                   "AND (descricao LIKE '%" + pesquisa + "%' " +
                   "OR id LIKE '" + pesquisa + "%' " +
                   "OR codigoAlfanumerico LIKE '%" + pesquisa + "%') " +
                   "ORDER BY descricao " +
                   "LIMIT 100 " +
                   "OFFSET " + offset));
    }

    /**
     * Copies each Produto property into the column of the same name. The cast throws
     * ClassCastException if the Identifiable passed in is not a Produto.
     */
    @Override
    public ContentValues toContentValues(Identifiable identifiable) {
        Produto produto = (Produto) identifiable;
        ContentValues produtoCV = new ContentValues();
        produtoCV.put("id", produto.getId());
        produtoCV.put("codigoBarra", produto.getCodigoBarra());
        produtoCV.put("descricao", produto.getDescricao());
        produtoCV.put("unidade", produto.getUnidade());
        produtoCV.put("codigoAlfanumerico", produto.getCodigoAlfanumerico());
        produtoCV.put("unidadeEmbalagem", produto.getUnidadeEmbalagem());
        produtoCV.put("referencia", produto.getReferencia());
        produtoCV.put("pesoEmbalagem", produto.getPesoEmbalagem());
        produtoCV.put("inativo", produto.getInativo());
        produtoCV.put("naoMobile", produto.getNaoMobile());
        // A null naoEscalonadoPromo is stored as "S", so rows written through this method always
        // have that column set.
        produtoCV.put("naoEscalonadoPromo", produto.getNaoEscalonadoPromo() != null ?
                produto.getNaoEscalonadoPromo() : "S");
        produtoCV.put("precoCusto", produto.getPrecoCusto());
        produtoCV.put("valorUnitario", produto.getValorUnitario());
        produtoCV.put("descontoMaximo", produto.getDescontoMaximo());
        produtoCV.put("precoPromocional", produto.getPrecoPromocional());
        produtoCV.put("inicioPromocao", produto.getInicioPromocao());
        produtoCV.put("validadePromocao", produto.getValidadePromocao());
        produtoCV.put("validadePromocao", produto.getValidadePromocao());
        produtoCV.put("idImagem", produto.getIdImagem());
        produtoCV.put("idTributacao", produto.getIdTributacao());
        produtoCV.put("pesoLiquido", produto.getPesoLiquido());
        produtoCV.put("pesoBruto", produto.getPesoBruto());
        produtoCV.put("naoPermiteFracionada", produto.getNaoPermiteFracionada());
        produtoCV.put("site", produto.getSite());
        produtoCV.put("controlado", produto.getControlado());
        produtoCV.put("percentualComissao", produto.getPercentualComissao());
        produtoCV.put("estoqueNegativo", produto.getEstoqueNegativo());
        produtoCV.put("utilizaDescricaoComplementar", produto.getUtilizaDescricaoComplementar());
        return produtoCV;
    }

    /**
     * Builds a new Produto from column values by the same names toContentValues writes. A key that
     * is absent makes its getAs call return null, so the matching property is set to null. Unlike
     * the write side, no "S" default is applied to naoEscalonadoPromo here.
     */
    @Override
    public Identifiable fromContentValues(ContentValues contentValues) {
        Produto produto = new Produto();
        produto.setId(contentValues.getAsInteger("id"));
        produto.setCodigoBarra(contentValues.getAsString("codigoBarra"));
        produto.setDescricao(contentValues.getAsString("descricao"));
        produto.setUnidade(contentValues.getAsString("unidade"));
        produto.setCodigoAlfanumerico(contentValues.getAsString("codigoAlfanumerico"));
        produto.setUnidadeEmbalagem(contentValues.getAsString("unidadeEmbalagem"));
        produto.setReferencia(contentValues.getAsString("referencia"));
        produto.setPesoEmbalagem(contentValues.getAsDouble("pesoEmbalagem"));
        produto.setInativo(contentValues.getAsString("inativo"));
        produto.setNaoMobile(contentValues.getAsString("naoMobile"));
        produto.setNaoEscalonadoPromo(contentValues.getAsString("naoEscalonadoPromo"));
        produto.setPrecoCusto(contentValues.getAsDouble("precoCusto"));
        produto.setValorUnitario(contentValues.getAsDouble("valorUnitario"));
        produto.setDescontoMaximo(contentValues.getAsDouble("descontoMaximo"));
        produto.setPrecoPromocional(contentValues.getAsDouble("precoPromocional"));
        produto.setInicioPromocao(contentValues.getAsString("inicioPromocao"));
        produto.setValidadePromocao(contentValues.getAsString("validadePromocao"));
        produto.setIdImagem(contentValues.getAsInteger("idImagem"));
        produto.setIdTributacao(contentValues.getAsInteger("idTributacao"));
        produto.setPesoLiquido(contentValues.getAsDouble("pesoLiquido"));
        produto.setPesoBruto(contentValues.getAsDouble("pesoBruto"));
        produto.setNaoPermiteFracionada(contentValues.getAsString("naoPermiteFracionada"));
        produto.setSite(contentValues.getAsString("site"));
        produto.setControlado(contentValues.getAsString("controlado"));
        produto.setPercentualComissao(contentValues.getAsDouble("percentualComissao"));
        produto.setEstoqueNegativo(contentValues.getAsString("estoqueNegativo"));
        produto.setUtilizaDescricaoComplementar(contentValues.getAsString("utilizaDescricaoComplementar"));
        return produto;
    }
}
