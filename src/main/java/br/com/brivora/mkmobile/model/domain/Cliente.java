/*
 * Holds one client as exchanged with the server in JSON and kept on the device. Jackson maps each
 * field to its CL_* key, while id and sincronizar are ignored in both directions and exist only
 * locally. equals and hashCode cover the same set of server fields. Cliente$$Parcelable copies
 * every field, including the ignored ones, when a client is passed between screens, and builds it
 * through the implicit no-argument constructor; declaring any other constructor would remove that
 * default.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import org.parceler.Parcel;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

import java.util.Objects;

/**
 * Client row of the clientes table. id is the local key; idMasterKey (CL_CODIGO) is the server's
 * code, which the other tables refer to. Passed between screens through Cliente$$Parcelable.
 */
@Parcel
public class Cliente implements HasTabela {

    /**
     * Not read from JSON, so a freshly parsed client has null here until it is set.
     */
    @JsonIgnore
    private Integer id;

    /**
     * Read and written as CL_CODIGO and compared in equals, so two clients with different server
     * codes never match.
     */
    @JsonProperty("CL_CODIGO")
    private Integer idMasterKey;

    @JsonProperty("CL_NOME")
    private String nome;

    @JsonProperty("CL_FANTASIA")
    private String nomeFantasia;

    /**
     * tipo, cnpj and cpf are plain strings as received; nothing in this class validates or formats
     * them.
     */
    @JsonProperty("CL_TIPO")
    private String tipo;

    @JsonProperty("CL_CNPJ")
    private String cnpj;

    @JsonProperty("CL_CPF")
    private String cpf;

    @JsonProperty("CL_IE")
    private String ie;

    @JsonProperty("CL_ENDERECO")
    private String endereco;

    @JsonProperty("CL_NRO")
    private String numero;

    @JsonProperty("CL_COMPL")
    private String complemento;

    @JsonProperty("CL_BAIRRO")
    private String bairro;

    @JsonProperty("CL_CIDADE")
    private String cidade;

    @JsonProperty("CL_UF")
    private String uf;

    @JsonProperty("CL_CEP")
    private String cep;

    /**
     * pais is the only numeric address field, so it is parcelled with the null marker rather than
     * as a string.
     */
    @JsonProperty("CL_PAIS")
    private Integer pais;

    @JsonProperty("CL_FONE")
    private String fone;

    @JsonProperty("CL_CELULAR")
    private String celular;

    @JsonProperty("CL_FAX")
    private String fax;

    @JsonProperty("CL_EMAIL")
    private String email;

    @JsonProperty("CL_CONTATO")
    private String contato;

    /**
     * inativo, controlaLimite and isentoIPI are kept as strings; this class does not check which
     * values they hold.
     */
    @JsonProperty("CL_INATIVO")
    private String inativo;

    /**
     * Device-only value: Jackson ignores it, and it is excluded from equals and hashCode, so
     * changing it alone never makes a client differ from the server copy.
     */
    @JsonIgnore
    private Integer sincronizar;

    /**
     * situacao holds the number and situacaoDesc the text as sent; both take part in equals.
     */
    @JsonProperty("CL_SITUACAO")
    private Integer situacao;

    @JsonProperty("CL_SITUACAODESC")
    private String situacaoDesc;

    /**
     * The Integer fields mapped from CL_PRACA through CL_FILIAL stay null when the JSON omits
     * their key or sends null, and equals treats two nulls as equal.
     */
    @JsonProperty("CL_PRACA")
    private Integer idPraca;

    @JsonProperty("CL_ATIVIDADE")
    private Integer idAtividade;

    @JsonProperty("CL_FORMAPGTO")
    private Integer idFormaPagamento;

    @JsonProperty("CL_TABPRECO")
    private Integer idTabelaPreco;

    @JsonProperty("CL_TRANSPORTADORA")
    private Integer idTransportadora;

    @JsonProperty("CL_VENDEDOR")
    private Integer idVendedor;

    @JsonProperty("CL_FILIAL")
    private Integer idFilial;

    /**
     * dataFicha and validadeCredito stay as the server's strings with no parsing, so equals
     * compares them as text.
     */
    @JsonProperty("CL_DATAFICHA")
    private String dataFicha;

    /**
     * Boxed Double, so equals uses Double.equals: 0.0 and -0.0 differ, and NaN equals NaN.
     */
    @JsonProperty("CL_LIMITECRED")
    private Double limiteCredito;

    @JsonProperty("CL_VALIDADECRED")
    private String validadeCredito;

    @JsonProperty("CL_CONTROLALIMITE")
    private String controlaLimite;

    @JsonProperty("CL_ISENTOIPI")
    private String isentoIPI;

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * id takes no part in equals or hashCode, so setting it after the object is placed in a hash
     * set does not move it.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdMasterKey() {
        return idMasterKey;
    }

