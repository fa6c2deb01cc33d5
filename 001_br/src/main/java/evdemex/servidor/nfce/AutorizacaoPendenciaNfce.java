/*
 * Retries NFC-e work left pending against the tax web service: contingency authorization, status
 * queries, voiding of number ranges and cancellation. Most flows follow the same order: record the
 * transmission attempt and commit, run the remote call through transmitir, then either store a
 * pendency with the error or delete the pendencies, committing after each step. A pending result
 * can mark the record as failed, either when the error is not web-service unavailability or when
 * the 48-hour deadline has passed. An unavailability error also switches the branch to offline
 * contingency.
 */
package evdemex.servidor.nfce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoConsumerInterface;
import br.telnerio.commons.core.sistema.UnicoConsumerRetInterface;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.nfe.SituacaoInutilizacaoNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import br.telnerio.commons.modulo.pdv.patches.ReconstroiXmlNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

import evdemex.CriarSessao;
import evdemex.servidor.PdvLog;
import evdemex.servidor.TrnNfceLog;
import evdemex.servidor.WebServiceNfeIndisponivelException;
import evdemex.servidor.nfce.funcoes.CancelaNfce;
import evdemex.servidor.nfce.funcoes.ConsultaNfce;
import evdemex.servidor.nfce.funcoes.InutilizarNumeracaoNfce;
import evdemex.servidor.nfce.funcoes.TransmitirNfceContingencia;

public class AutorizacaoPendenciaNfce {

	private static final PdvLog log = TrnNfceLog.TRN_NFCE;

	/**
	 * Eager single instance whose synchronized methods let only one flow run at a time on it; the
	 * lock is reentrant, so nested calls such as voiding that queries operations do not block
	 * themselves.
	 */
	private static final AutorizacaoPendenciaNfce instance = new AutorizacaoPendenciaNfce();

	public static AutorizacaoPendenciaNfce getInstance() {
		return instance;
	}

	private AutorizacaoPendenciaNfce() {
	}


	/**
	 * Loads the operation through getOperacao, so a layout V3 sale is rebuilt first. After a call
	 * that does not throw, the sale stays pending while its status is still EMITIDA_EM_CONTIGENCIA
	 * or CONTIGENCIA_REJEITADA.
	 */
	public synchronized void autorizarContigencia(Long id) throws UnicoMensagemUsuarioException {
		Operacao operacao = getOperacao(id);
		Sessao sessao = CriarSessao.get(operacao);

		// Committed before transmitting so the recorded attempt survives the rollback that
		// transmitir performs when the call throws.
		commitAndContinue(() -> PendenciaNfeRN.getInstance().registrarTransmissao(sessao, operacao));

		RetornoTransmissao retorno = transmitir(
			() -> new TransmitirNfceContingencia().transmitir(operacao),
			() -> operacao.getStatusNfce() == StatusNfce.EMITIDA_EM_CONTIGENCIA ||
				operacao.getStatusNfce() == StatusNfce.CONTIGENCIA_REJEITADA
		);

		if (retorno.isPendente()) {
			commitAndContinue(() -> PendenciaNfeRN.getInstance().gravarPendencia(operacao, sessao, retorno.getException()));

			// Marks the sale rejected when it is not already rejected and the error is not
			// unavailability (a null error counts), or at any state once 48 hours have passed
			// since getHoraFinal. For example, an unavailability error 10 hours after the sale
			// leaves the status alone, but the same error at 50 hours sets CONTIGENCIA_REJEITADA.
			if ((operacao.getStatusNfce() != StatusNfce.CONTIGENCIA_REJEITADA && !isWebServiceIndisponivel(retorno.getException())) ||
				isVenceuPrazoAutorizacao(operacao.getHoraFinal())) {

				operacao.setStatusNfce(StatusNfce.CONTIGENCIA_REJEITADA);
				commitAndContinue(() -> OperacaoRN.getInstance().alterar(operacao, sessao));
			}

			entrarEmContigenciaSeNecessario(retorno.getException(), operacao.getFilial());

		} else {
			commitAndContinue(() -> PendenciaNfeRN.getInstance().excluirPendencias(operacao, sessao));
		}
	}


