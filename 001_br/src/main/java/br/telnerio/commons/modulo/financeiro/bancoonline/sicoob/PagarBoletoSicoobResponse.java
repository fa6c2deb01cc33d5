/*
 * Holds a payment response, extending UniRestResponse. It carries a result object, a list of
 * messages and three HTTP detail strings, and builds one user-facing message from those strings.
 * Only getMensagemUsuario has logic: it prefers moreInformation, falls back to httpMessage, and
 * appends httpCode when that is present. The result and message list play no part in that text.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.MensagemSicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoPagamentoBoletoSicoob;

import java.util.List;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class PagarBoletoSicoobResponse extends UniRestResponse{

	public ResultadoPagamentoBoletoSicoob resultado;
	public List<MensagemSicoob>           mensagens;
	public String httpCode;
	public String httpMessage;
	public String moreInformation;


	public ResultadoPagamentoBoletoSicoob getResultado() {
		return resultado;
	}

	public void setResultado(ResultadoPagamentoBoletoSicoob resultado) {
		this.resultado = resultado;
	}

	public List<MensagemSicoob> getMensagens() {
		return mensagens;
	}

	public void setMensagens(List<MensagemSicoob> mensagens) {
		this.mensagens = mensagens;
	}
	
	public String getHttpCode() {
		return httpCode;
	}

	public void setHttpCode(String httpCode) {
		this.httpCode = httpCode;
	}

	public String getHttpMessage() {
		return httpMessage;
	}

	public void setHttpMessage(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public String getMoreInformation() {
		return moreInformation;
	}

	public void setMoreInformation(String moreInformation) {
		this.moreInformation = moreInformation;
	}

	@Override
	public String getMensagemUsuario() {
		// This starts as null, so when both moreInformation and httpMessage are null or empty the
		// method returns null, even if httpCode is set.
		String mensagem = null;		
		if(!Util.stringNullOrEmpty(this.moreInformation)) {
			mensagem = this.moreInformation;
			// A non-empty httpCode is appended between the strings returned by
			// CancelarArquivoResult.IiIIiiiiiiIiiI and CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI.
			// With moreInformation "X" and httpCode "404", the result is "X", then the first
			// string, then "404", then the second string.
			mensagem += Util.stringNullOrEmpty( this.httpCode ) ? "" : (CancelarArquivoResult.IiIIiiiiiiIiiI("")+this.httpCode+CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
		}else if(!Util.stringNullOrEmpty(this.httpMessage)) {
			mensagem = this.httpMessage;
			// The same httpCode suffix rule is applied to httpMessage, and this branch is reached
			// only when moreInformation is null or empty.
			mensagem += Util.stringNullOrEmpty( this.httpCode ) ? "" : (CancelarArquivoResult.IiIIiiiiiiIiiI("")+this.httpCode+CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
		} 
		return mensagem;
	}
}
