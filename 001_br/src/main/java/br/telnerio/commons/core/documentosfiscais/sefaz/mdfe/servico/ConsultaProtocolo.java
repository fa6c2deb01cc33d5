/*
 * Looks up the situation of one MDF-e by its access key through the MDF-e consultation web
 * service. The method resolves the service URL from the transmissor and fails early if there is
 * none. It builds the request in a single append chain from the version, the environment id and
 * the key, optionally validates it, and posts it through MDFeConsultaSoap. The parsed
 * RetornoConsultaMDFE is returned, and any failure during sending is rethrown as
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap.MDFeConsultaSoap;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

public class ConsultaProtocolo extends ServicoBase<TransmissorMdfeLocal> {

    public ConsultaProtocolo(TransmissorMdfeLocal transmissor) {
        super(transmissor);
    }

    public RetornoConsultaMDFE consultar(String chaveAcesso, boolean boolValidarSchema) throws UnicoMensagemUsuarioException {
        String url = getTransmissor().getUrl(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        if (Util.stringNullOrEmpty(url)) {
            // The message includes the transmissor's getUfIBGE value, so it identifies which
            // configuration lacks a URL. insert(0, ...) on the empty builder has the same effect
            // as append.
            throw new UnicoMensagemUsuarioException(DadoFrancesaItau.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(getTransmissor().getUfIBGE()).append(DadoFrancesaItau.IiIIiiiiiiIiiI("")).toString());
        }

        StringBuilder xml = new StringBuilder();
        // The order of the fragments is fixed: version, then environment id, then the access key
        // in its own tag, then the closing text. The key is appended exactly as received, with no
        // cleanup or length check.
        xml.append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(getVersao()).append(DadoFrancesaItau.IiIIiiiiiiIiiI("")).append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(getTransmissor().getAmbiente().getId()).append(DadoFrancesaItau.IiIIiiiiiiIiiI("")).append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(DadoFrancesaItau.IiIIiiiiiiIiiI("")).append(chaveAcesso).append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(DadoFrancesaItau.IiIIiiiiiiIiiI(""));

        // When the flag is set, validation runs on the finished XML before the request is sent.
        if (boolValidarSchema) {
            validarSchema(new StringBuilder().append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(getVersao()).append(DadoFrancesaItau.IiIIiiiiiiIiiI("")).toString(), xml.toString());
        }

        try {
            MDFeConsultaSoap soapConsulta = new MDFeConsultaSoap(url, getTransmissor());
            soapConsulta.setXmlEnvio(xml.toString());

            // consumir is given the expected class and its result is cast to that class. Any
            // Throwable from creating the client, sending or casting is wrapped below with the
            // cause kept.
            RetornoConsultaMDFE retorno = (RetornoConsultaMDFE) soapConsulta.consumir(RetornoConsultaMDFE.class);

            return retorno;
        } catch (Throwable err) {
            throw new UnicoMensagemUsuarioException(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), err);
        }

    }

    private String getVersao() {
        return "";
    }

}
