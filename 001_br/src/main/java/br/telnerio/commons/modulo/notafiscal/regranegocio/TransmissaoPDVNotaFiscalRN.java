/*
 * Generating and saving the note run inside one UnicoTransacao, which is committed before
 * transmission starts. Transmission and the reload of the note for its key, number and series run
 * after the commit. Every Throwable is caught and turned into an ERRO response that carries either
 * the user message or the stack trace.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.nfe.StatusNfePDV;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.nfe.NfeManagerRN;

import java.util.Collections;

import evdemex.dto.pdv.TransmissaoNFeResponse;

/**
 * Turns a PDV sale into an NF-e: the note is generated from the operation, written, and then
 * transmitted; the answer carries the note's key and number, or the error.
 */
public class TransmissaoPDVNotaFiscalRN {

	private final Sessao sessao;

	/**
	 * Set once in the constructor and read on each call; the note is generated from idOperacao
	 * wrapped as a one-element list.
	 */
	private final Long idOperacao;

	private final Long idOperacaoFiscal;

	public TransmissaoPDVNotaFiscalRN(Sessao sessao, Long idOperacao, Long idOperacaoFiscal) {
		this.sessao = sessao;
		this.idOperacao = idOperacao;
		this.idOperacaoFiscal = idOperacaoFiscal;
	}

	public TransmissaoNFeResponse gravarTransmitirNotaFiscal() {
		// This is the manifest implementation version of this class's package, which is null when
		// none is declared. It is sent in both success and error responses.
		String versao = getClass().getPackage().getImplementationVersion();
		// This flag is true only between begin and commit, so the catch rolls back only that
		// phase. A failure during transmission or reload leaves the saved note committed.
		boolean emTransacao = false;
		try {
			UnicoTransacao.beginTransaction();
			emTransacao = true;
			NotaFiscal notaFiscal = new GeradorPDVNotaFiscalRN(sessao, Collections.singletonList(idOperacao), idOperacaoFiscal)
					.gerarNotaFiscal();
			NotaFiscalRN.getInstance().gravarNotaFiscal(0, notaFiscal, sessao);
			UnicoTransacao.commit();
			emTransacao = false;

			new NfeManagerRN(sessao).transmitirNfe(Collections.singletonList(notaFiscal.getId()));
			// The note is reloaded by id so that the response reflects it as stored after
			// transmission.
			NotaFiscal transmitida = NotaFiscalRN.getInstance().buscarPorId(notaFiscal.getId());
			return new TransmissaoNFeResponse(StatusNfePDV.SUCESSO, null, null, null, transmitida.getChaveNfe(),
					transmitida.getNumeroNotaFiscal(), transmitida.getSerie(), versao);
		} catch (Throwable e) {
			if (emTransacao) {
				UnicoTransacao.rollback();
			}
			String msgErro = null;
			String errorStack = null;
			// A user-facing exception yields only its message, and any other error yields only its
			// stack trace.
			if (e instanceof UnicoMensagemUsuarioException) {
				msgErro = e.getMessage();
			} else {
				errorStack = Util.getStackTrace(e);
			}
			return new TransmissaoNFeResponse(StatusNfePDV.ERRO, msgErro, errorStack, versao);
		}
	}
}
