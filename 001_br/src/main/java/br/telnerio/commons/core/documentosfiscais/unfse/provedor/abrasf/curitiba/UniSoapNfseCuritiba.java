/*
 * Frames NFS-e request XML between two strings that each carry the configured tag name, leaving
 * transport and reply handling to UniSoapNfse.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.curitiba;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;

public class UniSoapNfseCuritiba extends UniSoapNfse {
    private String tagPrincipal;

    public UniSoapNfseCuritiba(String endPoint, String headerUrn, String tagPrincipal) {
        super(endPoint, headerUrn);
        this.tagPrincipal = tagPrincipal;
    }

    public String getEnvelope(String auctionUrn, String reqXML) {
        // Builds prefix + tagPrincipal + suffix + request + prefix + tagPrincipal + suffix with
        // the request left unaltered. The expression 3 >> 2 evaluates to insert position 0 in the
        // empty builder.
        reqXML = new StringBuilder().insert(3 >> 2, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(GCredPresNFE.IiIIiiiiiiIiiI("")).append(reqXML).append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(GCredPresNFE.IiIIiiiiiiIiiI("")).toString();
        return reqXML;
    }
}
