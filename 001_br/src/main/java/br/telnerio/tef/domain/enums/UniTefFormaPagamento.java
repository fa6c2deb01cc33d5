/*
 * Lists the payment options offered to UniTef, each with an id, a display text, a
 * TefFormaPagamento and a TefParcelamento. The boolean helpers read only those two fields, so a
 * caller can group options without checking each constant by name.
 */
package br.telnerio.tef.domain.enums;

/**
 * Formas de pagamento aceitas pelo UniTef
 */
public enum UniTefFormaPagamento implements IEnumTef {
    /**
     * Each constant's third and fourth arguments decide every helper below. For example,
     * CREDITO_PARCELADO_ADMINISTRADORA gives isCredito true and isParcAdm true, while isAvista and
     * isParcelado are false.
     */
    CREDITO_A_VISTA(1, "Crédito à vista", TefFormaPagamento.CREDITO, TefParcelamento.AVISTA),
    CREDITO_PARCELADO_ESTABELECIMENTO(2, "Crédito parcelado estabelecimento", TefFormaPagamento.CREDITO, TefParcelamento.ESTABELECIMENTO),
    CREDITO_PARCELADO_ADMINISTRADORA(3, "Crédito parcelado administradora", TefFormaPagamento.CREDITO, TefParcelamento.ADMINISTRADORA),
    DEBITO_A_VISTA(4, "Débito à vista", TefFormaPagamento.DEBITO, TefParcelamento.AVISTA),
    DEBITO_PRE_DATADO(5, "Débito pré-datado", TefFormaPagamento.DEBITO, TefParcelamento.PRE_DATADO),
    /**
     * DEBITO_PARCELADO and the next constant share DEBITO with ESTABELECIMENTO, so the helpers
     * cannot tell them apart. Only their id and description differ.
     */
    DEBITO_PARCELADO(6, "Débito parcelado", TefFormaPagamento.DEBITO, TefParcelamento.ESTABELECIMENTO),
    DEBITO_PARCELADO_PRIMEIRA_A_VISTA(7, "Débito parcelado com primeira à vista", TefFormaPagamento.DEBITO, TefParcelamento.ESTABELECIMENTO),
    /**
     * VOUCHER, ALIMENTACAO and REFEICAO all map to VOUCHER with AVISTA, so the same helpers treat
     * them the same way.
     */
    VOUCHER(8, "Voucher", TefFormaPagamento.VOUCHER, TefParcelamento.AVISTA),
    ALIMENTACAO(9, "Alimentação", TefFormaPagamento.VOUCHER, TefParcelamento.AVISTA),
    REFEICAO(10, "Refeição", TefFormaPagamento.VOUCHER, TefParcelamento.AVISTA),
    PIX(11, "PIX", TefFormaPagamento.PIX, TefParcelamento.AVISTA),
    CARTEIRA_DIGITAL(12, "Carteira digital", TefFormaPagamento.CARTEIRA_DIGITAL, TefParcelamento.AVISTA);

    private final Integer id;
    private final String descricao;
    private final TefFormaPagamento tefFormaPagamento;
    private final TefParcelamento parcelamento;

    UniTefFormaPagamento(Integer id, String descricao, TefFormaPagamento tefFormaPagamento,
            TefParcelamento parcelamento) {
        this.id = id;
        this.descricao = descricao;
        this.tefFormaPagamento = tefFormaPagamento;
        this.parcelamento = parcelamento;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public TefFormaPagamento getTefFormaPagamento() {
        return tefFormaPagamento;
    }

    public TefParcelamento getParcelamento() {
        return parcelamento;
    }

    /**
     * Compares by identity, which is valid for enum constants. It is true for ids 1 to 3 only.
     */
    public boolean isCredito() {
        return tefFormaPagamento == TefFormaPagamento.CREDITO;
    }

    public boolean isDebito() {
        return tefFormaPagamento == TefFormaPagamento.DEBITO;
    }

    /**
     * True only for PIX and CARTEIRA_DIGITAL. Both are AVISTA, so isAvista is also true for them.
     */
    public boolean isPixOrCarteiraDigital() {
        return tefFormaPagamento == TefFormaPagamento.PIX || tefFormaPagamento == TefFormaPagamento.CARTEIRA_DIGITAL;
    }

    /**
     * Pagamento à vista
     * @return Retorno
     */
    public boolean isAvista() {
        return parcelamento == TefParcelamento.AVISTA;
    }

    /**
     * Parcelado pelo estabelecimento (lojista)
     * @return Retorno
     */
    public boolean isParcelado() {
        // Checks only ESTABELECIMENTO. DEBITO_PRE_DATADO is PRE_DATADO, so it returns false here,
        // in isAvista and in isParcAdm alike.
        return parcelamento == TefParcelamento.ESTABELECIMENTO;
    }

    /**
     * Parcelado pela administradora
     * @return Retorno
     */
    public boolean isParcAdm() {
        return parcelamento == TefParcelamento.ADMINISTRADORA;
    }

    @Override
    public String toString() {
        return descricao;
    }
}
