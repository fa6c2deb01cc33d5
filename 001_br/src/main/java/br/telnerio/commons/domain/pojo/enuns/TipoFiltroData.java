/*
 * Picks which date a filter uses, EMISSAO (id 0) or ENTRADASAIDA (id 1), and carries only that id
 * and a display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFiltroData implements AbstractEnum<Integer> {

    EMISSAO(0, "Emissao"),
    ENTRADASAIDA(1, "Entradasaida");

    private final Integer id;
    private final String descricao;

    TipoFiltroData(Integer id, String descricao) {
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
