/*
 * A request body that holds two invoice XML documents as strings, sent under the JSON keys
 * "remittance" and "symbolic".
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.geral;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EniviarNotaFIscalEmitidaEcommerce {

      @JsonProperty("remittance")
      private String  xmlNotaFiscalRemessaContaOrdem = "";
      @JsonProperty("symbolic")
      private String xmlNotaFiscalVendaSimbolica = "";

    public String getXmlNotaFiscalRemessaContaOrdem() {
        return xmlNotaFiscalRemessaContaOrdem;
    }

    public String getXmlNotaFiscalVendaSimbolica() {
        return xmlNotaFiscalVendaSimbolica;
    }

    public void setXmlNotaFiscalRemessaContaOrdem(String xmlNotaFiscalRemessaContaOrdem) {
        this.xmlNotaFiscalRemessaContaOrdem = xmlNotaFiscalRemessaContaOrdem;
    }

    public void setXmlNotaFiscalVendaSimbolica(String xmlNotaFiscalVendaSimbolica) {
        this.xmlNotaFiscalVendaSimbolica = xmlNotaFiscalVendaSimbolica;
    }
}
