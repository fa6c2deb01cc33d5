/*
 * Builds a sales report grouped by branch. getRelatorio stores the filter parameters in fields and
 * loads one header per sale from a query into the vendas map, keyed by a Long id. When items are
 * requested, a second query attaches item rows to sales already in that map. imprimirRelatorio
 * then sorts the sales by branch, date and document, and writes one row per sale, a footer per
 * branch, a grand total footer and, when present, per-tax totals. The printing methods read fields
 * that getRelatorio sets, so getRelatorio has to run first for a given report.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VendasPorFilialRelatorio extends AbstractRelatorio {
	/**
	 * Selected branches; both queries filter on their codes, and the parameter header lists them.
	 */
	private List<Filial> filiais;
	/**
	 * Lower date bound; when null, neither query adds a lower date condition.
	 */
	private LocalDate periodoInicial;
	/**
	 * Upper date bound; when null, neither query adds an upper date condition.
	 */
	private LocalDate periodoFinal;
	/**
	 * A value of 0 disables the filter; getRelatorio sets a positive value only when
	 * UnicoSistema.isGnioOrPlus() is true.
	 */
	private int numeroCOO;
	/**
	 * Chooses between plain sale rows and shaded sale rows each followed by an item table.
	 */
	private boolean imprimirItens;

	/**
	 * One entry per sale id; the first query row for an id wins, and item rows are attached only
	 * to ids already present here.
	 */
	private Map<Long, VendasPorFilialVenda> vendas;
	/**
	 * Each entry prints as one line: the key's toString, a separator, and the total with two
	 * decimals.
	 */
	private Map<Object, BigDecimal> totalTributacoes;

	/**
	 * Entry point; the order is reset, store, load headers, load items, print, because items can
	 * only be attached to sales the first query has already put into the map.
	 */
	public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> filiais, LocalDate periodoInicial,
			LocalDate periodoFinal, boolean imprimirItens, int numeroCOO) throws UnicoMensagemUsuarioException {

		// New maps on every call, so a second report on the same instance does not mix in sales or
		// tax totals from the previous one.
		vendas = new HashMap<Long, VendasPorFilialVenda>();
		totalTributacoes = new HashMap<Object, BigDecimal>();
		this.filiais = filiais;
		this.periodoInicial = periodoInicial;
		this.periodoFinal = periodoFinal;
		this.imprimirItens = imprimirItens;

		// Reset first so a COO filter from an earlier call cannot leak in; for example, a call
		// with 123 on a system where isGnioOrPlus() is false leaves 0 and no COO condition is
		// added.
		this.numeroCOO = 0;
		if (UnicoSistema.isGnioOrPlus() && numeroCOO > 0) {
			this.numeroCOO = numeroCOO;
		}

		// Headers are loaded only for VENDA and VENDA_MANUAL operations.
		getCuponsFiscais(vendas, new TipoOperacao[] { TipoOperacao.VENDA, TipoOperacao.VENDA_MANUAL });
		// Item rows are looked up by sale id in the map filled just above, so this call must stay
		// after getCuponsFiscais.
		if (imprimirItens)
			getItensCupom(vendas);

		return imprimirRelatorio(saidaRelatorio);
	}

	public Remessa imprimirRelatorio(SaidaRelatorio saidaRelatorio) throws UnicoMensagemUsuarioException {
		// The five widths match the five columns written for a sale row by escreveVenda with tipo
		// 1.
		UViewer viewer = getUViewer(saidaRelatorio, 7, 7, 10, 10, 10);
		viewer.inicioRelatorio();

		viewer.setFonte(new Font(Font.HELVETICA, 7f, Font.NORMAL));
		escreveParametros(viewer);
		viewer.inicioTitulo();
		viewer.escreveTitulo(decodificarCodigo(""), false);
		viewer.escreveTitulo(decodificarTexto(""), false);
		viewer.escreveTitulo(decodificarCodigo(""), false);
		viewer.escreveTitulo(decodificarTexto(""), true);
		viewer.escreveTitulo(decodificarCodigo(""), true);
		viewer.fimTitulo();

		// Totals are kept at two levels; the branch totalizer is zeroed at each branch change,
		// while the general one accumulates every sale.
		VendasPorFilialTotalizador totalizadotFilial = new VendasPorFilialTotalizador();
		VendasPorFilialTotalizador totalizadorGeral = new VendasPorFilialTotalizador();
		// Sorts a copy of the map values by branch, date and document; the control break below
		// depends on each branch's sales being contiguous.
		List<VendasPorFilialVenda> vendasOrdenadas = ordenarVendas(new ArrayList<>(getVendas().values()));
		// An empty value means no branch has been seen yet, so the first sale prints a branch
		// header but no footer.
		String ultimaFilial = "";
		for (VendasPorFilialVenda venda : vendasOrdenadas) {

			// vai quebrando por filial
			if (!venda.getFilial().equals(ultimaFilial) && !ultimaFilial.isEmpty()) {
				// The previous branch's footer is written before its totalizer is zeroed; swapping
				// these two steps would print zero totals.
				escreveRodape(viewer, decodificarTexto("") + ultimaFilial, totalizadotFilial);
				totalizadotFilial.zerarValores();
			}

			// Runs both on the first sale and on every branch change, printing the branch code and
			// name as a heading line.
			if (!venda.getFilial().equals(ultimaFilial)) {
				viewer.inicioLinha();
				viewer.escreveTexto(venda.getFilial() + decodificarCodigo("") + venda.getFilialNome());
				viewer.fimLinha();
				ultimaFilial = venda.getFilial();
			}

			// Sale rows always use tipo 1 here, so the blank-row branch of escreveVenda is not
			// reached from this loop.
			escreveVenda(viewer, venda, 1);
			totalizadotFilial.totalizarVenda(venda);
			// Each sale is added to both totalizers, so the grand total equals the sum of all
			// branch footers.
			totalizadorGeral.totalizarVenda(venda);

			// Items are printed directly under their sale, inside the same branch group.
			if (isImprimirItens())
				escreveItens(viewer, venda);
		}
		viewer.saltaLinha();
		// The loop closes a branch only when the next sale differs, so the last branch's footer is
		// written here; with no sales this footer is still written, with nothing appended to its
		// label.
		escreveRodape(viewer, decodificarTexto("") + ultimaFilial, totalizadotFilial);
		escreveRodape(viewer, decodificarCodigo(""), totalizadorGeral);

		// Tax totals come after the grand total and print nothing when the map is empty.
		escreveTributacoes(viewer);

		viewer.fimRelatorio();
		return viewer.getRemessa();
	}

	/**
	 * With tipo 1, writes date, formatted time, document, gross and net values, the last two with
	 * two decimals; any other tipo writes ten empty columns. When items are printed, the ComFundo
	 * variants are used so sale rows look different from the item rows below them.
	 */
	private void escreveVenda(UViewer viewer, VendasPorFilialVenda dados, int tipo) {

		viewer.inicioLinha();
		if (tipo == 1) {
			if (isImprimirItens()) {
				viewer.escreveColunaComFundo(dados.getData());
				// The time is formatted with a pattern string; the non-item branch below passes a
				// different call for the pattern.
				viewer.escreveColunaComFundo(Util.formataDataHora(dados.getHora(), decodificarTexto("")));
				viewer.escreveColunaComFundo(dados.getDocumento());
				viewer.escreveColunaComFundo(dados.getValorBruto(), 2);
				viewer.escreveColunaComFundo(dados.getValorLiquido(), 2);
			} else {
				viewer.escreveColuna(dados.getData());
				viewer.escreveColuna(Util.formataDataHora(dados.getHora(), decodificarCodigo("")));
				viewer.escreveColuna(dados.getDocumento());
				viewer.escreveColuna(dados.getValorBruto(), 2);
				viewer.escreveColuna(dados.getValorLiquido(), 2);
			}
		} else {
			if (isImprimirItens()) {
				viewer.escreveColunaComFundo("");
				viewer.escreveColunaComFundo("");
				viewer.escreveColunaComFundo("");
				viewer.escreveColunaComFundo("");
				viewer.escreveColunaComFundo("");
				viewer.escreveColunaComFundo("");
				viewer.escreveColunaComFundo("");
				viewer.escreveColunaComFundo("");
				viewer.escreveColunaComFundo("");
				viewer.escreveColunaComFundo("");
			} else {
				viewer.escreveColuna("");
				viewer.escreveColuna("");
				viewer.escreveColuna("");
				viewer.escreveColuna("");
				viewer.escreveColuna("");
				viewer.escreveColuna("");
				viewer.escreveColuna("");
				viewer.escreveColuna("");
				viewer.escreveColuna("");
				viewer.escreveColuna("");
			}
		}
		viewer.fimLinha();

	}

	/**
	 * Footer columns 4 and 5 line up with the gross and net columns of the sale rows; column 1 is
	 * written empty and column 2 is not written.
	 */
	private void escreveRodape(UViewer viewer, String texto, VendasPorFilialTotalizador totalizador) {
		viewer.inicioRodape();
		viewer.escreveRodape(1, "");
		viewer.escreveRodape(3, texto);
		viewer.escreveRodape(4, totalizador.getValorBruto(), 2);
		viewer.escreveRodape(5, totalizador.getValorLiquido(), 2);
		viewer.fimRodape();
	}

	/**
	 * Writes the selected branches, then the period built from both dates, then one more parameter
	 * with an empty value.
	 */
	public void escreveParametros(UViewer viewer) {
		imprimirParametroFilias(viewer, filiais);
		viewer.escreveParametro(decodificarTexto(""),
				getDataPeriodo(periodoInicial, periodoFinal));
		viewer.escreveParametro(decodificarCodigo(""), "");
	}

	public void escreveTributacoes(UViewer viewer) {

		// Skipped entirely when the map is null or empty, so no heading is printed without at
		// least one entry.
		if (!Util.mapNullOrEmpty(totalTributacoes)) {
			// Two-decimal mask from Util, so a total of 12.5 prints with two fractional digits.
			DecimalFormat df = new DecimalFormat(Util.getMascaraQuantidade(2));

			viewer.saltaLinha();

			viewer.inicioLinha();
			viewer.escreveTexto(decodificarTexto(""));
			viewer.fimLinha();

			// HashMap iteration, so the order of the tax lines is not defined.
			for (Map.Entry<Object, BigDecimal> e : totalTributacoes.entrySet()) {

				BigDecimal total = e.getValue();

				viewer.inicioLinha();
				viewer.escreveTexto(e.getKey().toString() + decodificarCodigo("") + df.format(total));
				viewer.fimLinha();
			}

		}
	}

	/**
	 * Opens a nested level with eight columns for the sale's items, writes eight titles (the last
	 * three blank), one row per item, and an optional footer, then closes the level and skips a
	 * line.
	 */
	public void escreveItens(UViewer viewer, VendasPorFilialVenda venda) {
		int[] larguras = { 10, 30, 5, 10, 10, 10, 10, 10 };

		viewer.inicioNivel(larguras);
		viewer.inicioLinha();
		viewer.escreveTitulo(decodificarTexto(""), false);
		viewer.escreveTitulo(decodificarCodigo(""), false);
		viewer.escreveTitulo(decodificarTexto(""), false);
		viewer.escreveTitulo(decodificarCodigo(""), true);
		viewer.escreveTitulo(decodificarTexto(""), true);
		viewer.escreveTitulo("", true);
		viewer.escreveTitulo("", true);
		viewer.escreveTitulo("", true);
		viewer.fimLinha();

		// Running sums for the item footer; every item value is added without a null check, so a
		// null amount from the item would raise an exception.
		BigDecimal quantidade = BigDecimal.ZERO;
		BigDecimal acrescimo = BigDecimal.ZERO;
		BigDecimal desconto = BigDecimal.ZERO;
		BigDecimal liquido = BigDecimal.ZERO;

		// Items come from getItensOrdenado, so their print order is set by the sale object and not
		// by query order.
		for (VendasPorECFItemVenda item : venda.getItensOrdenado()) {
			viewer.inicioLinha();
			viewer.escreveColuna(item.getCodigoProduto());
			viewer.escreveColuna(item.getNomeProduto());
			viewer.escreveColuna(item.getUnidadeMedida());
			viewer.escreveColuna(item.getQuantidade());
			viewer.escreveColuna(item.getPrecoUnitario());
			viewer.escreveColuna(item.getValorDesconto());
			viewer.escreveColuna(item.getValorAcrescimo());
			viewer.escreveColuna(item.getValorLiquido());
			viewer.fimLinha();

			// For example, items with quantities 2 and 3 and net values 10.00 and 15.00 produce 5
			// and 25.00 in the footer.
			quantidade = quantidade.add(item.getQuantidade());
			acrescimo = acrescimo.add(item.getValorAcrescimo());
			desconto = desconto.add(item.getValorDesconto());
			liquido = liquido.add(item.getValorLiquido());
		}
		// The item footer is written only on systems where isGnioOrPlus() is true; the sums are
		// computed either way.
		if (UnicoSistema.isGnioOrPlus()) {
			viewer.inicioRodape();
			viewer.escreveRodape(1, "");
			viewer.escreveRodape(2, decodificarCodigo(""));
			// Footer columns 4, 6, 7 and 8 match the quantity, discount, surcharge and net columns
			// of the item rows.
			viewer.escreveRodape(4, quantidade);
			viewer.escreveRodape(6, desconto);
			viewer.escreveRodape(7, acrescimo);
			viewer.escreveRodape(8, liquido);
			viewer.fimRodape();
		}

		viewer.fimNivel();

		viewer.saltaLinha();
	}

	/**
	 * Runs one query that joins the sale tables, adds two correlated subtotal subqueries, and
	 * filters by operation type, branches, authorized status, period, a flag equal to NAO and an
	 * optional COO. Each first row per sale id becomes a VendasPorFilialVenda in vendasMapa.
	 */
	private void getCuponsFiscais(Map<Long, VendasPorFilialVenda> vendasMapa, TipoOperacao[] operacoes) {
		// First correlated subquery: sums one column over rows that match the outer row, have a
		// flag equal to NAO, and have kit type SEM_KIT or KIT_COMPONENTE.
		USelect subTTSelect = new USelect(decodificarTexto(""), decodificarCodigo(""));
		subTTSelect.add(new ColunaSQL(Funcao.SUM, decodificarTexto(""), decodificarCodigo(""), new Object[0]));
		subTTSelect.add(new Referencia(decodificarTexto("")));
		subTTSelect.add(new Referencia(decodificarCodigo("")));
		subTTSelect.add(new Referencia(decodificarTexto(""), decodificarCodigo("")));
		// IGUAL_REFERENCIA_EXTERNA ties the subquery to the current outer row, so the sum is
		// computed per sale rather than over the whole table.
		subTTSelect.add(new Condicao(decodificarTexto(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		subTTSelect.add(new Condicao(decodificarCodigo(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		subTTSelect.add(new Condicao(decodificarTexto(""), Operador.CONTIDO_EM,
				new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));

		// Second correlated subquery with the same structure and filters, summing a different
		// column.
		USelect subIISelect = new USelect(decodificarCodigo(""), decodificarTexto(""));
		subIISelect.add(new ColunaSQL(Funcao.SUM, decodificarCodigo(""), decodificarTexto(""), new Object[0]));
		subIISelect.add(new Referencia(decodificarCodigo("")));
		subIISelect.add(new Referencia(decodificarTexto("")));
		subIISelect.add(new Referencia(decodificarCodigo(""), decodificarTexto("")));
		subIISelect.add(new Condicao(decodificarCodigo(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		subIISelect.add(new Condicao(decodificarTexto(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		subIISelect.add(new Condicao(decodificarCodigo(""), Operador.CONTIDO_EM,
				new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));

		USelect sqlSelect = new USelect(decodificarTexto(""));
		sqlSelect.add(new ColunaSQL(decodificarCodigo("")));
		sqlSelect.add(new ColunaSQL(decodificarTexto("")));
		// Most joins are RIGHT_JOIN, so the join direction decides which side may yield rows
		// without a match.
		sqlSelect.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN, new String[] { decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN, new String[] { decodificarTexto("") }));
		sqlSelect.add(new ColunaSQL(decodificarCodigo(""), decodificarTexto(""), EnumJoin.RIGHT_JOIN,
				new String[] { decodificarCodigo(""), decodificarTexto("") }));
		sqlSelect.add(new ColunaSQL(decodificarCodigo(""), decodificarTexto(""), EnumJoin.RIGHT_JOIN,
				new String[] { decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN, new String[] { decodificarTexto("") }));
		sqlSelect.add(new ColunaSQL(decodificarCodigo(""), decodificarTexto(""), EnumJoin.RIGHT_JOIN,
				new String[] { decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL(decodificarTexto(""), decodificarCodigo(""), EnumJoin.RIGHT_JOIN,
				new String[] { decodificarTexto("") }));

		sqlSelect.add(new ColunaSQL(decodificarCodigo(""), decodificarTexto(""), EnumJoin.RIGHT_JOIN,
				new String[] { decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL(decodificarTexto(""), decodificarCodigo(""), EnumJoin.RIGHT_JOIN,
				new String[] { decodificarTexto("") }));
		sqlSelect.add(new ColunaSQL(decodificarCodigo(""), decodificarTexto(""), EnumJoin.RIGHT_JOIN,
				new String[] { decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL(decodificarTexto(""), decodificarCodigo(""), EnumJoin.RIGHT_JOIN,
				new String[] { decodificarTexto("") }));
		sqlSelect.add(new ColunaSQL(decodificarCodigo(""), decodificarTexto(""), EnumJoin.RIGHT_JOIN,
				new String[] { decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL(decodificarTexto(""), decodificarCodigo(""), EnumJoin.RIGHT_JOIN,
				new String[] { decodificarTexto("") }));
		sqlSelect.add(new ColunaSQL(decodificarCodigo(""), decodificarTexto(""), EnumJoin.RIGHT_JOIN,
				new String[] { decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL(decodificarTexto(""), decodificarCodigo(""), EnumJoin.RIGHT_JOIN,
				new String[] { decodificarTexto("") }));

		sqlSelect.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN, new String[] { decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL(decodificarTexto(""), decodificarCodigo(""),
				new String[] { decodificarTexto(""), decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL(decodificarTexto(""), decodificarCodigo(""),
				new String[] { decodificarTexto(""), decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL(decodificarTexto(""), decodificarCodigo(""),
				new String[] { decodificarTexto(""), decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL(decodificarTexto(""), decodificarCodigo(""), decodificarTexto("")));
		// Both subqueries become result columns, one value per outer row.
		sqlSelect.add(new ColunaSQL(subTTSelect));
		sqlSelect.add(new ColunaSQL(subIISelect));
		sqlSelect.add(new Referencia(decodificarCodigo(""), decodificarTexto(""), EnumJoin.RIGHT_JOIN,
				decodificarCodigo("")));
		sqlSelect.add(new Referencia(decodificarTexto(""), decodificarCodigo(""), EnumJoin.RIGHT_JOIN,
				decodificarTexto("")));
		sqlSelect.add(new Referencia(new Coalesce(decodificarCodigo(""), ""), decodificarTexto(""),
				EnumJoin.RIGHT_JOIN, decodificarCodigo("")));

		// Limits rows to the operation types passed in, here VENDA and VENDA_MANUAL.
		sqlSelect.add(new Condicao(decodificarTexto(""), Operador.CONTIDO_EM, Arrays.asList(operacoes)));
		// Branch filter built from the codes of the selected branches.
		sqlSelect.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(this.filiais)));
		// Keeps only statuses that StatusNfce lists as authorized for reports.
		sqlSelect.add(new Condicao(decodificarCodigo(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));

		if (periodoInicial != null)
			sqlSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, periodoInicial));
		if (periodoFinal != null)
			sqlSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, periodoFinal));

		sqlSelect.add(new Condicao(decodificarTexto(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// numeroCOO is positive only when getRelatorio accepted it, so this condition is added
		// only on isGnioOrPlus() systems.
		if (numeroCOO > 0)
			sqlSelect.add(new Condicao(decodificarCodigo(""), Operador.IGUAL, numeroCOO));

		Sql sql = new Sql(sqlSelect);
		sql.executaQuery();

		while (sql.next()) {
			// A value of 1 marks the row as a fiscal coupon, which decides both the skip test and
			// how the document number is built.
			boolean cupomFiscal = (sql.getInt(decodificarTexto("")) == 1);
			int tipoOperacao = sql.getInt(decodificarCodigo(""));
			Long idCupom = sql.getLong("");
			LocalDateTime hora = sql.getDateTime(decodificarTexto(""));

			// A fiscal coupon row with a negative operation type is skipped; a non-fiscal row with
			// a negative type is still kept.
			if (tipoOperacao < 0 && cupomFiscal) {
				continue;
			}

			// Joins can return several rows per sale; only the first creates the entry, and later
			// rows for the same id are ignored.
			VendasPorFilialVenda venda = vendasMapa.get(idCupom);
			if (venda == null) {
				venda = new VendasPorFilialVenda();
				venda.setTipo(tipoOperacao);
				venda.setFilial(sql.getString(""));
				venda.setFilialNome(sql.getString(decodificarCodigo("")));
				venda.setData(sql.getDate(""));
				venda.setHora(hora);
				// Fiscal coupons get a document made of two string columns joined together; other
				// sales use one integer column as text.
				if (cupomFiscal)
					venda.setDocumento(sql.getString(decodificarTexto("")) + ""
							+ sql.getString(decodificarCodigo("")));
				else
					venda.setDocumento(String.valueOf(sql.getInt(decodificarTexto(""))));
				venda.setValorBruto(sql.getBigDecimal(decodificarCodigo("")));
				venda.setValorLiquido(sql.getBigDecimal(decodificarTexto("")));

				vendasMapa.put(idCupom, venda);

			}
		}
		// Closed after the loop, so an exception while reading rows leaves this Sql open.
		sql.close();

	}

	/**
	 * Loads item rows and attaches each one to its sale in vendasMapa; rows whose sale id is not
	 * in the map are dropped.
	 */
	private void getItensCupom(Map<Long, VendasPorFilialVenda> vendasMapa) {
		USelect sqlSelect = new USelect(decodificarCodigo(""));
		sqlSelect.add(new ColunaSQL("", decodificarTexto(""), new String[] { decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL(decodificarTexto(""), decodificarCodigo(""), new String[] { decodificarTexto("") }));
		sqlSelect.add(new ColunaSQL("", decodificarCodigo("")));
		sqlSelect.add(new ColunaSQL(decodificarTexto("")));
		sqlSelect.add(new ColunaSQL(decodificarCodigo(""), decodificarTexto("")));
		sqlSelect.add(new ColunaSQL(""));
		sqlSelect.add(new ColunaSQL(decodificarCodigo(""), decodificarTexto("")));
		sqlSelect.add(new ColunaSQL(decodificarCodigo("")));
		sqlSelect.add(new ColunaSQL(decodificarTexto("")));
		sqlSelect.add(new ColunaSQL(decodificarCodigo("")));
		sqlSelect.add(new ColunaSQL(decodificarTexto("")));
		sqlSelect.add(new ColunaSQL(decodificarCodigo("")));
		sqlSelect.add(new ColunaSQL(decodificarTexto("")));
		sqlSelect.add(new ColunaSQL(decodificarCodigo("")));
		sqlSelect.add(new ColunaSQL(decodificarTexto("")));
		sqlSelect.add(new ColunaSQL(decodificarCodigo("")));
		sqlSelect.add(new ColunaSQL(decodificarTexto(""), decodificarCodigo("")));
		sqlSelect.add(new ColunaSQL(decodificarTexto("")));

		sqlSelect.add(new ColunaSQL(decodificarCodigo(""), decodificarTexto(""), new String[] { decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL(decodificarTexto(""), decodificarCodigo(""), new String[] { decodificarTexto("") }));
		sqlSelect.add(new ColunaSQL("", decodificarCodigo(""),
				new String[] { decodificarTexto(""), decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL(decodificarTexto(""), decodificarCodigo(""),
				new String[] { decodificarTexto(""), decodificarCodigo("") }));
		sqlSelect.add(new ColunaSQL("", "", new String[] { decodificarTexto("") }));

		sqlSelect.add(new Referencia(decodificarCodigo(""), decodificarTexto(""), new String[] { decodificarCodigo("") }));
		sqlSelect.add(new Referencia(decodificarTexto(""), decodificarCodigo(""), new String[] { decodificarTexto("") }));
		sqlSelect.add(new Referencia("", "", new String[] { decodificarCodigo("") }));
		sqlSelect.add(new Referencia(decodificarTexto(""), decodificarCodigo(""), decodificarTexto("")));
		sqlSelect.add(new Referencia(decodificarCodigo(""), decodificarTexto("")));
		sqlSelect.add(new Referencia(decodificarCodigo(""), decodificarTexto("")));

		// Also allows VENDA_NAO_CONCLUIDA, but those items appear only if their id matches a sale
		// loaded by the header query, which asked for VENDA and VENDA_MANUAL only.
		sqlSelect.add(new Condicao(decodificarCodigo(""), Operador.CONTIDO_EM, new Integer[] {
				TipoOperacao.VENDA_NAO_CONCLUIDA.getId(), TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId() }));
		// The same kit filter as the subtotal subqueries, so item rows and header subtotals
		// consider the same kit types.
		sqlSelect.add(new Condicao(decodificarTexto(""), Operador.CONTIDO_EM,
				new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));
		sqlSelect.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(this.filiais)));

		if (periodoInicial != null)
			sqlSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, periodoInicial));
		if (periodoFinal != null)
			sqlSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, periodoFinal));
		// Uses the same COO and period conditions as the header query, so both queries cover the
		// same sales.
		if (numeroCOO > 0)
			sqlSelect.add(new Condicao(decodificarCodigo(""), Operador.IGUAL, numeroCOO));

		sqlSelect.add(new Condicao(decodificarTexto(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		sqlSelect.add(new Condicao(decodificarCodigo(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

		Sql sql = new Sql(sqlSelect);
		sql.executaQuery();
		while (sql.next()) {
			// Sale lookup by id; a null result means the header query skipped or never returned
			// that sale.
			VendasPorFilialVenda venda = vendasMapa.get(sql.getLong(decodificarTexto("")));

			if (venda != null) {
				VendasPorECFItemVenda item = new VendasPorECFItemVenda();
				item.setContador(sql.getInt(decodificarCodigo("")));
				item.setCodigoProduto(sql.getString(decodificarTexto("")));
				// Takes one column when a tested column is non-empty, otherwise another; getString
				// must not return null here, or isEmpty throws.
				item.setNomeProduto(
						!sql.getString(decodificarCodigo("")).isEmpty() ? sql.getString(decodificarTexto(""))
								: sql.getString(decodificarCodigo("")));
				item.setUnidadeMedida(Util.getUnidadeMedidaEmbalagem(sql.getString(decodificarTexto("")),
						sql.getBigDecimal(decodificarCodigo("")), sql.getInt(decodificarTexto(""))));

				String tributacao = sql.getString(decodificarCodigo(""));
				item.setTributacao(tributacao);

				// Price and quantity are rescaled to a scale read from the same row using
				// HALF_EVEN; for example, 1.125 at scale 2 becomes 1.12 and 1.135 becomes 1.14.
				item.setPrecoUnitario(sql.getBigDecimal(decodificarTexto(""))
						.setScale(sql.getInt(decodificarCodigo("")), RoundingMode.HALF_EVEN));
				item.setQuantidade(sql.getBigDecimal("")
						.setScale(sql.getInt(decodificarTexto("")), RoundingMode.HALF_EVEN));

				item.setValorLiquido(sql.getBigDecimal(decodificarCodigo("")));
				item.setValorBruto(sql.getBigDecimal(decodificarTexto("")));
				item.setCancelado(sql.getInt(decodificarCodigo("")));

				// The discount is the sum of three columns and the surcharge the sum of two; a
				// null in any of them throws when add is called.
				BigDecimal valorDesconto = sql.getBigDecimal(decodificarTexto(""))
						.add(sql.getBigDecimal(decodificarCodigo("")))
						.add(sql.getBigDecimal(decodificarTexto("")));
				BigDecimal valorAcrescimo = sql.getBigDecimal(decodificarCodigo(""))
						.add(sql.getBigDecimal(decodificarTexto("")));
				item.setValorDesconto(valorDesconto);
				item.setValorAcrescimo(valorAcrescimo);

				// Items are appended in query order; escreveItens reads them back through
				// getItensOrdenado.
				venda.addItem(item);

			}
		}
		sql.close();

	}

	/**
	 * Sorts the given list in place and returns the same list, comparing branch, then date, then
	 * document through Util.compararObjetos.
	 */
	public List<VendasPorFilialVenda> ordenarVendas(List<VendasPorFilialVenda> vendas) {
		Collections.sort(vendas, new Comparator<VendasPorFilialVenda>() {
			// The two arrays are allocated once per comparator and refilled on every compare call
			// instead of being created per comparison.
			Comparable<?>[] valores1 = new Comparable<?>[3];
			Comparable<?>[] valores2 = new Comparable<?>[3];

			@Override
			public int compare(VendasPorFilialVenda g1, VendasPorFilialVenda g2) {
				valores1[0] = g1.getFilial();
				valores1[1] = g1.getData();
				valores1[2] = g1.getDocumento();
				valores2[0] = g2.getFilial();
				valores2[1] = g2.getData();
				valores2[2] = g2.getDocumento();
				return Util.compararObjetos(valores1, valores2);
			}
		});
		return vendas;
	}

	/**
	 * The widths are passed through unchanged; imprimirRelatorio supplies five.
	 */
	public UViewer getUViewer(SaidaRelatorio saidaRelatorio, int... larguras) {
		return new UViewer(saidaRelatorio, decodificarCodigo(""), larguras);
	}

	public boolean isImprimirItens() {
		return imprimirItens;
	}

	/**
	 * Returns the field itself, so callers see, and can change, the same map the report prints
	 * from.
	 */
	public Map<Long, VendasPorFilialVenda> getVendas() {
		return vendas;
	}

	// Decifra os textos protegidos usados no relatório
	private static String decodificarCodigo(String valor) {
		// Returns whatever the static helper on PromocaoProdutoItemMercadoLivreRetorno returns for
		// the given value.
		return PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(valor);
	}

	// Decifra os textos protegidos usados no relatório
	private static String decodificarTexto(String valor) {
		// Same as decodificarCodigo, but delegates to the helper on
		// ConversorLimiteCreditoFormaPgmto.
		return ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(valor);
	}
}
