package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoApontamentoDAO;

public class ProducaoApontamentoRN extends AbstractRegraNegocio<ProducaoApontamento, ProducaoApontamentoDAO> {

	public ProducaoApontamentoRN() {
		super(new ProducaoApontamentoDAO());
	}

	@Override
	protected ProducaoApontamentoDAO getDao() {
		return (ProducaoApontamentoDAO) super.getDao();
	}

	public ProducaoApontamento buscarPorIdRegistroProducao(Long idRegistroProducao) {
		return getDao().buscarPorIdRegistroProducao(idRegistroProducao);
	}

	public static ProducaoApontamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoApontamentoRN.class);
	}

	/** The production order must be handled at its own filial (the session's filial). */
	public void validaFilialOrdemProducao(br.telnerio.commons.core.sistema.Sessao sessao,
			br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem producaoOrdem)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		if (producaoOrdem != null && producaoOrdem.getIdFilial() != null && !producaoOrdem.getIdFilial().equals(sessao.getIdFilial())) {
			throw new br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException(producaoOrdem.getCodigo(), "");
		}
	}
}
