/*
 * Lists the kinds of observation field on a fiscal document, numeric, text or Neither, each with a
 * numeric id from 0 to 2 and a description.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCampoObsDocumentoFiscal implements AbstractEnum<Integer> {

    NUMERICO(0, "Numerico"),
    TEXTO(1, "Texto"),
    Neither(2, "Neither");

    private final Integer id;
    private final String descricao;

    TipoCampoObsDocumentoFiscal(Integer id, String descricao) {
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
