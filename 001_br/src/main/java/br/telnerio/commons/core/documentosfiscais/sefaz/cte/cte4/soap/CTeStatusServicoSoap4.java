/*
 * Status-service client built on UniSoapCte4. Besides its own URL suffix and log file name, it
 * overrides getContent to read the HTTP body itself and rewrite part of it before the XML is read.
 * Read failures become a UnicoMensagemUsuarioException that carries the original error.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.UniSoapCte4;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class CTeStatusServicoSoap4 extends UniSoapCte4 {

	public CTeStatusServicoSoap4(String link, TransmissorCte4Local transmissor) {
		super(link, transmissor);
	}

	@Override
	public String getURLSoap() {
		return super.getURLSoap() + Autorizadora.IiIIiiiiiiIiiI(""); 
	}

	@Override
	protected String getNomeArquivoLog() {
		return HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");
	}

	/**
	 * Lê o corpo da resposta e ajusta o conteúdo antes da leitura do XML.
	 */
	@Override
	public String getContent(HttpEntity httpEntity) throws UnicoMensagemUsuarioException {
		try {
			// EntityUtils.toString consumes the entity, so the stream cannot be read again. When
			// no charset is declared, it decodes the bytes as ISO-8859-1.
			String content = EntityUtils.toString(httpEntity);
			if(content.contains(Autorizadora.IiIIiiiiiiIiiI(""))) {
				// replaceAll treats its first argument as a regular expression, so pattern
				// characters in that text act as syntax. The rewrite runs only when the body
				// already contains the replacement text, and otherwise the body is returned
				// untouched.
				content = content.replaceAll(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 
						Autorizadora.IiIIiiiiiiIiiI(""));
			}
			return content;
		} catch (IOException e) {
			// The IOException is kept as the cause, so its stack trace stays available alongside
			// the user-facing message.
			throw new UnicoMensagemUsuarioException(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), e);
		}
	}
}
