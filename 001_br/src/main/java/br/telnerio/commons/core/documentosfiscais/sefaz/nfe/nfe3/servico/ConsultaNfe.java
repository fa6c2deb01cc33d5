/*
 * Wraps a caller-supplied XML fragment in a request envelope, optionally validates it against a
 * schema, and sends it to one of three generated web-service stubs, then maps the reply into a
 * RetornoConsultaSituacaoNFE. The transmitter drives every step: it supplies the URL, the ambiente
 * id placed in the envelope, the state and NFC-e flag that pick the stub, and the IBGE UF code
 * sent in the header. The raw reply is logged before it is mapped, and IO or XML stream failures
 * are rethrown as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.TransmissorNfe3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfeconsulta.NfeConsulta2Stub;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfeconsulta.NfeConsulta3BAStub;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfeconsulta.NfeConsulta3PRStub;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaSituacaoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

import unnamed.iIIiiiiiiIIiiI;

public class ConsultaNfe extends ServicoNfe<TransmissorNfe3Local> {

    public ConsultaNfe(TransmissorNfe3Local transmissor) {
        super(transmissor);
    }

    /**
     * The xml argument is only the inner part of the request; if it is null, StringBuilder appends
     * the text "null" and the failure surfaces later, when the document is validated or parsed.
     */
    public RetornoConsultaSituacaoNFE consultar(String xml, boolean validarXml) throws UnicoMensagemUsuarioException {

        try {

            String url = getTransmissor().getUrl(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));

            // The parameter is reassigned, so validation and parsing below both see the full
            // envelope: a prefix, the ambiente id, a middle piece, the caller's fragment, then a
            // suffix.
            xml = new StringBuilder().insert(0, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))
                    .append(getTransmissor().getAmbiente().getId())
                    .append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))
                    .append(xml)
                    .append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))
                    .toString();

            // Validation runs on the finished envelope and before any stub is created.
            if (validarXml) {
                validarSchema(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), xml);
            }

            // The request is parsed only once, and the same element is attached to whichever stub
            // is chosen; a parse failure is caught as XMLStreamException.
            OMElement domElement = AXIOMUtil.stringToOM(xml);
            String retornoXml;


            // Both conditions must hold, so an NFC-e transmitter for this state skips this branch
            // and goes on to the next state test or to the generic stub.
            if (getTransmissor().getEstado().equalsIgnoreCase(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")) && !getTransmissor().isNfce()) {

                NfeConsulta3BAStub stub = new NfeConsulta3BAStub(url);
                // The service client is configured before the call so that its settings apply to
                // the request.
                configurarServiceClient(stub._getServiceClient());

                NfeConsulta3BAStub.NfeCabecMsgE cabecMsgE = new NfeConsulta3BAStub.NfeCabecMsgE();
                NfeConsulta3BAStub.NfeCabecMsg cabecMsg = new NfeConsulta3BAStub.NfeCabecMsg();
                cabecMsg.setCUF(getTransmissor().getUfIBGE());
                cabecMsg.setVersaoDados("");
                cabecMsgE.setNfeCabecMsg(cabecMsg);

                NfeConsulta3BAStub.NfeDadosMsg dadosMsg = new NfeConsulta3BAStub.NfeDadosMsg();
                dadosMsg.setExtraElement(domElement);

                NfeConsulta3BAStub.NfeConsultaNF2Result resultado = stub.nfeConsultaNF2(dadosMsg, cabecMsgE);
                retornoXml = resultado.getExtraElement().toString();

            } else if (getTransmissor().getEstado().equalsIgnoreCase(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {

                NfeConsulta3PRStub stub = new NfeConsulta3PRStub(url);
                configurarServiceClient(stub._getServiceClient());

                NfeConsulta3PRStub.NfeCabecMsgE cabecMsgE = new NfeConsulta3PRStub.NfeCabecMsgE();
                NfeConsulta3PRStub.NfeCabecMsg cabecMsg = new NfeConsulta3PRStub.NfeCabecMsg();
                cabecMsg.setCUF(getTransmissor().getUfIBGE());
                cabecMsg.setVersaoDados("");
                cabecMsgE.setNfeCabecMsg(cabecMsg);

                NfeConsulta3PRStub.NfeDadosMsg dadosMsg = new NfeConsulta3PRStub.NfeDadosMsg();
                dadosMsg.setExtraElement(domElement);

                NfeConsulta3PRStub.NfeConsultaNF2Result resultado = stub.nfeConsultaNF2(dadosMsg, cabecMsgE);
                retornoXml = resultado.getExtraElement().toString();

            } else {

                // Any state not matched above uses NfeConsulta2Stub.
                NfeConsulta2Stub stub = new NfeConsulta2Stub(url);
                configurarServiceClient(stub._getServiceClient());

                NfeConsulta2Stub.NfeCabecMsgE cabecMsgE = new NfeConsulta2Stub.NfeCabecMsgE();
                NfeConsulta2Stub.NfeCabecMsg cabecMsg = new NfeConsulta2Stub.NfeCabecMsg();
                cabecMsg.setCUF(getTransmissor().getUfIBGE());
                cabecMsg.setVersaoDados("");
                cabecMsgE.setNfeCabecMsg(cabecMsg);

                NfeConsulta2Stub.NfeDadosMsg dadosMsg = new NfeConsulta2Stub.NfeDadosMsg();
                dadosMsg.setExtraElement(domElement);

                NfeConsulta2Stub.NfeConsultaNF2Result resultado = stub.nfeConsultaNF2(dadosMsg, cabecMsgE);
                retornoXml = resultado.getExtraElement().toString();

            }


            logarXml(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), retornoXml);

            return (RetornoConsultaSituacaoNFE) XStreamUtil.toObject(retornoXml, RetornoConsultaSituacaoNFE.class);

        } catch (IOException | XMLStreamException e) {
            // Only IOException and XMLStreamException are wrapped, with the original kept as the
            // cause; any other exception propagates unchanged.
            throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), e);
        }

    }

}
