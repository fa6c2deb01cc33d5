/*
 * Produces a counting report over a date window. getRelatorio fills in any missing period bounds,
 * builds one USelect that groups on two columns and counts rows per group, and runs it through
 * Sql. The rows are then streamed straight from the open result set into a UViewer, one report
 * line per group, and the Remessa it produces is returned. The UViewer calls follow a fixed order:
 * start the report, write the parameter line, write the title block, write the data lines, end the
 * report, and only then call getRemessa.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;

import com.lowagie.text.Font;

import java.time.LocalDateTime;
import java.time.LocalTime;

public class RelatorioRankingCaptacao extends AbstractRelatorio {

	@Override
	public Remessa getRelatorio(SaidaRelatorio saida, LocalDateTime data1, LocalDateTime data2, Filial filial)
			throws UnicoMensagemUsuarioException {
		// Sem periodo informado, usa o intervalo mais amplo possivel
		if (data1 == null) {
			// Replacing a null bound with a fixed far-past start keeps both date conditions in the
			// query always present, and below, a far-future end at LocalTime.MAX does the same for
			// the upper bound, so an open period simply matches every row.
			data1 = DataHoraFactory.of(DataHoraFactory.of(1753, 1, 1), LocalTime.MIN);
		}

		if (data2 == null) {
			data2 = DataHoraFactory.of(DataHoraFactory.of(9999, 12, 31), LocalTime.MAX);
		}

		final USelect s = new USelect(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
		s.add(new ColunaSQL(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
				RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
		// This COUNT column carries an alias, and the loop reads it back by alias with getLong, so
		// the alias name and the type read must stay in step with this column.
		s.add(new ColunaSQL(Funcao.COUNT, "", ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), new Object[0]));

		s.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
		s.add(new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		s.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data1));
		s.add(new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data2));

		// Grouping on both non-aggregate columns makes each result row one distinct pair of values
		// with its own count.
		s.add(new Agrupamento(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));

		s.add(new Agrupamento(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
		
		s.add(new Ordem(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), true));

		final Sql sql = new Sql(s);

		sql.executaQuery();

		final UViewer uv = new UViewer(saida, ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 10, 2);
		uv.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

		uv.inicioRelatorio();
		uv.escreveParametro(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Util.formataDataHora(data1.toLocalDate(), "") + ArquivoRetornoProvedor.IiIIiiiiiiIiiI("") + Util.formataDataHora(data2.toLocalDate(), ""));
		uv.inicioTitulo();
		uv.escreveTitulo(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), false);
		uv.escreveTitulo(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), true);
		uv.fimTitulo();

		// Rows are written in the order the query returns them. An empty result still yields the
		// parameter line and the titles, just with no data lines.
		while (sql.next()) {
			final String usuario = sql.getString(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
			final Long quantidade = sql.getLong(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
			
			uv.inicioLinha();
			uv.escreveColuna(usuario);
			uv.escreveColuna(quantidade);
			uv.fimLinha();
		}

		uv.fimRelatorio();
		sql.close();
		return uv.getRemessa();
	}

}
