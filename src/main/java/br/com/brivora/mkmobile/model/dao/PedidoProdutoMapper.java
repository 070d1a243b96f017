/*
 * Maps PedidoProduto order items to the pedidoProdutos table and keeps their grade rows in step.
 * insert and update are routed through insertWithGrades and updateWithGrades. Each of these saves
 * the item through BaseDao first, then replaces its pedidoProdutoGrades rows using
 * PedidoProdutoGradeMapper. Loading runs the other way: fromContentValues rebuilds the item and
 * then queries its grades by idPedidoProduto, so every item read triggers one extra grade query.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.PedidoProdutoGrade;

import java.util.ArrayList;
import java.util.List;

public final class PedidoProdutoMapper extends BaseDao {

	@Override
	public ContentValues toContentValues(Identifiable newIdentifiable) {
		final ContentValues contentValues = new ContentValues();
		PedidoProduto pedidoProduto = (PedidoProduto) newIdentifiable;

		contentValues.put("id", pedidoProduto.getId());
		contentValues.put("idSequencia", pedidoProduto.getIdSequencia());
		contentValues.put("idPedidoMasterKey", pedidoProduto.getIdPedidoMasterKey());
		contentValues.put("quantidade", pedidoProduto.getQuantidade());
		contentValues.put("descricao", pedidoProduto.getDescricao());
		contentValues.put("valorDesconto", pedidoProduto.getValorDesconto());
		contentValues.put("percDesconto", pedidoProduto.getPercDesconto());
		contentValues.put("descontoEscalonado", pedidoProduto.getDescontoEscalonado());
		contentValues.put("valorUnitario", pedidoProduto.getValorUnitario());
		contentValues.put("qtdEmbalagem", pedidoProduto.getQtdEmbalagem());
		// The getter is getQtdUnitaria but the column is qtdUnidade, and fromContentValues reads
		// it back under that same key.
		contentValues.put("qtdUnidade", pedidoProduto.getQtdUnitaria());
		contentValues.put("mva", pedidoProduto.getMva());
		contentValues.put("aliquotaSt", pedidoProduto.getAliquotaSt());
		contentValues.put("base", pedidoProduto.getBase());
		contentValues.put("valorSt", pedidoProduto.getValorSt());
		contentValues.put("aliquotaIcms", pedidoProduto.getAliquotaIcms());
		contentValues.put("qtdDevolucao", pedidoProduto.getQtdDevolucao());
		contentValues.put("qtdEstoque", pedidoProduto.getQtdEstoque());
		contentValues.put("valorFlex", pedidoProduto.getValorFlex());
		contentValues.put("valorTotal", pedidoProduto.getValorTotal());
		contentValues.put("idPedido", pedidoProduto.getIdPedido());
		contentValues.put("idProduto", pedidoProduto.getIdProduto());
		contentValues.put("idTabelaPreco", pedidoProduto.getIdTabelaPreco());
		contentValues.put("descricaoComplementar", pedidoProduto.getDescricaoComplementar());
		contentValues.put("aliquotaIPI", pedidoProduto.getAliquotaIPI());
		contentValues.put("baseIPI", pedidoProduto.getBaseIPI());
		contentValues.put("valorIPI", pedidoProduto.getValorIPI());
		
		return contentValues;
	}

	/**
	 * Because insert and update are overridden, code that holds this mapper as a BaseDao still
	 * saves the grades along with the item.
	 */
	@Override
	public long insert(Identifiable newIdentifiable) {
		return insertWithGrades((PedidoProduto) newIdentifiable);
	}

	@Override
	public void update(Identifiable newIdentifiable) {
		updateWithGrades((PedidoProduto) newIdentifiable);
	}
	
	public long insertWithGrades(final PedidoProduto item) {
        // super.insert bypasses the override above. Calling insert here instead would recurse back
        // into insertWithGrades.
        final long savedId = super.insert(item);
        // The returned long id is narrowed to int to become the grades' idPedidoProduto, so an id
        // above Integer.MAX_VALUE would wrap.
        saveGrades((int) savedId, item.getGrades());
        return savedId;
    }

    public void updateWithGrades(PedidoProduto item) {
        super.update(item);
        // The grades are keyed by item.getId(), so the item must already carry its stored id when
        // updated.
        saveGrades(item.getId(), item.getGrades());
    }

	// Replaces the stored grades of the item; grades without quantity are not saved
	private static void saveGrades(int pedidoProdutoId, List<PedidoProdutoGrade> grades) {
		// A null or empty list leaves existing grade rows untouched. Only a non-empty list
		// triggers the delete and reinsert.
		if (grades != null && grades.size() > 0) {
			PedidoProdutoGradeMapper gradeMapper = new PedidoProdutoGradeMapper();
			// All old rows for the item are removed first, so a grade that has been dropped from
			// the list also disappears from the table.
			gradeMapper.deleteWhere("idPedidoProduto = " + pedidoProdutoId);
			for (PedidoProdutoGrade grade : grades) {
				// Entries with a null or zero quantity are skipped. For example, quantities 2.0,
				// 0.0 and null save only the first. Setting an entry to zero therefore removes its
				// previously stored row.
				if(grade.getQuantidade() != null && grade.getQuantidade() != 0) {
					// The foreign key is written onto each grade object the caller passed in,
					// before that grade is inserted.
					grade.setIdPedidoProduto(pedidoProdutoId);
					gradeMapper.insert(grade);
				}
			}
		}
	}
	
	public ArrayList<PedidoProduto> findByPedidoId(Integer idPedido) {
		// idPedido is concatenated into the SQL. A null id gives "idPedido = null", which SQL
		// never treats as true, so the list comes back empty.
		return new ArrayList<PedidoProduto>(queryList("SELECT * FROM pedidoProdutos WHERE idPedido = " + idPedido));
	}
	
	@Override
	public Identifiable fromContentValues(ContentValues contentValues) {
		PedidoProduto p = new PedidoProduto();
		p.setId(contentValues.getAsInteger("id"));
		p.setIdSequencia(contentValues.getAsInteger("idSequencia"));
		p.setIdPedidoMasterKey(contentValues.getAsInteger("idPedidoMasterKey"));
		p.setQuantidade(contentValues.getAsDouble("quantidade"));
		// The loaded quantity doubles as the amount already deducted from stock, the same as in
		// the grade mappers.
		p.setQuantidadeJaBaixadaNoEstoque(p.getQuantidade());
		p.setDescricao(contentValues.getAsString("descricao"));
		p.setValorDesconto(contentValues.getAsDouble("valorDesconto"));
		p.setPercDesconto(contentValues.getAsDouble("percDesconto"));
		p.setDescontoEscalonado(contentValues.getAsDouble("descontoEscalonado"));
		p.setValorUnitario(contentValues.getAsDouble("valorUnitario"));
		p.setQtdEmbalagem(contentValues.getAsDouble("qtdEmbalagem"));
		p.setQtdUnitaria(contentValues.getAsDouble("qtdUnidade"));
		p.setMva(contentValues.getAsDouble("mva"));
		p.setAliquotaSt(contentValues.getAsDouble("aliquotaSt"));
		p.setBase(contentValues.getAsDouble("base"));
		p.setValorSt(contentValues.getAsDouble("valorSt"));
		p.setAliquotaIcms(contentValues.getAsDouble("aliquotaIcms"));
		p.setQtdDevolucao(contentValues.getAsDouble("qtdDevolucao"));
		p.setQtdEstoque(contentValues.getAsDouble("qtdEstoque"));
		p.setValorFlex(contentValues.getAsDouble("valorFlex"));
		p.setValorTotal(contentValues.getAsDouble("valorTotal"));
		p.setIdPedido(contentValues.getAsInteger("idPedido"));
		p.setIdProduto(contentValues.getAsInteger("idProduto"));
		p.setIdTabelaPreco(contentValues.getAsInteger("idTabelaPreco"));
		p.setDescricaoComplementar(contentValues.getAsString("descricaoComplementar"));
		p.setAliquotaIPI(contentValues.getAsDouble("aliquotaIPI"));
		p.setBaseIPI(contentValues.getAsDouble("baseIPI"));
		p.setValorIPI(contentValues.getAsDouble("valorIPI"));
		
		// Grades are fetched one item at a time, so loading n items runs n extra queries. A null
		// id builds "idPedidoProduto = null" and finds no grades.
		PedidoProdutoGradeMapper pedidoProdutoGradeDao = new PedidoProdutoGradeMapper();
		p.setGrades(pedidoProdutoGradeDao.findWhere("idPedidoProduto = " + p.getId()));
		return p;
	}

	@Override
	public String getTableName() {
		return "pedidoProdutos";
	}

	@Override
	public String getIdColumn() {
		return "id";
	}

}
