/*
 * Asks the configured web service for its current status and maps the reply into a
 * RetornoConsultaStatusServicoNFE. The request is built entirely from transmitter data (ambiente
 * id and IBGE UF code), so callers pass nothing but the validation flag. Stub selection, header
 * setup and reply logging follow the same state and NFC-e rules as the situation query. Failures
 * are classified by message text: known fragments become UnicoServicoIndisponivelException, and
 * anything else is logged as fatal and wrapped in UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.TransmissorNfe3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfestatusservico.NfeStatusServico2Stub;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfestatusservico.NfeStatusServico3BAStub;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfestatusservico.NfeStatusServico3PRStub;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaStatusServicoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

import unnamed.iIIiiiiiiIIiiI;

public class ConsultaStatusServico extends ServicoNfe<TransmissorNfe3Local> {

    public ConsultaStatusServico(TransmissorNfe3Local transmissor) {
        super(transmissor);
    }

    public RetornoConsultaStatusServicoNFE consultar(boolean validarXml) throws UnicoMensagemUsuarioException {
        try {

            String url = getTransmissor().getUrl(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));

            // The envelope contains a prefix, the ambiente id, a middle piece, the UF code and a
            // suffix; the UF code therefore appears both here and in the header set below.
            String xml = new StringBuilder().insert(0, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))
                    .append(getTransmissor().getAmbiente().getId())
                    .append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))
                    .append(getTransmissor().getUfIBGE())
                    .append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))
                    .toString();

            // Validation runs on the finished envelope and before any stub is created.
            if (validarXml) {
                validarSchema(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), xml);
            }

            OMElement domElement = AXIOMUtil.stringToOM(xml);
            String retornoXml;

            // An NFC-e transmitter never takes this branch, even if its state matches.
            if (getTransmissor().getEstado().equalsIgnoreCase(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")) && !getTransmissor().isNfce()) {

                NfeStatusServico3BAStub stub = new NfeStatusServico3BAStub(url);
                // Configuration must happen before the call so that the client settings are in
                // effect for this request.
                configurarServiceClient(stub._getServiceClient());

                NfeStatusServico3BAStub.NfeCabecMsgE cabecMsgE = new NfeStatusServico3BAStub.NfeCabecMsgE();
                NfeStatusServico3BAStub.NfeCabecMsg cabecMsg = new NfeStatusServico3BAStub.NfeCabecMsg();
                cabecMsg.setCUF(getTransmissor().getUfIBGE());
                cabecMsg.setVersaoDados("");
                cabecMsgE.setNfeCabecMsg(cabecMsg);

                NfeStatusServico3BAStub.NfeDadosMsg dadosMsg = new NfeStatusServico3BAStub.NfeDadosMsg();
                dadosMsg.setExtraElement(domElement);

                // The header carries the UF code and the body carries the parsed request; the
                // result's extra element, turned into text, is the reply XML.
                NfeStatusServico3BAStub.NfeStatusServicoNF2Result resultado = stub.nfeStatusServicoNF2(dadosMsg, cabecMsgE);
                retornoXml = resultado.getExtraElement().toString();

            } else if (getTransmissor().getEstado().equalsIgnoreCase(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {

                NfeStatusServico3PRStub stub = new NfeStatusServico3PRStub(url);
                configurarServiceClient(stub._getServiceClient());

                NfeStatusServico3PRStub.NfeCabecMsgE cabecMsgE = new NfeStatusServico3PRStub.NfeCabecMsgE();
                NfeStatusServico3PRStub.NfeCabecMsg cabecMsg = new NfeStatusServico3PRStub.NfeCabecMsg();
                cabecMsg.setCUF(getTransmissor().getUfIBGE());
                cabecMsg.setVersaoDados("");
                cabecMsgE.setNfeCabecMsg(cabecMsg);

                NfeStatusServico3PRStub.NfeDadosMsg dadosMsg = new NfeStatusServico3PRStub.NfeDadosMsg();
                dadosMsg.setExtraElement(domElement);

                NfeStatusServico3PRStub.NfeStatusServicoNF2Result resultado = stub.nfeStatusServicoNF2(dadosMsg, cabecMsgE);
                retornoXml = resultado.getExtraElement().toString();

            } else {

                // Any state not matched by the two tests above uses NfeStatusServico2Stub.
                NfeStatusServico2Stub stub = new NfeStatusServico2Stub(url);
                configurarServiceClient(stub._getServiceClient());

                NfeStatusServico2Stub.NfeCabecMsgE cabecMsgE = new NfeStatusServico2Stub.NfeCabecMsgE();
                NfeStatusServico2Stub.NfeCabecMsg cabecMsg = new NfeStatusServico2Stub.NfeCabecMsg();
                cabecMsg.setCUF(getTransmissor().getUfIBGE());
                cabecMsg.setVersaoDados("");
                cabecMsgE.setNfeCabecMsg(cabecMsg);

                NfeStatusServico2Stub.NfeDadosMsg dadosMsg = new NfeStatusServico2Stub.NfeDadosMsg();
                dadosMsg.setExtraElement(domElement);

                NfeStatusServico2Stub.NfeStatusServicoNF2Result resultado = stub.nfeStatusServicoNF2(dadosMsg, cabecMsgE);
                retornoXml = resultado.getExtraElement().toString();

            }

            // The reply is logged before mapping, so it is still recorded if XStreamUtil fails to
            // convert it.
            logarXml(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), retornoXml);

            return (RetornoConsultaStatusServicoNFE) XStreamUtil.toObject(retornoXml, RetornoConsultaStatusServicoNFE.class);

        } catch (Throwable e) {
            // getMessage can return null; in that case the message tests are skipped and the
            // failure is treated as generic.
            String mensagem = e.getMessage();
            // A match on any one of the four fragments is enough to classify the failure as
            // service unavailable.
            if (mensagem != null && (mensagem.contains(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")) ||
                    mensagem.contains(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")) ||
                    mensagem.contains(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")) ||
                    mensagem.contains(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")))) {
                // An unavailable-service failure is thrown here without a fatal log entry, and the
                // original is kept as the cause.
                throw new UnicoServicoIndisponivelException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), e);
            }
            // Only failures that match none of the fragments reach this point; they are written to
            // the fatal log and then wrapped with the original as the cause.
            LogSistema.escreveErroFatal(e);
            throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), e);
        }
    }

}
