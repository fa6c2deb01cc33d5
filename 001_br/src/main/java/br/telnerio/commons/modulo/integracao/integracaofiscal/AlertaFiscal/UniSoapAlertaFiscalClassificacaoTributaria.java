/*
 * Builds the request body for a classificação tributária call by joining fragments from
 * AdditionalFee.IiIIiiiiiiIiiI and NfeXML.IiIIiiiiiiIiiI with the id, token and, when present, the
 * NCM and EAN. The constructor stores the fields, calls setEnvelope and sets a timeout of 10, and
 * getEnvelope ignores its arguments and rebuilds the body each time. Any reply whose status is not
 * 200 becomes a UnicoMensagemUsuarioException, whose message getContentErro extracts from the XML
 * of the response, falling back to the whole response text.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal;

import br.telnerio.commons.core.documentosfiscais.common.UniSoap;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

public class UniSoapAlertaFiscalClassificacaoTributaria extends UniSoap {
	private String id;
	private String token;
	private String ean;
	private String ncm;

//Constructor
	public UniSoapAlertaFiscalClassificacaoTributaria(String pWSUser, String pWSPass, String id, String token, String ean, String ncm) {
		super(pWSUser, pWSPass);				
		this.id = id;
		this.token = token;
		this.ean = ean;
		this.ncm = ncm;
		this.setEnvelope(null, null);
		// Timeout is set last, after setEnvelope, and applies only to this request type.
		this.setTimeOut(10);
	}

//Override
	@Override
	protected void validaRespostaHtttp(CloseableHttpResponse response) throws UnicoMensagemUsuarioException {
		if (response.getStatusLine().getStatusCode()!=HttpStatus.SC_OK) {
			// Only the status code is checked; a 200 reply passes untouched, anything else has its
			// entity parsed for the error text.
			String mensagemErro = getContentErro(response.getEntity(), AdditionalFee.IiIIiiiiiiIiiI(""));
			throw new UnicoMensagemUsuarioException(NfeXML.IiIIiiiiiiIiiI(""), mensagemErro);
		}
	}

//Cria o corpo da mensagem
	private String montaCorpoMensagem() {
		String corpoMensagem = AdditionalFee.IiIIiiiiiiIiiI("");
		corpoMensagem +=		NfeXML.IiIIiiiiiiIiiI("");
		corpoMensagem +=	AdditionalFee.IiIIiiiiiiIiiI("");
		corpoMensagem +=	NfeXML.IiIIiiiiiiIiiI("") + this.id + AdditionalFee.IiIIiiiiiiIiiI("");
		corpoMensagem +=	NfeXML.IiIIiiiiiiIiiI("") + this.token + AdditionalFee.IiIIiiiiiiIiiI("");
		corpoMensagem +=		NfeXML.IiIIiiiiiiIiiI("");
		corpoMensagem +=	AdditionalFee.IiIIiiiiiiIiiI("");
		corpoMensagem +=	NfeXML.IiIIiiiiiiIiiI("") + AdditionalFee.IiIIiiiiiiIiiI("");
		// id and token are written a second time here, inside a later block of the body than their
		// first appearance.
		corpoMensagem +=	NfeXML.IiIIiiiiiiIiiI("") + AdditionalFee.IiIIiiiiiiIiiI("") + this.id + NfeXML.IiIIiiiiiiIiiI("");
		corpoMensagem +=	AdditionalFee.IiIIiiiiiiIiiI("") + this.token + NfeXML.IiIIiiiiiiIiiI("");
		// NCM and EAN are optional: a null or empty value drops its whole fragment pair rather
		// than sending an empty element.
		if (!Util.stringNullOrEmpty(ncm))
			corpoMensagem +=	AdditionalFee.IiIIiiiiiiIiiI("") + this.ncm + NfeXML.IiIIiiiiiiIiiI("");
		if (!Util.stringNullOrEmpty(ean))
			corpoMensagem +=	AdditionalFee.IiIIiiiiiiIiiI("") + this.ean + NfeXML.IiIIiiiiiiIiiI("");
		corpoMensagem +=	AdditionalFee.IiIIiiiiiiIiiI("");
		corpoMensagem +=	NfeXML.IiIIiiiiiiIiiI("");
		corpoMensagem +=	AdditionalFee.IiIIiiiiiiIiiI("");
		corpoMensagem +=	NfeXML.IiIIiiiiiiIiiI("");
		return corpoMensagem;
	}

//Construção do Envelope Soap
	@Override
	public String getEnvelope(String requisicao, String key) {
		return montaCorpoMensagem();	
	}

	/**
	 * Reads the entity as text, parses it as XML and returns the first child node of the element
	 * getElement finds for targetElement; when no such element exists the raw text is returned
	 * instead.
	 */
	public String getContentErro(HttpEntity entity, String targetElement) throws UnicoMensagemUsuarioException {
		try {
			String content = getContent(entity);
			SAXBuilder builder = new SAXBuilder();
			// External general and parameter entities, external DTD loading and entity expansion
			// are all switched off, so parsing uses only the response text itself.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			builder.setExpandEntities(false);
			Document doc = builder.build(new StringReader(content));
			Element root = doc.getRootElement();
			Element element = getElement(root, targetElement);
			String strRetorno = content;
			if (element!=null)
				strRetorno = element.getContent(0).getValue();
			return strRetorno;
		}
		catch(JDOMException | IOException E) {
			// Parse and read failures are wrapped in the same user-message exception type the
			// caller already throws.
			throw new UnicoMensagemUsuarioException(AdditionalFee.IiIIiiiiiiIiiI(""), E);
		}
	}
}
