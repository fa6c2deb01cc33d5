/*
 * Builds an ABC-curve sales report for products and services. A sales query fills one map, keyed
 * by item code, with gross value and quantity. When no order type is given, a returns query adds
 * returned value and quantity to the same map. getRelatorio stores the filters in fields, works
 * out each item's net value and net quantity, and labels each item by its cumulative share of net
 * value. It then hands the list to one writer, chosen by model, by whether items are listed, and
 * by value or quantity order. Grouping helpers sort and bucket the items, the classifying helpers
 * relabel them inside each bucket, and the writers print numbered rows, running totals,
 * percentages and footers through a UViewer. The fields set at the top of getRelatorio are read
 * later by both query builders and by escreveParametros, and mapValorTrocaPDV, filled during the
 * sales read, feeds the exchange footer of the flat by-value listing.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoServico;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdenacaoCurvaABCProdutos;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.servico.regranegocio.HierarquiaGrupoServicoRN;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.Modelo;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.TipoFiltroProdutoServico;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;
import com.lowagie.text.Font;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Iterator;
import java.util.Comparator;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;

/**
 * Holds the options and filters of a single run in instance fields. getRelatorio overwrites or
 * clears every one of them before any query or writer reads them, so each report depends only on
 * the arguments of its own call.
 */
public class CurvaABCProdutosRelatorio extends AbstractRelatorio {
	/**
	 * True only when tipoOrdenacao is VALOR_VENDA; a null ordering or any other value counts as
	 * quantity order. It is read by getRelatorio to pick a writer and by the three classifying
	 * helpers, which re-sort by getQuantidadeTotal when it is false.
	 */
	private Boolean isOrdenaPorValor;
	/**
	 * Read by escreveParametros through getDescricao, so it must be assigned before any writer
	 * runs; getRelatorio does that before the queries start.
	 */
	private Modelo modelo;
	/**
	 * When it is anything other than AMBOS, both queries add an equality condition on the
	 * registration type taken from getTipoRegistroProduto, and the returns query also adds one
	 * extra reference for that column.
	 */
	private TipoFiltroProdutoServico tipoFiltroProdutoServico;
	/**
	 * Decides between listing every item inside its bucket and printing one accumulated line per
	 * bucket, and selects which of two labels escreveParametros prints for this option.
	 */
	private boolean imprimirProdutos;
	/**
	 * Printed by escreveParametros only when not null. The pre-dispatch sort in getRelatorio reads
	 * the argument of the same name, which holds the same value.
	 */
	private TipoOrdenacaoCurvaABCProdutos tipoOrdenacao;
	/**
	 * Loaded only when idHierarquiaProduto is neither null nor zero. When the lookup returns an
	 * object, both queries filter by the start of its code with COMECE_COM; when it returns null,
	 * they fall back to equality on the raw id.
	 */
	private HierarquiaGrupoProduto grupoProduto;
	/**
	 * Same rule as grupoProduto, applied to idHierarquiaGrupoServico through
	 * HierarquiaGrupoServicoRN.
	 */
	private HierarquiaGrupoServico grupoServico;
	/**
	 * When set, the sales query joins one more reference and filters on this type's id as an int,
	 * and getRelatorio skips the returns query altogether.
	 */
	private TipoPedidoEvlarix tipoPedidoEvlarix;

	/**
	 * Filled by TrocaPdvRN.carregaMapTroca while sales rows are read, and cleared at the start of
	 * each getRelatorio. escreveRodapeTrocaMercadoria sums its values, and only
	 * escreveRelatorioOrdenadoValor calls that footer.
	 */
	private final HashMap<Long, BigDecimal> mapValorTrocaPDV = new HashMap<>();

	// ID para filtros
	private Long idHierarquiaProduto, idHierarquiaGrupoServico, idFornecedor, idFamilia, idMarca, idListaProdutos;

	/**
	 * Inclusive upper bound on the cumulative percentage for the first branch of
	 * classificacaoABCPorPercentualAcumulado. It is compared with sums of shares built as net ×
	 * Util.CEM / base.
	 */
	private final BigDecimal percentualClasseA = new BigDecimal("%1d".formatted(0x5d & 0x72));
	/**
	 * Inclusive upper bound for the second branch; any cumulative percentage above it takes the
	 * third. It has to stay above percentualClasseA, or the second branch can never be reached.
	 */
	private final BigDecimal percentualClasseB = new BigDecimal("%1d".formatted(0x5f & 0x7f));

	/**
	 * Entry point. It stores filters in fields, loads sales and optional returns into one map,
	 * computes per-item net figures and report totals, labels the items, and returns the Remessa
	 * produced by exactly one writer. The return depends on UnicoSistema.isGnioOrPlus(), modelo,
	 * imprimirProdutos and the ordering.
	 */
	public Remessa getRelatorio(SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal,
			Long idHierarquiaProduto, Entidade fornecedor, List<Filial> listaFiliais, Long idFamilia, Modelo modelo,
			boolean imprimirProdutos, TipoOrdenacaoCurvaABCProdutos tipoOrdenacao,
			TipoFiltroProdutoServico tipoFiltroProdutoServico, TipoPedidoEvlarix tipoPedidoEvlarix,
			Long idHierarquiaGrupoServico, Long idMarca, IPPT iPPT, List<Long> listaIdProduto, Long idListaProdutos)
			throws UnicoMensagemUsuarioException {

		// Reset first. Without these three lines, a group lookup or PDV exchange amounts left by
		// an earlier call on this instance would leak into this report's filters and exchange
		// footer.
		this.grupoProduto = null;
		this.grupoServico = null;
		mapValorTrocaPDV.clear();
		this.modelo = modelo;
		this.tipoFiltroProdutoServico = tipoFiltroProdutoServico;
		this.imprimirProdutos = imprimirProdutos;
		this.tipoOrdenacao = tipoOrdenacao;
		this.tipoPedidoEvlarix = tipoPedidoEvlarix;
		// Computed once here, so every later branch and helper agrees on value versus quantity
		// order. A null tipoOrdenacao yields false, meaning quantity order.
		this.isOrdenaPorValor = tipoOrdenacao == TipoOrdenacaoCurvaABCProdutos.VALOR_VENDA;

		this.idHierarquiaProduto = idHierarquiaProduto;
		this.idHierarquiaGrupoServico = idHierarquiaGrupoServico;
		this.idFamilia = idFamilia;
		this.idMarca = idMarca;
		this.idListaProdutos = idListaProdutos;

		// The supplier id is kept in the field for escreveParametros, and in a local that is
		// passed positionally as the supplier filter of both queries; a null fornecedor gives null
		// in both places.
		this.idFornecedor = fornecedor != null ? fornecedor.getId() : null;
		Long idFornecedor = fornecedor != null ? fornecedor.getId() : null;

		// Util.longNullOuZero treats null and 0 alike as "no filter", so an id of 0 never triggers
		// a hierarchy lookup and leaves grupoProduto null.
		if (!Util.longNullOuZero(idHierarquiaProduto)) {
			this.grupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idHierarquiaProduto);
		}

		// The service hierarchy is looked up independently of the product one; both filters can
		// apply in the same run.
		if (!Util.longNullOuZero(idHierarquiaGrupoServico)) {
			this.grupoServico = HierarquiaGrupoServicoRN.getInstance().buscarPorId(idHierarquiaGrupoServico);
		}

		// The key is the item code string read from the query. Sales and returns rows with the
		// same code merge into one CurvaABCProdutosAuxRel, so an item bought and returned shows
		// both sides on one row.
		Map<String, CurvaABCProdutosAuxRel> mapaRelatorio = new HashMap<>();

		// Sales are read first and create most entries. The returns query then adds to those
		// entries, or creates new ones for items that were only returned, with zero gross value.
		getDadosSQLVendas(mapaRelatorio, listaFiliais, dataInicial, dataFinal, idFornecedor, idFamilia, idMarca, iPPT,
				listaIdProduto);

		// devolucoes so entram quando nenhum tipo de pedido foi informado
		if (tipoPedidoEvlarix == null) {
			// Items created here have getValorTotal at its initial value, so their net value comes
			// from returns alone and is usually negative.
			getDadosSQLDevolucao(mapaRelatorio, listaFiliais, dataInicial, dataFinal, idFornecedor, idFamilia,
					idMarca, iPPT, listaIdProduto);
		}

		// Seven running totals over all items. Value totals feed the by-value footers and quantity
		// totals the by-quantity footers, and totalBaseCalculoCurvaABC is the base used for
		// labeling.
		BigDecimal valorTotalDeTodosOsProdutos = BigDecimal.ZERO,
				totalValorDevolucao = BigDecimal.ZERO,
				totalVendido = BigDecimal.ZERO,
				totalBaseCalculoCurvaABC = BigDecimal.ZERO,
				totalQuantidadeVendida = BigDecimal.ZERO,
				totalQuantidadeDevolucao = BigDecimal.ZERO,
				totalQuantidadeTotal = BigDecimal.ZERO;

		List<CurvaABCProdutosAuxRel> listaProdutosServicos = new ArrayList<>(mapaRelatorio.size());
		for (CurvaABCProdutosAuxRel curvaABCProdutosAuxRel : mapaRelatorio.values()) {
			// Net value is gross minus returns: a gross of 1,000.00 with 150.00 returned gives
			// 850.00.
			BigDecimal valorVendido = curvaABCProdutosAuxRel.getValorTotal()
					.subtract(curvaABCProdutosAuxRel.getValorDevolucao());

			// Only positive nets enter the labeling base. With nets 500, -50 and 300, the base is
			// 800 while totalVendido is 750, so items with more returns than sales do not shrink
			// the divisor.
			if (valorVendido.compareTo(BigDecimal.ZERO) > 0) {
				totalBaseCalculoCurvaABC = totalBaseCalculoCurvaABC.add(valorVendido);
			}

			// Gross and returned values are summed for every item, positive or not, so the footer
			// shows the whole period even when the base above excludes some items.
			valorTotalDeTodosOsProdutos = valorTotalDeTodosOsProdutos.add(curvaABCProdutosAuxRel.getValorTotal());
			totalValorDevolucao = totalValorDevolucao.add(curvaABCProdutosAuxRel.getValorDevolucao());
			totalVendido = totalVendido.add(valorVendido);

			// Stored on the item because classificaProdutosServicos reads getValorVendido when it
			// accumulates shares.
			curvaABCProdutosAuxRel.setValorVendido(valorVendido);

			// Net quantity follows the same rule: 12 sold and 2 returned gives 10.
			BigDecimal qtdVendida = curvaABCProdutosAuxRel.getQuantidadeTotal()
					.subtract(curvaABCProdutosAuxRel.getQuantidadeDevolucao());

			totalQuantidadeTotal = totalQuantidadeTotal.add(curvaABCProdutosAuxRel.getQuantidadeTotal());
			totalQuantidadeDevolucao = totalQuantidadeDevolucao.add(curvaABCProdutosAuxRel.getQuantidadeDevolucao());
			totalQuantidadeVendida = totalQuantidadeVendida.add(qtdVendida);

			// Stored so that escreveRelatorioOrdenadoQuantidade can read getQuantidadeVendida;
			// that writer does not recompute it, unlike the grouped quantity writers.
			curvaABCProdutosAuxRel.setQuantidadeVendida(qtdVendida);

			listaProdutosServicos.add(curvaABCProdutosAuxRel);
		}

		// Labels every item against the positive-net base. The call sorts a copy, so
		// listaProdutosServicos keeps map order until the sort below. The grouped models relabel
		// inside each bucket later, overwriting these labels.
		classificaProdutosServicos(listaProdutosServicos, totalBaseCalculoCurvaABC);

		// Descending sort, because o2 is compared with o1. By value it uses gross getValorTotal
		// rather than net; by quantity it uses gross getQuantidadeTotal. The PRODUTOS and non-Gnio
		// writers print rows in this order.
		listaProdutosServicos.sort((o1, o2) -> {
			if (tipoOrdenacao == TipoOrdenacaoCurvaABCProdutos.VALOR_VENDA) {
				return Util.compararObjetos(o2.getValorTotal(), o1.getValorTotal());
			} else {
				return Util.compararObjetos(o2.getQuantidadeTotal(), o1.getQuantidadeTotal());
			}
		});

