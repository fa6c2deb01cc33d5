/*
 * Turns items that carry a product id, a price and a label count into EtiquetaProduto objects,
 * then merges duplicates. carregaItens looks each product up through ProdutoRN, picks the price,
 * and hands the list to agrupaEtiquetas. That method keys each label by product, variations, lot
 * and price.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.EtiquetaProduroInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.etiqueta.EtiquetaProduto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Builds the product labels to print from items that carry a product, a price and a quantity of labels.
 */
public class EtiquetaProdutoRN {

	/**
	 * Created eagerly and holds no state, so the one instance can be shared.
	 */
	private static final EtiquetaProdutoRN instance = new EtiquetaProdutoRN();

	public static EtiquetaProdutoRN getInstance() {
		return instance;
	}

	/**
	 * One label per item whose product exists; with utilizarPrecoProduto the label takes the product's own price,
	 * otherwise the price the item gives.
	 */
	public List<EtiquetaProduto> carregaItens(Sessao sessao, List<? extends EtiquetaProduroInterface> itens, boolean utilizarPrecoProduto) {
		List<EtiquetaProduto> etiquetas = new ArrayList<>();
		if (itens == null) {
			return etiquetas;
		}
		for (EtiquetaProduroInterface item : itens) {
			// Null items and items without a product id are skipped, as are ids whose product is
			// not found.
			if (item == null || item.getIdProduto() == null) {
				continue;
			}
			Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
			if (produto == null) {
				continue;
			}
			BigDecimal preco = utilizarPrecoProduto ? ProdutoRN.getInstance().getPrecoBaseCadastroProduto(sessao, produto) : item.getPrecoEtiqueta();
			// When the product has no base price, the item's own price is used; if that is null
			// too the label keeps no price.
			if (preco == null) {
				preco = item.getPrecoEtiqueta();
			}
			EtiquetaProduto etiqueta = new EtiquetaProduto();
			etiqueta.setProduto(produto);
			etiqueta.setIdProduto(produto.getId());
			// A null, zero or negative count becomes one label.
			etiqueta.setQtdEtiquetas(item.getQtdeEtiqueta() != null && item.getQtdeEtiqueta().signum() > 0 ? item.getQtdeEtiqueta() : BigDecimal.ONE);
			etiqueta.setCasasDecimais(br.telnerio.commons.domain.regranegocio.ProdutoCommonRN.getInstance().getCasasDecimais(produto));
			if (preco != null) {
				etiqueta.setPreco(preco);
				etiqueta.setPrecoBase(preco);
				etiqueta.setPrecoFixo(preco);
			}
			etiquetas.add(etiqueta);
		}
		return agrupaEtiquetas(sessao, etiquetas);
	}

	/**
	 * Joins the labels of the same product, grid variation, lot and price into one, adding up their quantities.
	 */
	public List<EtiquetaProduto> agrupaEtiquetas(Sessao sessao, List<EtiquetaProduto> etiquetas) {
		// LinkedHashMap keeps the groups in the order their first label appeared.
		Map<List<Object>, EtiquetaProduto> agrupadas = new LinkedHashMap<>();
		if (etiquetas == null) {
			return new ArrayList<>();
		}
		for (EtiquetaProduto etiqueta : etiquetas) {
			Long idProduto = etiqueta.getProduto() != null ? etiqueta.getProduto().getId() : etiqueta.getIdProduto();
			// BigDecimal.equals compares scale, so 10.0 and 10.00 would split a group; stripping
			// trailing zeros makes both 1E+1.
			BigDecimal preco = etiqueta.getPreco() != null ? etiqueta.getPreco().stripTrailingZeros() : null;
			List<Object> chave = java.util.Arrays.asList(idProduto, etiqueta.getVariacoes(), etiqueta.getIdLote(), preco);
			EtiquetaProduto existente = agrupadas.get(chave);
			if (existente == null) {
				// The first label of a group stays as its representative and is changed in place:
				// counts of 2 and 3 leave it with 5, and null counts add as zero.
				agrupadas.put(chave, etiqueta);
			} else {
				existente.setQtdEtiquetas(Objects.requireNonNullElse(existente.getQtdEtiquetas(), BigDecimal.ZERO)
						.add(Objects.requireNonNullElse(etiqueta.getQtdEtiquetas(), BigDecimal.ZERO)));
			}
		}
		return new ArrayList<>(agrupadas.values());
	}
}
