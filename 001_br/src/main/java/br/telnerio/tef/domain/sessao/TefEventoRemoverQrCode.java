/*
 * Session event with no data whose kind is always REMOVER_QRCODE.
 */
package br.telnerio.tef.domain.sessao;

public class TefEventoRemoverQrCode extends TefEvento {
    @Override
    public Tipo getTipo() {
        return Tipo.REMOVER_QRCODE;
    }
}
