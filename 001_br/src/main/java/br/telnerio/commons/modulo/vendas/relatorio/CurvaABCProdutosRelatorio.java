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

/**
 * Builds the ABC curve report for a period and a list of branches. The fields hold the filters of
 * the current call, and every getRelatorio call overwrites them.
 */
public class CurvaABCProdutosRelatorio extends AbstractRelatorio {
	private Boolean isOrdenaPorValor;
	private Modelo modelo;
	private TipoFiltroProdutoServico tipoFiltroProdutoServico;
	private boolean imprimirProdutos;
	private TipoOrdenacaoCurvaABCProdutos tipoOrdenacao;
	private HierarquiaGrupoProduto grupoProduto;
	private HierarquiaGrupoServico grupoServico;
	private TipoPedidoEvlarix tipoPedidoEvlarix;

	private final HashMap<Long, BigDecimal> mapValorTrocaPDV = new HashMap<>();

	// ID para filtros
	private Long idHierarquiaProduto, idHierarquiaGrupoServico, idFornecedor, idFamilia, idMarca, idListaProdutos;

	private final BigDecimal percentualClasseA = new BigDecimal("%1d".formatted(0x5d & 0x72));
	private final BigDecimal percentualClasseB = new BigDecimal("%1d".formatted(0x5f & 0x7f));

	/**
	 * Merges sales and returns per item and computes the report totals. It then chooses a layout
	 * from the system edition, the model, imprimirProdutos and the ordering type.
	 */
	public Remessa getRelatorio(SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal,
			Long idHierarquiaProduto, Entidade fornecedor, List<Filial> listaFiliais, Long idFamilia, Modelo modelo,
			boolean imprimirProdutos, TipoOrdenacaoCurvaABCProdutos tipoOrdenacao,
			TipoFiltroProdutoServico tipoFiltroProdutoServico, TipoPedidoEvlarix tipoPedidoEvlarix,
			Long idHierarquiaGrupoServico, Long idMarca, IPPT iPPT, List<Long> listaIdProduto, Long idListaProdutos)
			throws UnicoMensagemUsuarioException {

		// Reset so that a group loaded by an earlier call does not remain when this call passes no
		// product group.
		this.grupoProduto = null;
		this.modelo = modelo;
		this.tipoFiltroProdutoServico = tipoFiltroProdutoServico;
		this.imprimirProdutos = imprimirProdutos;
		this.tipoOrdenacao = tipoOrdenacao;
		this.tipoPedidoEvlarix = tipoPedidoEvlarix;
		// Only VALOR_VENDA orders by value. Any other type, including null, follows the quantity
		// branches.
		this.isOrdenaPorValor = tipoOrdenacao == TipoOrdenacaoCurvaABCProdutos.VALOR_VENDA;

		this.idHierarquiaProduto = idHierarquiaProduto;
		this.idHierarquiaGrupoServico = idHierarquiaGrupoServico;
		this.idFamilia = idFamilia;
		this.idMarca = idMarca;
		this.idListaProdutos = idListaProdutos;

		this.idFornecedor = fornecedor != null ? fornecedor.getId() : null;
		Long idFornecedor = fornecedor != null ? fornecedor.getId() : null;

		// A null or zero id means no group filter, so no lookup is made.
		if (!Util.longNullOuZero(idHierarquiaProduto)) {
			this.grupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idHierarquiaProduto);
		}

		if (!Util.longNullOuZero(idHierarquiaGrupoServico)) {
			this.grupoServico = HierarquiaGrupoServicoRN.getInstance().buscarPorId(idHierarquiaGrupoServico);
		}

		Map<Long, CurvaABCProdutosAuxRel> mapaRelatorio = new HashMap<>();

		// Sales and returns are written into the same map, so each entry read by the loop below
		// already carries both totals.
		getDadosSQLVendas(mapaRelatorio, listaFiliais, dataInicial, dataFinal, idFornecedor, idFamilia, idMarca, iPPT,
				listaIdProduto);

		// devolucoes so entram quando nenhum tipo de pedido foi informado
		if (tipoPedidoEvlarix == null) {
			getDadosSQLDevolucao(mapaRelatorio, listaFiliais, dataInicial, dataFinal, idFornecedor, idFamilia,
					idMarca, iPPT, listaIdProduto);
		}

