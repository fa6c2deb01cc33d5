/*
 * Single-constant enum, NORMAL with Integer id 0, exposing its id and description through the
 * AbstractEnum getters getId and getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum LayoutDanfeNfce implements AbstractEnum<Integer> {

    NORMAL(0, "Normal");

    private final Integer id;
    private final String descricao;

    LayoutDanfeNfce(Integer id, String descricao) {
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
