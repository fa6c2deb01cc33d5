/*
 * Selects whether a breakdown is expressed as a quantity (id 0) or a percentage (id 1), and
 * exposes each id and display text through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFichaTecnicaDesagregacao implements AbstractEnum<Integer> {

    QUANTIDADE(0, "Quantidade"),
    PERCENTUAL(1, "Percentual");

    private final Integer id;
    private final String descricao;

    TipoFichaTecnicaDesagregacao(Integer id, String descricao) {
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
