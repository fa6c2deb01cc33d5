/*
 * Builds a sales report per point-of-sale terminal from two queries and prints it through a
 * UViewer. getRelatorio stores the filters in fields and fills the vendas map (sale id to record)
 * from the sale and payment query. When items are requested it attaches item lines to those
 * records, then passes this object to one of three grouping printers. The escreve* methods read
 * the shared state: filters for the header, agrupamentoFinalizadores and qtdVendas for the payment
 * summary, and totalTributacoes, which escreveItens fills as it prints. vendas and
 * totalTributacoes are replaced on each getRelatorio call, while agrupamentoFinalizadores,
 * qtdVendas and the vale-gas product cache keep accumulating on the same instance.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.TurnoUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalizadorEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacaoRelatorioVendaPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Report state lives in instance fields set by getRelatorio and read by the escreve* methods, so
 * one instance serves one report at a time; getDataPeriodo, used in the header, is inherited from
 * AbstractRelatorio.
 */
public class VendasPorECFRelatorio extends AbstractRelatorio {

	/**
	 * Branches to report on: all their codes feed the IN conditions of both queries, and the first
	 * element supplies the turn settings, so getRelatorio needs a non-empty list.
	 */
	private List<Filial> filiais;

	/**
	 * Plain date bounds, applied in both queries only when the turn filter did not supply a
	 * datetime bound for the same side.
	 */
	private LocalDate periodoInicial;
	private LocalDate periodoFinal;

	/**
	 * Time-of-day window of the first turn; when present it takes precedence over horaInicialBase
	 * and horaFinalBase when rows are dropped by hour.
	 */
	private LocalTime horaInicialFiltroTurno;
	private LocalTime horaFinalFiltroTurno;

	/**
	 * Datetime bounds of the first and last turn, which replace periodoInicial and periodoFinal as
	 * query conditions whenever TurnoUtil returns a turn filter.
	 */
	private LocalDateTime periodoTurnoInicial;
	private LocalDateTime periodoTurnoFinal;
	/**
	 * Time-of-day window of the last turn; a sale outside the main hour window is still kept when
	 * its time falls inside this one.
	 */
	private LocalTime horaTurnoInicial;
	private LocalTime horaTurnoFinal;

	/**
	 * Hour limits as text, parsed for each row with DataHoraFactory and used only when the
	 * matching turn hour is null.
	 */
	private String horaInicialBase;
	private String horaFinalBase;

	/**
	 * Payment-method filter loaded from its id; its code narrows the sales query and its name is
	 * printed in the header.
	 */
	private Finalizador finalizadorFiltro;

	/**
	 * Set only under isGnioOrPlus and only when the client lookup succeeds; null means no client
	 * condition.
	 */
	private String codigoCliente;
	/**
	 * Turn numbers, printed as a range in the header only when both are positive.
	 */
	private int turnoInicial;
	private int turnoFinal;

	/**
	 * Zero or negative means every terminal; a positive value adds an equality condition in both
	 * queries and a header line.
	 */
	private int numeroECFFiltro;
	/**
	 * 0 and the empty string mean no filter; getCuponsFiscais applies them as direct conditions,
	 * while getItensCupom passes them into the NFC-e subgroup of addCondicoesTipoOperacao.
	 */
	private int numeroCOO;
	private String numeroNFCe;

	/**
	 * When true, item rows come from getItensCupom; when false, getCuponsFiscais runs a per-row
	 * query to collect seller names and DAV numbers instead.
	 */
	private boolean imprimirItens;
	/**
	 * When false, both queries get conditions that keep only rows whose cancellation flags equal
	 * EnumSimNao.NAO.
	 */
	private boolean imprimirCancelados;
	private boolean imprimirNumeroDav;
	private int tipoOperacao;

	/**
	 * Sale records keyed by the sale id from the first query; several rows can share an id (one
	 * per payment), so the map keeps a single record per sale.
	 */
	private Map<Long, VendasPorECFVenda> vendas;
	/**
	 * Net item value per tax code, summed by escreveItens and printed by escreveTributacoes; it
	 * stays empty unless items were printed first.
	 */
	private Map<String, BigDecimal> totalTributacoes;
	/**
	 * Payment summary keyed by payment description; the TreeMap makes
	 * escreveAgrupamentoFinalizadores print the lines in key order.
	 */
	private final TreeMap<String, AgrupamentoFinalizador> agrupamentoFinalizadores = new TreeMap<>();
	private Usuario usuario;

	/**
	 * Running total for one payment description: the summed payment value and how many sales used
	 * it.
	 */
	static class AgrupamentoFinalizador {

		/**
		 * Both start at zero, so the first accumulation needs no null check.
		 */
		private BigDecimal valor = BigDecimal.ZERO;
		private Long qtd = 0L;

		public BigDecimal getValor() {
			return valor;
		}

		public void setValor(BigDecimal valor) {
			this.valor = valor;
		}

		public Long getQtd() {
			return qtd;
		}

		public void setQtd(Long qtd) {
			this.qtd = qtd;
		}
	}

	/**
	 * Incremented once for each new sale id in getCuponsFiscais, canceled sales included, and
	 * printed as the total row of the payment summary.
	 */
	private Long qtdVendas = 0L;

	/**
	 * Resolved from tipoOperacao through EnumUtils.getPorId with TODAS passed as the fallback; it
	 * decides which operation types addCondicoesTipoOperacao accepts.
	 */
	private TipoOperacaoRelatorioVendaPdv tipoOperacaoRel;

	/**
	 * Cache of vale-gas products by code, so each product and its unit and NCM lookups load once
	 * per instance.
	 */
	private Map<String, Produto> mapProdutoValeGas = new HashMap<>();

