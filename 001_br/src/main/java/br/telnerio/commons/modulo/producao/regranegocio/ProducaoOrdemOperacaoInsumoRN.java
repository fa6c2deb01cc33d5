package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoInsumo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemOperacaoInsumoDAO;

public class ProducaoOrdemOperacaoInsumoRN extends AbstractRegraNegocio<ProducaoOrdemOperacaoInsumo, ProducaoOrdemOperacaoInsumoDAO> {

	public ProducaoOrdemOperacaoInsumoRN() {
		super(new ProducaoOrdemOperacaoInsumoDAO());
	}

	@Override
	protected ProducaoOrdemOperacaoInsumoDAO getDao() {
		return (ProducaoOrdemOperacaoInsumoDAO) super.getDao();
	}

	public static ProducaoOrdemOperacaoInsumoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoOrdemOperacaoInsumoRN.class);
	}

	/** Inputs of the operation of the production order, in their order, for the reports. */
	public java.util.List<ProducaoOrdemOperacaoInsumo> buscarPorIdProducaoOrdemOperacaoRelatorio(Long idProducaoOrdemOperacao) {
		return getDao().buscarPorIdProducaoOrdemOperacao(idProducaoOrdemOperacao);
	}

	/** Stock of the input at the stock place of the filial (the whole filial when no place), of the stock type given. */
	public java.math.BigDecimal getSaldoEstoqueInsumo(Long idFilial, Long idLocalEstoque, Long idProduto, int tipoEstoque) {
		return br.telnerio.commons.domain.regranegocio.ProdutoCommonRN.getInstance().getSaldoEstoque(idFilial, idLocalEstoque, tipoEstoque, idProduto);
	}
}
