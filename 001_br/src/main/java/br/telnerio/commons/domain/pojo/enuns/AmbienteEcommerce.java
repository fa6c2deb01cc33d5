/*
 * E-commerce environment, production or homologation, which can be converted to the matching
 * TipoAmbienteNfe.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum AmbienteEcommerce implements AbstractEnum<Integer> {

    PRODUCAO(0, "Producao"),
    HOMOLOGACAO(1, "Homologacao");

    private final Integer id;
    private final String descricao;

    AmbienteEcommerce(Integer id, String descricao) {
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
     * Only PRODUCAO maps to TipoAmbienteNfe.PRODUCAO. Every other constant, currently just
     * HOMOLOGACAO, falls to HOMOLOGACAO.
     */
    public TipoAmbienteNfe getTipoAmbienteNfe() {
        return this == PRODUCAO ? TipoAmbienteNfe.PRODUCAO : TipoAmbienteNfe.HOMOLOGACAO;
    }
}
