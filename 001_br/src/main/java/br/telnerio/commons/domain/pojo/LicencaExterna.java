/*
 * Carries one externally supplied license for a client: the client's tax id and company name, the
 * license text, its activation date and product, and two flags. It has no logic, and every member
 * only stores or returns a value.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.licenca.ProdutoLicenca;

import java.time.LocalDate;

public class LicencaExterna extends AbstractPojoSimplificado {
    private String cnpjCliente;
    private String razaoSocialCliente;
    private String licenca;
    private LocalDate dataAtivacao;
    /**
     * The product is only stored here. Nothing in this class checks it against the license text.
     */
    private ProdutoLicenca produtoLicenca;
    /**
     * Both flags default to false, so a new instance reads as not imported and not critical until
     * they are set.
     */
    private boolean importacaoOK;
    private boolean critica;

    public String getCnpjCliente() {
        return cnpjCliente;
    }

    public void setCnpjCliente(String cnpjCliente) {
        this.cnpjCliente = cnpjCliente;
    }

    public String getRazaoSocialCliente() {
        return razaoSocialCliente;
    }

    public void setRazaoSocialCliente(String razaoSocialCliente) {
        this.razaoSocialCliente = razaoSocialCliente;
    }

    public String getLicenca() {
        return licenca;
    }

    public void setLicenca(String licenca) {
        this.licenca = licenca;
    }

    public LocalDate getDataAtivacao() {
        return dataAtivacao;
    }

    public void setDataAtivacao(LocalDate dataAtivacao) {
        this.dataAtivacao = dataAtivacao;
    }

    public ProdutoLicenca getProdutoLicenca() {
        return produtoLicenca;
    }

    public void setProdutoLicenca(ProdutoLicenca produtoLicenca) {
        this.produtoLicenca = produtoLicenca;
    }

    public boolean isImportacaoOK() {
        return importacaoOK;
    }

    public void setImportacaoOK(boolean importacaoOK) {
        this.importacaoOK = importacaoOK;
    }

    public boolean isCritica() {
        return critica;
    }

    public void setCritica(boolean critica) {
        this.critica = critica;
    }
}
