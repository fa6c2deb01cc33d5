/*
 * Builds a sales report for one branch, with sales grouped into configurable time-of-day shifts.
 * getRelatorio stores the hierarchy filters and loads up to four shifts from the caller's map. It
 * then runs one query and adds each row into a per-shift bucket, keyed by product code or by
 * product/service group, and renders the buckets through UViewer. Rows whose timestamp fits no
 * shift, or that have no timestamp, go to a lazily created catch-all shift numbered 5. Exchange
 * values collected while reading rows are subtracted from the grand total in two closing footer
 * rows.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoServico;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.NotaFiscalVariacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.servico.regranegocio.HierarquiaGrupoServicoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class VendasPorTurnoRelatorio extends AbstractRelatorio {

	/**
	 * Shifts built by carregaTurnos, numbered 1 to 4 by position, plus the catch-all shift once
	 * getTurnoOutros has appended it.
	 */
	private List<TurnoRelatorio> turnos;
	/**
	 * Catch-all shift numbered 5; stays null until a row matches no configured shift.
	 */
	private TurnoRelatorio turnoOutros;

	/**
	 * Cache of unit of measure per product id, filled only on the per-code path;
	 * buscarDadosVariacao reads it to choose how many decimals a variation quantity shows.
	 */
	private HashMap<Long, Unidademedida> mapUnidadeMedida;

	/**
	 * Exchange values loaded by TrocaPdvRN.carregaMapTroca while rows are read; their sum is
	 * subtracted from the grand total in the closing footers.
	 */
	private final HashMap<Long, BigDecimal> mapValorTrocaPDV = new HashMap<Long, BigDecimal>();
	private Long idHierarquiaProduto;
	private Long idHierarquiaGrupoServico;
	/**
	 * Looked up in getRelatorio before the query is built; when it stays null despite a non-zero
	 * id, buscarVendas filters by the group's children instead of by a code prefix.
	 */
	private HierarquiaGrupoProduto grupoProduto;

	private HierarquiaGrupoServico grupoServico;

	/**
	 * Entry point: opcao 0 groups by product code, any other value groups by product/service
	 * group. The hierarchy fields must be set before buscarVendas, because its conditions read
	 * them.
	 */
	public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, Filial filial,
			LocalDate dataInicial, LocalDate dataFinal, Produto produto,
			Long idHierarquiaProduto, Long idHierarquiaGrupoServico, int opcao,
			Map<String, String> mapTurnos)
			throws UnicoMensagemUsuarioException {
		this.idHierarquiaProduto = idHierarquiaProduto;
		this.idHierarquiaGrupoServico = idHierarquiaGrupoServico;
		// A null or zero id means no product-group filter, so grupoProduto keeps whatever value it
		// already had.
		if (!Util.longNullOuZero(idHierarquiaProduto)) {
			grupoProduto = HierarquiaGrupoProdutoRN.getInstance()
					.buscarPorId(idHierarquiaProduto);
		}
		if (!Util.longNullOuZero(idHierarquiaGrupoServico)) {
			grupoServico = HierarquiaGrupoServicoRN.getInstance()
					.buscarPorId(idHierarquiaGrupoServico);
		}

		// The query and the parameter header both take a list, so the single branch is wrapped in
		// one.
		final List<Filial> listaFilial = new ArrayList<Filial>();
		listaFilial.add(filial);
		carregaTurnos(mapTurnos);
		boolean porCodigo = opcao == 0;
		buscarVendas(listaFilial, dataInicial, dataFinal, produto, porCodigo);
		return geraRelatorio(saidaRelatorio, listaFilial, dataInicial,
				dataFinal, produto, porCodigo);
	}

	/**
	 * Renders every shift as a block of rows with a footer, then the exchange footers. Per-code
	 * mode has six columns with the code first; group mode has five.
	 */
	private Remessa geraRelatorio(SaidaRelatorio saidaRelatorio,
			List<Filial> listaFilial, LocalDate dataInicial, LocalDate dataFinal,
			Produto produto, boolean porCodigo)
			throws UnicoMensagemUsuarioException {
		UViewer uviewer = null;
		if (porCodigo) {
			uviewer = new UViewer(saidaRelatorio,
					ItemComboBox.IiIIiiiiiiIiiI(""), new int[] { 25, 70, 15, 15, 15, 15 });
		} else {
			uviewer = new UViewer(saidaRelatorio,
					NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), new int[] { 50, 30, 30, 30, 15 });
		}

		uviewer.inicioRelatorio();
		imprimirParametroFilias(uviewer, listaFilial);
		// The period parameter is written when either bound is present, so an open-ended range
		// still shows.
		if (dataInicial != null || dataFinal != null) {
			uviewer.escreveParametro(ItemComboBox.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicial, dataFinal));
		}

		if (produto != null) {
			uviewer.escreveParametro(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), produto.getCodigo());
		}
		
		imprimirParametroGrupoProduto(uviewer, idHierarquiaProduto);
		// The service-group parameter is printed from a fresh lookup, while the product group is
		// printed by imprimirParametroGrupoProduto.
		Hierarquia h = getHierarquia(TipoRegistroProduto.SERVICO, idHierarquiaGrupoServico);
		if (h != null) {
			uviewer.escreveParametro(ItemComboBox.IiIIiiiiiiIiiI(""), h.getNome());
		}

		uviewer.inicioTitulo();
		// The extra code title keeps the titles aligned with the code column written for each row
		// in per-code mode.
		if (porCodigo) {
			uviewer.escreveTitulo(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), false);
		}
		uviewer.escreveTitulo(
				porCodigo ? ItemComboBox.IiIIiiiiiiIiiI("")
						: NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				false);
		uviewer.escreveTitulo(ItemComboBox.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(ItemComboBox.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), true);
		uviewer.fimTitulo();
		BigDecimal somaGeral = BigDecimal.ZERO;
		// Sorting by numeroTurno puts shifts 1 to 4 first and the catch-all shift 5 last, whatever
		// order they were added in.
		Collections.sort(turnos, ( o1, o2)->  {
		     return Util.compararObjetos(o1.numeroTurno, o2.numeroTurno);
		});
		for (TurnoRelatorio turno : turnos) {
			uviewer.saltaLinha();
			// The catch-all shift prints a fixed label; other shifts print their raw start and end
			// text as typed in mapTurnos.
			uviewer.escreveTexto(turno.numeroTurno.intValue() == 5 ? ItemComboBox.IiIIiiiiiiIiiI("")
					: new StringBuilder().append(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")).append(turno.strHoraInicial)
							.append(ItemComboBox.IiIIiiiiiiIiiI("")).append(turno.strHoraFinal).toString());
			BigDecimal valorVenda = BigDecimal.ZERO;
			BigDecimal quantidade = BigDecimal.ZERO;
			BigDecimal media = BigDecimal.ZERO;
			int totalQuantidadeVenda = 0;
			List<VendasTurnoRelatorio> lista = new ArrayList<VendasTurnoRelatorio>(
					turno.vendas.values());
			// Rows are ordered by code in per-code mode and by group description otherwise,
			// matching the key buscaVendasTurno used.
			Collections.sort(lista, (o1, o2) -> {
				if (porCodigo) {
					return Util.compararObjetos(o1.codigoProdutoGrupo,
							o2.codigoProdutoGrupo);
				} else {
					return Util.compararObjetos(o1.descricaoProdutoGrupo,
							o2.descricaoProdutoGrupo);
				}
			});
			for (VendasTurnoRelatorio venda : lista) {
				uviewer.inicioLinha();
				if (porCodigo) {
					uviewer.escreveColuna(venda.codigoProdutoGrupo);
				}
				StringBuilder sb = new StringBuilder("");
				// Variation data only exists on the per-code path, so group mode never enters this
				// block.
				if (venda.getVariacoesItens().size() > 0) {
					sb.append(" ");
					List<VariacoesItens> variacoes = venda.getVariacoesItens()
							.values().stream().collect(Collectors.toList());
					// Descriptions and unit-based scaling must be filled before the sort and the
					// text are built, because both read them.
					buscarDadosVariacao(variacoes);
					Collections.sort(variacoes, Comparator
							.comparing(VariacoesItens::getVariacao));
					for (VariacoesItens variacoesItens : variacoes) {
						sb.append(variacoesItens.getDescricao()).append(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""))
								.append(variacoesItens.getQuantidade().toString())
								.append(ItemComboBox.IiIIiiiiiiIiiI(""));
					}
					// Rewrites the character just before the last one, which belongs to the
					// separator appended after the final variation.
					sb.replace(sb.length() - 2, sb.length() - 1, NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
				}
				uviewer.escreveColuna(new StringBuilder().append(venda.descricaoProdutoGrupo)
						.append(sb.toString()).toString());
				uviewer.escreveColuna(venda.valorVenda.setScale(2,
						RoundingMode.HALF_EVEN));
				// Per-code quantities already carry the row's own decimal places from
				// getQuantidade; group totals mix products, so they are forced to two decimals.
				if (porCodigo) {
					uviewer.escreveColuna(venda.quantidade);
				} else {
					uviewer.escreveColuna(venda.quantidade.setScale(2,
							RoundingMode.HALF_EVEN));
				}
				uviewer.escreveColuna(
						venda.getCV().setScale(2, RoundingMode.HALF_EVEN));
				uviewer.escreveColuna(venda.quantidadeVenda);
				uviewer.fimLinha();
				valorVenda = valorVenda.add(venda.valorVenda);
				quantidade = quantidade.add(venda.quantidade);
				totalQuantidadeVenda += venda.quantidadeVenda;
			}
			// The average is computed only when both totals are non-zero, which avoids dividing by
			// zero; otherwise it stays zero. For example, 150.00 over 12 units gives 12.50.
			if (!Util.bigDecimalNullOrZero(valorVenda)
					&& !Util.bigDecimalNullOrZero(quantidade)) {
				media = valorVenda.divide(quantidade, 2, RoundingMode.HALF_EVEN);
			}
			uviewer.inicioRodape();
			int indice = 1;
			// Indexes start at 1, and a blank first cell in per-code mode keeps the footer label
			// under the description column.
			if (porCodigo) {
				uviewer.escreveRodape(indice++, "");
			}
			uviewer.escreveRodape(indice++, ItemComboBox.IiIIiiiiiiIiiI(""));
			uviewer.escreveRodape(indice++,
					valorVenda.setScale(2, RoundingMode.HALF_EVEN));
			uviewer.escreveRodape(indice++, quantidade.setScale(2, RoundingMode.HALF_EVEN));
			uviewer.escreveRodape(indice++, media.setScale(2, RoundingMode.HALF_EVEN));
			uviewer.escreveRodape(indice, totalQuantidadeVenda);
			uviewer.fimRodape();
			// The grand total adds each shift's value after rounding to two decimals, so it
			// matches the sum of the printed footers.
			somaGeral = somaGeral
					.add(valorVenda.setScale(2, RoundingMode.HALF_EVEN));
		}

		// escreve valor total com troca
		escreveRodapeTrocaMercadoria(uviewer, somaGeral, porCodigo);

		uviewer.saltaLinha();
		uviewer.fimRelatorio();
		return uviewer.getRemessa();
	}

	/**
	 * Builds a single query over all sales of the given branches. Each date, product,
	 * product-group and service-group condition is added only when its filter is set.
	 */
	private void buscarVendas(List<Filial> listaFilial, LocalDate dataInicial,
			LocalDate dataFinal, Produto produto, boolean porCodigo) {
		USelect usql = new USelect(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL("", ItemComboBox.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ItemComboBox.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ItemComboBox.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ItemComboBox.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				new String[] { ItemComboBox.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(ItemComboBox.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				new String[] { ItemComboBox.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(ItemComboBox.IiIIiiiiiiIiiI(""), ""));
		usql.add(new ColunaSQL(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ItemComboBox.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				new String[] { ItemComboBox.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(ItemComboBox.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				new String[] { ItemComboBox.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI(""),
				new String[] { NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL("", ItemComboBox.IiIIiiiiiiIiiI(""),
				new String[] { NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(ItemComboBox.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				new String[] { ItemComboBox.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ItemComboBox.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI(""),
				new String[] { NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(ItemComboBox.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				new String[] { ItemComboBox.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia("", NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				new String[] { ItemComboBox.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(""));
		usql.add(new Referencia("", ItemComboBox.IiIIiiiiiiIiiI(""),
				new String[] { NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia("", NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				new String[] { ItemComboBox.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("") }));
		usql.add(new Condicao("",
				Operador.CONTIDO_EM, Util.formataArrayCodigo(listaFilial)));
		if (dataInicial != null) {
			usql.add(new Condicao(ItemComboBox.IiIIiiiiiiIiiI(""),
					Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			usql.add(new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
					Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		if (produto != null) {
			usql.add(new Condicao(ItemComboBox.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					produto.getId()));
		}
		// A group found by id is matched by code prefix, which also takes in its sub-groups. If it
		// is not found, its child hierarchies are listed instead, and if there are none no group
		// condition is added.
		if (!Util.longNullOuZero(idHierarquiaProduto)) {
			if (grupoProduto != null) {
				usql.add(new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
						Operador.COMECE_COM, grupoProduto.getCodigo()));
			} else {
				List<HierarquiaGrupoProduto> listaFilhos = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idHierarquiaProduto);
				if (!Util.listNullOrEmpty(listaFilhos)) {
					usql.add(new Condicao(ItemComboBox.IiIIiiiiiiIiiI(""),
							Operador.CONTIDO_EM, listaFilhos.toArray(new HierarquiaGrupoProduto[0])));
				}
			}
		}
		// Same approach for the service group, but the fallback compares the id directly instead
		// of listing children.
		if (!Util.longNullOuZero(idHierarquiaGrupoServico)) {
			if (grupoServico != null) {
				usql.add(new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
						Operador.COMECE_COM, grupoServico.getCodigo()));
			} else {
				usql.add(new Condicao(ItemComboBox.IiIIiiiiiiIiiI(""),
						Operador.IGUAL, idHierarquiaGrupoServico));
			}
		}
		executaSqlVendas(usql, porCodigo);
	}

	/**
	 * Walks the result rows once and adds each row into its shift bucket. Every row counts as one
	 * sale in its bucket.
	 */
	private void executaSqlVendas(USelect usql, boolean porCodigo) {
		Sql consulta = new Sql(usql);
		consulta.executaQuery();
		List<VariacoesItens> variacoes;
		while (consulta.next()) {
			// Rows with a non-zero value in this column have their exchange values merged into
			// mapValorTrocaPDV before the sale itself is added.
			if (!Util.longNullOuZero(consulta.getLong(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")))) {
				TrocaPdvRN.getInstance().carregaMapTroca(
						consulta.getLong(ItemComboBox.IiIIiiiiiiIiiI("")), mapValorTrocaPDV);
			}
			// A fresh list for each row, so variations never carry over from the previous row.
			variacoes = new ArrayList<VariacoesItens>();
			if (porCodigo) {
				// The unit is cached before variations are read, because buscarDadosVariacao later
				// reads this cache without checking it.
				gravaMapUnidadeMedida(consulta.getLong(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")));

				// A non-zero value here means the variations come from the operation item's text
				// field; otherwise they come from the invoice item's variation records.
				if (!Util.intNullOuZero(consulta.getInt(ItemComboBox.IiIIiiiiiiIiiI("")))) {
					buscarVariacoesItemOperacao(consulta.getLong(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")),
							consulta.getLong(ItemComboBox.IiIIiiiiiiIiiI("")), variacoes);
				} else {
					buscarVariacoesItemNotaFiscal(
							consulta.getLong(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")),
							consulta.getLong(ItemComboBox.IiIIiiiiiiIiiI("")), variacoes);
				}
			}
			// Service rows take their group from one column and product rows from another, so both
			// kinds share the same grouping in group mode.
			String grupoServicoProduto = consulta.getString(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")).equalsIgnoreCase(TipoRegistroProduto.SERVICO.getId()) ? 
					consulta.getString(ItemComboBox.IiIIiiiiiiIiiI("")) : consulta.getString(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
					
			somaVendasTurno(consulta.getDateTime(ItemComboBox.IiIIiiiiiiIiiI("")), consulta.getString(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")), 
							grupoServicoProduto
					, consulta.getString(ItemComboBox.IiIIiiiiiiIiiI("")),
					getQuantidade(consulta), consulta.getBigDecimal(""), porCodigo , variacoes);

		}
		consulta.close();

	}

	/**
	 * Parses the item's variation text into entries. Each entry must split into at least two
	 * parts: an integer variation order, then a decimal quantity. Malformed text throws from
	 * parseInt, BigDecimal or the array index.
	 */
	private void buscarVariacoesItemOperacao(Long idItem, Long idProduto,
			List<VariacoesItens> variacoes) {
		if (!Util.longNullOuZero(idItem) && !Util.longNullOuZero(idProduto)) {
			Item item = ItemRN.getInstance().buscarPorId(idItem);
			if (item != null) {
				String variacao = item.getVariacoes();

				if (!Util.stringNullOrEmpty(variacao)) {
					for (String s : Arrays.asList(variacao.split(""))) {
						VariacoesItens vi = new VariacoesItens();
						vi.setIdProduto(idProduto);
						String split[] = s.replace("", "").split(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
						vi.setVariacao(Integer.parseInt(split[0]));
						vi.addQuantidade(new BigDecimal(split[1]));
						variacoes.add(vi);
					}
				}
			}
		}
	}

	/**
	 * Builds one VariacoesItens per stored invoice variation record. A null or zero id on either
	 * argument leaves the list empty.
	 */
	private void buscarVariacoesItemNotaFiscal(Long idNotaFiscalItem, Long idProduto,
			List<VariacoesItens> variacoes) {
		if (!Util.longNullOuZero(idNotaFiscalItem) && !Util.longNullOuZero(idProduto)) {
			List<NotaFiscalVariacao> listaNotaFiscalVariacao = NotaFiscalVariacaoCommonRN.getInstance()
					.buscarListaPorIdNotaFiscalItem(new Long[] { idNotaFiscalItem });
			for (NotaFiscalVariacao variacaoItem : listaNotaFiscalVariacao) {
				VariacoesItens vi = new VariacoesItens();
				vi.setIdProduto(idProduto);
				vi.setVariacao(variacaoItem.getVariacao());
				vi.addQuantidade(variacaoItem.getQuantidade());
				variacoes.add(vi);
			}
		}
	}
	

	/**
	 * Rounds the row quantity to the decimal places given by another column of the same row. For
	 * example, 2.345 at scale 2 becomes 2.34 under HALF_EVEN.
	 */
	private BigDecimal getQuantidade(Sql consulta) {
		return consulta.getBigDecimal("")
				.setScale(consulta.getInt(ItemComboBox.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
	}

	/**
	 * Adds one row into its shift bucket: quantity, value and a sale count of one.
	 */
	private void somaVendasTurno(LocalDateTime data, String codigo,
			String grupoServicoProduto, String descricao, BigDecimal quantidade,
			BigDecimal valor, boolean porCodigo , List<VariacoesItens> variacoes) {
		VendasTurnoRelatorio vendas = buscaVendasTurno(buscaTurno(data), codigo, grupoServicoProduto,
				descricao, porCodigo);
		vendas.somaQuantidade(quantidade);
		vendas.somaValorVenda(valor);
		vendas.somaQuantidadeVenda();
		
		if (!Util.listNullOrEmpty(variacoes)) {
			for (VariacoesItens vi : variacoes) {
				// The key joins product id and variation order, so the same variation of the same
				// product merges even across different sales.
				String idVariacao = new StringBuilder().append(vi.getIdProduto().toString())
						.append(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")).append(vi.getVariacao().toString()).toString();
				
				HashMap<String, VariacoesItens> map = vendas.getVariacoesItens();
				VariacoesItens v = null;
				if ((v = map.get(idVariacao)) == null) {
					// The first occurrence stores the object itself; later ones only add their
					// quantity to it.
					map.put(idVariacao, vi);
				} else {
					v.addQuantidade(vi.getQuantidade());
				}
			}
		}
	}

	/**
	 * Returns the bucket for the grouping key, creating it on first use. In group mode the stored
	 * code is empty and the group text becomes the description.
	 */
	private VendasTurnoRelatorio buscaVendasTurno(TurnoRelatorio turno,
			String codigo, String grupoServicoProduto, String descricao,
			boolean porCodigo) {
		VendasTurnoRelatorio vendasTurno = null;
		final String codigoAux = porCodigo ? codigo : grupoServicoProduto;
		if ((vendasTurno = turno.vendas.get(codigoAux)) == null) {
			vendasTurno = new VendasTurnoRelatorio(porCodigo ? codigo : "",
					porCodigo ? descricao : grupoServicoProduto);
			turno.vendas.put(codigoAux, vendasTurno);
		}

		return vendasTurno;
	}

	/**
	 * Compares the time as a number made of the hour digits followed by the minute digits; for
	 * example, 14:35 gives 1435, which a 1200 to 1800 shift contains. Shift bounds are compared
	 * inclusively. The first matching shift in list order wins, and no match or a null time falls
	 * back to the catch-all shift.
	 */
	private TurnoRelatorio buscaTurno(LocalDateTime lt) {
		Integer horaMinuto;
		if (lt != null) {
			String minuto = new StringBuilder().append("").append(lt.getMinute()).toString();
			if (minuto.trim().length() == 1) {
				minuto = new StringBuilder().append("").append(minuto).toString();
			}
			horaMinuto = Integer.valueOf(new StringBuilder().append(lt.getHour()).append(minuto).toString());

			for (TurnoRelatorio turno : turnos) {
				// The catch-all shift has no bounds, so it is skipped here.
				if (turno.numeroTurno.intValue() != 5) {
					if ((horaMinuto.intValue() >= turno.horaInicial.intValue())
							&& (horaMinuto.intValue() <= turno.horaFinal.intValue())) {
						return turno;
					}
					// turno que atravessa a meia-noite
					if (turno.horaInicial.intValue() > turno.horaFinal.intValue()) {
						if ((horaMinuto
								.intValue() >= turno.horaInicial.intValue())
								&& (horaMinuto.intValue() < 2400)) {
							return turno;
						} else if ((horaMinuto
								.intValue() <= turno.horaFinal.intValue())
								&& (horaMinuto
										.intValue() >= 0)) {
							return turno;
						}
					}
				}
			}
		}
		return getTurnoOutros();
	}

	/**
	 * Rebuilds the shift list from four base keys, reading a start and an end entry for each key.
	 * A shift is created only when both entries give digits after Util.apenasNumeros, and it keeps
	 * position i + 1 as its number even when earlier keys are skipped.
	 */
	private void carregaTurnos(Map<String, String> mapTurnos) {
		turnos = new ArrayList<TurnoRelatorio>();
		turnoOutros = null;
		String[] chaves = new String[] { ItemComboBox.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				 ItemComboBox.IiIIiiiiiiIiiI(""),NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("") };
		for (int i = 0; i < chaves.length; i++) {
			String s = chaves[i];
			Integer horaInicial = null, horaFinal = null;
			TurnoRelatorio turno = null;
			String str = null;
			
			str =  Util.apenasNumeros(mapTurnos.getOrDefault(new StringBuilder().append(s).append(ItemComboBox.IiIIiiiiiiIiiI("")).toString(), ""))
					.trim();
			
			if (!str.trim().equals("")) {
				// Integer.valueOf throws if the cleaned text is not a valid integer.
				horaInicial = Integer.valueOf(str);
			}
			
			str = Util.apenasNumeros(mapTurnos.getOrDefault(new StringBuilder().append(s).append(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")).toString(), "")).trim();

			if (!str.trim().equals("")) {
				horaFinal = Integer.valueOf(str);
			}

			if (horaInicial != null && horaFinal != null) {
				turno = new TurnoRelatorio();
				turno.numeroTurno = i + 1;
				turno.horaInicial = horaInicial;
				turno.horaFinal = horaFinal;
				// The raw map text is kept separately, for display in the shift heading.
				turno.strHoraInicial = mapTurnos.getOrDefault(new StringBuilder().append(s)
						.append(ItemComboBox.IiIIiiiiiiIiiI("")).toString(), "");
				turno.strHoraFinal = mapTurnos.getOrDefault(new StringBuilder().append(s).append(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")).toString(), "");

				turnos.add(turno);
			}
		}
	}

	/**
	 * Created on first use and appended to turnos, so it appears in the report only when some row
	 * needed it.
	 */
	private TurnoRelatorio getTurnoOutros() {
		if (turnoOutros == null) {
			turnoOutros = new TurnoRelatorio();
			turnoOutros.numeroTurno = 5;
			turnos.add(turnoOutros);
		}
		return turnoOutros;
	}
	
	
	private HashMap<Long, Unidademedida> getMapUnidadeMedida() {
		if (mapUnidadeMedida == null) {
			mapUnidadeMedida = new HashMap<Long, Unidademedida>();
		}
		return mapUnidadeMedida;
	}

	/**
	 * Looks up the product and then its unit by the product's unit code, once per product id. A
	 * null unit is stored, but get returns null for it, so the lookup repeats for that product on
	 * the next row.
	 */
	private void gravaMapUnidadeMedida(Long idProduto) {
		HashMap<Long, Unidademedida> map = getMapUnidadeMedida();
		Unidademedida um = null;
		if ((um = map.get(idProduto)) == null) {
			Produto p = ProdutoCommonRN.getInstance().buscarPorId(idProduto);
			um = UnidademedidaRN.getInstance().buscarPorCodigo(p.getUnidadeMedida());
			map.put(idProduto, um);
		}
	}
	
	private void buscarDadosVariacao(List<VariacoesItens> variacoes) {
		if (!Util.listNullOrEmpty(variacoes)) {
			for (VariacoesItens vi : variacoes) {
				buscarDadosVariacao(vi);
			}
		}
	}
	
	/**
	 * Finds the variation by product id, variation type and order. When found, it rescales the
	 * quantity to the unit's decimal places and takes its description; when not found, the
	 * description is set to null.
	 */
	private void buscarDadosVariacao(VariacoesItens vi) {
		if (vi == null) {
			return;
		}
		
		Variacao v = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(vi.getIdProduto(),
				TipoVariacao.TIPO_VARIACAO.getId(), vi.getVariacao(), null, true);
		
		String descricao = null;
		if (v != null) {
			Unidademedida um = mapUnidadeMedida.get(vi.getIdProduto());
			vi.setQuantidade(vi.getQuantidade().setScale(um.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN));
			descricao = v.getDescricao();
		}
		
		vi.setDescricao(descricao);
	}
	
	/**
	 * Writes two footers only when exchanges exist: the negated exchange total, then the grand
	 * total minus exchanges. For example, a grand total of 1000.00 with exchanges of 30 and 20
	 * prints -50 and 950.00. Indexes match the shift footers, so the values sit under the
	 * sales-value column.
	 */
	private void escreveRodapeTrocaMercadoria(UViewer uviewer, BigDecimal valorGeral, boolean porCodigo) {
		if (!Util.mapNullOrEmpty(mapValorTrocaPDV)) {
			BigDecimal total = mapValorTrocaPDV.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add) ;
			
			int indice = 0;
			uviewer.inicioRodape();
			if (porCodigo) {
				indice++;
				uviewer.escreveRodape(indice, "");
			} 
			indice ++;
			
			uviewer.escreveRodape(indice++, ItemComboBox.IiIIiiiiiiIiiI(""));
			uviewer.escreveRodape(indice, total.negate());
			uviewer.fimRodape();
			
			indice = 0;
			uviewer.inicioRodape();
			if (porCodigo) {
				indice ++;
				uviewer.escreveRodape(indice, "");
			} 
			indice ++;
			
			uviewer.escreveRodape(indice++, NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
			uviewer.escreveRodape(indice, valorGeral.subtract(total));
			uviewer.fimRodape();
		}
	}
	
	/**
	 * Any type other than SERVICO is looked up as a product group.
	 */
	private Hierarquia getHierarquia(TipoRegistroProduto tipo, Long idHierarquia) {
		if (tipo == TipoRegistroProduto.SERVICO) {
			return HierarquiaGrupoServicoRN.getInstance().buscarPorId(idHierarquia);
		} else {
			return HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idHierarquia);
		}
	}
}
