/*
 * Holds the one date type used to control lots, FABRICACAO with id 0, and exposes its id and
 * description through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoDataControleLote implements AbstractEnum<Integer> {

    FABRICACAO(0, "Fabricacao");

    private final Integer id;
    private final String descricao;

    TipoDataControleLote(Integer id, String descricao) {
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
