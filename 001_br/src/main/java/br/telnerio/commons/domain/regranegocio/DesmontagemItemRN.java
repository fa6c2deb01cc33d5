/*
 * Business rules for the items of a disassembly, where one product is broken into components, each
 * with a quantity, unit price and total value. carregaItensParaDesmontagem builds the items from
 * the technical sheet. When the disassembled quantity or cost changes,
 * atualizaQuantidadeItensDaDesmontagem and atualizaCustoItensDaDesmontagem price the items again
 * by one of two rules: by cost degree when any item has a positive degree, otherwise by spreading
 * quantity x unit price over the items by their quantities. gravarItens saves by deleting the
 * stored items and inserting the given ones, and the loader with product data fills display fields
 * from ProdutoCommonRN and UnidademedidaCommonRN.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.DesmontagemItemDAO;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemItem;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaDesagregacao;
import br.telnerio.commons.domain.pojo.enuns.TipoFichaTecnicaDesagregacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.CustoInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoDesmontagemGestao;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class DesmontagemItemRN extends AbstractRegraNegocio<DesmontagemItem, DesmontagemItemDAO> {

	public DesmontagemItemRN() {
		super(new DesmontagemItemDAO());
	}

	public DesmontagemItemRN(DesmontagemItemDAO dao) {
		super(dao);
	}

	public static DesmontagemItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DesmontagemItemRN.class);
	}

	public List<DesmontagemItem> buscarListaItensPorDesmontagem(Long idDesmontagem) {
		return getDao().buscarListaItensPorDesmontagem(idDesmontagem);
	}

	/**
	 * Items of the disassembly; with carregarDadosProduto each item also gets the code, name, unit and
	 * decimal places of its product, as shown on screen.
	 */
	public List<DesmontagemItem> buscarListaItensPorDesmontagem(Long idDesmontagem, boolean carregarDadosProduto) {
		// Reuses the plain query and then fills in the same item objects; a null result is
		// returned as it is.
		List<DesmontagemItem> itens = buscarListaItensPorDesmontagem(idDesmontagem);
		if (!carregarDadosProduto || itens == null) {
			return itens;
		}
		for (DesmontagemItem item : itens) {
			// One product lookup per item, plus one unit lookup when the item has a unit; a
			// missing product or unit leaves those fields as the DAO filled them.
			Produto produto = ProdutoCommonRN.getInstance().buscarPorId(item.getIdProduto());
			if (produto != null) {
				item.setCodigoProduto(produto.getCodigo());
				item.setNomeProduto(produto.getNome());
				// The decimal places keep the item's value when the product or unit has none.
				if (produto.getCasasDecimaisPrecoCusto() != null) {
					item.setCasasDecimaisPreco(produto.getCasasDecimaisPrecoCusto());
				}
			}
			Unidademedida unidade = item.getIdUnidadeMedida() != null ? UnidademedidaCommonRN.getInstance().buscarPorId(item.getIdUnidadeMedida()) : null;
			if (unidade != null) {
				item.setUnidadeMedida(unidade.getCodigo());
				if (unidade.getCasasdecimais() != null) {
					item.setCasasDecimaisQuantidade(unidade.getCasasdecimais());
				}
			}
		}
		return itens;
	}

	/**
	 * Unit cost of the product at the session's filial, by the cost the filial uses for disassembly
	 * (acquisition cost or cost).
	 */
	public BigDecimal getCustoProduto(Sessao sessao, Long idProduto) {
		// The result is also zero when the chosen cost is null; sessao must not be null, since its
		// filial is read.
		if (idProduto == null) {
			return BigDecimal.ZERO;
		}
		CustoInterface custo = CustoFactory.getCusto(idProduto, sessao.getFilial());
		TipoCustoDesmontagemGestao tipoCusto = DesmontagemRN.getInstance().getTipoCustoDesmontagem(sessao.getFilial());
		// Both acquisition-cost kinds read getCustoAquisicao, and any other kind reads getCusto.
		// The result takes the cost's own decimal places, e.g. 12.3456 with 2 places gives 12.35.
		BigDecimal valor = tipoCusto.in(TipoCustoDesmontagemGestao.CUSTO_AQUISICAO, TipoCustoDesmontagemGestao.CUSTO_AQUISICAO_PERDA)
				? custo.getCustoAquisicao() : custo.getCusto();
		if (valor == null) {
			return BigDecimal.ZERO;
		}
		return valor.setScale(custo.getCasasDecimais(), RoundingMode.HALF_EVEN);
	}

	/**
	 * Whether the items take their cost by cost degree (some item has a degree).
	 */
	public boolean isUtilizandoGrauCusto(List<DesmontagemItem> itens) {
		if (itens == null) {
			return false;
		}
		for (DesmontagemItem item : itens) {
			// A zero or negative degree does not count, so a list where every degree is zero is
			// spread by quantity instead.
			if (item.getGrauCusto() != null && item.getGrauCusto().signum() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Spreads the value of the disassembled quantity over the items in proportion to their
	 * quantities.
	 */
	public void atualizaTotalItensDesmontagem(List<DesmontagemItem> itens, BigDecimal quantidade, BigDecimal precoUnitario) {
		if (itens == null || itens.isEmpty()) {
			return;
		}
		// A null quantity or price counts as zero, which makes every total zero.
		BigDecimal valorTotal = (quantidade != null ? quantidade : BigDecimal.ZERO).multiply(precoUnitario != null ? precoUnitario : BigDecimal.ZERO);
		BigDecimal somaQuantidade = BigDecimal.ZERO;
		for (DesmontagemItem item : itens) {
			if (item.getQuantidade() != null) {
				somaQuantidade = somaQuantidade.add(item.getQuantidade());
			}
		}
		for (DesmontagemItem item : itens) {
			BigDecimal quantidadeItem = item.getQuantidade() != null ? item.getQuantidade() : BigDecimal.ZERO;
			// Example: 2 x 15.00 = 30.00 over items of quantity 1 and 2 (sum 3) gives totals 10.00
			// and 20.00 and unit prices of 10 each. Totals are rounded one by one with no
			// remainder step, so 10.00 over three equal items gives 3.33 each, 9.99 in all. A zero
			// quantity sum gives every item zero.
			BigDecimal totalItem = somaQuantidade.signum() == 0 ? BigDecimal.ZERO
					: valorTotal.multiply(quantidadeItem).divide(somaQuantidade, 2, RoundingMode.HALF_EVEN);
			item.setValorTotal(totalItem);
			// The unit price uses the item's price decimals; an item of zero quantity gets price
			// zero instead of dividing by zero.
			item.setPrecoUnitario(quantidadeItem.signum() == 0 ? BigDecimal.ZERO
					: totalItem.divide(quantidadeItem, item.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
		}
	}

	/**
	 * Prices each item as the unit cost of the disassembled product times the item's cost degree.
	 */
	public void atualizaCustoItensDaDesmontagemPeloGrau(List<DesmontagemItem> itens, BigDecimal precoUnitario) {
		if (itens == null) {
			return;
		}
		BigDecimal preco = precoUnitario != null ? precoUnitario : BigDecimal.ZERO;
		for (DesmontagemItem item : itens) {
			BigDecimal grau = item.getGrauCusto() != null ? item.getGrauCusto() : BigDecimal.ZERO;
			// Example: unit cost 10.00 with degree 0.40 gives a unit price of 4.00, and with
			// quantity 3 the total is 12.00. A missing degree prices the item at zero.
			item.setPrecoUnitario(preco.multiply(grau).setScale(item.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
			BigDecimal quantidadeItem = item.getQuantidade() != null ? item.getQuantidade() : BigDecimal.ZERO;
			// The total is taken from the already rounded unit price, so it can differ by cents
			// from cost x degree x quantity.
			item.setValorTotal(quantidadeItem.multiply(item.getPrecoUnitario()).setScale(2, RoundingMode.HALF_EVEN));
		}
	}

	/**
	 * Scales the item quantities to the new disassembled quantity and prices them again.
	 */
	public void atualizaQuantidadeItensDaDesmontagem(List<DesmontagemItem> itens, BigDecimal quantidadeAnterior, BigDecimal quantidadeNova, BigDecimal precoUnitario) {
		// Without a previous quantity the scale factor cannot be computed, so nothing changes,
		// prices included.
		if (itens == null || quantidadeAnterior == null || quantidadeAnterior.signum() == 0) {
			return;
		}
		BigDecimal nova = quantidadeNova != null ? quantidadeNova : BigDecimal.ZERO;
		for (DesmontagemItem item : itens) {
			if (item.getQuantidade() != null) {
				// Each quantity is scaled by new/previous at its unit's decimal places: quantity 4
				// with previous 10 and new 5 becomes 2. Items with a null quantity keep it.
				item.setQuantidade(item.getQuantidade().multiply(nova).divide(quantidadeAnterior, item.getCasasDecimaisQuantidade(), RoundingMode.HALF_EVEN));
			}
		}
		// Pricing runs after the scaling so both rules see the new quantities; the spread rule
		// gets the new disassembled quantity.
		if (isUtilizandoGrauCusto(itens)) {
			atualizaCustoItensDaDesmontagemPeloGrau(itens, precoUnitario);
		} else {
			atualizaTotalItensDesmontagem(itens, nova, precoUnitario);
		}
	}

	/**
	 * Prices the items again after the unit cost of the disassembled product changed.
	 */
	public void atualizaCustoItensDaDesmontagem(List<DesmontagemItem> itens, BigDecimal custoAnterior, BigDecimal novoCusto, BigDecimal quantidade) {
		if (itens == null) {
			return;
		}
		// The new cost is applied with the same choice of rule as after a quantity change.
		if (isUtilizandoGrauCusto(itens)) {
			atualizaCustoItensDaDesmontagemPeloGrau(itens, novoCusto);
		} else {
			atualizaTotalItensDesmontagem(itens, quantidade, novoCusto);
		}
	}

	public void excluirItensPorDesmontagem(Sessao sessao, Long idDesmontagem) {
		getDao().excluirItensPorDesmontagem(sessao, idDesmontagem);
	}

	/**
	 * Replaces the items saved for the disassembly by the given ones.
	 */
	public void gravarItens(Sessao sessao, Desmontagem desmontagem, List<DesmontagemItem> itens) throws UnicoMensagemUsuarioException {
		// Deletion comes first, so a null list leaves the disassembly with no saved items, and
		// rows are never updated in place.
		excluirItensPorDesmontagem(sessao, desmontagem.getId());
		if (itens == null) {
			return;
		}
		for (DesmontagemItem item : itens) {
			// Clearing the id makes incluir insert each item as a new row tied to this
			// disassembly, even when the item came from an earlier load.
			item.setId(null);
			item.setIdDesmontagem(desmontagem.getId());
			incluir(item, sessao);
		}
	}

	/**
	 * Items that disassembling the given quantity yields by the technical sheet: each component gets its
	 * quantity (per unit or percentage of the quantity) and a share of the total value by its cost degree.
	 */
	public List<DesmontagemItem> carregaItensParaDesmontagem(TipoFichaTecnicaDesagregacao tipoFicha,
			List<FichaTecnicaDesagregacao> fichas, BigDecimal quantidade, BigDecimal precoUnitario) {
		List<DesmontagemItem> itens = new ArrayList<>();
		if (fichas == null || fichas.isEmpty()) {
			return itens;
		}
		// A null quantity or price counts as zero, giving zero quantities and values.
		BigDecimal qtde = quantidade != null ? quantidade : BigDecimal.ZERO;
		BigDecimal valorTotal = qtde.multiply(precoUnitario != null ? precoUnitario : BigDecimal.ZERO);
		BigDecimal somaGrau = BigDecimal.ZERO;
		// Degrees are summed over every sheet row; a row without a degree adds nothing and later
		// gets value zero.
		for (FichaTecnicaDesagregacao ficha : fichas) {
			if (ficha.getGrauCusto() != null) {
				somaGrau = somaGrau.add(ficha.getGrauCusto());
			}
		}
		for (FichaTecnicaDesagregacao ficha : fichas) {
			DesmontagemItem item = new DesmontagemItem();
			item.setIdProduto(ficha.getIdProduto());
			item.setCodigoProduto(ficha.getCodigoProduto());
			item.setNomeProduto(ficha.getDescricaoProduto());
			item.setIdUnidadeMedida(ficha.getIdUnidadeMedida());
			item.setUnidadeMedida(ficha.getUnidadeMedida());
			item.setCasasDecimaisQuantidade(ficha.getDecimaisUnidade());
			item.setCasasDecimaisPreco(ficha.getDecimaisCusto());
			item.setGrauCusto(ficha.getGrauCusto());

			BigDecimal fator = ficha.getQuantidadePercentual() != null ? ficha.getQuantidadePercentual() : BigDecimal.ZERO;
			// For PERCENTUAL the factor is a percentage of the disassembled quantity: 10 at 25
			// gives 2.5. Otherwise it is per unit: 10 at 3 gives 30. Both round to the unit's
			// decimals.
			BigDecimal qtdeItem = TipoFichaTecnicaDesagregacao.PERCENTUAL.equals(tipoFicha)
					? qtde.multiply(fator).divide(BigDecimal.valueOf(100), ficha.getDecimaisUnidade(), RoundingMode.HALF_EVEN)
					: qtde.multiply(fator).setScale(ficha.getDecimaisUnidade(), RoundingMode.HALF_EVEN);
			item.setQuantidade(qtdeItem);

			// The value follows the degree's share of the sum: a total of 100.00 with degrees 1
			// and 3 gives 25.00 and 75.00. Cents are rounded per item with no remainder step.
			BigDecimal totalItem = somaGrau.signum() == 0 || ficha.getGrauCusto() == null ? BigDecimal.ZERO
					: valorTotal.multiply(ficha.getGrauCusto()).divide(somaGrau, 2, RoundingMode.HALF_EVEN);
			item.setValorTotal(totalItem);
			// The unit price is value / quantity at the cost decimals, and zero when the quantity
			// is zero.
			item.setPrecoUnitario(qtdeItem.signum() == 0 ? BigDecimal.ZERO
					: totalItem.divide(qtdeItem, ficha.getDecimaisCusto(), RoundingMode.HALF_EVEN));
			itens.add(item);
		}
		return itens;
	}
}
