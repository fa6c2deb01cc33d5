/*
 * Builds, saves, deletes and rounds per-variation price adjustments that belong to a price-change
 * schedule item. getVariacoesReajustePreco reads each product's active column-type variations
 * through VariacaoRN. It returns unsaved rows whose new price and raw price (precoBruto) come from
 * a percentage or a fixed reajuste. The two rounding methods then rewrite novoPreco from
 * precoBruto, so they can be rerun without compounding. incluir stamps each row with the given
 * item's id and inserts it, while excluirPorItem loads every row of one item through the DAO and
 * removes each.
 */
package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItem;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItemVariacao;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;
import br.telnerio.commons.modulo.preco.dao.ProgramacaoAlteracaoPrecoItemVariacaoDAO;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgramacaoAlteracaoPrecoItemVariacaoRN extends AbstractRegraNegocio<ProgramacaoAlteracaoPrecoItemVariacao, ProgramacaoAlteracaoPrecoItemVariacaoDAO> {

	/**
	 * Each instance creates its own DAO and hands it to AbstractRegraNegocio.
	 */
	public ProgramacaoAlteracaoPrecoItemVariacaoRN() {
		super(new ProgramacaoAlteracaoPrecoItemVariacaoDAO());
	}

	/**
	 * Goes through PoolRegraNegocio instead of the constructor; whether an instance is reused is
	 * decided by the pool.
	 */
	public static ProgramacaoAlteracaoPrecoItemVariacaoRN getInstance() {
		return PoolRegraNegocio.getInstance()
			.getRegraNegocio(ProgramacaoAlteracaoPrecoItemVariacaoRN.class);
	}

	/**
	 * Delegates straight to the superclass; excluirPorItem uses it to reach
	 * buscarListaPorIdProgramacaoItem.
	 */
	@Override
	public ProgramacaoAlteracaoPrecoItemVariacaoDAO getDao() {
		return super.getDao();
	}

	/**
	 * Busca as variações de preço para inclusão em ProgramacaoAlteracaoPreco.
	 * Obs: Não persiste no banco de dados.
	 */
	public Map<Long, List<ProgramacaoAlteracaoPrecoItemVariacao>> getVariacoesReajustePreco(List<ProgramacaoAlteracaoPrecoItem> itens, BigDecimal reajuste, boolean isValorFixo) {
		Map<Long, List<ProgramacaoAlteracaoPrecoItemVariacao>> mapVariacao = new HashMap<>();
		
		// The result is keyed by product id, not item id. Two items for the same product append
		// their rows to one list, and a product with inactive variations or no variations gets no
		// key at all.
		for (ProgramacaoAlteracaoPrecoItem item : itens) {
			Long idProduto = item.getIdProduto();
			if (!VariacaoRN.getInstance().isVariacaoAtiva(idProduto)) {
				continue;
			}
			// Only TIPO_COLUNA variations are read.
			List<Variacao> variacoes = VariacaoRN.getInstance().buscarListaPorIdProduto(idProduto, TipoVariacao.TIPO_COLUNA, true);
			for (Variacao variacao : variacoes) {
				ProgramacaoAlteracaoPrecoItemVariacao variacaoTemp = new ProgramacaoAlteracaoPrecoItemVariacao();
				// incluir later overwrites this id with the id of the item it receives, so on that
				// path the value set here is replaced before insertion.
				variacaoTemp.setIdProgramacaoAlteracaoPrecoItem(item.getId());
				variacaoTemp.setIdVariacao(variacao.getId());
				variacaoTemp.setOrdem(variacao.getOrdem());
				variacaoTemp.setDescricao(variacao.getDescricao());
				variacaoTemp.setPrecoAnterior(variacao.getPreco());
				// Fixed mode gives every variation the same price, whatever its previous price.
				// For example, reajuste 15.00 sets 15.00 on both a 9.90 and a 20.00 variation.
				if (isValorFixo) {
					variacaoTemp.setNovoPreco(reajuste);
					variacaoTemp.setPrecoBruto(reajuste);
				} else {
					// In percentage mode the price is divided by Util.CEM, multiplied by reajuste,
					// and added to the price. A negative reajuste therefore lowers the price.
					BigDecimal valorReajuste = variacao.getPreco().divide(Util.CEM).multiply(reajuste);
					variacaoTemp.setNovoPreco(variacao.getPreco().add(valorReajuste));
					// precoBruto keeps the unrounded result, so the rounding methods always start
					// from it and not from a previously rounded novoPreco.
					variacaoTemp.setPrecoBruto(variacaoTemp.getNovoPreco());
				}
				if (!mapVariacao.containsKey(idProduto)) {
					mapVariacao.put(idProduto, new ArrayList<>());
				}
				mapVariacao.get(idProduto).add(variacaoTemp);
			}

		}
		return mapVariacao;
	}
	
	public void incluir(ProgramacaoAlteracaoPrecoItem itemPrecoEscalaAnterior, List<ProgramacaoAlteracaoPrecoItemVariacao> variacoes, Sessao sessao)
		throws UnicoMensagemUsuarioException {
		// A null list is ignored, and an empty one does nothing either.
		if (variacoes == null) {
			return;
		}
		for (ProgramacaoAlteracaoPrecoItemVariacao variacao : variacoes) {
			// Links each row to the given item before inserting it, replacing whatever item id it
			// carried.
			variacao.setIdProgramacaoAlteracaoPrecoItem(itemPrecoEscalaAnterior.getId());
			incluir(variacao, sessao);
		}
	}

	public void excluirPorItem(Long idProgramacaoAlteracaoPrecoItem, Sessao sessao)
		throws UnicoMensagemUsuarioException {
		// Loads every row of the item and deletes them one by one. If excluir throws, the loop
		// stops and later rows are not passed to it.
		List<ProgramacaoAlteracaoPrecoItemVariacao> itens = getDao().buscarListaPorIdProgramacaoItem(idProgramacaoAlteracaoPrecoItem);
		for (ProgramacaoAlteracaoPrecoItemVariacao programacaoAlteracaoPrecoItemEscalaVariacao : itens) {
			excluir(programacaoAlteracaoPrecoItemEscalaVariacao, sessao);
		}
	}
	
	/**
	 * Arredonda o novo preço das variações para terminar em 9
	 * @param list Itens para arredondar
	 * @param temRecurso Define o modo de arredondamento
	 */
	public void arrendondarCasaDecimalParaNove(List<ProgramacaoAlteracaoPrecoItemVariacao> list, boolean temRecurso) {
		// Reads precoBruto and overwrites novoPreco for each row, so a second call gives the same
		// result. A null precoBruto throws NullPointerException.
		for (ProgramacaoAlteracaoPrecoItemVariacao itemAjustarPreco : list) {
			BigDecimal ajuste;
			int decimalPrevisto = 2;
			
			if(temRecurso) {
				ajuste = itemAjustarPreco.getPrecoBruto().setScale(decimalPrevisto, RoundingMode.HALF_EVEN);
				// Keeps the whole part of the raw price rounded to two places and adds the value
				// parsed from Recursos.IiIIiiiiiiIiiI(""). intValue truncates, so 12.34 keeps 12,
				// while 12.995 first rounds half-even to 13.00 and keeps 13.
				BigDecimal rec = new BigDecimal(Recursos.IiIIiiiiiiIiiI(""));
				BigDecimal intencao = new BigDecimal(ajuste.intValue()).add(rec);
				itemAjustarPreco.setNovoPreco(intencao.setScale(decimalPrevisto, RoundingMode.HALF_EVEN));
			}else {
				// Shifting one place puts the second decimal in the first fractional digit. For
				// example, 12.34 becomes 123.4 with fraction 0.4, which is rescaled and shifted to
				// 4. diferenca is then 5, and the new price is 12.34 + 0.05 = 12.39.
				BigDecimal ajustarPreco = itemAjustarPreco.getPrecoBruto().movePointRight(decimalPrevisto - 1);
				BigDecimal bg = ajustarPreco.subtract(new BigDecimal(ajustarPreco.intValue()));
				ajuste = bg.setScale(decimalPrevisto, RoundingMode.HALF_EVEN).movePointRight(1);
				// quanto falta para a segunda casa decimal chegar a 9
				int diferenca = 9 - ajuste.intValue();
				itemAjustarPreco.setNovoPreco(itemAjustarPreco.getPrecoBruto().add(new BigDecimal(diferenca).movePointLeft(decimalPrevisto)));
			}
		}
	}
	
	/**
	 * Arredonda o novo preço das variações para terminar em 0
	 * @param list Itens para arredondar
	 * @param temRecurso Define o modo de arredondamento
	 */
	public void arrendondarCasaDecimalParaZero(List<ProgramacaoAlteracaoPrecoItemVariacao> list, boolean temRecurso) {
		for (ProgramacaoAlteracaoPrecoItemVariacao itemAjustarPreco : list) {
			BigDecimal ajuste;
			int decimalPrevisto = 2;
			if(temRecurso) {
				ajuste = itemAjustarPreco.getPrecoBruto().setScale(decimalPrevisto, RoundingMode.HALF_EVEN);
				// Same steps as the nine-rounding method, but the added value comes from
				// NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("").
				BigDecimal rec = new BigDecimal(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
				BigDecimal intencao = new BigDecimal(ajuste.intValue()).add(rec);
				itemAjustarPreco.setNovoPreco(intencao.setScale(decimalPrevisto, RoundingMode.HALF_EVEN));
			}else {
				int localInt = decimalPrevisto - 1;
				// Extracts the second decimal as in the nine case and subtracts it, so the price
				// only goes down. For example, 12.34 gives ajuste 4 and 12.34 - 0.04 = 12.30,
				// while 12.30 stays 12.30.
				BigDecimal ajustarPreco = itemAjustarPreco.getPrecoBruto().movePointRight(localInt);
				BigDecimal bg = ajustarPreco.subtract(new BigDecimal(ajustarPreco.intValue()));
				ajuste = bg.setScale(decimalPrevisto, RoundingMode.HALF_EVEN).movePointRight(1);
				itemAjustarPreco.setNovoPreco(itemAjustarPreco.getPrecoBruto().subtract(new BigDecimal(ajuste.intValue()).movePointLeft(decimalPrevisto)));
			}
		}
	}

}