    public void setIdMasterKey(Integer idMasterKey) {
        this.idMasterKey = idMasterKey;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public Integer getPais() {
        return pais;
    }

    public void setPais(Integer pais) {
        this.pais = pais;
    }

    public String getFone() {
        return fone;
    }

    public void setFone(String fone) {
        this.fone = fone;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContato() {
        return contato;
    }

    public void setContato(String contato) {
        this.contato = contato;
    }

    public String getInativo() {
        return inativo;
    }

    public void setInativo(String inativo) {
        this.inativo = inativo;
    }

    public Integer getSincronizar() {
        return sincronizar;
    }

    /**
     * Like setId, this leaves the hash unchanged.
     */
    public void setSincronizar(Integer sincronizar) {
        this.sincronizar = sincronizar;
    }

    public Integer getSituacao() {
        return situacao;
    }

    public void setSituacao(Integer situacao) {
        this.situacao = situacao;
    }

    public String getSituacaoDesc() {
        return situacaoDesc;
    }

    public void setSituacaoDesc(String situacaoDesc) {
        this.situacaoDesc = situacaoDesc;
    }

    public Integer getIdPraca() {
        return idPraca;
    }

    public void setIdPraca(Integer idPraca) {
        this.idPraca = idPraca;
    }

    public Integer getIdAtividade() {
        return idAtividade;
    }

    public void setIdAtividade(Integer idAtividade) {
        this.idAtividade = idAtividade;
    }

    public Integer getIdFormaPagamento() {
        return idFormaPagamento;
    }

    public void setIdFormaPagamento(Integer idFormaPagamento) {
        this.idFormaPagamento = idFormaPagamento;
    }

    public Integer getIdTabelaPreco() {
        return idTabelaPreco;
    }

    public void setIdTabelaPreco(Integer idTabelaPreco) {
        this.idTabelaPreco = idTabelaPreco;
    }

    public Integer getIdTransportadora() {
        return idTransportadora;
    }

    public void setIdTransportadora(Integer idTransportadora) {
        this.idTransportadora = idTransportadora;
    }

    public Integer getIdVendedor() {
        return idVendedor;
    }

    public void setIdVendedor(Integer idVendedor) {
        this.idVendedor = idVendedor;
    }

    public Integer getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Integer idFilial) {
        this.idFilial = idFilial;
    }

    public String getDataFicha() {
        return dataFicha;
    }

    public void setDataFicha(String dataFicha) {
        this.dataFicha = dataFicha;
    }

    public Double getLimiteCredito() {
        return limiteCredito;
    }

    public void setLimiteCredito(Double limiteCredito) {
        this.limiteCredito = limiteCredito;
    }

    public String getValidadeCredito() {
        return validadeCredito;
    }

    public void setValidadeCredito(String validadeCredito) {
        this.validadeCredito = validadeCredito;
    }

    public String getControlaLimite() {
        return controlaLimite;
    }

    public void setControlaLimite(String controlaLimite) {
        this.controlaLimite = controlaLimite;
    }

    public String getIsentoIPI() {
        return isentoIPI;
    }

    public void setIsentoIPI(String isentoIPI) {
        this.isentoIPI = isentoIPI;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.CLIENTES;
    }

    /**
     * Compares the server's data only: the local id and the pending-upload flag are left out, so a
     * pulled client equals its stored row when nothing changed on the server.
     */
    @Override
    public boolean equals(Object o) {
        // A subclass instance is never equal, because getClass is compared rather than instanceof.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Cliente c = (Cliente) o;
        // The fields follow declaration order, minus id and sincronizar. A new server field must
        // be added both here and in hashCode.
        return Objects.equals(idMasterKey, c.idMasterKey)
                && Objects.equals(nome, c.nome)
                && Objects.equals(nomeFantasia, c.nomeFantasia)
                && Objects.equals(tipo, c.tipo)
                && Objects.equals(cnpj, c.cnpj)
                && Objects.equals(cpf, c.cpf)
                && Objects.equals(ie, c.ie)
                && Objects.equals(endereco, c.endereco)
                && Objects.equals(numero, c.numero)
                && Objects.equals(complemento, c.complemento)
                && Objects.equals(bairro, c.bairro)
                && Objects.equals(cidade, c.cidade)
                && Objects.equals(uf, c.uf)
                && Objects.equals(cep, c.cep)
                && Objects.equals(pais, c.pais)
                && Objects.equals(fone, c.fone)
                && Objects.equals(celular, c.celular)
                && Objects.equals(fax, c.fax)
                && Objects.equals(email, c.email)
                && Objects.equals(contato, c.contato)
                && Objects.equals(inativo, c.inativo)
                && Objects.equals(situacao, c.situacao)
                && Objects.equals(situacaoDesc, c.situacaoDesc)
                && Objects.equals(idPraca, c.idPraca)
                && Objects.equals(idAtividade, c.idAtividade)
                && Objects.equals(idFormaPagamento, c.idFormaPagamento)
                && Objects.equals(idTabelaPreco, c.idTabelaPreco)
                && Objects.equals(idTransportadora, c.idTransportadora)
                && Objects.equals(idVendedor, c.idVendedor)
                && Objects.equals(idFilial, c.idFilial)
                && Objects.equals(dataFicha, c.dataFicha)
                && Objects.equals(limiteCredito, c.limiteCredito)
                && Objects.equals(validadeCredito, c.validadeCredito)
                && Objects.equals(controlaLimite, c.controlaLimite)
                && Objects.equals(isentoIPI, c.isentoIPI);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal clients hash alike. For example, two
        // copies that differ only in id give the same hash, and a HashSet holding the stored row
        // reports contains as true for the pulled copy.
        return Objects.hash(idMasterKey, nome, nomeFantasia, tipo, cnpj, cpf, ie, endereco, numero, complemento, bairro, cidade, uf, cep, pais, fone, celular, fax, email, contato, inativo, situacao, situacaoDesc, idPraca, idAtividade, idFormaPagamento, idTabelaPreco, idTransportadora, idVendedor, idFilial, dataFicha, limiteCredito, validadeCredito, controlaLimite, isentoIPI);
    }

}
