/*
 * Serializable holder for an installation request result: the end client's name and CNPJ, a main
 * license and a list of further licenses.
 */
package br.telnerio.commons.core.logtracker.retorno;

import java.io.Serializable;
import java.util.List;

public class RetornoPedidoInstalacao implements Serializable {

    private String razaoSocialClienteFinal;
    private String cnpjClienteFinal;

    /**
     * Java serialization writes these license references too, so RetornoInstalarLicenca must
     * itself be serializable for this object to serialize.
     */
    private RetornoInstalarLicenca licencaPrincipal;

    private List<RetornoInstalarLicenca> licencas;

    public String getRazaoSocialClienteFinal() {
        return razaoSocialClienteFinal;
    }

    public String getCnpjClienteFinal() {
        return cnpjClienteFinal;
    }

    public RetornoInstalarLicenca getLicencaPrincipal() {
        return licencaPrincipal;
    }

    public List<RetornoInstalarLicenca> getLicencas() {
        return licencas;
    }

    public void setRazaoSocialClienteFinal(String razaoSocialClienteFinal) {
        this.razaoSocialClienteFinal = razaoSocialClienteFinal;
    }

    public void setCnpjClienteFinal(String cnpjClienteFinal) {
        this.cnpjClienteFinal = cnpjClienteFinal;
    }

    public void setLicencaPrincipal(RetornoInstalarLicenca licencaPrincipal) {
        this.licencaPrincipal = licencaPrincipal;
    }

    /**
     * Stores the list passed in, not a copy, so later changes made through either reference are
     * seen by getLicencas.
     */
    public void setLicencas(List<RetornoInstalarLicenca> licencas) {
        this.licencas = licencas;
    }
}
