/*
 * IndicadorOperacoesInterestaduais is a two-value enum with string code "0" for no interstate
 * operations and "1" for with interstate operations.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorOperacoesInterestaduais implements AbstractEnum<String> {

    SEM_OPERACOES("0", "Sem operações interestaduais"),
    COM_OPERACOES("1", "Com operações interestaduais");

    /**
     * getId returns this code, and getDescricao returns the text description.
     */
    private final String id;
    private final String descricao;

    IndicadorOperacoesInterestaduais(String id, String descricao) {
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