	/**
	 * Builds the session from the branch's id. Unlike the Operacao overload, it does not check
	 * whether the voiding is already concluded.
	 */
	public synchronized void inutilizarNumeracao(Long id) throws UnicoMensagemUsuarioException {
		InutilizacaoNfce inutilizacao = InutilizacaoNfceRN.getInstance().buscarPorId(id);
		inutilizarNumeracao(inutilizacao, OperacaoNfceRN.getInstance().buscarListaPorNumeroDocumento(inutilizacao.getFilial(), inutilizacao.getSerie(), inutilizacao.getNumero(), inutilizacao.getTipoAmbiente()), Sessao.createSessao(FilialRN.getInstance().buscarPorCodigo(inutilizacao.getFilial()).getId()));
	}

	/**
	 * When no voiding record exists, one is created and committed, then read back so the
	 * transmission works on the stored record. When it is already CONCLUIDA, only the operation
	 * and its substitute are updated, with no call to the service.
	 */
	public synchronized void inutilizarNumeracao(Operacao operacao) throws UnicoMensagemUsuarioException {
		Sessao sessao = CriarSessao.get(operacao);
		InutilizacaoNfce inutilizacao = InutilizacaoNfceRN.getInstance().buscarPorNumero(operacao);

		if (inutilizacao == null) {
			commitAndContinue(() -> InutilizacaoNfceRN.getInstance().gravarInutilizacao(operacao, sessao));

			inutilizacao = InutilizacaoNfceRN.getInstance().buscarPorNumero(operacao);

		} else if (inutilizacao.getSituacaoInutilizacao() == SituacaoInutilizacaoNfce.CONCLUIDA) {
			operacao.setStatusNfce(StatusNfce.NUMERACAO_INUTILIZADA);
			commitAndContinue(() -> {
				OperacaoRN.getInstance().alterar(operacao, sessao);
				OperacaoNfceRN.getInstance().alteraNfceSubstituta(operacao, sessao);
			});

			return;
		}

		inutilizarNumeracao(inutilizacao, OperacaoNfceRN.getInstance().buscarListaPorNumeroDocumento(inutilizacao.getFilial(), inutilizacao.getSerie(), inutilizacao.getNumero(), inutilizacao.getTipoAmbiente()), sessao);
	}

	/**
	 * Clears the NFC-e model, series, number and access key, sets the history text and commits. No
	 * pendency is recorded and nothing is sent to the service.
	 */
	public synchronized void cancelarOperacao(Operacao operacao) throws UnicoMensagemUsuarioException {
		Sessao sessao = CriarSessao.get(operacao);

		operacao.setModeloNfce("");
		operacao.setSerieNfce("");
		operacao.setNumeroNfce("");
		operacao.setChaveAcessoNfce("");
		operacao.setHistorico(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));

