/*
 * Classifies how an asset is used, pairing each constant with an integer id and a description
 * returned through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorUtilizacaoBem implements AbstractEnum<Integer> {

    PRODUCAO_BENS_DESTINADOS_VENDA(1, "Producao bens destinados venda"),
    PRESTACAO_SERVICOS(2, "Prestacao servicos"),
    LOCACAO_TERCEIROS(3, "Locacao terceiros"),
    /**
     * The ids have a gap: OUTROS is 9 while the others run 1 to 3, so lookups must go by getId and
     * not by ordinal.
     */
    OUTROS(9, "Outros");

    private final Integer id;
    private final String descricao;

    IndicadorUtilizacaoBem(Integer id, String descricao) {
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
