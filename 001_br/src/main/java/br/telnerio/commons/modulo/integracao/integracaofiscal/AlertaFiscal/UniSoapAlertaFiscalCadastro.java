/*
 * Builds the request body for a cadastro call by joining fragments from
 * QrCodePixItau.IiIIiiiiiiIiiI and NfCancelamentoIPM.IiIIiiiiiiIiiI with the id, token, EAN, full
 * description and imported flag stored by the constructor. getEnvelope ignores its arguments and
 * returns that assembled text, while getContentType replaces the inherited content type.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal;

import br.telnerio.commons.core.documentosfiscais.common.UniSoap;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;
import org.apache.commons.lang3.StringEscapeUtils;

public class UniSoapAlertaFiscalCadastro extends UniSoap {
	private String id;
	private String token;
	private String ean;
	private String descricaoCompleta;
	private boolean produtoImportado;

//Constructor
	public UniSoapAlertaFiscalCadastro(String pWSUser, String pWSPass, String id, String token, String ean, String descricaoCompleta, boolean produtoImportado) {
		super(pWSUser, pWSPass);				
		this.id = id;
		this.token = token;
		this.ean = ean;
		this.descricaoCompleta = descricaoCompleta;
		this.produtoImportado = produtoImportado;
		// Runs only after every field is assigned; if setEnvelope reaches getEnvelope, calling it
		// earlier would build the body from null fields.
		this.setEnvelope(null, null);
	}

//Override
	@Override
	protected String getContentType() {
		return QrCodePixItau.IiIIiiiiiiIiiI("");
	}

//Cria o corpo da mensagem
	private String montaCorpoMensagem() {
		String corpoMensagem = QrCodePixItau.IiIIiiiiiiIiiI("");
		corpoMensagem +=		NfCancelamentoIPM.IiIIiiiiiiIiiI("");
		corpoMensagem +=	QrCodePixItau.IiIIiiiiiiIiiI("");
		// Text fields go through StringEscapeUtils.escapeXml10, so characters such as < or & in id
		// or token become entities and cannot break the surrounding markup; a null field comes
		// back as null and is concatenated as the word null.
		corpoMensagem +=	NfCancelamentoIPM.IiIIiiiiiiIiiI("") + StringEscapeUtils.escapeXml10(this.id) + QrCodePixItau.IiIIiiiiiiIiiI("");
		corpoMensagem +=	NfCancelamentoIPM.IiIIiiiiiiIiiI("") + StringEscapeUtils.escapeXml10(this.token) + QrCodePixItau.IiIIiiiiiiIiiI("");
		corpoMensagem +=	NfCancelamentoIPM.IiIIiiiiiiIiiI("") + QrCodePixItau.IiIIiiiiiiIiiI("");
		corpoMensagem +=		NfCancelamentoIPM.IiIIiiiiiiIiiI("");
		corpoMensagem +=	QrCodePixItau.IiIIiiiiiiIiiI("");
		corpoMensagem +=	NfCancelamentoIPM.IiIIiiiiiiIiiI("") + StringEscapeUtils.escapeXml10(this.ean) + QrCodePixItau.IiIIiiiiiiIiiI("");
		corpoMensagem +=	NfCancelamentoIPM.IiIIiiiiiiIiiI("") + StringEscapeUtils.escapeXml10(this.descricaoCompleta) + QrCodePixItau.IiIIiiiiiiIiiI("");
		corpoMensagem +=	NfCancelamentoIPM.IiIIiiiiiiIiiI("") + QrCodePixItau.IiIIiiiiiiIiiI("");
		corpoMensagem +=		NfCancelamentoIPM.IiIIiiiiiiIiiI("");
		corpoMensagem +=	QrCodePixItau.IiIIiiiiiiIiiI("");
		// The boolean needs no escaping: string concatenation renders it as true or false.
		corpoMensagem +=	NfCancelamentoIPM.IiIIiiiiiiIiiI("") + this.produtoImportado + QrCodePixItau.IiIIiiiiiiIiiI("");
		corpoMensagem +=	NfCancelamentoIPM.IiIIiiiiiiIiiI("");
		corpoMensagem +=	QrCodePixItau.IiIIiiiiiiIiiI("");
		corpoMensagem +=		NfCancelamentoIPM.IiIIiiiiiiIiiI("");	
		return corpoMensagem;
	}

//Construção do Envelope Soap
	@Override
	public String getEnvelope(String requisicao, String key) {
		// Both parameters are unused; the body is rebuilt from the stored fields on every call.
		return montaCorpoMensagem();		
	}
}
