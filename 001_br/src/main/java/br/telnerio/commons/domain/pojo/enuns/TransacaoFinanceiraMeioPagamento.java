/*
 * Payment methods for a financial transaction, a DEFAULT entry at id 0 followed by boleto, credit
 * card, debit card and Pix at ids 1 to 4, each with a descricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TransacaoFinanceiraMeioPagamento implements AbstractEnum<Integer> {

    DEFAULT(0, "Default"),
    BOLETO(1, "Boleto"),
    CARTAO_CREDITO(2, "Cartao credito"),
    CARTAO_DEBITO(3, "Cartao debito"),
    PIX(4, "Pix");

    private final Integer id;
    private final String descricao;

    TransacaoFinanceiraMeioPagamento(Integer id, String descricao) {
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
