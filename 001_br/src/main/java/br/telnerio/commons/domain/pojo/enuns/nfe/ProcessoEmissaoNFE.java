/*
 * Fixed set of four constants, ids 0 to 3, each pairing an integer id with a display label read
 * through the AbstractEnum getters; the id comes from the constructor argument, not from
 * ordinal().
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ProcessoEmissaoNFE implements AbstractEnum<Integer> {

    APLICATIVO_CONTRIBUINTE(0, "Aplicativo contribuinte"),
    AVULSA_FISCO(1, "Avulsa fisco"),
    AVULSA_CONTRIBUINTE_SITE_FISCO(2, "Avulsa contribuinte site fisco"),
    APLICATIVO_FISCO(3, "Aplicativo fisco");

    private final Integer id;
    private final String descricao;

    ProcessoEmissaoNFE(Integer id, String descricao) {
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
