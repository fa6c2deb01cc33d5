/*
 * Lists the tax regime codes for NFE, ids 1 to 4, and groups them through isSimplesNacional.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CodigoRegimeTributarioNFE implements AbstractEnum<Integer> {

    SIMPLES_NACIONAL(1, "Simples nacional"),
    SIMPLES_NACIONAL_EXCESSO_RECEITA_BRUTA(2, "Simples nacional excesso receita bruta"),
    REGIME_NORMAL(3, "Regime normal"),
    MEI(4, "Mei");

    private final Integer id;
    private final String descricao;

    CodigoRegimeTributarioNFE(Integer id, String descricao) {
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
     * True for ids 1, 2 and 4. Only REGIME_NORMAL (id 3) returns false, so MEI counts as Simples
     * Nacional here.
     */
    public boolean isSimplesNacional() {
        return this == SIMPLES_NACIONAL || this == SIMPLES_NACIONAL_EXCESSO_RECEITA_BRUTA || this == MEI;
    }
}
