/*
 * Tracks one parking-send record (EnvioEstacionamento) per operation. registrarPendencia creates
 * or resets it as pending, and concluir, registrarErro or encerrarComErro record the outcome of an
 * attempt. The pendente and erro flags together give the state: pending without error awaits a
 * first send, pending with error awaits a retry, and not pending means done or abandoned with an
 * error. The failure paths share setException, which always sets both flags, so callers adjust
 * pendente afterwards where needed. Unlike EnvioDotzRN, these methods are not synchronized and the
 * instance comes from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.IUnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEnvioEstacionamento;
import br.telnerio.commons.domain.pojo.pafecf.EnvioEstacionamento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.EnvioEstacionamentoDAO;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Registra e organiza as pendências de envio de estacionamento.
 */
public class EnvioEstacionamentoRN extends AbstractRegraNegocio<EnvioEstacionamento, EnvioEstacionamentoDAO> {
	public EnvioEstacionamentoRN() {
		super(new EnvioEstacionamentoDAO());
	}

	/**
	 * Lets a caller supply the DAO instead of a newly built one.
	 */
	public EnvioEstacionamentoRN(EnvioEstacionamentoDAO dao) {
		super(dao);
	}

	public static EnvioEstacionamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EnvioEstacionamentoRN.class);
	}

	/**
	 * Works as an upsert keyed by operation id: with no match a new record gets the session branch
	 * and operation id, and an existing record keeps its own.
	 */
	public void registrarPendencia(Sessao sessao, Long idOperacao, String ticket, TipoEnvioEstacionamento tipo, Throwable throwable) throws UnicoMensagemUsuarioException {
		EnvioEstacionamento envioEstacionamento;
		// This one flag chooses both whether the identity fields are filled and whether incluir or
		// alterar saves the record.
		boolean incluir = (envioEstacionamento = getDao().buscarPorOperacao(idOperacao)) == null;
		if (incluir) {
			envioEstacionamento = new EnvioEstacionamento();
			envioEstacionamento.setIdFilial(sessao.getIdFilial());
			envioEstacionamento.setIdOperacao(idOperacao);
		}
		envioEstacionamento.setTicket(ticket);
		envioEstacionamento.setTipo(tipo);
		envioEstacionamento.setPendente(true);
		// Resets erro and the dates so a re-registered record is pending again. With a throwable,
		// setException then sets erro true and the dates to now; without one, the earlier error
		// text is kept.
		envioEstacionamento.setErro(false);
		envioEstacionamento.setData(null);
		envioEstacionamento.setDataHora(null);
		if (throwable != null) {
			setException(envioEstacionamento, throwable);
		}
		if (incluir) {
			incluir(envioEstacionamento, sessao);
		} else {
			alterar(envioEstacionamento, sessao);
		}
	}

	/**
	 * Changes the object it is given rather than reloading it, so any unsaved changes on that
	 * object are saved too.
	 */
	public void concluir(Sessao sessao, EnvioEstacionamento envioEstacionamento) throws UnicoMensagemUsuarioException {
		LocalDateTime data = DataHoraFactory.getDataHora();
		envioEstacionamento.setPendente(false);
		envioEstacionamento.setErro(false);
		envioEstacionamento.setData(data.toLocalDate());
		envioEstacionamento.setDataHora(data);
		envioEstacionamento.setCodigoErro("");
		envioEstacionamento.setMensagemExcecao("");
		envioEstacionamento.setExcecao("");
		// The system version is stored even on success, so geracao always names the build that
		// last touched the record.
		envioEstacionamento.setGeracao(UnicoSistema.getVersao());
		alterar(envioEstacionamento, sessao);
	}

	/**
	 * The record stays pending, because setException forces pendente true, so it remains in
	 * buscarListaPendentes for a retry.
	 */
	public void registrarErro(Sessao sessao, EnvioEstacionamento envioEstacionamento, Throwable throwable) throws UnicoMensagemUsuarioException {
		setException(envioEstacionamento, throwable);
		alterar(envioEstacionamento, sessao);
	}

	public void encerrarComErro(Sessao sessao, EnvioEstacionamento envioEstacionamento, Throwable throwable) throws UnicoMensagemUsuarioException {
		setException(envioEstacionamento, throwable);
		// Must come after setException, which sets pendente true. In the reverse order the record
		// would stay pending.
		envioEstacionamento.setPendente(false);
		alterar(envioEstacionamento, sessao);
	}

	public EnvioEstacionamento buscarPorOperacao(Long idOperacao) {
		return getDao().buscarPorOperacao(idOperacao);
	}

	public List<EnvioEstacionamento> buscarListaPendentes(Long idFilial) {
		return getDao().buscarListaPendentes(idFilial);
	}

	/**
	 * Only fills fields and never saves, so each caller must follow it with alterar or incluir.
	 */
	private void setException(EnvioEstacionamento envioEstacionamento, Throwable throwable) {
		final LocalDateTime data = DataHoraFactory.getDataHora();
		String mensagem = throwable.getMessage();
		// Stays null unless the throwable is an IUnicoException, which also supplies the message
		// without its code.
		String codigoErro = null;
		if (throwable instanceof IUnicoException) {
			IUnicoException unicoException = (IUnicoException) throwable;
			codigoErro = unicoException.getCodigoErro();
			mensagem = unicoException.getMensagemSemCodigoDeErro();
		}
		envioEstacionamento.setCodigoErro(codigoErro);
		envioEstacionamento.setExcecao(Util.getStackTrace(throwable));
		envioEstacionamento.setMensagemExcecao(mensagem);
		envioEstacionamento.setGeracao(UnicoSistema.getVersao());
		envioEstacionamento.setData(data.toLocalDate());
		envioEstacionamento.setDataHora(data);
		envioEstacionamento.setErro(true);
		envioEstacionamento.setPendente(true);
	}
}
