/*
 * Enumerates the DIFAL base modes and answers three questions about them from the constant alone.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModalidadeBaseDifal implements AbstractEnum<Integer> {

    TOTAL_ITEM_DUPLA(0, "Total item dupla"),
    TOTAL_ITEM_SIMPLES(1, "Total item simples"),
    TOTAL_ITEM_DUPLA_REDUCAO_DESTINO(2, "Total item dupla reducao destino");

    private final Integer id;
    private final String descricao;

    ModalidadeBaseDifal(Integer id, String descricao) {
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
     * True for ids 0 and 2, so isTotalItem is always its exact opposite.
     */
    public boolean isDupla() {
        return this != TOTAL_ITEM_SIMPLES;
    }

    /**
     * Only id 2 returns true, and that constant is also dupla, so true here implies isDupla.
     */
    public boolean isReducaoApenasDestino() {
        return this == TOTAL_ITEM_DUPLA_REDUCAO_DESTINO;
    }

    public boolean isTotalItem() {
        return this == TOTAL_ITEM_SIMPLES;
    }
}
