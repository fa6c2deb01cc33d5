/*
 * Pairs SIMPLES with integer id 0 and COMPOSTO with id 1, each with a label, exposed through the
 * AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCalculoJuros implements AbstractEnum<Integer> {

    SIMPLES(0, "Simples"),
    COMPOSTO(1, "Composto");

    private final Integer id;
    private final String descricao;

    TipoCalculoJuros(Integer id, String descricao) {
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
