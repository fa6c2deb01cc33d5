/*
 * Jackson mapping of a ReceitaWS CNPJ lookup response, converted by getContribuinte into the
 * shared Contribuinte type. Because of ignoreUnknown, extra response fields are dropped instead of
 * failing the parse. Because of NON_NULL, fields left null are left out when the object is written
 * back to JSON. The conversion copies address and identity fields one to one, strips the postal
 * code down to digits and derives an inactive flag from the registration situation. It does not
 * look at status, message or the activity list.
 */
package br.telnerio.commons.core.receitaws.pojo;

import br.telnerio.commons.core.documentosfiscais.util.Contribuinte;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Retorno da consulta de um CNPJ na ReceitaWS.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceitaConsultaContribuinte {

    /**
     * getContribuinte never reads status or message, so a caller has to check status itself before
     * converting an error response.
     */
    @JsonProperty("status")
    private String status;
    @JsonProperty("message")
    private String message;
    @JsonProperty("cnpj")
    private String cnpj;
    @JsonProperty("nome")
    private String nome;
    @JsonProperty("fantasia")
    private String fantasia;
    /**
     * The opening date stays a raw string and is passed to setDataFundacao without any parsing or
     * format check.
     */
    @JsonProperty("abertura")
    private String abertura;
    /**
     * Compared against ATIVA in getContribuinte, ignoring case and surrounding spaces.
     */
    @JsonProperty("situacao")
    private String situacao;
    @JsonProperty("logradouro")
    private String logradouro;
    @JsonProperty("numero")
    private String numero;
    @JsonProperty("complemento")
    private String complemento;
    @JsonProperty("bairro")
    private String bairro;
    @JsonProperty("municipio")
    private String municipio;
    @JsonProperty("uf")
    private String uf;
    /**
     * May arrive with punctuation. getContribuinte strips that, but this getter returns it
     * unchanged.
     */
    @JsonProperty("cep")
    private String cep;
    @JsonProperty("email")
    private String email;
    @JsonProperty("telefone")
    private String telefone;
    /**
     * Mapped for reading only; getContribuinte does not copy the activity list.
     */
    @JsonProperty("atividade_principal")
    private List<AtividadePrincipal> atividadePrincipal;

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("cnpj")
    public String getCnpj() {
        return cnpj;
    }

    @JsonProperty("cnpj")
    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    @JsonProperty("nome")
    public String getNome() {
        return nome;
    }

    @JsonProperty("nome")
    public void setNome(String nome) {
        this.nome = nome;
    }

    @JsonProperty("fantasia")
    public String getFantasia() {
        return fantasia;
    }

    @JsonProperty("fantasia")
    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    @JsonProperty("abertura")
    public String getAbertura() {
        return abertura;
    }

    @JsonProperty("abertura")
    public void setAbertura(String abertura) {
        this.abertura = abertura;
    }

    @JsonProperty("situacao")
    public String getSituacao() {
        return situacao;
    }

    @JsonProperty("situacao")
    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    @JsonProperty("logradouro")
    public String getLogradouro() {
        return logradouro;
    }

    @JsonProperty("logradouro")
    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    @JsonProperty("numero")
    public String getNumero() {
        return numero;
    }

    @JsonProperty("numero")
    public void setNumero(String numero) {
        this.numero = numero;
    }

    @JsonProperty("complemento")
    public String getComplemento() {
        return complemento;
    }

    @JsonProperty("complemento")
    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    @JsonProperty("bairro")
    public String getBairro() {
        return bairro;
    }

    @JsonProperty("bairro")
    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    @JsonProperty("municipio")
    public String getMunicipio() {
        return municipio;
    }

    @JsonProperty("municipio")
    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    @JsonProperty("uf")
    public String getUf() {
        return uf;
    }

    @JsonProperty("uf")
    public void setUf(String uf) {
        this.uf = uf;
    }

    @JsonProperty("cep")
    public String getCep() {
        return cep;
    }

    @JsonProperty("cep")
    public void setCep(String cep) {
        this.cep = cep;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("telefone")
    public String getTelefone() {
        return telefone;
    }

    @JsonProperty("telefone")
    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    @JsonProperty("atividade_principal")
    public List<AtividadePrincipal> getAtividadePrincipal() {
        return atividadePrincipal;
    }

    @JsonProperty("atividade_principal")
    public void setAtividadePrincipal(List<AtividadePrincipal> atividadePrincipal) {
        this.atividadePrincipal = atividadePrincipal;
    }

    /**
     * Os dados do retorno como Contribuinte; inativo quando a situacao cadastral nao e ATIVA.
     */
    @JsonIgnore
    public Contribuinte getContribuinte() {
        // Builds a new Contribuinte on every call, so changes to the result never reach this
        // object. @JsonIgnore keeps this getter from showing up as a contribuinte property in
        // serialized JSON.
        Contribuinte contribuinte = new Contribuinte();
        contribuinte.setCNPJ(cnpj);
        contribuinte.setRazaoSocial(nome);
        contribuinte.setFantasia(fantasia);
        contribuinte.setEndereco(logradouro);
        contribuinte.setNumero(numero);
        contribuinte.setComplemento(complemento);
        contribuinte.setBairro(bairro);
        contribuinte.setMunicipio(municipio);
        contribuinte.setUF(uf);
        // Every non-digit is removed, so "01.001-000" becomes "01001000". A null CEP stays null
        // instead of failing in replaceAll.
        contribuinte.setCEP(cep == null ? null : cep.replaceAll("\\D", ""));
        contribuinte.setEmail(email);
        contribuinte.setTelefone(telefone);
        contribuinte.setDataFundacao(abertura);
        // A null situacao counts as active (false). " ativa " trims and matches, giving false. Any
        // other value, such as "BAIXADA", gives true.
        contribuinte.setInativo(situacao != null && !"ATIVA".equalsIgnoreCase(situacao.trim()));
        return contribuinte;
    }
}
