/*
 * Tells whether a unit of measure counts hours (id 0) or quantity (id 1), with the id and
 * descricao read through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoValorUnidadeMedida implements AbstractEnum<Integer> {

    HORA(0, "Hora"),
    QUANTIDADE(1, "Quantidade");

    private final Integer id;
    private final String descricao;

    TipoValorUnidadeMedida(Integer id, String descricao) {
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
