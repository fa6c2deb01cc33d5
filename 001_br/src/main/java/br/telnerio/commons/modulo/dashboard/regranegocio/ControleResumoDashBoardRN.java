/*
 * Business rules for dashboard summary control records, sitting over ControleResumoDashBoardDAO.
 * Most methods delegate straight to the DAO, while gravarResumo checks a system-wide cache before
 * inserting, so a filial, date and trigger combination is written once per cache lifetime.
 */
package br.telnerio.commons.modulo.dashboard.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.domain.pojo.dashboard.ControleResumoDashBoard;
import br.telnerio.commons.domain.pojo.enuns.dashboard.GatilhoDashBoard;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.dashboard.dao.ControleResumoDashBoardDAO;

import java.time.LocalDate;
import java.util.List;

public class ControleResumoDashBoardRN extends AbstractRegraNegocio<ControleResumoDashBoard, ControleResumoDashBoardDAO> {

	public ControleResumoDashBoardRN() {
		super(new ControleResumoDashBoardDAO());
	}

	/**
	 * Returns the pooled instance rather than a new object, so callers share one rule object and
	 * its DAO.
	 */
	public static ControleResumoDashBoardRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ControleResumoDashBoardRN.class);
	}

	/**
	 * Queries the database directly and does not consult the cache that gravarResumo uses.
	 */
	public boolean registroExiste(Long idFilial, LocalDate data, GatilhoDashBoard gatilho) {
		return getDao().registroExiste(idFilial, data, gatilho);
	}

	public void gravarResumo(Sessao sessao, GatilhoDashBoard gatilho, LocalDate data, Long idFilial) throws UnicoMensagemUsuarioException {
		// The cache is checked first to avoid inserting a duplicate record; the cache is updated
		// only after incluir returns, so if the insert throws, the cache still reports the entry
		// as absent and a later call will try again.
		if (!CacheSistema.getInstance().existeControleDashboad(idFilial, data, gatilho)) {
			incluir(new ControleResumoDashBoard(idFilial, gatilho, data), sessao);
			CacheSistema.getInstance().atualizarCacheDashboard(idFilial, data, gatilho);
		}
	}

	public void excluirRegistro(Sessao sessao, ControleResumoDashBoard registro) {
		getDao().excluirRegistro(sessao, registro);
	}

	public List<ControleResumoDashBoard> buscarRegistrosAgrupados() {
		return getDao().buscarRegistrosAgrupados();
	}
}
