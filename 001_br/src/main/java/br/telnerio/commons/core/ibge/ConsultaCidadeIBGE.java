/*
 * Looks up a city's numeric code from a state code and a city name. It fetches that state's city
 * list from a remote resource, parses the JSON body into CidadeIBGE objects and returns the id of
 * the first entry whose name matches. Every failure path gives null, including an unaccepted
 * response or any thrown error, so callers cannot tell "not found" from "request failed".
 */
package br.telnerio.commons.core.ibge;

import br.telnerio.commons.core.ibge.pojo.CidadeIBGE;
import br.telnerio.commons.core.logtracker.service.WrapperComunicationService;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnvioMagentoEcommerce;

import com.sun.jersey.api.client.ClientResponse;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

public class ConsultaCidadeIBGE {

    private final WrapperComunicationService wrapperComunicationService;

    public ConsultaCidadeIBGE() {
        wrapperComunicationService = new WrapperComunicationService();
    }

    public Long consultarCodigoIBGE(Integer codigoUf, String nomeCidade) {
        // A missing state code or a blank name returns null before any request is made.
        if (codigoUf == null || Util.stringNullOrEmpty(nomeCidade)) return null;
        // Accents are stripped and spaces trimmed on both sides of the comparison, which is also
        // case-insensitive, so a name typed without accents still matches an accented name in the
        // response.
        String nomeBusca = Util.removerAcentos(nomeCidade).trim();
        try {
            ClientResponse clientResponse = wrapperComunicationService
                    .create(OrderDetails.IiIIiiiiiiIiiI("") + codigoUf + PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""))
                    .type(OrderDetails.IiIIiiiiiiIiiI(""))
                    .get(ClientResponse.class);
            if (!wrapperComunicationService.readResponse(clientResponse)) return null;
            StringBuilder jsonBuilder = new StringBuilder();
            jsonBuilder.append(clientResponse.getEntity(String.class));
            List<CidadeIBGE> cidadeIBGES = JSONUtil.getObjectCollection(jsonBuilder.toString(), CidadeIBGE.class);
            if (Util.listNullOrEmpty(cidadeIBGES)) return null;
            return cidadeIBGES.stream()
                    .filter(cidade -> {
                        String nomeApi = Util.removerAcentos(cidade.getNome()).trim();
                        return nomeApi.equalsIgnoreCase(nomeBusca);
                    })
                    .map(CidadeIBGE::getId)
                    .findFirst()
                    .orElse(null);

        } catch (Throwable e) {
            // Any Throwable, errors included, is logged and turned into a null result.
            LogSistema.escreveErroFatal(e);
            return null;
        }
    }
}
