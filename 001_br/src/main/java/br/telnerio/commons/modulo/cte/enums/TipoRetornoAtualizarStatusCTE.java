/*
 * Lists four outcome kinds with ids 0 to 3, each pairing an id with a display text exposed through
 * the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.cte.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRetornoAtualizarStatusCTE implements AbstractEnum<Integer> {

    CHAVE_ACESSO(0, "Chave acesso"),
    JUSTIFICATIVA(1, "Justificativa"),
    XML(2, "Xml"),
    ATUALIZADO_SUCESSO(3, "Atualizado sucesso");

    /**
     * Set per constant and independent of ordinal(), so the ids survive reordering.
     */
    private final Integer id;
    private final String descricao;

    TipoRetornoAtualizarStatusCTE(Integer id, String descricao) {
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
