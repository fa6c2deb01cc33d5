/*
 * Asks the state service for the result of an earlier submission, identified by its receipt.
 * getStatusRecibo resolves the endpoint, builds the request XML by string concatenation and
 * optionally validates it against a schema. It then posts the request through MDFeRetRecepcaoSoap
 * and returns the parsed RetornoConsultaReciboMDFE. Unlike the send, this request is not signed.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap.MDFeRetRecepcaoSoap;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

public class RetornoRecepcaoMDFe extends ServicoBase<TransmissorMdfeLocal> {

    public RetornoRecepcaoMDFe(TransmissorMdfeLocal transmissor) {
        super(transmissor);
    }

    /**
	 * Recupera o status do recibo.
	 *
	 * @param recibo
	 *            recibo referente a nota enviada
	 */
    public RetornoConsultaReciboMDFE getStatusRecibo(String recibo, boolean validate) throws UnicoMensagemUsuarioException {
        // If no URL is configured for the transmitter's state, the call ends with a user message
        // before any XML is built.
        String urlConsultaLote = getTransmissor().getUrl(MensagemItemBetha.IiIIiiiiiiIiiI(""));
		if (Util.stringNullOrEmpty(urlConsultaLote)) {
            throw new UnicoMensagemUsuarioException(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI("") + getTransmissor().getUfIBGE() + NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
		}

        // Fixed fragments wrap the version, the environment id from getAmbiente and the receipt.
        // recibo is appended as given, with no escaping, and a null recibo becomes the text
        // "null".
        StringBuilder xml = new StringBuilder();
        xml.append(MensagemItemBetha.IiIIiiiiiiIiiI(""));
        xml.append(getVersao());
        xml.append(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
        xml.append(getTransmissor().getAmbiente().getId());
        xml.append(MensagemItemBetha.IiIIiiiiiiIiiI(""));
        xml.append(recibo);
        xml.append(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
		String xmlEnvio = xml.toString();
		if (validate) {
            String schemaEnviNFe = MensagemItemBetha.IiIIiiiiiiIiiI("") + getVersao() + NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("");
            validarSchema(schemaEnviNFe, xmlEnvio);
		}

		// Any Throwable from the client, the call or the cast is wrapped here with the original as
		// cause. Schema validation above runs outside this block.
		try {
            MDFeRetRecepcaoSoap retRecepcaoSoap = new MDFeRetRecepcaoSoap(urlConsultaLote, getTransmissor());
            retRecepcaoSoap.setXmlEnvio(xmlEnvio);
            RetornoConsultaReciboMDFE retornoDTO = (RetornoConsultaReciboMDFE) retRecepcaoSoap.consumir(RetornoConsultaReciboMDFE.class);
            return retornoDTO;
		} catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), e);
		}

	}
	
	private String getVersao() {
        return "";
	}

}
