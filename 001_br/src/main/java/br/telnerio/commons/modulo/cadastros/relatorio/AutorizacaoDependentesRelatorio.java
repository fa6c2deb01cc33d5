/*
 * Produces a printed document for one person: it queries the records linked to idPessoa, lists
 * them as five-column rows, then appends a closing block with the branch city, today's date
 * written out with the month name, and the person's own name, address and document number taken
 * from a separate lookup. The query is built first. The viewer's heading and title row come next,
 * rows are written as the result set is read, and the closing text comes last, so calls on the
 * viewer must keep this order up to the returned Remessa.
 */
package br.telnerio.commons.modulo.cadastros.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.GrauParentesco;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import com.lowagie.text.Font;

import java.time.LocalDate;

public class AutorizacaoDependentesRelatorio extends AbstractRelatorio {

	public Remessa getRelatorio(Sessao sessao, long idPessoa) throws UnicoMensagemUsuarioException {

		USelect select = new USelect(ConversorGarconREST.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		
		// The joined column needs a one-element key array: 5 >> 2 = 1 gives the length, and 3 & 4
		// = 0 is the only index filled.
		String[] array = new String[5 >> 2];
		array[3 & 4] = ConversorGarconREST.IiIIiiiiiiIiiI("");
		select.add(new Referencia("", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), array));
		
		select.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConversorGarconREST.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConversorGarconREST.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
		
		// Correlated subquery used as an output column: it is limited to idPessoa and, through
		// IGUAL_REFERENCIA_EXTERNA, to the current outer row, so it yields one value per listed
		// record.
		USelect subselect = new USelect(ConversorGarconREST.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
		subselect.add(new ColunaSQL(ConversorGarconREST.IiIIiiiiiiIiiI("")));
		subselect.add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
		subselect.add(new Referencia(ConversorGarconREST.IiIIiiiiiiIiiI("")));
		subselect.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(idPessoa)));
		subselect.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		select.add(new ColunaSQL(subselect));
		
		// This subquery collects the keys linked to idPessoa, and the main query keeps only rows
		// whose key is CONTIDO_EM that set and whose next condition equals 1.
		subselect = new USelect(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
		subselect.add(new ColunaSQL(ConversorGarconREST.IiIIiiiiiiIiiI("")));
		subselect.add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
		subselect.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPessoa));
		
		select.add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
		select.add(new Condicao("", Operador.CONTIDO_EM, subselect));
		
		select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		
		SaidaRelatorio saida = new SaidaRelatorio();
		// Five columns whose widths 30 + 10 + 10 + 10 + 10 total 70, and every row below writes
		// exactly five values to match.
		UViewer viewer = new UViewer(saida, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), new int[] {30, 10, 10, 10, 10});
		// 12-point normal font for the heading, which is written after seven blank lines.
		viewer.setFonte(new Font(1, 12f, 0));

		viewer.inicioRelatorio();

		viewer.saltaLinhas(7);
		viewer.escreveTextoSemFundo(ConversorGarconREST.IiIIiiiiiiIiiI(""));
		viewer.saltaLinhas(3);

		// Same family (5 >> 2 = 1) and normal style (2 & 5 = 0), shrunk to 8 points for the table.
		viewer.setFonte(new Font(5 >> 2, 8f, 2 & 5));

		viewer.inicioTitulo();
		// Each flag passed here evaluates to false: 2 & 5 = 0, 5 >> 3 = 0 and 3 >> 2 = 0.
		viewer.escreveTitulo(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), (2 & 5) > 0);
		viewer.escreveTitulo(ConversorGarconREST.IiIIiiiiiiIiiI(""), 5 >> 3 > 0);
		viewer.escreveTitulo(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 3 >> 2 > 0);
		viewer.escreveTitulo(ConversorGarconREST.IiIIiiiiiiIiiI(""), 5 >> 3 > 0);
		viewer.escreveTitulo(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 5 >> 3 > 0);
		viewer.fimTitulo();

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {

			viewer.inicioLinha();
			viewer.escreveColuna(sql.getString(ConversorGarconREST.IiIIiiiiiiIiiI("")));
			// The second column falls back to another field when the first is null or empty.
			viewer.escreveColuna(Util.stringNullOrEmpty(sql.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""))) ? sql.getString(ConversorGarconREST.IiIIiiiiiiIiiI("")) : sql.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			viewer.escreveColuna(sql.getString(ConversorGarconREST.IiIIiiiiiiIiiI("")));
			viewer.escreveColuna(Util.formataDataHora(sql.getDate(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), ""));
			// The stored integer code is turned into its GrauParentesco constant so the
			// description is printed rather than the number.
			viewer.escreveColuna(((GrauParentesco) EnumUtils.getPorCampo(GrauParentesco.class, "", sql.getInt(ConversorGarconREST.IiIIiiiiiiIiiI("")))).getDescricao());
			viewer.fimLinha();
		}

		// idPessoa must resolve to a record, since its name, address and document are read from it
		// below.
		Entidade entCidade = EntidadeRN.getInstance().buscarPorId(idPessoa);

		viewer.saltaLinhas(-(-3));
		// -(-3) gives 3 blank lines, and the font returns to 12-point normal (-(-1) = 1, 5 & 2 =
		// 0) for the closing block; 7 & 126 below gives 6 lines.
		viewer.setFonte(new Font(-(-1), 12f, 5 & 2));
		viewer.escreveTextoSemFundo(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
		viewer.saltaLinhas(7 & 126);

		LocalDate data = DataHoraFactory.getData();
		// The date line holds the city from the session's branch, then the day number, month name
		// and year of today's date, joined by fixed separators; capacity and insert position 5 >>
		// 3 are both 0, so the city starts the text.
		viewer.escreveTextoSemFundo(new StringBuilder(5 >> 3).insert(5 >> 3, sessao.getFilial().getCidade()).append(ConversorGarconREST.IiIIiiiiiiIiiI("")).append(data.getDayOfMonth()).append(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")).append(Util.getMesExtenso(data.getMonthValue())).append(ConversorGarconREST.IiIIiiiiiiIiiI("")).append(Util.getAnoData(data)).append(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")).toString());

		viewer.saltaLinhas(6);
		viewer.escreveTextoSemFundo(ConversorGarconREST.IiIIiiiiiiIiiI(""));
		viewer.escreveTextoSemFundo(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));

		// From here the lines use the record loaded above: name, street with number, then document
		// number, each after its own label.
		viewer.escreveTextoSemFundo(new StringBuilder(3 & 4).insert(3 & 4, ConversorGarconREST.IiIIiiiiiiIiiI("")).append(entCidade.getNome()).toString());

		viewer.escreveTextoSemFundo(new StringBuilder().insert(5 >> 3, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")).append(entCidade.getEndereco().getEndereco()).append(ConversorGarconREST.IiIIiiiiiiIiiI("")).append(entCidade.getEndereco().getNumero()).toString());
		viewer.escreveTextoSemFundo(new StringBuilder().insert(3 ^ 3, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")).append(entCidade.getCnpjCpf()).toString());
		viewer.fimRelatorio();

		// The Remessa is taken only after fimRelatorio has closed the output.
		return viewer.getRemessa();
	}
}
