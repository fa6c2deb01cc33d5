/*
 * Defines the warranty time units. Only DIAS exists, with id 0, label Dias and the unit text dias
 * used in the marketplace value.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TempoGarantiaMercadoLivre implements AbstractEnum<Integer> {

    DIAS(0, "Dias", "dias");

    private final Integer id;
    private final String descricao;
    // unidade do tempo de garantia como o Mercado Livre a espera (value_name "N unidade")
    private final String idMercadoLivre;

    TempoGarantiaMercadoLivre(Integer id, String descricao, String idMercadoLivre) {
        this.id = id;
        this.descricao = descricao;
        this.idMercadoLivre = idMercadoLivre;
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
     * Following the N unidade form, a 30-day warranty reads 30 dias.
     */
    public String getIdMercadoLivre() {
        return idMercadoLivre;
    }
}
