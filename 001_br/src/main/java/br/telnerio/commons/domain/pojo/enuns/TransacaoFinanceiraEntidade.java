/*
 * Parties that process a financial transaction, the company itself or external processors, each
 * with an Integer id, plus a check for the digital-wallet ones.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TransacaoFinanceiraEntidade implements AbstractEnum<Integer> {

    PROPRIO(0, "Proprio"),
    MERCADOPAGO(1, "Mercadopago"),
    PAGSEGURO(2, "Pagseguro"),
    CIELO(3, "Cielo"),
    OUTROS(4, "Outros");

    private final Integer id;
    private final String descricao;

    TransacaoFinanceiraEntidade(Integer id, String descricao) {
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

    /**
     * True only for MERCADOPAGO and PAGSEGURO; PROPRIO, CIELO and OUTROS return false.
     */
    public boolean isCarteiraDigital() {
        return this == MERCADOPAGO || this == PAGSEGURO;
    }
}
