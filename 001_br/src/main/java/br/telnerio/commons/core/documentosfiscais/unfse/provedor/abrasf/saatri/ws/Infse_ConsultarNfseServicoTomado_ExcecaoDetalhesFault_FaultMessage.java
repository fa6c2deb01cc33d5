/*
 * Checked exception that pairs the message and cause of Exception with an
 * NfseStub.ExcecaoDetalhesE payload. The payload is never set during construction and must be
 * supplied later through setFaultMessage.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri.ws;

import unnamed.StringDecryptor;

public class Infse_ConsultarNfseServicoTomado_ExcecaoDetalhesFault_FaultMessage extends Exception {

    /**
     * Holds whatever object was last passed to setFaultMessage, including null.
     */
    private NfseStub.ExcecaoDetalhesE faultMessage;

    public Infse_ConsultarNfseServicoTomado_ExcecaoDetalhesFault_FaultMessage() {
        // The message is produced by StringDecryptor.decrypt each time this constructor runs.
        super(StringDecryptor.decrypt("lJ@VD{aJCW[I]EXkSWSvTVDL^KjJTE^JZa~FdGcJIAzDeLoVSEcIe{TDhHjh|WiDB\001"));
    }

    public Infse_ConsultarNfseServicoTomado_ExcecaoDetalhesFault_FaultMessage(java.lang.String s) {
        super(s);
    }

    public Infse_ConsultarNfseServicoTomado_ExcecaoDetalhesFault_FaultMessage(java.lang.String s, java.lang.Throwable ex) {
        super(s, ex);
    }

    public Infse_ConsultarNfseServicoTomado_ExcecaoDetalhesFault_FaultMessage(java.lang.Throwable ex) {
        super(ex);
    }

    public void setFaultMessage(NfseStub.ExcecaoDetalhesE msg) {
        faultMessage = msg;
    }

    public NfseStub.ExcecaoDetalhesE getFaultMessage() {
        return faultMessage;
    }
}
