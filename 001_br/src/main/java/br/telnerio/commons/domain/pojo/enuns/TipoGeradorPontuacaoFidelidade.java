/*
 * Selects what generates loyalty points, a product (id 0) or a payment method (id 1), and exposes
 * only the id and display text of each choice.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoGeradorPontuacaoFidelidade implements AbstractEnum<Integer> {

    PRODUTO(0, "Produto"),
    MEIO_PAGAMENTO(1, "Meio pagamento");

    private final Integer id;
    private final String descricao;

    TipoGeradorPontuacaoFidelidade(Integer id, String descricao) {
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