		BigDecimal valorTotalDeTodosOsProdutos = BigDecimal.ZERO,
				totalValorDevolucao = BigDecimal.ZERO,
				totalVendido = BigDecimal.ZERO,
				totalBaseCalculoCurvaABC = BigDecimal.ZERO,
				totalQuantidadeVendida = BigDecimal.ZERO,
				totalQuantidadeDevolucao = BigDecimal.ZERO,
				totalQuantidadeTotal = BigDecimal.ZERO;

		List<CurvaABCProdutosAuxRel> listaProdutosServicos = new ArrayList<>(mapaRelatorio.size());
		for (CurvaABCProdutosAuxRel curvaABCProdutosAuxRel : mapaRelatorio.values()) {
			BigDecimal valorVendido = curvaABCProdutosAuxRel.getValorTotal()
					.subtract(curvaABCProdutosAuxRel.getValorDevolucao());

			// Only positive net values feed the ABC base, so an item whose returns exceed its
			// sales does not shrink the base. For example, sales of 100 and returns of 130 add -30
			// to totalVendido and nothing to totalBaseCalculoCurvaABC.
			if (valorVendido.compareTo(BigDecimal.ZERO) > 0) {
				totalBaseCalculoCurvaABC = totalBaseCalculoCurvaABC.add(valorVendido);
			}

			// Gross values, returns and net values are summed separately, so totalVendido equals
			// the gross total minus the returns total, negatives included.
			valorTotalDeTodosOsProdutos = valorTotalDeTodosOsProdutos.add(curvaABCProdutosAuxRel.getValorTotal());
			totalValorDevolucao = totalValorDevolucao.add(curvaABCProdutosAuxRel.getValorDevolucao());
			totalVendido = totalVendido.add(valorVendido);

			curvaABCProdutosAuxRel.setValorVendido(valorVendido);

			// Net quantity is not clamped at zero, so it can be negative when more was returned
			// than sold.
			BigDecimal qtdVendida = curvaABCProdutosAuxRel.getQuantidadeTotal()
					.subtract(curvaABCProdutosAuxRel.getQuantidadeDevolucao());

			totalQuantidadeTotal = totalQuantidadeTotal.add(curvaABCProdutosAuxRel.getQuantidadeTotal());
			totalQuantidadeDevolucao = totalQuantidadeDevolucao.add(curvaABCProdutosAuxRel.getQuantidadeDevolucao());
			totalQuantidadeVendida = totalQuantidadeVendida.add(qtdVendida);

			curvaABCProdutosAuxRel.setQuantidadeVendida(qtdVendida);

			listaProdutosServicos.add(curvaABCProdutosAuxRel);
		}

		// Classification uses only the positive net base computed above, not the gross totals.
		classificaProdutosServicos(listaProdutosServicos, totalBaseCalculoCurvaABC);

		// Orders by gross value or gross quantity, not by the net figures, and puts the largest
		// first.
		listaProdutosServicos.sort((o1, o2) -> {
			if (tipoOrdenacao == TipoOrdenacaoCurvaABCProdutos.VALOR_VENDA) {
				return Util.compararObjetos(o2.getValorTotal(), o1.getValorTotal());
			} else {
				return Util.compararObjetos(o2.getQuantidadeTotal(), o1.getQuantidadeTotal());
			}
		});

