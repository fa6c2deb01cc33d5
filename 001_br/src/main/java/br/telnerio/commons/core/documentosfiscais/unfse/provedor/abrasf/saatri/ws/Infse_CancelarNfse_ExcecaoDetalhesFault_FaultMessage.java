/*
 * Checked exception that carries an NfseStub.ExcecaoDetalhesE payload alongside the usual message
 * and cause. The constructors set only the message and cause, so the payload must be attached
 * afterwards with setFaultMessage.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri.ws;

import unnamed.StringDecryptor;

public class Infse_CancelarNfse_ExcecaoDetalhesFault_FaultMessage extends Exception {

    /**
     * No constructor assigns this, so it is null until setFaultMessage runs.
     */
    private NfseStub.ExcecaoDetalhesE faultMessage;

    public Infse_CancelarNfse_ExcecaoDetalhesFault_FaultMessage() {
        // The message comes from StringDecryptor.decrypt each time this constructor runs.
        super(StringDecryptor.decrypt("mKAWEz`EBFJHIWeBG@haHFVG]J{ALDWLaVAEuIw{JDzH|hnWgDp\001"));
    }

    public Infse_CancelarNfse_ExcecaoDetalhesFault_FaultMessage(java.lang.String s) {
        super(s);
    }

    public Infse_CancelarNfse_ExcecaoDetalhesFault_FaultMessage(java.lang.String s, java.lang.Throwable ex) {
        super(s, ex);
    }

    public Infse_CancelarNfse_ExcecaoDetalhesFault_FaultMessage(java.lang.Throwable ex) {
        super(ex);
    }

    public void setFaultMessage(NfseStub.ExcecaoDetalhesE msg) {
        faultMessage = msg;
    }

    public NfseStub.ExcecaoDetalhesE getFaultMessage() {
        return faultMessage;
    }
}
