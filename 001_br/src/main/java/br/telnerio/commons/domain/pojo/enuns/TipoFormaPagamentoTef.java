/*
 * Lists payment forms with fixed ids that skip 1, 7 and 8 and are not in declaration order, so
 * ordinal() differs from getId(). For example, CREDITO has ordinal 0 but id 3, and NAO_DEFINIDO
 * has ordinal 6 but id 0.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFormaPagamentoTef implements AbstractEnum<Integer> {

    CREDITO(3, "Credito"),
    DEBITO(2, "Debito"),
    PIX(5, "Pix"),
    CARTEIRA_DIGITAL(6, "Carteira digital"),
    OUTROS(9, "Outros"),
    VOUCHER(4, "Voucher"),
    NAO_DEFINIDO(0, "Nao definido");

    private final Integer id;
    private final String descricao;

    TipoFormaPagamentoTef(Integer id, String descricao) {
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
}
