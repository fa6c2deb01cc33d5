/*
 * Serializable result of a license installation, holding the installation and activation keys plus
 * the licensee's company name and CNPJ, the license name, weight, CPF variation, trial end date
 * and license identifier. The two keys can be set only through the two-argument constructor, since
 * they have no setters, and the no-argument constructor leaves them null. Every other field is
 * filled through its setter after construction.
 */
package br.telnerio.commons.core.logtracker.retorno;

import java.io.Serializable;
import java.time.LocalDate;

public class RetornoInstalarLicenca implements Serializable {

    private static final long serialVersionUID = 1L;

    private String razaoSocial;

    private String cnpj;

    private String chaveInstalacao;

    private String chaveAtivacao;

    private String nomeLicenca;

    /**
     * Defaults to 0 when setPeso is never called.
     */
    private int peso;

    private String variacaoCPF;

    /**
     * Null unless set; LocalDate is serializable, so the date travels with the object.
     */
    private LocalDate dataFimDegustacao;

    private String identificadorLicenca;

    public RetornoInstalarLicenca() {
    }

    public RetornoInstalarLicenca(String chaveInstalacao, String chaveAtivacao) {
        this.chaveInstalacao = chaveInstalacao;
        this.chaveAtivacao = chaveAtivacao;
    }

    public String getChaveInstalacao() {
        return chaveInstalacao;
    }

    public String getChaveAtivacao() {
        return chaveAtivacao;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public int getPeso() {
        return peso;
    }

    public void setPeso(int peso) {
        this.peso = peso;
    }

    public String getVariacaoCPF() {
        return variacaoCPF;
    }

    public void setVariacaoCPF(String variacaoCPF) {
        this.variacaoCPF = variacaoCPF;
    }

    public LocalDate getDataFimDegustacao() {
        return dataFimDegustacao;
    }

    public void setDataFimDegustacao(LocalDate dataFimDegustacao) {
        this.dataFimDegustacao = dataFimDegustacao;
    }

    public String getNomeLicenca() {
        return nomeLicenca;
    }

    public void setNomeLicenca(String nomeLicenca) {
        this.nomeLicenca = nomeLicenca;
    }

    public String getIdentificadorLicenca() {
        return identificadorLicenca;
    }

    public void setIdentificadorLicenca(String identificadorLicenca) {
        this.identificadorLicenca = identificadorLicenca;
    }
}
