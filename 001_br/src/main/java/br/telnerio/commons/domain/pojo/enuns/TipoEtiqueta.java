/*
 * Distinguishes two label kinds, SCRIPT with id 0 and GRAFICO with id 1, and exposes each id and
 * its display text through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEtiqueta implements AbstractEnum<Integer> {

    SCRIPT(0, "Script"),
    GRAFICO(1, "Grafico");

    private final Integer id;
    private final String descricao;

    TipoEtiqueta(Integer id, String descricao) {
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
