/*
 * Enumerates three outcomes for a fiscal document: not found, invalid status, and substituted
 * without cancellation. Their integer ids run from 0 to 2 in declaration order.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDocumentoFiscalSpedNaoEncontrado implements AbstractEnum<Integer> {

    NAO_ENCONTRADO(0, "Nao encontrado"),
    STATUS_INVALIDO(1, "Status invalido"),
    SUBSTITUIDO_NAO_CANCELADO(2, "Substituido nao cancelado");

    private final Integer id;
    private final String descricao;

    TipoDocumentoFiscalSpedNaoEncontrado(Integer id, String descricao) {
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