	/**
	 * Runs the whole report: copies the filters into fields, resolves ids into entities, derives
	 * turn bounds, loads sales and optionally items, and returns whatever the chosen grouping
	 * printer produces. agrupaEcf takes precedence over agrupaCliente, and when neither is set the
	 * sales are grouped by user. filiais must hold at least one branch because its first element
	 * is read for the turn filter.
	 */
	public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> filiais, Long finalizadorId,
			LocalDate periodoInicial, LocalDate periodoFinal, String horaInicialBase, String horaFinalBase,
			boolean imprimirItens, boolean imprimirCancelados, int numeroECF,
			int numeroCOO, String numeroNFCe, Long clienteId, boolean agrupaEcf, boolean agrupaCliente,
			boolean imprimirResumo, boolean imprimirNumeroDav, int turnoInicial,
			int turnoFinal, int tipoOperacao, Long usuarioId) throws UnicoMensagemUsuarioException {

		// New maps on each call so sales and tax totals from an earlier run on this instance do
		// not leak into this one.
		this.vendas = new HashMap<>();
		this.totalTributacoes = new HashMap<>();
		this.filiais = filiais;
		this.finalizadorFiltro = null;
		// A null id leaves the report without a payment-method condition.
		if (finalizadorId != null) {
			this.finalizadorFiltro = FinalizadorRN.getInstance().buscarPorId(finalizadorId);
		}
		this.periodoInicial = periodoInicial;
		this.periodoFinal = periodoFinal;
		this.horaInicialBase = horaInicialBase;
		this.horaFinalBase = horaFinalBase;
		this.turnoInicial = turnoInicial;
		this.turnoFinal = turnoFinal;
		this.imprimirItens = imprimirItens;
		this.imprimirCancelados = imprimirCancelados;
		this.imprimirNumeroDav = imprimirNumeroDav;
		this.numeroECFFiltro = numeroECF;
		// These defaults mean no filter; only the isGnioOrPlus branch below can replace them, so
		// elsewhere the COO, NFC-e number and client arguments are ignored.
		this.numeroCOO = 0;
		this.codigoCliente = null;
		this.numeroNFCe = "";
		this.periodoTurnoInicial = null;
		this.periodoTurnoFinal = null;
		this.horaTurnoInicial = null;
		this.horaTurnoFinal = null;
		this.tipoOperacao = tipoOperacao;
		// An id with no matching enum constant falls back to TODAS, which accepts RPS, sales, NF-e
		// emission and vale-gas operations.
		this.tipoOperacaoRel = EnumUtils.getPorId(TipoOperacaoRelatorioVendaPdv.class, tipoOperacao,
				TipoOperacaoRelatorioVendaPdv.TODAS);

		if (UnicoSistema.isGnioOrPlus()) {
			// Only a positive COO is kept; 0 or a negative number leaves numeroCOO at 0, meaning
			// no COO condition.
			if (numeroCOO > 0) {
				this.numeroCOO = numeroCOO;
			}

			if (!Util.stringNullOrEmpty(numeroNFCe)) {
				this.numeroNFCe = numeroNFCe;
			}

			Entidade cliente = null;
			// A null or zero id, or an id with no stored client, leaves codigoCliente null and the
			// report unfiltered by client.
			if (!Util.longNullOuZero(clienteId)) {
				cliente = EntidadeRN.getInstance().buscarPorId(clienteId);
				if (cliente != null) {
					this.codigoCliente = cliente.getCodigo();
				}
			}
		}

		// When set, the sales query keeps only rows for this user's code.
		if (!Util.longNullOuZero(usuarioId)) {
			this.usuario = UsuarioRN.getInstance().buscarPorId(usuarioId);
		}

		// A null result means no turn filter applies, and both queries fall back to the plain date
		// bounds and base hours.
		TurnoUtil.FiltroTurno filtroDoTurno = TurnoUtil.getFiltroDoTurno(turnoInicial, turnoFinal, periodoInicial,
				periodoFinal, filiais.get(0));
		if (filtroDoTurno != null) {
			// The first turn's start and the last turn's end become the datetime bounds used
			// instead of the plain dates.
			this.periodoTurnoInicial = filtroDoTurno.dataPrimeiroTurno;
			this.periodoTurnoFinal = filtroDoTurno.dataUltimoTurno;

			// Each hour is copied only when TurnoUtil supplied it, so a missing hour leaves the
			// field as it was and the row filter falls back to the base text hour.
			if (filtroDoTurno.horaInicialPrimeiroTurno != null) {
				this.horaInicialFiltroTurno = filtroDoTurno.horaInicialPrimeiroTurno;
			}
			if (filtroDoTurno.horaFinalPrimeiroTurno != null) {
				this.horaFinalFiltroTurno = filtroDoTurno.horaFinalPrimeiroTurno;
			}

			if (filtroDoTurno.horaInicialUltimoTurno != null) {
				this.horaTurnoInicial = filtroDoTurno.horaInicialUltimoTurno;
			}
			if (filtroDoTurno.horaFinalUltimoTurno != null) {
				this.horaTurnoFinal = filtroDoTurno.horaFinalUltimoTurno;
			}
		}

		// Sales must load first: getItensCupom attaches items only to ids already in the map, so
		// item rows for sales dropped here are ignored.
		this.getCuponsFiscais(this.vendas);

		if (imprimirItens) {
			this.getItensCupom(this.vendas);
		}

		// The printer receives this object and calls back into the escreve* methods, which read
		// the state filled above.
		if (agrupaEcf) {
			return new VendasPorECFAgrupamentoECF(this).imprimirRelatorio(saidaRelatorio, agrupaCliente, agrupaEcf,
					imprimirResumo, imprimirNumeroDav);
		} else if (agrupaCliente) {
			return new VendasPorECFAgrupamentoCliente(this).imprimirRelatorio(saidaRelatorio, agrupaCliente, agrupaEcf,
					imprimirResumo, imprimirNumeroDav);
		} else {
			return new VendasPorECFAgrupamentoUsuario(this).imprimirRelatorio(saidaRelatorio, agrupaCliente, agrupaEcf,
					imprimirResumo, imprimirNumeroDav);
		}
	}

	/**
	 * Writes the header: sorted branch codes joined into one line, the period, the terminal filter
	 * when positive, the payment-method name, the turn range when both turns are positive, and
	 * then one mode line. For the mode line imprimirAnalitico wins over imprimirTotal, which wins
	 * over temAgrupamento; when all three are false no mode line is written. A blank line always
	 * closes the header.
	 */
	public void escreveParametros(UViewer uViewer, boolean imprimirTotal, boolean imprimirAnalitico, boolean temAgrupamento) {
		if (!Util.listNullOrEmpty(this.filiais)) {
			// Sorting the codes keeps the header the same whatever order the branch list arrives
			// in.
			String codigoFilial = this.filiais.stream().map(Filial::getCodigo)
					.sorted()
					.collect(Collectors.joining(Amounts.IiIIiiiiiiIiiI("")));
			uViewer.escreveTextoSemFundo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") + codigoFilial);
		}

		uViewer.escreveTextoSemFundo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")
				+ this.getDataPeriodo(this.periodoInicial, this.periodoFinal));

		if (this.numeroECFFiltro > 0) {
			uViewer.escreveTextoSemFundo(Amounts.IiIIiiiiiiIiiI("") + this.numeroECFFiltro);
		}

		if (this.finalizadorFiltro != null) {
			uViewer.escreveTextoSemFundo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")
					+ this.finalizadorFiltro.getNome());
		}

		if (this.turnoInicial > 0 && this.turnoFinal > 0) {
			uViewer.escreveTextoSemFundo(Amounts.IiIIiiiiiiIiiI("") + this.turnoInicial
					+ HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") + this.turnoFinal);
		}

		if (imprimirAnalitico) {
			uViewer.escreveTextoSemFundo(Amounts.IiIIiiiiiiIiiI(""));

		} else if (imprimirTotal) {
			uViewer.escreveTextoSemFundo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
		} else if (temAgrupamento) {
			uViewer.escreveTextoSemFundo(Amounts.IiIIiiiiiiIiiI(""));
		}
		uViewer.saltaLinha();
	}

	/**
	 * Fills the consumer name and CNPJ/CPF of a sale from the current row. When the first name
	 * column is empty, name and document both come from a second pair of columns; otherwise the
	 * document comes from the column paired with that first name. For example, an empty first name
	 * with the second pair holding a name and a document number gives the sale that name and that
	 * number.
	 */
	private void setDadosConsumidor(VendasPorECFVenda vendaEcf, Sql sql) {
		String consumidorNome = sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
		String consumidorCnpjCpf;
		if (consumidorNome.isEmpty()) {
			consumidorNome = sql.getString(Amounts.IiIIiiiiiiIiiI(""));
			consumidorCnpjCpf = sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
		} else {
			consumidorCnpjCpf = sql.getString(Amounts.IiIIiiiiiiIiiI(""));
		}

		vendaEcf.setConsumidorCnpjCpf(consumidorCnpjCpf);
		vendaEcf.setConsumidorNome(consumidorNome);
	}

	/**
	 * Prints the payment summary as a four-column block (widths 20, 20, 20, 100): one line per
	 * description with summed value and count, then a total line with only qtdVendas. The total
	 * counts each sale once, so when a sale paid with two methods the per-line counts add up to
	 * more than the total. Nothing is printed when the map is empty.
	 */
	public void escreveAgrupamentoFinalizadores(UViewer uViewer) {
		if (!Util.mapNullOrEmpty(this.agrupamentoFinalizadores)) {
			uViewer.saltaLinha();
			uViewer.inicioNivel(20, 20, 20, 100);
			uViewer.inicioLinha();
			uViewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), false);
			uViewer.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), true);
			uViewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), true);
			uViewer.escreveTitulo("", false);
			uViewer.fimLinha();
			for (Map.Entry<String, AgrupamentoFinalizador> entry : this.agrupamentoFinalizadores.entrySet()) {

				uViewer.inicioLinha();
				uViewer.escreveColunaComFundo(entry.getKey());
				uViewer.escreveColunaComFundo(entry.getValue().getValor());
				uViewer.escreveColunaComFundo(entry.getValue().getQtd().longValue());
				uViewer.escreveColunaComFundo("");
				uViewer.fimLinha();
			}
			uViewer.saltaLinha();
			uViewer.inicioLinha();
			uViewer.escreveColunaComFundo(Amounts.IiIIiiiiiiIiiI(""), false);
			uViewer.escreveColunaComFundo("");
			uViewer.escreveColunaComFundo(this.qtdVendas.longValue());
			uViewer.escreveColunaComFundo("");
			uViewer.fimLinha();
			uViewer.fimNivel();
		}
	}

	/**
	 * Prints one line per tax code with its summed net value, formatted with a two-decimal mask.
	 * It uses what escreveItens accumulated, so it must run after the items are printed, and it
	 * prints nothing when no items were printed. totalTributacoes is a HashMap, so the lines
	 * follow no fixed order.
	 */
	public void escreveTributacoes(UViewer uViewer) {
		if (!Util.mapNullOrEmpty(this.totalTributacoes)) {
			DecimalFormat tributacaoDf = new DecimalFormat(Util.getMascaraQuantidade(2));
			uViewer.saltaLinha();
			uViewer.inicioLinha();
			uViewer.escreveTexto(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
			uViewer.fimLinha();
			for (Map.Entry<String, BigDecimal> entry : this.totalTributacoes.entrySet()) {
				uViewer.inicioLinha();
				uViewer.escreveTexto(entry.getKey() + Amounts.IiIIiiiiiiIiiI("") + tributacaoDf.format(entry.getValue()));
				uViewer.fimLinha();
			}
		}
	}

	/**
	 * Prints a sale's item table and adds each item's net value into totalTributacoes. The column
	 * widths must match the number of titles and item columns: 13 normally, 14 when the DAV column
	 * is on.
	 */
	public void escreveItens(UViewer uViewer, VendasPorECFVenda venda, boolean imprimirNumeroDav) {
		if (imprimirNumeroDav) {
			uViewer.inicioNivel(7, 10, 30, 5, 5, 10, 10, 10, 10, 10, 10, 5, 20, 10);
		} else {
			uViewer.inicioNivel(7, 10, 30, 5, 5, 10, 10, 10, 10, 10, 10, 5, 20);
		}
		uViewer.inicioLinha();
		uViewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), false, 20);
		uViewer.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo("", true);
		uViewer.escreveTitulo("", true);
		uViewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo("", false, 20);

		// The extra title pairs with the fourteenth width set above; without it the DAV values
		// would print under no heading.
		if (imprimirNumeroDav) {
			uViewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), false);
		}
		uViewer.fimLinha();

		// One row per item, in the order getItensOrdenado returns, with the same columns as the
		// titles.
		for (VendasPorECFItemVenda item : venda.getItensOrdenado()) {
			uViewer.inicioLinha();
			uViewer.escreveColuna(item.getContador().intValue());
			uViewer.escreveColuna(item.getCodigoProduto());
			uViewer.escreveColuna(item.getNomeProduto());
			uViewer.escreveColuna(item.getUnidadeMedida());
			uViewer.escreveColuna(item.getTributacao());
			uViewer.escreveColuna(item.getNcm());
			uViewer.escreveColuna(item.getQuantidade());
			uViewer.escreveColuna(item.getPrecoUnitario());
			uViewer.escreveColuna(item.getValorDesconto(), 2);
			uViewer.escreveColuna(item.getValorAcrescimo(), 2);
			uViewer.escreveColuna(item.getValorLiquido(), 2);
			uViewer.escreveColuna(item.getCancelado());
			uViewer.escreveColuna(item.getNomeVendedor());

			if (imprimirNumeroDav) {
				uViewer.escreveColuna(item.getNumeroDav());
			}

			uViewer.fimLinha();

			// Only items that are live in a live sale count toward the tax totals. For example,
			// two items with tax code T1 and net values 10.00 and 5.50 make the T1 total 15.50,
			// and a canceled third T1 item adds nothing. A missing key starts from zero.
			if (!venda.isCancelado() && !item.isCancelado()) {
				BigDecimal valorTributacao = this.totalTributacoes.get(item.getTributacao());
				if (valorTributacao == null) {
					valorTributacao = BigDecimal.ZERO;
				}
				valorTributacao = valorTributacao.add(item.getValorLiquido());
				this.totalTributacoes.put(item.getTributacao(), valorTributacao);
			}
		}
		uViewer.fimNivel();
		uViewer.saltaLinha();
	}

	/**
	 * Loads one record per sale from a query that joins sale headers with their payment rows, so a
	 * sale with several payments comes back as several rows. Each row is checked against the
	 * document-type rule and the hour windows. The first row of a sale id creates the record,
	 * including document number, consumer data and totals, and every row adds its payment value to
	 * the sale and to the summary.
	 */
	private void getCuponsFiscais(Map<Long, VendasPorECFVenda> vendas) {
		USelect select = new USelect(Amounts.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN,
				new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN, new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN,
				new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN, new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				new String[] { Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				new String[] { Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				new String[] { Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				Amounts.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, Amounts.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				EnumJoin.RIGHT_JOIN, HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(Amounts.IiIIiiiiiiIiiI(""), ""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, Amounts.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));

		// Restricts the sales to the selected branches, by the codes Util.formataArrayCodigo
		// builds from the list.
		select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(this.filiais)));

		// Authorized statuses plus CANCELADA, so canceled sales are fetched and then kept or
		// dropped by the imprimirCancelados condition below.
		List<Integer> lstTipos = new ArrayList<>(Arrays.asList(StatusNfce.getStatusAutorizadasRelatorio()));
		lstTipos.add(StatusNfce.CANCELADA.getId());

		select.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, lstTipos.toArray(new Integer[0])));
		if (this.codigoCliente != null) {
			select.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					this.codigoCliente));
		}
		// Either the plain date or the turn datetime bounds each side, never both. With a turn
		// filter, periodoTurnoInicial replaces periodoInicial here, and the same holds for the
		// final bounds below.
		if (this.periodoInicial != null && this.periodoTurnoInicial == null) {
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.periodoInicial));
		}
		if (this.periodoTurnoInicial != null) {
			select.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.periodoTurnoInicial));
		}
		if (this.periodoFinal != null && this.periodoTurnoFinal == null) {
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.periodoFinal));
		}
		if (this.periodoTurnoFinal != null) {
			select.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
					this.periodoTurnoFinal));
		}
		// With imprimirCancelados false, only rows whose flag column equals the NAO id stay.
		if (!this.imprimirCancelados) {
			select.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		}
		if (this.numeroECFFiltro > 0) {
			select.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					this.numeroECFFiltro));
		}
		if (this.numeroCOO > 0) {
			select.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.numeroCOO));
		}
		if (!Util.stringNullOrEmpty(this.numeroNFCe)) {
			select.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					this.numeroNFCe));
		}
		if (this.finalizadorFiltro != null) {
			// The payment method is matched by its integer code, not by the id passed to
			// getRelatorio.
			select.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.finalizadorFiltro.getCodigo()
					.intValue()));
		}
		if (this.usuario != null) {
			select.add(new Condicao("", Operador.IGUAL, this.usuario.getCodigo()));
		}
		// COO and NFC-e number are already direct conditions here, so 0 and empty are passed;
		// imprimirCancelados decides whether unfinished sales are allowed as an extra alternative.
		this.addCondicoesTipoOperacao(select, 0, "", this.imprimirCancelados);

		try {
			try (Sql sql = new Sql(select)) {
				sql.executaQuery();
				while (sql.next()) {
					VendasPorECFVenda vendaEcf;

					// An integer column equal to 1 marks an NFC-e row; such a row with a negative
					// document type is skipped before any record is built.
					boolean isNfce = sql.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")) == 1;
					int tipoDocumento = sql.getInt(Amounts.IiIIiiiiiiIiiI(""));
					boolean isTipoOperacaoInvalidoNaoFitrado = tipoDocumento < 0 && isNfce;

					if (isTipoOperacaoInvalidoNaoFitrado) {
						continue ;
					}
					// NF-e emission sales get an NF-e style document number later, like NFC-e
					// ones.
					boolean isEmissaoNfe = tipoDocumento == TipoOperacao.EMISSAO_NFE.getId();

					LocalTime horaInicial = null;
					LocalTime horaFinal = null;

					// Rows without a datetime skip the hour filter and are always kept.
					LocalDateTime hora = sql.getDateTime(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
					if (hora != null) {
						// The first turn's hour is used when present; otherwise the base text hour
						// is parsed, and with neither that side has no limit.
						if (this.horaInicialFiltroTurno != null) {
							horaInicial = this.horaInicialFiltroTurno;
						} else {
							if (!Util.stringNullOrEmpty(this.horaInicialBase)) {
								horaInicial = DataHoraFactory.string2LocalTime(this.horaInicialBase,
										Amounts.IiIIiiiiiiIiiI(""));
							}
						}
						if (this.horaFinalFiltroTurno != null) {
							horaFinal = this.horaFinalFiltroTurno;
						} else {
							if (!Util.stringNullOrEmpty(this.horaFinalBase)) {
								horaFinal = DataHoraFactory.string2LocalTime(this.horaFinalBase,
										HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
							}
						}

						// Fora do horário filtrado e também fora do horário do último turno
						LocalTime horaVenda = hora.toLocalTime().withSecond(0).withNano(0);
						// A row is dropped when it falls before horaInicial or after horaFinal and
						// is not rescued by the last turn's window. Seconds and nanos were cut, so
						// 12:00:59 compares as 12:00 and survives a 12:00 end. With base
						// 08:00-12:00 and last turn 18:00-22:00, a sale at 19:30 is kept and one
						// at 14:00 is dropped; with no last-turn window, 14:00 is dropped as well.
						if (((horaInicial != null && horaVenda.compareTo(horaInicial) < 0)
								|| (horaFinal != null && horaVenda.compareTo(horaFinal) > 0))
								&& (this.horaTurnoInicial == null && this.horaTurnoFinal == null
										|| horaVenda.compareTo(this.horaTurnoInicial) < 0
										|| horaVenda.compareTo(this.horaTurnoFinal) > 0)) {
							continue ;
						}
					}
					// valorCartao is this row's payment value; it feeds the payment totals below,
					// not the sale's own totals.
					Long id = sql.getLong("");
					BigDecimal valorCartao = sql.getBigDecimal(Amounts.IiIIiiiiiiIiiI(""));

					Set<String> setVendedor = new HashSet<>();
					Set<String> setDavs = new HashSet<>();
					// Without item loading, seller names and DAV numbers come from a separate
					// query over this sale's items. It keeps only items whose flag equals NAO and
					// whose kit type is SEM_KIT or KIT_COMPONENTE, and it runs once for each row
					// of the sale.
					if (!this.imprimirItens) {
						USelect selectVendedor = new USelect(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
						selectVendedor.add(new Referencia(Amounts.IiIIiiiiiiIiiI("")));
						selectVendedor.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
						selectVendedor.add(new Referencia(Amounts.IiIIiiiiiiIiiI("")));
						selectVendedor.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
								Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
						selectVendedor.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
						selectVendedor.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
								Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
						selectVendedor.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
								new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));

						// With DAV numbers requested the extra column is selected and DISTINCT is
						// left off; otherwise DISTINCT trims repeated seller rows.
						if (this.imprimirNumeroDav) {
							selectVendedor.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
						} else {
							selectVendedor.setDistinct(true);
						}

						Sql sqlVendedor = new Sql(selectVendedor);
						sqlVendedor.executaQuery();
						while (sqlVendedor.next()) {
							setVendedor.add(sqlVendedor.getString(Amounts.IiIIiiiiiiIiiI("")));

							if (this.imprimirNumeroDav) {
								setDavs.add(sqlVendedor.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
							}
						}
						sqlVendedor.close();
					}
					String vendedor = "";
					// More than one distinct seller shows a fixed label instead of a name, exactly
					// one shows that name, and none leaves the field empty.
					if (setVendedor.size() > 1) {
						vendedor = Amounts.IiIIiiiiiiIiiI("");
					} else if (setVendedor.size() > 0) {
						vendedor = setVendedor.stream().findFirst().get();
					}
					StringBuilder davs = new StringBuilder();
					// DAV numbers are joined with a separator only between entries; they come from
					// a HashSet, so their order is not fixed.
					if (this.imprimirNumeroDav) {
						for (String numeroDav : setDavs) {
							if (davs.length() > 0) {
								davs.append(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
							}
							davs.append(numeroDav);
						}
					}
					// Only the first row of a sale id builds its record; later rows for the same
					// id only add payments, so the seller and DAV values computed for them go
					// unused.
					if ((vendaEcf = vendas.get(id)) == null) {
						int ecf = sql.getInt(Amounts.IiIIiiiiiiIiiI(""));

						// Counted here, before the cancel flag is read, so canceled sales also
						// count toward qtdVendas.
						this.qtdVendas++;

						vendaEcf = new VendasPorECFVenda();
						vendaEcf.setTipo(tipoDocumento);
						vendaEcf.setFilial(sql.getString(""));
						vendaEcf.setCodigoUsuario(sql.getString(""));
						vendaEcf.setNomeUsuario(sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
						vendaEcf.setData(sql.getDate(""));
						vendaEcf.setHora(hora);
						vendaEcf.setPdv(ecf);
						// An NFC-e or NF-e emission number is built from the series passed through
						// Util.string2int and placed directly before the number, with no
						// separator; NF-e emissions get a prefix first. For example, series 2 and
						// number 345 give "2345". An empty number falls back to the terminal
						// number.
						if (isNfce || isEmissaoNfe) {
							String serieNFCe = sql.getString(Amounts.IiIIiiiiiiIiiI(""));
							String numeroNFCe = sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));

							String doc = "";
							if (isEmissaoNfe) {
								doc += Amounts.IiIIiiiiiiIiiI("");
							}

							if (Util.stringNullOrEmpty(numeroNFCe)) {
								numeroNFCe = String.valueOf(ecf);
							}
							doc += Util.string2int(serieNFCe) + "" + numeroNFCe;
							vendaEcf.setDocumento(doc);
						} else {
							// Other documents use an integer column as the document number.
							vendaEcf.setDocumento(String.valueOf(sql.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))));
						}
						// Vale-gas documents get a prefix before whichever number was chosen
						// above.
						if (tipoDocumento == TipoOperacao.VALE_GAS.getId()) {
							vendaEcf.setDocumento(Amounts.IiIIiiiiiiIiiI("") + vendaEcf.getDocumento());
						}

						vendaEcf.setCcfGNF(sql.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
						vendaEcf.setCancelado(sql.getInt(Amounts.IiIIiiiiiiIiiI("")));
						vendaEcf.setValorBruto(sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
						vendaEcf.setValorLiquido(sql.getBigDecimal(Amounts.IiIIiiiiiiIiiI("")));
						vendaEcf.setNomeVendedor(vendedor);
						vendaEcf.setNumeroDav(davs.toString());
						vendaEcf.setCodigoProdutoValeGas(sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));

						this.setDadosConsumidor(vendaEcf, sql);

						// Sale discounts are the sum of three columns and surcharges the sum of
						// two; for example, 5.00 + 0.00 + 1.50 gives 6.50 in discounts.
						BigDecimal descontos = sql.getBigDecimal(Amounts.IiIIiiiiiiIiiI(""))
								.add(sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")))
								.add(sql.getBigDecimal(Amounts.IiIIiiiiiiIiiI("")));
						BigDecimal acrescimos = sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))
								.add(sql.getBigDecimal(Amounts.IiIIiiiiiiIiiI("")));

						vendaEcf.setDescontos(descontos);
						vendaEcf.setAcrescimos(acrescimos);
						// Vale-gas sales get a synthetic item at creation, so at most one is added
						// per sale even when it has several payment rows.
						if (vendaEcf.getTipo() == TipoOperacao.VALE_GAS.getId()) {
							this.addItemValeGas(vendaEcf);
						}
						vendas.put(id, vendaEcf);
					}

					// For a merchandise-exchange payment the exchange value is set, not added, so
					// a later matching row for the same sale replaces it.
					if (TipoDocumentoFinalizador.TROCA_MERCADORIA.getId()
							.equals(sql.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")))) {
						vendaEcf.setValorTroca(sql.getBigDecimal(Amounts.IiIIiiiiiiIiiI("")));
					}

					Integer idFinalizador = sql.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
					if (idFinalizador != null) {
						// Return rows add their payment value to the sale's return total as well
						// as to the payment totals below.
						boolean isArDevolucao = FinalizadorEnum.DEVOLUCAO.getId().equals(idFinalizador);
						if (isArDevolucao) {
							vendaEcf.somarValorDevolucao(valorCartao);
						}

						// One payment entry per payment id within a sale; its type and description
						// come from the first row with that id.
						VendasPorECFFinalizadorVenda vendaFinalizador = vendaEcf.getFinalizadores().get(idFinalizador);
						boolean isNovoFinalizador = false;
						if (vendaFinalizador == null) {
							isNovoFinalizador = true;
							vendaFinalizador = new VendasPorECFFinalizadorVenda();
							vendaFinalizador.setTipoDocumentoFinalizador(EnumUtils.getPorId(TipoDocumentoFinalizador.class,
									sql.getInt(Amounts.IiIIiiiiiiIiiI(""))));
							vendaFinalizador.setDescricao(sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
							vendaEcf.getFinalizadores().put(idFinalizador, vendaFinalizador);
						}

						vendaFinalizador.somarValorTotalFinalizador(valorCartao);
						// Canceled sales still keep their per-sale payment entries but stay out of
						// the summary.
						if (!vendaEcf.isCancelado()) {
							if (this.agrupamentoFinalizadores.get(vendaFinalizador.getDescricao()) == null) {
								this.agrupamentoFinalizadores.put(vendaFinalizador.getDescricao(), new AgrupamentoFinalizador());
							}
							AgrupamentoFinalizador aggFinalizador = this.agrupamentoFinalizadores.get(vendaFinalizador.getDescricao());
							// The count rises only the first time a payment id shows up in a sale,
							// so it counts sales, not rows. For example, a sale with two rows of
							// 20.00 and 30.00 for the same payment adds 1 to the count and 50.00
							// to the value.
							if (isNovoFinalizador) {
								aggFinalizador.setQtd(aggFinalizador.getQtd() + 1);
							}
							BigDecimal valor = aggFinalizador.getValor();
							valor = valor.add(valorCartao);
							aggFinalizador.setValor(valor);

							this.agrupamentoFinalizadores.put(vendaFinalizador.getDescricao(), aggFinalizador);
						}
					}
				}
			}
		} catch (Throwable ignored) {
			// falhas na consulta deixam o relatório apenas com o que já foi lido
		}
	}

	@SneakyThrows
	private void getItensCupom(Map<Long, VendasPorECFVenda> vendas) {
		USelect select = new USelect(Amounts.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL("", HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				new String[] { Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				new String[] { Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", Amounts.IiIIiiiiiiIiiI(""),
				new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				new String[] { HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				Amounts.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				Amounts.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Amounts.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				Amounts.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));

		select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(this.filiais)));

		if (this.periodoInicial != null && this.periodoTurnoInicial == null) {
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.periodoInicial));
		}
		if (this.periodoTurnoInicial != null) {
			select.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.periodoTurnoInicial));
		}
		if (this.periodoFinal != null && this.periodoTurnoFinal == null) {
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.periodoFinal));
		}
		if (this.periodoTurnoFinal != null) {
			select.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
					this.periodoTurnoFinal));
		}
		if (this.numeroECFFiltro > 0) {
			select.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.numeroECFFiltro));
		}
		if (this.codigoCliente != null) {
			select.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					this.codigoCliente));
		}
		// With canceled rows excluded, two separate flag columns must both equal NAO here, whereas
		// the sales query checks one.
		if (!this.imprimirCancelados) {
			select.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			select.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					EnumSimNao.NAO.getId().intValue()));
		}
		// Here the COO and NFC-e number go into the NFC-e subgroup, and unfinished sales are never
		// added as an alternative.
		this.addCondicoesTipoOperacao(select, this.numeroCOO, this.numeroNFCe, false);

		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			while (sql.next()) {
				VendasPorECFVenda cupom;
				// The sale id column links each item to the record built by getCuponsFiscais.
				if ((cupom = vendas.get(sql.getLong(Amounts.IiIIiiiiiiIiiI("")))) != null) {
					VendasPorECFItemVenda item = new VendasPorECFItemVenda();
					item.setContador(sql.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
					item.setCodigoProduto(sql.getString(Amounts.IiIIiiiiiiIiiI("")));
					item.setNomeProduto(sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
					// The unit text comes from Util.getUnidadeMedidaEmbalagem, given a unit code,
					// a decimal and an integer read from the row.
					item.setUnidadeMedida(Util.getUnidadeMedidaEmbalagem(sql.getString(Amounts.IiIIiiiiiiIiiI("")),
							sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")),
							sql.getInt(Amounts.IiIIiiiiiiIiiI(""))));
					// Price and quantity are rounded to per-row scales with HALF_EVEN: at scale 2,
					// 2.345 becomes 2.34 and 2.355 becomes 2.36.
					item.setPrecoUnitario(sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))
							.setScale(sql.getInt(Amounts.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN));
					item.setQuantidade(sql.getBigDecimal("")
							.setScale(sql.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN));
					item.setCancelado(sql.getInt(Amounts.IiIIiiiiiiIiiI("")));
					item.setNcm(sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
					item.setNomeVendedor(sql.getString(Amounts.IiIIiiiiiiIiiI("")));
					item.setNumeroDav(sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));

					int tipoTributo = sql.getInt(Amounts.IiIIiiiiiiIiiI(""));
					// When the tax type column equals 1, the code is the CSOSN when present and
					// the ICMS tax type otherwise; other rows take a single tax column.
					boolean isCsosn = tipoTributo == 1;

					String tributacao;
					if (isCsosn) {
						String csosn = sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
						String tipoTribIcms = sql.getString(Amounts.IiIIiiiiiiIiiI(""));
						BigDecimal percRedIcms = sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));

						tributacao = !Util.stringNullOrEmpty(csosn) ? csosn : tipoTribIcms;

						// Because && binds tighter than ||, the suffix is added whenever the code
						// equals the first constant, and for the second only when the reduction
						// percentage is above zero.
						if (tributacao.equals(Amounts.IiIIiiiiiiIiiI(""))
								|| tributacao.equals(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))
										&& percRedIcms.compareTo(BigDecimal.ZERO) > 0) {
							// The reduction percentage is written from BigDecimal.toString with
							// one character replaced by another before it is appended.
							tributacao += Amounts.IiIIiiiiiiIiiI("") + percRedIcms.toString()
									.replace(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""))
									+ "";
						}
					} else {
						tributacao = sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
					}
					item.setTributacao(tributacao);

					// Net value is total minus discounts plus surcharges: 100.00 total, 5.00 +
					// 0.00 + 1.00 discount and 2.00 surcharge give 96.00.
					BigDecimal valorTotal = sql.getBigDecimal(Amounts.IiIIiiiiiiIiiI(""));
					BigDecimal desconto = sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))
							.add(sql.getBigDecimal(Amounts.IiIIiiiiiiIiiI("")))
							.add(sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
					BigDecimal acrescimo = sql.getBigDecimal(Amounts.IiIIiiiiiiIiiI(""))
							.add(sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
					item.setValorDesconto(desconto);
					item.setValorAcrescimo(acrescimo);
					item.setValorLiquido(valorTotal.subtract(desconto).add(acrescimo));

					cupom.addItem(item);
				}
			}
		}
	}

	/**
	 * Sorts the given list in place and returns that same list, ordered by branch, then time, then
	 * document number, using Util.compararObjetos on three-slot key arrays. Time is compared only
	 * when both sales have one; otherwise the two dates are compared. The two arrays are created
	 * once and refilled for every comparison.
	 */
	public List<VendasPorECFVenda> ordenarVendas(List<VendasPorECFVenda> vendas) {
		Comparable[] c1 = new Comparable[3];
		Comparable[] c2 = new Comparable[3];

		vendas.sort((o1, o2) -> {
			if (o1.getHora() != null && o2.getHora() != null) {
				c1[1] = o1.getHora();
				c2[1] = o2.getHora();
			} else {
				c1[1] = o1.getData();
				c2[1] = o2.getData();
			}
			c1[0] = o1.getFilial();
			c1[2] = o1.getDocumento();
			c2[0] = o2.getFilial();
			c2[2] = o2.getDocumento();
			return Util.compararObjetos(c1, c2);
		});
		return vendas;
	}

	/**
	 * Appends AND followed by a parenthesised group of accepted operation types. The group holds
	 * an IN list and, for the VENDAS and TODAS modes, an OR with an NFC-e subgroup: manual sale
	 * type plus a COO check and an optional number check. With TODAS this gives IN(RPS, VENDA,
	 * EMISSAO_NFE, VALE_GAS) OR (manual-sale conditions), and with RPS alone only IN(RPS).
	 */
	private void addCondicoesTipoOperacao(USelect select, int numeroCoo, String numeroNfce, boolean filtraCancelado) {
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		List<Integer> lstTipos = new ArrayList<>();
		if (this.tipoOperacaoRel.in(TipoOperacaoRelatorioVendaPdv.RPS,
				TipoOperacaoRelatorioVendaPdv.TODAS)) {
			lstTipos.add(TipoOperacao.RPS.getId());
		}
		List<Condicao> condicoesNfce = new ArrayList<>();
		if (this.tipoOperacaoRel.in(TipoOperacaoRelatorioVendaPdv.VENDAS,
				TipoOperacaoRelatorioVendaPdv.TODAS)) {
			lstTipos.add(TipoOperacao.VENDA.getId());
			lstTipos.add(TipoOperacao.EMISSAO_NFE.getId());

			condicoesNfce.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoesNfce.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					TipoOperacao.VENDA_MANUAL.getId().intValue()));
			// A positive COO must match exactly; otherwise a column is required to be 0, so the
			// subgroup then matches only rows where it is 0.
			if (numeroCoo > 0) {
				condicoesNfce.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						numeroCoo));
			} else {
				condicoesNfce.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
			}
			if (!Util.stringNullOrEmpty(numeroNfce)) {
				condicoesNfce.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						numeroNfce));
			}
			condicoesNfce.add(new Condicao(Separador.FECHA_PARENTESIS));

			// This alternative sits after the subgroup's closing parenthesis, so unfinished sales
			// are accepted on their own, without the COO or number conditions.
			if (filtraCancelado) {
				condicoesNfce.add(new Condicao(OperadorLogico.OU));
				condicoesNfce.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						TipoOperacao.VENDA_NAO_CONCLUIDA.getId().intValue()));
			}
		}
		if (this.tipoOperacaoRel.in(TipoOperacaoRelatorioVendaPdv.VALE_GAS,
				TipoOperacaoRelatorioVendaPdv.TODAS)) {
			lstTipos.add(TipoOperacao.VALE_GAS.getId());
		}

		if (!Util.listNullOrEmpty(lstTipos)) {
			select.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					lstTipos.toArray(new Integer[0])));
		}
		// OR is written only when both the IN list and the subgroup are present, keeping the group
		// well formed when one side is empty.
		if (!Util.listNullOrEmpty(lstTipos) && !Util.listNullOrEmpty(condicoesNfce)) {
			select.add(new Condicao(OperadorLogico.OU));
		}
		if (!Util.listNullOrEmpty(condicoesNfce)) {
			select.addAll(condicoesNfce);
		}
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
	}

	/**
	 * Creates a viewer for the given output with a fixed title, passing the saltos values through
	 * unchanged.
	 */
	public UViewer getUViewer(SaidaRelatorio saidaRelatorio, int... saltos) {
		return new UViewer(saidaRelatorio, Amounts.IiIIiiiiiiIiiI(""), saltos);
	}

	public boolean isImprimirItens() {
		return imprimirItens;
	}

	/**
	 * Returns the map filled by getCuponsFiscais itself, so changes made through it affect this
	 * report's state.
	 */
	public Map<Long, VendasPorECFVenda> getVendas() {
		return vendas;
	}

	/**
	 * Adds the vale-gas item for a sale when it has a product code and the product can be loaded;
	 * otherwise the sale keeps no item.
	 */
	private void addItemValeGas(VendasPorECFVenda venda) {
		String codigoProdutoValeGas = venda.getCodigoProdutoValeGas();
		if (Util.stringNullOrEmpty(codigoProdutoValeGas)) {
			return ;
		}
		Produto produtoGas = this.obterProdutoValeGas(codigoProdutoValeGas);
		if (produtoGas == null) {
			return ;
		}
		VendasPorECFItemVenda item = this.criarItemValeGas(venda, produtoGas, codigoProdutoValeGas);
		venda.addItem(item);
	}

	/**
	 * Serves products from the cache; a code with no stored product returns null and is not
	 * cached, so each later sale with that code queries again.
	 */
	private Produto obterProdutoValeGas(String codigoProdutoValeGas) {
		Produto produto = this.mapProdutoValeGas.get(codigoProdutoValeGas);
		if (produto != null) {
			return produto;
		}

		produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProdutoValeGas);
		if (produto == null) {
			return null;
		}

		this.carregarUnidadeMedida(produto);
		this.carregarNcm(produto);
		this.mapProdutoValeGas.put(codigoProdutoValeGas, produto);
		return produto;
	}

	/**
	 * A product with no unit id gets one fixed text; a unit id with no stored unit gets a
	 * different fallback text; otherwise the unit's code is used.
	 */
	private void carregarUnidadeMedida(Produto produto) {
		if (Util.longNullOuZero(produto.getIdUnidadeMedida())) {
			produto.setUnidadeMedida(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
			return ;
		}
		Unidademedida un = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
		produto.setUnidadeMedida(un != null ? un.getCodigo() : Amounts.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Without an NCM id, or when the NCM is not found, the product's NCM stays as loaded.
	 */
	private void carregarNcm(Produto produto) {
		if (Util.longNullOuZero(produto.getIdNcm())) {
			return ;
		}
		Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
		if (ncm != null) {
			produto.setNcm(ncm.getCodigo());
		}
	}

	/**
	 * Builds the single item a vale-gas sale shows: quantity 1, and unit price and net value both
	 * equal to the sale's gross value. Seller and cancel state come from the sale, and discount
	 * and surcharge are left unset. A gross value of 120.00 gives one line of 1 × 120.00 = 120.00,
	 * which escreveItens adds to the product's tax code only when that code is set.
	 */
	private VendasPorECFItemVenda criarItemValeGas(VendasPorECFVenda venda, Produto produtoGas, String codigoProdutoValeGas) {
		VendasPorECFItemVenda item = new VendasPorECFItemVenda();
		item.setContador(1);
		item.setCodigoProduto(codigoProdutoValeGas);
		item.setNomeProduto(produtoGas.getNomeEcf());
		item.setUnidadeMedida(produtoGas.getUnidadeMedida());
		item.setPrecoUnitario(venda.getValorBruto());
		item.setQuantidade(BigDecimal.ONE);
		item.setCancelado(venda.isCancelado() ? 1 : 0);
		item.setNcm(produtoGas.getNcm());
		item.setNomeVendedor(venda.getNomeVendedor());
		item.setValorLiquido(venda.getValorBruto());
		return item;
	}
}
