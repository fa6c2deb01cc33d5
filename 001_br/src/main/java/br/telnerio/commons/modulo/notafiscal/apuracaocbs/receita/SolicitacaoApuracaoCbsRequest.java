/*
 * Request that carries only a return URL, set in the constructor and replaceable through its
 * setter, on top of what UniRestRequest provides.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class SolicitacaoApuracaoCbsRequest extends UniRestRequest {
    private String urlRetorno;

    public SolicitacaoApuracaoCbsRequest(String urlRetorno) {
        this.urlRetorno = urlRetorno;
    }

    public String getUrlRetorno() {
        return this.urlRetorno;
    }

    public void setUrlRetorno(String urlRetorno) {
        this.urlRetorno = urlRetorno;
    }
}
