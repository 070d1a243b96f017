/*
 * Maps a per-user module permission record from MS_ columns to the MODULOS_SISTEMA table. Identity
 * rests on the MS_SEQ sequence alone: equals and hashCode ignore every other field. Two records
 * with the same sequencia therefore collapse into a single entry in a Set or a map key, even when
 * user, access or menu fields differ.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class ModuloSistema implements HasTabela {

    public static final Integer[] codigosAcesso = {223, 189, 72, 124, 125, 239, 173, 219, 252, 259};

    public Integer id;

    @JsonProperty("MS_SEQ")
    public Integer sequencia;

    @JsonProperty("MS_USUARIO")
    public String usuario;

    @JsonProperty("MS_ACESSO")
    public String acesso;

    @JsonProperty("MS_DESCR")
    public String descricao;

    @JsonProperty("MS_MENU1")
    public String menu1;

    @JsonProperty("MS_MENU2")
    public String menu2;

    @JsonProperty("MS_MENU3")
    public String menu3;

    @JsonProperty("MS_TIPO")
    public String tipo;

    @JsonProperty("MS_ALTERAR")
    public String alterar;

    @JsonProperty("MS_EXCLUIR")
    public String excluir;

    @JsonProperty("MS_INCLUIR")
    public String incluir;

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * @return Tabela referente ao objeto.
     */
    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.MODULOS_SISTEMA;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof lets a subclass instance compare equal. Two instances with null sequencia are
        // equal, because Objects.equals treats two nulls as equal.
        return o instanceof ModuloSistema && Objects.equals(sequencia, ((ModuloSistema) o).sequencia);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null sequencia, which keeps it consistent with equals.
        return Objects.hashCode(sequencia);
    }
}
