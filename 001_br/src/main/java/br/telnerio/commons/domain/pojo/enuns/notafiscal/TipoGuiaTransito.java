/*
 * Enumerates the kinds of transit guide, GTA through GUIA_FLORESTAL, with explicit Integer ids
 * running 1 to 7 in declaration order, so no constant has id 0.
 */
package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoGuiaTransito implements AbstractEnum<Integer> {

    GTA(1, "Gta"),
    TTA(2, "Tta"),
    DTA(3, "Dta"),
    ATV(4, "Atv"),
    PTV(5, "Ptv"),
    GTV(6, "Gtv"),
    GUIA_FLORESTAL(7, "Guia florestal");

    private final Integer id;
    private final String descricao;

    TipoGuiaTransito(Integer id, String descricao) {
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
