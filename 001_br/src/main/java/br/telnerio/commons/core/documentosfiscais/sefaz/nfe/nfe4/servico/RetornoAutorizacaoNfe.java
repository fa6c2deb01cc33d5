/*
 * Asks the web service for the processing result of a receipt number that was submitted earlier.
 * consultarRecibo first resolves the endpoint from the transmitter. It then assembles the request
 * XML as text from the transmitter's layout version, its environment id and the receipt number,
 * and can check that XML against a schema. Finally it hands the XML to a
 * Nfe4RetornoAutorizacaoSoap client, which turns the reply into a RetornoConsultaReciboNFE.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.TransmissorNfe4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap.Nfe4RetornoAutorizacaoSoap;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaReciboNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;

public class RetornoAutorizacaoNfe extends ServicoNfe<TransmissorNfe4Local> {

	public RetornoAutorizacaoNfe(TransmissorNfe4Local transmissor) {
		super(transmissor);
	}

	public RetornoConsultaReciboNFE consultarRecibo(String numeroRecibo, boolean validarXML) throws UnicoMensagemUsuarioException {
		
		final String urlQuery = getTransmissor().getUrl(RetTrib.getString(""));	
		
		// When no endpoint is configured, the call fails before any XML is built.
		if (Util.stringNullOrEmpty(urlQuery)) {
			throw new UnicoMensagemUsuarioException(InformacaoResponsavelTecnicoSEFAZ.getString(""), RetTrib.getString(""));
		}
		
	
		// The request is joined piece by piece, and the order of the appends is the order of the
		// elements in the document sent, so the version, environment id and receipt number must
		// keep this sequence; numeroRecibo is appended exactly as given.
		StringBuilder xml = new StringBuilder(InformacaoResponsavelTecnicoSEFAZ.getString(""))
									.append(RetTrib.getString(""))
									.append(getTransmissor().getVersao().getVersaoXml())
									.append(InformacaoResponsavelTecnicoSEFAZ.getString(""));


		xml.append(RetTrib.getString(""))
			.append(getTransmissor().getAmbiente().getId())
			.append(InformacaoResponsavelTecnicoSEFAZ.getString(""));
	
		xml.append(RetTrib.getString(""))
			.append(numeroRecibo)
				.append(InformacaoResponsavelTecnicoSEFAZ.getString(""));
		
		xml.append(RetTrib.getString(""));

		// Validation runs outside the try, so anything it throws reaches the caller without being
		// wrapped; the schema name joins a prefix, the layout version and a suffix.
		if (validarXML) {
			this.validarSchema(InformacaoResponsavelTecnicoSEFAZ.getString("")+getTransmissor().getVersao().getVersaoXml()+RetTrib.getString(""), xml.toString());
		}
	
 		try {
 			Nfe4RetornoAutorizacaoSoap retorno = new Nfe4RetornoAutorizacaoSoap(urlQuery, getTransmissor());
			Class<RetornoConsultaReciboNFE> consultaRecibo = RetornoConsultaReciboNFE.class;
			retorno.setXmlEnvio(xml.toString());
			return (RetornoConsultaReciboNFE) retorno.consumir(consultaRecibo);
			
		} catch (Throwable e) {
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(InformacaoResponsavelTecnicoSEFAZ.getString(""), RetTrib.getString(""), e);
		}

	}
}
