/*
 * Checked exception that carries an NfseStub.ExcecaoDetalhesE alongside the message and cause. The
 * payload is attached after construction via setFaultMessage.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri.ws;

import unnamed.StringDecryptor;

public class Infse_GerarNfse_ExcecaoDetalhesFault_FaultMessage extends Exception {

    /**
     * Left null by all four constructors.
     */
    private NfseStub.ExcecaoDetalhesE faultMessage;

    public Infse_GerarNfse_ExcecaoDetalhesFault_FaultMessage() {
        // The default message is obtained from StringDecryptor.decrypt on a fixed literal.
        super(StringDecryptor.decrypt("]{qguJTqntmZ~f~KAmdqctlPianx`pxRU`[`oSRaParqKfZs\001"));
    }

    public Infse_GerarNfse_ExcecaoDetalhesFault_FaultMessage(java.lang.String s) {
        super(s);
    }

    public Infse_GerarNfse_ExcecaoDetalhesFault_FaultMessage(java.lang.String s, java.lang.Throwable ex) {
        super(s, ex);
    }

    public Infse_GerarNfse_ExcecaoDetalhesFault_FaultMessage(java.lang.Throwable ex) {
        super(ex);
    }

    /**
     * Overwrites any earlier payload, and null is accepted.
     */
    public void setFaultMessage(NfseStub.ExcecaoDetalhesE msg) {
        faultMessage = msg;
    }

    public NfseStub.ExcecaoDetalhesE getFaultMessage() {
        return faultMessage;
    }
}
