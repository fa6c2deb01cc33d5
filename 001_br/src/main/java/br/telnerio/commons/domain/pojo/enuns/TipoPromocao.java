/*
 * Holds two promotion kinds, PRAZO (0) and VALOR (1), each carrying a description through the
 * AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPromocao implements AbstractEnum<Integer> {

    PRAZO(0, "Prazo"),
    VALOR(1, "Valor");

    private final Integer id;
    private final String descricao;

    TipoPromocao(Integer id, String descricao) {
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
