/*
 * Request object that adds a service name and a data string to the UniRestRequest base, both given
 * to the constructor and replaceable through setters.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class EnviaRecebeDadosIMendesRequest extends UniRestRequest {

    private String nomeServico;
    private String dados;

    /**
     * Runs the base no-argument constructor first, then stores both strings as given, with no null
     * or empty check.
     */
    public EnviaRecebeDadosIMendesRequest(String nomeServico, String dados) {
        super();
        this.nomeServico = nomeServico;
        this.dados = dados;
    }

    public String getNomeServico() {
        return nomeServico;
    }

    public void setNomeServico(String nomeServico) {
        this.nomeServico = nomeServico;
    }

    public String getDados() {
        return dados;
    }

    public void setDados(String dados) {
        this.dados = dados;
    }

}
