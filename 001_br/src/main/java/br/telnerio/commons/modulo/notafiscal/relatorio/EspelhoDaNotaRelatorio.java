/*
 * Builds a report of fiscal notes for one branch. It queries note item rows inside a date range
 * and groups them into note records and item lines. Each line gets sale price, profit figures, the
 * previous purchase price and the stock balance, and the result is rendered through UViewer in one
 * of two layouts. getRelatorio builds and runs the query, fills a map of note records keyed by
 * note code, sorts it and hands it to criaRelatorioPadrao or criaRelatorioComValores, which both
 * use escreveRodape and escreveRodapeTotais for footer lines. The fields sessao and
 * isMargemContribuicao are set at the start of getRelatorio and read later during the row loop, so
 * the private helpers depend on that call having run first. Column sets and widths change with
 * UnicoSistema.isGnioOrPlus(), and the price columns change with the PRECO_POR_FILIAL feature.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.preco.regranegocio.PrecificacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Report built on AbstractRelatorio, whose imprimirParametroFilias is used for the branch
 * parameter; getRelatorio is the only public method shown and drives all the private ones.
 */
public class EspelhoDaNotaRelatorio extends AbstractRelatorio {

	/**
	 * Holds the session of the current getRelatorio call; verificaLucroMarkup passes it to
	 * FormacaoPrecoRN when it falls back to the product's price formation, and the stock balance
	 * lookup reads the parameter of the same value.
	 */
	private Sessao sessao;
	/**
	 * True only when the branch property read in getRelatorio equals the MARGEM_CONTRIBUICAO id;
	 * any other value selects the markup minimum and maximum instead of gross profit minimum and
	 * maximum for every item line. It is recomputed on each getRelatorio call.
	 */
	private boolean isMargemContribuicao;

