/*
 * Sets the contract for a fiscal document transmitter that reports its certificate expiry date.
 * Its default method turns that date into a user warning, or into an exception once the
 * certificate has expired.
 */
package br.telnerio.commons.core.documentosfiscais.common;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;

import java.time.LocalDate;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public interface Transmissor {
	/**
	 * Retorna a data de validade do certificado.
	 * 
	 */
	public LocalDate getDataCertificado() throws UnicoMensagemUsuarioException;	

	/**
	 * Metodo responsavel por:
	 * 1) Verifica se esta proximo da data de Vencimento
	 * 2) Verifica se esta vencido e informar ao usuario
	 * 
	 */	
	
	public default String getValidadeCertificado() throws UnicoMensagemUsuarioException {
		// A null date produces no check and a null result.
		LocalDate data = getDataCertificado();

		String mensagem = null;
		if (data != null) {
			int diasFalta = Util.getDiferencaEmDias(DataHoraFactory.getData(), data);

			// Example: 10 days left gives a warning with the formatted date. 0 days gives the
			// same-day message. -1 throws. 45 days returns null.
			if (diasFalta < 0) {
				throw new UnicoMensagemUsuarioException(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("") + Util.formataDataHora(data, ""));
			} else if (diasFalta == 0) {
				mensagem = RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("");
			} else if (diasFalta <= 30) {
				mensagem = CancelarArquivoResult.IiIIiiiiiiIiiI("") + Util.formataDataHora(data, "");
			}
			
			// The common prefix is added only when a warning was chosen, so more than 30 days
			// still returns null.
			if (!Util.stringNullOrEmpty(mensagem)) {
				mensagem = RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("") + mensagem;
			}
		}

		return mensagem;
	}
}
