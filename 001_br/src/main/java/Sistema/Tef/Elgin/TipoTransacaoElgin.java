/*
 * Lists the payment and administrative transactions for this TEF, each with a
 * TipoFormaPagamentoTef category and a display text fixed at construction. Unlike
 * TipoTransacaoDestaxa, it carries no operation string and has no parcelled debit entry.
 */
package Sistema.Tef.Elgin;

import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;

/**
 * Transacoes do TEF Elgin: pagamentos (com sua forma de pagamento) e funcoes administrativas.
 */
public enum TipoTransacaoElgin {
    DEBITO_VISTA(TipoFormaPagamentoTef.DEBITO, "Débito à vista"),
    DEBITO_PRE_DATADO(TipoFormaPagamentoTef.DEBITO, "Débito pré-datado"),
    CREDITO_VISTA(TipoFormaPagamentoTef.CREDITO, "Crédito à vista"),
    CREDITO_PARCELADO_ADM(TipoFormaPagamentoTef.CREDITO, "Crédito parcelado pela administradora"),
    CREDITO_PARCELADO_LOJA(TipoFormaPagamentoTef.CREDITO, "Crédito parcelado pela loja"),
    PIX(TipoFormaPagamentoTef.PIX, "Pix"),
    /**
     * ESTORNO, REIMPRESSAO and EXTRATO_DIARIO all report OUTROS, so filtering by payment category
     * puts these three administrative functions together.
     */
    ESTORNO(TipoFormaPagamentoTef.OUTROS, "Estorno"),
    REIMPRESSAO(TipoFormaPagamentoTef.OUTROS, "Reimpressão"),
    EXTRATO_DIARIO(TipoFormaPagamentoTef.OUTROS, "Extrato diário");

    private final TipoFormaPagamentoTef formaPagamento;
    private final String descricao;

    TipoTransacaoElgin(TipoFormaPagamentoTef formaPagamento, String descricao) {
        this.formaPagamento = formaPagamento;
        this.descricao = descricao;
    }

    public TipoFormaPagamentoTef getFormaPagamento() {
        return formaPagamento;
    }

    public String getDescricao() {
        return descricao;
    }
}
