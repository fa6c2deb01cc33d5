/*
 * Lists the transaction kinds this TEF integration can request, each pairing a
 * TipoFormaPagamentoTef category with a display text and an operation string from
 * DestaxaClient.IIiiIiiIIiIi, fixed when the enum class initializes. Callers read all three
 * through the getters, and no value changes after construction.
 */
package Sistema.Tef.Destaxa;

import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;

/**
 * Transacoes TEF oferecidas pelo cliente Destaxa, com a forma de pagamento e a operacao enviada ao cliente.
 */
public enum TipoTransacaoDestaxa {
    /**
     * Several constants share one TipoFormaPagamentoTef value; for example, the three debit kinds
     * all map to DEBITO. That category alone cannot tell them apart, so use the constant itself or
     * getOperacao.
     */
    DEBITO_VISTA(TipoFormaPagamentoTef.DEBITO, "Débito à vista", DestaxaClient.IIiiIiiIIiIi("")),
    DEBITO_PRE_DATADO(TipoFormaPagamentoTef.DEBITO, "Débito pré-datado", DestaxaClient.IIiiIiiIIiIi("")),
    DEBITO_PARCELADO(TipoFormaPagamentoTef.DEBITO, "Débito parcelado", DestaxaClient.IIiiIiiIIiIi("")),
    CREDITO_VISTA(TipoFormaPagamentoTef.CREDITO, "Crédito à vista", DestaxaClient.IIiiIiiIIiIi("")),
    CREDITO_PARCELADO_ADM(TipoFormaPagamentoTef.CREDITO, "Crédito parcelado pela administradora", DestaxaClient.IIiiIiiIIiIi("")),
    CREDITO_PARCELADO_LOJA(TipoFormaPagamentoTef.CREDITO, "Crédito parcelado pela loja", DestaxaClient.IIiiIiiIIiIi("")),
    PIX(TipoFormaPagamentoTef.PIX, "Pix", DestaxaClient.IIiiIiiIIiIi("")),
    /**
     * The reversal has no payment category of its own and is reported as OUTROS.
     */
    ESTORNO(TipoFormaPagamentoTef.OUTROS, "Estorno", DestaxaClient.IIiiIiiIIiIi(""));

    private final TipoFormaPagamentoTef formaPagamento;
    private final String descricao;
    private final String operacao;

    TipoTransacaoDestaxa(TipoFormaPagamentoTef formaPagamento, String descricao, String operacao) {
        this.formaPagamento = formaPagamento;
        this.descricao = descricao;
        this.operacao = operacao;
    }

    public TipoFormaPagamentoTef getFormaPagamento() {
        return formaPagamento;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getOperacao() {
        return operacao;
    }
}
