/*
 * Names the five fingers of a hand, with integer ids 1 to 5 (none is 0) and a description for
 * each.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum Dedo implements AbstractEnum<Integer> {

    POLEGAR(1, "Polegar"),
    INDICADOR(2, "Indicador"),
    MEDIO(3, "Medio"),
    ANELAR(4, "Anelar"),
    MINIMO(5, "Minimo");

    private final Integer id;
    private final String descricao;

    Dedo(Integer id, String descricao) {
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
