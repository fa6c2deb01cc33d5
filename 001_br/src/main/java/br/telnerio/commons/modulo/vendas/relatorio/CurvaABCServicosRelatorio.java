/*
 * Ranks services by the value sold across the given branches and date range, then prints each
 * one's share of the grand total and its running share. Two queries feed one map keyed by service
 * code: the first reads invoice rows and the second reads point-of-sale rows, both limited to
 * service-type records. Rows with the same code from either source merge into one entry. The
 * merged entries are sorted by value, largest first, and written row by row through UViewer, with
 * a footer holding the grand total.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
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
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The helpers imprimirParametroFilias and getDataPeriodo are not declared here, so they come from
 * AbstractRelatorio.
 */
public class CurvaABCServicosRelatorio extends AbstractRelatorio {

	/**
	 * The same map passes through both fetches in order, so a service found in both sources gets
	 * one combined total. Its name comes from whichever row created the entry, which is an invoice
	 * row whenever the invoice query returns that code.
	 */
	public Remessa getRelatorio(SaidaRelatorio relatorio, LocalDate dataInicial, LocalDate dataFinal, List<Filial> listaFilial) throws UnicoMensagemUsuarioException {
		Map<String, CurvaABCServicos> mapa = new HashMap<String, CurvaABCServicos>();
		getDadosSqlNotasFiscais(mapa, listaFilial, dataInicial, dataFinal);
		getDadosSQLPDV(mapa, listaFilial, dataInicial, dataFinal);
		// totalGeral adds every entry, including zero or negative totals. It becomes the divisor
		// for every percentage and the footer figure.
		BigDecimal totalGeral = BigDecimal.ZERO;
		BigDecimal totalParaCalculo = BigDecimal.ZERO;
		List<CurvaABCServicos> lista = new ArrayList<CurvaABCServicos>(mapa.size());
		for (CurvaABCServicos curvaAbcServicos : mapa.values()) {
			if (curvaAbcServicos.valorTotal.compareTo(BigDecimal.ZERO) > 0) {
				totalParaCalculo = totalParaCalculo.add(curvaAbcServicos.valorTotal);
			}
			totalGeral = totalGeral.add(curvaAbcServicos.valorTotal);
			lista.add(curvaAbcServicos);
		}
		// Ordena do maior para o menor valor total
		Collections.sort(lista, new Comparator<CurvaABCServicos>() {
			@Override
			public int compare(CurvaABCServicos o1, CurvaABCServicos o2) {
				return Util.compararObjetos(o2.valorTotal, o1.valorTotal);
			}
		});
		return escreveRelatorio(relatorio, lista, totalGeral, listaFilial, dataInicial, dataFinal);
	}

