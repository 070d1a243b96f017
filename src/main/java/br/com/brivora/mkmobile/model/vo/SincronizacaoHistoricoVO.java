/*
 * Holds an entry with id, a date string, a quantity, a user id, idSincronizacao and a name. The
 * @Parcel annotation lets the Parceler wrapper in this package copy it through Android parcels. It
 * reports its id and the HISTORICO table through HasTabela and otherwise offers plain getters and
 * setters.
 */
package br.com.brivora.mkmobile.model.vo;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

import org.parceler.Parcel;

/**
 * The wrapper gets and sets these fields by their name strings, such as "idSincronizacao", so
 * renaming a field here needs the same change in the wrapper's write and read.
 */
@Parcel
public class SincronizacaoHistoricoVO implements HasTabela {

    /*==============================================================================
      Fields
    ==============================================================================*/

    private Integer        id;
    private String         data;
    private Integer        quantidade;
    private Integer        idUsuario;
    private Integer        idSincronizacao;
    private String         nome;

    /*==============================================================================
      Ctor
    ==============================================================================*/

    SincronizacaoHistoricoVO() {

    }

    /**
     * The package-private no-argument constructor serves the wrapper's read method, which creates
     * an empty instance and fills its fields afterwards. Here quantidade, idUsuario and
     * idSincronizacao are adjacent Integers, so swapped arguments still compile, and this order
     * differs from the wrapper's field order.
     */
    public SincronizacaoHistoricoVO(Integer id,
                                    String data,
                                    Integer quantidade,
                                    Integer idUsuario,
                                    Integer idSincronizacao,
                                    String nome) {

        this.id = id;
        this.data = data;
        this.quantidade = quantidade;
        this.idUsuario = idUsuario;
        this.idSincronizacao = idSincronizacao;
        this.nome = nome;
    }

    /*==============================================================================
      Getters/Setters
    ==============================================================================*/

    @Override
    public Integer getId() {

        return id;
    }

    /**
     * Changes the value getId reports through HasTabela.
     */
    public void setId(Integer id) {

        this.id = id;
    }

    @Override
    public TabelaSistema getTabela() {

        return TabelaSistema.HISTORICO;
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

    public String getNome() {

        return nome;
    }

    public void setNome(String nome) {

        this.nome = nome;
    }
}
