/*
 * Mutable holder for one payment of an order: an identifier, the amount, the amount to give change
 * for, the payment means and an optional transaction record of type TefTransacaoDTO; every field
 * starts null.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido.pagamento;

import java.math.BigDecimal;

public class PedidoPagamentoDTO {

    private String uuid;

    private BigDecimal valor;

    private BigDecimal trocoPara;

    private MeioPagamento meioPagamento;

    /**
     * Holds the reference it is given, so changes made through the object returned by
     * getTefTransacao show up in this payment too; it stays null when never set.
     */
    private TefTransacaoDTO tefTransacao;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getTrocoPara() {
        return trocoPara;
    }

    public void setTrocoPara(BigDecimal trocoPara) {
        this.trocoPara = trocoPara;
    }

    public MeioPagamento getMeioPagamento() {
        return meioPagamento;
    }

    public void setMeioPagamento(MeioPagamento meioPagamento) {
        this.meioPagamento = meioPagamento;
    }

    public TefTransacaoDTO getTefTransacao() {
        return tefTransacao;
    }

    public void setTefTransacao(TefTransacaoDTO tefTransacao) {
        this.tefTransacao = tefTransacao;
    }
}
