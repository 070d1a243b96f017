/*
 * Maps ModuloSistema to modulosSistema. Each row carries seq, usuario, acesso, descricao, three
 * menu labels, tipo and the alterar, excluir and incluir flags, with every field except id and seq
 * stored as text. findByUsuario loads the rows for one user, and existsBySeq checks whether a seq
 * is present.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.ModuloSistema;

import java.util.ArrayList;
import java.util.List;

public final class ModuloSistemaDao extends BaseDao<ModuloSistema> {

    @Override
    public final String getTableName() {
        return "modulosSistema";
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final ContentValues toContentValues(final ModuloSistema modulo) {
        final ContentValues values = new ContentValues();
        values.put("id", modulo.getId());
        // sequencia is stored as seq, the only field whose column name differs from its own;
        // existsBySeq queries that column.
        values.put("seq", modulo.sequencia);
        values.put("usuario", modulo.usuario);
        values.put("acesso", modulo.acesso);
        values.put("descricao", modulo.descricao);
        values.put("menu1", modulo.menu1);
        values.put("menu2", modulo.menu2);
        values.put("menu3", modulo.menu3);
        values.put("tipo", modulo.tipo);
        values.put("alterar", modulo.alterar);
        values.put("excluir", modulo.excluir);
        values.put("incluir", modulo.incluir);
        return values;
    }

    public final List<ModuloSistema> findByUsuario(final String usuario) {
        // String.valueOf turns a null usuario into the text null, which is then matched literally.
        // Quotes are doubled, so a name such as O'B stays inside the literal.
        final String usuarioSql = String.valueOf(usuario).replace("'", "''");
        final String sql = "SELECT * FROM modulosSistema WHERE usuario = '" + usuarioSql + "'";
        return new ArrayList<>(queryList(sql));
    }

    public final boolean existsBySeq(final Integer sequencia) {
        // A null sequencia gives seq = null, which no row satisfies, so the check finds nothing.
        final String sql = "select * from modulosSistema where seq = ".concat(String.valueOf(sequencia));
        return exists(sql);
    }

    @Override
    public final ModuloSistema fromContentValues(final ContentValues values) {
        final ModuloSistema entidade = new ModuloSistema();
        entidade.id = values.getAsInteger("id");
        // seq goes back into sequencia, mirroring the rename on write.
        entidade.sequencia = values.getAsInteger("seq");
        entidade.usuario = values.getAsString("usuario");
        entidade.acesso = values.getAsString("acesso");
        entidade.descricao = values.getAsString("descricao");
        entidade.menu1 = values.getAsString("menu1");
        entidade.menu2 = values.getAsString("menu2");
        entidade.menu3 = values.getAsString("menu3");
        entidade.tipo = values.getAsString("tipo");
        entidade.alterar = values.getAsString("alterar");
        entidade.excluir = values.getAsString("excluir");
        entidade.incluir = values.getAsString("incluir");
        return entidade;
    }

}
