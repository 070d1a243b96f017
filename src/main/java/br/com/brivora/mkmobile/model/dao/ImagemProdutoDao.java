/*
 * Maps ImagemProduto, an id and an imagem string, to imagensProdutos; findAny fetches a single
 * arbitrary row.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.ImagemProduto;

public final class ImagemProdutoDao extends BaseDao<ImagemProduto> {

    @Override
    public final String getTableName() {
        return "imagensProdutos";
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final ContentValues toContentValues(final ImagemProduto entity) {
        final ContentValues values = new ContentValues();
        values.put("id", entity.getId());
        values.put("imagem", entity.getImagem());
        return values;
    }

    public final ImagemProduto findAny() {
        // Only id is selected, so this query never reads the imagem column. A row mapped through
        // fromContentValues has no imagem key, and getAsString then gives null.
        final String sql = "SELECT id FROM imagensProdutos LIMIT 1";
        return findFirst(sql);
    }

    @Override
    public final ImagemProduto fromContentValues(final ContentValues values) {
        final ImagemProduto entidade = new ImagemProduto();
        entidade.setId(values.getAsInteger("id"));
        entidade.setImagem(values.getAsString("imagem"));
        return entidade;
    }

}
