/*
 * Builds and renders a fiscal-note report from a parameterised query. getRelatorio sets default
 * dates, splits the optional key text into separate values, and builds a USelect in one of two
 * shapes: a grouped form with a SUM column when detalhado is set, or a plain per-row form
 * otherwise. It then adds filter conditions and at most one ordering, runs the query through Sql,
 * and writes a UViewer report in a fixed order: parameters, then titles, then one line per row,
 * then a totals line. While reading rows it keeps four pairs of counters and BigDecimal totals and
 * uses a list of seen identifiers so that each note is counted once. The finished output is
 * returned as the viewer's Remessa.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ConciliacaoApuracaoCbsRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class NotasFiscaisRelatorio extends AbstractRelatorio {
	
	/**
	 * Only the first true flag among ordenarDocumento, ordenarData, ordenarNome, ordenarValor and
	 * ordenarEntidade takes effect; the later ones are checked only in else-if branches. filiais
	 * must not be null, because size() and toArray are called on it directly.
	 */
	public Remessa getRelatorio(SaidaRelatorio modo, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade,
		String chaves, boolean canceladas, boolean ordenarDocumento, boolean ordenarData, boolean ordenarNome, 
		boolean ordenarValor, boolean detalhado, boolean ordenarEntidade, boolean procuraExata) throws UnicoMensagemUsuarioException {

		// A null start date becomes year 1, January 1, so the lower bound at 111 is always present
		// and in practice lets every earlier row through.
		if (dataInicial == null)
			dataInicial = DataHoraFactory.of(1, 1, 1);

		// A null end date becomes 9999-12-31, the matching open upper bound for the condition at
		// 112.
		if (dataFinal == null)
			dataFinal =  DataHoraFactory.of(9999, 12, 31);
		
		// Stays null when no usable keys are given, and the check at 122 then adds no key filter
		// at all.
		String [] chavesA = null;
		
		// The trim applies only to this test, so a whitespace-only chaves skips the filter but
		// keeps its original value for the parameter check at 204.
		if (chaves != null && !chaves.trim().isEmpty()) {
			// The two replacements run in sequence and the result is assigned back to chaves. The
			// split at 55 and the parameter text at 205 therefore both see the normalised text,
			// not the raw input.
			chaves = chaves.replace("\r\n", ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")
					 ).replace(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
			
			// String.split drops trailing empty tokens, but an empty token between two separators
			// stays in the array and still produces a condition in the loop at 128.
			chavesA = chaves.split(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
		}
		
		// Stays null when no ordering flag is set, and is then passed unchanged to
		// escreveParametro at 207.
		String ordemTotalizador = null;
		USelect sel = null;

		// The grouped form selects twelve plain columns plus one SUM column and declares twelve
		// Agrupamento entries, one for each plain column. Under standard SQL grouping rules, a
		// plain column added here needs a matching Agrupamento.
		if (detalhado) {
			sel = new USelect(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
			
			sel.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), new String[] { VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") }));
			sel.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), new String[] { ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") }));
			sel.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), new String[] { VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") }));
			sel.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), new String[] { ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") }));
			sel.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), new String[] { VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") }));
			sel.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), new String[] { ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") }));
			sel.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), new String[] { VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") }));
			// The only aggregated column. Rows that agree on every grouped column are merged, and
			// this column carries their sum.
			sel.add(new ColunaSQL(Funcao.SUM, ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), new Object[0]));
			sel.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), new String[] { ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") }));
			sel.add(new ColunaSQL("", ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), new String[] { VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") }));
			sel.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new Referencia(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new Agrupamento(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new Agrupamento(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new Agrupamento(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new Agrupamento(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new Agrupamento(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new Agrupamento(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new Agrupamento(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new Agrupamento(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new Agrupamento(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new Agrupamento(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new Agrupamento(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new Agrupamento(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
		}
		else {
			// The plain form has no aggregate and no grouping, so each matching record becomes its
			// own result row.
			sel = new USelect(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
			sel.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL("", ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new Referencia(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
		}

		// Both date bounds are inclusive, because they use MAIOR_IGUAL_QUE and MENOR_IGUAL_QUE.
		sel.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		sel.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

		// The cast to AbstractPojo[] picks the array form of the Condicao constructor for the
		// CONTIDO_EM test.
		sel.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[filiais.size()])));

		// When canceladas is false, rows whose status id equals StatusNotaFiscal.CANCELADA's id
		// are excluded at query level.
		if (!canceladas) 
			sel.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));

		if (entidade != null)
			sel.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));

		// The keys form a parenthesised OR group joined by an explicit E. This keeps the ORs from
		// mixing with the earlier AND conditions. With keys A and B, the query gets AND ( match A
		// OR match B ).
		if (chavesA != null && chavesA.length > 0) {
			sel.add(new Condicao(OperadorLogico.E));
			sel.add(new Condicao(Separador.ABRE_PARENTESIS));

			// Despite its name, primeira becomes true once the first key has been written. After
			// that, an OU is placed before each later key, so no OU ever comes before the first
			// key.
			boolean primeira = false;

			for (String c : chavesA) {
				if (primeira)
					sel.add(new Condicao(OperadorLogico.OU));
				else
					primeira = true;

				// procuraExata selects an IGUAL comparison on one column. Otherwise a COMECE_COM
				// prefix match is used on another column.
				if (procuraExata)
					sel.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.IGUAL, c));
				else
					sel.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, c));
			}

			sel.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// Each ordering branch also sets ordemTotalizador, which is written as a report parameter
		// at 207.
		if (ordenarDocumento) {
			sel.add(new Ordem(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new Ordem(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));

			ordemTotalizador = VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("");
		}
		else if (ordenarData) {
			sel.add(new Ordem(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new Ordem(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));

			ordemTotalizador = VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("");
		}
		else if (ordenarNome) {
			sel.add(new Ordem(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new Ordem(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));

			ordemTotalizador = VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("");
		}
		else if (ordenarValor) {
			// Only this branch passes true to Ordem, and it uses two sort keys where the other
			// branches use three.
			sel.add(new Ordem(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), true));
			sel.add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			
			ordemTotalizador = ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("");
		}
		else if (ordenarEntidade) {
			sel.add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			sel.add(new Ordem(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			sel.add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));

			ordemTotalizador = ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("");
		}

		// The query runs here. Rows are read one at a time through val.next() in the loop at 240.
		Sql val = new Sql(sel);
		val.executaQuery();

		// Eleven widths that total 99, one for each of the eleven escreveColuna calls per row and
		// the eleven titles at 209–219. Changing the number of columns means changing all three
		// places together.
		int colunas [] = new int[11];
		colunas[0] = 7;
		colunas[1] = 5;
		colunas[2] = 6;
		colunas[3] = 20;
		colunas[4] = 6;
		colunas[5] = 7;
		colunas[6] = 6;
		colunas[7] = 4;
		colunas[8] = 20;
		colunas[9] = 3;
		colunas[10] = 15;
		
		UViewer rel = new UViewer(modo, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), colunas);
		// Uses a size-6 font in style 0, the normal style, for the whole report.
		rel.setFonte(new Font(1, 6, 0));
		// UViewer calls follow this sequence: inicioRelatorio, parameters, inicioTitulo and the
		// titles, fimTitulo, then inicioLinha/fimLinha pairs, and finally fimRelatorio before
		// getRemessa.
		rel.inicioRelatorio();
		 
		imprimirParametroFilias(rel, filiais);
		rel.escreveParametro(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicial, "") + VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinal, ""));

		if (entidade != null)
			rel.escreveParametro(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), entidade.getCodigo() + VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") + entidade.getNome());

		// Tests chaves without trimming, so a whitespace-only input, which added no filter at 51,
		// is still printed here as a parameter.
		if (chaves != null && !chaves.isEmpty())
			rel.escreveParametro(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), chaves.replace(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ""));

		rel.escreveParametro(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), ordemTotalizador);
		rel.inicioTitulo();
		rel.escreveTitulo(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), false);
		// The two titles given the extra 18 argument are the fourth and ninth. These are the same
		// positions that get width 20 in colunas.
		rel.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false, 18);
		rel.escreveTitulo(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), false, 18);
		rel.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), false);
		rel.fimTitulo();
		
		// Four buckets split rows along two axes: the branch chosen at 263, and whether the column
		// tested at 268 or 283 equals 1.
		int saida = 0;
		int retorno = 0;		
		int nfcSaida = 0;
		int nfcRetorno = 0;
		
		BigDecimal totalSaida = BigDecimal.ZERO;
		BigDecimal totalRetorno = BigDecimal.ZERO;
		BigDecimal totalNFCSaida = BigDecimal.ZERO;
		BigDecimal totalNFCRetorno = BigDecimal.ZERO;
		
		String CANCELADA = ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("");
		String INUTILIZADA = VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("");
		String SAIDA = "";
		String RETORNO = "";
		
		// cada nota entra uma única vez na contagem, mesmo com várias linhas
		List<String> controle = new ArrayList<>();
				
		while (val.next()) {
			// Reads the value with 2 as the second argument. The same BigDecimal is both printed
			// and added to a running total.
			BigDecimal valor = val.getBigDecimal(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 2);			
			StatusNotaFiscal stat = EnumUtils.getPorId(StatusNotaFiscal.class, val.getInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			
			// When getPorId gives null for an unrecognised status id, the row falls back to
			// NORMAL. This keeps the getDescricao call at 252 from failing.
			if (stat == null)
				stat = StatusNotaFiscal.NORMAL;

			rel.inicioLinha();
			rel.escreveColuna(val.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			rel.escreveColuna(val.getDate(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			rel.escreveColuna(valor);
			rel.escreveColuna(val.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			rel.escreveColuna(stat.getDescricao());

			// The identity combines two column values. Rows that repeat the same pair count once
			// in the counters. Their values are still added to the totals on every row, so totals
			// can cover more rows than the counts.
			String idUnico = val.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")) + "" + val.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
			
			// notaUnica is true only for the first row carrying a given idUnico. That row also
			// records the id in controle.
			boolean notaUnica = true;
			if (controle.contains(idUnico)) {
				notaUnica = false;
			} else {
				controle.add(idUnico);
			}
			
			// A row goes to the retorno buckets when a column equals either of two values. Every
			// other row, including one where the column holds a third value, goes to the saida
			// buckets.
			if (val.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")).equals(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				|| val.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")).equals(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))) {
				
				rel.escreveColuna(RETORNO);
				
				// Within retorno, a value of exactly 1 in this column selects the NFC pair. Any
				// other integer selects the plain pair.
				if (val.getInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")) == 1) {
					if (notaUnica)
						nfcRetorno++;
					
					totalNFCRetorno = totalNFCRetorno.add(valor);
				} else {
					if (notaUnica)
						retorno++;
					
					totalRetorno = totalRetorno.add(valor);
				}
			}
			else {
				rel.escreveColuna(SAIDA);
				
				// Mirrors the retorno split for saida rows: exactly 1 selects the NFC pair, and
				// anything else selects the plain pair.
				if (val.getInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")) == 1) {
					if (notaUnica)
						nfcSaida++;
					
					totalNFCSaida = totalNFCSaida.add(valor);
				} else {
					if (notaUnica)
						saida++;
					
					totalSaida = totalSaida.add(valor);
				}
			}

			// Every row gets one of the two labels. A value of 0 prints INUTILIZADA, and any other
			// value, including non-zero ones, prints CANCELADA.
			if (val.getInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")) == 0)
				rel.escreveColuna(INUTILIZADA);
			else
				rel.escreveColuna(CANCELADA);
		
			rel.escreveColuna(val.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			// Falls back to another column when the first is null or empty, as judged by
			// Util.stringNullOrEmpty, so this cell shows whichever of the two values exists.
			rel.escreveColuna(Util.stringNullOrEmpty(val.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""))) ? val.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")) : val.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			rel.escreveColuna(val.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			rel.escreveColuna(val.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
			rel.fimLinha();
		}
		
		// Closed after all rows are read and before the totals are written, because the totals use
		// only the local counters and not the result set.
		val.close();

		rel.inicioLinha();
		
		// Builds the saida summary from the count and the formatted total.
		String totalizador = ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") + saida + VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") + Util.formataNumero(totalSaida, "", 13);
		
		// The NFC part is appended only when canceladas is true. The NFC counters are still
		// accumulated otherwise; they are just not printed.
		if (canceladas)
			totalizador += (ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") + nfcSaida + VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") + Util.formataNumero(totalNFCSaida, "", 13));

		rel.escreveTexto(totalizador);

		// Reuses totalizador for the retorno summary in the same shape, with the NFC part again
		// appended only when canceladas is set.
		totalizador = ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") + retorno + VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") + Util.formataNumero(totalRetorno, "", 13);
		
		if (canceladas)
			totalizador += (ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") + nfcRetorno + VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") + Util.formataNumero(totalNFCRetorno, "", 13));
		
		rel.escreveTexto(totalizador);
		rel.fimLinha();
		// Must come before getRemessa so the returned output contains the finished report.
		rel.fimRelatorio();

		return rel.getRemessa();
	}
}
