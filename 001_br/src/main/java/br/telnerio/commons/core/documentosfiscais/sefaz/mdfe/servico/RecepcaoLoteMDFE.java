/*
 * Sends a manifest to the state tax service and returns the service's reply. envia first gets the
 * endpoint from the transmitter and stops early if there is none. When validate is true, it checks
 * the road modal XML against its own schema. It then signs the full manifest, optionally checks
 * the signed document and posts it through MDFeRecepcaoSoap.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ManifestoDocumentoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ModalRodoviarioMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoEnvioMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap.MDFeRecepcaoSoap;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import evdemex.servidor.PortaPadraoPdv;

public class RecepcaoLoteMDFE extends ServicoBase<TransmissorMdfeLocal> {

    public RecepcaoLoteMDFE(TransmissorMdfeLocal transmissor) {
        super(transmissor);
    }

    /**
	 * Envia o manifesto de documento fiscal eletrônico para a Sefaz.
	 **/
	public RetornoEnvioMDFE envia(ManifestoDocumentoXML manifestoDocumentoXML, boolean validate) throws UnicoMensagemUsuarioException {

        // The URL is resolved before any XML work. If it is missing, the call ends with a user
        // message that includes getUfIBGE, and nothing is signed or sent.
        String urlRecepcaoLote = getTransmissor().getUrl(PortaPadraoPdv.IiIIiiiiiiIiiI(""));
		if (Util.stringNullOrEmpty(urlRecepcaoLote)) {
            throw new UnicoMensagemUsuarioException(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI("") + getTransmissor().getUfIBGE() + TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
		}
		if (validate) {
			// The modal is validated on its own, apart from the manifest. When validate is true,
			// getInformacao and getInformacaoModalMDFE must not return null.
			ModalRodoviarioMDFE modal = manifestoDocumentoXML.getInformacao().getInformacaoModalMDFE().getModal();
			String nfXMLSemAssinatura = XStreamUtil.toXml(modal, true, ModalRodoviarioMDFE.class);
            nfXMLSemAssinatura = nfXMLSemAssinatura.replace(PortaPadraoPdv.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
			String schemaNotaFiscal = nfXMLSemAssinatura;
            logarXml(PortaPadraoPdv.IiIIiiiiiiIiiI(""), schemaNotaFiscal);
            validarSchema(TcInfRpsGinfes.IiIIiiiiiiIiiI("") + getVersao() + PortaPadraoPdv.IiIIiiiiiiIiiI(""), schemaNotaFiscal);
		}
        // The manifest is serialized and signed once. This exact string is then logged, validated,
        // sent and parsed back, so changing it after signing would make it differ from what was
        // signed.
        String nfAssinada = getTransmissor().getAssinatura().assinarDocumento(XStreamUtil.toXml(manifestoDocumentoXML, true, ManifestoDocumentoXML.class));
        enviarXml2Clipboard(nfAssinada);
        logarXml(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), nfAssinada);
		if (validate) {
			String schemaEnviNFe = PortaPadraoPdv.IiIIiiiiiiIiiI("") + getVersao() + TcInfRpsGinfes.IiIIiiiiiiIiiI("");
            validarSchema(schemaEnviNFe, nfAssinada);
		}
		// Any Throwable from building the client, the call, the cast or the parse is wrapped here
		// with the original as cause. Failures from signing or validation above are not caught by
		// this block.
		try {
            MDFeRecepcaoSoap recepcaoSoap = new MDFeRecepcaoSoap(urlRecepcaoLote, getTransmissor());
            recepcaoSoap.setXmlEnvioCompactado(nfAssinada);
			RetornoEnvioMDFE retornoDTO = (RetornoEnvioMDFE) recepcaoSoap.consumir(RetornoEnvioMDFE.class);
            // The reply carries the manifest rebuilt from the signed XML, so callers see the
            // document as it was sent rather than the object they passed in.
            retornoDTO.setManifestoDocumentoXML((ManifestoDocumentoXML) XStreamUtil.toObject(nfAssinada, ManifestoDocumentoXML.class));
			return retornoDTO;
		} catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(PortaPadraoPdv.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI(""), e);
		}

	}

    private String getVersao() {
        return "";
	}
	
}
