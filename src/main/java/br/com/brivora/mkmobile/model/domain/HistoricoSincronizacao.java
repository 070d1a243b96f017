/*
 * Holds one sync-run record as plain fields, with no JSON annotations and no logic beyond getters,
 * setters and its table tag.
 */
package br.com.brivora.mkmobile.model.domain;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

/**
 * One sync run of a table (historicoSincronizacoes): data is "yyyy-MM-dd HH:mm:ss", idSincronizacao a
 * TabelaSistema codigo.
 */
public class HistoricoSincronizacao implements HasTabela {

    private Integer id;

    /**
     * In the stated format, the larger time units come first, so comparing two of these strings
     * orders the runs in time.
     */
    private String data;

    private Integer quantidade;

    private Integer idUsuario;

    private Integer idSincronizacao;

    public HistoricoSincronizacao() {
    }

    /**
     * Arguments follow field order id, data, quantidade, idUsuario, idSincronizacao; four are
     * Integer, so swapping two of them still compiles.
     */
    public HistoricoSincronizacao(Integer id, String data, Integer quantidade, Integer idUsuario, Integer idSincronizacao) {
        this.id = id;
        this.data = data;
        this.quantidade = quantidade;
        this.idUsuario = idUsuario;
        this.idSincronizacao = idSincronizacao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        this.quantidade = quantidade;
    }

    public Integer getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Integer idUsuario) {
        this.idUsuario = idUsuario;
    }

    public Integer getIdSincronizacao() {
        return idSincronizacao;
    }

    public void setIdSincronizacao(Integer idSincronizacao) {
        this.idSincronizacao = idSincronizacao;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.HISTORICO;
    }
}
