/*
 * Maps a Filial to the filiais table and back, field by field, with renames such as fantasia to
 * nomeFantasia and cgc to cnpj. Writing fills defaults for some null fields. Reading copies the
 * columns as stored, so those defaults are not undone.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Filial;

public final class FilialDao extends BaseDao<Filial> {

    @Override
    public final String getTableName() {
        return "filiais";
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final ContentValues toContentValues(final Filial filial) {
        final ContentValues values = new ContentValues();
        values.put("id", filial.getId());
        values.put("nomeFantasia", filial.fantasia);
        values.put("razaoSocial", filial.razaoSocial);
        values.put("endereco", filial.endereco);
        values.put("bairro", filial.bairro);
        // A null cidade or uf is stored as Lajeado and RS, so reading that row back returns those
        // values, not null.
        values.put("cidade", filial.cidade == null ? "Lajeado" : filial.cidade);
        values.put("uf", filial.uf == null ? "RS" : filial.uf);
        values.put("cep", filial.cep);
        values.put("fone", filial.fone);
        values.put("fax", filial.fax);
        // cnpj and ie get an empty string in place of NULL, while the other optional fields stay
        // NULL when unset.
        values.put("cnpj", filial.cgc != null ? filial.cgc : "");
        values.put("ie", filial.ie != null ? filial.ie : "");
        values.put("email", filial.email);
        values.put("complemento", filial.complemento);
        values.put("numero", filial.numero);
        values.put("cpf", filial.cpf);
        return values;
    }

    @Override
    public final Filial fromContentValues(final ContentValues values) {
        final Filial entidade = new Filial();
        entidade.id = values.getAsInteger("id");
        entidade.fantasia = values.getAsString("nomeFantasia");
        entidade.razaoSocial = values.getAsString("razaoSocial");
        entidade.endereco = values.getAsString("endereco");
        entidade.bairro = values.getAsString("bairro");
        entidade.cidade = values.getAsString("cidade");
        entidade.uf = values.getAsString("uf");
        entidade.cep = values.getAsString("cep");
        entidade.fone = values.getAsString("fone");
        entidade.fax = values.getAsString("fax");
        // The cnpj column goes back into the field cgc, the counterpart of the rename in
        // toContentValues.
        entidade.cgc = values.getAsString("cnpj");
        entidade.ie = values.getAsString("ie");
        entidade.email = values.getAsString("email");
        entidade.complemento = values.getAsString("complemento");
        entidade.numero = values.getAsString("numero");
        entidade.cpf = values.getAsString("cpf");
        return entidade;
    }

}
