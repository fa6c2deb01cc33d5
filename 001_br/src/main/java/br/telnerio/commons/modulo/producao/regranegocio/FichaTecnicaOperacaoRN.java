package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.FichaTecnicaOperacaoDAO;

public class FichaTecnicaOperacaoRN extends AbstractRegraNegocio<FichaTecnicaOperacao, FichaTecnicaOperacaoDAO> {

	public FichaTecnicaOperacaoRN() {
		super(new FichaTecnicaOperacaoDAO());
	}

	@Override
	protected FichaTecnicaOperacaoDAO getDao() {
		return (FichaTecnicaOperacaoDAO) super.getDao();
	}

	public FichaTecnicaOperacao buscarOperacaoPrincipalProdutoPai(Long idProducao) {
		return getDao().buscarOperacaoPrincipalProdutoPai(idProducao);
	}

	public static FichaTecnicaOperacaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FichaTecnicaOperacaoRN.class);
	}
}
