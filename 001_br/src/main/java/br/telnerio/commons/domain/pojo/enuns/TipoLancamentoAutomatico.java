/*
 * Automatic charge modes with ids 0 to 3: fixed value, minimum consumption, percentage, or value
 * per person. The enum stores only the mode's id and display text, not any amount.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoLancamentoAutomatico implements AbstractEnum<Integer> {

    VALOR(0, "Valor"),
    CONSUMO_MINIMO(1, "Consumo minimo"),
    PERCENTUAL(2, "Percentual"),
    VALOR_POR_PESSOA(3, "Valor por pessoa");

    private final Integer id;
    private final String descricao;

    TipoLancamentoAutomatico(Integer id, String descricao) {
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
