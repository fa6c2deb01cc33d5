/*
 * Marks a technical sheet entry as a component (id 0) or a parent component (id 1). The ids follow
 * declaration order and each constant has a display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoHierarquiaFichaTecnica implements AbstractEnum<Integer> {

    COMPONENTE(0, "Componente"),
    COMPONENTE_PAI(1, "Componente pai");

    private final Integer id;
    private final String descricao;

    TipoHierarquiaFichaTecnica(Integer id, String descricao) {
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