		OperacaoRN.getInstance().alterar(operacao, sessao);
		ConnectionSql.commitAndContinue();
	}

	/**
	 * Shared voiding path. The operations passed in are those found with the record's branch,
	 * series, number and environment.
	 */
	private void inutilizarNumeracao(InutilizacaoNfce inutilizacao, List<Operacao> operacoes, Sessao sessao) throws UnicoMensagemUsuarioException {
		// status 241: a number in the range was already used, so the affected NFC-e are consulted first
		if (inutilizacao.getStatusRetorno().intValue() == 241) {
			for (Operacao operacao : operacoes) {
				if (operacao.getStatusNfce() == StatusNfce.REJEITADA ||
					operacao.getStatusNfce() == StatusNfce.INUTILIZAR_NUMERACAO ||
					operacao.getStatusNfce() == StatusNfce.PROBLEMAS_INUTILIZAR_NUMERACAO) {

					consultarProblemaAutorizacao(operacao.getId());
				}
			}

			// The queries above can change what is stored, so the method stops when the voiding
			// record can no longer be found.
			if (InutilizacaoNfceRN.getInstance().buscarPorId(inutilizacao.getId()) == null) {
				return;
			}
		}

		commitAndContinue(() -> PendenciaNfeRN.getInstance().registrarTransmissao(sessao, inutilizacao));

		// Pending means the voiding did not reach CONCLUIDA, whether or not an error was thrown.
		RetornoTransmissao retorno = transmitir(
			() -> new InutilizarNumeracaoNfce().inutilizaNumeracao(inutilizacao, operacoes, sessao),
			() -> inutilizacao.getSituacaoInutilizacao() != SituacaoInutilizacaoNfce.CONCLUIDA
		);

		if (retorno.isPendente()) {
			PendenciaNfeRN.getInstance().gravarPendencia(inutilizacao, sessao, retorno.getException());
			ConnectionSql.commitAndContinue();

			// Except on unavailability, operations still REJEITADA or INUTILIZAR_NUMERACAO move to
			// PROBLEMAS_INUTILIZAR_NUMERACAO. Operations already in that state are not rewritten.
			// Unlike the other flows, there is no 48-hour check here.
			if (!isWebServiceIndisponivel(retorno.getException())) {
				commitAndContinue(() -> {
					for (Operacao operacao : operacoes) {
						if (operacao.getStatusNfce() == StatusNfce.REJEITADA || operacao.getStatusNfce() == StatusNfce.INUTILIZAR_NUMERACAO) {
							operacao.setStatusNfce(StatusNfce.PROBLEMAS_INUTILIZAR_NUMERACAO);
							OperacaoRN.getInstance().alterar(operacao, sessao);
						}
					}
				});
			}

			entrarEmContigenciaSeNecessario(retorno.getException(), sessao.getFilial().getCodigo());

		} else {
			commitAndContinue(() -> PendenciaNfeRN.getInstance().excluirPendencias(inutilizacao, sessao));
		}
	}

	/**
	 * Not synchronized itself; the lock is taken by the overload it calls.
	 */
	public void consultarProblemaAutorizacao(Long id) throws UnicoMensagemUsuarioException {
		consultarProblemaAutorizacao(OperacaoRN.getInstance().buscarPorId(id));
	}

	/**
	 * After the query, the operation stays pending while its status is REJEITADA or
	 * PROBLEMAS_NA_AUTORIZACAO.
	 */
	public synchronized void consultarProblemaAutorizacao(Operacao operacao) throws UnicoMensagemUsuarioException {
		Sessao sessao = CriarSessao.get(operacao);

		commitAndContinue(() -> PendenciaNfeRN.getInstance().registrarTransmissao(sessao, operacao));

		RetornoTransmissao retorno = transmitir(
			() -> new ConsultaNfce().consultar(operacao),
			() -> operacao.getStatusNfce() == StatusNfce.REJEITADA ||
				operacao.getStatusNfce() == StatusNfce.PROBLEMAS_NA_AUTORIZACAO
		);

		if (retorno.isPendente()) {
			commitAndContinue(() -> PendenciaNfeRN.getInstance().gravarPendencia(operacao, sessao, retorno.getException()));

			// Same rule as contingency authorization, using PROBLEMAS_NA_CONSULTA as the failure
			// status.
			if ((operacao.getStatusNfce() != StatusNfce.PROBLEMAS_NA_CONSULTA && !isWebServiceIndisponivel(retorno.getException())) ||
				isVenceuPrazoAutorizacao(operacao.getHoraFinal())) {

				operacao.setStatusNfce(StatusNfce.PROBLEMAS_NA_CONSULTA);
				commitAndContinue(() -> OperacaoRN.getInstance().alterar(operacao, sessao));
			}

			entrarEmContigenciaSeNecessario(retorno.getException(), operacao.getFilial());

		} else {
			commitAndContinue(() -> PendenciaNfeRN.getInstance().excluirPendencias(operacao, sessao));
		}
	}


	/**
	 * Operations awaiting voiding go straight to voiding. Other operations are queried, but unlike
	 * consultarProblemaAutorizacao, a failure is raised to the caller and the status is not
	 * changed.
	 */
	public synchronized void consultarRetaguarda(Long id) throws UnicoMensagemUsuarioException {
		Operacao operacao = OperacaoRN.getInstance().buscarPorId(id);

		if (operacao.getStatusNfce() == StatusNfce.INUTILIZAR_NUMERACAO || operacao.getStatusNfce() == StatusNfce.PROBLEMAS_INUTILIZAR_NUMERACAO) {
			inutilizarNumeracao(operacao);

		} else {
			Sessao sessao = CriarSessao.get(operacao);

			commitAndContinue(() -> PendenciaNfeRN.getInstance().registrarTransmissao(sessao, operacao));

			RetornoTransmissao retorno = transmitir(
				() -> new ConsultaNfce().consultar(operacao),
				() -> operacao.getStatusNfce() == StatusNfce.REJEITADA ||
					operacao.getStatusNfce() == StatusNfce.PROBLEMAS_NA_AUTORIZACAO
			);

			if (retorno.isPendente()) {
				commitAndContinue(() -> PendenciaNfeRN.getInstance().gravarPendencia(operacao, sessao, retorno.getException()));

				// Thrown only after the pendency is committed, so the record remains. A pending
				// result with no error does not throw.
				if (retorno.getException() != null) {
					throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
				}

			} else {
				commitAndContinue(() -> PendenciaNfeRN.getInstance().excluirPendencias(operacao, sessao));
			}

			// A query can leave the operation waiting for voiding; in that case voiding continues
			// in the same call. This is skipped when the error above was thrown.
			if (operacao.getStatusNfce() == StatusNfce.INUTILIZAR_NUMERACAO) {
				inutilizarNumeracao(operacao);
			}
		}
	}


	/**
	 * When the original's pending status differs from the substitute's current status, only the
	 * substitute is updated locally. When they match, the substitute is queried at the service.
	 */
	public synchronized void consultarNfcePendente(Long id) throws UnicoMensagemUsuarioException {
		Operacao operacao = OperacaoRN.getInstance().buscarPorId(id);
		Sessao sessao = CriarSessao.get(operacao);

		Operacao nfceSubstituta = getNfceSubstituida(operacao, sessao);

		if (operacao.getStatusNfcePendente() != nfceSubstituta.getStatusNfce()) {
			OperacaoNfceRN.getInstance().alteraNfceSubstituta(nfceSubstituta, sessao);
			ConnectionSql.commitAndContinue();

		} else {
			consultarProblemaAutorizacao(nfceSubstituta.getId());
		}
	}

	public synchronized void inutilizarNfcePendente(Long id) throws UnicoMensagemUsuarioException {
		Operacao operacao = OperacaoRN.getInstance().buscarPorId(id);
		Sessao sessao = CriarSessao.get(operacao);

		Operacao nfceSubstituta = getNfceSubstituida(operacao, sessao);

		inutilizarNumeracao(nfceSubstituta);
	}

	/**
	 * Finds the substitute operation, or creates one, inserts it and commits so later lookups find
	 * it.
	 */
	private Operacao getNfceSubstituida(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		Operacao nfceSubstituta = OperacaoNfceRN.getInstance().buscarNfceSubstituida(operacao.getId());

		if (nfceSubstituta == null) {
			nfceSubstituta = OperacaoNfceRN.getInstance().criarOperacaoSubstituida(operacao);
			OperacaoRN.getInstance().incluir(nfceSubstituta, sessao);
			ConnectionSql.commitAndContinue();
		}

		return nfceSubstituta;
	}


	/**
	 * The cancellation stays pending until its status is AUTORIZADO. The 48-hour deadline counts
	 * from the cancellation's own date and time.
	 */
	public synchronized void autorizarCancelamento(CancelamentoOperacao cancelamento) throws UnicoMensagemUsuarioException {
		Operacao operacao = OperacaoRN.getInstance().buscarPorId(cancelamento.getIdOperacao());
		Sessao sessao = CriarSessao.get(operacao);

		commitAndContinue(() -> PendenciaNfeRN.getInstance().registrarTransmissao(sessao, cancelamento));

		RetornoTransmissao retorno = transmitir(
			() -> new CancelaNfce().cancelar(operacao, cancelamento),
			() -> cancelamento.getStatus() != CancelamentoOperacaoStatus.AUTORIZADO
		);

		if (retorno.isPendente()) {
			commitAndContinue(() -> PendenciaNfeRN.getInstance().gravarPendencia(cancelamento, sessao, retorno.getException()));

			if ((cancelamento.getStatus() != CancelamentoOperacaoStatus.ERRO && !isWebServiceIndisponivel(retorno.getException())) ||
				 isVenceuPrazoAutorizacao(cancelamento.getDataHora())) {

				cancelamento.setStatus(CancelamentoOperacaoStatus.ERRO);
				commitAndContinue(() -> CancelamentoOperacaoRN.getInstance().alterar(cancelamento, sessao));
			}

			entrarEmContigenciaSeNecessario(retorno.getException(), sessao.getCodigoFilial());

		} else {
			commitAndContinue(() -> PendenciaNfeRN.getInstance().excluirPendencias(cancelamento, sessao));
		}
	}

	/**
	 * Not synchronized; the lock is taken by autorizarCancelamento.
	 */
	public void autorizarCancelamentoPendente(Long id) throws UnicoMensagemUsuarioException {
		autorizarCancelamento(CancelamentoOperacaoRN.getInstance().buscarPorId(id));
	}


	/**
	 * Operations on layout V3 are rebuilt before use; others are returned as loaded.
	 */
	private Operacao getOperacao(Long id) throws UnicoMensagemUsuarioException {
		Operacao operacao = OperacaoRN.getInstance().buscarPorId(id);

		if (operacao.getVersaoNfce() == VersaoLayoutNfe.V3) {
			operacao = reconstruirParaVersao4(operacao);
		}

		return operacao;
	}

	/**
	 * Rebuilds and commits, then reloads the operation so the caller works with the rebuilt data
	 * instead of the object read before.
	 */
	private Operacao reconstruirParaVersao4(Operacao operacao) throws UnicoMensagemUsuarioException {
		new ReconstroiXmlNfce().reconstruir(Collections.singletonList(operacao.getId()));
		ConnectionSql.commitAndContinue();

		return OperacaoRN.getInstance().buscarPorId(operacao.getId());
	}

	/**
	 * Only an unavailability error switches the branch to offline contingency; any other error, or
	 * none, leaves the branch as it is.
	 */
	private void entrarEmContigenciaSeNecessario(Throwable exception, String filial) {
		if (exception instanceof WebServiceNfeIndisponivelException) {
			log.debug(new Object[] {InstrucoesBanrisul.IiIIiiiiiiIiiI(""), filial, PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE});
			StatusPdvFilialHelper.alterarParaContigencia(filial);
		}
	}

	/**
	 * Uses the absolute hour difference, so either order of the two times counts. Example: a time
	 * 47 hours away gives false, and one 48 hours away gives true.
	 */
	private boolean isVenceuPrazoAutorizacao(LocalDateTime dataHora) {
		return Math.abs(Util.getDiferencaEmHoras(dataHora, DataHoraFactory.getDataHora())) >= 48;
	}

	private boolean isWebServiceIndisponivel(Throwable exception) {
		return exception instanceof WebServiceNfeIndisponivelException;
	}

	/**
	 * Catches any Throwable, including one thrown by the pending check. It logs the error, rolls
	 * back work not yet committed and reports the call as pending with that error. Without an
	 * error, pendency is decided by the check, run after the call has updated the record.
	 */
	private RetornoTransmissao transmitir(UnicoConsumerInterface transmissao, UnicoConsumerRetInterface<Boolean> pendente) {
		try {
			transmissao.consumir();
			return new RetornoTransmissao(pendente.consumir(), null);

		} catch (Throwable e) {
			log.erro(e);

			ConnectionSql.rollbackAndContinue();
			return new RetornoTransmissao(true, e);
		}
	}


	/**
	 * Commits only when the consumer returns normally; if it throws, the exception propagates with
	 * nothing committed.
	 */
	private void commitAndContinue(UnicoConsumerInterface consumer) throws UnicoMensagemUsuarioException {
		consumer.consumir();
		ConnectionSql.commitAndContinue();
	}


	/**
	 * A pending result with a null exception means the call finished but the record is still
	 * unresolved; a non-null exception always comes with pending set to true.
	 */
	private static class RetornoTransmissao {

		private boolean pendente;
		private Throwable exception;

		public RetornoTransmissao(boolean pendente, Throwable exception) {
			this.pendente = pendente;
			this.exception = exception;
		}

		public boolean isPendente() {
			return pendente;
		}

		public Throwable getException() {
			return exception;
		}

	}

}
