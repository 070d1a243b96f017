/*
 * Maps a branch record from FL_ JSON columns onto sixteen public fields and ties it to the FILIAIS
 * table, with FL_CODIGO as the id. equals and hashCode cover exactly those sixteen fields in the
 * same order. Two instances therefore match only when every field, null included, is equal, and
 * equal instances always get equal hashes.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class Filial implements HasTabela {

    @JsonProperty("FL_CODIGO")
    public Integer id;
    @JsonProperty("FL_FANTASIA")
    public String fantasia;
    @JsonProperty("FL_RSOCIAL")
    public String razaoSocial;
    @JsonProperty("FL_ENDERECO")
    public String endereco;
    @JsonProperty("FL_BAIRRO")
    public String bairro;
    @JsonProperty("FL_CIDADE")
    public String cidade;
    @JsonProperty("FL_UF")
    public String uf;
    @JsonProperty("FL_CEP")
    public String cep;
    @JsonProperty("FL_FONE")
    public String fone;
    @JsonProperty("FL_FAX")
    public String fax;
    @JsonProperty("FL_CGC")
    public String cgc;
    @JsonProperty("FL_IE")
    public String ie;
    @JsonProperty("FL_EMAIL")
    public String email;
    @JsonProperty("FL_COMPL")
    public String complemento;
    @JsonProperty("FL_NRO")
    public String numero;
    @JsonProperty("FL_CPF")
    public String cpf;

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * @return Tabela referente ao objeto.
     */
    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.FILIAIS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain Filial.
        if (o == null || getClass() != o.getClass()) return false;

        Filial d = (Filial) o;

        // Each clause reads: if this field is non-null it must equal the other's, otherwise the
        // other's must be null too. Example: id null on both sides makes the inner test false, and
        // negated that is true. id 5 against null makes the inner test true, negated false, and
        // the && chain stops there with false.
        return !(id != null ? !id.equals(d.id) : d.id != null) && !(fantasia != null ? !fantasia.equals(d.fantasia) : d.fantasia != null)
                && !(razaoSocial != null ? !razaoSocial.equals(d.razaoSocial) : d.razaoSocial != null) && !(endereco != null ? !endereco.equals(d.endereco) : d.endereco != null)
                && !(bairro != null ? !bairro.equals(d.bairro) : d.bairro != null) && !(cidade != null ? !cidade.equals(d.cidade) : d.cidade != null)
                && !(uf != null ? !uf.equals(d.uf) : d.uf != null) && !(cep != null ? !cep.equals(d.cep) : d.cep != null)
                && !(fone != null ? !fone.equals(d.fone) : d.fone != null) && !(fax != null ? !fax.equals(d.fax) : d.fax != null)
                && !(cgc != null ? !cgc.equals(d.cgc) : d.cgc != null) && !(ie != null ? !ie.equals(d.ie) : d.ie != null)
                && !(email != null ? !email.equals(d.email) : d.email != null) && !(complemento != null ? !complemento.equals(d.complemento) : d.complemento != null)
                && !(numero != null ? !numero.equals(d.numero) : d.numero != null) && !(cpf != null ? !cpf.equals(d.cpf) : d.cpf != null);

    }

    /**
     * Folds the same sixteen fields as equals, multiplying the running value by 31 before adding
     * each one, and counts null as 0. An instance with every field null hashes to 0, and the int
     * simply wraps on overflow. Adding or removing a field here needs the same change in equals.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (fantasia != null ? fantasia.hashCode() : 0);
        result = 31 * result + (razaoSocial != null ? razaoSocial.hashCode() : 0);
        result = 31 * result + (endereco != null ? endereco.hashCode() : 0);
        result = 31 * result + (bairro != null ? bairro.hashCode() : 0);
        result = 31 * result + (cidade != null ? cidade.hashCode() : 0);
        result = 31 * result + (uf != null ? uf.hashCode() : 0);
        result = 31 * result + (cep != null ? cep.hashCode() : 0);
        result = 31 * result + (fone != null ? fone.hashCode() : 0);
        result = 31 * result + (fax != null ? fax.hashCode() : 0);
        result = 31 * result + (cgc != null ? cgc.hashCode() : 0);
        result = 31 * result + (ie != null ? ie.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (complemento != null ? complemento.hashCode() : 0);
        result = 31 * result + (numero != null ? numero.hashCode() : 0);
        result = 31 * result + (cpf != null ? cpf.hashCode() : 0);
        return result;
    }
}
