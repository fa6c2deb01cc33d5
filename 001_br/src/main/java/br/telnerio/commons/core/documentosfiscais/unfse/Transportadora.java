/*
 * Holds a carrier's data in mutable fields filled through chained com... methods that each return
 * this, starting from novaTransportadora. Two derived getters pass the stored cpfCnpj to CPFCNPJ,
 * one to tell whether it is a CNPJ and one to strip its mask, without changing the stored value.
 */
package br.telnerio.commons.core.documentosfiscais.unfse;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoFrete;
import br.telnerio.commons.core.util.CPFCNPJ;

public class Transportadora {

    private String nome;

    /**
     * Stored exactly as received, mask included if given; isPessoaJuridica and
     * getCpfCnpjAlfaNumerico derive their results from this raw value.
     */
    private String cpfCnpj;

    private String inscricaoEstadual;

    private String placa;

    private String endereco;

    private String codigoIBGEMunicipio;

    private String nomeMunicipio;

    private String uf;

    /**
     * Freight type, kept alongside the carrier's own data.
     */
    private TipoFrete tipoFrete;

    /**
     * Starting point for chained construction, for example
     * novaTransportadora().comNome(nome).comUf(uf), leaving unset fields null.
     */
    public static Transportadora novaTransportadora() {
        return new Transportadora();
    }

    /**
     * True when CPFCNPJ.isCNPJ accepts the stored value; how a null or masked value is treated is
     * decided by CPFCNPJ.
     */
    public boolean isPessoaJuridica() {
        return CPFCNPJ.isCNPJ(cpfCnpj);
    }

    /**
     * Recomputed on every call from the stored value; the field itself keeps any mask.
     */
    public String getCpfCnpjAlfaNumerico() {
        return CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj);
    }

    public String getNome() {
        return nome;
    }

    /**
     * Like every com... setter here, overwrites the field even with null and returns the same
     * instance for chaining.
     */
    public Transportadora comNome(String nome) {
        this.nome = nome;
        return this;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public Transportadora comCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
        return this;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public Transportadora comInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
        return this;
    }

    public String getPlaca() {
        return placa;
    }

    public Transportadora comPlaca(String placa) {
        this.placa = placa;
        return this;
    }

    public String getEndereco() {
        return endereco;
    }

    public Transportadora comEndereco(String endereco) {
        this.endereco = endereco;
        return this;
    }

    public String getCodigoIBGEMunicipio() {
        return codigoIBGEMunicipio;
    }

    public Transportadora comCodigoIBGEMunicipio(String codigoIBGEMunicipio) {
        this.codigoIBGEMunicipio = codigoIBGEMunicipio;
        return this;
    }

    public String getNomeMunicipio() {
        return nomeMunicipio;
    }

    public Transportadora comNomeMunicipio(String nomeMunicipio) {
        this.nomeMunicipio = nomeMunicipio;
        return this;
    }

    public String getUf() {
        return uf;
    }

    public Transportadora comUf(String uf) {
        this.uf = uf;
        return this;
    }

    public TipoFrete getTipoFrete() {
        return tipoFrete;
    }

    public Transportadora comTipoFrete(TipoFrete tipoFrete) {
        this.tipoFrete = tipoFrete;
        return this;
    }
}
