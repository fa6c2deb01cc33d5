/*
 * Holds a pending transaction's host NSU, transaction date-time and confirmed flag on top of the
 * TefTransacaoPendente base. getNomeArquivo joins the three values in a fixed order, and
 * decodeArray reads them back in that same order.
 */
package br.telnerio.tef.infraestrutura.destaxa;

import br.telnerio.tef.domain.model.TefTransacaoPendente;

import java.time.LocalDateTime;

class DestaxaTransacaoPendente extends TefTransacaoPendente {

    private String nsuHost;
    private LocalDateTime dataHoraTransacao;
    private boolean confirmada;

    public String getNsuHost() {
        return nsuHost;
    }

    public void setNsuHost(String nsuHost) {
        this.nsuHost = nsuHost;
    }

    public LocalDateTime getDataHoraTransacao() {
        return dataHoraTransacao;
    }

    public void setDataHoraTransacao(LocalDateTime dataHoraTransacao) {
        this.dataHoraTransacao = dataHoraTransacao;
    }

    public boolean isConfirmada() {
        return confirmada;
    }

    public void setConfirmada(boolean confirmada) {
        this.confirmada = confirmada;
    }

    @Override
    public String getNomeArquivo() {
        return join(new String[]{
                nsuHost,
                toString(getDataHoraTransacao()),
                toString(confirmada)
        });
    }

    @Override
    protected void decodeArray(String[] parametros, int coluna) {
        nsuHost = parametros[coluna++];
        dataHoraTransacao = toDateTime(parametros[coluna++]);
        confirmada = toBoolean(parametros[coluna++]);
    }
}
