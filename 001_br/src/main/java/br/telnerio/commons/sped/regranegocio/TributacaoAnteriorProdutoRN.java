package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.TributacaoAnteriorProdutoDAO;
import java.time.LocalDate;
import java.util.List;

public class TributacaoAnteriorProdutoRN extends AbstractRegraNegocio<TributacaoAnteriorProduto, TributacaoAnteriorProdutoDAO> {

	public TributacaoAnteriorProdutoRN() {
		super(new TributacaoAnteriorProdutoDAO());
	}

	@Override
	protected TributacaoAnteriorProdutoDAO getDao() {
		return (TributacaoAnteriorProdutoDAO) super.getDao();
	}

	public List<TributacaoAnteriorProduto> buscarTributacoesParaCalculoSped(LocalDate dataInicial, LocalDate dataFinal) {
		return getDao().buscarTributacoesParaCalculoSped(dataInicial, dataFinal);
	}

	public TributacaoAnteriorProduto buscarTributacao(Long produto, LocalDate referencia) {
		return getDao().buscarTributacao(produto, referencia);
	}

	public static TributacaoAnteriorProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TributacaoAnteriorProdutoRN.class);
	}
}
