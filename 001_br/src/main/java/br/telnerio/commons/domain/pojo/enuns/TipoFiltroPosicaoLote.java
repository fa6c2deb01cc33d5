/*
 * Three filters for a lot position, by period (0), expired (1) and not expired (2), with ids in
 * declaration order and a display text for each.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFiltroPosicaoLote implements AbstractEnum<Integer> {

    POR_PERIODO(0, "Por periodo"),
    VENCIDOS(1, "Vencidos"),
    NAO_VENCIDOS(2, "Nao vencidos");

    private final Integer id;
    private final String descricao;

    TipoFiltroPosicaoLote(Integer id, String descricao) {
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
