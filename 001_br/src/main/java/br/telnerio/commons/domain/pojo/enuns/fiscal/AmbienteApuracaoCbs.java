/*
 * Selects the production or homologation environment for the CBS assessment service and gives the
 * base address for each.
 */
package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AmbienteApuracaoCbs implements AbstractEnum<Integer> {

    PRODUCAO(0, "Producao"),
    HOMOLOGACAO(1, "Homologacao");

    private final Integer id;
    private final String descricao;

    AmbienteApuracaoCbs(Integer id, String descricao) {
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

    public String getUrlBase() {
        // Only PRODUCAO gets the production host; every other constant, currently just
        // HOMOLOGACAO, falls to the homologation host.
        return this == PRODUCAO ? "https://cbs.receita.fazenda.gov.br" : "https://hom.cbs.receita.fazenda.gov.br";
    }
}
