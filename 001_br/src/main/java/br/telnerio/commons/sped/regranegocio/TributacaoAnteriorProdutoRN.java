/*
 * Loads a product's earlier tax settings and picks the one in force on a given day.
 * buscarTributacoesParaCalculoSped fetches the settings valid at the start or end of a period once
 * and groups them by product id, and getTributacaoAnteriorProduto then answers each date from that
 * map with no further queries. buscarTributacao queries the DAO directly for a single product and
 * date.
 */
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
		// Each list keeps the DAO's order, and that order decides which setting wins in
		// getTributacaoAnteriorProduto when ranges overlap.
		HashMap<Long, List<TributacaoAnteriorProduto>> porProduto = new HashMap<>();
		for (TributacaoAnteriorProduto tributacao : getDao().buscarTributacoesParaCalculoSped(dataInicial, dataFinal)) {
			porProduto.computeIfAbsent(tributacao.getIdProduto(), id -> new ArrayList<>()).add(tributacao);
		}
		return porProduto;
	}

	public TributacaoAnteriorProduto buscarTributacao(Long produto, LocalDate referencia) {
		return getDao().buscarTributacao(produto, referencia);
	}

	/**
	 * Tributação do produto vigente na data, entre as do mapa de buscarTributacoesParaCalculoSped.
	 */
	public TributacaoAnteriorProduto getTributacaoAnteriorProduto(HashMap<Long, List<TributacaoAnteriorProduto>> mapa, Long idProduto, LocalDate data) {
		// A null map, an unknown product or a null date all give null.
		List<TributacaoAnteriorProduto> tributacoes = mapa != null ? mapa.get(idProduto) : null;
		if (tributacoes == null || data == null) {
			return null;
		}
		for (TributacaoAnteriorProduto tributacao : tributacoes) {
			// Both bounds are inclusive and a null bound is open: for a range from day 1 to day
			// 15, day 15 matches and day 16 does not. The first match in list order wins.
			if ((tributacao.getDataInicial() == null || !data.isBefore(tributacao.getDataInicial()))
					&& (tributacao.getDataFinal() == null || !data.isAfter(tributacao.getDataFinal()))) {
				return tributacao;
			}
		}
		return null;
	}

	public static TributacaoAnteriorProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TributacaoAnteriorProdutoRN.class);
	}
}
