/*
 * Reply to boleto registration with a user message, number, remark and nested QrCodeBB, filled
 * only by reflective field access since no setters exist.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.envioBoleto;

import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.BBResponse;

public class EnvioBoletoBBResponse extends BBResponse {
    private String mensagemUsuario;
    private String numero;
    private String observacao;
    private QrCodeBB qrCode;

    public String getMensagemUsuario() {
        return mensagemUsuario;
    }

    public String getNumero() {
        return numero;
    }

    public String getObservacao() {
        return observacao;
    }

    /**
     * Returns the held QrCodeBB itself, whose setters can change this response's Pix data in
     * place.
     */
    public QrCodeBB getQrCode() {
        return qrCode;
    }

}
