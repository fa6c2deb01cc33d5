/*
 * Synchronises the CEST entries of one fiscal rule with a caller-supplied list. It uses the
 * inherited include, alter and delete operations and a DAO that reads or deletes entries by rule
 * id.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalCest;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.RegraFiscalCestDAO;

import java.util.List;

public class RegraFiscalCestRN extends AbstractRegraNegocio<RegraFiscalCest, RegraFiscalCestDAO> {

	public RegraFiscalCestRN() {
		super(new RegraFiscalCestDAO());
	}

	public RegraFiscalCestRN(RegraFiscalCestDAO dao) {
		super(dao);
	}

	public static RegraFiscalCestRN getInstance() {
		return (RegraFiscalCestRN) PoolRegraNegocio.getInstance().getRegraNegocio(RegraFiscalCestRN.class);
	}

	/**
	 * Example: stored ids 1, 2 and 3 with incoming id 2 plus one entry with a null id. The new
	 * entry is inserted, 2 is altered, then 1 and 3 are deleted. An empty list deletes all stored
	 * entries.
	 */
	public void gravarLista(Sessao sessao, Long idRegraFiscal, List<RegraFiscalCest> listaCest) throws UnicoMensagemUsuarioException {
		// Loaded before any insert, so newly included entries are never in the delete pass.
		List<RegraFiscalCest> listaCestBanco = getDao().buscarPorIdRegra(idRegraFiscal);

		for (RegraFiscalCest cest : listaCest) {
			if (Util.longNullOuZero(cest.getId())) {
				cest.setIdRegraFiscal(idRegraFiscal);
				this.incluir(cest, sessao);
			} else {
				this.alterar(cest, sessao);
				listaCestBanco.remove(cest);
			}
		}

		for (RegraFiscalCest cest : listaCestBanco) {
		  this.excluir(cest, sessao);
		}
	}

	@Override
	public void excluirPorIdRegra(Sessao sessao, Long idRegraFiscal) {
		this.getDao().excluirPorIdRegra(sessao, idRegraFiscal);
	}

	public List<RegraFiscalCest> buscarPorIdRegra(Long id) {
		return this.getDao().buscarPorIdRegra(id);
	}
}
