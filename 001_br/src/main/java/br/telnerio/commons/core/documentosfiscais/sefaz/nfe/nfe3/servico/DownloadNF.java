/*
 * Asks the distribution service to download a fiscal document for a CPF or CNPJ and a UF. It
 * builds the request XML from the environment id, the document and the UF code, and resolves the
 * URL from the transmitter by a key. The request is sent through Nfe3DownloadNF with a timeout of
 * 30. When the reply status is 138, the first document in the lot is serialized with XStream and
 * logged. The reply is returned in every case, and failures come out as
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap.Nfe3DownloadNF;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoZipDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

public class DownloadNF extends ServicoNfe<TransmissorNfeLocal> {
	
	public DownloadNF(TransmissorNfeLocal transmissor) {
		super(transmissor);
	}

	public RetornoConsultaDFE download(String cuf, String doc,boolean consultarParaFrente) throws UnicoMensagemUsuarioException {
		StringBuilder builder = new StringBuilder();
		builder.append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
		
		builder.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")).
						append(getTransmissor().getAmbiente().getId()).
						append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
		
		// The result of isCNPJ picks the element piece for the document. Any other value takes the
		// second branch, with no check of its own.
		if(CPFCNPJ.isCNPJ(doc)){
			builder.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")).
					append(doc).
					append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
		}
		else{
			builder.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")).
					append(doc).
					append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
		}
		
		builder.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
		
		// Here the UF code comes after the document, the reverse of the order in
		// ConsultaDocumentosFiscais.
		builder.append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).
					append(cuf).
					append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
		
		builder.append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
		builder.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
		
		// The service URL is looked up on the transmitter by a fixed key. Nothing is logged before
		// the send, unlike in the consultation.
		String url = getTransmissor().getUrl(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
		
		try{
			Nfe3DownloadNF nf3DownloadNF = new Nfe3DownloadNF(url, getTransmissor());
			
			// This fixed value replaces the timeout set in the Nfe3DownloadNF constructor.
			nf3DownloadNF.setTimeOut(30);
			nf3DownloadNF.setXmlEnvio(builder.toString());
		    
			// Only status 138 leads to the document being logged. Every other status is returned
			// without it. A null status throws at the check below and reaches the catch as a
			// wrapped exception.
			RetornoConsultaDFE consultaDFE = (RetornoConsultaDFE) nf3DownloadNF.consumir(RetornoConsultaDFE.class);
			//138: documento localizado
			if(consultaDFE.getStatus().equals(138)){
				// Only the first document of the lot is read. This assumes the lot exists, has at
				// least one entry and that the entry is a DocumentoZipDFE.
				DocumentoZipDFE documento = (DocumentoZipDFE) consultaDFE.getLote().getDocumentos().get(0);
				NfeDistribuicao nfe = documento.getNFE();
				
				// A document with no NF-e is skipped without an error, and the reply is still
				// returned.
				if (nfe != null){
					String xmlNfe = XStreamUtil.toXml(nfe, false, NfeDistribuicao.class);
					// The NF-e is only serialized so it can be logged. The returned reply is not
					// changed.
					logarXml(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), xmlNfe);
				}
			}
			return consultaDFE;
		}
		catch(Throwable t){
			// A user-message exception passes through unchanged. Anything else is wrapped with
			// fixed texts and the original as the cause. Unlike the consultation, nothing is
			// logged here and the document is not named.
			if(t instanceof UnicoMensagemUsuarioException){
				throw (UnicoMensagemUsuarioException)t;
			}
			else{
				throw new UnicoMensagemUsuarioException(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), t);
			}
		}
	}
}
