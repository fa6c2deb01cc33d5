/*
 * Two-state enum with numeric ids and display text that implements AbstractEnum<Integer>. toString
 * returns the description, so the status prints as readable text.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Situacao de um detalhe (produto, unidade, CFOP...) de um item importado do XML.
 */
public enum StatusDetalheItemImportacaoXML implements AbstractEnum<Integer> {

    OK(0, "Ok"),
    PENDENTE(1, "Pendente");

    private final Integer id;
    private final String descricao;

    StatusDetalheItemImportacaoXML(Integer id, String descricao) {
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

    @Override
    public String toString() {
        return descricao;
    }

    /**
     * OK maps to GREEN and every other constant, now only PENDENTE, maps to YELLOW, so any new
     * constant would also show yellow unless this line changes.
     */
    public UnicoPaletaCor getPaleta() {
        return this == OK ? UnicoPaletaCor.GREEN : UnicoPaletaCor.YELLOW;
    }
}
