/*
 * Lists the shipping modes, each with a numeric id, a label, the mode string sent in JSON and an
 * optional logistic type. Only ME2 carries a logistic type (drop_off). The other three leave it
 * null, so code that builds the shipping block must tolerate null.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModoShippingMercadoLivre implements AbstractEnum<Integer> {

    ME1(0, "Me1", "me1", null),
    CUSTOMIZADO(1, "Customizado", "custom", null),
    NAO_ESPECIFICADO(2, "Nao especificado", "not_specified", null),
    ME2(3, "Me2", "me2", "drop_off");

    private final Integer id;
    private final String descricao;
    // modo do envio (shipping.mode) como trafega no JSON do Mercado Livre
    private final String valorJSON;
    // shipping.logistic_type enviado junto ao modo
    private final String logisticType;

    /**
     * Ids run from 0 to 3 in declaration order; for example, ME2 has id 3, valorJSON me2 and
     * logisticType drop_off.
     */
    ModoShippingMercadoLivre(Integer id, String descricao, String valorJSON, String logisticType) {
        this.id = id;
        this.descricao = descricao;
        this.valorJSON = valorJSON;
        this.logisticType = logisticType;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public String getValorJSON() {
        return valorJSON;
    }

    public String getLogisticType() {
        return logisticType;
    }
}
