package br.telnerio.commons.core.logtracker.retorno;

import br.telnerio.commons.core.logtracker.pojo.InfoLicenca;

import java.util.List;

/**
 * Retorno do servidor de licencas para uma reinstalacao: as licencas a instalar e as licencas combo.
 */
public class RetornoReinstalacao {

    private List<RetornoInstalarLicenca> licencas;

    private List<InfoLicenca> licencasCombo;

    public List<RetornoInstalarLicenca> getLicencas() {
        return licencas;
    }

    public void setLicencas(List<RetornoInstalarLicenca> licencas) {
        this.licencas = licencas;
    }

    public List<InfoLicenca> getLicencasCombo() {
        return licencasCombo;
    }

    public void setLicencasCombo(List<InfoLicenca> licencasCombo) {
        this.licencasCombo = licencasCombo;
    }
}
