/*
 * Extends UniSoapNfse with a tagPrincipal string, fixed at construction, which both subclasses
 * here weave into their envelopes and their reply lookups.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.sigcorp;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;

public class UniSoapNfseSigcorp extends UniSoapNfse {

    protected String tagPrincipal;

    public UniSoapNfseSigcorp(String url, String operacao, String tagPrincipal) {
        super(url, operacao);
        this.tagPrincipal = tagPrincipal;
    }
}
