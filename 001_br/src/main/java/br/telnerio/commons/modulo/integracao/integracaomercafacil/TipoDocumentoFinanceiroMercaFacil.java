/*
 * Lists three financial document types, each with a numeric id and a description, and maps any
 * incoming id back to one of them.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDocumentoFinanceiroMercaFacil implements AbstractEnum<Integer> {

    DINHEIRO(0, "Dinheiro"),
    DEVOLUCAO(1, "Devolucao"),
    OUTROS(2, "Outros");

    private final Integer id;
    private final String descricao;

    TipoDocumentoFinanceiroMercaFacil(Integer id, String descricao) {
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

    /**
     * Gives the same value as getId.
     */
    public Integer getIdMercaFacil() {
        return id;
    }

    /**
     * Matches on text, comparing each id's toString with String.valueOf of the argument, so 1, 1L
     * and "1" all give DEVOLUCAO, while null becomes "null" and, like any unknown value, falls
     * back to OUTROS.
     */
    public static TipoDocumentoFinanceiroMercaFacil getTipoDocumento(Object idTipoDocumento) {
        for (TipoDocumentoFinanceiroMercaFacil tipo : values()) {
            if (tipo.getId().toString().equals(String.valueOf(idTipoDocumento))) {
                return tipo;
            }
        }
        return OUTROS;
    }
}
