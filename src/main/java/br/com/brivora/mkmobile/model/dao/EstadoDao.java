/*
 * Maps an EstadoCidade to the estados table and back. uf is stored as sigla, descricao as nome,
 * and selecionado is stored as well. findAll is overridden to sort by that nome column.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.EstadoCidade;

import java.util.ArrayList;
import java.util.List;

public final class EstadoDao extends BaseDao<EstadoCidade> {

    @Override
    public final String getTableName() {
        return "estados";
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final ContentValues toContentValues(final EstadoCidade estado) {
        final ContentValues values = new ContentValues();
        values.put("id", estado.getId());
        values.put("sigla", estado.uf);
        values.put("nome", estado.descricao);
        values.put("selecionado", estado.selecionado);
        return values;
    }

    @Override
    public final List<EstadoCidade> findAll() {
        // Sorting on nome, which holds descricao, returns the states in alphabetical order of
        // description. Copying into a new ArrayList gives the caller a list of its own.
        final String sql = "SELECT * FROM estados ORDER BY nome";
        return new ArrayList<>(queryList(sql));
    }

    @Override
    public final EstadoCidade fromContentValues(final ContentValues values) {
        final EstadoCidade entidade = new EstadoCidade();
        entidade.id = values.getAsInteger("id");
        entidade.uf = values.getAsString("sigla");
        entidade.descricao = values.getAsString("nome");
        // selecionado is read with getAsInteger, so the flag is held as an integer, and a NULL
        // column gives null.
        entidade.selecionado = values.getAsInteger("selecionado");
        return entidade;
    }

}
