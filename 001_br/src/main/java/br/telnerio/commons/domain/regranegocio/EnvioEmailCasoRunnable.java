/*
 * Sends a case notification email as a Runnable. The constructor captures the session, recipients,
 * case, new status, occurrence lists and change flag. run asks CasoCommonRN for the subject and
 * body and passes both to Email.enviarPadraoCRM. A UnicoMensagemUsuarioException from building or
 * sending is logged twice, as a stack trace and as a fatal error, and is not rethrown, so the task
 * ends without failing its thread.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.crm.Caso;
import br.telnerio.commons.domain.pojo.crm.TipoStatus;

import java.util.List;
import java.util.Objects;

class EnvioEmailCasoRunnable implements Runnable {
	
	/**
	 * All state is fixed at construction and final, so run uses the values given then. The lists
	 * are stored as passed, not copied, so later changes by the caller are visible.
	 */
	final Sessao sessao;
	final String destinatarios;
	final List novasOcorrencias;
	final Caso caso;
	final TipoStatus tipoStatusNovo;
	final List todasOcorrencias;
	final boolean casoAlterado;
	final CasoCommonRN casoCommonRN;

	EnvioEmailCasoRunnable(final CasoCommonRN casoCommonRN, final Sessao sessao, final String destinatarios, final List novasOcorrencias, final Caso caso, final TipoStatus tipoStatusNovo, final List todasOcorrencias, final boolean casoAlterado) {
		this.sessao = sessao;
		this.destinatarios = destinatarios;
		this.novasOcorrencias = novasOcorrencias;
		this.caso = caso;
		this.tipoStatusNovo = tipoStatusNovo;
		this.todasOcorrencias = todasOcorrencias;
		this.casoAlterado = casoAlterado;
		// Only casoCommonRN is null-checked, so the failure happens at construction and not later
		// inside run; the other arguments may be null.
		Objects.requireNonNull(casoCommonRN);
		this.casoCommonRN = casoCommonRN;
	}

	@Override
	public void run() {
		try {
			// The subject is built before the body, both from the same captured state. The last
			// argument is true, since 5 >> 1 is 2.
			Email.enviarPadraoCRM(this.sessao, this.destinatarios, "", this.casoCommonRN.geraAssuntoEmail(this.sessao, this.novasOcorrencias, this.caso, this.tipoStatusNovo), this.casoCommonRN.geraTextoEmail(this.sessao, this.novasOcorrencias, this.caso, this.tipoStatusNovo, this.todasOcorrencias, this.casoAlterado), null, null, 5 >> 1 != 0);
		} catch (UnicoMensagemUsuarioException exception) {
			LogSistema.escreve(Log.ERROFATAL, Util.getStackTrace((Throwable)exception));
			LogSistema.escreveErroFatal(exception);
		}
	}
}