		// Only when UnicoSistema.isGnioOrPlus() holds do model and ordering matter. Otherwise the
		// flat by-value listing is written for every model.
		if (UnicoSistema.isGnioOrPlus()) {
			if (Modelo.PRODUTOS.equals(modelo)) {
				// In quantity order the rows are printed by quantity, but the labels still come
				// from the value-based pass above, so a row's label need not follow its position.
				if (this.isOrdenaPorValor) {
					return escreveRelatorioOrdenadoValor(saida, listaProdutosServicos, valorTotalDeTodosOsProdutos,
							totalValorDevolucao, totalVendido, totalBaseCalculoCurvaABC, listaFiliais,
							dataInicial, dataFinal, totalQuantidadeTotal, iPPT, listaIdProduto);
				} else {
					// The arguments are total quantity, returned quantity, net quantity, the
					// net-quantity base, and then the gross value total.
					// escreveRelatorioOrdenadoQuantidade binds them positionally to pTotal,
					// pQuantidadeVendida, pQuantidadeDevolvida, pTotalPM and quantidadeTotal.
					return escreveRelatorioOrdenadoQuantidade(saida, listaProdutosServicos, totalQuantidadeTotal,
							totalQuantidadeDevolucao, totalQuantidadeVendida, getQuantidadeTotalCalculoPercentual(listaProdutosServicos), listaFiliais,
							dataInicial, dataFinal, valorTotalDeTodosOsProdutos, iPPT, listaIdProduto);
				}

			} else if (Modelo.GRUPO.equals(modelo)) {
				// Listing items means one block per group with its products. The other branch
				// prints one accumulated line per group.
				if (imprimirProdutos) {
					// Buckets by group, each list in descending gross value. Each bucket is then
					// relabeled against its own net total, and reordered by quantity when not
					// ordering by value.
					Map<String, List<CurvaABCProdutosAuxRel>> mapaProdutos = agrupaPorGrupoDeProduto(listaProdutosServicos);
					Map<String, List<CurvaABCProdutosAuxRel>> mapaClassificado = classificaPorAgrupamentoItens(mapaProdutos);
					if (this.isOrdenaPorValor) {
						return escreveRelatorioPorGrupoDeProduto(saida, listaFiliais, dataInicial, dataFinal,
								mapaClassificado, iPPT, listaIdProduto);
					} else {
						return escreveRelatorioPorGrupoDeProdutoOrdenadoQuantidade(saida, listaFiliais, dataInicial,
								dataFinal, mapaClassificado, iPPT, listaIdProduto);
					}
				} else {
					// One accumulated line per group. The aggregation reuses the first item of
					// each group as the accumulator, so the original item objects change name,
					// code and totals.
					List<CurvaABCProdutosAuxRel> lista = agrupaPorGrupoDeProdutoSemProduto(listaProdutosServicos);
					// Labels the group lines against the sum of their own nets, walking them in
					// the descending-value order the aggregation returned, then reorders by
					// quantity when needed.
					lista = classificaPorAgrupamento(lista);
					if (this.isOrdenaPorValor) {
						return escreveRelatorioPorGrupoDeProdutoSemProduto(saida, listaFiliais, dataInicial, dataFinal,
								lista, iPPT, listaIdProduto);
					} else {
						return escreveRelatorioPorGrupoDeProdutoSemProdutoOrdenadoQuantidade(saida, listaFiliais,
								dataInicial, dataFinal, lista, iPPT, listaIdProduto);
					}
				}
			} else if (Modelo.GRUPO_SUBGRPOS.equals(modelo)) {
				if (imprimirProdutos) {
					// Two-level map: the outer key comes from getGrupo and the inner key from
					// getSubGrupo. The leaves are ordered by group and then by descending gross
					// value.
					Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> mapaSubGruposGrupos = agrupaPorSubGrupoMaisGrupoDeProduto(
							listaProdutosServicos);
					// Relabels each subgroup list against its own net total; the group level only
					// arranges the printing.
					mapaSubGruposGrupos = classificaPorAgrupamentoSubGrupoItens(mapaSubGruposGrupos);
					if (this.isOrdenaPorValor) {
						return escreveRelatorioPorSubGrupoMaisGrupoDeProduto(saida, listaFiliais, dataInicial, dataFinal,
								mapaSubGruposGrupos, iPPT, listaIdProduto);
					} else {
						return escreveRelatorioPorSubGrupoMaisGrupoDeProdutoOrdenadoQuantidade(saida, listaFiliais,
								dataInicial, dataFinal, mapaSubGruposGrupos, iPPT, listaIdProduto);
					}
				} else {
					// The outer key is the group, and each list holds one accumulated line per
					// subgroup.
					Map<String, List<CurvaABCProdutosAuxRel>> mapaProdutos = agrupaPorSubGrupoMaisGrupoDeProdutoSemProduto(
							listaProdutosServicos);
					// Labels the subgroup lines against the net total of their group's list, not
					// the whole report.
					mapaProdutos = classificaPorAgrupamentoItens(mapaProdutos);
					if (this.isOrdenaPorValor) {
						return escreveRelatorioPorSubGrupoMaisGrupoDeProdutoSemProduto(saida, listaFiliais, dataInicial,
								dataFinal, mapaProdutos, iPPT, listaIdProduto);
					} else {
						return escreveRelatorioPorSubGrupoMaisGrupoDeProdutoSemProdutoOrdenadoQuantidade(saida,
								listaFiliais, dataInicial, dataFinal, mapaProdutos, iPPT, listaIdProduto);
					}
				}
			} else if (Modelo.FAMILIAS.equals(modelo) || Modelo.MARCAS.equals(modelo)) {
				if (imprimirProdutos) {
					// The ArrayMap is only a starting value. Inside this branch modelo is FAMILIAS
					// or MARCAS, so one of the two calls below replaces it.
					Map<String, List<CurvaABCProdutosAuxRel>> mapaProdutos = new ArrayMap<>();
					if (Modelo.FAMILIAS.equals(modelo)) {
						mapaProdutos = agrupaPorFamiliaProduto(listaProdutosServicos);
					} else if (Modelo.MARCAS.equals(modelo)) {
						mapaProdutos = agrupaPorMarcaProduto(listaProdutosServicos);
					}
					// Relabels per family or brand bucket, the same way as for groups.
					mapaProdutos = classificaPorAgrupamentoItens(mapaProdutos);
					if (this.isOrdenaPorValor) {
						return escreveRelatorioPorFamiliaMarcaProdutoOrdenadoValor(saida, listaFiliais, dataInicial,
								dataFinal, modelo, mapaProdutos, iPPT, listaIdProduto);
					} else {
						return escreveRelatorioPorFamiliaMarcaProdutoOrdenadoQuantidade(saida, listaFiliais, dataInicial,
								dataFinal, modelo, mapaProdutos, iPPT, listaIdProduto);
					}
				} else {
					// The empty list is replaced by one of the two aggregations below, for the
					// same reason as the map above.
					List<CurvaABCProdutosAuxRel> lista = new ArrayList<>();
					if (Modelo.FAMILIAS.equals(modelo)) {
						lista = agrupaPorFamiliaSemProduto(listaProdutosServicos);
					} else if (Modelo.MARCAS.equals(modelo)) {
						lista = agrupaPorMarcaSemProduto(listaProdutosServicos);
					}
					// Family or brand lines are labeled against the net total of all such lines.
					lista = classificaPorAgrupamento(lista);
					if (this.isOrdenaPorValor) {
						return escreveRelatorioPorFamiliaMarcaSemProdutoOrdenadoValor(saida, listaFiliais, dataInicial,
								dataFinal, modelo, lista, iPPT, listaIdProduto);
					} else {
						return escreveRelatorioPorFamiliaMarcaSemProdutoOrdenadoQuantidade(saida, listaFiliais,
								dataInicial, dataFinal, modelo, lista, iPPT, listaIdProduto);
					}
				}
			} else {
				// modelo subgrupos
				if (imprimirProdutos) {
					// Reached for any model not matched above. Each list holds one subgroup's
					// items in descending gross value.
					Map<String, List<CurvaABCProdutosAuxRel>> mapaProdutos = agrupaPorSubGrupoDeProduto(
							listaProdutosServicos);
					// Per-subgroup relabeling overwrites the whole-report labels set earlier.
					mapaProdutos = classificaPorAgrupamentoItens(mapaProdutos);
					if (this.isOrdenaPorValor) {
						return escreveRelatorioPorSubGrupoDeProduto(saida, listaFiliais, dataInicial, dataFinal,
								mapaProdutos, iPPT, listaIdProduto);
					} else {
						return escreveRelatorioPorSubGrupoDeProdutoOrdenadoQuantidade(saida, listaFiliais, dataInicial,
								dataFinal, mapaProdutos, iPPT, listaIdProduto);
					}
				} else {
					// One accumulated line per subgroup, built from the first item of each
					// subgroup as in the group case.
					List<CurvaABCProdutosAuxRel> lista = agrupaPorSubGrupoDeProdutoSemProduto(listaProdutosServicos);
					lista = classificaPorAgrupamento(lista);
					if (this.isOrdenaPorValor) {
						return escreveRelatorioPorSubGrupoDeProdutoSemProduto(saida, listaFiliais, dataInicial,
								dataFinal, lista, iPPT, listaIdProduto);
					} else {
						return escreveRelatorioPorSubGrupoDeProdutoSemProdutoOrdenadoQuantidade(saida, listaFiliais,
								dataInicial, dataFinal, lista, iPPT, listaIdProduto);
					}
				}
			}

		} else {
			// Non-Gnio path: the same flat by-value listing as PRODUTOS with value order, whatever
			// modelo, imprimirProdutos or tipoOrdenacao say.
			return escreveRelatorioOrdenadoValor(saida, listaProdutosServicos, valorTotalDeTodosOsProdutos,
					totalValorDevolucao, totalVendido, totalBaseCalculoCurvaABC, listaFiliais,
					dataInicial, dataFinal, totalQuantidadeTotal, iPPT, listaIdProduto);

		}

	}


    /**
     * Prints one accumulated line per group, as built by agrupaPorGrupoDeProdutoSemProduto and
     * labeled by classificaPorAgrupamento, in the list's order. The ten widths match the ten cells
     * each row writes.
     */
    private Remessa escreveRelatorioPorGrupoDeProdutoSemProduto(final SaidaRelatorio saidaRelatorio,
            List<Filial> filiais, LocalDate data, LocalDate dataAte, List<CurvaABCProdutosAuxRel> listaCurvaABCProdutosAuxRel,
            IPPT tipoPesquisa,  List<Long> linhas) throws UnicoMensagemUsuarioException {
        String titulo = getTituloRelatorio();
        UViewer viewer = new UViewer(saidaRelatorio, titulo, new int[] {10, 40, 10, 10, 10, 10, 10, 10, 10, 7});
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        // Parameters are written between inicioRelatorio and the title block, so they appear above
        // the column titles.
        escreveParametros(filiais, data, dataAte, viewer, tipoPesquisa, linhas);
        viewer.inicioTitulo();
        // Ten titles, one per width; changing a column means changing widths, titles and the cells
        // in the loop together.
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();

        // List totals for the footer, plus the two running figures shown per row.
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal totalQuantidade = BigDecimal.ZERO;
        BigDecimal totalDevolucao = BigDecimal.ZERO;
        BigDecimal totalValorVendido = BigDecimal.ZERO;
        BigDecimal totalValorVendidoAcumulado = BigDecimal.ZERO;
        BigDecimal totalValorVendidoPercentualAcumulado = BigDecimal.ZERO;
        // The percentage base is the list's gross minus returns. Unlike getRelatorio's base, it
        // includes negative nets, so a line with more returns than sales lowers the base.
        BigDecimal valorTotalPercentual = getValorTotalCalculoPercentual(listaCurvaABCProdutosAuxRel);
        int ordenador = 0;
        for (CurvaABCProdutosAuxRel curvaABCProdutosAuxRel : listaCurvaABCProdutosAuxRel) {
            // The net is recomputed from the summed gross and returns, overwriting the summed net
            // the aggregation kept; both give the same number for a well-formed line.
            BigDecimal somaValorVendido = curvaABCProdutosAuxRel.getValorTotal().subtract(curvaABCProdutosAuxRel.getValorDevolucao());
            curvaABCProdutosAuxRel.setValorVendido(somaValorVendido);
            total = total.add(curvaABCProdutosAuxRel.getValorTotal());
            totalQuantidade = totalQuantidade.add(curvaABCProdutosAuxRel.getQuantidadeTotal());
            totalDevolucao = totalDevolucao.add(curvaABCProdutosAuxRel.getValorDevolucao());
            totalValorVendido = totalValorVendido.add(somaValorVendido);
            // Share of the line's net in the list base, kept to six decimals with HALF_DOWN: a net
            // of 250 over a base of 1,000 gives Util.CEM × 0.25. When the base is zero or
            // negative, the value stays at net × Util.CEM, undivided.
            BigDecimal percentual = curvaABCProdutosAuxRel.getValorVendido().multiply(Util.CEM);
            if (valorTotalPercentual.compareTo(BigDecimal.ZERO) > 0) {
                percentual = percentual.divide(valorTotalPercentual, 6, RoundingMode.HALF_DOWN);
            }
            totalValorVendidoAcumulado = totalValorVendidoAcumulado.add(curvaABCProdutosAuxRel.getValorVendido());
            ordenador++;
            // The cumulative share grows even for lines with a non-positive net, so later rows
            // carry that negative share in their running percentage.
            totalValorVendidoPercentualAcumulado = totalValorVendidoPercentualAcumulado.add(percentual);
            viewer.inicioLinha();
            viewer.escreveColuna(ordenador);
            viewer.escreveColuna(curvaABCProdutosAuxRel.getNomeProduto());
            viewer.escreveColuna(curvaABCProdutosAuxRel.getValorTotal(), 2);
            viewer.escreveColuna(curvaABCProdutosAuxRel.getQuantidadeTotal());
            viewer.escreveColuna(curvaABCProdutosAuxRel.getValorDevolucao(), 2);
            viewer.escreveColuna(curvaABCProdutosAuxRel.getValorVendido(), 2);

            // Lines with a non-positive net show three zero cells and an empty label instead of
            // the running figures; the running totals above were still updated.
            if (curvaABCProdutosAuxRel.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {
                viewer.escreveColuna(totalValorVendidoAcumulado, 2);
                int escala = 2;
                // Percentages are shown at two decimals while the running sum keeps six, so a
                // shown running percentage can differ slightly from the sum of the shown row
                // percentages.
                viewer.escreveColuna(percentual.setScale(escala, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(totalValorVendidoPercentualAcumulado.setScale(escala, RoundingMode.HALF_DOWN));

                viewer.escreveColuna(curvaABCProdutosAuxRel.getClassificacaoABC());
            } else {
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna("");
            }

            viewer.fimLinha();
        }
        // Footer with the list totals: money is scaled to two places with HALF_DOWN, while the
        // quantity total is written as summed.
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(3, total.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(4, totalQuantidade);
        viewer.escreveRodape(5, totalDevolucao.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(6, totalValorVendido.setScale(2, RoundingMode.HALF_DOWN));
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Same layout and arithmetic as the group version, for lines accumulated by subgroup in
     * agrupaPorSubGrupoDeProdutoSemProduto; only the title and footer labels differ.
     */
    private Remessa escreveRelatorioPorSubGrupoDeProdutoSemProduto(final SaidaRelatorio saidaRelatorio,
            List<Filial> filiais, LocalDate data, LocalDate dataAte, List<CurvaABCProdutosAuxRel> listaCurvaABCProdutosAuxRel,
            IPPT tipoPesquisa, List<Long> linhas) throws UnicoMensagemUsuarioException {
        String titulo = getTituloRelatorio();
        UViewer viewer = new UViewer(saidaRelatorio, titulo, new int[] {10, 40, 10, 10, 10, 10, 10, 10, 10, 7});
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        escreveParametros(filiais, data, dataAte, viewer, tipoPesquisa, linhas);
        viewer.inicioTitulo();
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();

        BigDecimal totalQuantidade = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal totalDevolucao = BigDecimal.ZERO;
        BigDecimal totalValorVendido = BigDecimal.ZERO;
        BigDecimal totalValorVendidoAcumulado = BigDecimal.ZERO;
        BigDecimal totalValorVendidoPercentualAcumulado = BigDecimal.ZERO;
        // Base for the shares, computed once over the whole list before the loop, so each row's
        // share uses the final total and not a partial one.
        BigDecimal valorTotalPercentual = getValorTotalCalculoPercentual(listaCurvaABCProdutosAuxRel);

        int ordenador = 0;
        for (CurvaABCProdutosAuxRel curvaABCProdutosAuxRel : listaCurvaABCProdutosAuxRel) {
            BigDecimal somaValorVendido = curvaABCProdutosAuxRel.getValorTotal().subtract(curvaABCProdutosAuxRel.getValorDevolucao());
            curvaABCProdutosAuxRel.setValorVendido(somaValorVendido);
            totalQuantidade = totalQuantidade.add(curvaABCProdutosAuxRel.getQuantidadeTotal());
            total = total.add(curvaABCProdutosAuxRel.getValorTotal());
            totalDevolucao = totalDevolucao.add(curvaABCProdutosAuxRel.getValorDevolucao());
            totalValorVendido = totalValorVendido.add(somaValorVendido);
            BigDecimal percentual = curvaABCProdutosAuxRel.getValorVendido().multiply(Util.CEM);
            // If the list nets to zero or less, no division happens and the share equals net ×
            // Util.CEM.
            if (valorTotalPercentual.compareTo(BigDecimal.ZERO) > 0) {
                percentual = percentual.divide(valorTotalPercentual, 6, RoundingMode.HALF_DOWN);
            }
            totalValorVendidoAcumulado = totalValorVendidoAcumulado.add(curvaABCProdutosAuxRel.getValorVendido());
            ordenador++;
            totalValorVendidoPercentualAcumulado = totalValorVendidoPercentualAcumulado.add(percentual);
            viewer.inicioLinha();
            viewer.escreveColuna(ordenador);
            viewer.escreveColuna(curvaABCProdutosAuxRel.getNomeProduto());
            viewer.escreveColuna(curvaABCProdutosAuxRel.getValorTotal(), 2);
            viewer.escreveColuna(curvaABCProdutosAuxRel.getQuantidadeTotal());
            viewer.escreveColuna(curvaABCProdutosAuxRel.getValorDevolucao(), 2);
            viewer.escreveColuna(curvaABCProdutosAuxRel.getValorVendido(), 2);

            // The label is printed only for a positive net, although classificaPorAgrupamento
            // assigned one to every line.
            if (curvaABCProdutosAuxRel.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {
                viewer.escreveColuna(totalValorVendidoAcumulado, 2);
                int escala = 2;
                viewer.escreveColuna(percentual.setScale(escala, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(totalValorVendidoPercentualAcumulado.setScale(escala, RoundingMode.HALF_DOWN));

                viewer.escreveColuna(curvaABCProdutosAuxRel.getClassificacaoABC());
            } else {
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna("");
            }
            viewer.fimLinha();
        }
        // One footer for the whole list; there is no per-block grouping in this layout.
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(3, total.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(4, totalQuantidade);
        viewer.escreveRodape(5, totalDevolucao.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(6, totalValorVendido.setScale(2, RoundingMode.HALF_DOWN));
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }


    // Writes the ABC curve by value, one block per group name (sorted), with a footer of totals per block.
    private Remessa escreveRelatorioPorSubGrupoMaisGrupoDeProdutoSemProduto(SaidaRelatorio relatorio,
                                                                            List<Filial> filiais,
                                                                            LocalDate dataInicial,
                                                                            LocalDate dataFinal,
                                                                            Map<String, List<CurvaABCProdutosAuxRel>> mapaMapaCurvaABCProdutosAux,
                                                                            IPPT agruparPor,
                                                                            List<Long> opcoesAgruparPor)
        throws UnicoMensagemUsuarioException {
        // The outer keys come from agrupaPorSubGrupoMaisGrupoDeProdutoSemProduto, which keys by
        // group, and each list holds accumulated subgroup lines. Totals, numbering and shares
        // restart for each key, and no grand total is written after the last block.
        final String tituloRelatorio = getTituloRelatorio();

        // Ten widths for the ten cells per row.
        final int[] largTit = new int[10];
        largTit[0] = 10;
        largTit[1] = 40;
        largTit[2] = 10;
        largTit[3] = 10;
        largTit[4] = 10;
        largTit[5] = 10;
        largTit[6] = 10;
        largTit[7] = 10;
        largTit[8] = 10;
        largTit[9] = 7;

        final UViewer viewer = new UViewer(relatorio, tituloRelatorio, largTit);

        viewer.inicioRelatorio();

        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        escreveParametros(filiais, dataInicial, dataFinal, viewer, agruparPor, opcoesAgruparPor);

        viewer.inicioTitulo();
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);

        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);

        viewer.fimTitulo();

        // The map is a HashMap, so its keys are copied and sorted to print the blocks in
        // alphabetical order.
        List listaNomes = new ArrayList(mapaMapaCurvaABCProdutosAux.keySet());
        Collections.sort(listaNomes);
        for (Iterator it = listaNomes.iterator(); it.hasNext(); ) {
            String nome = (String) it.next();
            // A blank line and a heading made of a label plus the key open each block.
            viewer.saltaLinha();
            viewer.escreveTexto(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") + nome);

            BigDecimal valorTotal = BigDecimal.ZERO;
            BigDecimal valorTotalDevolucao = BigDecimal.ZERO;
            BigDecimal valorTotalVendido = BigDecimal.ZERO;
            BigDecimal valorTotalVendidoAcumulado = BigDecimal.ZERO;
            BigDecimal quantidadeTotalVendida = BigDecimal.ZERO;
            BigDecimal percentualAcumuladoTotal = BigDecimal.ZERO;
            // Row number inside the block, restarted for each key.
            int alinhaRomano = 0;

            // Each block's shares are taken over that block's own gross minus returns, so the
            // percentages inside a block add up to its own total, not the report's.
            BigDecimal valorTotalCalculoPercentual = getValorTotalCalculoPercentual(
                mapaMapaCurvaABCProdutosAux.get(nome));

            for (Iterator parelem = mapaMapaCurvaABCProdutosAux.get(nome).iterator(); parelem.hasNext(); ) {
                CurvaABCProdutosAuxRel relatorioMovimentoMensalProduto = (CurvaABCProdutosAuxRel) parelem.next();

                BigDecimal valorVendido = relatorioMovimentoMensalProduto.getValorTotal()
                    .subtract(relatorioMovimentoMensalProduto.getValorDevolucao());
                relatorioMovimentoMensalProduto.setValorVendido(valorVendido);

                valorTotal = valorTotal.add(relatorioMovimentoMensalProduto.getValorTotal());
                valorTotalDevolucao = valorTotalDevolucao
                    .add(relatorioMovimentoMensalProduto.getValorDevolucao());
                valorTotalVendido = valorTotalVendido.add(valorVendido);
                quantidadeTotalVendida = quantidadeTotalVendida
                    .add(relatorioMovimentoMensalProduto.getQuantidadeTotal());

                BigDecimal percentualAtual =
                    relatorioMovimentoMensalProduto.getValorVendido().multiply(Util.CEM);
                // A block whose lines net to zero or less leaves its shares undivided.
                if (valorTotalCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {
                    percentualAtual = percentualAtual
                        .divide(valorTotalCalculoPercentual, 6, RoundingMode.HALF_DOWN);
                }

                valorTotalVendidoAcumulado = valorTotalVendidoAcumulado
                    .add(relatorioMovimentoMensalProduto.getValorVendido());
                percentualAcumuladoTotal = percentualAcumuladoTotal.add(percentualAtual);
                alinhaRomano++;
                viewer.inicioLinha();
                viewer.escreveColuna(alinhaRomano);
                viewer.escreveColuna(relatorioMovimentoMensalProduto.getNomeProduto());
                viewer.escreveColuna(relatorioMovimentoMensalProduto.getValorTotal(), 2);
                viewer.escreveColuna(relatorioMovimentoMensalProduto.getQuantidadeTotal());
                viewer.escreveColuna(relatorioMovimentoMensalProduto.getValorDevolucao(), 2);
                viewer.escreveColuna(relatorioMovimentoMensalProduto.getValorVendido(), 2);

                // Lines with a non-positive net print zeros and an empty label, yet still add into
                // the block's running figures.
                if (relatorioMovimentoMensalProduto.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {
                    viewer.escreveColuna(valorTotalVendidoAcumulado, 2);
                    viewer.escreveColuna(percentualAtual.setScale(2, RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(percentualAcumuladoTotal.setScale(2, RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(relatorioMovimentoMensalProduto.getClassificacaoABC());
                } else {
                    viewer.escreveColuna(BigDecimal.ZERO, false);
                    viewer.escreveColuna(BigDecimal.ZERO, false);
                    viewer.escreveColuna(BigDecimal.ZERO, false);
                    viewer.escreveColuna("");
                }
                viewer.fimLinha();
            }

            // Block footer: gross, quantity, returns and net of this key only.
            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(2, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(3, valorTotal.setScale(2, RoundingMode.HALF_DOWN));
            viewer.escreveRodape(4, quantidadeTotalVendida);
            viewer.escreveRodape(5, valorTotalDevolucao.setScale(2, RoundingMode.HALF_DOWN));
            viewer.escreveRodape(6, valorTotalVendido.setScale(2, RoundingMode.HALF_DOWN));

            viewer.fimRodape();
        }

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    // Writes the ABC curve by quantity for a single list, with one footer of totals.
    private Remessa escreveRelatorioPorGrupoDeProdutoSemProdutoOrdenadoQuantidade(SaidaRelatorio relatorio,
                                                                                  List<Filial> filiais,
                                                                                  LocalDate dataInicial,
                                                                                  LocalDate dataFinal,
                                                                                  List<CurvaABCProdutosAuxRel> listaCurvaABCProdutosAux,
                                                                                  IPPT agruparPor,
                                                                                  List<Long> opcoesAgruparPor)
        throws UnicoMensagemUsuarioException {
        // By-quantity layout with nine widths for nine cells: number, name, gross value, quantity,
        // returned quantity, running net quantity, share, running share, and label.
        final String tituloRelatorio = getTituloRelatorio();

        // Nine widths, one fewer than the by-value layout, because there is no net-value cell.
        final int[] largTit = new int[9];
        largTit[0] = 10;
        largTit[1] = 40;
        largTit[2] = 10;
        largTit[3] = 10;
        largTit[4] = 10;
        largTit[5] = 10;
        largTit[6] = 10;
        largTit[7] = 10;
        largTit[8] = 7;

        final UViewer viewer = new UViewer(relatorio, tituloRelatorio, largTit);

        viewer.inicioRelatorio();

        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        escreveParametros(filiais, dataInicial, dataFinal, viewer, agruparPor, opcoesAgruparPor);

        viewer.inicioTitulo();
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);

        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);

        viewer.fimTitulo();
        int alinhaRomano = 0;

        BigDecimal valorTotal = BigDecimal.ZERO;
        BigDecimal quantidadeTotal = BigDecimal.ZERO;
        BigDecimal quantidadeDevolucao = BigDecimal.ZERO;
        BigDecimal quantidadeVendida = BigDecimal.ZERO;
        BigDecimal quantidadeVendidaAcumulada = BigDecimal.ZERO;
        BigDecimal percentualAcumuladoTotal = BigDecimal.ZERO;

        // The base is total quantity minus total returned quantity: 40 sold and 5 returned gives
        // 35.
        BigDecimal quantidadeTotalCalculoPercentual =
            getQuantidadeTotalCalculoPercentual(listaCurvaABCProdutosAux);

        for (Iterator iter = listaCurvaABCProdutosAux.iterator(); iter.hasNext(); ) {
            CurvaABCProdutosAuxRel relatorioMovimentoMensalProduto = (CurvaABCProdutosAuxRel) iter.next();

            // The net quantity is stored on the line before the share reads it through
            // getQuantidadeVendida.
            BigDecimal vendida = relatorioMovimentoMensalProduto.getQuantidadeTotal()
                .subtract(relatorioMovimentoMensalProduto.getQuantidadeDevolucao());
            relatorioMovimentoMensalProduto.setQuantidadeVendida(vendida);

            valorTotal = valorTotal.add(relatorioMovimentoMensalProduto.getValorTotal());
            quantidadeTotal = quantidadeTotal.add(relatorioMovimentoMensalProduto.getQuantidadeTotal());
            quantidadeDevolucao = quantidadeDevolucao
                .add(relatorioMovimentoMensalProduto.getQuantidadeDevolucao());
            quantidadeVendida = quantidadeVendida.add(vendida);

            // Share of net quantity: 7 of a base of 35 gives Util.CEM × 0.2, to six decimals
            // HALF_DOWN; with a base of zero or less it stays undivided.
            BigDecimal percentualAtual =
                relatorioMovimentoMensalProduto.getQuantidadeVendida().multiply(Util.CEM);
            if (quantidadeTotalCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {
                percentualAtual = percentualAtual
                    .divide(quantidadeTotalCalculoPercentual, 6, RoundingMode.HALF_DOWN);
            }

            quantidadeVendidaAcumulada = quantidadeVendidaAcumulada
                .add(relatorioMovimentoMensalProduto.getQuantidadeVendida());
            percentualAcumuladoTotal = percentualAcumuladoTotal.add(percentualAtual);
            alinhaRomano++;
            viewer.inicioLinha();
            viewer.escreveColuna(alinhaRomano);
            viewer.escreveColuna(relatorioMovimentoMensalProduto.getNomeProduto());
            viewer.escreveColuna(relatorioMovimentoMensalProduto.getValorTotal(), 2);
            viewer.escreveColuna(relatorioMovimentoMensalProduto.getQuantidadeTotal());
            viewer.escreveColuna(relatorioMovimentoMensalProduto.getQuantidadeDevolucao());

            // Lines with a non-positive net quantity show zeros and no label. The label itself was
            // assigned by value in classificaPorAgrupamento, not by quantity.
            if (relatorioMovimentoMensalProduto.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
                viewer.escreveColuna(quantidadeVendidaAcumulada);
                viewer.escreveColuna(percentualAtual.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(percentualAcumuladoTotal.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(relatorioMovimentoMensalProduto.getClassificacaoABC());
            } else {
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna("");
            }
            viewer.fimLinha();
        }
        // Footer: gross value scaled to two places; the quantities are written as summed, without
        // rescaling.
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(3, valorTotal.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(4, quantidadeTotal);
        viewer.escreveRodape(5, quantidadeDevolucao);
        viewer.escreveRodape(6, quantidadeVendida);
        viewer.fimRodape();

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }


    /**
     * By-quantity listing of accumulated subgroup lines; it matches the group version except for
     * title and footer labels.
     */
    private Remessa escreveRelatorioPorSubGrupoDeProdutoSemProdutoOrdenadoQuantidade(SaidaRelatorio saidaRelatorio, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, List<CurvaABCProdutosAuxRel> listRel, IPPT ippt, List<Long> listIDsCancelados) throws UnicoMensagemUsuarioException {
        UViewer viewer = new UViewer(saidaRelatorio, getTituloRelatorio(), new int[]{10, 40, 10, 10, 10, 10, 10, 10, 7});
        viewer.inicioRelatorio();

        viewer.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));
        // The last argument is forwarded as it comes; escreveParametros looks each id up through
        // EntidadeRN when printing it.
        escreveParametros(filiais, dataInicial, dataFinal, viewer, ippt, listIDsCancelados);

        viewer.inicioTitulo();
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.FALSE);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.FALSE);
        viewer.fimTitulo();

        BigDecimal totalValorVendas = BigDecimal.ZERO;
        BigDecimal totalQuantidadeVendas = BigDecimal.ZERO;
        BigDecimal totalQuantidadeDevolucao = BigDecimal.ZERO;
        BigDecimal totalQuantidadeVendido = BigDecimal.ZERO;
        BigDecimal quantidadeVendidaAcumulada = BigDecimal.ZERO;
        BigDecimal totalPercentual = BigDecimal.ZERO;

        // Net-quantity base for the whole list, fixed before any row is written.
        BigDecimal quantidadeTotalCalculo = getQuantidadeTotalCalculoPercentual(listRel);

        int i = 0;
        for (CurvaABCProdutosAuxRel abcProdutosAuxRel : listRel) {
            BigDecimal quantidadeVendida = abcProdutosAuxRel.getQuantidadeTotal().subtract(abcProdutosAuxRel.getQuantidadeDevolucao());
            abcProdutosAuxRel.setQuantidadeVendida(quantidadeVendida);
            totalValorVendas = totalValorVendas.add(abcProdutosAuxRel.getValorTotal());
            totalQuantidadeVendas = totalQuantidadeVendas.add(abcProdutosAuxRel.getQuantidadeTotal());
            totalQuantidadeDevolucao = totalQuantidadeDevolucao.add(abcProdutosAuxRel.getQuantidadeDevolucao());
            totalQuantidadeVendido = totalQuantidadeVendido.add(quantidadeVendida);
            BigDecimal percentualVendas = abcProdutosAuxRel.getQuantidadeVendida().multiply(Util.CEM);
            if (quantidadeTotalCalculo.compareTo(BigDecimal.ZERO) > 0) {
                percentualVendas = percentualVendas.divide(quantidadeTotalCalculo, 6, RoundingMode.HALF_DOWN);
            }
            quantidadeVendidaAcumulada = quantidadeVendidaAcumulada.add(abcProdutosAuxRel.getQuantidadeVendida());
            totalPercentual = totalPercentual.add(percentualVendas);

            i++;
            viewer.inicioLinha();
            viewer.escreveColuna(i);
            viewer.escreveColuna(abcProdutosAuxRel.getNomeProduto());
            viewer.escreveColuna(abcProdutosAuxRel.getValorTotal(), 2);
            viewer.escreveColuna(abcProdutosAuxRel.getQuantidadeTotal());
            viewer.escreveColuna(abcProdutosAuxRel.getQuantidadeDevolucao());
            // Positive net quantity only: running quantity, shares and label; otherwise three zero
            // cells and an empty label.
            if (abcProdutosAuxRel.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
                viewer.escreveColuna(quantidadeVendidaAcumulada);
                viewer.escreveColuna(percentualVendas.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(totalPercentual.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(abcProdutosAuxRel.getClassificacaoABC());
            } else {
                viewer.escreveColuna(BigDecimal.ZERO, Boolean.FALSE);
                viewer.escreveColuna(BigDecimal.ZERO, Boolean.FALSE);
                viewer.escreveColuna(BigDecimal.ZERO, Boolean.FALSE);
                viewer.escreveColuna("");
            }
            viewer.fimLinha();
        }

        // A single footer, with quantities unscaled and only the gross value rounded to two
        // places.
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(3, totalValorVendas.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(4, totalQuantidadeVendas);
        viewer.escreveRodape(5, totalQuantidadeDevolucao);
        viewer.escreveRodape(6, totalQuantidadeVendido);
        viewer.fimRodape();

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * By-quantity listing of accumulated subgroup lines, in blocks per group key, sorted
     * alphabetically, each with its own footer and no grand total.
     */
    private Remessa escreveRelatorioPorSubGrupoMaisGrupoDeProdutoSemProdutoOrdenadoQuantidade(SaidaRelatorio saidaRelatorio, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Map<String, List<CurvaABCProdutosAuxRel>> mapGrupoChaveGrupoListaProdutos, IPPT ippt, List<Long> listIDsCancelados) throws UnicoMensagemUsuarioException {
        UViewer viewer = new UViewer(saidaRelatorio, getTituloRelatorio(), new int[]{10, 40, 10, 10, 10, 10, 10, 10, 7});
        viewer.inicioRelatorio();

        viewer.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));
        escreveParametros(filiais, dataInicial, dataFinal, viewer, ippt, listIDsCancelados);

        viewer.inicioTitulo();
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.FALSE);

        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.TRUE);

        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.TRUE);

        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.FALSE);
        viewer.fimTitulo();

        // Keys are the groups that agrupaPorSubGrupoMaisGrupoDeProdutoSemProduto used for the map,
        // sorted for a stable print order.
        List<String> listChaveSubGrupo = new ArrayList<>(mapGrupoChaveGrupoListaProdutos.keySet());
        Collections.sort(listChaveSubGrupo);

        for (String subGrupoProduto : listChaveSubGrupo) {
            viewer.saltaLinha();
            // Inserting the label at position 0 and then appending the key yields the label
            // followed by the key, the same as plain concatenation.
            viewer.escreveTexto(new StringBuilder().insert(0, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(subGrupoProduto).toString());

            BigDecimal totalValorVendas = BigDecimal.ZERO;
            BigDecimal totalQuantidadeVendas = BigDecimal.ZERO;
            BigDecimal totalQuantidadeDevolucao = BigDecimal.ZERO;
            BigDecimal totalQuantidadeVendido = BigDecimal.ZERO;
            BigDecimal quantidadeVendidaAcumulada = BigDecimal.ZERO;
            BigDecimal totalPercentual = BigDecimal.ZERO;

            // The base is per block, so shares and running shares restart with every key.
            BigDecimal quantidadeTotalCalculo = getQuantidadeTotalCalculoPercentual(mapGrupoChaveGrupoListaProdutos.get(subGrupoProduto));

            int i = 0;
            for (CurvaABCProdutosAuxRel abcProdutosAuxRel : mapGrupoChaveGrupoListaProdutos.get(subGrupoProduto)) {
                BigDecimal quantidadeVendida = abcProdutosAuxRel.getQuantidadeTotal().subtract(abcProdutosAuxRel.getQuantidadeDevolucao());
                abcProdutosAuxRel.setQuantidadeVendida(quantidadeVendida);
                totalValorVendas = totalValorVendas.add(abcProdutosAuxRel.getValorTotal());
                totalQuantidadeVendas = totalQuantidadeVendas.add(abcProdutosAuxRel.getQuantidadeTotal());
                totalQuantidadeDevolucao = totalQuantidadeDevolucao.add(abcProdutosAuxRel.getQuantidadeDevolucao());
                totalQuantidadeVendido = totalQuantidadeVendido.add(quantidadeVendida);
                BigDecimal percentualVendas = abcProdutosAuxRel.getQuantidadeVendida().multiply(Util.CEM);
                if (quantidadeTotalCalculo.compareTo(BigDecimal.ZERO) > 0) {
                    percentualVendas = percentualVendas.divide(quantidadeTotalCalculo, 6, RoundingMode.HALF_DOWN);
                }
                quantidadeVendidaAcumulada = quantidadeVendidaAcumulada.add(abcProdutosAuxRel.getQuantidadeVendida());
                totalPercentual = totalPercentual.add(percentualVendas);

                i++;
                viewer.inicioLinha();
                viewer.escreveColuna(i);
                viewer.escreveColuna(abcProdutosAuxRel.getNomeProduto());
                viewer.escreveColuna(abcProdutosAuxRel.getValorTotal(), 2);
                viewer.escreveColuna(abcProdutosAuxRel.getQuantidadeTotal());
                viewer.escreveColuna(abcProdutosAuxRel.getQuantidadeDevolucao());
                if (abcProdutosAuxRel.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
                    viewer.escreveColuna(quantidadeVendidaAcumulada);
                    viewer.escreveColuna(percentualVendas.setScale(2, RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(totalPercentual.setScale(2, RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(abcProdutosAuxRel.getClassificacaoABC());
                } else {
                    viewer.escreveColuna(BigDecimal.ZERO, Boolean.FALSE);
                    viewer.escreveColuna(BigDecimal.ZERO, Boolean.FALSE);
                    viewer.escreveColuna(BigDecimal.ZERO, Boolean.FALSE);
                    viewer.escreveColuna("");
                }
                viewer.fimLinha();
            }

            // Per-block footer; the block sums are not carried into any overall total.
            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(2, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(3, totalValorVendas.setScale(2, RoundingMode.HALF_DOWN));
            viewer.escreveRodape(4, totalQuantidadeVendas);
            viewer.escreveRodape(5, totalQuantidadeDevolucao);
            viewer.escreveRodape(6, totalQuantidadeVendido);
            viewer.fimRodape();
        }

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }


    /**
     * Item-level by-value report. It prints one block per sorted group key with numbered product
     * rows, a subtotal footer per block through escreveTotalRodape, and a grand total at the end
     * summed from those subtotals.
     */
    private Remessa escreveRelatorioPorGrupoDeProduto(SaidaRelatorio saida, List<Filial> filiais,
            LocalDate de, LocalDate ate, Map<String, List<CurvaABCProdutosAuxRel>> objMap,
            IPPT agrupamento, List<Long> filiaisImprimir) throws UnicoMensagemUsuarioException {
        String titulo = getTituloRelatorio();
        UViewer viewer = new UViewer(saida, titulo,
                new int[] {10, 10, 40, 10, 10, 10, 10, 10, 10, 10, 7});
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(3 & 5, 6, 2 & 5));
        BigDecimal bdTotalVendas_Geral = BigDecimal.ZERO;
        BigDecimal bdTotalDevol_Geral = BigDecimal.ZERO;
        BigDecimal bdTotalVenda_Geral = BigDecimal.ZERO;
        BigDecimal bdQuantidadeTotal_geral = BigDecimal.ZERO;
        escreveParametros(filiais, de, ate, viewer, agrupamento, filiaisImprimir);
        // Shared eleven-cell title row, matching the eleven widths and the eleven cells written
        // per row below.
        escreveTituloColunas(viewer);
        // Despite its name, this list holds the group keys of objMap, sorted alphabetically.
        List<String> filiaisOrdenadas = new ArrayList<>(objMap.keySet());
        Collections.sort(filiaisOrdenadas);
        for (String codigo : filiaisOrdenadas) {
            viewer.saltaLinha();
            viewer.escreveTexto(new StringBuilder()
                .insert(3 & 4, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                .append(codigo)
                .toString());
            // Lists arrive already labeled and ordered by classificaPorAgrupamentoItens; this
            // method only prints and sums them.
            List<CurvaABCProdutosAuxRel> modelos = objMap.get(codigo);
            BigDecimal bdTotalVendas = BigDecimal.ZERO;
            BigDecimal bdTotalDevol = BigDecimal.ZERO;
            BigDecimal bdQuantidadeTotal = BigDecimal.ZERO;
            BigDecimal bdTotalVenda = BigDecimal.ZERO;
            BigDecimal bdTotalVendaTemp = BigDecimal.ZERO;
            BigDecimal bdTotalPercentualALinha = BigDecimal.ZERO;
            // Block base: gross minus returns of this group's items, including items whose net is
            // negative.
            BigDecimal bdTotalCalcPercentual = getValorTotalCalculoPercentual(modelos);
            int numero = 3 & 4;
            for (CurvaABCProdutosAuxRel curvaABCRel : modelos) {
                BigDecimal bdVendido = curvaABCRel.getValorTotal()
                    .subtract(curvaABCRel.getValorDevolucao());
                curvaABCRel.setValorVendido(bdVendido);
                bdTotalVendas = bdTotalVendas.add(curvaABCRel.getValorTotal());
                bdQuantidadeTotal = bdQuantidadeTotal.add(curvaABCRel.getQuantidadeTotal());
                bdTotalDevol = bdTotalDevol.add(curvaABCRel.getValorDevolucao());
                bdTotalVenda = bdTotalVenda.add(bdVendido);
                BigDecimal bdTotalPercentual = curvaABCRel.getValorVendido()
                    .multiply(Util.CEM);
                if (bdTotalCalcPercentual.compareTo(BigDecimal.ZERO) > 0) {
                    bdTotalPercentual = bdTotalPercentual.divide(bdTotalCalcPercentual, 6,
                        RoundingMode.HALF_DOWN);
                }
                bdTotalVendaTemp = bdTotalVendaTemp.add(curvaABCRel.getValorVendido());
                // numero is incremented before the row is written, so it holds the row's position
                // within the block.
                numero++;
                bdTotalPercentualALinha = bdTotalPercentualALinha.add(bdTotalPercentual);
                viewer.inicioLinha();
                viewer.escreveColuna(numero);
                viewer.escreveColuna(curvaABCRel.getCodigoProduto());
                viewer.escreveColuna(curvaABCRel.getNomeProduto());
                viewer.escreveColuna(curvaABCRel.getValorTotal(), 1 ^ 3);
                viewer.escreveColuna(curvaABCRel.getQuantidadeTotal());
                viewer.escreveColuna(curvaABCRel.getValorDevolucao(), -(-2));
                viewer.escreveColuna(curvaABCRel.getValorVendido(), -(-2));
                // Items with a non-positive net print zeros in place of the running net, both
                // shares and the label.
                if (curvaABCRel.getValorVendido()
                    .compareTo(BigDecimal.ZERO) > 0) {
                    viewer.escreveColuna(bdTotalVendaTemp, -(-2));
                    viewer.escreveColuna(bdTotalPercentual.setScale(5 >> 1,
                            RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(bdTotalPercentualALinha.setScale(5 >> 1,
                            RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(curvaABCRel.getClassificacaoABC());
                } else {
                    viewer.escreveColuna(BigDecimal.ZERO, 3 >> 2 != 0);
                    viewer.escreveColuna(BigDecimal.ZERO, (2 & 5) != 0);
                    viewer.escreveColuna(BigDecimal.ZERO, (2 & 5) != 0);
                    viewer.escreveColuna("");
                }
                viewer.fimLinha();
            }
            // Block subtotal. Its arguments are gross, returned value, net value and quantity, in
            // the order escreveTotalRodape expects.
            escreveTotalRodape(viewer, bdTotalVendas, bdTotalDevol, bdTotalVenda,
                bdQuantidadeTotal);
            // The grand totals are built from block subtotals, so they cover exactly the items
            // printed.
            bdTotalVendas_Geral = bdTotalVendas_Geral.add(bdTotalVendas);
            bdTotalDevol_Geral = bdTotalDevol_Geral.add(bdTotalDevol);
            bdTotalVenda_Geral = bdTotalVenda_Geral.add(bdTotalVenda);
            bdQuantidadeTotal_geral = bdQuantidadeTotal_geral.add(bdQuantidadeTotal);
        }
        // With no groups the loop writes no footer, so a zero subtotal is written to keep a totals
        // line above the grand total.
        if (filiaisOrdenadas.isEmpty()) {
            escreveTotalRodape(viewer, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                BigDecimal.ZERO);
        }
        // Grand footer, separated from the last block by a blank line; the money totals are scaled
        // to two places and the quantity is unscaled.
        viewer.saltaLinha();
        viewer.inicioRodape();
        viewer.escreveRodape(4 ^ 5, "");
        viewer.escreveRodape(-(-3), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(-(-4), bdTotalVendas_Geral.setScale(5 >> 1, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(-(-5), bdQuantidadeTotal_geral);
        viewer.escreveRodape(6, bdTotalDevol_Geral.setScale(-(-2), RoundingMode.HALF_DOWN));
        viewer.escreveRodape(7, bdTotalVenda_Geral.setScale(1 ^ 3, RoundingMode.HALF_DOWN));
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Same structure as escreveRelatorioPorGrupoDeProduto, with the blocks keyed by subgroup as
     * built by agrupaPorSubGrupoDeProduto.
     */
    private Remessa escreveRelatorioPorSubGrupoDeProduto(SaidaRelatorio saida,
            List<Filial> filiais, LocalDate de, LocalDate ate,
            Map<String, List<CurvaABCProdutosAuxRel>> objMap, IPPT agrupamento,
            List<Long> filiaisImprimir) throws UnicoMensagemUsuarioException {
        String titulo = getTituloRelatorio();
        // Eleven widths for code, name and the value cells, as in the group report.
        int[] colunas = {10, 10, 40, 10, 10, 10, 10, 10, 10, 10, 7};
        UViewer viewer = new UViewer(saida, titulo, colunas);
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(3 >> 1, 6, 2 & 5));
        escreveParametros(filiais, de, ate, viewer, agrupamento, filiaisImprimir);
        escreveTituloColunas(viewer);
        BigDecimal bdTotal = BigDecimal.ZERO;
        BigDecimal bdTotalVendas_Geral = BigDecimal.ZERO;
        BigDecimal bdTotalDevol_Geral = BigDecimal.ZERO;
        BigDecimal bdTotalVenda_Geral = BigDecimal.ZERO;
        List<String> filiaisOrdenadas = new ArrayList<>(objMap.keySet());
        Collections.sort(filiaisOrdenadas);
        for (String codigo : filiaisOrdenadas) {
            viewer.saltaLinha();
            viewer.escreveTexto(new StringBuilder()
                .insert(3 >> 2, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                .append(codigo)
                .toString());
            List<CurvaABCProdutosAuxRel> modelos = objMap.get(codigo);
            BigDecimal bdTotalVendas = BigDecimal.ZERO;
            BigDecimal bdTotalDevol = BigDecimal.ZERO;
            BigDecimal bdQuantidadeTot = BigDecimal.ZERO;
            BigDecimal bdTotalVenda = BigDecimal.ZERO;
            // Base per subgroup block: gross minus returns of the items in it.
            BigDecimal bdTotalCalcPercentual = getValorTotalCalculoPercentual(modelos);
            BigDecimal totalPercentualALinha = BigDecimal.ZERO;
            BigDecimal totalVendidoALinha = BigDecimal.ZERO;
            int numero = 3 >> 2;
            for (CurvaABCProdutosAuxRel curvaABCRel : modelos) {
                BigDecimal bdVenda = curvaABCRel.getValorTotal()
                    .subtract(curvaABCRel.getValorDevolucao());
                curvaABCRel.setValorVendido(bdVenda);
                bdQuantidadeTot = bdQuantidadeTot.add(curvaABCRel.getQuantidadeTotal());
                bdTotalVendas = bdTotalVendas.add(curvaABCRel.getValorTotal());
                bdTotalDevol = bdTotalDevol.add(curvaABCRel.getValorDevolucao());
                bdTotalVenda = bdTotalVenda.add(bdVenda);
                BigDecimal bdTotalPercentual = curvaABCRel.getValorVendido()
                    .multiply(Util.CEM);
                if (bdTotalCalcPercentual.compareTo(BigDecimal.ZERO) > 0) {
                    bdTotalPercentual = bdTotalPercentual.divide(bdTotalCalcPercentual, 6,
                        RoundingMode.HALF_DOWN);
                }
                totalVendidoALinha = totalVendidoALinha.add(curvaABCRel.getValorVendido());
                numero++;
                totalPercentualALinha = totalPercentualALinha.add(bdTotalPercentual);
                viewer.inicioLinha();
                viewer.escreveColuna(numero);
                viewer.escreveColuna(curvaABCRel.getCodigoProduto());
                viewer.escreveColuna(curvaABCRel.getNomeProduto());
                viewer.escreveColuna(curvaABCRel.getValorTotal(), 5 >> 1);
                viewer.escreveColuna(curvaABCRel.getQuantidadeTotal());
                viewer.escreveColuna(curvaABCRel.getValorDevolucao(), -(-2));
                viewer.escreveColuna(curvaABCRel.getValorVendido(), -(-2));
                if (curvaABCRel.getValorVendido()
                    .compareTo(BigDecimal.ZERO) > 0) {
                    viewer.escreveColuna(totalVendidoALinha, 5 >> 1);
                    viewer.escreveColuna(bdTotalPercentual.setScale(-(-2),
                            RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(totalPercentualALinha.setScale(-(-2),
                            RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(curvaABCRel.getClassificacaoABC());
                } else {
                    viewer.escreveColuna(BigDecimal.ZERO, (2 & 5) != 0);
                    viewer.escreveColuna(BigDecimal.ZERO, (2 & 5) != 0);
                    viewer.escreveColuna(BigDecimal.ZERO, 5 >> 3 != 0);
                    viewer.escreveColuna("");
                }
                viewer.fimLinha();
            }
            escreveTotalRodape(viewer, bdTotalVendas, bdTotalDevol, bdTotalVenda,
                bdQuantidadeTot);
            // bdTotal sums quantities across blocks, for the grand footer's quantity cell.
            bdTotal = bdTotal.add(bdQuantidadeTot);
            bdTotalVendas_Geral = bdTotalVendas_Geral.add(bdTotalVendas);
            bdTotalDevol_Geral = bdTotalDevol_Geral.add(bdTotalDevol);
            bdTotalVenda_Geral = bdTotalVenda_Geral.add(bdTotalVenda);
        }
        // An empty map still gets one zero subtotal before the grand total.
        if (filiaisOrdenadas.isEmpty()) {
            escreveTotalRodape(viewer, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                BigDecimal.ZERO);
        }
        // Grand footer, built from block subtotals only.
        viewer.saltaLinha();
        viewer.inicioRodape();
        viewer.escreveRodape(3 & 5, "");
        viewer.escreveRodape(5 >> 1, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(-(-4), bdTotalVendas_Geral.setScale(-(-2), RoundingMode.HALF_DOWN));
        viewer.escreveRodape(-(-5), bdTotal);
        viewer.escreveRodape(6, bdTotalDevol_Geral.setScale(-(-2), RoundingMode.HALF_DOWN));
        viewer.escreveRodape(7, bdTotalVenda_Geral.setScale(5 >> 1, RoundingMode.HALF_DOWN));
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }


    /**
     * Three levels. The outer keys come from getGrupo and the inner keys from getSubGrupo, as
     * built by agrupaPorSubGrupoMaisGrupoDeProduto, and each inner list holds items. Subtotals are
     * written per inner list, and the grand total sums those subtotals.
     */
    private Remessa escreveRelatorioPorSubGrupoMaisGrupoDeProduto(SaidaRelatorio saidaRelatorio,
                                                                  List<Filial> filiais,
                                                                  LocalDate dataInicio,
                                                                  LocalDate dataTermino,
                                                                  Map<String, Map<String,
                                                                          List<CurvaABCProdutosAuxRel>>> mapSubgrupoProdutoOrdenado,
                                                                  IPPT ipptAgrupador,
                                                                  List<Long> listaCodigoFiltroAdicional)
            throws UnicoMensagemUsuarioException {
        final String tituloRelatorio = getTituloRelatorio();
        int[] larguras = {10, 10, 40, 10, 10, 10, 10, 10, 10, 10, 7};
        UViewer uv = new UViewer(saidaRelatorio, tituloRelatorio, larguras);

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        escreveParametros(filiais, dataInicio, dataTermino, uv, ipptAgrupador, listaCodigoFiltroAdicional);
        // Eleven-cell by-value title row, shared with the other item-level by-value reports.
        escreveTituloColunas(uv);

        BigDecimal totalQuantidade = BigDecimal.ZERO;
        BigDecimal totalAcumulado = BigDecimal.ZERO;
        BigDecimal totalDevolucao = BigDecimal.ZERO;
        BigDecimal totalVendido = BigDecimal.ZERO;

        // Outer keys, sorted; the variable name says subgroup, but the keys are the group names
        // used when the map was built.
        List<String> listaSubGrupos = new ArrayList<String>(mapSubgrupoProdutoOrdenado.keySet());
        Collections.sort(listaSubGrupos);

        for (String subgrupo : listaSubGrupos) {
            uv.saltaLinha();
            uv.escreveTexto(ImagemProdutoMagentoEcommerce
                                    .IiIIiiiiiiIiiI("") + subgrupo);

            // The inner map's keys are sorted separately, so inner blocks print in alphabetical
            // order within each outer heading.
            Map<String, List<CurvaABCProdutosAuxRel>> mapGrupoProdutoOrdenado =
                    mapSubgrupoProdutoOrdenado.get(subgrupo);
            List<String> listaGrupos = new ArrayList<String>(mapGrupoProdutoOrdenado.keySet());
            Collections.sort(listaGrupos);

            for (String grupo : listaGrupos) {
                uv.saltaLinha();
                uv.escreveTexto(RetornoPedidoMercadoLivre
                                        .IiIIiiiiiiIiiI("") + grupo);

                List<CurvaABCProdutosAuxRel> listaProdutosOrdenados = mapGrupoProdutoOrdenado.get(grupo);

                BigDecimal totalQuantidadeGrupo = BigDecimal.ZERO;
                BigDecimal totalAcumuladoGrupo = BigDecimal.ZERO;
                BigDecimal totalDevolucaoGrupo = BigDecimal.ZERO;
                BigDecimal totalVendidoGrupo = BigDecimal.ZERO;

                // Shares inside an inner block are taken over that block's own gross minus
                // returns.
                BigDecimal totalAcumuladoCalculoPercentual =
                        getValorTotalCalculoPercentual(listaProdutosOrdenados);

                // Running net value within the inner block, printed for positive rows.
                BigDecimal totalVendidoParaCalculoPercentual = BigDecimal.ZERO;
                BigDecimal totalPercentual = BigDecimal.ZERO;
                int contador = 0;

                for (CurvaABCProdutosAuxRel aux : listaProdutosOrdenados) {

                    final BigDecimal valorVendido = aux.getValorTotal().subtract(aux.getValorDevolucao());

                    totalQuantidadeGrupo = totalQuantidadeGrupo.add(aux.getQuantidadeTotal());
                    totalAcumuladoGrupo = totalAcumuladoGrupo.add(aux.getValorTotal());
                    totalDevolucaoGrupo = totalDevolucaoGrupo.add(aux.getValorDevolucao());
                    totalVendidoGrupo = totalVendidoGrupo.add(valorVendido);
                    // The net is stored before the share reads it back through getValorVendido.
                    aux.setValorVendido(valorVendido);

                    // percentual do valor vendido do produto sobre o total do grupo
                    BigDecimal percentualFinal = aux.getValorVendido().multiply(Util.CEM);

                    // A block that nets to zero or less leaves the shares undivided.
                    if (totalAcumuladoCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {

                        percentualFinal = percentualFinal.divide(totalAcumuladoCalculoPercentual, 6, RoundingMode.HALF_DOWN);
                    }

                    totalVendidoParaCalculoPercentual = totalVendidoParaCalculoPercentual
                            .add(aux.getValorVendido());

                    contador++;
                    totalPercentual = totalPercentual.add(percentualFinal);

                    uv.inicioLinha();

                    uv.escreveColuna(contador);
                    uv.escreveColuna(aux.getCodigoProduto());
                    uv.escreveColuna(aux.getNomeProduto());
                    uv.escreveColuna(aux.getValorTotal(), 2);
                    uv.escreveColuna(aux.getQuantidadeTotal());
                    uv.escreveColuna(aux.getValorDevolucao(), 5 >> 1);
                    uv.escreveColuna(aux.getValorVendido(), 5 >> 1);

                    if (aux.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {

                        uv.escreveColuna(totalVendidoParaCalculoPercentual, 2);
                        uv.escreveColuna(percentualFinal.setScale(5 >> 1, RoundingMode.HALF_DOWN));
                        uv.escreveColuna(totalPercentual.setScale(5 >> 1, RoundingMode.HALF_DOWN));
                        uv.escreveColuna(aux.getClassificacaoABC());
                    } else {

                        uv.escreveColuna(BigDecimal.ZERO, (3 & 4) != 0);
                        uv.escreveColuna(BigDecimal.ZERO, (3 ^ 3) != 0);
                        uv.escreveColuna(BigDecimal.ZERO, (2 & 5) != 0);
                        uv.escreveColuna("");
                    }

                    uv.fimLinha();
                }

                // Each inner block closes with its own subtotal, and those subtotals feed the
                // grand total.
                escreveTotalRodape(uv, totalAcumuladoGrupo, totalDevolucaoGrupo, totalVendidoGrupo, totalQuantidadeGrupo);

                totalQuantidade = totalQuantidade
                        .add(totalQuantidadeGrupo);
                totalAcumulado = totalAcumulado
                        .add(totalAcumuladoGrupo);
                totalDevolucao = totalDevolucao
                        .add(totalDevolucaoGrupo);
                totalVendido = totalVendido
                        .add(totalVendidoGrupo);
            }
        }

        // Only an empty outer map gets the zero subtotal. An outer key always has at least one
        // inner list, because the grouping creates them on insert.
        if (listaSubGrupos.isEmpty()) {

            escreveTotalRodape(uv, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        }

        // Grand footer after a blank line, with money scaled to two places HALF_DOWN.
        uv.saltaLinha();
        uv.inicioRodape();
        uv.escreveRodape(4 ^ 5, "");
        uv.escreveRodape(1 ^ 3,
                         ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""));
        uv.escreveRodape(4 ^ 0, totalAcumulado.setScale(5 >> 1, RoundingMode.HALF_DOWN));
        uv.escreveRodape(4 ^ 1, totalQuantidade);
        uv.escreveRodape(6, totalDevolucao.setScale(5 >> 1, RoundingMode.HALF_DOWN));
        uv.escreveRodape(7, totalVendido.setScale(2, RoundingMode.HALF_DOWN));
        uv.fimRodape();
        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Eleven title cells, matching the eleven widths and the eleven cells of each by-value item
     * row. Adding a column means changing widths, titles and row cells together.
     */
    private void escreveTituloColunas(UViewer uv) {
        uv.inicioTitulo();
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 3 >> 2 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 3 >> 2 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 4 >> 2 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 4 >> 2 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 3 >> 2 != 0);
        uv.fimTitulo();
    }

    /**
     * The parameter order is gross value, returned value, net value, quantity. The three money
     * values are scaled to two places with HALF_DOWN, and the quantity is written unscaled.
     */
    private void escreveTotalRodape(UViewer uv, BigDecimal totalGrupo, BigDecimal totalDevolucaoGrupo, BigDecimal totalVendidoGrupo, BigDecimal totalQuantidadeGrupo) {
        uv.inicioRodape();
        uv.escreveRodape(2 >> 1, "");
        uv.escreveRodape(3, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        uv.escreveRodape(4 ^ 0, totalGrupo.setScale(2, RoundingMode.HALF_DOWN));
        uv.escreveRodape(4 ^ 1, totalQuantidadeGrupo);
        uv.escreveRodape(6, totalDevolucaoGrupo.setScale(2, RoundingMode.HALF_DOWN));
        uv.escreveRodape(3 ^ 4, totalVendidoGrupo.setScale(2, RoundingMode.HALF_DOWN));
        uv.fimRodape();
    }

    /**
     * Item-level by-quantity report per group. Each row adds a unit-of-measure cell, and each
     * block ends with escreveRodapeQuantidade. No grand total is written.
     */
    private Remessa escreveRelatorioPorGrupoDeProdutoOrdenadoQuantidade(SaidaRelatorio saidaRelatorio, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Map<String, List<CurvaABCProdutosAuxRel>> mapGrupoOrdenadoQuantidade, IPPT ipptAgrupador, List<Long> listaCodigoFiltroAdicional) throws UnicoMensagemUsuarioException {
        final String tituloRelatorio = getTituloRelatorio();
        int[] larguras = new int[]{10, 10, 40, 10, 10, 10, 10, 10, 10, 10, 7};
        UViewer uv = new UViewer(saidaRelatorio, tituloRelatorio, larguras);

        uv.inicioRelatorio();
        uv.setFonte(new Font(2 ^ 3, 6, 3 >> 2));

        escreveParametros(filiais, dataInicial, dataFinal, uv, ipptAgrupador, listaCodigoFiltroAdicional);
        // The quantity title row also has eleven cells. It swaps the returns and net value cells
        // for the unit cell and the quantity cells.
        escreveTituloColunasQuantidade(uv);

        List<String> listaGrupos = new ArrayList<String>(mapGrupoOrdenadoQuantidade.keySet());
        Collections.sort(listaGrupos);

        for (String grupo : listaGrupos) {
            uv.saltaLinha();
            uv.escreveTexto(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") + grupo);

            List<CurvaABCProdutosAuxRel> listaProdutos = mapGrupoOrdenadoQuantidade.get(grupo);

            BigDecimal totalQuantidadeGrupo = BigDecimal.ZERO;
            BigDecimal totalDevolucaoGrupo = BigDecimal.ZERO;
            BigDecimal totalVendidoGrupo = BigDecimal.ZERO;
            BigDecimal totalAcumuladGrupo = BigDecimal.ZERO;

            // The base is the block's gross quantity minus returned quantity.
            BigDecimal totalQuantidadeCalculoPercentual =
                    getQuantidadeTotalCalculoPercentual(listaProdutos);

            BigDecimal totalVendidoParaCalculoPercentual = BigDecimal.ZERO;
            BigDecimal totalPercentual = BigDecimal.ZERO;
            int contador = 0;

            for (CurvaABCProdutosAuxRel aux : listaProdutos) {

                // Despite its name, totalVendido is a net quantity here, stored for the share and
                // the running sum.
                final BigDecimal totalVendido = aux.getQuantidadeTotal().subtract(aux.getQuantidadeDevolucao());
                aux.setQuantidadeVendida(totalVendido);

                totalAcumuladGrupo = totalAcumuladGrupo.add(aux.getValorTotal());
                totalQuantidadeGrupo = totalQuantidadeGrupo.add(aux.getQuantidadeTotal());
                totalDevolucaoGrupo = totalDevolucaoGrupo.add(aux.getQuantidadeDevolucao());
                totalVendidoGrupo = totalVendidoGrupo.add(totalVendido);

                // percentual da quantidade vendida do produto sobre o total do grupo
                BigDecimal percentualFinal = aux.getQuantidadeVendida().multiply(Util.CEM);

                if (totalQuantidadeCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {

                    percentualFinal = percentualFinal.divide(totalQuantidadeCalculoPercentual, 6, RoundingMode.HALF_DOWN);
                }

                totalVendidoParaCalculoPercentual = totalVendidoParaCalculoPercentual
                        .add(aux.getQuantidadeVendida());

                contador++;
                totalPercentual = totalPercentual.add(percentualFinal);

                uv.inicioLinha();

                uv.escreveColuna(contador);
                uv.escreveColuna(aux.getCodigoProduto());
                uv.escreveColuna(aux.getNomeProduto());
                // The unit of measure is the one the query read last for this item, because
                // getDadosSQL overwrites it on every row.
                uv.escreveColuna(aux.getUnidadeMedida());
                uv.escreveColuna(aux.getValorTotal(), 5 >> 1);
                uv.escreveColuna(aux.getQuantidadeTotal());
                uv.escreveColuna(aux.getQuantidadeDevolucao());

                // Lines with a non-positive net quantity print zeros and an empty label.
                if (aux.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {

                    uv.escreveColuna(totalVendidoParaCalculoPercentual);
                    uv.escreveColuna(percentualFinal.setScale(5 >> 1, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(totalPercentual.setScale(5 >> 1, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(aux.getClassificacaoABC());
                } else {

                    uv.escreveColuna(BigDecimal.ZERO, (3 & 4) != 0);
                    uv.escreveColuna(BigDecimal.ZERO, (3 ^ 3) != 0);
                    uv.escreveColuna(BigDecimal.ZERO, (3 & 4) != 0);
                    uv.escreveColuna("");
                }

                uv.fimLinha();
            }

            // escreveRodapeQuantidade takes quantity, returned quantity, net quantity and then
            // gross value, which is the order passed here.
            escreveRodapeQuantidade(uv, totalQuantidadeGrupo, totalDevolucaoGrupo, totalVendidoGrupo, totalAcumuladGrupo);
        }

        // An empty map gets one zero footer, so the report still ends with a totals line.
        if (listaGrupos.isEmpty()) {

            escreveRodapeQuantidade(uv, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        }

        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Parameter order is quantity, returned quantity, net quantity, gross value. Only the gross
     * value is scaled to two places; the three quantities are written as summed.
     */
    private void escreveRodapeQuantidade(UViewer uv, BigDecimal totalQuantidadeGrupo, BigDecimal totalDevolucaoGrupo, BigDecimal totalVendidoGrupo, BigDecimal totalAcumuladGrupo) {
        uv.inicioRodape();
        uv.escreveRodape(2 ^ 3, "");
        uv.escreveRodape(3, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        uv.escreveRodape(4 ^ 1, totalAcumuladGrupo.setScale(2, RoundingMode.HALF_DOWN));
        uv.escreveRodape(7 & 0x7e, totalQuantidadeGrupo);
        uv.escreveRodape(7, totalDevolucaoGrupo);
        uv.escreveRodape(8, totalVendidoGrupo);
        uv.fimRodape();
    }

    /**
     * Eleven titles for the by-quantity item rows, including the unit cell, matching the eleven
     * widths those writers use.
     */
    private void escreveTituloColunasQuantidade(UViewer uv) {
        uv.inicioTitulo();
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 3 >> 2 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 5 >> 3 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 5 >> 3 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 3 >> 2 != 0);
        uv.fimTitulo();
    }

	/**
	 * Método para a curva ABC de produtos ordenado por quantidade
	 *
	 * @param saida
	 * @param filiais
	 * @param dataInicial
	 * @param dataFinal
	 * @param mapaSubProdutos
	 * @param ippt
	 * @param codigoCategorias
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private Remessa escreveRelatorioPorSubGrupoDeProdutoOrdenadoQuantidade(SaidaRelatorio saida, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Map<String, List<CurvaABCProdutosAuxRel>> mapaSubProdutos, IPPT ippt, List<Long> codigoCategorias) throws UnicoMensagemUsuarioException {
		// By-quantity item report per subgroup. It has the same shape as the group version: sorted
		// keys, a block per key with numbered rows, a quantity footer per block, and no grand
		// total.
		String titulo = getTituloRelatorio();
		int[] mascara = new int[11];
		mascara[0] = 10;
		mascara[1] = 10;
		mascara[2] = 40;
		mascara[3] = 10;
		mascara[4] = 10;
		mascara[5] = 10;
		// --//
		mascara[6] = 10;
		mascara[7] = 10;
		mascara[8] = 10;
		mascara[9] = 10;
		mascara[10] = 7;
		UViewer uViewer = new UViewer(saida, titulo, mascara);
		uViewer.inicioRelatorio();
		uViewer.setFonte(new Font(1, 6f, 0));
		// -- escreve parametros do relatorio --//
		escreveParametros(filiais, dataInicial, dataFinal, uViewer, ippt, codigoCategorias);
		// The quantity title row is shared by all item-level by-quantity writers.
		escreveTituloColunasQuantidade(uViewer);
		// --//
		List<String> keys = new ArrayList<>(mapaSubProdutos.keySet());
		Collections.sort(keys);
		for (String key : keys) {
			uViewer.saltaLinha();
			uViewer.escreveTexto(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + key);
			// --//
			List<CurvaABCProdutosAuxRel> curvaABCProdutosAuxRels = mapaSubProdutos.get(key);
			// --//
			BigDecimal valorTotalProduto = BigDecimal.ZERO;
			BigDecimal totalQuantidadeProduto = BigDecimal.ZERO;
			BigDecimal totalQuantidadeDevolucaoProduto = BigDecimal.ZERO;
			BigDecimal totalQuantidadeVendidaProduto = BigDecimal.ZERO;
			// --//
			BigDecimal valorTotalPercentualCalculo = getQuantidadeTotalCalculoPercentual(curvaABCProdutosAuxRels);
			BigDecimal acumuladorQtdeVendida = BigDecimal.ZERO;
			BigDecimal percentualalpercentual = BigDecimal.ZERO;
			// --//
			int count = 0;
			// Despite its name, valorTotalPercentualCalculo holds a quantity base here, from
			// getQuantidadeTotalCalculoPercentual.
			for (CurvaABCProdutosAuxRel aux : curvaABCProdutosAuxRels) {
				// The net quantity is set first, because the totals and the share below read it
				// back from the item.
				aux.setQuantidadeVendida(aux.getQuantidadeTotal().subtract(aux.getQuantidadeDevolucao()));// quantidade
				// vendida
				// --//
				valorTotalProduto = valorTotalProduto.add(aux.getValorTotal());
				totalQuantidadeProduto = totalQuantidadeProduto.add(aux.getQuantidadeTotal());
				totalQuantidadeDevolucaoProduto = totalQuantidadeDevolucaoProduto.add(aux.getQuantidadeDevolucao());
				totalQuantidadeVendidaProduto = totalQuantidadeVendidaProduto.add(aux.getQuantidadeVendida());
				// --//
				BigDecimal percentual = aux.getQuantidadeVendida().multiply(Util.CEM);
				if (valorTotalPercentualCalculo.compareTo(BigDecimal.ZERO) > 0) {
					percentual = percentual.divide(valorTotalPercentualCalculo, 6, RoundingMode.HALF_DOWN);
				}
				acumuladorQtdeVendida = acumuladorQtdeVendida.add(aux.getQuantidadeVendida());
				count++;
				percentualalpercentual = percentualalpercentual.add(percentual);
				uViewer.inicioLinha();
				uViewer.escreveColuna(count);
				uViewer.escreveColuna(aux.getCodigoProduto());
				uViewer.escreveColuna(aux.getNomeProduto());
				uViewer.escreveColuna(aux.getUnidadeMedida());
				uViewer.escreveColuna(aux.getValorTotal(), 2);
				uViewer.escreveColuna(aux.getQuantidadeTotal());
				uViewer.escreveColuna(aux.getQuantidadeDevolucao());
				// The running quantity, shares and label are shown only for a positive net
				// quantity.
				if (aux.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
					uViewer.escreveColuna(acumuladorQtdeVendida);
					uViewer.escreveColuna(percentual.setScale(2, RoundingMode.HALF_DOWN));
					uViewer.escreveColuna(percentualalpercentual.setScale(2, RoundingMode.HALF_DOWN));
					uViewer.escreveColuna(aux.getClassificacaoABC());
				} else {
					uViewer.escreveColuna(BigDecimal.ZERO, false);
					uViewer.escreveColuna(BigDecimal.ZERO, false);
					uViewer.escreveColuna(BigDecimal.ZERO, false);
					uViewer.escreveColuna("");
				}
				uViewer.fimLinha();
			}
			// Block footer; the quantity totals go first and the gross value last, in the order
			// escreveRodapeQuantidade expects.
			escreveRodapeQuantidade(uViewer, totalQuantidadeProduto, totalQuantidadeDevolucaoProduto, totalQuantidadeVendidaProduto, valorTotalProduto);
		}
		// With no keys a single zero footer is written.
		if (keys.isEmpty()) {
			escreveRodapeQuantidade(uViewer, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
		}
		uViewer.fimRelatorio();
		// -- //
		return uViewer.getRemessa();
	}

	/**
	 * Método para a curva ABC de produtos ordenado por quantidade
	 *
	 * @param saida
	 * @param filiais
	 * @param dataInicial
	 * @param dataFinal
	 * @param mapaGrupoProdutos
	 * @param ippt
	 * @param codigoCategorias
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private Remessa escreveRelatorioPorSubGrupoMaisGrupoDeProdutoOrdenadoQuantidade(SaidaRelatorio saida, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> mapaGrupoProdutos, IPPT ippt, List<Long> codigoCategorias) throws UnicoMensagemUsuarioException {
		// By-quantity item report in two levels. The outer keys are groups and the inner keys are
		// subgroups, each sorted alphabetically. Each inner list gets its own numbered rows and
		// quantity footer.
		String titulo = getTituloRelatorio();
		int[] mascara = new int[11];
		mascara[0] = 10;
		mascara[1] = 10;
		mascara[2] = 40;
		mascara[3] = 10;
		mascara[4] = 10;
		mascara[5] = 10;
		mascara[6] = 10;
		mascara[7] = 10;
		mascara[8] = 10;
		mascara[9] = 10;
		mascara[10] = 7;
		// --//
		UViewer uViewer = new UViewer(saida, titulo, mascara);
		uViewer.inicioRelatorio();
		uViewer.setFonte(new Font(1, 6f, 0));
		// -- escreve parametros do relatorio --//
		escreveParametros(filiais, dataInicial, dataFinal, uViewer, ippt, codigoCategorias);
		escreveTituloColunasQuantidade(uViewer);
		// --//
		List<String> keys = new ArrayList<>(mapaGrupoProdutos.keySet());
		Collections.sort(keys);
		// Each outer key prints only a heading line; the rows and footers belong to the inner
		// subgroups.
		for (String key : keys) {
			uViewer.saltaLinha();
			uViewer.escreveTexto(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") + key);
			// --//
			Map<String, List<CurvaABCProdutosAuxRel>> map = mapaGrupoProdutos.get(key);
			// --//
			List<String> keysSub = new ArrayList<>(map.keySet());
			// Inner keys are sorted so subgroups print in alphabetical order under their group.
			Collections.sort(keysSub);
			// --//
			for (String codigoSub : keysSub) {
				uViewer.saltaLinha();
				uViewer.escreveTexto(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoSub);
				// --//
				List<CurvaABCProdutosAuxRel> curvaABCProdutosAuxRels = map.get(codigoSub);
				// --//
				BigDecimal valorTotalProduto = BigDecimal.ZERO;
				BigDecimal totalQuantidadeProduto = BigDecimal.ZERO;
				BigDecimal totalQuantidadeDevolucaoProduto = BigDecimal.ZERO;
				BigDecimal totalQuantidadeVendidaProduto = BigDecimal.ZERO;
				// --//
				BigDecimal valorTotalPercentualCalculo = getQuantidadeTotalCalculoPercentual(curvaABCProdutosAuxRels);
				BigDecimal acumuladorQtdeVendida = BigDecimal.ZERO;
				BigDecimal percentualalpercentual = BigDecimal.ZERO;
				// --//
				int count = 0;
				// Numbering, running quantity and shares restart for each inner list.
				for (CurvaABCProdutosAuxRel aux : curvaABCProdutosAuxRels) {
					aux.setQuantidadeVendida(aux.getQuantidadeTotal().subtract(aux.getQuantidadeDevolucao()));// quantidade
					// vendida
					// --//
					valorTotalProduto = valorTotalProduto.add(aux.getValorTotal());
					totalQuantidadeProduto = totalQuantidadeProduto.add(aux.getQuantidadeTotal());
					totalQuantidadeDevolucaoProduto = totalQuantidadeDevolucaoProduto.add(aux.getQuantidadeDevolucao());
					totalQuantidadeVendidaProduto = totalQuantidadeVendidaProduto.add(aux.getQuantidadeVendida());
					// --//
					BigDecimal percentual = aux.getQuantidadeVendida().multiply(Util.CEM);
					if (valorTotalPercentualCalculo.compareTo(BigDecimal.ZERO) > 0) {
						percentual = percentual.divide(valorTotalPercentualCalculo, 6, RoundingMode.HALF_DOWN);
					}
					acumuladorQtdeVendida = acumuladorQtdeVendida.add(aux.getQuantidadeVendida());
					count++;
					percentualalpercentual = percentualalpercentual.add(percentual);
					uViewer.inicioLinha();
					uViewer.escreveColuna(count);
					uViewer.escreveColuna(aux.getCodigoProduto());
					uViewer.escreveColuna(aux.getNomeProduto());
					uViewer.escreveColuna(aux.getUnidadeMedida());
					uViewer.escreveColuna(aux.getValorTotal(), 2);
					uViewer.escreveColuna(aux.getQuantidadeTotal());
					uViewer.escreveColuna(aux.getQuantidadeDevolucao());
					if (aux.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
						uViewer.escreveColuna(acumuladorQtdeVendida);
						uViewer.escreveColuna(percentual.setScale(2, RoundingMode.HALF_DOWN));
						uViewer.escreveColuna(percentualalpercentual.setScale(2, RoundingMode.HALF_DOWN));
						uViewer.escreveColuna(aux.getClassificacaoABC());
					} else {
						uViewer.escreveColuna(BigDecimal.ZERO, false);
						uViewer.escreveColuna(BigDecimal.ZERO, false);
						uViewer.escreveColuna(BigDecimal.ZERO, false);
						uViewer.escreveColuna("");
					}
					uViewer.fimLinha();
				}
				// Per-subgroup footer; nothing is summed across subgroups or groups.
				escreveRodapeQuantidade(uViewer, totalQuantidadeProduto, totalQuantidadeDevolucaoProduto, totalQuantidadeVendidaProduto, valorTotalProduto);
			}
		}
		// Only an empty outer map triggers the zero footer.
		if (keys.isEmpty()) {
			escreveRodapeQuantidade(uViewer, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
		}
		uViewer.fimRelatorio();
		// -- //
		return uViewer.getRemessa();
	}

	/**
	 * Método para a curva ABC de produtos por família ou marca, ordenada por valor.
	 *
	 * @param saida
	 * @param filiais
	 * @param dataInicial
	 * @param dataFinal
	 * @param modelo
	 * @param familiaProduto
	 * @param ippt
	 * @param codigoCategorias
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private Remessa escreveRelatorioPorFamiliaMarcaProdutoOrdenadoValor(SaidaRelatorio saida, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Modelo modelo, Map<String, List<CurvaABCProdutosAuxRel>> familiaProduto, IPPT ippt, List<Long> codigoCategorias) throws UnicoMensagemUsuarioException {
		// Item-level by-value report per family or brand. The heading prefix depends on modelo,
		// each block ends with a subtotal, and a grand total sums the subtotals.
		String titulo = getTituloRelatorio();
		int[] mascara = new int[11];
		mascara[0] = 10;
		mascara[1] = 10;
		mascara[2] = 40;
		mascara[3] = 10;
		mascara[4] = 10;
		mascara[5] = 10;
		mascara[6] = 10;
		mascara[7] = 10;
		// --//
		mascara[8] = 10;
		mascara[9] = 10;
		mascara[10] = 7;
		UViewer uViewer = new UViewer(saida, titulo, mascara);
		uViewer.inicioRelatorio();
		uViewer.setFonte(new Font(1, 6f, 0));
		// -- escreve parametros do relatorio --//
		escreveParametros(filiais, dataInicial, dataFinal, uViewer, ippt, codigoCategorias);
		escreveTituloColunas(uViewer);
		BigDecimal somaValorTotal = BigDecimal.ZERO;
		BigDecimal somaValorDevolucao = BigDecimal.ZERO;
		BigDecimal somaValorVendido = BigDecimal.ZERO;
		BigDecimal somaQuantidadeTotal = BigDecimal.ZERO;
		// The default prefix is used when modelo is neither FAMILIAS nor MARCAS; getRelatorio only
		// calls this for those two.
		String prefix = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
		// The heading label is picked from modelo, so one method serves both families and brands.
		if (Modelo.FAMILIAS.equals(modelo)) {
			prefix = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
		} else if (Modelo.MARCAS.equals(modelo)) {
			prefix = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
		}
		List<String> keys = new ArrayList<>(familiaProduto.keySet());
		Collections.sort(keys);
		for (String key : keys) {
			uViewer.saltaLinha();
			// Heading: the model prefix, a label, then the family or brand name used as the key.
			uViewer.escreveTexto(prefix + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + key);
			// --//
			List<CurvaABCProdutosAuxRel> curvaABCProdutosAuxRels = familiaProduto.get(key);
			// --//
			BigDecimal valorTotalProduto = BigDecimal.ZERO;
			BigDecimal valorDevolucaoProduto = BigDecimal.ZERO;
			BigDecimal totalQuantidadeProduto = BigDecimal.ZERO;
			BigDecimal valorVendidoProduto = BigDecimal.ZERO;
			// --//
			BigDecimal valorTotalPercentualCalculo = getValorTotalCalculoPercentual(curvaABCProdutosAuxRels);
			// Running net value and running share within the block.
			BigDecimal acumuladorVlrVendido = BigDecimal.ZERO;
			BigDecimal percentualalpercentual = BigDecimal.ZERO;
			// --//
			int count = 0;
			// The net value is stored on each item before the share and the totals read it.
			for (CurvaABCProdutosAuxRel aux : curvaABCProdutosAuxRels) {
				aux.setValorVendido(aux.getValorTotal().subtract(aux.getValorDevolucao()));// valor
				// vendido
				// --//
				valorTotalProduto = valorTotalProduto.add(aux.getValorTotal());
				totalQuantidadeProduto = totalQuantidadeProduto.add(aux.getQuantidadeTotal());
				valorDevolucaoProduto = valorDevolucaoProduto.add(aux.getValorDevolucao());
				valorVendidoProduto = valorVendidoProduto.add(aux.getValorVendido());
				// --//
				BigDecimal percentual = aux.getValorVendido().multiply(Util.CEM);
				if (valorTotalPercentualCalculo.compareTo(BigDecimal.ZERO) > 0) {
					percentual = percentual.divide(valorTotalPercentualCalculo, 6, RoundingMode.HALF_DOWN);
				}
				acumuladorVlrVendido = acumuladorVlrVendido.add(aux.getValorVendido());
				count++;
				percentualalpercentual = percentualalpercentual.add(percentual);
				uViewer.inicioLinha();
				uViewer.escreveColuna(count);
				uViewer.escreveColuna(aux.getCodigoProduto());
				uViewer.escreveColuna(aux.getNomeProduto());
				uViewer.escreveColuna(aux.getValorTotal(), 2);
				uViewer.escreveColuna(aux.getQuantidadeTotal());
				uViewer.escreveColuna(aux.getValorDevolucao(), 2);
				uViewer.escreveColuna(aux.getValorVendido(), 2);
				if (aux.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {
					uViewer.escreveColuna(acumuladorVlrVendido, 2);
					uViewer.escreveColuna(percentual.setScale(2, RoundingMode.HALF_DOWN));
					uViewer.escreveColuna(percentualalpercentual.setScale(2, RoundingMode.HALF_DOWN));
					uViewer.escreveColuna(aux.getClassificacaoABC());
				} else {
					uViewer.escreveColuna(BigDecimal.ZERO, false);
					uViewer.escreveColuna(BigDecimal.ZERO, false);
					uViewer.escreveColuna(BigDecimal.ZERO, false);
					uViewer.escreveColuna("");
				}
				uViewer.fimLinha();
			}
			// Subtotal per family or brand, then added into the grand totals.
			escreveTotalRodape(uViewer, valorTotalProduto, valorDevolucaoProduto, valorVendidoProduto, totalQuantidadeProduto);
			somaValorTotal = somaValorTotal.add(valorTotalProduto);
			somaValorDevolucao = somaValorDevolucao.add(valorDevolucaoProduto);
			somaValorVendido = somaValorVendido.add(valorVendidoProduto);
			somaQuantidadeTotal = somaQuantidadeTotal.add(totalQuantidadeProduto);
		}
		// With no keys a zero subtotal keeps a totals line above the grand total.
		if (keys.isEmpty()) {
			escreveTotalRodape(uViewer, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
		}
		// Grand footer after a blank line, built from subtotals, with money scaled to two places.
		uViewer.saltaLinha();
		uViewer.inicioRodape();
		uViewer.escreveRodape(1, "");
		uViewer.escreveRodape(3, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
		uViewer.escreveRodape(4, somaValorTotal.setScale(2, RoundingMode.HALF_DOWN));
		uViewer.escreveRodape(5, somaQuantidadeTotal);
		uViewer.escreveRodape(6, somaValorDevolucao.setScale(2, RoundingMode.HALF_DOWN));
		uViewer.escreveRodape(7, somaValorVendido.setScale(2, RoundingMode.HALF_DOWN));
		uViewer.fimRodape();
		uViewer.fimRelatorio();
		// -- //
		return uViewer.getRemessa();
	}


	/**
	 * By-quantity item report per family or brand: a quantity footer per block and no grand total,
	 * with the heading label chosen from modelo.
	 */
	private Remessa escreveRelatorioPorFamiliaMarcaProdutoOrdenadoQuantidade(final SaidaRelatorio saidaRelatorio, final List<Filial> filiais,
			final LocalDate dataInicial, final LocalDate dataFinal, final Modelo modelo, final Map<String, List<CurvaABCProdutosAuxRel>> produtosPorFamiliaMarca,
			final IPPT ippt, final List<Long> codigosFilialPermissao) throws UnicoMensagemUsuarioException {

		// Larguras das colunas do relatorio
		// @formatter:off
		UViewer viewer = new UViewer(saidaRelatorio, getTituloRelatorio(), new int[] {
				10, 
				10, 
				40, 
				10, 
				10, 
				10, 
				10, 
				10, 
				10, 
				10, 
				7 });
		// @formatter:on

		viewer.inicioRelatorio();
		// Font and widths must give eleven cells, to match escreveTituloColunasQuantidade and the
		// row cells below.
		viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

		escreveParametros(filiais, dataInicial, dataFinal, viewer, ippt, codigosFilialPermissao);

		escreveTituloColunasQuantidade(viewer);

		// The default label stays when modelo matches neither branch.
		String rotuloFamiliaMarca = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");

		if (Modelo.FAMILIAS.equals(modelo)) {
			rotuloFamiliaMarca = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
		} else if (Modelo.MARCAS.equals(modelo)) {
			rotuloFamiliaMarca = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
		}

		final List<String> familiasMarcas = new ArrayList<>(produtosPorFamiliaMarca.keySet());

		Collections.sort(familiasMarcas);

		for (final String familiaMarca : familiasMarcas) {

			viewer.saltaLinha();
			// Heading: the model label, a fixed label, then the family or brand name.
			viewer.escreveTexto(rotuloFamiliaMarca + RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") + familiaMarca);

			final List<CurvaABCProdutosAuxRel> produtos = produtosPorFamiliaMarca.get(familiaMarca);

			int x = 0;

			BigDecimal valorTotal = BigDecimal.ZERO;
			BigDecimal quantidadeTotal = BigDecimal.ZERO;
			BigDecimal quantidadeDevolucao = BigDecimal.ZERO;
			BigDecimal quantidadeVendida = BigDecimal.ZERO;

			// Net-quantity base of this block only.
			final BigDecimal quantidadeTotalCalculoPercentual = getQuantidadeTotalCalculoPercentual(produtos);

			BigDecimal quantidadeAcumuladoFamilia = BigDecimal.ZERO;
			BigDecimal percentualFamilia = BigDecimal.ZERO;

			for (final CurvaABCProdutosAuxRel teste : produtos) {

				// The net quantity is stored on the item so the share can read it through
				// getQuantidadeVendida.
				final BigDecimal quantidadeVendidaProduto = teste.getQuantidadeTotal().subtract(teste.getQuantidadeDevolucao());
				teste.setQuantidadeVendida(quantidadeVendidaProduto);

				valorTotal = valorTotal.add(teste.getValorTotal());
				quantidadeTotal = quantidadeTotal.add(teste.getQuantidadeTotal());
				quantidadeDevolucao = quantidadeDevolucao.add(teste.getQuantidadeDevolucao());
				quantidadeVendida = quantidadeVendida.add(quantidadeVendidaProduto);

				BigDecimal percentualProduto = teste.getQuantidadeVendida().multiply(Util.CEM);

				if (quantidadeTotalCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {
					percentualProduto = percentualProduto.divide(quantidadeTotalCalculoPercentual, 6, RoundingMode.HALF_DOWN);
				}

				quantidadeAcumuladoFamilia = quantidadeAcumuladoFamilia.add(teste.getQuantidadeVendida());

				x++;

				percentualFamilia = percentualFamilia.add(percentualProduto);

				viewer.inicioLinha();

				viewer.escreveColuna(x);

				viewer.escreveColuna(teste.getCodigoProduto());
				viewer.escreveColuna(teste.getNomeProduto());
				viewer.escreveColuna(teste.getUnidadeMedida());
				viewer.escreveColuna(teste.getValorTotal(), 2);
				viewer.escreveColuna(teste.getQuantidadeTotal());
				viewer.escreveColuna(teste.getQuantidadeDevolucao());

				if (teste.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {

					viewer.escreveColuna(quantidadeAcumuladoFamilia);
					viewer.escreveColuna(percentualProduto.setScale(2, RoundingMode.HALF_DOWN));
					viewer.escreveColuna(percentualFamilia.setScale(2, RoundingMode.HALF_DOWN));
					viewer.escreveColuna(teste.getClassificacaoABC());

				} else {

					viewer.escreveColuna(BigDecimal.ZERO, false);
					viewer.escreveColuna(BigDecimal.ZERO, false);
					viewer.escreveColuna(BigDecimal.ZERO, false);
					viewer.escreveColuna("");

				}

				viewer.fimLinha();
			}

			// The footer takes quantity, returns, net quantity and gross value, in that order.
			escreveRodapeQuantidade(viewer, quantidadeTotal, quantidadeDevolucao, quantidadeVendida, valorTotal);

		}
		// Quando nao existe registros para se projetar sera exibido uma linha
		// zerada no relatorio
		if (familiasMarcas.isEmpty()) {
			escreveRodapeQuantidade(viewer, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
		}
		viewer.fimRelatorio();

		return viewer.getRemessa();

	}

	/**
	 * One accumulated line per family or brand, by value. The second title depends on modelo, and
	 * a single footer is written for the whole list.
	 */
	private Remessa escreveRelatorioPorFamiliaMarcaSemProdutoOrdenadoValor(final SaidaRelatorio saidaRelatorio, final List<Filial> filiais,
			final LocalDate dataInicial, final LocalDate dataFinal, final Modelo modelo, final List<CurvaABCProdutosAuxRel> produtosOrdenadoValor, final IPPT ippt,
			final List<Long> codigosFilialPermissao) throws UnicoMensagemUsuarioException {

		// Larguras das colunas do relatorio
		UViewer viewer = new UViewer(saidaRelatorio, getTituloRelatorio(), new int[] { 10, 40, 10, 10, 10, 10, 10, 10, 10, 7 });

		viewer.inicioRelatorio();
		viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

		escreveParametros(filiais, dataInicial, dataFinal, viewer, ippt, codigosFilialPermissao);

		// Default title for the name column, replaced when modelo is FAMILIAS or MARCAS.
		String rotuloFamiliaMarca = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");

		if (Modelo.FAMILIAS.equals(modelo)) {
			rotuloFamiliaMarca = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
		} else if (Modelo.MARCAS.equals(modelo)) {
			rotuloFamiliaMarca = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
		}

		viewer.inicioTitulo();
		viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		// The name-column title is the only one that varies with modelo.
		viewer.escreveTitulo(rotuloFamiliaMarca, false);
		viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
		viewer.fimTitulo();

		int x = 0;

		BigDecimal valorTotalSemDev = BigDecimal.ZERO;
		BigDecimal quantidadeTotalSemDev = BigDecimal.ZERO;
		BigDecimal valorTotalComDev = BigDecimal.ZERO;
		BigDecimal valorTotalVendidoComDev = BigDecimal.ZERO;
		BigDecimal valorTotalVendidoComDevCalculo = BigDecimal.ZERO;
		BigDecimal calculoPercentual2 = BigDecimal.ZERO;
		// Base: the list's gross minus returns, including lines with negative nets.
		BigDecimal valorTotalCalculoPercentual = getValorTotalCalculoPercentual(produtosOrdenadoValor);

		for (final CurvaABCProdutosAuxRel p : produtosOrdenadoValor) {

			// The net is recomputed from the accumulated gross and returns, and overwrites the
			// stored net.
			final BigDecimal valorVendidoProduto = p.getValorTotal().subtract(p.getValorDevolucao());
			p.setValorVendido(valorVendidoProduto);

			valorTotalSemDev = valorTotalSemDev.add(p.getValorTotal());
			quantidadeTotalSemDev = quantidadeTotalSemDev.add(p.getQuantidadeTotal());

			valorTotalComDev = valorTotalComDev.add(p.getValorDevolucao());
			valorTotalVendidoComDev = valorTotalVendidoComDev.add(valorVendidoProduto);

			BigDecimal calculoPercentual = p.getValorVendido().multiply(Util.CEM);

			if (valorTotalCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {
				calculoPercentual = calculoPercentual.divide(valorTotalCalculoPercentual, 6, RoundingMode.HALF_DOWN);
			}

			valorTotalVendidoComDevCalculo = valorTotalVendidoComDevCalculo.add(p.getValorVendido());
			x++;

			calculoPercentual2 = calculoPercentual2.add(calculoPercentual);

			viewer.inicioLinha();

			viewer.escreveColuna(x);
			viewer.escreveColuna(p.getNomeProduto());
			viewer.escreveColuna(p.getValorTotal(), 2);
			viewer.escreveColuna(p.getQuantidadeTotal());
			viewer.escreveColuna(p.getValorDevolucao(), 2);
			viewer.escreveColuna(p.getValorVendido(), 2);

			// Lines with a non-positive net print zeros and no label.
			if (p.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {

				viewer.escreveColuna(valorTotalVendidoComDevCalculo, 2);
				viewer.escreveColuna(calculoPercentual.setScale(2, RoundingMode.HALF_DOWN));
				viewer.escreveColuna(calculoPercentual2.setScale(2, RoundingMode.HALF_DOWN));
				viewer.escreveColuna(p.getClassificacaoABC());

			} else {

				viewer.escreveColuna(BigDecimal.ZERO, false);
				viewer.escreveColuna(BigDecimal.ZERO, false);
				viewer.escreveColuna(BigDecimal.ZERO, false);
				viewer.escreveColuna("");

			}

			viewer.fimLinha();
		}

		// One footer: gross value, quantity, returned value and net value, with money scaled to
		// two places.
		viewer.inicioRodape();

		viewer.escreveRodape(1, "");
		viewer.escreveRodape(2, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		viewer.escreveRodape(3, valorTotalSemDev.setScale(2, RoundingMode.HALF_DOWN));
		viewer.escreveRodape(4, quantidadeTotalSemDev);
		viewer.escreveRodape(5, valorTotalComDev.setScale(2, RoundingMode.HALF_DOWN));
		viewer.escreveRodape(6, valorTotalVendidoComDev.setScale(2, RoundingMode.HALF_DOWN));

		viewer.fimRodape();
		viewer.fimRelatorio();

		return viewer.getRemessa();

	}


	/**
	 * One accumulated line per family or brand, by quantity, in nine cells, with a single footer.
	 */
	private Remessa escreveRelatorioPorFamiliaMarcaSemProdutoOrdenadoQuantidade(SaidaRelatorio saidaRelatorio,
			List<Filial> filiais, LocalDate dataInicio, LocalDate dataFim, Modelo modelo,
			List<CurvaABCProdutosAuxRel> lista, IPPT ippt, List<Long> centroCustos)
			throws UnicoMensagemUsuarioException {
		// viewer para gerar o pdf
		UViewer uViewer = new UViewer(saidaRelatorio, getTituloRelatorio(),
				new int[] { 10, 40, 10, 10, 10, 10, 10, 10, 7 });
		uViewer.inicioRelatorio();
		uViewer.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

		escreveParametros(filiais, dataInicio, dataFim, uViewer, ippt, centroCustos);

		// Title of the name column, chosen from modelo; it keeps its default if neither branch
		// matches.
		String coluna5 = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
		if (Modelo.FAMILIAS.equals(modelo))
			coluna5 = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
		else if (Modelo.MARCAS.equals(modelo))
			coluna5 = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");

		uViewer.inicioTitulo();
		uViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		// The second title varies with modelo; the other titles are fixed.
		uViewer.escreveTitulo(coluna5, false);
		uViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
		uViewer.fimTitulo();

		BigDecimal valorTotal = BigDecimal.ZERO;
		BigDecimal quantidadeTotal = BigDecimal.ZERO;
		BigDecimal quantidadeDevolvido = BigDecimal.ZERO;
		BigDecimal quantidadeVendida = BigDecimal.ZERO;
		BigDecimal acumuladoQuantidadevendida = BigDecimal.ZERO;
		BigDecimal percentualAcumulado = BigDecimal.ZERO;
		// Net-quantity base over all accumulated lines.
		BigDecimal quantidadeTotalCalculoPercentual = getQuantidadeTotalCalculoPercentual(lista);

		int idControle = 0;
		for (CurvaABCProdutosAuxRel produto : lista) {
			// The net quantity is recomputed from the accumulated quantity and returned quantity.
			BigDecimal qntVendida = produto.getQuantidadeTotal().subtract(produto.getQuantidadeDevolucao());
			produto.setQuantidadeVendida(qntVendida);

			valorTotal = valorTotal.add(produto.getValorTotal());
			quantidadeTotal = quantidadeTotal.add(produto.getQuantidadeTotal());
			quantidadeDevolvido = quantidadeDevolvido.add(produto.getQuantidadeDevolucao());
			quantidadeVendida = quantidadeVendida.add(qntVendida);

			BigDecimal produtoPercentual = produto.getQuantidadeVendida().multiply(Util.CEM);
			if (quantidadeTotalCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {
				produtoPercentual = produtoPercentual.divide(quantidadeTotalCalculoPercentual, 6,
						RoundingMode.HALF_DOWN);
			}

			acumuladoQuantidadevendida = acumuladoQuantidadevendida.add(produto.getQuantidadeVendida());
			idControle++;
			percentualAcumulado = percentualAcumulado.add(produtoPercentual);

			uViewer.inicioLinha();
			uViewer.escreveColuna(idControle);
			uViewer.escreveColuna(produto.getNomeProduto());
			uViewer.escreveColuna(produto.getValorTotal(), 2);
			uViewer.escreveColuna(produto.getQuantidadeTotal());
			uViewer.escreveColuna(produto.getQuantidadeDevolucao());
			// The running quantity, shares and label are printed only for a positive net quantity.
			if (produto.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
				uViewer.escreveColuna(acumuladoQuantidadevendida);
				uViewer.escreveColuna(produtoPercentual.setScale(2, RoundingMode.HALF_DOWN));
				uViewer.escreveColuna(percentualAcumulado.setScale(2, RoundingMode.HALF_DOWN));
				uViewer.escreveColuna((produto.getClassificacaoABC()));
			} else {
				uViewer.escreveColuna(BigDecimal.ZERO, false);
				uViewer.escreveColuna(BigDecimal.ZERO, false);
				uViewer.escreveColuna(BigDecimal.ZERO, false);
				uViewer.escreveColuna("");
			}
			uViewer.fimLinha();
		}
		// Footer: gross value scaled to two places; the quantities are written as summed.
		uViewer.inicioRodape();
		uViewer.escreveRodape(1, "");
		uViewer.escreveRodape(2, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		uViewer.escreveRodape(3, valorTotal.setScale(2, RoundingMode.HALF_DOWN));
		uViewer.escreveRodape(4, quantidadeTotal);
		uViewer.escreveRodape(5, quantidadeDevolvido);
		uViewer.escreveRodape(6, quantidadeVendida);
		uViewer.fimRodape();
		uViewer.fimRelatorio();

		return uViewer.getRemessa();
	}

	// agrupado por grupo e subgrupo --> ordenado valor decrescente
	private Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> agrupaPorSubGrupoMaisGrupoDeProduto(
			List<CurvaABCProdutosAuxRel> lista) {
		// ordenando por grupo + valor decrescente
		lista.sort(new Comparator<CurvaABCProdutosAuxRel>() {
			// The comparator reuses these two arrays on every call instead of allocating new ones
			// per comparison.
			final Comparable<?>[] objs1 = new Comparable[3];
			final Comparable<?>[] objs2 = new Comparable[3];

			// Each element of objs1 is paired with the matching element of objs2, and
			// Util.compararObjetos compares the two arrays.
			public int compare(CurvaABCProdutosAuxRel curvaABCProdutosAuxRel,
					CurvaABCProdutosAuxRel curvaABCProdutosAuxRel2) {
				objs1[0] = curvaABCProdutosAuxRel.getGrupo();
				objs1[1] = curvaABCProdutosAuxRel.getSubGrupo();
				// Putting the second item's value into the first array inverts the value order,
				// which gives the descending value stated above.
				objs1[2] = curvaABCProdutosAuxRel2.getValorTotal();
				objs2[0] = curvaABCProdutosAuxRel2.getGrupo();
				objs2[1] = curvaABCProdutosAuxRel.getSubGrupo();
				objs2[2] = curvaABCProdutosAuxRel.getValorTotal();

				return Util.compararObjetos(objs1, objs2);
			}
		});

		// Outer key: group. Inner key: subgroup. Leaf: items in insertion order, re-sorted as they
		// are added.
		Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> mapaGrupo = new HashMap<>();

		for (CurvaABCProdutosAuxRel produto : lista) {
			// computeIfAbsent creates the inner map and the list on first sight of a key, so every
			// key that exists holds at least one item.
			Map<String, List<CurvaABCProdutosAuxRel>> mapaSubgrupo = mapaGrupo.computeIfAbsent(produto.getGrupo(),
					key -> new HashMap<>());
			List<CurvaABCProdutosAuxRel> listaProduto = mapaSubgrupo.computeIfAbsent(produto.getSubGrupo(),
					key -> new ArrayList<>());
			listaProduto.add(produto);

			// The list is sorted after every add. Since the input was sorted already, this keeps
			// the same order at each step.
			listaProduto.sort(new Comparator<CurvaABCProdutosAuxRel>() {
				final Comparable<?>[] objs1 = new Comparable[3];
				final Comparable<?>[] objs2 = new Comparable[3];

				public int compare(CurvaABCProdutosAuxRel curvaABCProdutosAuxRel,
						CurvaABCProdutosAuxRel curvaABCProdutosAuxRel2) {
					objs1[0] = curvaABCProdutosAuxRel.getGrupo();
					objs1[1] = curvaABCProdutosAuxRel.getSubGrupo();
					objs1[2] = curvaABCProdutosAuxRel2.getValorTotal();
					objs2[0] = curvaABCProdutosAuxRel2.getGrupo();
					objs2[1] = curvaABCProdutosAuxRel.getSubGrupo();
					objs2[2] = curvaABCProdutosAuxRel.getValorTotal();

					return Util.compararObjetos(objs1, objs2);
				}
			});
		}

		return mapaGrupo;
	}

	/**
	 * Sorts the caller's list in place, by group and then by descending gross value, and buckets
	 * it by group. getRelatorio's listaProdutosServicos is reordered as a side effect.
	 */
	private Map<String, List<CurvaABCProdutosAuxRel>> agrupaPorGrupoDeProduto(List<CurvaABCProdutosAuxRel> lista) {
		// Same comparator shape as above, in two positions: group, then the inverted value.
		lista.sort(new Comparator<CurvaABCProdutosAuxRel>() {
			final Comparable<?>[] objs1 = new Comparable[3];
			final Comparable<?>[] objs2 = new Comparable[3];

			public int compare(CurvaABCProdutosAuxRel curvaABCProdutosAuxRel,
					CurvaABCProdutosAuxRel curvaABCProdutosAuxRel2) {
				objs1[0] = curvaABCProdutosAuxRel.getGrupo();
				objs1[1] = curvaABCProdutosAuxRel2.getValorTotal();
				objs2[0] = curvaABCProdutosAuxRel2.getGrupo();
				objs2[1] = curvaABCProdutosAuxRel.getValorTotal();
				return Util.compararObjetos(objs1, objs2);
			}
		});

		// The HashMap gives no key order; the writers sort the keys themselves. Each list keeps
		// the sorted order of the input.
		Map<String, List<CurvaABCProdutosAuxRel>> mapaGrupo = new HashMap<>();

		for (CurvaABCProdutosAuxRel produto : lista) {
			List<CurvaABCProdutosAuxRel> listaProduto = mapaGrupo.computeIfAbsent(produto.getGrupo(),
					key -> new ArrayList<>());
			listaProduto.add(produto);
		}

		return mapaGrupo;
	}

	// agrupado por subgrupo --> ordenado valor decrescente
	private Map<String, List<CurvaABCProdutosAuxRel>> agrupaPorSubGrupoDeProduto(List<CurvaABCProdutosAuxRel> lista) {
		// ordenando por subgrupo + valor
		lista.sort(new Comparator<CurvaABCProdutosAuxRel>() {
			// Compares subgroup first, then gross value with the items swapped, for descending
			// value within each subgroup.
			final Comparable<?>[] objs1 = new Comparable[3];
			final Comparable<?>[] objs2 = new Comparable[3];

			public int compare(CurvaABCProdutosAuxRel curvaABCProdutosAuxRel,
					CurvaABCProdutosAuxRel curvaABCProdutosAuxRel2) {
				objs1[0] = curvaABCProdutosAuxRel.getSubGrupo();
				objs1[1] = curvaABCProdutosAuxRel2.getValorTotal();
				objs2[0] = curvaABCProdutosAuxRel2.getSubGrupo();
				objs2[1] = curvaABCProdutosAuxRel.getValorTotal();

				return Util.compararObjetos(objs1, objs2);
			}
		});
		// Lists are filled in the sorted order, so each subgroup's items come out in descending
		// gross value.
		Map<String, List<CurvaABCProdutosAuxRel>> mapaGrupo = new HashMap<>();

		for (CurvaABCProdutosAuxRel produto : lista) {
			List<CurvaABCProdutosAuxRel> listaProduto = mapaGrupo.computeIfAbsent(produto.getSubGrupo(),
					key -> new ArrayList<>());
			listaProduto.add(produto);
		}
		return mapaGrupo;
	}

	// agrupado por grupo --> soma e ordena valor de forma decrescente
	private List<CurvaABCProdutosAuxRel> agrupaPorGrupoDeProdutoSemProduto(List<CurvaABCProdutosAuxRel> lista) {
		// Collapses items into one line per group, keyed by group name. Rows of the same group are
		// summed into a single object.
		Map<String, CurvaABCProdutosAuxRel> mapaGrupo = new HashMap<>();

		for (CurvaABCProdutosAuxRel produto : lista) {
			CurvaABCProdutosAuxRel somaGrupo = mapaGrupo.get(produto.getGrupo());

			if (somaGrupo == null) {
				// The first item of a group becomes its accumulator: its code is blanked and its
				// name replaced by the group name, so it prints as the group line. The caller's
				// object is changed in place.
				produto.setCodigoProduto("");
				produto.setNomeProduto(produto.getGrupo());
				mapaGrupo.put(produto.getGrupo(), produto);
			} else {
				// Later items add into the accumulator. The nets are summed as well, which relies
				// on getRelatorio having set valorVendido and quantidadeVendida on every item.
				somaGrupo.setValorDevolucao(somaGrupo.getValorDevolucao().add(produto.getValorDevolucao()));
				somaGrupo.setValorTotal(somaGrupo.getValorTotal().add(produto.getValorTotal()));
				somaGrupo.setValorVendido(somaGrupo.getValorVendido().add(produto.getValorVendido()));
				somaGrupo.setQuantidadeDevolucao(somaGrupo.getQuantidadeDevolucao().add(produto.getQuantidadeDevolucao()));
				somaGrupo.setQuantidadeTotal(somaGrupo.getQuantidadeTotal().add(produto.getQuantidadeTotal()));
				somaGrupo.setQuantidadeVendida(somaGrupo.getQuantidadeVendida().add(produto.getQuantidadeVendida()));
			}
		}

		// Sorts by descending gross value. The map has no order, so this sort alone fixes the line
		// order that classificaPorAgrupamento accumulates over.
		return new ArrayList<>(mapaGrupo.values()).stream()
				.sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getValorTotal).reversed())
				.collect(Collectors.toList());
	}

	/**
	 * Collapses items into one line per subgroup, the same way as the group version, keyed by
	 * subgroup name.
	 */
	private List<CurvaABCProdutosAuxRel> agrupaPorSubGrupoDeProdutoSemProduto(List<CurvaABCProdutosAuxRel> lista) {
		Map<String, CurvaABCProdutosAuxRel> mapaSubGrupo = new HashMap<>();

		for (CurvaABCProdutosAuxRel produto : lista) {
			CurvaABCProdutosAuxRel somaSubGrupo = mapaSubGrupo.get(produto.getSubGrupo());

			// First sight of a subgroup: the item is renamed to the subgroup and its code blanked,
			// and it becomes the accumulator.
			if (somaSubGrupo == null) {
				produto.setCodigoProduto("");
				produto.setNomeProduto(produto.getSubGrupo());
				mapaSubGrupo.put(produto.getSubGrupo(), produto);
			} else {
				somaSubGrupo.setValorDevolucao(somaSubGrupo.getValorDevolucao().add(produto.getValorDevolucao()));
				somaSubGrupo.setValorTotal(somaSubGrupo.getValorTotal().add(produto.getValorTotal()));
				somaSubGrupo.setValorVendido(somaSubGrupo.getValorVendido().add(produto.getValorVendido()));
				somaSubGrupo
						.setQuantidadeDevolucao(somaSubGrupo.getQuantidadeDevolucao().add(produto.getQuantidadeDevolucao()));
				somaSubGrupo.setQuantidadeTotal(somaSubGrupo.getQuantidadeTotal().add(produto.getQuantidadeTotal()));
				somaSubGrupo.setQuantidadeVendida(somaSubGrupo.getQuantidadeVendida().add(produto.getQuantidadeVendida()));
			}
		}

		// Lines are ordered by descending gross value before labeling.
		return new ArrayList<>(mapaSubGrupo.values()).stream()
				.sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getValorTotal).reversed())
				.collect(Collectors.toList());
	}


    /**
     * Sorts by group and descending value, collapses items into one line per subgroup, and then
     * buckets those lines by their group.
     */
    private Map<String, List<CurvaABCProdutosAuxRel>> agrupaPorSubGrupoMaisGrupoDeProdutoSemProduto(List<CurvaABCProdutosAuxRel> lista) {
        // The comparator reuses two arrays per instance and compares group first, then value with
        // the items swapped.
        lista.sort(new Comparator<CurvaABCProdutosAuxRel>() {
            final Comparable<?>[] objs1 = new Comparable[-(-3)];
            final Comparable<?>[] objs2 = new Comparable[-(-3)];

            @Override
            public int compare(final CurvaABCProdutosAuxRel o1,
                               final CurvaABCProdutosAuxRel o2) {
                // p1 is just o2; putting its value in the first array inverts the value order.
                CurvaABCProdutosAuxRel p1 = o2;
                this.objs1[5 >> 3] = o1.getGrupo();
                this.objs1[-(-1)] = p1.getValorTotal();
                this.objs2[3 & 4] = p1.getGrupo();
                this.objs2[-(-1)] = o1.getValorTotal();
                return Util.compararObjetos(this.objs1, this.objs2);
            }
        });

        // Keyed by subgroup name; each entry is the first item of that subgroup, which serves as
        // its accumulator.
        Map<String, CurvaABCProdutosAuxRel> mapAux = new HashMap<>();

        for (CurvaABCProdutosAuxRel curvaABCProdutosAuxRel : lista) {

            CurvaABCProdutosAuxRel aux = mapAux.get(curvaABCProdutosAuxRel.getSubGrupo());

            // On first sight the item is renamed to the subgroup, its code is blanked, and it is
            // stored as the accumulator.
            if (aux == null) {
                curvaABCProdutosAuxRel.setCodigoProduto("");
                curvaABCProdutosAuxRel.setNomeProduto(curvaABCProdutosAuxRel.getSubGrupo());
                curvaABCProdutosAuxRel.setGrupo(curvaABCProdutosAuxRel.getGrupo());
                curvaABCProdutosAuxRel.setSubGrupo(curvaABCProdutosAuxRel.getSubGrupo());
                mapAux.put(curvaABCProdutosAuxRel.getSubGrupo(), curvaABCProdutosAuxRel);
                continue;
            }
            // Later items of the same subgroup add their values and quantities, nets included,
            // into the accumulator.
            aux.setValorDevolucao(aux.getValorDevolucao().add(curvaABCProdutosAuxRel.getValorDevolucao()));
            aux.setValorTotal(aux.getValorTotal().add(curvaABCProdutosAuxRel.getValorTotal()));
            aux.setValorVendido(aux.getValorVendido().add(curvaABCProdutosAuxRel.getValorVendido()));
            aux.setQuantidadeDevolucao(aux.getQuantidadeDevolucao().add(curvaABCProdutosAuxRel.getQuantidadeDevolucao()));
            aux.setQuantidadeTotal(aux.getQuantidadeTotal().add(curvaABCProdutosAuxRel.getQuantidadeTotal()));
            aux.setQuantidadeVendida(aux.getQuantidadeVendida().add(curvaABCProdutosAuxRel.getQuantidadeVendida()));
        }
        // Second pass: each accumulated subgroup line is placed under its group.
        Map<String, List<CurvaABCProdutosAuxRel>> map = new HashMap<>();
        for (Map.Entry<String, CurvaABCProdutosAuxRel> curvaABCProdutosAuxRelEntry : mapAux.entrySet()) {
            CurvaABCProdutosAuxRel relatorio = curvaABCProdutosAuxRelEntry.getValue();
            List<CurvaABCProdutosAuxRel> list = map.computeIfAbsent(relatorio.getGrupo(), k -> new ArrayList<>());
            list.add(relatorio);
            // The list is re-sorted by group and descending value after each add, so it stays in
            // that order whatever order mapAux yields.
            list.sort(new Comparator<CurvaABCProdutosAuxRel>() {
                final Comparable<?>[] objs1 = new Comparable[-(-3)];
                final Comparable<?>[] objs2 = new Comparable[-(-3)];

                @Override
                public int compare(final CurvaABCProdutosAuxRel o1,
                                   final CurvaABCProdutosAuxRel o2) {
                    CurvaABCProdutosAuxRel p1 = o2;
                    this.objs1[3 ^ 3] = o1.getGrupo();
                    this.objs1[4 ^ 5] = p1.getValorTotal();
                    this.objs2[3 >> 2] = p1.getGrupo();
                    this.objs2[-(-1)] = o1.getValorTotal();
                    return Util.compararObjetos(this.objs1, this.objs2);
                }
            });
        }

        // Outer key is the group; each list holds that group's subgroup lines.
        return map;

    }

    /**
     * Sorts the caller's list in place by family and descending value, then buckets it by family,
     * keeping that order within each list.
     */
    private Map<String, List<CurvaABCProdutosAuxRel>> agrupaPorFamiliaProduto(List<CurvaABCProdutosAuxRel> relatorios) {
        //organiza lista de acordo com o valor total, para somente depois agrupar por familia.
        relatorios.sort(new Comparator<CurvaABCProdutosAuxRel>() {
            final Comparable<?>[] objs1 = new Comparable[-(-3)];
            final Comparable<?>[] objs2 = new Comparable[-(-3)];

            @Override
            public int compare(final CurvaABCProdutosAuxRel o1, final CurvaABCProdutosAuxRel o2) {
                CurvaABCProdutosAuxRel p1 = o2;
                this.objs1[3 >> 2] = o1.getFamilia();
                this.objs1[4 ^ 5] = p1.getValorTotal();
                this.objs2[3 & 4] = p1.getFamilia();
                this.objs2[-(-1)] = o1.getValorTotal();
                return Util.compararObjetos(this.objs1, this.objs2);
            }
        });

        //Crio um hashmap contendo como chave a familia, e a partir da iteracao na lista acima, consigo obter os relatorios ordenados de acordo ao valor total.
        Map<String, List<CurvaABCProdutosAuxRel>> map = new HashMap<>();
        // computeIfAbsent creates a list per family on first sight; the lists fill in sorted
        // order.
        for (CurvaABCProdutosAuxRel curvaABCProdutosAuxRelatorio : relatorios) {
            List<CurvaABCProdutosAuxRel> list = map.computeIfAbsent(curvaABCProdutosAuxRelatorio.getFamilia(), k -> new ArrayList<>());
            list.add(curvaABCProdutosAuxRelatorio);
        }
        return map;
    }

    /**
     * Collapses items into one line per family. The first item of each family becomes the
     * accumulator and is changed in place.
     */
    private List<CurvaABCProdutosAuxRel> agrupaPorFamiliaSemProduto(List<CurvaABCProdutosAuxRel> relatorios) {
        Map<String, CurvaABCProdutosAuxRel> mapAux = new HashMap<>();
        for (CurvaABCProdutosAuxRel relatorio : relatorios) {
            CurvaABCProdutosAuxRel aux = mapAux.get(relatorio.getFamilia());
            // A missing entry means the first item of this family: its name becomes the family and
            // its code is blanked.
            if (aux == null) {
                relatorio.setCodigoProduto("");
                relatorio.setNomeProduto(relatorio.getFamilia());
                mapAux.put(relatorio.getFamilia(), relatorio);
                continue;
            }
            // Values and quantities, nets included, are summed into the accumulator.
            aux.setValorDevolucao(aux.getValorDevolucao().add(relatorio.getValorDevolucao()));
            aux.setValorTotal(aux.getValorTotal().add(relatorio.getValorTotal()));
            aux.setValorVendido(aux.getValorVendido().add(relatorio.getValorVendido()));
            aux.setQuantidadeDevolucao(aux.getQuantidadeDevolucao().add(relatorio.getQuantidadeDevolucao()));
            aux.setQuantidadeTotal(aux.getQuantidadeTotal().add(relatorio.getQuantidadeTotal()));
            aux.setQuantidadeVendida(aux.getQuantidadeVendida().add(relatorio.getQuantidadeVendida()));
        }
        //organiza lista de acordo com o valor total, em ordem decrescente.
        List<CurvaABCProdutosAuxRel> list = new ArrayList<>(mapAux.values());
        // Descending by gross value, since the HashMap gives no order.
        return list.stream()
                .sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getValorTotal).reversed())
                .collect(Collectors.toList());
    }

    /**
     * Same as the family grouping, keyed by brand: in-place sort by brand and descending value,
     * then bucketing.
     */
    private Map<String, List<CurvaABCProdutosAuxRel>> agrupaPorMarcaProduto(List<CurvaABCProdutosAuxRel> relatorios) {
        //organiza lista de acordo com o valor total, para somente depois agrupar por marca.
        relatorios.sort(new Comparator<CurvaABCProdutosAuxRel>() {
            final Comparable<?>[] objs1 = new Comparable[-(-3)];
            final Comparable<?>[] objs2 = new Comparable[-(-3)];

            @Override
            public int compare(final CurvaABCProdutosAuxRel o1, final CurvaABCProdutosAuxRel o2) {
                CurvaABCProdutosAuxRel p1 = o2;
                this.objs1[3 ^ 3] = o1.getMarca();
                this.objs1[2 ^ 3] = p1.getValorTotal();
                this.objs2[3 & 4] = p1.getMarca();
                this.objs2[3 >> 1] = o1.getValorTotal();
                return Util.compararObjetos(this.objs1, this.objs2);
            }
        });

        //Crio um hashmap contendo como chave a marca, e a partir da iteracao na lista acima, consigo obter os relatorios ordenados de acordo ao valor total.
        Map<String, List<CurvaABCProdutosAuxRel>> map = new HashMap<>();
        // Lists fill in sorted order, one per brand.
        for (CurvaABCProdutosAuxRel curvaABCProdutosAuxRelatorio : relatorios) {
            List<CurvaABCProdutosAuxRel> list = map.computeIfAbsent(curvaABCProdutosAuxRelatorio.getMarca(), k -> new ArrayList<>());
            list.add(curvaABCProdutosAuxRelatorio);
        }
        return map;
    }

    /**
     * Collapses items into one line per brand, using the first item of each brand as the
     * accumulator.
     */
    private List<CurvaABCProdutosAuxRel> agrupaPorMarcaSemProduto(List<CurvaABCProdutosAuxRel> relatorios) {
        Map<String, CurvaABCProdutosAuxRel> mapAux = new HashMap<>();
        for (CurvaABCProdutosAuxRel relatorio : relatorios) {
            CurvaABCProdutosAuxRel aux = mapAux.get(relatorio.getMarca());
            if (aux == null) {
                relatorio.setCodigoProduto("");
                relatorio.setNomeProduto(relatorio.getMarca());
                mapAux.put(relatorio.getMarca(), relatorio);
                continue;
            }
            aux.setValorDevolucao(aux.getValorDevolucao().add(relatorio.getValorDevolucao()));
            aux.setValorTotal(aux.getValorTotal().add(relatorio.getValorTotal()));
            aux.setValorVendido(aux.getValorVendido().add(relatorio.getValorVendido()));
            aux.setQuantidadeDevolucao(aux.getQuantidadeDevolucao().add(relatorio.getQuantidadeDevolucao()));
            aux.setQuantidadeTotal(aux.getQuantidadeTotal().add(relatorio.getQuantidadeTotal()));
            aux.setQuantidadeVendida(aux.getQuantidadeVendida().add(relatorio.getQuantidadeVendida()));
        }
        //organiza lista de acordo com o valor total, em ordem decrescente.
        List<CurvaABCProdutosAuxRel> list = new ArrayList<>(mapAux.values());
        // Descending by gross value, ready for classificaPorAgrupamento.
        return list.stream()
                .sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getValorTotal).reversed())
                .collect(Collectors.toList());
    }

    /**
     * Flat by-value listing of every item, used for PRODUTOS in value order and for every non-Gnio
     * run. From getRelatorio, troca receives the gross total, devolucao the returned value, valor
     * the net total, monetarioMinimo the positive-net base, and granDesconto the total quantity.
     */
    private Remessa escreveRelatorioOrdenadoValor(SaidaRelatorio saida,
                                                  List<CurvaABCProdutosAuxRel> list, BigDecimal troca, BigDecimal devolucao, BigDecimal valor, BigDecimal monetarioMinimo, List<Filial> filiais,
                                                  final LocalDate dataInicio, final LocalDate dataFim, BigDecimal granDesconto, final IPPT ippt,
                                                  final List<Long> grupos)
        throws UnicoMensagemUsuarioException {

        // Each row below writes twelve cells, so the width array must provide a width for each of
        // them.
        String titulo = getTituloRelatorio();
        int[] tamanho = new int[0x2c & 0x5f];
        tamanho[3 ^ 3] = 0x5a & 0x2f;
        tamanho[3 >> 1] = 0xa & 0x7f;
        tamanho[5 >> 1] = 0x7f & 0x27;
        tamanho[-(-3)] = 0x1a & 0x6f;
        tamanho[-(-4)] = 0x2a & 0x5f;
        tamanho[-(-5)] = 0x4e & 0x3b;
        tamanho[0x47 & 0x3e] = 0x6b & 0x1e;
        tamanho[0x6f & 0x17] = 0x4f & 0x3a;
        tamanho[0x78 & 0xf] = 0x3a & 0x4f;
        tamanho[0x2b & 0x5d] = 0x2b & 0x5e;
        int codigoGrupo = (0x4b & 0x3e);
        tamanho[codigoGrupo] = codigoGrupo;
        tamanho[11] = 7;

        UViewer viewer = new UViewer(saida, titulo, tamanho);

        int c = 3 & 5;
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(3 & 5, 6f, 3 >> 2));
        // Parameters come before the title block so they print above the column titles.
        escreveParametros(filiais, dataInicio, dataFim, viewer, ippt, grupos);

        // Twelve titles, one per cell written in each row.
        viewer.inicioTitulo();
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), c - 1 != 0);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), c - 1 != 0);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), c - 1 != 0);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), c - 1 != 0);
        viewer.fimTitulo();

        BigDecimal total = BigDecimal.ZERO;
        BigDecimal porcentagemAcumulada = BigDecimal.ZERO;
        int linha = 0;
        // Rows are printed in the order of getRelatorio's sort. The labels come from
        // classificaProdutosServicos, which ranked items by gross value, so both use the same
        // ranking.
        for (CurvaABCProdutosAuxRel rel : list) {
            // The share is taken over the positive-net base. With nets 600, 300 and 100 and a base
            // of 1,000, the shares are 0.6, 0.3 and 0.1 of Util.CEM, and the running shares are
            // 0.6, 0.9 and 1.0.
            BigDecimal porcentagem = rel.getValorVendido().multiply(Util.CEM);
            if (monetarioMinimo.compareTo(BigDecimal.ZERO) > 0) {
                porcentagem = porcentagem.divide(monetarioMinimo, 6, RoundingMode.HALF_DOWN);
            }
            // total is the running net value printed for positive rows; negative nets are still
            // added into it.
            total = total.add(rel.getValorVendido());
            porcentagemAcumulada = porcentagemAcumulada.add(porcentagem);
            viewer.inicioLinha();
            // The row number is pre-incremented, so it holds the row's position in the listing.
            viewer.escreveColuna(++linha);
            viewer.escreveColuna(rel.getCodigoProduto());
            viewer.escreveColuna(rel.getNomeProduto());
            viewer.escreveColuna(rel.getNcm());
            viewer.escreveColuna(rel.getValorTotal(), 2);
            viewer.escreveColuna(rel.getQuantidadeTotal());
            viewer.escreveColuna(rel.getValorDevolucao(), 2);
            viewer.escreveColuna(rel.getValorVendido(), c ^ 3);
            // Rows with a non-positive net show zeros and no label in the last four cells.
            if(rel.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {
                viewer.escreveColuna(total, c ^ 3);
                viewer.escreveColuna(porcentagem.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(porcentagemAcumulada.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(rel.getClassificacaoABC());
            }else{
                viewer.escreveColuna(BigDecimal.ZERO, c - 1 != 0);
                viewer.escreveColuna(BigDecimal.ZERO, c - 1 != 0);
                viewer.escreveColuna(BigDecimal.ZERO, c - 1 != 0);
                viewer.escreveColuna("");
            }
            viewer.fimLinha();
        }

        viewer.saltaLinha();

        // Totals footer: gross, quantity, returned value and net, from the arguments rather than
        // from the loop.
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(4, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        // troca holds the gross total here and is scaled to two places; the same value is passed
        // to the exchange footer below.
        viewer.escreveRodape(5, troca.setScale(2, RoundingMode.HALF_DOWN));
        // granDesconto is the total quantity from getRelatorio and is written unscaled.
        viewer.escreveRodape(6, granDesconto);
        viewer.escreveRodape(7, devolucao.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(8, valor.setScale(2, RoundingMode.HALF_DOWN));
        viewer.fimRodape();

        // Writes the PDV exchange lines only when the sales read loaded any exchange values.
        escreveRodapeTrocaMercadoria(viewer, troca);

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }






    /**
     * Writes the report's parameter lines from the arguments and from fields set by getRelatorio:
     * branches, period, model, ordering, resolved names for the id list, group, listing option,
     * IPPT, order type, and the names of brand, family, supplier and product list.
     */
    private void escreveParametros(List<Filial> pFiliais, LocalDate pDataInicial, LocalDate pDataFinal, UViewer pViewer,
                                   IPPT pIPPT, List<Long> idsEmpresasFiliais) {

        // imprimirParametroFilias and imprimirParametroGrupoProduto are not defined in this class;
        // they come from AbstractRelatorio.
        imprimirParametroFilias(pViewer, pFiliais);
        pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), getDataPeriodo(pDataInicial, pDataFinal));
        pViewer.escreveParametro(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), modelo.getDescricao());
        // The ordering line is skipped when no ordering was chosen.
        if (tipoOrdenacao != null) {
            pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), tipoOrdenacao.getDescricao());
        }

        // A null or empty id list writes no line for it.
        if (!Util.listNullOrEmpty(idsEmpresasFiliais)) {
            StringBuilder parametroFiliais = new StringBuilder();
            for (Long id : idsEmpresasFiliais) {
                // Each id is looked up twice through EntidadeRN.buscarValorPorID with different
                // keys: the first value decides whether the id is printed, and the second is
                // printed before it.
                String nomeDefinicaoUsuario = (String) EntidadeRN.getInstance().buscarValorPorID(id, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
                String nome = (String) EntidadeRN.getInstance().buscarValorPorID(id, "");
                // Ids whose first lookup returns null are skipped, and separators are added only
                // between printed entries.
                if (nomeDefinicaoUsuario != null) {
                    if (parametroFiliais.length() > 0) {
                        parametroFiliais.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                    }
                    parametroFiliais.append(nome).append(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
                    parametroFiliais.append(nomeDefinicaoUsuario);
                }
            }
            // The line is written even when every lookup was skipped, in which case its value is
            // empty.
            pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), parametroFiliais.toString());
        }
        // Uses the field idHierarquiaProduto, not an argument, so it reflects the filter of the
        // current run.
        imprimirParametroGrupoProduto(pViewer, idHierarquiaProduto);

        // One of two labels, chosen by imprimirProdutos.
        pViewer.escreveParametro(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), imprimirProdutos ? ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") : RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));

        // Only the two known IPPT values print a line; null or any other value prints nothing.
        if (IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(pIPPT)) {
            pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.toString());
        } else if (IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.equals(pIPPT)) {
            pViewer.escreveParametro(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.toString());
        }

        // Printed only when an order type was given, which is also when returns are left out.
        if (tipoPedidoEvlarix != null) {
            pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), tipoPedidoEvlarix.getDescricao());
        }
        Marca marca;
        // The lookup runs only for a non-zero id. A missing brand prints nothing, because the
        // assignment inside the condition yields null.
        if (!Util.longNullOuZero(idMarca) && (marca = MarcaRN.getInstance().buscarPorId(idMarca)) != null) {
            pViewer.escreveParametro(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), marca.getDescricao());
        }
        FamiliaProduto familia;
        // Family name from FamiliaProdutoRN.buscarNome, printed only if found.
        if (!Util.longNullOuZero(idFamilia) && (familia = FamiliaProdutoRN.getInstance().buscarNome(idFamilia)) != null) {
            pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), familia.getNome());
        }
        Entidade fornecedor;
        // Supplier lookup uses the field set from fornecedor in getRelatorio.
        if (!Util.longNullOuZero(idFornecedor) && (fornecedor = EntidadeRN.getInstance().buscarPorId(idFornecedor)) != null) {
            pViewer.escreveParametro(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), fornecedor.getNome());
        }
        ListaProduto lp;
        // Product-list description, printed when the list id is set and found.
        if (!Util.longNullOuZero(idListaProdutos) && (lp = ListaProdutoRN.getInstance().buscarPorId(idListaProdutos)) != null) {
            pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), lp.getDescricao());
        }
    }

    /**
     * Flat by-quantity listing of every item, with twelve cells per row including NCM and unit.
     * getRelatorio passes, in order, total quantity, returned quantity, net quantity, the
     * net-quantity base, and then the gross value total.
     */
    private Remessa escreveRelatorioOrdenadoQuantidade(SaidaRelatorio pSaidaRelatorio, List<CurvaABCProdutosAuxRel> lDadoRelatorio,
                                                       BigDecimal pTotal, BigDecimal pQuantidadeVendida, BigDecimal pQuantidadeDevolvida,
                                                       BigDecimal pTotalPM, List<Filial> pFiliais, LocalDate pDataInicial, LocalDate pDataFinal,
                                                       BigDecimal quantidadeTotal, IPPT ippt, List<Long> idsEmpresasFiliais) throws UnicoMensagemUsuarioException {

        String codigoTituloRelatorio = getTituloRelatorio();
        // Column widths of the report
        int[] larguraColunas = new int[12];

        // Twelve widths for the twelve cells written per row, matching
        // escreveTituloColunasQuantidadeNcm.
        larguraColunas[0] = 10;
        larguraColunas[1] = 10;
        larguraColunas[2] = 40;
        larguraColunas[3] = 10;
        larguraColunas[4] = 10;
        larguraColunas[5] = 10;
        larguraColunas[6] = 10;
        larguraColunas[7] = 10;
        larguraColunas[8] = 10;
        larguraColunas[9] = 10;
        larguraColunas[10] = 10;
        larguraColunas[11] = 7;

        UViewer viewer = new UViewer(pSaidaRelatorio, codigoTituloRelatorio, larguraColunas);

        viewer.inicioRelatorio();

        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        escreveParametros(pFiliais, pDataInicial, pDataFinal, viewer, ippt, idsEmpresasFiliais);

        // Title row with twelve cells, one per width.
        escreveTituloColunasQuantidadeNcm(viewer);

        // somaTotal is the running net quantity, and somaAcumulado the running share.
        BigDecimal somaTotal = BigDecimal.ZERO;
        BigDecimal somaAcumulado = BigDecimal.ZERO;

        int cont = 0;

        for (CurvaABCProdutosAuxRel rel : lDadoRelatorio) {
            cont += 1;

            // Share of net quantity over pTotalPM, the net-quantity base from getRelatorio: 10 of
            // a base of 40 gives Util.CEM × 0.25. With a base of zero or less it stays undivided.
            BigDecimal valorCalculadoPorcentagem = rel.getQuantidadeVendida().multiply(Util.CEM);
            if (pTotalPM.compareTo(BigDecimal.ZERO) > 0) {
                valorCalculadoPorcentagem = valorCalculadoPorcentagem.divide(pTotalPM, 6, RoundingMode.HALF_DOWN);
            }

            // getQuantidadeVendida was set in getRelatorio, and this writer does not recompute it.
            somaTotal = somaTotal.add(rel.getQuantidadeVendida());

            // The running share keeps six decimals; only the printed value is rounded to two.
            somaAcumulado = somaAcumulado.add(valorCalculadoPorcentagem);

            viewer.inicioLinha();

            viewer.escreveColuna(cont);
            viewer.escreveColuna(rel.getCodigoProduto());
            viewer.escreveColuna(rel.getNomeProduto());
            viewer.escreveColuna(rel.getNcm());
            viewer.escreveColuna(rel.getUnidadeMedida());
            viewer.escreveColuna(rel.getValorTotal(), 2);
            viewer.escreveColuna(rel.getQuantidadeTotal());
            viewer.escreveColuna(rel.getQuantidadeDevolucao());

            // Rows with a non-positive net quantity show zeros and an empty label.
            if (rel.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
                viewer.escreveColuna(somaTotal);
                viewer.escreveColuna(valorCalculadoPorcentagem.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(somaAcumulado.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(rel.getClassificacaoABC());
            } else {
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna("");
            }
            viewer.fimLinha();
        }
        viewer.saltaLinha();

        // Arguments are passed positionally; escreveTotalQuantidade prints them in its own cell
        // order.
        escreveTotalQuantidade(pTotal, pQuantidadeVendida, pQuantidadeDevolvida, quantidadeTotal, viewer);

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Writes the quantity footer. quantidadeTotal, which carries the gross value total from
     * getRelatorio, is scaled to two places; the other three values are written as they arrive.
     */
    private void escreveTotalQuantidade(BigDecimal pTotal, BigDecimal pQuantidadeVendida, BigDecimal pQuantidadeDevolvida, BigDecimal quantidadeTotal, UViewer pViewer) {
        pViewer.inicioRodape();
        pViewer.escreveRodape(1, "");
        pViewer.escreveRodape(4, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        // Only this value is rescaled; the quantities are printed unchanged.
        pViewer.escreveRodape(6, quantidadeTotal.setScale(2, RoundingMode.HALF_DOWN));
        pViewer.escreveRodape(7, pTotal);
        pViewer.escreveRodape(8, pQuantidadeVendida);
        pViewer.escreveRodape(9, pQuantidadeDevolvida);
        pViewer.fimRodape();
    }

    /**
     * Two extra footer lines for PDV exchanges, written only when mapValorTrocaPDV has entries.
     */
    private void escreveRodapeTrocaMercadoria(UViewer pViewer, BigDecimal pTotal) {
        // With an empty or null map nothing is written, so reports without exchanges end at the
        // totals footer.
        if (!Util.mapNullOrEmpty(mapValorTrocaPDV)) {
            // Sums every exchange value collected during the sales read.
            BigDecimal somaTrocaPDV = mapValorTrocaPDV.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);

            pViewer.inicioRodape();
            pViewer.escreveRodape(1, "");
            pViewer.escreveRodape(4, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            // The first line shows the exchange sum as a negative amount.
            pViewer.escreveRodape(5, somaTrocaPDV.negate());
            pViewer.fimRodape();

            pViewer.inicioRodape();
            pViewer.escreveRodape(1, "");
            pViewer.escreveRodape(4, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
            // The second line shows pTotal minus the exchanges: a gross of 10,000 with exchanges
            // of 300 and 200 prints -500 and then 9,500.
            pViewer.escreveRodape(5, pTotal.subtract(somaTrocaPDV));
            pViewer.fimRodape();
        }
    }

    /**
     * Twelve title cells for the flat by-quantity listing, matching its twelve widths and row
     * cells.
     */
    private void escreveTituloColunasQuantidadeNcm(UViewer pViewer) {
        pViewer.inicioTitulo();
        pViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        pViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        pViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
        pViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        pViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
        pViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        pViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        pViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        pViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        pViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        pViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        pViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        pViewer.fimTitulo();
    }

    
    /**
     * Reads returned items and adds their value and quantity to the map, creating entries for
     * items with no sales. From getRelatorio it receives the supplier, family and brand ids in the
     * third to fifth id positions, and the optional list of product ids.
     */
    private void getDadosSQLDevolucao(Map<String, CurvaABCProdutosAuxRel> curvaPorProduto, List<Filial> lFiliais, LocalDate dataInicial, LocalDate dataFinal, Long idTabelaPreco, Long idGrupoServico, Long idCategoria, IPPT ippt, List<Long> produtos) {
        // The query is built step by step on one USelect: columns first, then references and
        // conditions, then the grouping columns.
        USelect usql = new USelect(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL("", ""));
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Funcao.SUM, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Funcao.SUM, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", "", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new Referencia("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new Referencia("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new Referencia("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        // The column set must stay in step with the grouping list below, because the two SUM
        // columns are the only aggregated ones.
        usql.add(new ColunaSQL("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        
        // The branch filter takes the Filial objects as an array; an empty list gives an empty IN
        // set.
        usql.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, lFiliais.toArray(new Filial[0])));
        
        // A null date leaves that side of the period open.
        if (dataInicial != null) {
            usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        
        if (dataFinal != null) {
            usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        
        // The first id filter applies whenever it is non-null, even when it is 0, unlike the
        // hierarchy filters.
        if (idTabelaPreco != null) {
            usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTabelaPreco));
        }
        
        // The product hierarchy filter uses the field loaded in getRelatorio: a code prefix when
        // the group was found, otherwise equality on the id.
        if (!Util.longNullOuZero(idHierarquiaProduto)) {
            if (grupoProduto != null) {
                usql.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, grupoProduto.getCodigo()));
            } else {
                usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idHierarquiaProduto));
            }
        }
        
        // Same rule for the service hierarchy.
        if (!Util.longNullOuZero(idHierarquiaGrupoServico)) {
            if (grupoServico != null) {
                usql.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, grupoServico.getCodigo()));
            } else {
                usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idHierarquiaGrupoServico));
            }
        }
        
        // This id filter also checks only for null.
        if (idGrupoServico != null) {
            usql.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoServico));
        }
        
        // This id filter skips both null and zero.
        if (!Util.longNullOuZero(idCategoria)) {
            usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCategoria));
        }
        
        // The IPPT filter applies only for the two known values; for any other value both kinds
        // are kept.
        if (IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(ippt)) {
            usql.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));
        } else if (IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.equals(ippt)) {
            usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
        }
        
        // Unless AMBOS is selected, one more reference is joined so that the registration type can
        // be filtered.
        if (!TipoFiltroProdutoServico.AMBOS.equals(tipoFiltroProdutoServico)) {
            usql.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoFiltroProdutoServico.getTipoRegistroProduto().getId()));
        }
        
        // The explicit product list applies only when it is non-empty.
        if (!Util.listNullOrEmpty(produtos)) {
            usql.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, produtos.toArray(new Long[0])));
        }
        
        // A product list id is expanded to its product ids through ListaProdutoItemRN before
        // filtering.
        if (!Util.longNullOuZero(idListaProdutos)) {
            usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProdutos).toArray(new Long[0])));
        }
        
        // Every non-aggregated column is repeated here so the two SUM columns aggregate per item
        // row.
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(""));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(""));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        
        // Sql runs the built select; rows are read one by one until next returns false.
        Sql sql = new Sql(usql);
        // executaQuery runs once as the loop's initializer, and next advances the cursor on each
        // pass.
        for (sql.executaQuery(); sql.next(); ) {
            // notas de troca do PDV ficam fora das devoluções
            if (TrocaPdvRN.getInstance().isTroca(sql.getLong(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")))) {
                // Rows that TrocaPdvRN.isTroca marks as PDV exchanges are skipped, so their value
                // never counts as a return here; the exchange footer handles them instead.
                continue;
            }
            // The item code is the map key shared with the sales read.
            String idProduto = sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            CurvaABCProdutosAuxRel curvaProduto = curvaPorProduto.get(idProduto);
            
            // A missing entry means the item was returned but not sold in the period; it starts
            // with the same descriptive fields the sales path sets, except NCM and family.
            if (curvaProduto == null) {
                curvaProduto = new CurvaABCProdutosAuxRel();
                curvaProduto.setCodigoProduto(idProduto);
                curvaProduto.setNomeProduto(sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
                String subGrupo;
                // The subgroup columns are chosen by comparing the type column with
                // TipoRegistroProduto.SERVICO, ignoring case.
                if (TipoRegistroProduto.SERVICO.getId().equalsIgnoreCase(sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")))) {
                    curvaProduto.setSubGrupo(sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
                    subGrupo = sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                } else {
                    curvaProduto.setSubGrupo(sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
                    subGrupo = sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                }
                // getHierarquia finds the parent group through the service or product hierarchy;
                // when none is found, the group and subgroup are blanked.
                Hierarquia hierarquia = getHierarquia(sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")), subGrupo);
                if (hierarquia != null) {
                    curvaProduto.setGrupo(hierarquia.getNome());
                } else {
                    curvaProduto.setGrupo("");
                    curvaProduto.setSubGrupo("");
                }
                // An empty code blanks the name as well.
                if (idProduto.isEmpty()) {
                    curvaProduto.setNomeProduto("");
                }
                // An empty or null brand is replaced by a default label, so every entry has a
                // non-empty brand for grouping.
                String marca = sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(marca)) {
                    marca = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
                }
                
                curvaProduto.setMarca(marca);
                curvaPorProduto.put(idProduto, curvaProduto);
            }
            // Returned value is one summed column minus another, added to any value already on the
            // entry.
            curvaProduto.somaValorDevolucao(sql.getBigDecimal(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).subtract(sql.getBigDecimal(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""))));
            
            // The multiplier column is read per row; zero or negative values are replaced by 1, so
            // the quantity is kept rather than zeroed.
            BigDecimal valorVezesQtd = sql.getBigDecimal(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            if (valorVezesQtd.compareTo(BigDecimal.ZERO) <= 0) {
                valorVezesQtd = BigDecimal.ONE;
            }
            // Returned quantity is the summed quantity × multiplier, rounded to two places with
            // HALF_EVEN: 3 with a multiplier of 0 adds 3.00, and 3 with 12 adds 36.00.
            curvaProduto.somaQuantidadeDevolucao(sql.getBigDecimal("", 2).multiply(valorVezesQtd).setScale(2, RoundingMode.HALF_EVEN));
            // The unit of measure is overwritten on every row, so the last row read decides it.
            curvaProduto.setUnidadeMedida(sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        }
        // The statement is closed after the loop finishes.
        sql.close();
        
    }


	/**
	 * Builds the sales query from the arguments and from fields read through v, then passes it to
	 * getDadosSQL to fill the map. From getRelatorio it receives the supplier, family and brand
	 * ids in the third to fifth id positions.
	 */
	private void getDadosSQLVendas(Map<String, CurvaABCProdutosAuxRel> map, List<Filial> filiais,
			LocalDate dataInicial, LocalDate dataFinal, Long idFiltro4, Long idGrupoServico,
			Long idFiltro6, IPPT tipoPpt, List<Long> idsFiltro)  {
		// v is this instance; every v. access reads a field set by getRelatorio.
		CurvaABCProdutosRelatorio v = this;
		
		// Columns, references, conditions and a closing condition group are added in that order
		// before execution.
		USelect select = new USelect(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ""));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		
		// These references join the tables behind the selected columns; the conditions below
		// filter on them.
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""))); 
		select.add(new Referencia("", ""));
		select.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		
		select.add(new Referencia("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));		
		select.add(new Referencia("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		
		// An order type adds its own reference and an equality filter on its id as an int.
		if(v.tipoPedidoEvlarix != null) {
			select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
					new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, v.tipoPedidoEvlarix.getId().intValue()));
		}
		
		// Unless AMBOS is selected, the registration type is filtered by the type's id.
		if(!TipoFiltroProdutoServico.AMBOS.equals(v.tipoFiltroProdutoServico)) {
			select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, v.tipoFiltroProdutoServico.getTipoRegistroProduto().getId()));
		}

		// Branches are passed through Util.formataArrayCodigo, unlike the returns query, which
		// passes the Filial objects.
		select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));

		// Either date may be null, leaving that end of the period open.
		if (dataInicial != null) {
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		}

		if (dataFinal != null) {
			select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		
		// This id filter applies for any non-null value, including 0.
		if(idFiltro4 != null) {
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFiltro4));
		}
		
		// IPPT filters only for the two known values.
		if(IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(tipoPpt)) {
			select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));			
		} else if(IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.equals(tipoPpt)) {			
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
		} 
		
		// An explicit product list filters only when it is non-empty.
		if(!Util.listNullOrEmpty(idsFiltro)) {
			select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiltro.toArray(new Long[0])));
		}
		
		// Hierarchy filters follow the same prefix-or-id rule as in the returns query.
		if (!Util.longNullOuZero(v.idHierarquiaProduto)) {
			if (v.grupoProduto != null) {
				select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, v.grupoProduto.getCodigo()));
			} else {
				select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, v.idHierarquiaProduto));
			}
		}
		
		if (!Util.longNullOuZero(v.idHierarquiaGrupoServico)) {
			if (v.grupoServico != null) {
				select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, v.grupoServico.getCodigo()));
			} else {
				select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, v.idHierarquiaGrupoServico));
			}
		}
		
		if(idGrupoServico != null) {
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoServico));
		}
		
		if(!Util.longNullOuZero(idFiltro6)) {
			select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFiltro6));
		}

		// The product list filter joins one more reference and restricts rows to the ids returned
		// by ListaProdutoItemRN.
		if(!Util.longNullOuZero(v.idListaProdutos)) {
			select.add(new Referencia("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(v.idListaProdutos).toArray(new Long[0])));
		}
		
		// Appends AND (first IS NULL OR second <> 1) after the other conditions, so a row passes
		// when the first column is null or the second differs from 1.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
			
		// Execution and map filling happen in getDadosSQL, called through v like the rest of this
		// method.
		v.getDadosSQL(select, map);
	}


    /**
     * Runs the select and merges each row into the map by item code, creating an entry with name,
     * group, subgroup, NCM, family and brand on first sight. It then adds the row's value and
     * quantity, and copies the unit.
     */
    private void getDadosSQL(USelect sql, Map<String, CurvaABCProdutosAuxRel> mapaRelatorio) {
        Sql sqlProdutos = new Sql(sql);
        sqlProdutos.executaQuery();

        while (sqlProdutos.next()) {
            // When one long column is non-null and non-zero, another long column is handed to
            // carregaMapTroca to load that exchange into mapValorTrocaPDV.
            if (!Util.longNullOuZero(sqlProdutos.getLong(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")))) {
                TrocaPdvRN.getInstance().carregaMapTroca(sqlProdutos.getLong(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")), mapValorTrocaPDV);
            }
            // The code is the map key; rows with the same code add into one entry.
            String idProdutoServico = sqlProdutos.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            // Value and quantity are read as BigDecimal at two decimal places.
            BigDecimal vlrVendido = sqlProdutos.getBigDecimal("", 2);

            CurvaABCProdutosAuxRel dados = mapaRelatorio.get(idProdutoServico);

            // First row for this code: the entry is built once, and later rows only add to it.
            if (dados == null) {
                dados = new CurvaABCProdutosAuxRel();
                dados.setCodigoProduto(idProdutoServico);

                dados.setNomeProduto(sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
                String subGrupo;
                // The type column picks which subgroup columns are used, comparing with
                // TipoRegistroProduto.SERVICO and ignoring case.
                if (sqlProdutos.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).equalsIgnoreCase(TipoRegistroProduto.SERVICO.getId())) {
                    dados.setSubGrupo(sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
                    subGrupo = sqlProdutos.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                } else {
                    dados.setSubGrupo(sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
                    subGrupo = sqlProdutos.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                }
                // When the subgroup maps to no group, both group and subgroup are blanked, so the
                // item falls under the empty key in the group models.
                Hierarquia h = getHierarquia(sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")), subGrupo);
                if (h != null) dados.setGrupo(h.getNome());
                else {
                    dados.setGrupo("");
                    dados.setSubGrupo("");
                }
                // NCM is set only here; entries created by the returns path have none.
                dados.setNcm(sqlProdutos.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));

                // An empty code blanks the name too.
                if (idProdutoServico.isEmpty()) dados.setNomeProduto("");

                // An empty family becomes a default label, so grouping by family has a non-empty
                // key.
                String campoFamilia = sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(campoFamilia)) {
                    campoFamilia = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
                }

                dados.setFamilia(campoFamilia);

                // An empty brand gets the same treatment.
                String campoMarca = sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(campoMarca)) {
                    campoMarca = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
                }
                dados.setMarca(campoMarca);

                // The entry is stored before the sums below, so the first row is added just like
                // the others.
                mapaRelatorio.put(idProdutoServico, dados);
            }

            // Value and quantity add up across rows with the same code.
            dados.somaValorTotal(vlrVendido);
            dados.somaQuantidadeTotal(sqlProdutos.getBigDecimal("", 2));
            // The unit is overwritten on each row; the last row wins.
            dados.setUnidadeMedida(sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        }

        // Closed after all rows are read.
        sqlProdutos.close();
    }

    /**
     * Chooses the service hierarchy when tipoRegistro equals TipoRegistroProduto.SERVICO ignoring
     * case, and the product hierarchy otherwise, then returns the group of the given subgroup.
     */
    private Hierarquia getHierarquia(String tipoRegistro, String subGrupo) {
        if (tipoRegistro.equalsIgnoreCase(TipoRegistroProduto.SERVICO.getId())) {
            return HierarquiaGrupoServicoRN.getInstance().buscarGrupoPorSubGrupo(subGrupo);
        }

        return HierarquiaGrupoProdutoRN.getInstance().buscarGrupoPorSubGrupo(subGrupo);
    }

    /**
     * Title shared by all writers.
     */
    private String getTituloRelatorio() {
        return ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
    }

    /**
     * Labels items by cumulative share. It walks a copy sorted by descending gross value, adds
     * each net × Util.CEM / valorTotal to a running sum, and labels from that sum. It returns the
     * original list in its original order.
     */
    private List<CurvaABCProdutosAuxRel> classificaProdutosServicos(List<CurvaABCProdutosAuxRel> curvaProdutosAux, BigDecimal valorTotal) {
        BigDecimal acumulado = BigDecimal.ZERO;

        // The sort works on a collected copy, so the caller's list order does not change.
        for (CurvaABCProdutosAuxRel cpa : curvaProdutosAux.stream()
                .sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getValorTotal).reversed())
                .collect(Collectors.toList())) {
            // The net value comes from getValorVendido, which must be set before this runs.
            BigDecimal percentualParticipacaoNoValorVendido = cpa.getValorVendido().multiply(Util.CEM);

            // A base of zero or less skips the division, leaving net × Util.CEM as the share.
            if (valorTotal.compareTo(BigDecimal.ZERO) > 0)
                percentualParticipacaoNoValorVendido = percentualParticipacaoNoValorVendido.divide(valorTotal, 6, RoundingMode.HALF_DOWN);

            // The running sum is what gets labeled: nets 600, 300 and 100 of 1,000 accumulate to
            // 0.6, 0.9 and 1.0 of Util.CEM, and each sum is tested against the two thresholds.
            acumulado = acumulado.add(percentualParticipacaoNoValorVendido);

            // The label is written onto the item, overwriting any earlier label.
            cpa.setClassificacaoABC(classificacaoABCPorPercentualAcumulado(acumulado));
        }

        // The same list object comes back, so callers see the labels on their own items.
        return curvaProdutosAux;
    }

    /**
     * Gross value minus returned value over the list: 1,200 gross and 200 returned gives 1,000.
     * Negative nets are included, and an empty list gives zero.
     */
    private BigDecimal getValorTotalCalculoPercentual(List<CurvaABCProdutosAuxRel> curvaProdutosAux) {
        return curvaProdutosAux
                .stream()
                .map(CurvaABCProdutosAuxRel::getValorTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .subtract(
                        curvaProdutosAux
                                .stream()
                                .map(CurvaABCProdutosAuxRel::getValorDevolucao)
                                .reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /**
     * Gross quantity minus returned quantity over the list; an empty list gives zero.
     */
    private BigDecimal getQuantidadeTotalCalculoPercentual(List<CurvaABCProdutosAuxRel> curvaProdutosAux) {
        return curvaProdutosAux
                .stream()
                .map(CurvaABCProdutosAuxRel::getQuantidadeTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .subtract(
                        curvaProdutosAux
                                .stream()
                                .map(CurvaABCProdutosAuxRel::getQuantidadeDevolucao)
                                .reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /**
     * Relabels each subgroup list of each group against that list's own net total, then reorders
     * by gross quantity unless ordering by value. The lists are replaced inside the given map, and
     * the same map is returned.
     */
    private Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> classificaPorAgrupamentoSubGrupoItens(Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> mapaGrupos) {
        // The group level only locates the inner maps; labeling is per inner list.
        for (Map<String, List<CurvaABCProdutosAuxRel>> mapaSubGrupos : mapaGrupos.entrySet().stream().map(Map.Entry::getValue).collect(Collectors.toList())) {
            for (Map.Entry<String, List<CurvaABCProdutosAuxRel>> registro : mapaSubGrupos.entrySet()) {
                // The returned list is the input list itself, still in descending gross value from
                // the grouping.
                List<CurvaABCProdutosAuxRel> itensOrdenado = classificaProdutosServicos(registro.getValue(), getValorTotalCalculoPercentual(registro.getValue()));
                // O percentual da classificação é referente ao valor vendido de cada um dos itens
                if (!isOrdenaPorValor) {
                    itensOrdenado = itensOrdenado
                            .stream()
                            .sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getQuantidadeTotal).reversed())
                            .collect(Collectors.toList());
                }
                // setValue swaps the list inside the map, so the reordered copy is what the
                // writers read.
                registro.setValue(itensOrdenado);
            }
        }

        return mapaGrupos;
    }

    /**
     * Relabels each bucket against its own net total, and reorders it by descending gross quantity
     * when not ordering by value; the map is changed in place and returned.
     */
    private Map<String, List<CurvaABCProdutosAuxRel>> classificaPorAgrupamentoItens(Map<String, List<CurvaABCProdutosAuxRel>> mapaItens) {

        for (Map.Entry<String, List<CurvaABCProdutosAuxRel>> registro : mapaItens.entrySet()) {
            // Each bucket's labels depend only on its own items, so an item's label can differ
            // from the whole-report label set in getRelatorio.
            List<CurvaABCProdutosAuxRel> itensOrdenado = classificaProdutosServicos(registro.getValue(), getValorTotalCalculoPercentual(registro.getValue()));
            // O percentual da classificação é referente ao valor vendido de cada um dos itens
            if (!isOrdenaPorValor) {
                itensOrdenado = itensOrdenado
                        .stream()
                        .sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getQuantidadeTotal).reversed())
                        .collect(Collectors.toList());
            }
            // The list is replaced in the same entry, so the keys stay as they were.
            registro.setValue(itensOrdenado);
        }

        return mapaItens;
    }

    /**
     * Labels accumulated lines in the order given, which the aggregations sort by descending gross
     * value, against the list's net total. It then reorders by quantity when not ordering by
     * value.
     */
    private List<CurvaABCProdutosAuxRel> classificaPorAgrupamento(List<CurvaABCProdutosAuxRel> itens) {
        BigDecimal acumulado = BigDecimal.ZERO;
        // The base includes negative nets, unlike getRelatorio's positive-only base.
        BigDecimal valorTotalCalculoPercentual = getValorTotalCalculoPercentual(itens);
        // Unlike classificaProdutosServicos, this loop uses the list's own order, so the caller
        // must pass it sorted.
        for (CurvaABCProdutosAuxRel item : itens) {
            BigDecimal percentualParticipacaoNoValorVendido =
                    item.getValorVendido().multiply(Util.CEM);

            if (valorTotalCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {
                percentualParticipacaoNoValorVendido = percentualParticipacaoNoValorVendido.divide(valorTotalCalculoPercentual, 6, RoundingMode.HALF_DOWN);
            }

            acumulado = acumulado.add(percentualParticipacaoNoValorVendido);
            item.setClassificacaoABC(classificacaoABCPorPercentualAcumulado(acumulado));
        }

        // O percentual da classificação é referente ao valor vendido de cada um dos itens
        if (!isOrdenaPorValor) {
            // The quantity order only changes where the lines appear; their labels stay as
            // computed by value.
            itens = itens
                    .stream()
                    .sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getQuantidadeTotal).reversed())
                    .collect(Collectors.toList());
        }

        // When ordering by value, the same list object is returned; otherwise a new sorted list
        // is.
        return itens;
    }

    /**
     * Maps a cumulative share to one of three labels: at or below percentualClasseA, at or below
     * percentualClasseB, or above both.
     */
    private String classificacaoABCPorPercentualAcumulado(BigDecimal percentualAcumulado) {
        // The test is inclusive, so a running share exactly equal to percentualClasseA takes the
        // first branch.
        if (percentualAcumulado.compareTo(percentualClasseA) <= 0) {
            return "";
        } else if (percentualAcumulado.compareTo(percentualClasseB) <= 0) {
            // Reached only when the share is above percentualClasseA and at most
            // percentualClasseB.
            return "";
        } else {
            // Any share above percentualClasseB, including the last items, whose running share
            // reaches the full base.
            return "";
        }
    }
}
