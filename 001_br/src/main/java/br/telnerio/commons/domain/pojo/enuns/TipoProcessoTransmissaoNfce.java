/*
 * Holds two transmission actions, AUTORIZAR (0) and CANCELAR (1), exposed through the AbstractEnum
 * getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoProcessoTransmissaoNfce implements AbstractEnum<Integer> {

    AUTORIZAR(0, "Autorizar"),
    CANCELAR(1, "Cancelar");

    private final Integer id;
    private final String descricao;

    TipoProcessoTransmissaoNfce(Integer id, String descricao) {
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

    /**
     * Returns the same text as getDescricao, so CANCELAR's title is "Cancelar"; changing a
     * description changes its title too.
     */
    public String getTitulo() {
        return getDescricao();
    }
}
