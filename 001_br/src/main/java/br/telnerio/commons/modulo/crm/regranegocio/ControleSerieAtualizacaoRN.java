/*
 * Business rules for per-series update control: the constructor installs a
 * ControleSerieAtualizacaoDAO in the parent, getDao narrows it back, and buscaControle delegates
 * the lookup by series id to it. The pool instance is fetched once and cached statically.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.domain.pojo.crm.ControleSerieAtualizacao;
import br.telnerio.commons.domain.regranegocio.ControleSerieAtualizacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.crm.dao.ControleSerieAtualizacaoDAO;

public class ControleSerieAtualizacaoRN extends ControleSerieAtualizacaoCommonRN {

	private static ControleSerieAtualizacaoRN instance;

	public ControleSerieAtualizacaoRN() {
		super(new ControleSerieAtualizacaoDAO());
	}
	
	public static ControleSerieAtualizacaoRN getInstance() {
		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(ControleSerieAtualizacaoRN.class);
		}
		return instance;
	}
	
	public ControleSerieAtualizacao buscaControle(Long idSerie) {
		// Returns whatever the DAO finds for the series id, unchanged.
		return this.getDao().buscaControle(idSerie);
	}
	
	@Override
	public ControleSerieAtualizacaoDAO getDao() {
		return (ControleSerieAtualizacaoDAO)super.getDao();
	}

}