	/**
	 * Null dates widen the period, null entidade or tipoNota and an empty numero drop their
	 * filter, and a null or zero codigoNota means no single-note filter. filial is dereferenced
	 * with no check, so it must be non-null. comValores chooses the detailed layout and also makes
	 * item lines split by unit price and tax situation. Returns the Remessa produced by the
	 * viewer.
	 */
	public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, Filial filial, LocalDate dataInicial, LocalDate dataFinal, Long codigoNota, Entidade entidade,
			TipoNotaFiscal tipoNota, String numero, Boolean comValores) throws UnicoMensagemUsuarioException {
		// Stored before the query runs because verificaLucroMarkup, called from inside the row
		// loop, reads the field rather than a parameter.
		this.sessao = sessao;
		// Sem periodo informado, considera todo o intervalo de datas
		if (dataInicial == null) {
			// The substituted bounds also travel on to criaRelatorioPadrao, which prints them as
			// the period parameter, so an open-ended request shows these fixed limits in the
			// report header.
			dataInicial = DataHoraFactory.of(1753, 1, 1);
		}
		if (dataFinal == null) {
			dataFinal = DataHoraFactory.of(9999, 12, 31);
		}
		// The comparison uses equals on the mode id, so a property with no value or holding any
		// other mode leaves the flag false and the markup pair of percentages is used.
		isMargemContribuicao = ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filial, 203));
		// Keyed by note code so that the several rows of one note collapse into one record;
		// HashMap order carries no meaning, which is why the values are sorted after the loop.
		Map<Long, RegistroNotaEspelhoNotaRelatorio> notas = new HashMap<>();

		// A subselect correlated to the outer query through IGUAL_REFERENCIA_EXTERNA and
		// restricted to the branch; it is not run on its own but becomes a single computed column
		// of the main select further down.
		USelect subSelect = new USelect(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
		subSelect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		subSelect.add(new Referencia(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		subSelect.add(new Referencia(CbsIMendes.IiIIiiiiiiIiiI("")));
		subSelect.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, CbsIMendes.IiIIiiiiiiIiiI("")));
		subSelect.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));

		// Monta select
		USelect uselect = new USelect(CbsIMendes.IiIIiiiiiiIiiI(""));
		// Every column added here is read back by its alias in the row loop, so removing or
		// renaming a column requires changing the matching sql.get call, or the read fails at run
		// time.
		uselect.add(new ColunaSQL("", ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI("") }));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), new String[] { ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") }));
		uselect.add(new ColunaSQL("", CbsIMendes.IiIIiiiiiiIiiI(""), new String[] { ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") }));
		uselect.add(new ColunaSQL("", CbsIMendes.IiIIiiiiiiIiiI(""), new String[] { ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("") }));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), new String[] { ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") }));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI("") }));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), new String[] { ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") }));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI("") }));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), new String[] { ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") }));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI("") }));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI("")));

		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL("", ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") }));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") }));
		uselect.add(new ColunaSQL("", CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL("", ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));

		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		// The correlated subselect is evaluated per outer row and supplies one more value on each
		// item row.
		uselect.add(new ColunaSQL(subSelect));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));

		// Appends exactly six price-related columns whose source depends on PRECO_POR_FILIAL; this
		// has to happen before the Sql is built, and the row loop reads the branch price column
		// from this group only when the same feature is active.
		addColunasPrecoFilial(uselect, filial.getId());

		uselect.add(new ColunaSQL(""));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") }));
		uselect.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		// Only notes whose status is normal, NF-e authorized or NFS-e authorized are listed; any
		// other status is left out entirely.
		uselect.add(new Condicao(CbsIMendes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId() }));
		// Both period bounds are inclusive, pairing with the lower bound filter just added and the
		// upper bound filter that follows.
		uselect.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		uselect.add(new Condicao(CbsIMendes.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		// All rows are fixed to the one branch, the same branch later used for price percentages,
		// previous purchase price and stock balance lookups.
		uselect.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		// Transport documents are always excluded by this condition, independently of the optional
		// tipoNota filter added below.
		uselect.add(new Condicao(CbsIMendes.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));

		if (entidade != null) {
			// The entity filter adds its own Referencia before the condition, so the extra
			// relation is only part of the query when an entity is requested.
			uselect.add(new Referencia(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
			uselect.add(new Condicao(CbsIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
		}
		if (tipoNota != null) {
			uselect.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNota.getId()));
		}
		// Only a non-empty number adds a filter; the same test later decides whether the number is
		// printed as a parameter and whether each note header repeats its number.
		if (!Util.stringNullOrEmpty(numero)) {
			uselect.add(new Condicao(CbsIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero));
		}
		if (!Util.longNullOuZero(codigoNota)) {
			uselect.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoNota));
		}

		// Rows arrive ordered by one column, but inserting them into the HashMap discards that
		// order for notes; it still governs the order in which rows reach each item line.
		uselect.add(new Ordem(CbsIMendes.IiIIiiiiiiIiiI("")));

		// Each result row is one item row of a note, so a note with n items arrives as n rows
		// sharing the same note code.
		Sql sql = new Sql(uselect);
		sql.executaQuery();
		while (sql.next()) {
			// The header values below are read on every row but stored only when the note is first
			// met; later rows of the same note keep the values from its first row.
			Long codigo = sql.getLong(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			String numeroNota = sql.getString(CbsIMendes.IiIIiiiiiiIiiI(""));
			LocalDate dataEmissao = sql.getDate(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			TipoNotaFiscal tipoNotaFiscal = EnumUtils.getPorId(TipoNotaFiscal.class, sql.getString(CbsIMendes.IiIIiiiiiiIiiI("")));
			String codigoEntidade = sql.getString(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			String nomeEntidade = sql.getString(CbsIMendes.IiIIiiiiiiIiiI(""));
			String endereco = sql.getString(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			String bairro = sql.getString(CbsIMendes.IiIIiiiiiiIiiI(""));
			String cidade = sql.getString(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			String estado = sql.getString(CbsIMendes.IiIIiiiiiiIiiI(""));
			String cep = sql.getString(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			String fone = sql.getString(CbsIMendes.IiIIiiiiiiIiiI(""));
			// The note CFOP text is assembled from two columns joined by a separator literal and
			// stored once per note.
			String cfop = sql.getString(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")) + CbsIMendes.IiIIiiiiiiIiiI("") + sql.getString(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));

			BigDecimal ipi = sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI(""));
			BigDecimal totalProdutos = sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			BigDecimal totalNota = sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI(""));
			// Two discount columns are added into one discount figure for the note record.
			BigDecimal desconto = sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")).add(sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI("")));
			BigDecimal frete = sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));

			// A missing entry means this is the note's first row; the record is created, filled
			// with header values and registered before the per-row sums below add to it.
			RegistroNotaEspelhoNotaRelatorio registro = notas.get(codigo);
			if (registro == null) {
				registro = new RegistroNotaEspelhoNotaRelatorio();
				registro.numeroNota = numeroNota;
				registro.dataEmissao = dataEmissao;
				registro.tipoNotaFiscal = tipoNotaFiscal;
				registro.codigoEntidade = codigoEntidade;
				registro.nomeEntidade = nomeEntidade;
				registro.endereco = endereco;
				registro.bairro = bairro;
				registro.cidade = cidade;
				registro.estado = estado;
				registro.cep = cep;
				registro.fone = fone;
				registro.ipi = ipi;
				registro.totalProdutos = totalProdutos;
				registro.totalNota = totalNota;
				registro.desconto = desconto;
				registro.frete = frete;
				registro.seguro = sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI(""));
				registro.outrasDespesas = sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
				registro.ICMS = sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI(""));
				registro.incentivosFiscais = sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
				registro.cfop = cfop;
				notas.put(codigo, registro);
			}

			// Each row's ST amount goes to exactly one of two totals by a yes/no flag column: SIM
			// adds to ICMSSTFornecedor, anything else to ICMSST. Example: rows with 5.00 flagged
			// SIM and 3.00 flagged otherwise give 5.00 and 3.00.
			if (sql.getInt(CbsIMendes.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId()) {
				registro.ICMSSTFornecedor = registro.ICMSSTFornecedor.add(sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
			} else {
				registro.ICMSST = registro.ICMSST.add(sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI("")));
			}

			// Unlike the header values taken from the first row only, this amount is added from
			// every row of the note.
			registro.diferencialIcmsEntrada = registro.diferencialIcmsEntrada.add(sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));

			// Itens
			Long codigoProduto = sql.getLong(CbsIMendes.IiIIiiiiiiIiiI(""));
			String codigoInternoProduto = sql.getString(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			String nomeProduto = sql.getString(CbsIMendes.IiIIiiiiiiIiiI(""));
			String cfopItem = sql.getString(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			String classificacaoFiscal = sql.getString(CbsIMendes.IiIIiiiiiiIiiI(""));
			String codigoBarras = sql.getString(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			String situacaoTributaria = sql.getString(CbsIMendes.IiIIiiiiiiIiiI(""));
			// The same decimal count serves the unit price conversion just below and later the
			// display precision of cost, unit price and previous purchase price.
			int casasDecimais = sql.getInt(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));

			// Quantity and unit price are not read raw: Util helpers compute them from two decimal
			// columns and an int column each, and the computed unit price is what later enters the
			// item key.
			BigDecimal quantidade = Util.calculaFatorConversaoQuantidade(sql.getBigDecimal(""), sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI("")),
					sql.getInt(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
			BigDecimal precoUnitario = Util.calculaFatorConversaoPrecoUnitario(sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI("")),
					sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")), casasDecimais);
			BigDecimal totalItem = sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI(""));
			BigDecimal icmsItem = sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			BigDecimal ipiItem = sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI(""));
			BigDecimal baseIcms = sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			// Sale price falls back step by step: the first column when non-zero; otherwise the
			// product column; and, with PRECO_POR_FILIAL active, the branch column when that one
			// is non-zero. Example: 0, 12.00 and 11.50 give 11.50; 0, 12.00 and 0 give 12.00.
			BigDecimal precoVenda = sql.getBigDecimal("");
			if (Util.bigDecimalNullOrZero(precoVenda)) {
				precoVenda = sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI(""));

				// The branch price is consulted only inside the fallback, so a non-zero first
				// column always wins over it.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
					BigDecimal precoVendaPorFilial = sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
					if (!Util.bigDecimalNullOrZero(precoVendaPorFilial)) {
						precoVenda = precoVendaPorFilial;
					}
				}
			}

			// Looked up for each row with the product and branch; the object must provide both
			// pairs of percentages, and isMargemContribuicao picks which pair becomes the item's
			// minimum and maximum.
			PercentuaisComposicaoPrecoProduto percentuais = PrecificacaoRN.getInstance().localizarPercentuaisComposicaoPreco(codigoProduto, filial);
			BigDecimal lucroBrutoMinimo = BigDecimal.ZERO;
			BigDecimal lucroBrutoMaximo = BigDecimal.ZERO;
			if (isMargemContribuicao) {
				lucroBrutoMinimo = percentuais.getLucroBrutoMinimo();
				lucroBrutoMaximo = percentuais.getLucroBrutoMaximo();
			} else {
				lucroBrutoMinimo = percentuais.getPercentualMarkupMinimo();
				lucroBrutoMaximo = percentuais.getPercentualMarkupMaximo();
			}
			// Key choice: outside GnioOrPlus and without comValores, all rows of one product in a
			// note merge into a single line; otherwise unit price and tax situation join the key.
			// Example: two rows of one product priced 5.00 and 5.50 form one line with summed
			// quantity, or two lines.
			String chaveRegistro = codigoInternoProduto;
			if (UnicoSistema.isGnioOrPlus() || comValores) {
				chaveRegistro = codigoInternoProduto + "" + precoUnitario + situacaoTributaria;
			}

			// A new key gets every per-line value computed once from the current row; later rows
			// with the same key skip this block and only add their amounts below.
			RegistroItemEspelhoNotaRelatorio item = registro.getItem(chaveRegistro);
			if (item == null) {
				item = new RegistroItemEspelhoNotaRelatorio();

				item.codigoProduto = codigoInternoProduto;
				item.nomeProduto = nomeProduto;
				item.cfopItem = cfopItem;
				item.situacaoTributaria = situacaoTributaria;
				item.ncm = classificacaoFiscal;
				item.codigoBarras = codigoBarras;
				item.lucroMinimo = lucroBrutoMinimo;
				item.lucroMaximo = lucroBrutoMaximo;
				item.percentualIcms = sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI(""));
				item.aliquotaIcmsInterna = sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
				item.custo = sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI(""));
				item.precoUnitario = precoUnitario;
				// Builds the reference moment for the previous purchase lookup from the note type
				// and emission type; see getDataEmissaoNota for which date is chosen.
				LocalDateTime dataEmissaoCorrigida = getDataEmissaoNota(dataEmissao, sql.getDate(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")),
						sql.getDateTime(CbsIMendes.IiIIiiiiiiIiiI("")), tipoNotaFiscal,
						EnumUtils.getPorId(TipoEmissaoNotaFiscal.class, sql.getString(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""))));
				// The current note's own code is passed along with the corrected moment, so the
				// lookup can tell this note apart from earlier purchases of the product in the
				// branch.
				item.precoUltimaCompraAnterior = MovimentoEstoqueRN.getInstance().getPrecoUltimaCompraAnterior(filial.getId(), codigoProduto, codigo, dataEmissaoCorrigida);
				item.precoVenda = precoVenda;
				// Sale price decimals come from their own column while cost decimals reuse
				// casasDecimais, so prices and costs can print with different precision.
				item.casasDecimaisPreco = sql.getInt(CbsIMendes.IiIIiiiiiiIiiI(""));
				item.casasDecimaisCusto = casasDecimais;

				// The product's price calculation mode, read from the row, decides how the
				// suggested price is computed; isMargemContribuicao only chose the minimum and
				// maximum pair.
				ModoCalculoPreco modoCalculo = EnumUtils.getPorId(ModoCalculoPreco.class, sql.getInt(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
				item.percentualCustoIndireto = sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI(""));
				// In MARKUP mode the suggested price is the cost plus the amount
				// FormacaoPrecoRN.calcularValor derives from cost and desired profit at the cost's
				// decimal places.
				if (modoCalculo == ModoCalculoPreco.MARKUP) {
					item.lucroDesejado = sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
					item.lucroObtido = sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI(""));
					item.precoSugerido = item.custo.add(FormacaoPrecoRN.getInstance().calcularValor(item.custo, item.lucroDesejado, item.casasDecimaisCusto));
				} else {
					// For any mode other than MARKUP, a FormacaoPreco is filled with cost, output
					// taxes, indirect cost, variable expenses, commission and the desired profit,
					// and calcularPreco supplies the suggested price.
					item.lucroDesejado = sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
					item.lucroObtido = sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI(""));

					FormacaoPreco formacaoPreco = new FormacaoPreco();
					formacaoPreco.setCustoCompra(item.custo);
					formacaoPreco.setPercentualIcmsSaida(sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
					formacaoPreco.setPercentualCustoIndireto(item.percentualCustoIndireto);
					formacaoPreco.setPercentualOutrosImpostosPreco(sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI("")));
					formacaoPreco.setPercentualPisCofinsSaida(sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
					formacaoPreco.setPercentualDespesasVariaveisVenda(sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI("")));
					formacaoPreco.setPercentualLucroCalculado(item.lucroDesejado);
					formacaoPreco.setPercentualComissao(sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));

					// calcularPreco is expected to fill the calculated sale price on the same
					// object; all setters above must run first, since it reads them.
					FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);

					item.precoSugerido = formacaoPreco.getPrecoVendaCalculado();
				}

				// This must follow the suggested price and profit assignment: verificaLucroMarkup
				// replaces both only when both are null or zero, and it reads the item's cost and
				// sale price set above.
				String origem = sql.getString(CbsIMendes.IiIIiiiiiiIiiI(""));
				verificaLucroMarkup(sql, item, registro.numeroNota, origem);
				// Stock balance for this product in the branch, fetched once per item line, so
				// merged rows do not repeat the call.
				item.saldoEstoque = ProdutoRN.getInstance().getSaldoEstoque(sessao, filial.getId(), codigoProduto);
				// The item is registered only after every per-line value is set, so later rows
				// that find it by key never see a half-filled line.
				registro.addItem(chaveRegistro, item);
			}

			// These sums run for every row, new line or existing, so a line's base, taxes, total,
			// quantity, PIS and COFINS cover all rows mapped to its key.
			item.somaBaseIcms(baseIcms);
			item.somaIpiItem(ipiItem);
			item.somaIcmsItem(icmsItem);
			item.somaTotalItem(totalItem);
			item.somaQuantidade(quantidade);
			item.somaPis(sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
			item.somaCofins(sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI("")));

			// Counts how many rows were merged into the line; it is printed as the grouping column
			// in the standard layout and summed into the footers.
			item.incrimentaAgrupamento();
		}
		sql.close();

		// The note records are copied out of the map into a list so they can be sorted before
		// printing.
		List<RegistroNotaEspelhoNotaRelatorio> registros = new ArrayList<>(notas.values());
		// Ordena por numero da nota e data de emissao
		Collections.sort(registros, new Comparator<RegistroNotaEspelhoNotaRelatorio>() {
			// Two arrays are kept by the comparator and overwritten on every compare call, so one
			// instance should serve a single sort at a time.
			Comparable[] objs1 = new Comparable[2];
			Comparable[] objs2 = new Comparable[2];

			@Override
			public int compare(RegistroNotaEspelhoNotaRelatorio o1, RegistroNotaEspelhoNotaRelatorio o2) {
				objs1[0] = o1.numeroNota;
				objs1[1] = o1.dataEmissao;

				objs2[0] = o2.numeroNota;
				objs2[1] = o2.dataEmissao;
				// Both records are compared through Util.compararObjetos on the pair of values
				// just placed in the arrays.
				return Util.compararObjetos(objs1, objs2);
			}
		});

		// The detailed layout does not receive branch, period or filters, so only the standard
		// layout prints those parameters.
		if (comValores) {
			return criaRelatorioComValores(saida, registros);
		} else {
			return criaRelatorioPadrao(saida, filial, dataInicial, dataFinal, tipoNota, numero, registros);
		}
	}

	/**
	 * Adds exactly six columns in either branch. With PRECO_POR_FILIAL active, each column is a
	 * Coalesce of a subselect correlated to the outer row and restricted to idFilial together with
	 * a second operand; with it inactive, six plain columns are added instead.
	 */
	private void addColunasPrecoFilial(USelect select, Long idFilial) {
		// getRelatorio checks the same feature before reading the branch price, so within one run
		// the columns added here and the reads in the row loop agree.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			USelect subselect = new USelect(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
			subselect.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect.add(new Referencia(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
			subselect.add(new Referencia(CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			// The subselect is wrapped with a second operand instead of being added bare, and the
			// whole expression is exposed under a single alias read by name.
			Coalesce preco1 = new Coalesce(subselect, CbsIMendes.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL(preco1, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI("") }));

			USelect subselect2 = new USelect(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
			subselect2.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect2.add(new Referencia(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
			subselect2.add(new Referencia(CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect2.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect2.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			Coalesce preco2 = new Coalesce(subselect2, CbsIMendes.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL(preco2, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI("") }));

			USelect subselect3 = new USelect(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
			subselect3.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect3.add(new Referencia(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
			subselect3.add(new Referencia(CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect3.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect3.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			Coalesce dataAlt = new Coalesce(subselect3, CbsIMendes.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL(dataAlt, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI("") }));

			USelect subselect11 = new USelect(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
			subselect11.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect11.add(new Referencia(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
			subselect11.add(new Referencia(CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect11.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect11.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			Coalesce clase1 = new Coalesce(subselect11, CbsIMendes.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL(clase1, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI("") }));

			USelect subselect21 = new USelect(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
			subselect21.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect21.add(new Referencia(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
			subselect21.add(new Referencia(CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect21.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect21.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			Coalesce clase2 = new Coalesce(subselect21, CbsIMendes.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL(clase2, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI("") }));

			USelect subselect31 = new USelect(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
			subselect31.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect31.add(new Referencia(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
			subselect31.add(new Referencia(CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect31.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, CbsIMendes.IiIIiiiiiiIiiI("")));
			subselect31.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			Coalesce clase3 = new Coalesce(subselect31, CbsIMendes.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL(clase3, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI("") }));
		} else {
			select.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), new String[] { ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), new String[] { ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new String[] { CbsIMendes.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		}
	}

	/**
	 * Standard layout: prints branch, period and the optional type and number. Each note gets one
	 * header line and one row per item line, and a subtotal appears only when a note has more than
	 * one item line. A grand total footer closes the report with the average profit over all
	 * printed lines.
	 */
	private Remessa criaRelatorioPadrao(SaidaRelatorio saida, Filial filial, LocalDate dataInicial, LocalDate dataFinal, TipoNotaFiscal tipoNota, String numero,
			List<RegistroNotaEspelhoNotaRelatorio> registros) throws UnicoMensagemUsuarioException {

		UViewer viewer = null;

		// Each layout writes as many titles and row columns as its width array holds: 26 in
		// GnioOrPlus and 5 otherwise, so adding a column means changing the widths, the titles and
		// the row writes together.
		if (UnicoSistema.isGnioOrPlus()) {
			viewer = new UViewer(saida, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""),
					new int[] { 8, 14, 20, 10, 10, 5, 9, 8, 8, 9, 9, 8, 8, 8, 9, 13, 15, 9, 9, 7, 10, 8, 8, 13, 9, 13 });
			// The 26-column layout uses a 6-point font so the widths fit the page.
			viewer.setFonte(new Font(1, 6.0F, 0));
		} else {
			viewer = new UViewer(saida, CbsIMendes.IiIIiiiiiiIiiI(""), new int[] { 10, 40, 10, 10, 20 });
		}

		viewer.inicioRelatorio();
		imprimirParametroFilias(viewer, Collections.singletonList(filial));
		// Prints the period actually queried, which is the fixed default bounds when the caller
		// passed none.
		viewer.escreveParametro(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicial, "") + CbsIMendes.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinal, ""));
		if (tipoNota != null) {
			viewer.escreveParametro(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), tipoNota.getDescricao());
		}
		if (!Util.stringNullOrEmpty(numero)) {
			viewer.escreveParametro(CbsIMendes.IiIIiiiiiiIiiI(""), numero);
		}

		// Titles follow the same order as the row columns below; each conditional title mirrors a
		// conditional column in the row loop.
		viewer.inicioTitulo();
		viewer.escreveTitulo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), false);
		if (UnicoSistema.isGnioOrPlus()) {
			viewer.escreveTitulo(CbsIMendes.IiIIiiiiiiIiiI(""), false);
		}
		viewer.escreveTitulo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), false);
		if (UnicoSistema.isGnioOrPlus()) {
			viewer.escreveTitulo(CbsIMendes.IiIIiiiiiiIiiI(""), false);
			viewer.escreveTitulo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), false);
		}
		viewer.escreveTitulo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
		if (UnicoSistema.isGnioOrPlus()) {
			viewer.escreveTitulo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), false);
			viewer.escreveTitulo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
		} else {
			// Keeps the short layout at five titles, matching the blank fifth column written on
			// each item row.
			viewer.escreveTitulo("", false);
		}
		viewer.fimTitulo();
		viewer.saltaLinha();

		// Grand totals accumulated from the per-note totals after each note is printed.
		BigDecimal totalBaseICMS = BigDecimal.ZERO;
		BigDecimal totalICMS = BigDecimal.ZERO;
		BigDecimal totalIPI = BigDecimal.ZERO;
		BigDecimal totalVenda = BigDecimal.ZERO;
		BigDecimal totalPisCofins = BigDecimal.ZERO;
		BigDecimal totalQuantidade = BigDecimal.ZERO;
		int totalAgrupamento = 0;
		BigDecimal totalLucro = BigDecimal.ZERO;
		BigDecimal totalPrecoSugerido = BigDecimal.ZERO;
		BigDecimal totalSaldoEstoque = BigDecimal.ZERO;
		// Counts every printed item line across all notes and is the divisor for the grand average
		// profit.
		int totalMarkupAjustado = 0;

		for (RegistroNotaEspelhoNotaRelatorio registro : registros) {
			StringBuilder builder = new StringBuilder();
			// The note number is written in the header only when no number filter was given, since
			// a given number already appears as a parameter; a null note type writes nothing.
			builder.append(Util.stringNullOrEmpty(numero) ? ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") + registro.numeroNota + CbsIMendes.IiIIiiiiiiIiiI("") : "").append(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")).
					append(registro.tipoNotaFiscal != null ? registro.tipoNotaFiscal.getDescricao() : "").append(CbsIMendes.IiIIiiiiiiIiiI("")).
					append(Util.formataDataHora(registro.dataEmissao, "")).append(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")).
					append(registro.codigoEntidade).append("").
					append(registro.nomeEntidade);
			viewer.inicioLinha();
			viewer.escreveTexto(builder.toString());
			viewer.fimLinha();

			BigDecimal totalNotaQuantidade = BigDecimal.ZERO;
			BigDecimal totalNotaSubTotal = BigDecimal.ZERO;
			BigDecimal totalNotaICMS = BigDecimal.ZERO;
			BigDecimal totalNotaBaseICMS = BigDecimal.ZERO;
			BigDecimal totalNotaIPI = BigDecimal.ZERO;
			BigDecimal totalNotaPis = BigDecimal.ZERO;
			BigDecimal totalNotaCofins = BigDecimal.ZERO;
			BigDecimal totalNotaLucro = BigDecimal.ZERO;
			BigDecimal totalSaldo = BigDecimal.ZERO;
			int totalNotaAgrupamento = 0;

			// Item lines are written in the order returned by getOrdenadoPorProduto, not in query
			// order.
			for (RegistroItemEspelhoNotaRelatorio item : registro.getOrdenadoPorProduto()) {
				viewer.inicioLinha();
				viewer.escreveColuna(item.codigoProduto);
				if (UnicoSistema.isGnioOrPlus()) {
					viewer.escreveColuna(item.codigoBarras);
				}
				viewer.escreveColuna(item.nomeProduto);
				if (UnicoSistema.isGnioOrPlus()) {
					viewer.escreveColuna(item.ncm);
					viewer.escreveColuna(item.cfopItem);
				}
				viewer.escreveColuna(item.quantidade);
				viewer.escreveColuna(item.agrupamento);

				if (UnicoSistema.isGnioOrPlus()) {
					viewer.escreveColuna(item.percentualIcms);
					viewer.escreveColuna(item.aliquotaIcmsInterna);
					viewer.escreveColuna(item.precoUnitario, item.casasDecimaisCusto);
					viewer.escreveColuna(item.precoUltimaCompraAnterior, item.casasDecimaisCusto);
					viewer.escreveColuna(item.custo, item.casasDecimaisCusto);
					// Total cost is computed at print time as cost times the merged quantity; it
					// is not stored on the item nor added to any footer.
					viewer.escreveColuna(item.custo.multiply(item.quantidade), item.casasDecimaisCusto);
					viewer.escreveColuna(item.precoVenda, item.casasDecimaisPreco);
					viewer.escreveColuna(item.percentualCustoIndireto);
					// Profit percentages are rounded to two places with HALF_EVEN only for
					// display; the sums below use the unrounded lucroObtido.
					viewer.escreveColuna(item.lucroObtido.setScale(2, RoundingMode.HALF_EVEN));
					viewer.escreveColuna(item.lucroMinimo.setScale(2, RoundingMode.HALF_EVEN));
					viewer.escreveColuna(item.lucroMaximo.setScale(2, RoundingMode.HALF_EVEN));
					viewer.escreveColuna(item.precoSugerido, item.casasDecimaisPreco);
					viewer.escreveColuna(item.totalItem);
					viewer.escreveColuna(item.situacaoTributaria);
					viewer.escreveColuna(item.baseIcms);
					viewer.escreveColuna(item.icmsItem);
					viewer.escreveColuna(item.ipiItem);
					viewer.escreveColuna(item.pis.add(item.cofins));
					viewer.escreveColuna(item.saldoEstoque);
				} else {
					// The short layout writes a blank fifth column so each row fills the five
					// widths.
					viewer.escreveColuna("");
				}
				viewer.fimLinha();

				totalNotaSubTotal = totalNotaSubTotal.add(item.totalItem);

				totalNotaICMS = totalNotaICMS.add(item.icmsItem);

				totalNotaBaseICMS = totalNotaBaseICMS.add(item.baseIcms);

				totalNotaIPI = totalNotaIPI.add(item.ipiItem);

				totalNotaPis = totalNotaPis.add(item.pis);
				totalNotaCofins = totalNotaCofins.add(item.cofins);

				totalNotaQuantidade = totalNotaQuantidade.add(item.quantidade);
				totalNotaAgrupamento += item.agrupamento;

				totalNotaLucro = totalNotaLucro.add(item.lucroObtido);
				// The grand profit sum and its counter grow per item line, so a note with many
				// lines weighs more in the grand average than a note with one.
				totalLucro = totalLucro.add(item.lucroObtido);
				totalMarkupAjustado++;

				totalPrecoSugerido = totalPrecoSugerido.add(item.precoSugerido);

				totalSaldo = totalSaldo.add(item.saldoEstoque);
			}

			// A note with a single item line gets no subtotal footer; its only line already shows
			// its values.
			if (registro.itens.size() > 1) {

				BigDecimal totalNotaLucroMedio = BigDecimal.ZERO;

				// Example: three lines with profit 30.00, 25.00 and 20.01 sum to 75.01, and
				// divided by 3 at two places with HALF_EVEN this gives 25.00.
				totalNotaLucroMedio = totalNotaLucro.divide(new BigDecimal(registro.itens.size()), 2, RoundingMode.HALF_EVEN);
				escreveRodape(viewer, CbsIMendes.IiIIiiiiiiIiiI(""), totalNotaQuantidade, totalNotaAgrupamento, false,
						totalNotaSubTotal, totalNotaICMS, totalNotaIPI, totalNotaBaseICMS, totalNotaCofins.add(totalNotaPis), totalNotaLucroMedio, totalSaldo);
			}

			viewer.saltaLinha();

			totalQuantidade = totalQuantidade.add(totalNotaQuantidade);
			totalVenda = totalVenda.add(totalNotaSubTotal);
			totalICMS = totalICMS.add(totalNotaICMS);
			totalBaseICMS = totalBaseICMS.add(totalNotaBaseICMS);
			totalIPI = totalIPI.add(totalNotaIPI);
			// PIS and COFINS are added one after the other into one combined grand total, matching
			// the combined column on each row.
			totalPisCofins = totalPisCofins.add(totalNotaPis);
			totalPisCofins = totalPisCofins.add(totalNotaCofins);

			totalAgrupamento += totalNotaAgrupamento;

			totalSaldoEstoque = totalSaldoEstoque.add(totalSaldo);
		}

		BigDecimal lucroMedio = BigDecimal.ZERO;

		// The guard keeps an empty report from dividing by zero; with no lines the average stays
		// zero.
		if (totalMarkupAjustado > 0) {
			lucroMedio = totalLucro.divide(new BigDecimal(totalMarkupAjustado), 2, RoundingMode.HALF_EVEN);
		}

		// comUnidade false makes the footer write the grouping count and, in GnioOrPlus, the
		// average profit.
		escreveRodape(viewer, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), totalQuantidade, totalAgrupamento, false, totalVenda,
				totalICMS, totalIPI, totalBaseICMS, totalPisCofins, lucroMedio, totalSaldoEstoque);

		viewer.fimRelatorio();

		return viewer.getRemessa();
	}

	/**
	 * Detailed layout: for each note it writes a header with number, type, date and CFOP, then the
	 * entity and address lines and the column titles, repeated per note. Item rows and a subtotal
	 * footer follow, then a block of label and value pairs comparing header amounts with values
	 * derived from the note's lines.
	 */
	private Remessa criaRelatorioComValores(SaidaRelatorio saida, List<RegistroNotaEspelhoNotaRelatorio> registros) throws UnicoMensagemUsuarioException {

		UViewer viewer = null;

		// Widths again must match titles and row columns: 25 in GnioOrPlus and 8 otherwise; this
		// layout has no grouping column.
		if (UnicoSistema.isGnioOrPlus()) {
			viewer = new UViewer(saida, CbsIMendes.IiIIiiiiiiIiiI(""),
					new int[] { 8, 15, 20, 10, 8, 9, 8, 8, 9, 9, 8, 8, 8, 9, 13, 15, 9, 9, 7, 10, 8, 8, 13, 9, 13 });
			viewer.setFonte(new Font(1, 6.0F, 0));
		} else {
			viewer = new UViewer(saida, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), new int[] { 10, 20, 10, 10, 10, 10, 10, 10 });
		}

		viewer.inicioRelatorio();
		BigDecimal totalQuantidade = BigDecimal.ZERO;
		BigDecimal totalVenda = BigDecimal.ZERO;
		BigDecimal totalICMS = BigDecimal.ZERO;
		BigDecimal totalIPI = BigDecimal.ZERO;
		BigDecimal totalPis = BigDecimal.ZERO;
		BigDecimal totalCofins = BigDecimal.ZERO;

		for (RegistroNotaEspelhoNotaRelatorio registro : registros) {
			viewer.escreveTextoSemFundo("");
			viewer.saltaLinha();
			viewer.saltaLinha();
			// The note type's description is read directly here, unlike the standard layout, which
			// checks it for null first.
			viewer.escreveTexto(CbsIMendes.IiIIiiiiiiIiiI("") + registro.numeroNota + ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") + registro.tipoNotaFiscal.getDescricao() + CbsIMendes.IiIIiiiiiiIiiI("") + Util.formataDataHora(registro.dataEmissao, "") + ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") + registro.cfop);
			viewer.saltaLinha();
			viewer.escreveTexto(CbsIMendes.IiIIiiiiiiIiiI("") + registro.codigoEntidade + "" + registro.nomeEntidade);
			viewer.escreveTexto(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") + registro.endereco);
			viewer.escreveTexto(CbsIMendes.IiIIiiiiiiIiiI("") + registro.bairro + ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") + registro.cidade + CbsIMendes.IiIIiiiiiiIiiI("") + registro.estado + ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") + registro.cep);
			viewer.escreveTexto(CbsIMendes.IiIIiiiiiiIiiI("") + registro.fone);
			viewer.saltaLinha();

			// Titles are written inside each note's block, so every note repeats its own column
			// header.
			viewer.inicioTitulo();
			viewer.escreveColunaComFundo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), false);
			if (UnicoSistema.isGnioOrPlus()) {
				viewer.escreveColunaComFundo(CbsIMendes.IiIIiiiiiiIiiI(""), false);
			}
			viewer.escreveColunaComFundo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), false);
			if (UnicoSistema.isGnioOrPlus()) {
				viewer.escreveColunaComFundo(CbsIMendes.IiIIiiiiiiIiiI(""), false);
				viewer.escreveColunaComFundo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), false);
			}
			viewer.escreveColunaComFundo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			if (UnicoSistema.isGnioOrPlus()) {
				viewer.escreveColunaComFundo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
				viewer.escreveColunaComFundo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			}
			viewer.escreveColunaComFundo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
			if (UnicoSistema.isGnioOrPlus()) {
				viewer.escreveColunaComFundo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
				viewer.escreveColunaComFundo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
				viewer.escreveColunaComFundo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
				viewer.escreveColunaComFundo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
				viewer.escreveColunaComFundo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
				viewer.escreveColunaComFundo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
				viewer.escreveColunaComFundo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
				viewer.escreveColunaComFundo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
				viewer.escreveColunaComFundo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			}
			viewer.escreveColunaComFundo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
			if (UnicoSistema.isGnioOrPlus()) {
				viewer.escreveColunaComFundo(CbsIMendes.IiIIiiiiiiIiiI(""), false);
				viewer.escreveColunaComFundo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
			}
			viewer.escreveColunaComFundo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			viewer.escreveColunaComFundo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
			viewer.escreveColunaComFundo(CbsIMendes.IiIIiiiiiiIiiI(""), true);
			if (UnicoSistema.isGnioOrPlus()) {
				viewer.escreveColunaComFundo(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), true);
			}
			viewer.fimTitulo();
			viewer.saltaLinha();

			BigDecimal totalNotaQuantidade = BigDecimal.ZERO;
			BigDecimal totalNotaSubTotal = BigDecimal.ZERO;
			BigDecimal totalNotaICMS = BigDecimal.ZERO;
			BigDecimal totalNotaBaseICMS = BigDecimal.ZERO;
			BigDecimal totalNotaIPI = BigDecimal.ZERO;
			BigDecimal totalNotaVenda = BigDecimal.ZERO;
			BigDecimal totalNotaCusto = BigDecimal.ZERO;

			BigDecimal totalNotaPis = BigDecimal.ZERO;
			BigDecimal totalNotaCofins = BigDecimal.ZERO;

			BigDecimal totalNotaLucro = BigDecimal.ZERO;
			BigDecimal totalNotaEstoque = BigDecimal.ZERO;

			int totalNotaAgrupamento = 0;

			List<RegistroItemEspelhoNotaRelatorio> itensOrdenados = registro.getOrdenadoPorProduto();
			for (RegistroItemEspelhoNotaRelatorio item : itensOrdenados) {
				viewer.inicioLinha();
				viewer.escreveColuna(item.codigoProduto);
				if (UnicoSistema.isGnioOrPlus()) {
					viewer.escreveColuna(item.codigoBarras);
				}
				viewer.escreveColuna(item.nomeProduto);
				if (UnicoSistema.isGnioOrPlus()) {
					viewer.escreveColuna(item.ncm);
					viewer.escreveColuna(item.cfopItem);
				}
				viewer.escreveColuna(item.quantidade);

				if (UnicoSistema.isGnioOrPlus()) {
					viewer.escreveColuna(item.percentualIcms);
					viewer.escreveColuna(item.aliquotaIcmsInterna);
				}
				viewer.escreveColuna(item.precoUnitario, item.casasDecimaisCusto);
				if (UnicoSistema.isGnioOrPlus()) {
					viewer.escreveColuna(item.precoUltimaCompraAnterior, item.casasDecimaisCusto);
					viewer.escreveColuna(item.custo, item.casasDecimaisCusto);
					viewer.escreveColuna(item.custo.multiply(item.quantidade), item.casasDecimaisCusto);
					viewer.escreveColuna(item.precoVenda, item.casasDecimaisPreco);
					viewer.escreveColuna(item.percentualCustoIndireto);
					viewer.escreveColuna(item.lucroObtido.setScale(2, RoundingMode.HALF_EVEN));
					viewer.escreveColuna(item.lucroMinimo.setScale(2, RoundingMode.HALF_EVEN));
					viewer.escreveColuna(item.lucroMaximo.setScale(2, RoundingMode.HALF_EVEN));
					viewer.escreveColuna(item.precoSugerido, item.casasDecimaisPreco);
				}
				viewer.escreveColuna(item.totalItem);

				if (UnicoSistema.isGnioOrPlus()) {
					viewer.escreveColuna(item.situacaoTributaria);
					viewer.escreveColuna(item.baseIcms);
				}

				viewer.escreveColuna(item.icmsItem);
				viewer.escreveColuna(item.ipiItem);
				viewer.escreveColuna(item.pis.add(item.cofins));
				if (UnicoSistema.isGnioOrPlus()) {
					viewer.escreveColuna(item.saldoEstoque);
				}
				viewer.fimLinha();

				totalNotaSubTotal = totalNotaSubTotal.add(item.totalItem);

				totalNotaICMS = totalNotaICMS.add(item.icmsItem);

				totalNotaBaseICMS = totalNotaBaseICMS.add(item.baseIcms);

				totalNotaIPI = totalNotaIPI.add(item.ipiItem);

				totalNotaQuantidade = totalNotaQuantidade.add(item.quantidade);
				totalNotaAgrupamento += item.agrupamento;

				totalNotaPis = totalNotaPis.add(item.pis);
				totalNotaCofins = totalNotaCofins.add(item.cofins);

				totalNotaLucro = totalNotaLucro.add(item.lucroObtido);

				// Sale total multiplies merged quantity by sale price, while cost total multiplies
				// it by the note's unit price. Example: quantity 2, sale price 15.00 and unit
				// price 10.00 add 30.00 and 20.00, and the footer shows a difference of 10.00.
				totalNotaVenda = totalNotaVenda.add(item.quantidade.multiply(item.precoVenda));
				totalNotaCusto = totalNotaCusto.add(item.quantidade.multiply(item.precoUnitario));

				totalNotaEstoque = totalNotaEstoque.add(item.saldoEstoque);
			}

			BigDecimal totalMarkup = BigDecimal.ZERO;
			// An empty item list leaves the average at zero instead of dividing by zero.
			if (itensOrdenados.size() > 0) {

				// Average profit of the note's printed lines at two places with HALF_EVEN, passed
				// to the footer as its average profit value.
				totalMarkup = totalNotaLucro.divide(new BigDecimal(itensOrdenados.size()), 2, RoundingMode.HALF_EVEN);
			}

			// comUnidade true places the label in a different slot and writes no grouping count or
			// average profit, matching this layout's columns.
			escreveRodape(viewer, CbsIMendes.IiIIiiiiiiIiiI(""), totalNotaQuantidade, totalNotaAgrupamento,
					true, totalNotaSubTotal, totalNotaICMS, totalNotaIPI, totalNotaBaseICMS, totalNotaCofins.add(totalNotaPis), totalMarkup, totalNotaEstoque);

			viewer.saltaLinha();

			// In GnioOrPlus the totals block uses its own seven-column level, matching the seven
			// slots of escreveRodapeTotais; otherwise it is written on the main layout and the
			// comparison halves are dropped.
			if (UnicoSistema.isGnioOrPlus()) {
				viewer.inicioNivel(new int[] { 20, 20, 10, 40, 20, 10, 20 });
			}

			// Each call pairs a header amount from the note record with a second figure: sale
			// total, cost total, their difference, ICMS, PIS, COFINS or supplier ST.
			escreveRodapeTotais(viewer, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), registro.totalProdutos, CbsIMendes.IiIIiiiiiiIiiI(""), totalNotaVenda);
			escreveRodapeTotais(viewer, "", registro.desconto, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), totalNotaCusto);
			escreveRodapeTotais(viewer, CbsIMendes.IiIIiiiiiiIiiI(""), registro.frete, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), totalNotaVenda.subtract(totalNotaCusto));
			escreveRodapeTotais(viewer, CbsIMendes.IiIIiiiiiiIiiI(""), registro.ipi, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), registro.ICMS);
			escreveRodapeTotais(viewer, CbsIMendes.IiIIiiiiiiIiiI(""), registro.seguro, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), totalNotaPis);
			escreveRodapeTotais(viewer, CbsIMendes.IiIIiiiiiiIiiI(""), registro.outrasDespesas, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), totalNotaCofins);
			escreveRodapeTotais(viewer, CbsIMendes.IiIIiiiiiiIiiI(""), registro.ICMSST, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), registro.ICMSSTFornecedor);
			// Tax incentives and the entry differential are printed only when non-zero, and
			// without a comparison half.
			if (!Util.bigDecimalNullOrZero(registro.incentivosFiscais)) {
				escreveRodapeTotais(viewer, CbsIMendes.IiIIiiiiiiIiiI(""), registro.incentivosFiscais, null, null);
			}
			if (!Util.bigDecimalNullOrZero(registro.diferencialIcmsEntrada)) {
				escreveRodapeTotais(viewer, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), registro.diferencialIcmsEntrada, null, null);
			}
			// The note total is always the last line of the block, with no comparison.
			escreveRodapeTotais(viewer, CbsIMendes.IiIIiiiiiiIiiI(""), registro.totalNota, null, null);

			if (UnicoSistema.isGnioOrPlus()) {
				viewer.fimNivel();
			}

			// Running totals across notes are accumulated here after each note's block.
			totalQuantidade = totalQuantidade.add(totalNotaQuantidade);
			totalVenda = totalVenda.add(totalNotaSubTotal);
			totalICMS = totalICMS.add(totalNotaICMS);
			totalIPI = totalIPI.add(totalNotaIPI);
			totalPis = totalPis.add(totalNotaPis);
			totalCofins = totalCofins.add(totalNotaCofins);

			viewer.saltaLinha();
			viewer.saltaLinha();
		}

		viewer.fimRelatorio();

		return viewer.getRemessa();
	}

	/**
	 * Writes one footer line over seven slots: blank, label, value at two decimals, blank, an
	 * optional comparison label and value, then blank. The comparison is written only when both
	 * values are non-null and GnioOrPlus holds; otherwise slots five and six stay unwritten.
	 */
	private void escreveRodapeTotais(UViewer viewer, String descricao, BigDecimal valor, String descricaoComparativo, BigDecimal valorComparativo) {
		viewer.inicioRodape();
		viewer.escreveRodape(1, "");
		viewer.escreveRodape(2, descricao);
		viewer.escreveRodape(3, valor, 2);
		viewer.escreveRodape(4, "");
		if (descricaoComparativo != null && valorComparativo != null && UnicoSistema.isGnioOrPlus()) {
			viewer.escreveRodape(5, descricaoComparativo);
			viewer.escreveRodape(6, valorComparativo, 2);
		}
		viewer.escreveRodape(7, "");
		viewer.fimRodape();
	}

	/**
	 * Writes a subtotal or grand total line whose slot numbers depend on layout and comUnidade. In
	 * GnioOrPlus the label goes to slot 4 with comUnidade and to slot 3 without it, and quantity
	 * goes to slot 6; the short layout uses slots 2 and 3. With comUnidade false, only GnioOrPlus
	 * adds amounts after the grouping count.
	 */
	private void escreveRodape(UViewer viewer, String descricao, BigDecimal quantidade, int qtUnidade, boolean comUnidade, BigDecimal subTotal, BigDecimal ICMS,
			BigDecimal ipi, BigDecimal baseIcms, BigDecimal totalPisCofins, BigDecimal lucroMedio, BigDecimal saldoEstoque) {
		viewer.inicioRodape();
		viewer.escreveRodape(1, ""); // Vazio
		viewer.escreveRodape(UnicoSistema.isGnioOrPlus() ? (comUnidade ? 4 : 3) : 2, descricao);
		viewer.escreveRodape(UnicoSistema.isGnioOrPlus() ? 6 : 3, quantidade);
		if (comUnidade) {
			if (UnicoSistema.isGnioOrPlus()) {
				viewer.escreveRodape(18, subTotal);
				viewer.escreveRodape(20, baseIcms);
				viewer.escreveRodape(21, ICMS);
				viewer.escreveRodape(22, ipi);
				viewer.escreveRodape(23, totalPisCofins);
				viewer.escreveRodape(24, saldoEstoque);
			} else {
				viewer.escreveRodape(5, subTotal);
				viewer.escreveRodape(6, ICMS);
				viewer.escreveRodape(7, ipi);
				viewer.escreveRodape(8, totalPisCofins);
			}
		} else {
			// The grouping count goes to slot 7 in GnioOrPlus and to slot 4 in the short standard
			// layout, its fourth column.
			viewer.escreveRodape(UnicoSistema.isGnioOrPlus() ? 7 : 4, qtUnidade);
			if (UnicoSistema.isGnioOrPlus()) {
				viewer.escreveRodape(16, lucroMedio);
				viewer.escreveRodape(19, subTotal);
				viewer.escreveRodape(21, baseIcms);
				viewer.escreveRodape(22, ICMS);
				viewer.escreveRodape(23, ipi);
				viewer.escreveRodape(24, totalPisCofins);
				viewer.escreveRodape(25, saldoEstoque);
			}
		}
		viewer.fimRodape();
	}

	/**
	 * Fills profit and suggested price only when both are null or zero after the normal
	 * calculation. It reads further columns from the current row, so it must be called while the
	 * cursor is on the row that created the item. origemMovimentoEstoqueItem is dereferenced when
	 * the movement type maps to NOTA_FISCAL, so it must be non-null then.
	 */
	private void verificaLucroMarkup(Sql sql, RegistroItemEspelhoNotaRelatorio item, String numeroNotaFiscal, String origemMovimentoEstoqueItem) {
		if (Util.bigDecimalNullOrZero(item.lucroObtido) && Util.bigDecimalNullOrZero(item.precoSugerido)) {
			int tipoMovimentoEstoque = sql.getInt(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			// The movement type column is mapped to an OrigemCusto to tell whether the item's cost
			// came from a fiscal note.
			OrigemCusto origemCusto = EnumUtils.getPorId(OrigemCusto.class, tipoMovimentoEstoque);
			// Expected origin text for this note: the NOTA_FISCAL description, a separator and the
			// note number, compared below with the item's origin column.
			String origemNotaFiscal = OrigemCusto.NOTA_FISCAL.getDescricao() + CbsIMendes.IiIIiiiiiiIiiI("") + numeroNotaFiscal;
			BigDecimal percentualLucroNota = sql.getBigDecimal(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
			BigDecimal precoSugeridoMarkupNota = sql.getBigDecimal(CbsIMendes.IiIIiiiiiiIiiI(""));

			// Sem valores da propria nota, usa a formacao de preco do cadastro do produto
			boolean buscarPercentuaisCadastroProduto = origemCusto != OrigemCusto.NOTA_FISCAL || (origemCusto == OrigemCusto.NOTA_FISCAL && !origemMovimentoEstoqueItem.equals(origemNotaFiscal));
			// Example cases: any origin other than NOTA_FISCAL, or NOTA_FISCAL whose origin text
			// names another note, goes to the product formation. A matching note with zero profit
			// and zero suggested value also goes there, while a matching note with profit 15 keeps
			// the note's values.
			if (!buscarPercentuaisCadastroProduto) {
				buscarPercentuaisCadastroProduto = Util.bigDecimalNullOrZero(percentualLucroNota) && Util.bigDecimalNullOrZero(precoSugeridoMarkupNota);
			}
			if (buscarPercentuaisCadastroProduto) {
				Long codigoProduto = sql.getLong(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));

				// Uses the session stored by getRelatorio; the formation's purchase cost is
				// replaced with the item's cost before the adjusted profit is computed against the
				// item's sale price.
				FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao, codigoProduto);
				formacaoPreco.setCustoCompra(item.custo);
				FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, item.precoVenda);

				// The adjusted profit and adjusted markup from the formation replace the item's
				// two zero values.
				item.lucroObtido = formacaoPreco.getPercentualLucroAjustado();
				item.precoSugerido = formacaoPreco.getPercentualMarkupAjustado();
			} else {
				// The note's own values are copied as read; one of them may still be zero as long
				// as the other is not.
				item.lucroObtido = percentualLucroNota;
				item.precoSugerido = precoSugeridoMarkupNota;
			}
		}
	}

	/**
	 * Gives the reference moment for the previous purchase lookup. An entry note of own emission
	 * uses the departure date; every other case uses the emission date. The time is always taken
	 * from dataHoraSaida, and only its hour and minute are passed. tipoNotaFiscal and
	 * dataHoraSaida must be non-null; tipoEmissao is only dereferenced for ENTRADA, and dataSaida
	 * only in the first case.
	 */
	private LocalDateTime getDataEmissaoNota(LocalDate dataEmissaoNotaFiscal, LocalDate dataSaida, LocalDateTime dataHoraSaida, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissao) {
		LocalDateTime dataReferencia = null;
		// Entrada de emissao propria usa a data de saida; demais usam a data de emissao
		if (tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) && tipoEmissao.equals(TipoEmissaoNotaFiscal.PROPRIA)) {
			// Example: an own-emission entry whose departure day is later than its emission day is
			// dated on the departure day, at the departure hour and minute.
			dataReferencia = DataHoraFactory.of(dataSaida.getYear(), dataSaida.getMonth(), dataSaida.getDayOfMonth(), dataHoraSaida.getHour(), dataHoraSaida.getMinute());
		} else {
			// All other notes keep their emission day but still take the hour and minute of
			// dataHoraSaida.
			dataReferencia = DataHoraFactory.of(dataEmissaoNotaFiscal.getYear(), dataEmissaoNotaFiscal.getMonth(), dataEmissaoNotaFiscal.getDayOfMonth(), dataHoraSaida.getHour(),
					dataHoraSaida.getMinute());
		}
		return dataReferencia;
	}

}
