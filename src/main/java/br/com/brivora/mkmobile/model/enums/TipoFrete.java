/*
 * Freight types, each with a display text returned by toString and a separate public codigo
 * string. For example, EMITENTEP displays as "Próprio Emitente", while its codigo is "EmitenteP".
 */
package br.com.brivora.mkmobile.model.enums;

public enum TipoFrete {

    EMITENTE("Contratação Emitente", "Emitente"),
    DESTINATARIO("Contratação Destinatário", "Destinatário"),
    TERCEIROS("Contratação Terceiros", "Terceiros"),
    EMITENTEP("Próprio Emitente", "EmitenteP"),
    DESTINATARIOP("Próprio Destinatário", "DestinatárioP"),
    SEM_FRETE("Sem frete", "Sem frete");

    private final String descricao;
    public final String codigo;

    /**
     * Arguments come as display text first, then code, the reverse of how the fields are declared.
     */
    TipoFrete(String descricao, String codigo){

        this.descricao = descricao;
        this.codigo = codigo;
    }

    @Override
    public String toString() {
        return descricao;
    }
}
