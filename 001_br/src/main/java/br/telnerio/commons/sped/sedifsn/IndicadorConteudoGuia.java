/*
 * Maps the guide indicator to its code, "0" for SEM_GUIA and "1" for COM_GUIA; getId returns the
 * code and getDescricao returns the label.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorConteudoGuia implements AbstractEnum<String> {

    SEM_GUIA("0", "Sem guia"),
    COM_GUIA("1", "Com guia");

    private final String id;
    private final String descricao;

    IndicadorConteudoGuia(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
