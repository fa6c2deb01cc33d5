/*
 * Checked exception that wraps an NfseStub.ExcecaoDetalhesE payload. Construction fixes the
 * message and cause, while the payload is written and read later through setFaultMessage and
 * getFaultMessage.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri.ws;

import unnamed.StringDecryptor;

public class Infse_ConsultarNfsePorFaixa_ExcecaoDetalhesFault_FaultMessage extends Exception {

    /**
     * Not set by any constructor, so a caller that reads it before setFaultMessage gets null.
     */
    private NfseStub.ExcecaoDetalhesE faultMessage;

    public Infse_ConsultarNfsePorFaixa_ExcecaoDetalhesFault_FaultMessage() {
        // Without arguments, the message is whatever StringDecryptor.decrypt returns for this
        // literal.
        super(StringDecryptor.decrypt("Qw}kyF\\w~jft`xeVnjnHckIyiabGAad}[xT\\Ym^tX|@^Ul[lw_Jm@mb}SjB\177\001"));
    }

    public Infse_ConsultarNfsePorFaixa_ExcecaoDetalhesFault_FaultMessage(java.lang.String s) {
        super(s);
    }

    public Infse_ConsultarNfsePorFaixa_ExcecaoDetalhesFault_FaultMessage(java.lang.String s, java.lang.Throwable ex) {
        super(s, ex);
    }

    public Infse_ConsultarNfsePorFaixa_ExcecaoDetalhesFault_FaultMessage(java.lang.Throwable ex) {
        super(ex);
    }

    public void setFaultMessage(NfseStub.ExcecaoDetalhesE msg) {
        faultMessage = msg;
    }

    public NfseStub.ExcecaoDetalhesE getFaultMessage() {
        return faultMessage;
    }
}
