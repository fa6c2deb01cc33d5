/*
 * Checked exception that combines the message and cause of Exception with a separately held
 * NfseStub.ExcecaoDetalhesE payload, which is set after construction with setFaultMessage.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri.ws;

import unnamed.StringDecryptor;

public class Infse_SubstituirNfse_ExcecaoDetalhesFault_FaultMessage extends Exception {

    /**
     * No constructor assigns this field, so it is null until set.
     */
    private NfseStub.ExcecaoDetalhesE faultMessage;

    public Infse_SubstituirNfse_ExcecaoDetalhesFault_FaultMessage() {
        // The message is obtained by calling StringDecryptor.decrypt on a constant.
        super(StringDecryptor.decrypt("lJ@VD{qPOWZL]QCW{BE@naJFXG_J}ANDiLcVGEwIy{HD|H~hpWeDv\001"));
    }

    public Infse_SubstituirNfse_ExcecaoDetalhesFault_FaultMessage(java.lang.String s) {
        super(s);
    }

    public Infse_SubstituirNfse_ExcecaoDetalhesFault_FaultMessage(java.lang.String s, java.lang.Throwable ex) {
        super(s, ex);
    }

    public Infse_SubstituirNfse_ExcecaoDetalhesFault_FaultMessage(java.lang.Throwable ex) {
        super(ex);
    }

    /**
     * Replaces any previous payload.
     */
    public void setFaultMessage(NfseStub.ExcecaoDetalhesE msg) {
        faultMessage = msg;
    }

    public NfseStub.ExcecaoDetalhesE getFaultMessage() {
        return faultMessage;
    }
}
