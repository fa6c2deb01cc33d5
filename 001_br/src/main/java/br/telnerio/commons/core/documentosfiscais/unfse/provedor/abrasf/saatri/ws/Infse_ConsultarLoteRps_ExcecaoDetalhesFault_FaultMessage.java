/*
 * Checked exception whose detail object, an NfseStub.ExcecaoDetalhesE, is stored apart from the
 * message and cause. The four constructors mirror those of Exception, and the detail is attached
 * afterwards through the setter.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri.ws;

import unnamed.StringDecryptor;

public class Infse_ConsultarLoteRps_ExcecaoDetalhesFault_FaultMessage extends Exception {

    /**
     * Null until setFaultMessage is called; getFaultMessage returns whatever was last set.
     */
    private NfseStub.ExcecaoDetalhesE faultMessage;

    public Infse_ConsultarLoteRps_ExcecaoDetalhesFault_FaultMessage() {
        // The default message is computed by StringDecryptor.decrypt at construction.
        super(StringDecryptor.decrypt("mKAWEz`KBVZH\\DYh[QRv@VlaDFZGYJ\177ApDkLeVEEyI{{ND~H`hrWcDt\001"));
    }

    public Infse_ConsultarLoteRps_ExcecaoDetalhesFault_FaultMessage(java.lang.String s) {
        super(s);
    }

    public Infse_ConsultarLoteRps_ExcecaoDetalhesFault_FaultMessage(java.lang.String s, java.lang.Throwable ex) {
        super(s, ex);
    }

    public Infse_ConsultarLoteRps_ExcecaoDetalhesFault_FaultMessage(java.lang.Throwable ex) {
        super(ex);
    }

    public void setFaultMessage(NfseStub.ExcecaoDetalhesE msg) {
        faultMessage = msg;
    }

    public NfseStub.ExcecaoDetalhesE getFaultMessage() {
        return faultMessage;
    }
}
