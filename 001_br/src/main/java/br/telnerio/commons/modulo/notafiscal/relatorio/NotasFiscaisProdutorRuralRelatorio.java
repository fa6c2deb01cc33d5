/*
 * Builds an entry-note report for a set of branches and an optional date range, listing each
 * matching row with its total value and a discount computed from a given percentage, and closing
 * with footer totals. getRelatorio opens the UViewer, writes the period and branch parameters,
 * writes eight column titles, then hands the same viewer to escreveDocumentos, which runs the
 * query, writes one line per row and adds up the totals for the footer. The viewer calls must stay
 * in order: report start, parameters, titles between inicioTitulo and fimTitulo, row lines,
 * footer, and fimRelatorio just before getRemessa.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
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
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class NotasFiscaisProdutorRuralRelatorio extends AbstractRelatorio {

	/**
	 * Either date may be null: the period parameter is then written only if getDataPeriodo still
	 * returns text, and escreveDocumentos leaves that side of the date filter open.
	 */
	public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> listFiliais, LocalDate dataInicial, LocalDate dataFinal, BigDecimal percentual) throws UnicoMensagemUsuarioException {
		String titulo = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
		// Eight column widths, summing to 120, one for each title written below and for each
		// escreveColuna call per row, so adding or removing a column means changing all three
		// places together.
		final int[] modelo = new int[] { 10, 30, 18, 10, 20, 12, 10, 10 };
		
		UViewer v = new UViewer(saidaRelatorio, titulo, modelo);
		v.inicioRelatorio();
		v.saltaLinha();
		
		String periodo = getDataPeriodo(dataInicial, dataFinal);
		// With no usable dates getDataPeriodo can return null, and the period line is then left
		// out instead of being printed empty.
		if (periodo != null) {
			v.escreveParametro(Cabecalho.IiIIiiiiiiIiiI(""), periodo);
		}
		
		imprimirParametroFilias(v, listFiliais);
		v.saltaLinha();

		// The fourth, seventh and eighth titles pass true; in each row these are the integer
		// column, the total value and the discount.
		v.inicioTitulo();
		v.escreveTitulo(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(Cabecalho.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(Cabecalho.IiIIiiiiiiIiiI(""), true);
		v.escreveTitulo(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(Cabecalho.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), true);
		v.escreveTitulo(Cabecalho.IiIIiiiiiiIiiI(""), true);
		v.fimTitulo();

		escreveDocumentos(v, listFiliais, dataInicial, dataFinal, percentual);

		v.fimRelatorio();

		return v.getRemessa();
	}

	/**
	 * Builds the query, writes one viewer line per result row and keeps running sums of value and
	 * discount, which are written in the footer after the rows.
	 */
	private void escreveDocumentos(UViewer v, List<Filial> listFiliais, LocalDate dataInicial, LocalDate dataFinal, BigDecimal percentual) {
		
		USelect select = new USelect(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Cabecalho.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), new String[] { ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Cabecalho.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), new String[] { ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Cabecalho.IiIIiiiiiiIiiI("") }));
		// CASE column: when the tested field equals 1 the first column is taken, otherwise the
		// second, under a single alias.
		select.add(new ColunaSQL(new Escolha(new Caso(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1), Cabecalho.IiIIiiiiiiIiiI("")), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")), Cabecalho.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Cabecalho.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), new String[] { ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Cabecalho.IiIIiiiiiiIiiI("") }));

		// Fixed filters: entry notes only, one flag anything but SIM, and another flag equal to
		// SIM.
		select.add(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

		// The branch list is copied into an array typed as AbstractPojo for the CONTIDO_EM
		// condition, so only notes from the chosen branches come back.
		select.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) listFiliais.toArray(new Filial[listFiliais.size()])));

		// The parentheses group the OR so that it applies only between these two tests, and the
		// group as a whole is joined with E to the conditions before it.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Both bounds are inclusive; a null date adds no condition, so that side of the range is
		// open.
		if (dataInicial != null) {
			select.add(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			select.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		select.add(new Ordem(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));

		// Totais.
		BigDecimal totalValor = BigDecimal.ZERO;
		// Running totals start at zero and are added to once per row, so an empty result prints
		// zeros in the footer.
		BigDecimal totalDesconto = BigDecimal.ZERO;
		Sql sql = new Sql(select);

		sql.executaQuery();

		while (sql.next()) {
			BigDecimal valorTotal = sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI(""));
			// The discount is worked out per row from that row's total and the percentage, passing
			// 2 as the decimal count, so the footer total is the sum of the discounts as computed
			// per row.
			BigDecimal desconto = Util.valorDesconto(valorTotal, percentual, 2);
			v.inicioLinha();
			v.escreveColuna(sql.getDate(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
			v.escreveColuna(sql.getString(Cabecalho.IiIIiiiiiiIiiI("")));
			v.escreveColuna(sql.getString(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
			v.escreveColuna(sql.getInt(Cabecalho.IiIIiiiiiiIiiI("")));
			v.escreveColuna(sql.getString(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
			// Joins three text columns into one cell; StringBuilder writes a null field as the
			// text "null".
			v.escreveColuna(new StringBuilder().insert(0, sql.getString(Cabecalho.IiIIiiiiiiIiiI(""))).append("").append(sql.getString(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))).append("").append(sql.getString(Cabecalho.IiIIiiiiiiIiiI(""))).toString());
			// Printed with 2 decimals, like the discount and both footer totals.
			v.escreveColuna(valorTotal, 2);
			v.escreveColuna(desconto, 2);
			v.fimLinha();

			totalValor = totalValor.add(valorTotal);
			totalDesconto = totalDesconto.add(desconto);
		}
		sql.close();

		// O rodapé é usado para a escrita dos totalizadores.
		v.inicioRodape();

		// Footer positions 7 and 8 match the seventh and eighth columns written in each row, which
		// are the value and the discount.
		v.escreveRodape(1, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		v.escreveRodape(7, totalValor, 2);
		v.escreveRodape(8, totalDesconto, 2);
		
		v.fimRodape();
	}
}
