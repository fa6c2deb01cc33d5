/*
 * Lists the installment types a TEF transaction can use, each with a numeric id and a display text
 * that toString also returns.
 */
package br.telnerio.tef.domain.enums;

/**
 * Tipo de parcelamento da transação TEF
 */
public enum TefParcelamento implements IEnumTef {
    AVISTA(0, "À vista"),
    /**
     * UniTefFormaPagamento maps credit installments by the establishment and both debit
     * installment entries to this constant.
     */
    ESTABELECIMENTO(1, "Parcelado estabelecimento"),
    ADMINISTRADORA(2, "Parcelado administradora"),
    PRE_DATADO(3, "Pré-datado");

    private final Integer id;
    private final String descricao;

    TefParcelamento(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    @Override
    public String toString() {
        return descricao;
    }
}
