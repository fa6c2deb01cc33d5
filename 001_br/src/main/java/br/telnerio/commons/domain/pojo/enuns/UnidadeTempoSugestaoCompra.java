/*
 * Time unit for purchase suggestions, with MESES as the sole constant at id 0; the id and
 * descricao are read through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum UnidadeTempoSugestaoCompra implements AbstractEnum<Integer> {

    MESES(0, "Meses");

    private final Integer id;
    private final String descricao;

    UnidadeTempoSugestaoCompra(Integer id, String descricao) {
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
