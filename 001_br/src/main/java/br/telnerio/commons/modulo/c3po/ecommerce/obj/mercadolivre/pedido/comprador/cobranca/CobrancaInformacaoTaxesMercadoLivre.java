/*
 * Groups the tax part of billing info: Jackson fills inscriptions from "inscriptions" and taxPayer
 * from "taxpayer_type" through the annotated fields, and each stays null when its key is absent
 * from the JSON.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CobrancaInformacaoTaxesMercadoLivre {

    @JsonProperty("inscriptions")
    private CobrancaInformacaoTaxesInscriptionsMercadoLivre inscriptions;
    @JsonProperty("taxpayer_type")
    private CobrancaInformacaoTaxesTaxPlayerMercadoLivre taxPayer;

    /**
     * @return the inscriptions
     */
    public CobrancaInformacaoTaxesInscriptionsMercadoLivre getInscriptions() {
        return inscriptions;
    }

    /**
     * @param inscriptions the inscriptions to set
     */
    public void setInscriptions(CobrancaInformacaoTaxesInscriptionsMercadoLivre inscriptions) {
        this.inscriptions = inscriptions;
    }

    /**
     * @return the taxPayer
     */
    public CobrancaInformacaoTaxesTaxPlayerMercadoLivre getTaxPayer() {
        return taxPayer;
    }

    /**
     * @param taxPayer the taxPayer to set
     */
    public void setTaxPayer(CobrancaInformacaoTaxesTaxPlayerMercadoLivre taxPayer) {
        this.taxPayer = taxPayer;
    }

}
