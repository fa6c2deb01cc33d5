package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemDAO;

import java.util.List;

public class ProducaoOrdemRN extends AbstractRegraNegocio<ProducaoOrdem, ProducaoOrdemDAO> {

	public ProducaoOrdemRN() {
		super(new ProducaoOrdemDAO());
	}

	@Override
	protected ProducaoOrdemDAO getDao() {
		return (ProducaoOrdemDAO) super.getDao();
	}

	/** The filial produces through production orders (production operation feature). */
	public boolean isOrdemProducao(Filial filial) {
		return filial != null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OPERACAO_PRODUCAO);
	}

	/** Production orders originated by the DAV. */
	public List<ProducaoOrdem> buscaListProducaoOrdemOrigemDav(Long idDav) {
		return getDao().buscarListProducaoOrdemOrigemDav(idDav);
	}

	/** The DAV originated a production order that is neither concluded nor cancelled. */
	public boolean possuiOpAberta(Long idDav) {
		return buscaListProducaoOrdemOrigemDav(idDav).stream()
				.anyMatch(op -> !StatusProducaoOrdem.CONCLUIDA.equals(op.getStatus()) && !StatusProducaoOrdem.CANCELADA.equals(op.getStatus()));
	}

	public static ProducaoOrdemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoOrdemRN.class);
	}
}
