/*
 * Four stock-balance categories, with ids 0 to 3: below zero, zero, outside the limit and above
 * zero. No threshold logic lives in this type.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusSaldoEstoqueProduto implements AbstractEnum<Integer> {

    MENOR_ZERO(0, "Menor zero"),
    ZERO(1, "Zero"),
    FORA_DO_LIMITE(2, "Fora do limite"),
    MAIOR_ZERO(3, "Maior zero");

    private final Integer id;
    private final String descricao;

    StatusSaldoEstoqueProduto(Integer id, String descricao) {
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
