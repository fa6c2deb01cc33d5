/*
 * Builds a payments-forecast report. For each financial document type, it sums the payable amounts
 * of the given branches in six due-date windows counted from today: 0–30, 31–60, 61–90, 91–120,
 * 121–150 and 151–1825 days. It then writes each window's value and its percentage of the grand
 * total. The work runs in two passes over the same type list. The first pass runs the queries
 * through getValor, caches the results per type id and builds the grand total. The second pass
 * needs that total as its divisor, so it runs afterwards to compute percentages, print rows and
 * accumulate the column totals.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.helper.VariacaoHelper;

public class PrevisaoPagamentos extends AbstractRelatorio {

	@SuppressWarnings("unchecked")
	public Remessa getRelatorio(SaidaRelatorio modo, List<Filial> filiais) throws UnicoMensagemUsuarioException {
		List<BigDecimal> tota = new ArrayList<BigDecimal>();
		for (int i = 0; i <= 5; i++){
			tota.add(BigDecimal.ZERO);
		}
		String tituloRelatorio = VariacaoHelper.IiIIiiiiiiIiiI("");
		// description column followed by value / percentage pairs
		int[] colunas = { 20, 13, 6, 13, 6, 13, 6, 13, 6, 13, 6, 13, 6 };
		// The viewer must be driven in order: inicioRelatorio, title block, rows, footers,
		// fimRelatorio, and only then getRemessa. The widths array gives it thirteen columns.
		UViewer ur = new UViewer(modo, tituloRelatorio, colunas);
		ur.inicioRelatorio();
		imprimirParametroFilias(ur, filiais);
		// Thirteen escreveTitulo calls follow, one per column, so the header cells line up with
		// the description plus six value/percentage pairs.
		ur.inicioTitulo();
		ur.escreveTitulo(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), false);
		ur.escreveTitulo(VariacaoHelper.IiIIiiiiiiIiiI(""), true);
		ur.escreveTitulo("", true);
		ur.escreveTitulo(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), true);
		ur.escreveTitulo("", true);
		ur.escreveTitulo(VariacaoHelper.IiIIiiiiiiIiiI(""), true);
		ur.escreveTitulo("", true);
		ur.escreveTitulo(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), true);
		ur.escreveTitulo("", true);
		ur.escreveTitulo(VariacaoHelper.IiIIiiiiiiIiiI(""), true);
		ur.escreveTitulo("", true);
		ur.escreveTitulo(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), true);
		ur.escreveTitulo("", true);
		ur.fimTitulo();

		TipoDocumentoFinanceiroCommonRN tdfcrn = TipoDocumentoFinanceiroCommonRN.getInstance();
		List<TipoDocumentoFinanceiro> listaTiposDoc = tdfcrn.buscarLista();
		BigDecimal totalGeral = BigDecimal.ZERO;
		Map<Long, Map<String, BigDecimal>> hashTipos = new HashMap<Long, Map<String, BigDecimal>>();
		for (TipoDocumentoFinanceiro tipoDoc : listaTiposDoc) {
			// The windows share no boundary day: day 30 counts in the first window and day 31 in
			// the second. Due dates beyond 1825 days fall outside every window.
			BigDecimal valor30 = getValor(filiais, tipoDoc.getId(), 0, 30);
			BigDecimal valor60 = getValor(filiais, tipoDoc.getId(), 31, 60);
			BigDecimal valor90 = getValor(filiais, tipoDoc.getId(), 61, 90);
			BigDecimal valor120 = getValor(filiais, tipoDoc.getId(), 91, 120);
			BigDecimal valor150 = getValor(filiais, tipoDoc.getId(), 121, 150);
			BigDecimal mais150 = getValor(filiais, tipoDoc.getId(), 151, 1825);
			// The grand total spans every type and window. It is the divisor for all percentages
			// below.
			totalGeral = totalGeral.add(valor30).add(valor60).add(valor90).add(valor120).add(valor150).add(mais150);
			Map<String, BigDecimal> hashValores = new HashMap<String, BigDecimal>();
			hashValores.put(VariacaoHelper.IiIIiiiiiiIiiI(""), valor30);
			hashValores.put(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), valor60);
			hashValores.put(VariacaoHelper.IiIIiiiiiiIiiI(""), valor90);
			hashValores.put(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), valor120);
			hashValores.put(VariacaoHelper.IiIIiiiiiiIiiI(""), valor150);
			hashValores.put(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), mais150);
			// The six sums are cached under the type id, so the second pass reuses them without
			// querying again. The second pass reads them back with the same key calls, in the same
			// order they were stored.
			hashTipos.put(tipoDoc.getId(), hashValores);
		}

		// This guard avoids dividing by zero. When nothing is payable, no rows and no column-total
		// footer are written, and only the final footer below appears.
		if (totalGeral.compareTo(BigDecimal.ZERO) > 0) {
			BigDecimal valorT30 = BigDecimal.ZERO;
			BigDecimal valorT60 = BigDecimal.ZERO;
			BigDecimal valorT90 = BigDecimal.ZERO;
			BigDecimal valorT120 = BigDecimal.ZERO;
			BigDecimal valorT150 = BigDecimal.ZERO;
			BigDecimal valorTmais150 = BigDecimal.ZERO;
			BigDecimal valorTP30 = BigDecimal.ZERO;
			BigDecimal valorTP60 = BigDecimal.ZERO;
			BigDecimal valorTP90 = BigDecimal.ZERO;
			BigDecimal valorTP120 = BigDecimal.ZERO;
			BigDecimal valorTP150 = BigDecimal.ZERO;
			BigDecimal valorTPmais150 = BigDecimal.ZERO;
			for (TipoDocumentoFinanceiro tipoDoc : listaTiposDoc) {
				// Every id in listaTiposDoc was stored in the first pass, so this lookup finds a
				// map.
				Map<String, BigDecimal> hashValores = hashTipos.get(tipoDoc.getId());
				BigDecimal valor30 = hashValores.get(VariacaoHelper.IiIIiiiiiiIiiI(""));
				BigDecimal valor60 = hashValores.get(TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
				BigDecimal valor90 = hashValores.get(VariacaoHelper.IiIIiiiiiiIiiI(""));
				BigDecimal valor120 = hashValores.get(TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
				BigDecimal valor150 = hashValores.get(VariacaoHelper.IiIIiiiiiiIiiI(""));
				BigDecimal mais150 = hashValores.get(TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
				BigDecimal totalLinha = valor30.add(valor60).add(valor90).add(valor120).add(valor150).add(mais150);
				// Each percentage divides by the grand total at six decimals, multiplies by
				// Util.CEM, then rounds to two decimals, all with HALF_EVEN. For example, 1
				// divided by 3 gives 0.333333 before scaling.
				BigDecimal porcento30 = valor30.divide(totalGeral, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
				BigDecimal porcento60 = valor60.divide(totalGeral, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
				BigDecimal porcento90 = valor90.divide(totalGeral, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
				BigDecimal porcento120 = valor120.divide(totalGeral, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
				BigDecimal porcento150 = valor150.divide(totalGeral, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
				BigDecimal porcentomais150 = mais150.divide(totalGeral, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
				// Totals are accumulated for every type, including those whose row is not printed
				// below. The percentage totals add up already-rounded values, so they can differ
				// slightly from a percentage taken on the column total.
				valorT30 = valorT30.add(valor30);
				valorT60 = valorT60.add(valor60);
				valorT90 = valorT90.add(valor90);
				valorT120 = valorT120.add(valor120);
				valorT150 = valorT150.add(valor150);
				valorTmais150 = valorTmais150.add(mais150);
				valorTP30 = valorTP30.add(porcento30);
				valorTP60 = valorTP60.add(porcento60);
				valorTP90 = valorTP90.add(porcento90);
				valorTP120 = valorTP120.add(porcento120);
				valorTP150 = valorTP150.add(porcento150);
				valorTPmais150 = valorTPmais150.add(porcentomais150);
				// A type is printed only when its six windows sum to more than zero. This hides
				// types with nothing payable.
				if (totalLinha.compareTo(BigDecimal.ZERO) > 0) {
					ur.inicioLinha();
					ur.escreveColuna(tipoDoc.getDescricao());
					ur.escreveColuna(valor30);
					ur.escreveColuna(porcento30);
					ur.escreveColuna(valor60);
					ur.escreveColuna(porcento60);
					ur.escreveColuna(valor90);
					ur.escreveColuna(porcento90);
					ur.escreveColuna(valor120);
					ur.escreveColuna(porcento120);
					ur.escreveColuna(valor150);
					ur.escreveColuna(porcento150);
					ur.escreveColuna(mais150);
					ur.escreveColuna(porcentomais150);
					ur.fimLinha();
				}
			}
			// Footer positions 1–13 mirror the row layout: the label first, then the value and
			// percentage total for each window.
			ur.inicioRodape();
			ur.escreveRodape(1, VariacaoHelper.IiIIiiiiiiIiiI(""));
			ur.escreveRodape(2, valorT30);
			ur.escreveRodape(3, valorTP30);
			ur.escreveRodape(4, valorT60);
			ur.escreveRodape(5, valorTP60);
			ur.escreveRodape(6, valorT90);
			ur.escreveRodape(7, valorTP90);
			ur.escreveRodape(8, valorT120);
			ur.escreveRodape(9, valorTP120);
			ur.escreveRodape(10, valorT150);
			ur.escreveRodape(11, valorTP150);
			ur.escreveRodape(12, valorTmais150);
			ur.escreveRodape(13, valorTPmais150);
			ur.fimRodape();
		}
		// This footer is written whether or not the guarded block ran. It places the grand total
		// at position 12, the value column of the last window.
		ur.inicioRodape();
		ur.escreveRodape(1, TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		ur.escreveRodape(12, totalGeral);
		ur.fimRodape();

		ur.fimRelatorio();
		return ur.getRemessa();

	}

	// Sum of payable amounts of the given document type due between today + inicio and today + fim days
	private BigDecimal getValor(List<Filial> filiais, Long tipoDoc, int inicio, int fim) {
		// The default is zero, returned when the query yields no row.
		BigDecimal aReceber = BigDecimal.ZERO;
		USelect sql = new USelect(VariacaoHelper.IiIIiiiiiiIiiI(""));
		// The query aggregates with SUM, so at most one row is expected back.
		sql.add(new ColunaSQL(Funcao.SUM, TcDadosIntermediario2.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), new Object[0]));
		sql.add(new Referencia(""));
		sql.add(new Referencia(TcDadosIntermediario2.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(VariacaoHelper.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(TcDadosIntermediario2.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoDoc));
		// Both bounds are offsets from the current date, so inicio and fim are inclusive day
		// counts ahead of today.
		sql.add(new Condicao("", Operador.ENTRE, DataHoraFactory.getData().plusDays(inicio), DataHoraFactory.getData().plusDays(fim)));
		// Only records whose financial kind equals TipoFinanceiro.PAGAR are summed.
		sql.add(new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.PAGAR.getId()));
		// The branch list is passed as an AbstractPojo array, so the condition matches records of
		// any listed branch.
		sql.add(new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[filiais.size()])));
		Sql sql1 = new Sql(sql);
		sql1.executaQuery();
		if (sql1.next()) {
			// The sum is read with scale 2.
			aReceber = sql1.getBigDecimal(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 2);
		}
		// The statement is closed before returning, whether or not a row was read.
		sql1.close();
		// SUM over no matching rows gives SQL NULL, so a null read is turned into zero. This keeps
		// the BigDecimal arithmetic in getRelatorio free of nulls.
		if (aReceber == null) {
			return BigDecimal.ZERO;
		}
		return aReceber;
	}
}
