/*
 * Builds a report of sales per hour of the day for the given branches and an optional date range,
 * and returns it as the viewer's output. A query filters rows by branch, authorised status, date
 * and operation type. Each row is counted and summed into a bucket keyed by the hour of its
 * timestamp. Each row's long value is also passed, with the mapValorTrocaPDV field, to TrocaPdvRN
 * during the loop. After the per-hour lines and the grand-total footer,
 * escreveRodapeTrocaMercadoria reads that map, so it must run after the query loop.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VendasECFHoraRelatorio extends AbstractRelatorio {
	/**
	 * Instance state rather than a local: it is filled row by row inside getRelatorio and read
	 * later by escreveRodapeTrocaMercadoria.
	 */
	private final HashMap<Long, BigDecimal> mapValorTrocaPDV = new HashMap<>();

	/**
	 * A null dataInicial or dataFinal leaves that side of the period unbounded, since the matching
	 * condition is then not added.
	 */
	public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saidaRelatorio, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		final USelect usqlAbstratoGrupo = new USelect(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		usqlAbstratoGrupo.add(new ColunaSQL("", RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		usqlAbstratoGrupo.add(new ColunaSQL(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
		usqlAbstratoGrupo.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		usqlAbstratoGrupo.add(new Referencia(""));
		usqlAbstratoGrupo.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
		usqlAbstratoGrupo.add(new Referencia(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		usqlAbstratoGrupo.add(new Referencia(""));
		usqlAbstratoGrupo.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
		usqlAbstratoGrupo.add(new Referencia(new Coalesce(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));

		usqlAbstratoGrupo.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// Util.formataArrayCodigo turns the branch list into the value set tested by CONTIDO_EM.
		usqlAbstratoGrupo.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
		usqlAbstratoGrupo.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
		if (dataInicial != null) {
			usqlAbstratoGrupo.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			usqlAbstratoGrupo.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		}

		// The parentheses group two alternatives joined by OU: either the operation type is VENDA
		// or EMISSAO_NFE, or the inner group with VENDA_MANUAL and a column equal to 0 holds.
		usqlAbstratoGrupo.add(new Condicao(OperadorLogico.E));
		usqlAbstratoGrupo.add(new Condicao(Separador.ABRE_PARENTESIS));
		usqlAbstratoGrupo.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.EMISSAO_NFE.getId()}));
		usqlAbstratoGrupo.add(new Condicao(OperadorLogico.OU));
		usqlAbstratoGrupo.add(new Condicao(Separador.ABRE_PARENTESIS));
		usqlAbstratoGrupo.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA_MANUAL.getId().intValue()));
		usqlAbstratoGrupo.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		usqlAbstratoGrupo.add(new Condicao(Separador.FECHA_PARENTESIS));
		usqlAbstratoGrupo.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Hours 8 to 18 are always listed, even without sales
		final Map<Integer, ResumoVendasHora> vendasPorHora = new TreeMap<>();
		for (int hora = 8; hora <= 18; hora++) {
			vendasPorHora.put(hora, new ResumoVendasHora(hora));
		}


		final Sql sql = new Sql(usqlAbstratoGrupo);
		sql.executaQuery();
		while (sql.next()) {
			// This runs for every row, before the hour bucket is updated, so every selected row
			// reaches the exchange map whatever its hour.
			TrocaPdvRN.getInstance().carregaMapTroca(sql.getLong(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")), mapValorTrocaPDV);
			final LocalDateTime dataHoraCupom = sql.getDateTime(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			final BigDecimal valorTotal = sql.getBigDecimal(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
			// Keys are the hour of the timestamp, 0 to 23. A row at 21:40 has no pre-seeded
			// bucket, so a bucket for 21 is created and stored here.
			ResumoVendasHora resumoPorHora = vendasPorHora.get(dataHoraCupom.getHour());
			if (resumoPorHora == null) {
				resumoPorHora = new ResumoVendasHora(dataHoraCupom.getHour());
				vendasPorHora.put(dataHoraCupom.getHour(), resumoPorHora);
			}
			resumoPorHora.incrementarQtdCupons();
			resumoPorHora.somarValorTotal(valorTotal);
		}
		sql.close();

		// The four widths match the four escreveColuna calls made for each line below.
		final UViewer viewer = new UViewer(saidaRelatorio, RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new int[]{30, 15, 20, 100});
		viewer.inicioRelatorio();
		imprimirParametroFilias(viewer, filiais);
		viewer.escreveParametro(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicial, dataFinal));

		viewer.inicioTitulo();
		viewer.escreveTitulo(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo("", true);
		viewer.escreveTitulo("", true);
		viewer.fimTitulo();
		// 3 >> 2 evaluates to 0, so the coupon count starts at zero.
		int qtdCuponstotal = 3 >> 2;
		BigDecimal totalGeral = BigDecimal.ZERO;
		// The TreeMap returns buckets in ascending hour order, so a created hour such as 21 prints
		// after 18 and an hour such as 6 prints before 8. Both totals add every bucket, including
		// the created ones.
		for (ResumoVendasHora vendasHora : vendasPorHora.values()) {
			// Util.zeroEsquerda pads the hour to two digits, so 8 becomes 08, keeping the label
			// width even.
			String hora = Util.zeroEsquerda(vendasHora.hora, 2) + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
			String horaDesc = hora + TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("") + hora + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
			viewer.inicioLinha();
			viewer.escreveColuna(horaDesc);
			viewer.escreveColuna(vendasHora.qtdCupons);
			viewer.escreveColuna(vendasHora.valorTotal, 5 >> 1);
			viewer.escreveColuna("");
			viewer.fimLinha();
			qtdCuponstotal = qtdCuponstotal + vendasHora.qtdCupons;
			totalGeral = totalGeral.add(vendasHora.valorTotal);
		}
		viewer.inicioRodape();
		viewer.escreveRodape(1, TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		viewer.escreveRodape(1 ^ 3, qtdCuponstotal);
		viewer.escreveRodape(-(-3), totalGeral, 1 ^ 3);
		viewer.fimRodape();

		// This runs after the main footer is closed and receives the grand total already summed
		// over all hours.
		escreveRodapeTrocaMercadoria(viewer, totalGeral);

		viewer.fimRelatorio();

		return viewer.getRemessa();
	}

	private void escreveRodapeTrocaMercadoria(UViewer viewer, BigDecimal totalGeral) {
		// When the map is null or empty, neither footer is written and the report ends after the
		// grand total.
		if (!Util.mapNullOrEmpty(mapValorTrocaPDV)) {
			// All exchange amounts are summed from zero. For example, entries 100 and 50 give a
			// totalTrocas of 150.
			final BigDecimal totalTrocas = mapValorTrocaPDV.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);

			viewer.inicioRodape();
			viewer.escreveRodape(1, RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			// The sum is printed negated, as a deduction. With a totalTrocas of 150 this shows
			// -150.
			viewer.escreveRodape(-(-3), totalTrocas.negate());
			viewer.fimRodape();

			viewer.inicioRodape();
			viewer.escreveRodape(1, TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
			// The net value is the grand total minus the exchanges. For example, 1000 minus 150
			// gives 850.
			viewer.escreveRodape(-(-3), totalGeral.subtract(totalTrocas));
			viewer.fimRodape();
		}
	}

	/**
	 * A mutable accumulator for one hour, which the query loop updates in place.
	 */
	private static class ResumoVendasHora {

		Integer hora;

		int qtdCupons;

		/**
		 * It starts at ZERO, so the first somarValorTotal call can add to it directly.
		 */
		BigDecimal valorTotal = BigDecimal.ZERO;

		public ResumoVendasHora(Integer hora) {
			this.hora = hora;
		}

		void incrementarQtdCupons() {
			qtdCupons = qtdCupons + 1;
		}

		/**
		 * BigDecimal is immutable, so the result of add must be assigned back to the field.
		 */
		void somarValorTotal(BigDecimal novoValor) {
			valorTotal = valorTotal.add(novoValor);
		}
	}


}