	private Remessa escreveRelatorio(SaidaRelatorio relatorio, List<CurvaABCServicos> lista, BigDecimal totalGeral, List<Filial> listaFilial, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		// The seven widths pair with the seven titles below and the seven escreveColuna calls per
		// row, so adding or removing a column means changing all three together.
		UViewer uviewer = new UViewer(relatorio, TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), new int[] { 7, 10, 40, 10, 10, 10, 10 });
		uviewer.inicioRelatorio();
		// The report body is set to a 6-point font in normal style.
		uviewer.setFonte(new Font(1, 6f, Font.NORMAL));
		int count = 0;
		BigDecimal percentual = BigDecimal.ZERO;
		BigDecimal percentualAcumulado = BigDecimal.ZERO;
		BigDecimal valorAcumulado = BigDecimal.ZERO;
		imprimirParametroFilias(uviewer, listaFilial);
		uviewer.escreveParametro(PDVControlFacade.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicial, dataFinal));
		uviewer.inicioTitulo();
		uviewer.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(PDVControlFacade.IiIIiiiiiiIiiI(""), false);
		uviewer.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
		uviewer.escreveTitulo(PDVControlFacade.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(PDVControlFacade.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
		uviewer.fimTitulo();
		for (CurvaABCServicos curvaabc : lista) {
			count++;
			// Each share is kept to 6 decimals before it is added to the running share. For totals
			// 50, 30 and 20 (grand total 100), the rows get 50, 30 and 20, with running shares of
			// 50, 80 and 100. Division needs a non-zero totalGeral, and an empty list never
			// reaches this line.
			percentual = curvaabc.valorTotal.multiply(Util.CEM).divide(totalGeral, 6, RoundingMode.HALF_DOWN);
			percentualAcumulado = percentualAcumulado.add(percentual);
			valorAcumulado = valorAcumulado.add(curvaabc.valorTotal);
			uviewer.escreveColuna(count);
			uviewer.escreveColuna(curvaabc.codigoServico, 10);
			uviewer.escreveColuna(curvaabc.nomeServico);
			uviewer.escreveColuna(curvaabc.valorTotal);
			uviewer.escreveColuna(valorAcumulado);
			// Rounding to 2 places happens only for display, and the running share adds the
			// unrounded values. For three equal services this gives 33.333333 per row, and the
			// last running share of 99.999999 prints as 100.00.
			uviewer.escreveColuna(percentual.setScale(2, RoundingMode.HALF_DOWN));
			uviewer.escreveColuna(percentualAcumulado.setScale(2, RoundingMode.HALF_DOWN));
			uviewer.fimLinha();
		}
		// The footer fills positions 1 to 4: the first two are left blank, the third gets a label
		// and the fourth gets the grand total.
		uviewer.inicioRodape();
		uviewer.escreveRodape(1, "");
		uviewer.escreveRodape(2, "");
		uviewer.escreveRodape(3, PDVControlFacade.IiIIiiiiiiIiiI(""));
		uviewer.escreveRodape(4, totalGeral);
		uviewer.fimRodape();
		uviewer.fimRelatorio();
		return uviewer.getRemessa();
	}

	/**
	 * Builds and runs the invoice-side query, then merges its rows into the shared map.
	 */
	private void getDadosSqlNotasFiscais(Map<String, CurvaABCServicos> mapa, List<Filial> listaFilial, LocalDate dataInicial, LocalDate dataFinal) {
		USelect usSelect;
		usSelect = new USelect(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
		usSelect.add(new ColunaSQL("", PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
		usSelect.add(new ColunaSQL(PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI("")));
		usSelect.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), ""));
		usSelect.add(new ColunaSQL(PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI("")));
		usSelect.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
		usSelect.add(new Referencia(PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI("")));
		usSelect.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI("")));
		usSelect.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI("")));
		usSelect.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI("")));
		usSelect.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
		usSelect.add(new Referencia(PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI("")));
		// Only invoices in one of three statuses count: NORMAL, NFE_AUTORIZADA or NFSE_AUTORIZADA.
		// They must also be of type SAIDA, and the item must be a SERVICO record.
		usSelect.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId() }));
		usSelect.add(new Condicao(PDVControlFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		usSelect.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.SERVICO.getId()));
		// The explicit E with parentheses keeps the OU grouped, so a row passes when either of the
		// two flags equals SIM. The other conditions still apply in full.
		usSelect.add(new Condicao(OperadorLogico.E));
		usSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		usSelect.add(new Condicao(PDVControlFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		usSelect.add(new Condicao(OperadorLogico.OU));
		usSelect.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		usSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Branches go in as an AbstractPojo array built from listaFilial, sized to the list.
		usSelect.add(new Condicao(PDVControlFacade.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) listaFilial.toArray(new Filial[listaFilial.size()])));
		// A null start or end date adds no bound, leaving that side of the period open. When a
		// date is given, the bound includes that day, because the operators are greater-or-equal
		// and less-or-equal.
		if (dataInicial != null) {
			usSelect.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			usSelect.add(new Condicao(PDVControlFacade.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		getDadosSQL(usSelect, mapa);
	}

	/**
	 * Builds and runs the point-of-sale query, merging its rows into the same map the invoice
	 * query already filled.
	 */
	private void getDadosSQLPDV(Map<String, CurvaABCServicos> mapa, List<Filial> listaFilial, LocalDate dataInicial, LocalDate dataFinal) {
		USelect usSelect;
		usSelect = new USelect(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
		usSelect.add(new ColunaSQL("", PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
		usSelect.add(new ColunaSQL(PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI("")));
		usSelect.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), ""));
		usSelect.add(new Referencia(PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI("")));
		usSelect.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
		usSelect.add(new Referencia("", "", PDVControlFacade.IiIIiiiiiiIiiI("")));
		usSelect.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI("")));
		usSelect.add(new Referencia("", "", TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
		usSelect.add(new Referencia(PDVControlFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI("")));
		// Only VENDA and VENDA_MANUAL operations count. Two further flags must both equal NAO.
		usSelect.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId() }));
		usSelect.add(new Condicao(PDVControlFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		usSelect.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// Unlike the invoice query, which passes branch objects, this query passes branch codes
		// formatted by Util.formataArrayCodigo.
		usSelect.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(listaFilial)));
		usSelect.add(new Condicao(PDVControlFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.SERVICO.getId()));
		if (dataInicial != null) {
			usSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			usSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		getDadosSQL(usSelect, mapa);
	}

	/**
	 * Runs the query and folds each result row into the map by service code. Several rows with the
	 * same code add up into one entry.
	 */
	private void getDadosSQL(USelect usSelect, Map<String, CurvaABCServicos> mapa) {
		CurvaABCServicos curvaAbcServicos;
		String codigoServico;
		BigDecimal valorMercadoria;
		Sql sql = new Sql(usSelect);
		sql.executaQuery();
		while (sql.next()) {
			codigoServico = sql.getString(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
			valorMercadoria = sql.getBigDecimal("", 2);
			// A code already in the map, from an earlier row or from the other query, reuses that
			// entry, so its value accumulates.
			curvaAbcServicos = mapa.get(codigoServico);
			if (curvaAbcServicos == null) {
				curvaAbcServicos = new CurvaABCServicos();
				curvaAbcServicos.codigoServico = codigoServico;
				// The name is read only when the entry is created, so later rows for the same code
				// never change it.
				curvaAbcServicos.nomeServico = sql.getString(PDVControlFacade.IiIIiiiiiiIiiI(""));
				// Rows with an empty code share one entry under the empty key, and that entry's
				// name is forced to the empty string whatever the row holds.
				if (codigoServico.isEmpty()) {
					curvaAbcServicos.nomeServico = "";
				}
				mapa.put(codigoServico, curvaAbcServicos);
			}
			// somaValorTotal is called once per row, including the row that created the entry.
			curvaAbcServicos.somaValorTotal(valorMercadoria);
		}
		// The query is closed after the loop has read every row.
		sql.close();
	}
}
