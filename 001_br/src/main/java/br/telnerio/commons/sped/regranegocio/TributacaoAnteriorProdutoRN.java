package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.TributacaoAnteriorProdutoDAO;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TributacaoAnteriorProdutoRN extends AbstractRegraNegocio<TributacaoAnteriorProduto, TributacaoAnteriorProdutoDAO> {

	public TributacaoAnteriorProdutoRN() {
		super(new TributacaoAnteriorProdutoDAO());
	}

	@Override
	protected TributacaoAnteriorProdutoDAO getDao() {
		return (TributacaoAnteriorProdutoDAO) super.getDao();
	}

	/**
	 * Tributações vigentes na data inicial ou na data final do período, agrupadas pelo id do produto.
	 */
	public HashMap<Long, List<TributacaoAnteriorProduto>> buscarTributacoesParaCalculoSped(LocalDate dataInicial, LocalDate dataFinal) {
		HashMap<Long, List<TributacaoAnteriorProduto>> porProduto = new HashMap<>();
		for (TributacaoAnteriorProduto tributacao : getDao().buscarTributacoesParaCalculoSped(dataInicial, dataFinal)) {
			porProduto.computeIfAbsent(tributacao.getIdProduto(), id -> new ArrayList<>()).add(tributacao);
		}
		return porProduto;
	}

	public TributacaoAnteriorProduto buscarTributacao(Long produto, LocalDate referencia) {
		return getDao().buscarTributacao(produto, referencia);
	}

	public static TributacaoAnteriorProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TributacaoAnteriorProdutoRN.class);
	}
}
