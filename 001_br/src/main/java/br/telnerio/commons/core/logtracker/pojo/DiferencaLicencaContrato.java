package br.telnerio.commons.core.logtracker.pojo;

import br.telnerio.commons.core.logtracker.retorno.RetornoDesinstalarLicenca;
import br.telnerio.commons.core.logtracker.retorno.RetornoInstalarLicenca;

import java.util.List;

/**
 * Diferenca entre as licencas instaladas e as do contrato, informada pelo servidor de licencas:
 * as que faltam instalar e as que devem ser desinstaladas.
 */
public class DiferencaLicencaContrato {

    private List<RetornoInstalarLicenca> licencasParaInstalar;

    private List<RetornoDesinstalarLicenca> licencasParaDesinstalar;

    /**
     * Activation key of the base licence of the contract, as answered by the licence server (null when absent).
     */
    private String licencaBase;

    public List<RetornoInstalarLicenca> getLicencasParaInstalar() {
        return licencasParaInstalar;
    }

    public void setLicencasParaInstalar(List<RetornoInstalarLicenca> licencasParaInstalar) {
        this.licencasParaInstalar = licencasParaInstalar;
    }

    public List<RetornoDesinstalarLicenca> getLicencasParaDesinstalar() {
        return licencasParaDesinstalar;
    }

    public void setLicencasParaDesinstalar(List<RetornoDesinstalarLicenca> licencasParaDesinstalar) {
        this.licencasParaDesinstalar = licencasParaDesinstalar;
    }

    public String getLicencaBase() {
        return licencaBase;
    }

    public void setLicencaBase(String licencaBase) {
        this.licencaBase = licencaBase;
    }
}
