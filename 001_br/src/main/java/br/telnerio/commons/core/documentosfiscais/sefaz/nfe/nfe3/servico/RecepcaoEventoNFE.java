/*
 * Sends a signed NF-e event to the event reception service and returns the parsed reply, with the
 * signed request attached. recepcaoEvento picks the service URL from the event type, then
 * serialises the event with XStream and signs it. It logs the signed XML, posts it through
 * RecepcaoEventoStub and logs the response. Finally it parses both the response and the signed
 * request back into objects.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.TransmissorNfe3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nferecepcaoevento.RecepcaoEventoStub;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

import unnamed.StringDecoder;

public class RecepcaoEventoNFE extends ServicoNfe<TransmissorNfe3Local> {

    public RecepcaoEventoNFE(TransmissorNfe3Local transmissor) {
        super(transmissor);
    }

    public RetornoEnvioEventoNFE recepcaoEvento(EnvioEventoNFE evento, boolean validacao)
            throws UnicoMensagemUsuarioException {
        try {
            String retornoXml;
            String xmlAssinado;
            // tipoEvento is an Integer that is unboxed in the range test below, so an event
            // without a type fails there.
            Integer tipoEvento = evento.getEvento().getInformacaoEvento().getTipoEvento();
            String url = getTransmissor().getUrl(StringDecoder.decode(""));

            // eventos nesta faixa usam uma URL própria, dependente do ambiente
            if (tipoEvento >= 210200 && tipoEvento <= 210240) {
                // Both bounds are inclusive: 210200 and 210240 take this URL, and 210250 keeps the
                // default. The key adds the environment's INI text to a decoded prefix.
                url = getTransmissor().getUrl(new StringBuilder().append(StringDecoder.decode(""))
                        .append(getTransmissor().getAmbiente().getTextoChaveINI()).toString(),
                        StringDecoder.decode(""));
            }
            // Unlike invalidation, no schema check follows signing; validacao reaches only
            // XStream.
            String xml = XStreamUtil.toXml(evento, validacao, new Class[]{EnvioEventoNFE.class});

            xmlAssinado = getTransmissor().getAssinatura().assinarDocumento(xml);

            logarXml(new StringBuilder().append(StringDecoder.decode("")).append(evento.getEvento().getInformacaoEvento().getDetalheEventoNFE().getDescricaoEvento()).append(StringDecoder.decode("")).toString(), xmlAssinado);

            RecepcaoEventoStub stub = new RecepcaoEventoStub(url);
            configurarServiceClient(stub._getServiceClient());

            RecepcaoEventoStub.NfeCabecMsgE header = new RecepcaoEventoStub.NfeCabecMsgE();
            RecepcaoEventoStub.NfeCabecMsg nf = new RecepcaoEventoStub.NfeCabecMsg();

            // cUF comes from the event's orgao, not from the transmitter's state code.
            nf.setCUF(evento.getEvento().getInformacaoEvento().getOrgao());
            nf.setVersaoDados("");

            header.setNfeCabecMsg(nf);

            OMElement output = AXIOMUtil.stringToOM(xmlAssinado);

            RecepcaoEventoStub.NfeDadosMsg requestMessage = new RecepcaoEventoStub.NfeDadosMsg();
            requestMessage.setExtraElement(output);

            OMElement response = stub.nfeRecepcaoEvento(requestMessage, header).getExtraElement();

            retornoXml = response.toString();

            // The reply is logged before parsing, so it is kept even if XStream rejects it.
            logarXml(StringDecoder.decode("") + evento.getEvento().getInformacaoEvento().getDetalheEventoNFE().getDescricaoEvento() + StringDecoder.decode(""), retornoXml);

            RetornoEnvioEventoNFE retornoEvento = (RetornoEnvioEventoNFE) XStreamUtil.toObject(retornoXml, RetornoEnvioEventoNFE.class);
            // The signed XML is parsed back, so the caller sees the event exactly as it was sent,
            // signature included.
            EnvioEventoNFE envio = (EnvioEventoNFE) XStreamUtil.toObject(xmlAssinado, EnvioEventoNFE.class);
            retornoEvento.setEnvioEventoAssinado(envio);

            return retornoEvento;
        } catch (IOException | XMLStreamException ex) {
            // Only IO and XML stream errors become the user-facing exception; anything else
            // propagates unchanged.
            throw new UnicoMensagemUsuarioException(StringDecoder.decode(""), StringDecoder.decode(""), ex);
        }
    }
}
