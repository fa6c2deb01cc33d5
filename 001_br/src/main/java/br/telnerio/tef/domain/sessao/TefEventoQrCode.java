/*
 * Session event to show a QR code from copiaECola text, with a BigDecimal valor; its kind is
 * always QRCODE.
 */
package br.telnerio.tef.domain.sessao;

import java.math.BigDecimal;

public class TefEventoQrCode extends TefEvento {
    private final String copiaECola;
    private final BigDecimal valor;

    public TefEventoQrCode(String copiaECola, BigDecimal valor) {
        this.copiaECola = copiaECola;
        this.valor = valor;
    }

    @Override
    public Tipo getTipo() {
        return Tipo.QRCODE;
    }

    public String getCopiaECola() {
        return copiaECola;
    }

    public BigDecimal getValor() {
        return valor;
    }
}
