/*
 * Stores the per-price-list rows of a price-change schedule and reads them back with each list's
 * name filled in. gravarLista sets the schedule id on every row before saving each one.
 * buscarListaPorIdProgramacao enriches each loaded row through a PautaPrecoRN lookup. Deletion and
 * single-row lookup go straight to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProgramacaoAlteracaoPrecoItemPautaPrecoDAO;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItemPautaPreco;

import java.util.List;

public class ProgramacaoAlteracaoPrecoItemPautaPrecoRN extends AbstractRegraNegocio<ProgramacaoAlteracaoPrecoItemPautaPreco, ProgramacaoAlteracaoPrecoItemPautaPrecoDAO> {

	public ProgramacaoAlteracaoPrecoItemPautaPrecoRN() {
		super (new ProgramacaoAlteracaoPrecoItemPautaPrecoDAO());
	}

	public ProgramacaoAlteracaoPrecoItemPautaPrecoRN(final ProgramacaoAlteracaoPrecoItemPautaPrecoDAO dao) {
		super(dao);
	}

	public void excluirPorIdProgramacao(final Sessao sessao, final Long idProgramacao) throws UnicoMensagemUsuarioException {
		getDao().excluirPorIdProgramacao(sessao, idProgramacao);
	}

	public List<ProgramacaoAlteracaoPrecoItemPautaPreco> buscarListaPorIdProgramacao(final Long idProgramacao) {
		// Makes one price-list lookup per row, so a schedule with 20 rows makes 20 separate reads.
		// A price list that is not found leaves the name null instead of failing.
		final List<ProgramacaoAlteracaoPrecoItemPautaPreco> lista = getDao().buscarListaPorIdProgramacao(idProgramacao);
		if (!Util.listNullOrEmpty(lista)) {
			for (final ProgramacaoAlteracaoPrecoItemPautaPreco item : lista) {
				final PautaPreco pauta = PautaPrecoRN.getInstance().buscarPorId(item.getIdPauta());
				item.setNomePauta(pauta != null ? pauta.getNome() : null);
			}
		}
		return lista;
	}

	public ProgramacaoAlteracaoPrecoItemPautaPreco buscarPorIdProgramacaoPauta(final Long idProgramacao, final Long idPauta) {
		return getDao().buscarPorIdProgramacaoPauta(idProgramacao, idPauta);
	}

	public void gravarLista(final Sessao sessao, final Long idProgramacao, 
			final List<ProgramacaoAlteracaoPrecoItemPautaPreco> lista) throws UnicoMensagemUsuarioException {

		// A null or empty list is a no-op, so nothing is written.
		if (Util.listNullOrEmpty(lista)) {
			return;
		}

		for (final ProgramacaoAlteracaoPrecoItemPautaPreco item : lista) {
			item.setIdProgramacao(idProgramacao);
			gravar(0, item, sessao);
		}
	}

	public static ProgramacaoAlteracaoPrecoItemPautaPrecoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProgramacaoAlteracaoPrecoItemPautaPrecoRN.class);
	}
}
