/*
 * Holds two report detail levels, ANALITICO (0) and SINTETICO (1), exposed through the
 * AbstractEnum id and description getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRelatorio implements AbstractEnum<Integer> {

    ANALITICO(0, "Analitico"),
    SINTETICO(1, "Sintetico");

    private final Integer id;
    private final String descricao;

    TipoRelatorio(Integer id, String descricao) {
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
