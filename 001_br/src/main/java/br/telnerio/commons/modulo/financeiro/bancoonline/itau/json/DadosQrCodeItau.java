/*
 * Holds one key string for QR-code data; the empty constructor leaves it null for JSON binding and
 * the other sets it directly.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

public class DadosQrCodeItau {

    public String chave;

    public DadosQrCodeItau() {
    }

    public DadosQrCodeItau(String chave) {
        this.chave = chave;
    }

    public String getChave() {
        return this.chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }
}
