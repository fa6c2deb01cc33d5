package br.telnerio.commons.modulo.integracao.regranegocio;

import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.dao.RetornoIntegracaoFiscalProdutoDAO;
import java.util.List;

public class RetornoIntegracaoFiscalProdutoRN extends AbstractRegraNegocio<RetornoIntegracaoFiscalProduto, RetornoIntegracaoFiscalProdutoDAO> {

	public RetornoIntegracaoFiscalProdutoRN() {
		super(new RetornoIntegracaoFiscalProdutoDAO());
	}

	@Override
	protected RetornoIntegracaoFiscalProdutoDAO getDao() {
		return (RetornoIntegracaoFiscalProdutoDAO) super.getDao();
	}

	public List<Long> buscarListaIdsPorRetornoIntegracao(Long idRetornoIntegracao, String nomeCampo) {
		return getDao().buscarListaIdsPorRetornoIntegracao(idRetornoIntegracao, nomeCampo);
	}

	public List<RetornoIntegracaoFiscalProduto> buscarListaProdutosPorRetornoIntegracao(Long idRetornoIntegracao) {
		return getDao().buscarListaProdutosPorRetornoIntegracao(idRetornoIntegracao);
	}

	public static RetornoIntegracaoFiscalProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RetornoIntegracaoFiscalProdutoRN.class);
	}
}
