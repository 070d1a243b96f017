/*
 * Converts Taxation records to and from tributacoes rows and finds the rate row for a taxation
 * code and state. Each row carries ICMS, MVA, ST and IPI percentages as doubles.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Taxation;

public final class TributacaoMapper extends BaseDao {
    public static TributacaoMapper instance;

    @Override
    public final ContentValues toContentValues(Identifiable value) {
        Taxation tributacao = (Taxation) value;
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", tributacao.getId());
        contentValues.put("tributacao", tributacao.taxation);
        contentValues.put("UF", tributacao.state);
        contentValues.put("percentualICMS", tributacao.icmsPercent);
        // Field and column names cross here: substitutionPercent goes to MVA and substitutionIcms
        // to percentualST, and fromContentValues reads them back the same way.
        contentValues.put("MVA", tributacao.substitutionPercent);
        contentValues.put("percentualST", tributacao.substitutionIcms);
        contentValues.put("percentualIPI", tributacao.ipiPercent);
        return contentValues;
    }

    public Taxation findByTributacaoAndUF(Integer id, String state) {
        // Quotes in the state are doubled for the string literal. A null state skips escaping and
        // is written as the text null inside quotes, so only a UF stored as that text would match.
        // LIMIT 1 keeps one row if several match.
        if (state != null) state = state.replace("'", "''");
        return (Taxation) this.findFirst("SELECT * FROM tributacoes WHERE tributacao = " + id + " AND UF = '" + state + "' LIMIT 1");
    }

    @Override
    public final Identifiable fromContentValues(ContentValues values) {
        Taxation tributacao = new Taxation();
        tributacao.key = values.getAsInteger("id");
        tributacao.taxation = values.getAsInteger("tributacao");
        tributacao.state = values.getAsString("UF");
        tributacao.icmsPercent = values.getAsDouble("percentualICMS");
        tributacao.substitutionPercent = values.getAsDouble("MVA");
        tributacao.substitutionIcms = values.getAsDouble("percentualST");
        tributacao.ipiPercent = values.getAsDouble("percentualIPI");
        return tributacao;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "tributacoes";
    }
}
