/*
 * Lists the payment types a TEF transaction can report, each with a numeric id and a display text
 * that toString also returns.
 */
package br.telnerio.tef.domain.enums;

/**
 * Forma de pagamento retornada pela transação TEF
 */
public enum TefFormaPagamento implements IEnumTef {
    /**
     * Ids start at 1 here, while the other shown TEF enums start at 0, so zero is not a valid id
     * for this type.
     */
    CREDITO(1, "Crédito"),
    DEBITO(2, "Débito"),
    VOUCHER(3, "Voucher"),
    PIX(4, "PIX"),
    CARTEIRA_DIGITAL(5, "Carteira digital");

    private final Integer id;
    private final String descricao;

    TefFormaPagamento(Integer id, String descricao) {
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
