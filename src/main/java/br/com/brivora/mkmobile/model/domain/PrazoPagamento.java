/*
 * Holds one payment term, in days, for a form of payment, and averages the days over a list of
 * terms.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public final class PrazoPagamento implements HasTabela {

    public Integer id;

    @JsonProperty("PR_FORMAPGTO")
    public Integer formaPagamento;

    @JsonProperty("PR_DIAS")
    public Integer dias;

    @Override
    public final Integer getId() {
        return id;
    }

    /**
     * @return Tabela referente ao objeto.
     */
    @Override
    public final TabelaSistema getTabela() {
        return null;
    }

    /**
     * Sums dias and divides by the list size; a null or empty list gives 0. Example: terms of 30,
     * 60 and 90 days give 180 / 3 = 60.0. Each prazo and its dias must be non-null, since unboxing
     * null throws.
     */
    public static double mediaDias(List<PrazoPagamento> prazos) {
        double dias = 0;

        if (prazos != null && prazos.size() > 0) {
            for (PrazoPagamento prazo : prazos) {
                dias += prazo.dias;
            }

            dias /= prazos.size();
        }

        return dias;
    }
}