		// Outside this edition, the report is always the per-product layout ordered by value,
		// whatever the model or ordering type.
		if (UnicoSistema.isGnioOrPlus()) {
			if (Modelo.PRODUTOS.equals(modelo)) {
				if (this.isOrdenaPorValor) {
					return escreveRelatorioOrdenadoValor(saida, listaProdutosServicos, valorTotalDeTodosOsProdutos,
							totalValorDevolucao, totalVendido, totalBaseCalculoCurvaABC, listaFiliais,
							dataInicial, dataFinal, totalQuantidadeTotal, iPPT, listaIdProduto);
				} else {
					return escreveRelatorioOrdenadoQuantidade(saida, listaProdutosServicos, totalQuantidadeTotal,
							totalQuantidadeDevolucao, totalQuantidadeVendida, totalBaseCalculoCurvaABC, listaFiliais,
							dataInicial, dataFinal, valorTotalDeTodosOsProdutos, iPPT, listaIdProduto);
				}

			} else if (Modelo.GRUPO.equals(modelo)) {
				// With imprimirProdutos, items stay listed under each group. Without it, each
				// group becomes a single summary row.
				if (imprimirProdutos) {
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
					List<CurvaABCProdutosAuxRel> lista = agrupaPorGrupoDeProdutoSemProduto(listaProdutosServicos);
					classificaPorAgrupamento(lista);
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
					Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> mapaSubGruposGrupos = agrupaPorSubGrupoMaisGrupoDeProduto(
							listaProdutosServicos);
					mapaSubGruposGrupos = classificaPorAgrupamentoSubGrupoItens(mapaSubGruposGrupos);
					if (this.isOrdenaPorValor) {
						return escreveRelatorioPorSubGrupoMaisGrupoDeProduto(saida, listaFiliais, dataInicial, dataFinal,
								mapaSubGruposGrupos, iPPT, listaIdProduto);
					} else {
						return escreveRelatorioPorSubGrupoMaisGrupoDeProdutoOrdenadoQuantidade(saida, listaFiliais,
								dataInicial, dataFinal, mapaSubGruposGrupos, iPPT, listaIdProduto);
					}
				} else {
					Map<String, List<CurvaABCProdutosAuxRel>> mapaProdutos = agrupaPorSubGrupoMaisGrupoDeProdutoSemProduto(
							listaProdutosServicos);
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
					// This initial map is always replaced, because the model here is either
					// FAMILIAS or MARCAS.
					Map<String, List<CurvaABCProdutosAuxRel>> mapaProdutos = new ArrayMap<>();
					if (Modelo.FAMILIAS.equals(modelo)) {
						mapaProdutos = agrupaPorFamiliaProduto(listaProdutosServicos);
					} else if (Modelo.MARCAS.equals(modelo)) {
						mapaProdutos = agrupaPorMarcaProduto(listaProdutosServicos);
					}
					mapaProdutos = classificaPorAgrupamentoItens(mapaProdutos);
					if (this.isOrdenaPorValor) {
						return escreveRelatorioPorFamiliaMarcaProdutoOrdenadoValor(saida, listaFiliais, dataInicial,
								dataFinal, modelo, mapaProdutos, iPPT, listaIdProduto);
					} else {
						return escreveRelatorioPorFamiliaMarcaProdutoOrdenadoQuantidade(saida, listaFiliais, dataInicial,
								dataFinal, modelo, mapaProdutos, iPPT, listaIdProduto);
					}
				} else {
					// This initial list is always replaced by one of the two branches below.
					List<CurvaABCProdutosAuxRel> lista = new ArrayList<>();
					if (Modelo.FAMILIAS.equals(modelo)) {
						lista = agrupaPorFamiliaSemProduto(listaProdutosServicos);
					} else if (Modelo.MARCAS.equals(modelo)) {
						lista = agrupaPorMarcaSemProduto(listaProdutosServicos);
					}
					classificaPorAgrupamento(lista);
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
					Map<String, List<CurvaABCProdutosAuxRel>> mapaProdutos = agrupaPorSubGrupoDeProduto(
							listaProdutosServicos);
					mapaProdutos = classificaPorAgrupamentoItens(mapaProdutos);
					if (this.isOrdenaPorValor) {
						return escreveRelatorioPorSubGrupoDeProduto(saida, listaFiliais, dataInicial, dataFinal,
								mapaProdutos, iPPT, listaIdProduto);
					} else {
						return escreveRelatorioPorSubGrupoDeProdutoOrdenadoQuantidade(saida, listaFiliais, dataInicial,
								dataFinal, mapaProdutos, iPPT, listaIdProduto);
					}
				} else {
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
			// Same call as the PRODUTOS branch ordered by value, so changes to its arguments
			// should be made in both places.
			return escreveRelatorioOrdenadoValor(saida, listaProdutosServicos, valorTotalDeTodosOsProdutos,
					totalValorDevolucao, totalVendido, totalBaseCalculoCurvaABC, listaFiliais,
					dataInicial, dataFinal, totalQuantidadeTotal, iPPT, listaIdProduto);

		}

	}


}
