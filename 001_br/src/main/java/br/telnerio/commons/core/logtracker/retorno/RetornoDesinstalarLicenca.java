/*
 * Holds the pair of keys returned when a license is uninstalled, an uninstall key and an
 * inactivation key; with getters only, they are fixed at construction and stay null under the
 * no-argument constructor.
 */
package br.telnerio.commons.core.logtracker.retorno;

public class RetornoDesinstalarLicenca {

    private String chaveDesinstalacao;

    private String chaveInativacao;

    public RetornoDesinstalarLicenca() {
    }

    public RetornoDesinstalarLicenca(String chaveDesinstalacao, String chaveInativacao) {
        this.chaveDesinstalacao = chaveDesinstalacao;
        this.chaveInativacao = chaveInativacao;
    }

    public String getChaveDesinstalacao() {
        return chaveDesinstalacao;
    }

    public String getChaveInativacao() {
        return chaveInativacao;
    }

}
