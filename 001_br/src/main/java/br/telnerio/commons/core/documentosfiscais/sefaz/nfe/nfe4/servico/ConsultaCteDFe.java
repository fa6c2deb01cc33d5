/*
 * Queries CT-e distributed documents for an access key and a CPF/CNPJ, starting from a given NSU
 * and using the transmitter's environment and CT-e endpoint. consultar builds the whole SOAP
 * envelope in a StringBuilder before it looks up the URL. A missing URL is logged and returns null
 * rather than throwing, so callers must handle null. Otherwise ConsultaCTeDFeSoap sends the
 * envelope with a timeout of 30. Failures are logged and surfaced as
 * UnicoMensagemUsuarioException, and exceptions already of that type pass through unchanged.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.TransmissorNfe4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap.ConsultaCTeDFeSoap;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;

/**
 * Classe de negócio para consulta de DF-e de CT-e.
 * 
 */
public class ConsultaCteDFe extends ServicoBase<TransmissorNfe4Local> {

	/**
	 * Inicializa.
	 * 
	 * @param transmissor
	 */
	public ConsultaCteDFe(TransmissorNfe4Local transmissor) {
		super(transmissor);
	}

	/**
	 * Consulta DFe para o certificado do transmissor.
	 * 
	 * 
	 * @param chaveAcesso
	 * @param cpfCnpj
	 * @param nsu
	 * 
	 * @return RetornoConsultaDFE, ou null quando não há endpoint configurado.
	 * @throws UnicoMensagemUsuarioException
	 */
	public RetornoConsultaDFE consultar(String chaveAcesso, String cpfCnpj, long nsu, boolean gravarVersao)
			throws UnicoMensagemUsuarioException {

		StringBuilder builder = new StringBuilder();

		builder.append(DespesaPorComprovante.IiIIiiiiiiIiiI(""));

		// The environment id from the transmitter is written into the envelope, so the same call
		// targets whichever environment the transmitter is set to.
		builder.append(IdentificacaoCFE.IiIIiiiiiiIiiI(""))
				.append(this.getTransmissor().getAmbiente().getId())
				.append(DespesaPorComprovante.IiIIiiiiiiIiiI(""));

		builder.append(IdentificacaoCFE.IiIIiiiiiiIiiI("")).append(chaveAcesso)
				.append(DespesaPorComprovante.IiIIiiiiiiIiiI(""));

		// 11 digitos: CPF; caso contrario, CNPJ
		if (cpfCnpj.length() == 11) {
			builder.append(IdentificacaoCFE.IiIIiiiiiiIiiI("")).append(cpfCnpj)
					.append(DespesaPorComprovante.IiIIiiiiiiIiiI(""));
		} else {
			builder.append(IdentificacaoCFE.IiIIiiiiiiIiiI("")).append(cpfCnpj)
					.append(DespesaPorComprovante.IiIIiiiiiiIiiI(""));
		}

		builder.append(IdentificacaoCFE.IiIIiiiiiiIiiI(""));

		// NSU
		builder.append(DespesaPorComprovante.IiIIiiiiiiIiiI("")).append(Util.zeroEsquerda(Long.toString(nsu), 15))
				.append(IdentificacaoCFE.IiIIiiiiiiIiiI(""));

		builder.append(DespesaPorComprovante.IiIIiiiiiiIiiI(""));
		builder.append(IdentificacaoCFE.IiIIiiiiiiIiiI(""));

		// The lookup uses the CTE4 service type together with the transmitter's INI key, not a UF
		// passed by the caller.
		String url = this.getTransmissor().getUrl(TipoServicoWebService.CTE4, this.getTransmissor().getChaveIni(),
				DespesaPorComprovante.IiIIiiiiiiIiiI(""));

		// Logged before the empty check, so the log shows the environment and key even when the
		// resolved URL is empty.
		LogSistema.escreve(Log.INFO, IdentificacaoCFE.IiIIiiiiiiIiiI("")
				+ this.getTransmissor().getAmbiente().getDescricao()
				+ DespesaPorComprovante.IiIIiiiiiiIiiI("") + this.getTransmissor().getChaveIni()
				+ IdentificacaoCFE.IiIIiiiiiiIiiI("") + url);

		// Returns null as the Javadoc states instead of throwing, which leaves detecting the
		// missing endpoint to the caller.
		if (Util.stringNullOrEmpty(url)) {
			LogSistema.escreve(Log.ERRO, IdentificacaoCFE.IiIIiiiiiiIiiI(""));
			return null;
		}

		try {

			ConsultaCTeDFeSoap consumirSefaz = new ConsultaCTeDFeSoap(url, this.getTransmissor());
			// This query sets its own timeout before the envelope is attached.
			consumirSefaz.setTimeOut(30);
			consumirSefaz.setEnvelope(builder.toString());

			RetornoConsultaDFE consumir = consumirSefaz.consumir(RetornoConsultaDFE.class);
			return consumir;

		} catch (Throwable e) {

			LogSistema.escreveErroFatal(e);

			// An exception that already carries a user message is rethrown as is so its text is
			// kept. Any other failure is wrapped with a message that includes cpfCnpj and nsu to
			// identify the failed query.
			if (e instanceof UnicoMensagemUsuarioException) {
				throw (UnicoMensagemUsuarioException) e;
			} else {
				UnicoMensagemUsuarioException exception = new UnicoMensagemUsuarioException(
						DespesaPorComprovante.IiIIiiiiiiIiiI(""),
						IdentificacaoCFE.IiIIiiiiiiIiiI("") + cpfCnpj + DespesaPorComprovante.IiIIiiiiiiIiiI("")
								+ nsu, e);
				throw exception;
			}
		}
	}

}
