/*
 * Builds a billing-closing report for a date range. Several queries are built with USelect and run
 * through Sql, and their rows are folded into InformacoesRelatorio totals. In analytic mode the
 * rows also become per-document InformacoesDocumentosRelatorio entries, and the blocks are then
 * written to a UViewer. getRelatorio first stores the period, user, branches, analytic flag and a
 * fresh document map in fields, and every query and writer reads that shared state. buscaDados
 * returns a map of value lists under fixed keys, while the search methods also store document
 * lists in mapInfomacoesDocumentos for the writers. escreveLinhas called with level 0 also feeds
 * listaResumo, so the summary block is written after the sales and receipt blocks. Rows that a
 * pair of counters marks as generated by a service order are set aside and re-read through their
 * substitute events.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

import com.google.api.client.util.ArrayMap;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import java.math.BigDecimal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;
import java.util.Arrays;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalDocumentoFinanceiroRN;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.Comparator;

public class FechamentoFaturamentoRelatorio extends AbstractRelatorio {
  /**
   * Default start of the period, taken from DataHoraFactory; getRelatorio keeps it when the caller
   * passes null, and it is the lower bound of every period condition.
   */
  private LocalDate periodoInicial = DataHoraFactory.getLocalDateInicioMes();

  /**
   * Default end of the period, taken from DataHoraFactory; used as the inclusive upper bound in
   * the note, manual-entry and receipt queries.
   */
  private LocalDate periodoFinal = DataHoraFactory.getLocalDateFimMes();

  /**
   * Summary rows, one per description, filled by montarResumo and printed by escreveResumo; the
   * list is final and getRelatorio does not clear it, so repeated calls on one instance keep
   * adding to the same rows.
   */
  private final List<InformacoesRelatorio> listaResumo = new ArrayList<>();

  /**
   * Branch filter; while it is empty, no branch condition is added to any query, and getRelatorio
   * replaces it only when handed a non-empty list.
   */
  private List<Filial> listaFiliais = new ArrayList<>();

  /**
   * When true, per-document rows are collected during the searches and printed before each block's
   * totals; when false only the totals are built.
   */
  private boolean analitico;

  /**
   * Per-document rows for each block, stored under fixed keys; only non-empty lists are put here,
   * so a missing key means there is nothing to print for that block.
   */
  Map<String, List<InformacoesDocumentosRelatorio>> mapInfomacoesDocumentos;

  /**
   * User filter; null means no user condition is added to the note, manual-entry or receipt
   * queries, and no user line is printed.
   */
  private Long idUsuario;

  /**
   * Name of the filtering user, printed by escreveParametros; empty when no user id was given.
   */
  private String nomeUsuario;

  /**
   * Entry point: stores every filter in fields before loading data, because buscaDados and all
   * writers read those fields instead of taking parameters.
   */
  public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, LocalDate periodoInicial,
      LocalDate periodoFinal, Long idUsuario, List<Filial> filiais, boolean analitico)
      throws UnicoMensagemUsuarioException {
    // A null argument keeps the current value, which on a new instance is the default from
    // DataHoraFactory and on a reused instance is the previous call's period.
    this.periodoInicial = (periodoInicial != null) ? periodoInicial : this.periodoInicial;
    this.periodoFinal = (periodoFinal != null) ? periodoFinal : this.periodoFinal;
    this.analitico = analitico;
    // A new ArrayMap on each call, so document lists from an earlier run on the same instance are
    // not printed again.
    this.mapInfomacoesDocumentos = new ArrayMap<>();

    this.idUsuario = idUsuario;
    // Looks the user up by id and prints the string form of the returned value; with no id the
    // name stays empty and escreveParametros skips the user line.
    this.nomeUsuario = (idUsuario != null) ? UsuarioRN.getInstance().buscarValorPorID(idUsuario, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).toString() : "";

    // A null or empty list leaves listaFiliais as it was, so a branch filter from an earlier call
    // on the same instance stays in force.
    if (!Util.listNullOrEmpty(filiais)) {
      this.listaFiliais = filiais;
    }

    // Data has to be loaded before any writing, since the searches also fill
    // mapInfomacoesDocumentos, which the block writers read.
    Map<String, List<InformacoesRelatorio>> dados = buscaDados();
    // Montar o relatório
    UViewer viewer = montaRelatorioFaturamento(saidaRelatorio, dados);
    // The viewer has been closed by montaRelatorioFaturamento, so its Remessa holds the finished
    // output.
    return viewer.getRemessa();
  }

  /**
   * Writes the blocks in a fixed order; the summary comes after sales and receipts because
   * escreveLinhas at level 0 adds to listaResumo while those blocks are written.
   */
  private UViewer montaRelatorioFaturamento(SaidaRelatorio saidaRelatorio, Map<String, List<InformacoesRelatorio>> dados)
      throws UnicoMensagemUsuarioException {

    // Four lists are fetched by fixed keys; a key that buscaDados did not put in the map yields
    // null, which the writers receive unchanged.
    List<InformacoesRelatorio> vendasNotas = dados.get(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
    List<InformacoesRelatorio> vendasAdm = dados.get(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
    List<InformacoesRelatorio> administradoras = dados.get(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
    List<InformacoesRelatorio> recebimentos = dados.get(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

    // Column widths for the viewer's base layout; each block opens its own level with its own
    // widths, such as 200 for headers and 10, 35, 45, 35, 15 for data.
    int[] colunas = {12, 20, 50, 20};

    UViewer viewer = new UViewer(saidaRelatorio, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), colunas);

    // Every write must happen between inicioRelatorio and fimRelatorio.
    viewer.inicioRelatorio();

    // Prints the period, the user when one was given and each selected branch.
    escreveParametros(viewer);

    viewer.saltaLinha();

    // The two sales lists are combined inside escreveBlocoVendas, which also pushes the net value
    // of other descriptions into the summary.
    escreveBlocoVendas(viewer, vendasNotas, vendasAdm);

    viewer.saltaLinha();

    escreveBlocoRecebimento(viewer, recebimentos);

    viewer.saltaLinha();

    // Must follow the sales and receipt blocks, since listaResumo is only complete after their
    // level-0 lines were written.
    escreveResumo(viewer);

    viewer.saltaLinha();

    // The receipts list is passed again so that card receipts can be added to each administrator's
    // line.
    escreveBlocoAdministradoras(viewer, administradoras, recebimentos);

    viewer.fimRelatorio();

    return viewer;
  }

  /**
   * Runs the three searches; buscaVendasPorNotas puts its two lists in the map itself, while the
   * other two lists come back as return values.
   */
  private Map<String, List<InformacoesRelatorio>> buscaDados() {
    Map<String, List<InformacoesRelatorio>> mapa = new HashMap<>();
    // Adds the entries list and the installments list, and in analytic mode a document list in
    // mapInfomacoesDocumentos.
    buscaVendasPorNotas(mapa);
    // Also resolves the rows deferred as service-order notes before returning.
    mapa.put(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), buscaVendasPorAdministradoras());
    mapa.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), buscaRecebimentos());
    return mapa;
  }

    
    /**
     * Reads the invoiced notes with three correlated subqueries as extra columns. It splits each
     * row into one entry per payment column and, for the unreconciled part, into installment
     * entries. Rows marked as service-order notes are deferred and resolved at the end through
     * processaNotasGeradasPorOrdemServico.
     */
    private void buscaVendasPorNotas(Map<String, List<InformacoesRelatorio>> listaObjs_)
    {
        // Document rows for the sales block, filled only when analitico is set.
        List<InformacoesDocumentosRelatorio> listaInformacoesDocumentos = new ArrayList<InformacoesDocumentosRelatorio>();
        
        // Per-payment-column entries; a row with a positive first amount adds eight of them,
        // including zero-valued ones, which later counts leave out through the value > 0 filter.
        List<InformacoesRelatorio> listaInfos = new ArrayList<InformacoesRelatorio>();
        
        // Entries for the unreconciled part, built with the substitution lookup switched on.
        List<InformacoesRelatorio> listaParcelamentos = new ArrayList<InformacoesRelatorio>();
        
        // Document for the current row; it stays null in synthetic mode, and
        // insereMeioPagamentoDocumento then does nothing.
        InformacoesDocumentosRelatorio doc = null;
        
        // Correlated sum tied to the outer note row through IGUAL_REFERENCIA_EXTERNA; it becomes a
        // computed column of selectNota.
        USelect selectJuros = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        // Aggregate column built with Funcao.SUM and no extra arguments; a single aggregate keeps
        // the subquery scalar.
        selectJuros.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        selectJuros.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectJuros.add(new Referencia("", ""));
        selectJuros.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        // Two null tests narrow the summed rows: one column must be set and another must be empty.
        selectJuros.add(new Condicao("", Operador.IS_NOT_NULL));
        selectJuros.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        // Correlation to the outer query: the condition compares a column here with the current
        // note row.
        selectJuros.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
                        ""));
        
        // Correlated COUNT of related rows whose column equals 6; it is not added to selectNota
        // directly but nested as a column of selectDesconto.
        USelect selectExistePagamentoIngresso = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        selectExistePagamentoIngresso.add(new ColunaSQL(Funcao.COUNT, "", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), new Object[0]));
        selectExistePagamentoIngresso.add(new Referencia("", ""));
        selectExistePagamentoIngresso.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        
        // Only related rows with this column equal to 6 are counted.
        selectExistePagamentoIngresso.add(new Condicao("", Operador.IGUAL, 6));
        selectExistePagamentoIngresso.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
                        EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        
        // Returns the nested count for the first related row; it is joined and filtered the same
        // way as the count itself.
        USelect selectDesconto = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        // The COUNT subquery becomes this query's only column, so the outer note row sees a single
        // number.
        selectDesconto.add(new ColunaSQL(selectExistePagamentoIngresso));
        selectDesconto.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectDesconto.add(new Referencia("", ""));
        selectDesconto.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectDesconto.add(new Condicao("", Operador.IGUAL, 6));
        selectDesconto.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
                        ""));
        
        // LIMIT 1 keeps the subquery to one row, which it needs to be used as a column value.
        selectDesconto.setLimit(1);
        
        // Main note query; column keys read back later with getBigDecimal, getString and getInt
        // must match the columns added here.
        USelect selectNota = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        selectNota.add(new ColunaSQL(""));
        selectNota.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                        new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                        new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(""));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                        new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        // The correlated sum becomes one more column of each note row.
        selectNota.add(new ColunaSQL(selectJuros));
        
        // The nested count becomes another column of each note row.
        selectNota.add(new ColunaSQL(selectDesconto));
        
        // Joins with column lists connect the note to the tables the columns come from.
        selectNota.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                        new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
        selectNota.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                        new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
        selectNota.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                        new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
        selectNota.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        
        // Adds the filters shared with buscaVendasPorAdministradoras, so both sales lists cover
        // the same notes.
        montaCondicoesParaBuscarNotas(selectNota);
        // The cursor must be closed after the loop; deferred rows are processed only after that.
        Sql sql = new Sql(selectNota);
        sql.executaQuery();
        // Ids of rows deferred as service-order notes.
        List<Long> listaNotaOS = new ArrayList<Long>();
        while (sql.next())
        {
            // These two amounts decide which of the two branches below run for the row.
            BigDecimal valorMensalidade = sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            BigDecimal valorNaoConciliado = sql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
            String sigla = sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            // notas geradas por ordem de servico sao processadas separadamente
            if (!Util.intNullOuZero(sql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))
                && sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) > 1)
            {
                // A row is deferred when the first int is non-zero and the second is above 1; for
                // example 5 and 2 defer it, while 5 and 1 or 0 and 3 keep it in this loop.
                listaNotaOS.add(sql.getLong(""));
                continue;
            }
            
            // Rows where both amounts are zero or negative add nothing; for example 0 and -10 is
            // skipped, while 0 and 15 reaches only the unreconciled branch.
            if (valorMensalidade.compareTo(BigDecimal.ZERO) <= 0 && valorNaoConciliado.compareTo(BigDecimal.ZERO) <= 0)
            {
                continue;
            }
            
            // Reset for each row so that, in synthetic mode, payment labels are not appended to
            // the document of an earlier row.
            doc = null;
            if (analitico)
            {
                // One document per row; its value is the sum of both amounts, for example 100 and
                // 20 give 120.
                doc = new InformacoesDocumentosRelatorio();
                doc.setDocumento(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
                doc.setData(sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
                // The entity text is two string columns joined by a fixed separator.
                doc.setEntidade(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).concat(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
                                .concat(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))));
                doc.addValorDocumento(valorMensalidade.add(valorNaoConciliado));
                
                listaInformacoesDocumentos.add(doc);
            }
            
            // The eight calls below add one entry per payment column, each with its own fixed
            // description, using that column's value as stored.
            if (valorMensalidade.compareTo(BigDecimal.ZERO) > 0)
            {
                // false switches off the substitution lookup, so valorSubstituido stays zero for
                // these entries.
                insereRegistroLista(listaInfos, sql, "", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
                
                insereRegistroLista(listaInfos, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
                
                insereRegistroLista(listaInfos, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
                
                insereRegistroLista(listaInfos, sql, "", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
                
                insereRegistroLista(listaInfos, sql, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
                insereRegistroLista(listaInfos, sql, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
                
                insereRegistroLista(listaInfos, sql, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), "",
                                false);
                
                insereRegistroLista(listaInfos, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
                
                // Each call appends that column's label to the document's payment text only when
                // the column is non-zero; with doc null nothing changes.
                insereMeioPagamentoDocumento(doc, sql, "",
                                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                insereMeioPagamentoDocumento(doc, sql, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                
                insereMeioPagamentoDocumento(doc, sql, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                
                insereMeioPagamentoDocumento(doc, sql, "", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                
                insereMeioPagamentoDocumento(doc, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                insereMeioPagamentoDocumento(doc, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                insereMeioPagamentoDocumento(doc, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "");
                insereMeioPagamentoDocumento(doc, sql, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
            }
            
            // Unreconciled part: entries go to listaParcelamentos with the substitution lookup on,
            // so the summary can later subtract substituted values.
            if (valorNaoConciliado.compareTo(BigDecimal.ZERO) > 0)
            {
                // When this column is positive, the row is recorded under a fixed description, and
                // also under the row's sigla when a second column is positive; otherwise it is
                // recorded only under the sigla.
                if (sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0)
                {
                    insereRegistroLista(listaParcelamentos, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                    InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true);
                    insereMeioPagamentoDocumento(doc, sql,
                                    EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                    if (sql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0)
                    {
                        insereRegistroLista(listaParcelamentos, sql,
                                        sigla,
                                        InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                                        true);
                    }
                }
                else
                {
                    // Here the sigla from the row is the description, so these entries are grouped
                    // later by whatever text that column holds.
                    insereRegistroLista(listaParcelamentos, sql, sigla, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                    true);
                    insereMeioPagamentoDocumento(doc, sql, sigla, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                }
            }
        }
        // Closed before the deferred ids are processed, which run queries of their own.
        sql.close();
        
        // Deferred rows feed the same document, entries and installment lists as the rows handled
        // above.
        if (!listaNotaOS.isEmpty())
        {
            processaNotasGeradasPorOrdemServico(listaNotaOS, listaInformacoesDocumentos, listaInfos, listaParcelamentos);
        }
        
        // Both lists are stored even when empty; the block writers check them before use.
        listaObjs_.put(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), listaInfos);
        listaObjs_.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), listaParcelamentos);
        
        // The document list is stored only when non-empty, so escreverDocumentos finds no key and
        // skips the block otherwise.
        if (!Util.listNullOrEmpty(listaInformacoesDocumentos))
        {
            mapInfomacoesDocumentos.put(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                            listaInformacoesDocumentos);
        }
    }


    /**
     * Resolves deferred note ids to substitute event ids, then reads those events. A form whose
     * NF-e payment indicator is PRAZO goes to listaValoresPrazo, and any other known form goes to
     * listaValoresDependentes. A form id that matches no TipoAcaoFinanceiro adds no entry. In
     * analytic mode each distinct document text is listed once.
     */
    private void processaNotasGeradasPorOrdemServico(List<Long> idsEventos, List<InformacoesDocumentosRelatorio> listaDocumentos, List<InformacoesRelatorio> listaValoresDependentes, List<InformacoesRelatorio> listaValoresPrazo) {
        // When no substitute id is found, nothing is added to any list.
        var idsEventosSubstitutos = buscaIdsEventosSubstitutosOS(idsEventos);
        if (!Util.listNullOrEmpty(idsEventosSubstitutos)) {
            // Event query; its rows are limited only by the id list below.
            USelect query = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            query.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL("", ""));
            query.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));

            // The id list becomes an IN condition.
            query.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsEventosSubstitutos.toArray(new Long[0])));

            Sql sql = new Sql(query);
            sql.executaQuery();

            while (sql.next()) {

                // A non-zero linked document id picks the document text from one column, and a
                // zero or null id picks it from another; the same test picks the date below.
                Long idDocumento = sql.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                String documento = !Util.longNullOuZero(idDocumento)
                        ? sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
                        : sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

                // The value of the row, used both for the document and for the entry.
                BigDecimal valorDocumento = sql.getBigDecimal("");
                Long idTipoDocumento = sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));

                int idFormaPagamento = sql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                String descricaoformaPagamento = sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));

                // Known card debit, card credit and PIX forms get fixed labels instead of the
                // database description; any other form keeps the description read from the row.
                if (!Util.intNullOuZero(idFormaPagamento)) {
                    if (TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(idFormaPagamento)) {
                        descricaoformaPagamento = EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("");
                    } else if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(idFormaPagamento)) {
                        descricaoformaPagamento = InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("");
                    } else if (TipoAcaoFinanceiro.PIX.getId().equals(idFormaPagamento)) {
                        descricaoformaPagamento = "";
                    }
                }

                // Documents are keyed by their text; when several rows share one document, only
                // the first row's value and label are listed.
                if (analitico && listaDocumentos.stream().noneMatch(c -> c.getDocumento().compareTo(documento) == 0)) {
                    InformacoesDocumentosRelatorio informacoesDocumentosRelatorio = new InformacoesDocumentosRelatorio();
                    informacoesDocumentosRelatorio.setDocumento(documento);
                    informacoesDocumentosRelatorio.setData(!Util.longNullOuZero(idDocumento) ? sql.getDate(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")) : sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
                    informacoesDocumentosRelatorio.setEntidade(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).concat(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).concat(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))));
                    informacoesDocumentosRelatorio.addValorDocumento(valorDocumento);
                    informacoesDocumentosRelatorio.setMeioPagamento(descricaoformaPagamento);
                    listaDocumentos.add(informacoesDocumentosRelatorio);
                }

                // An entry is made for every row, even when its document was already listed, so
                // block totals count each row.
                InformacoesRelatorio informacoes = new InformacoesRelatorio();
                informacoes.setDescricao(descricaoformaPagamento);
                informacoes.setValorTotal(valorDocumento);
                informacoes.setIdEvento(sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
                informacoes.setIdTipoDocumento(idTipoDocumento);

                // Linear search of the enum by id; zero or an unknown id gives null, and that row
                // adds no entry.
                TipoAcaoFinanceiro tipoAcaoFinanceiro = Arrays.stream(TipoAcaoFinanceiro.values())
                        .filter(t -> t.getId().equals(idFormaPagamento))
                        .findFirst()
                        .orElse(null);

                // With a null type the entry is dropped, although a document may already have been
                // listed above.
                if (tipoAcaoFinanceiro != null) {

                    // The payment indicator comes through the action's NF-e payment form; PRAZO
                    // rows join the installments list.
                    if (IndicadorPagamentoNFE.PRAZO.equals(tipoAcaoFinanceiro.getFormaPagamentoNFe().getIndicadorPagamentoNFE())) {
                        listaValoresPrazo.add(informacoes);
                    } else {
                        listaValoresDependentes.add(informacoes);
                    }
                }
            }
            // Closed only inside the if; when no substitute ids were found, no cursor was opened.
            sql.close();
        }
    }



    /**
     * Maps each given id to one substitute id taken from two scalar subqueries and other columns,
     * adding at most one id per row. The result keeps the order of the rows.
     */
    private List<Long> buscaIdsEventosSubstitutosOS(List<Long> asoRegistrosRelacionamento) {
        //Primeira subconsulta, usada como coluna da consulta principal
        USelect aoSubSelect1 = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        // The column returned by the first subquery.
        aoSubSelect1.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        aoSubSelect1.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        aoSubSelect1.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        aoSubSelect1.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        // Only rows with status SUBSTITUIDO are matched by the first subquery.
        aoSubSelect1.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.SUBSTITUIDO.getId()));
        // LIMIT 1 keeps the subquery to a single value per outer row.
        aoSubSelect1.setLimit(1);

        //Segunda subconsulta, usada como coluna da consulta principal
        USelect aoSubSelect2 = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        // The column returned by the second subquery, correlated to the outer row in the same way.
        aoSubSelect2.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        aoSubSelect2.add(new Referencia(""));
        aoSubSelect2.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        // LIMIT 1 keeps the second subquery scalar as well.
        aoSubSelect2.setLimit(1);

        // The outer query returns both subquery columns and three plain columns.
        USelect loSelectIds = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        // Both subqueries become computed columns of each row.
        loSelectIds.add(new ColunaSQL(aoSubSelect1));
        loSelectIds.add(new ColunaSQL(aoSubSelect2));
        loSelectIds.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        loSelectIds.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        loSelectIds.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        loSelectIds.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        loSelectIds.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        // Rows are limited to the given ids, a column equal to 2, and at least one of two columns
        // set.
        loSelectIds.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, asoRegistrosRelacionamento.toArray(new Long[0])));
        // Conditions are chained with AND unless an operator is given explicitly.
        loSelectIds.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        loSelectIds.add(new Condicao(OperadorLogico.E));
        // The parentheses keep the OR inside, because SQL binds AND tighter than OR and "a AND b
        // OR c" would accept every row where c holds.
        loSelectIds.add(new Condicao(Separador.ABRE_PARENTESIS));
        loSelectIds.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        loSelectIds.add(new Condicao(OperadorLogico.OU));
        loSelectIds.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        loSelectIds.add(new Condicao(Separador.FECHA_PARENTESIS));

        // The list keeps insertion order.
        List<Long> loListRetorno = new ArrayList<>();
        Sql loSql = new Sql(loSelectIds);
        loSql.executaQuery();
        // The column checked with contains is not always the one added; at most one id is added
        // per row.
        while (loSql.next()) {
            // The first read decides which branch applies; a zero or null value falls through to
            // the else branch.
            if (!Util.longNullOuZero(loSql.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))) {
                if (!loListRetorno.contains(loSql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")))) {
                    loListRetorno.add(loSql.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
                }
            } else if (!loListRetorno.contains(loSql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")))) loListRetorno.add(loSql.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        }
        // The cursor is closed before returning, so callers can start their own queries.
        loSql.close();
        return loListRetorno;
    }


    /**
     * Adds one entry with the given description and the value of the column named by asoCampoSql.
     * When asked and the row has a note id, it also sums the values of the note's financial
     * records with status SUBSTITUIDO into valorSubstituido. escreveBlocoVendas later subtracts
     * that sum when it builds the summary.
     */
    private void insereRegistroLista(List<InformacoesRelatorio> iorListaRetorno, Sql aoSql, String asoDescricao, String asoCampoSql, boolean abEncontrarValorSubstituido) {
        InformacoesRelatorio loInformacoesRelatorio;
        BigDecimal loBigDecimalValorSubstituido = BigDecimal.ZERO;
        Long loIdNotaFiscal;
        // The lookup runs only when the flag is on and the note id read from the row is non-zero;
        // short-circuit evaluation means the id is not read at all when the flag is off.
        if(abEncontrarValorSubstituido && !Util.longNullOuZero(loIdNotaFiscal = aoSql.getLong(""))) {


            //INICIO VALOR SUBSTITUIDOS
            Long loIdConsulta = aoSql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            // Marks that some financial records were visited, even if none was substituted, so the
            // search stops after the first note document that produced records.
            boolean lbPercorreuDocumentos = false;
            // Two kinds of note document match, each tied to one column name: a POS document (no
            // due date, POS type set) looked up by its authorization, and a regular one (due date
            // set, no POS type) looked up by a value read from the row.
            for (NotaFiscalDocumentoFinanceiro docs : NotaFiscalDocumentoFinanceiroRN.getInstance().buscarListaPorIdNotaFiscal(loIdNotaFiscal)){
                //FOR DOCUMENTOS NOTA
                if (asoCampoSql.compareTo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")) == 0 && docs.getVencimento() == null && docs.getTipoPagamentoPOS() != null) {
                    //CASO SEJA UM TPPOS
                    for (FinanceiroDado financeiroDado : FinanceiroDadoRN.getInstance().buscarDocumentosDeNota(loIdConsulta, loIdNotaFiscal, docs.getAutorizacaoPOS())){
                        //FOR FINANCEIRO DADO
                        lbPercorreuDocumentos = true;
                        // Only substituted records count; for example records of 30 and 20, both
                        // substituted, give 50.
                        if (StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(financeiroDado.getStatus())) {
                            loBigDecimalValorSubstituido = loBigDecimalValorSubstituido.add(financeiroDado.getValor());
                        }
                    }
                }
                // The column name must equal the second fixed key for this branch; any other
                // column skips both branches and valorSubstituido stays zero.
                if (asoCampoSql.compareTo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) == 0 && docs.getVencimento() != null && docs.getTipoPagamentoPOS() == null) {
                    //CASO SEJA UM TP NORMAL
                    String loValorCampo = aoSql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

                    // Records are found by the row's id, the note id and the value read just
                    // above.
                    for (FinanceiroDado financeiroDado : FinanceiroDadoRN.getInstance().buscarDocumentosDeNota(loIdConsulta, loIdNotaFiscal, loValorCampo)){
                        //FOR FINANCEIRO DADO
                        lbPercorreuDocumentos = true;
                        if (StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(financeiroDado.getStatus())) {
                            loBigDecimalValorSubstituido = loBigDecimalValorSubstituido.add(financeiroDado.getValor());
                        }
                        
                    }
                }
                //Encerra a busca na primeira nota cujos documentos financeiros foram percorridos
                if (lbPercorreuDocumentos) break;
            }
            //FIM VALOR SUBSTITUIDOS
        }

        // The value is read whatever the lookup found; the substituted sum is stored beside it,
        // not subtracted.
        BigDecimal loBigDecimalValor = aoSql.getBigDecimal(asoCampoSql);

        // A new object for each call; entries are never merged here, so several calls with one
        // description give several entries.
        loInformacoesRelatorio = new InformacoesRelatorio();
        loInformacoesRelatorio.setDescricao(asoDescricao);
        loInformacoesRelatorio.setValorTotal(loBigDecimalValor);
        // Stays zero when the flag is off, the note id is zero, or no substituted record matched.
        loInformacoesRelatorio.setValorSubstituido(loBigDecimalValorSubstituido);

        // The entry goes at the end, so list order follows call order.
        iorListaRetorno.add(loInformacoesRelatorio);
    }

    /**
     * Adds the note filters shared by both sales queries, in a fixed order. The user and branch
     * conditions are added only when set.
     */
    private void montaCondicoesParaBuscarNotas(USelect aoSelect) {
        // Excludes rows whose column equals the id of EnumSimNao.SIM.
        aoSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        // The user condition is skipped when idUsuario is null.
        if (this.idUsuario != null) aoSelect.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idUsuario));
        // Both period bounds are inclusive.
        aoSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.periodoInicial));
        aoSelect.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.periodoFinal));
        aoSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        // Only statuses returned by StatusNotaFiscal.getListaFaturadas pass.
        aoSelect.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
        // The parenthesized group requires at least one of two columns to equal SIM; without the
        // parentheses the OR would loosen every condition before it.
        aoSelect.add(new Condicao(OperadorLogico.E));
        aoSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        aoSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        aoSelect.add(new Condicao(OperadorLogico.OU));
        aoSelect.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        aoSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        // The branch filter is added only when the list is non-empty.
        if (!Util.listNullOrEmpty(this.listaFiliais)) aoSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, this.listaFiliais.toArray(new Filial[0])));
    }


	/**
	 * Builds the sales-by-administrator query, reads its rows into report entries
	 * and collects the related documents when the report is analytic.
	 */
	private List<InformacoesRelatorio> buscaVendasPorAdministradoras() {
		// An alias of this; calls made through it behave like direct calls.
		FechamentoFaturamentoRelatorio relatorio = this;
		List<InformacoesRelatorio> listaRetorno = new ArrayList<InformacoesRelatorio>();
		List<InformacoesDocumentosRelatorio> listaInformacoesDocumentos = new ArrayList<InformacoesDocumentosRelatorio>();

		// Correlated count, nested in usub with LIMIT 1; same shape as the count used by
		// buscaVendasPorNotas.
		USelect vendasFin = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		vendasFin.add(new ColunaSQL(Funcao.COUNT, "", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), new Object[0]));
		vendasFin.add(new Referencia("", ""));
		vendasFin.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		vendasFin.add(new Condicao("", Operador.IGUAL, 6));
		vendasFin.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));

		// Returns the count for the first related row, joined and filtered the same way as the
		// count itself.
		USelect usub = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		usub.add(new ColunaSQL(vendasFin));
		usub.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		usub.add(new Referencia("", ""));
		usub.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		usub.add(new Condicao("", Operador.IGUAL, 6));
		usub.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		// LIMIT 1 keeps the subquery to a single value.
		usub.setLimit(1);

		// Main query for sales by administrator; the column keys read in the loop must match the
		// columns added here.
		USelect select = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		// The nested count becomes one more column of each row.
		select.add(new ColunaSQL(usub));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));

		select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		// Same note filters as buscaVendasPorNotas, so both sales lists cover the same notes.
		relatorio.montaCondicoesParaBuscarNotas(select);

		// Ids of rows deferred as service-order notes.
		List<Long> idsNotasGeradas = new ArrayList<Long>();

		Sql sql = new Sql(select);
		sql.executaQuery();
		// One cursor pass; deferred ids are processed after it is closed.
		while (sql.next()) {
			// The reverse of the deferral test in buscaVendasPorNotas: a zero first int or a
			// second int up to 1 keeps the row here; for example 0 and 3 or 4 and 1 stay, while 4
			// and 2 is deferred.
			if (Util.intNullOuZero(sql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))) || sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) <= 1) {
				InformacoesRelatorio informacoes = new InformacoesRelatorio();
				informacoes.setDescricao(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				informacoes.setValorTotal(sql.getBigDecimal(""));
				// Second value read from another column; it is replaced by the first value in the
				// 99 and 98 case below.
				informacoes.setValorTotal2(sql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				// The option decides the card credit or debit case for rows without a description.
				informacoes.setOpcao(sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

				// Only the values 99 and 98 are tested.
				int tipoPagamento = sql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

				// Rows with a description are always kept; rows without one are kept only in the
				// cases below.
				boolean temInformacao = false;
				// An empty description with type 99 or 98 is kept, taking the type as its option
				// and the first value as the second; otherwise only card credit or debit options
				// are kept.
				if (Util.stringNullOrEmpty(informacoes.getDescricao())) {
					if (tipoPagamento == 99 || tipoPagamento == 98) {
						informacoes.setOpcao(tipoPagamento);
						informacoes.setValorTotal2(informacoes.getValorTotal());
						temInformacao = true;
					} else if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(informacoes.getOpcao())
							|| TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(informacoes.getOpcao())) {
						temInformacao = true;
					}
				} else {
					// A description from the row is enough to keep it.
					temInformacao = true;
				}

				if (temInformacao) {
					// Documents are built only for rows that passed the test above.
					if (relatorio.analitico) {
						// One of two fixed labels, chosen by whether an int column equals the
						// TipoPOS.CREDITO id.
						String operadora = TipoPOS.CREDITO.getId().equals(Integer.valueOf(sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))))
								? EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") : InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("");

						InformacoesDocumentosRelatorio informacoesDocumentos = new InformacoesDocumentosRelatorio();
						informacoesDocumentos.setDocumento(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
						informacoesDocumentos.setData(sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
						informacoesDocumentos.setEntidade(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).concat(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).concat(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))));
						informacoesDocumentos.addValorDocumento(sql.getBigDecimal(""));
						informacoesDocumentos.setOpcao(sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
						// The separator is used only when the column it stands before is
						// non-empty.
						String parcelaAutorizacao = Util.stringNullOrEmpty(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))) == true ? "" : InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("");

						// Payment text is the label, a space, one column, the optional separator,
						// then another column.
						informacoesDocumentos.setMeioPagamento(operadora + " " + sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")) + parcelaAutorizacao + sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
						// The destination event id lets tratamentoParaNaoDuplicarRecebimento merge
						// documents of the same event.
						informacoesDocumentos.setIdEventoDestino(sql.getLong(""));
						// A non-null id of 0, since escreverDocumentos sorts these lists by
						// getIdFinanceiro.
						informacoesDocumentos.setIdFinanceiro((long) 0);

						listaInformacoesDocumentos.add(informacoesDocumentos);
					}

					// Merges into the list by description instead of adding a second row.
					relatorio.atualizaValorLista(listaRetorno, informacoes);
				}
			} else {
				// rows counted more than once are handled as notes generated by service order
				idsNotasGeradas.add(sql.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			}
		}

		// Closed before the deferred ids run queries of their own.
		sql.close();

		// Deferred rows are added to the same lists, with the same merging by description.
		if (!idsNotasGeradas.isEmpty()) {
			relatorio.processaNotasGeradasPorOrdemServicoAdministradora(idsNotasGeradas, listaInformacoesDocumentos, listaRetorno);
		}
		// Stored only when non-empty, so the administrators block can test the key for its header.
		if (!Util.listNullOrEmpty(listaInformacoesDocumentos)) {
			relatorio.mapInfomacoesDocumentos.put(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), listaInformacoesDocumentos);
		}
		// Holds one entry per description, each with the count of merged rows in qtd.
		return listaRetorno;
	}


	/**
	 * Resolves deferred ids through buscaIdsEventosSubstitutosOS, then reads the substitute
	 * events. Each event row passes the same keep test as in buscaVendasPorAdministradoras and is
	 * merged by description. In analytic mode the document also gets the administrator's name and
	 * financial type id.
	 */
	private void processaNotasGeradasPorOrdemServicoAdministradora(List<Long> listaIdsEmpresas,
			List<InformacoesDocumentosRelatorio> relatorioDocumentos, List<InformacoesRelatorio> relatorio) {
		List<Long> idsEventos;

		// An empty result skips the query, and the lists are left unchanged.
		if (!Util.listNullOrEmpty(
				idsEventos = buscaIdsEventosSubstitutosOS(listaIdsEmpresas)))
		{
			// Event query; the conditions below limit it to the substitute ids.
			USelect strSQL = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));

			strSQL.add(new ColunaSQL("",
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL("", ""));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));

			// The ids become an IN condition.
			strSQL.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					Operador.CONTIDO_EM, idsEventos.toArray(new Long[0])));

			Sql sqlProc = new Sql(strSQL);

			// The cursor is closed after the loop, before returning.
			sqlProc.executaQuery();

			while (sqlProc.next()) {
				// A new entry per row; atualizaValorLista merges it by description.
				InformacoesRelatorio e = new InformacoesRelatorio();
				boolean add = false;

				e.setDescricao(sqlProc.getString(
						EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				// The value is read from a fixed column and becomes the entry's total.
				e.setValorTotal(sqlProc.getBigDecimal(""));
				e.setOpcao(sqlProc.getInt(
						InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				e.setIdEvento(sqlProc.getLong(
						EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				e.setIdTipoDocumento(sqlProc.getLong(
						InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

				// Checked only when the description is empty.
				int acao = sqlProc.getInt(
						EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

				// sem descrição, só entram as ações 99 e 98 e os recebimentos em cartão
				if (Util.stringNullOrEmpty(e.getDescricao())) {
					// For example, an empty description with action 98 is kept with option 98 and
					// its value copied to the second total; action 5 is kept only if the option is
					// card credit or debit.
					if (acao == 99
							|| acao == 98) {
						e.setOpcao(acao);
						e.setValorTotal2(e.getValorTotal());

						add = true;
					} else if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(e.getOpcao())
							|| TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(e.getOpcao())) {
						add = true;
					}
				} else {
					add = true;
				}

				// Rows that fail the test add neither a document nor a value.
				if (add) {
					// In analytic mode each kept row adds a document; there is no check for
					// repeated text here.
					if (analitico) {
						InformacoesDocumentosRelatorio i = new InformacoesDocumentosRelatorio();
						// One of two fixed labels, chosen by whether the option equals the card
						// credit id.
						String meio = TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId()
								.equals(Integer.valueOf(e.getOpcao()))
								? InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")
								: EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("");

						i.setDocumento(sqlProc.getString(
								InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
						i.setData(sqlProc.getDate(
								EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
						i.setEntidade(sqlProc.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
								.concat(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
								.concat(sqlProc.getString(
										InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))));
						i.addValorDocumento(sqlProc.getBigDecimal(
								""));
						i.setOpcao(sqlProc.getInt(
								EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
						{
							// The separator is used only when the first part of the detail is
							// non-empty.
							String separador = !Util.stringNullOrEmpty(
									sqlProc.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")))
									? EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") : "";

							// Payment text is the label, a space, one column, the optional
							// separator, then another column.
							i.setMeioPagamento(meio + " " + sqlProc.getString(
									InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
									+ separador
									+ sqlProc.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
						}
						// The destination event id and the administrator name are what
						// tratamentoParaNaoDuplicarRecebimento matches on.
						i.setIdEventoDestino(sqlProc.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
						i.setNomeAdministradora(sqlProc.getString(
								EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
						// The financial type id is copied along when documents are merged.
						i.setIdTipoDocFinanceiro(sqlProc.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
						relatorioDocumentos.add(i);
					}

					// Merging by description keeps one row per administrator in the returned list.
					atualizaValorLista(relatorio, e);
				}
			}

			// Closed inside the if; when no ids were found, no cursor was opened.
			sqlProc.close();
		}
	}

	/**
	 * Merges an entry into the list by description. On a match the incoming entry takes the
	 * earlier option when that option is non-zero. Its value becomes the sum and qtd becomes the
	 * earlier qtd plus one; the earlier entry is removed and the new one is appended. For example,
	 * an earlier "X" with 100 and qtd 2 plus an incoming 50 gives 150 with qtd 3, moved to the
	 * end.
	 */
	private void atualizaValorLista(List<InformacoesRelatorio> relatorio, InformacoesRelatorio informacao) {
		InformacoesRelatorio resultado;

		// Only the first entry with an equal description is used; the list is kept to one entry
		// per description by this method.
		if ((resultado = relatorio.stream().filter(i -> i.getDescricao().equals(informacao.getDescricao())).findFirst()
				.orElse(null)) != null) {
			// A zero earlier option does not overwrite the incoming one.
			if (resultado.getOpcao() != 0)
				informacao.setOpcao(resultado.getOpcao());

			// Only valorTotal is summed; valorTotal2 keeps the incoming entry's value.
			informacao.setValorTotal(informacao.getValorTotal().add(resultado.getValorTotal()));
			// The incoming qtd is ignored on a match; each merge counts as one row.
			informacao.setQtd(resultado.getQtd() + 1);

			// Removing before adding keeps a single entry per description.
			relatorio.remove(resultado);
		} else {
			// A new description starts from its own qtd plus one.
			informacao.setQtd(informacao.getQtd() + 1);
		}

		// New or merged, the entry ends up last.
		relatorio.add(informacao);
	}


    /**
     * Builds the query of manual credit entries shared by the two manual-entry searches. tipoConta
     * 1, 2 and 3 each add one extra condition; any other value adds none. The remaining filters
     * are the same for all types.
     */
    private USelect queryContaCorrente(int tipoConta) {
        USelect select = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),new String[]{InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("",EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),new String[]{InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

        // User and branch filters are optional, as in the note query.
        if (this.idUsuario != null) {
            select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idUsuario));
        }

        // The branch array is cast to AbstractPojo[] for the CONTIDO_EM condition.
        if (!Util.listNullOrEmpty(this.listaFiliais)) {
            select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) this.listaFiliais
                    .toArray(new Filial[0])));
        }
        
        // Inclusive period bounds on the entry date.
        select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
                this.periodoInicial));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                this.periodoFinal));
        // Only movements of type TipoMovimentoContabil.CREDITO are read.
        select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoMovimentoContabil.CREDITO.getId()));

        // Type 1 excludes a column equal to 1.
        if (tipoConta == 1)
        {
            select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.DIFERENTE, 1));
        }
        else if (tipoConta == 2) //dinheiro
        {
            // Type 2 keeps only rows whose column equals -1.
            select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),Operador.IGUAL, -1));
        }
        else if (tipoConta == 3) {
            // Type 3 keeps rows whose column equals the SIM id.
            select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        }

        // Two groups follow, each accepting a null or zero column; the parentheses keep each OR
        // from loosening the conditions before it.
        select.add(new Condicao(OperadorLogico.E));

        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));


        // The second group tests another column the same way.
        select.add(new Condicao(OperadorLogico.E));

        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        // Returned unexecuted; each caller runs it and closes its own cursor.
        return select;
    }

    /**
     * Entries of type 1, one per row, with an empty description and no substitution lookup.
     */
    private List<InformacoesRelatorio> buscaEntradasManuaisPorContaCorrente() {
        List<InformacoesRelatorio> lista = new ArrayList<InformacoesRelatorio>();

        // The cursor is closed after the loop.
        Sql sqlConta = new Sql(queryContaCorrente(1));
        sqlConta.executaQuery();
        while (sqlConta.next()) {

            // Rows whose column equals -1 are skipped.
            if (sqlConta.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")) == -1) {
                continue;
            }

            // insereRegistroLista is used only to build the entry; the value comes from the column
            // named in the call.
            insereRegistroLista(lista, sqlConta, "", "", false);
        }

        sqlConta.close();

        return lista;
    }

    /**
     * Concatenates two queries into one list: every type 2 row, then type 3 rows whose column is
     * not -1.
     */
    private List<InformacoesRelatorio> buscaEntradasManuaisPorDinheiro() {
        List<InformacoesRelatorio> lista = new ArrayList<InformacoesRelatorio>();

        // The first query, of type 2, adds every row.
        Sql sqlDinheiro = new Sql(queryContaCorrente(2));
        sqlDinheiro.executaQuery();

        // One entry per row; escreveBlocoRecebimento uses the list size as the count.
        while (sqlDinheiro.next()) {
            insereRegistroLista(lista, sqlDinheiro, "", "", false);
        }

        sqlDinheiro.close();

        //entradas manuais
        Sql sqlConta = new Sql(queryContaCorrente(3));
        // The second query is of type 3.
        sqlConta.executaQuery();
        while (sqlConta.next()) {

            // The same skip rule as in buscaEntradasManuaisPorContaCorrente, tested on a different
            // column key.
            if (sqlConta.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) == -1) {
                continue;
            }

            insereRegistroLista(lista, sqlConta, "", "", false);
        }

        sqlConta.close();

        return lista;
    }


	/**
	 * Reads the period's receipts. Each row may add a card document, a total entry for its event
	 * and document type, and, in analytic mode, a receipt document. The document lists are stored
	 * in mapInfomacoesDocumentos only when non-empty.
	 */
	private List<InformacoesRelatorio> buscaRecebimentos() {
		USelect select = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
						InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
						EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
						EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
						InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		// The user and branch filters are optional.
		if (idUsuario != null) {
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
		}
		if (!Util.listNullOrEmpty(listaFiliais)) {
			select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					(AbstractPojo[]) listaFiliais.toArray(new Filial[0])));
		}
		// BAIXA actions are excluded from the receipts.
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
				TipoAcaoFinanceiro.BAIXA.getId().intValue()));
		// Inclusive period bounds.
		select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, periodoInicial));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, periodoFinal));
		// Two conditions both require TipoFinanceiro.RECEBER, each on its own column.
		select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.RECEBER.getId()));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.RECEBER.getId()));
		// Only BAIXA events are read.
		select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				TipoEventoFinanceiro.BAIXA.getId().intValue()));
		// A column must equal 0.
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		// Rows are ordered by one column; the first-seen rules below depend on this order.
		select.add(new Ordem(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		Sql query = new Sql(select);
		query.executaQuery();
		// All enum values, kept for the id lookup in the analytic branch.
		List<TipoAcaoFinanceiro> tiposAcao = Stream.of(TipoAcaoFinanceiro.values()).collect(Collectors.toList());
		List<InformacoesDocumentosRelatorio> infomacoesDocumentos = new ArrayList<>();
		List<InformacoesDocumentosRelatorio> infomacoesDocumentosCartao = new ArrayList<>();
		List<InformacoesRelatorio> informacoes = new ArrayList<>();
		// One pass; every list is built from the same rows.
		while (query.next()) {
			int opcao = query.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			// card receipts also feed the card details list
			if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(opcao)
					|| TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(opcao)) {
				// Card receipts also go to the card document list, whatever the analytic flag.
				geraInfoCartaoRecebimento(query, infomacoesDocumentosCartao);
			}
			Long idTipoDocumento = query.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
			Long idEvento = query.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			String descricao2 = query.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
			String nabStatusFinanceiro = query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			// When a column is set and the status equals SUBSTITUIDO, an empty description or
			// status is filled from alternate columns.
			if (!Util.stringNullOrEmpty(query.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))
					&& StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")))) {
				// A non-empty value read from the row is kept; only empty values are replaced.
				descricao2 = Util.stringNullOrEmpty(descricao2) ? query.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")) : descricao2;
				nabStatusFinanceiro = Util.stringNullOrEmpty(nabStatusFinanceiro)
						? query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
						: nabStatusFinanceiro;
			}
			// The second test implies the first, so one entry is made per pair of event and
			// document type; for example event 7 with types 1 and 2 gives two entries, and event 7
			// with type 1 seen twice gives one.
			if (informacoes.stream().noneMatch(l -> l.getIdEvento().equals(idEvento))
					|| informacoes.stream().noneMatch(l -> l.getIdEvento().equals(idEvento) && l.getIdTipoDocumento().equals(idTipoDocumento))) {
				InformacoesRelatorio info = new InformacoesRelatorio();
				info.setDescricao(query.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				info.setDescricao2(descricao2);
				// Three column reads are summed; for example 100, 5 and 2 give a total of 107.
				BigDecimal valorTotal = query.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
						.add(query.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				// The first column read here is added to the sum just built.
				info.setValorTotal(query.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).add(valorTotal));
				info.setOpcao(query.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				info.setIdTipoDocumento(idTipoDocumento);
				// qtd starts at 1, so a count that sums qtd over positive entries counts the
				// entries.
				info.setQtd(1);
				info.setIdEvento(idEvento);
				informacoes.add(info);
			}
			// Analytic documents are made for every row, with no merging here; merging happens at
			// print time.
			if (analitico) {
				BigDecimal valorDocumento = query.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
				// The action's description is the default payment text, and it is empty when the
				// id matches no action.
				TipoAcaoFinanceiro tpAcao = tiposAcao.stream().filter(acao -> acao.getId().equals(opcao)).findFirst().orElse(null);
				String nomeAcaoFinanceiro = tpAcao == null ? "" : tpAcao.getDescricao();

				// Card receipts replace the default with a label built from the mode, the
				// description and the status.
				if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(opcao)
						|| TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(opcao)) {
					String modoConta = TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId()
							.equals(Integer.valueOf(opcao)) ? EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
									: InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("");
					// The separator is added only when the status text is non-empty.
					String tipoAutorizacao = Util.stringNullOrEmpty(nabStatusFinanceiro) ? ""
							: EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("");
					// For example, a mode label, a space, then descricao2, the separator and the
					// status.
					nomeAcaoFinanceiro = new StringBuilder().insert(0, modoConta).append(" ").append(descricao2).append(tipoAutorizacao)
							.append(nabStatusFinanceiro).toString();
				}

				// The receipt document stores ids that escreverDocumentos uses for sorting and
				// merging.
				InformacoesDocumentosRelatorio informacoesDocumento = new InformacoesDocumentosRelatorio();
				informacoesDocumento.setDocumento(query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				informacoesDocumento
						.setEntidade(query.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
								.concat(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
								.concat(query.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))));
				informacoesDocumento.setMeioPagamento(nomeAcaoFinanceiro);
				informacoesDocumento.setData(query.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				// Only the single column value is used, not the total built for the entry.
				informacoesDocumento.setValorDocumento(valorDocumento);
				informacoesDocumento.setOpcao(query.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				informacoesDocumento.setIdTipoDocFinanceiro(idTipoDocumento);
				// The financial id is the sort key, and the destination event id is the merge key,
				// in escreverDocumentos.
				informacoesDocumento.setIdFinanceiro(query.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				informacoesDocumento.setIdEventoDestino(query.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				infomacoesDocumentos.add(informacoesDocumento);
			}
		}
		query.close();
		// Each document list is stored only when non-empty.
		if (!Util.listNullOrEmpty(infomacoesDocumentos)) {
			mapInfomacoesDocumentos.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), infomacoesDocumentos);
		}
		// The card list is stored under its own key for the administrators block.
		if (!Util.listNullOrEmpty(infomacoesDocumentosCartao)) {
			mapInfomacoesDocumentos.put(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), infomacoesDocumentosCartao);
		}
		// One entry per pair of event and document type.
		return informacoes;
	}


		/**
		 * Builds a card document from the current receipt row and appends it to the list. A
		 * substituted document takes its value and administrator name from alternate columns.
		 */
		private void geraInfoCartaoRecebimento(Sql sql, List<InformacoesDocumentosRelatorio> lista) {
    		// Default value and administrator, replaced below for substituted documents.
    		BigDecimal valorDocumento = sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
    		String nomeAdm = sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
    		
    		// documentos substituidos usam o valor e a administradora do substituto
    		if (!Util.stringNullOrEmpty(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))) 
    				&& StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))) {
    			// Both the value and the administrator name switch together.
    			valorDocumento = sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
    			nomeAdm = sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
    		}
    		
    		// A new object for each call; the caller decides whether the row is a card receipt.
    		InformacoesDocumentosRelatorio informacoesDocumentosRelatorio = new InformacoesDocumentosRelatorio();
    		informacoesDocumentosRelatorio.setData(sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
    		informacoesDocumentosRelatorio.setDocumento(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
    		informacoesDocumentosRelatorio.setEntidade(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).concat(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).concat(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))));
    		informacoesDocumentosRelatorio.setMeioPagamento(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
    		// The destination event id lets escreverDocumentos merge documents of the same event.
    		informacoesDocumentosRelatorio.setIdEventoDestino(sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
    		informacoesDocumentosRelatorio.setValorDocumento(valorDocumento);
            informacoesDocumentosRelatorio.setOpcao(sql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            // The name groups these documents in escreveBlocoAdministradoras and is part of the
            // merge key in tratamentoParaNaoDuplicarRecebimento.
            informacoesDocumentosRelatorio.setNomeAdministradora(nomeAdm);
            
            lista.add(informacoesDocumentosRelatorio);
		}

        /**
         * Writes the filter header: the period, then the user when one was given, then one line
         * per selected branch; an empty branch list prints no branch lines.
         */
        private void escreveParametros(UViewer report) {
			// Both dates are formatted with Util.formataDataHora using the pattern given here.
			report.escreveTextoSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") + Util.formataDataHora(periodoInicial, "") + EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") + Util.formataDataHora(periodoFinal, ""));

			// The user line is printed only when a user id was given.
			if (idUsuario != null) {
				report.escreveTextoSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") + nomeUsuario);
			}
			
			// One line per branch, with its code and name.
			for (Filial filial : listaFiliais) {
				report.escreveTextoSemFundo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") + filial.getCodigo() + " " + filial.getNome());
			}
		}	
        
        /**
         * Writes a five-cell title row on a grey background, then restores the grey level.
         */
        private void escreveTitulo(UViewer report, String titulo, String filial) {
    		report.inicioTitulo();
    		// The grey level applies to everything written until it is set back to 1.
    		report.setGrauCinza(0.9f);
    		report.escreveTituloSemFundo("", false);
    		report.escreveTituloSemFundo("", false);
    		report.escreveTituloSemFundo(titulo, false);
    		// The last two cells pass true, unlike the first three.
    		report.escreveTituloSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true);
    		report.escreveTituloSemFundo(filial, true);
    		
    		// The grey level is restored, so later rows are not shaded.
    		report.setGrauCinza(1f);
    		report.fimTitulo();
    	}


    /**
     * Writes the sales block. Eight fixed descriptions are totalled from the first list plus
     * matching entries of the second, and each total is written as a line. The second list's other
     * descriptions are then written too, and their net values go into the summary. A footer with
     * the total follows when any document was counted.
     */
    private void escreveBlocoVendas(UViewer r, List<InformacoesRelatorio> consolidadoVendasEntradasARQ, List<InformacoesRelatorio> consolidadoVendasEntradasDB) {
        // Header row at full width.
        r.inicioNivel(new int[]{200});
        r.inicioLinha();
        r.setGrauCinza(0.8F);
        r.escreveColuna(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
        r.setGrauCinza(1.0F);
        r.fimLinha();
        r.fimNivel();
        // Sale documents print between the two headers, and only in analytic mode.
        this.escreverDocumentos(r, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        r.inicioNivel(new int[]{200});
        r.inicioLinha();
        r.setGrauCinza(0.8F);
        r.escreveColuna(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
        r.setGrauCinza(1.0F);
        r.fimLinha();
        r.fimNivel();
        // The five-column level stays open until fimNivel at the end of the method.
        r.inicioNivel(new int[]{10, 35, 45, 35, 15});
        r.inicioTitulo();
        r.setGrauCinza(0.9F);
        r.escreveTituloSemFundo("", false);
        r.escreveTituloSemFundo("", false);
        r.escreveTituloSemFundo("", false);
        r.escreveTituloSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true);
        r.escreveTituloSemFundo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), true);
        r.setGrauCinza(1.0F);
        r.fimTitulo();

        // The block's total value and document count, summed from every line below.
        BigDecimal valorContesting = BigDecimal.ZERO;
        // Stays 0 when no entry has a positive value, and then no footer is printed.
        int totalDocsContabilizadosVendaIntegral = 0;

        // The fixed descriptions are processed only when the first list has entries; with only the
        // second list, just its other descriptions appear below. Values are summed over all
        // entries with a description; the first match ignores case and the rest do not.
        if (!Util.listNullOrEmpty(consolidadoVendasEntradasARQ)) {
            //VALORES DO ARQUIVO
            BigDecimal valorTipo1 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equalsIgnoreCase(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo2 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo3 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo4 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals("")).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo5 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo6 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo7 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals("")).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo8 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);

            //QUANTIDADES DO ARQUIVO
            int docsTipo1 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equalsIgnoreCase(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).filter(registro -> {
                // Counts keep only positive entries; for example entries of 10, 0 and 5 give a
                // value of 15 and a count of 2.
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo2 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo3 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo4 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals("")).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo5 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo6 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo7 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals("")).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo8 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();

            //VALOR DOCUMENTOS DA BASE
            if (!Util.listNullOrEmpty(consolidadoVendasEntradasDB)) {
                // The second list adds to seven of the eight values; the eighth has no part from
                // it, and the descriptions matched here may differ from those used for the first
                // list.
                valorTipo1 = valorTipo1.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                valorTipo2 = valorTipo2.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                valorTipo3 = valorTipo3.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                valorTipo4 = valorTipo4.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals("")).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                valorTipo5 = valorTipo5.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                valorTipo6 = valorTipo6.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                valorTipo7 = valorTipo7.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals("")).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));

                //QUANTIDADE DOCUMENTOS DA BASE
                docsTipo1 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                    // Counts from the second list use their own description keys, which need not
                    // match the keys used for its values.
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
                docsTipo2 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
                docsTipo3 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
                docsTipo4 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals("")).filter(registro -> {
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
                docsTipo5 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
                docsTipo6 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
                docsTipo7 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals("")).filter(registro -> {
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
            }

            //VALOR TOTAL
            valorContesting = valorTipo1.add(valorTipo2).add(valorTipo3).add(valorTipo4).add(valorTipo5).add(valorTipo6).add(valorTipo7).add(valorTipo8);
            // The grand total and count of the fixed lines; other descriptions are added to both
            // below.
            totalDocsContabilizadosVendaIntegral = docsTipo1 + docsTipo2 + docsTipo3 + docsTipo4 + docsTipo5 + docsTipo6 + docsTipo7 + docsTipo8;

            // Written at level 0, so each positive line also goes into the summary; lines with a
            // value of 0 or less are not printed.
            this.escreveLinhas(r, "", valorTipo4, docsTipo4, 0);
            this.escreveLinhas(r, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), valorTipo5, docsTipo5, 0);
            this.escreveLinhas(r, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), valorTipo6, docsTipo6, 0);
            this.escreveLinhas(r, "", valorTipo7, docsTipo7, 0);
            this.escreveLinhas(r, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), valorTipo8, docsTipo8, 0);
            // The lines come out in a fixed order, not the order in which the values were
            // computed.
            this.escreveLinhas(r, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), valorTipo1, docsTipo1, 0);
            this.escreveLinhas(r, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), valorTipo2, docsTipo2, 0);
            this.escreveLinhas(r, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), valorTipo3, docsTipo3, 0);
        }

        // Descriptions printed as other lines, reused below for the summary.
        List<String> chaves = new ArrayList<>();
        // This part runs even when the first list is empty.
        if (!Util.listNullOrEmpty(consolidadoVendasEntradasDB)) {
            // Groups the positive second-list entries by description, summing their values.
            Map<String, BigDecimal> groupedByMap = consolidadoVendasEntradasDB.stream().filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).collect(Collectors.groupingBy(InformacoesRelatorio::getDescricao, Collectors.mapping(InformacoesRelatorio::getValorTotal, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
            // HashMap order, so these lines have no fixed order.
            for (Map.Entry<String, BigDecimal> entry : groupedByMap.entrySet()) {
                // Descriptions that Util.stringContem matches against any of four fixed texts are
                // left out, being covered by the fixed lines or elsewhere.
                if (
                        !(Util.stringContem("", entry.getKey())) &&
                                !(Util.stringContem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), entry.getKey())) &&
                                !(Util.stringContem(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), entry.getKey())) &&
                                !(Util.stringContem("", entry.getKey()))
                ) {
                    // The count includes only positive entries with exactly this description.
                    int docsOutrosValorContabilizado = (int) consolidadoVendasEntradasDB.stream().filter(registro -> registro.getDescricao().equals(entry.getKey())).filter(registro -> {
                        if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                            return true;
                        }
                        return false;
                    }).count();
                    // Written at level 1, so these lines are not added to the summary here; the
                    // net value is added below instead.
                    this.escreveLinhas(r, entry.getKey(), entry.getValue(), docsOutrosValorContabilizado, 1);
                    valorContesting = valorContesting.add(entry.getValue());
                    totalDocsContabilizadosVendaIntegral += docsOutrosValorContabilizado;
                    // Kept for the net-value pass.
                    chaves.add(entry.getKey());
                }
            }
            // The net value goes into the summary: value minus substituted value, summed over
            // every entry of that description, not only the positive ones.
            for (String chave : chaves) {
                // For example, entries of 100 with 30 substituted and 50 with 0 substituted give a
                // net of 120.
                BigDecimal valorRealOutros = consolidadoVendasEntradasDB.stream().filter(registro -> {
                    if (registro.getDescricao().compareTo(chave) == 0) {
                        return true;
                    }
                    return false;
                }).map(registro -> registro.getValorTotal().subtract(registro.getValorSubstituido())).reduce(BigDecimal.ZERO, BigDecimal::add);
                // A net of zero adds nothing to the summary.
                if (!Util.bigDecimalNullOrZero(valorRealOutros)) {
                    // The count in the summary is the number of positive entries with that
                    // description.
                    this.montarResumo(chave, valorRealOutros, (int) consolidadoVendasEntradasDB.stream().filter(registro -> {
                        if (registro.getDescricao().compareTo(chave) == 0) {
                            return true;
                        }
                        return false;
                    }).filter(registro -> {
                        if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                            return true;
                        }
                        return false;
                    }).count());
                }
            }
        }

        // The footer needs at least one counted document.
        if (totalDocsContabilizadosVendaIntegral > 0) {
            this.imprimirTotalBloco(r, valorContesting, totalDocsContabilizadosVendaIntegral);
        }
        // Closes the five-column level opened for the titles.
        r.fimNivel();
    }

    /**
     * Writes the receipts block. Receipts are grouped by description, and two kinds of manual
     * entries are folded into lines whose description contains fixed texts. Lines are written at
     * level 0, so they also feed the summary.
     */
    private void escreveBlocoRecebimento(UViewer report, List<InformacoesRelatorio> lista) {

        // Closes the line left open before the block starts.
        report.fimLinha();
        report.inicioNivel(new int[]{200});
        report.inicioLinha();
        report.setGrauCinza(0.8f);
        report.escreveColuna(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
        report.setGrauCinza(1f);
        report.fimLinha();
        report.fimNivel();
        // Receipt documents print only in analytic mode and only when their list was stored.
        escreverDocumentos(report, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        report.inicioNivel(new int[]{200});
        report.inicioLinha();
        report.setGrauCinza(0.8f);
        report.escreveColuna(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
        report.setGrauCinza(1f);
        report.fimLinha();
        report.fimNivel();
        // Five-column level for the titles and lines, closed at the end.
        report.inicioNivel(new int[]{10, 35, 45, 35, 15});
        report.inicioTitulo();
        report.setGrauCinza(0.90f);
        report.escreveTituloSemFundo("", false);
        report.escreveTituloSemFundo("", false);
        report.escreveTituloSemFundo("", false);
        report.escreveTituloSemFundo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), true);
        report.escreveTituloSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true);
        report.setGrauCinza(1f);
        report.fimTitulo();

        // With no receipts, the manual entries are neither read nor printed.
        if (!Util.listNullOrEmpty(lista)) {

            //buscar os recebimentos manuais para poder agrupar os resultados
            List<InformacoesRelatorio> recebimentosPorContaCorrente = buscaEntradasManuaisPorContaCorrente();
            // Both manual searches run their own queries at write time, not during buscaDados.
            List<InformacoesRelatorio> recebimentosPorDinheiro = buscaEntradasManuaisPorDinheiro();

            // These flags record whether a receipt line absorbed each manual list; a list no line
            // absorbed is printed on its own below.
            boolean contaCorenteVazia = true;
            boolean dinheiroVazio = true;
            int qtd = 0;
            BigDecimal totalValor = BigDecimal.ZERO;
            //soma os recebimentos agrupados pela descrição
            for (Map.Entry<String, BigDecimal> entry : lista
                    .stream()
                    .collect(Collectors.groupingBy(InformacoesRelatorio::getDescricao, Collectors.mapping(InformacoesRelatorio::getValorTotal, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))))
                    .entrySet()) {
                // Grouping comes from a HashMap, so line order is not fixed.
                BigDecimal valor = BigDecimal.ZERO;
                valor = valor.add(entry.getValue());
                // The count sums qtd over positive entries; buscaRecebimentos sets qtd to 1, so
                // this counts the entries.
                int quantidade = lista
                        .stream()
                        .filter(info -> info.getDescricao().equals(entry.getKey()))
                        .filter(info -> info.getValorTotal().compareTo(BigDecimal.ZERO)>0)
                        .mapToInt(info -> info.qtd)
                        .sum();

                // A description matching the first fixed text absorbs recebimentosPorDinheiro and
                // clears contaCorenteVazia; each matching description absorbs the whole list
                // again.
                if (Util.stringContem("", entry.getKey())) {
                    contaCorenteVazia = false;
                    if (!Util.listNullOrEmpty(recebimentosPorDinheiro)) {
                        valor = valor.add(recebimentosPorDinheiro.stream().map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                        quantidade += recebimentosPorDinheiro.size();
                    }
                }
                // A description matching the second fixed text absorbs
                // recebimentosPorContaCorrente and clears dinheiroVazio.
                if (Util.stringContem(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), entry.getKey())) {
                    dinheiroVazio = false;
                    if (!Util.listNullOrEmpty(recebimentosPorContaCorrente)) {
                        valor = valor.add(recebimentosPorContaCorrente.stream().map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                        quantidade += recebimentosPorContaCorrente.size();
                    }
                }
                // Level 0, so each positive line also goes into listaResumo.
                escreveLinhas(report, entry.getKey(), valor, quantidade, 0);

                totalValor = totalValor.add(valor);
                qtd += quantidade;
            }
            // recebimentosPorDinheiro gets its own line when no description absorbed it.
            if (contaCorenteVazia && !Util.listNullOrEmpty(recebimentosPorDinheiro)) {
                //recebimentos por dinheiro que não foram somados a nenhuma linha
                BigDecimal valor = recebimentosPorDinheiro.stream().map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                int quantidade = recebimentosPorDinheiro.size();
                escreveLinhas(report, "", valor, quantidade, 0);
                totalValor = totalValor.add(valor);
                qtd += quantidade;
            }
            // recebimentosPorContaCorrente gets its own line under the same rule.
            if (dinheiroVazio && !Util.listNullOrEmpty(recebimentosPorContaCorrente)) {
                //recebimentos por conta que não foram somados a nenhuma linha
                BigDecimal valor = recebimentosPorContaCorrente.stream().map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                int quantidade = recebimentosPorContaCorrente.size();
                escreveLinhas(report, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), valor, quantidade, 0);
                totalValor = totalValor.add(valor);
                qtd += quantidade;
            }
            // The footer needs at least one counted entry.
            if (qtd > 0) {
                imprimirTotalBloco(report, totalValor, qtd);
            }
        }
        // Closes the level even when the list was empty.
        report.fimNivel();
    }

    /**
     * Writes the footer: cells 1 and 2 empty, a fixed label in cell 3, the count in cell 4 and the
     * value in cell 5.
     */
    private void imprimirTotalBloco(UViewer report, BigDecimal totalValor, int qtd) {
        report.inicioRodape();
        // Footer cells are addressed by position, from 1 to 5.
        report.escreveRodape(1, "");
        report.escreveRodape(2, "");
        report.escreveRodape(3, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        // A zero count prints an empty cell, although every caller checks for a positive count
        // first.
        if (!Util.intNullOuZero(qtd)) {
            report.escreveRodape(4, qtd);
        } else {
            report.escreveRodape(4, "");
        }
        // The total value, as summed by the caller.
        report.escreveRodape(5, totalValor);
        report.fimRodape();
    }

    /**
     * Prints listaResumo at level 1 so that printing does not add to it again, in the order
     * montarResumo created the rows, then a total footer.
     */
    private void escreveResumo(UViewer report) {
        report.inicioNivel(new int[]{200});
        report.inicioLinha();
        report.setGrauCinza(0.8f);
        report.escreveColuna(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
        report.setGrauCinza(1f);
        report.fimLinha();
        report.fimNivel();

        report.inicioNivel(new int[]{10, 35, 45, 35, 15});
        // The title cells use fixed labels.
        escreveTitulo(report, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));


        BigDecimal totalValor = BigDecimal.ZERO;
        int qtd = 0;
        // Rows come from level-0 lines and the sales block's net values.
        for (InformacoesRelatorio resumo : listaResumo) {
            // Level 1, so nothing is added back to listaResumo while it is being iterated.
            escreveLinhas(report, resumo.getDescricao(), resumo.getValorTotal(), resumo.getQtd(), 1);
            totalValor = totalValor.add(resumo.getValorTotal());
            qtd += resumo.getQtd();
        }
        // The footer needs at least one counted row.
        if (qtd > 0) {
            imprimirTotalBloco(report, totalValor, qtd);
        }
        report.fimNivel();
    }
    /**
     * Writes the administrators block. Each administrator line adds the card receipts under the
     * same name, and unnamed card receipts join the unnamed line. Card documents whose
     * administrator has no line get lines of their own, and a total footer follows.
     */
    private void escreveBlocoAdministradoras(UViewer report, List<InformacoesRelatorio> lista, List<InformacoesRelatorio> listaRecebimentoAdministradora) {

        // The header text depends on which document lists are stored in mapInfomacoesDocumentos.
        report.inicioLinha();
        // The first stored list chooses the header; the fallback header is used when neither is
        // found.
        if(!Util.listNullOrEmpty(mapInfomacoesDocumentos.get(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))){
            report.inicioNivel(new int[]{200});
            report.inicioLinha();
            report.setGrauCinza(0.8f);
            report.escreveColuna(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
            report.setGrauCinza(1f);
            report.fimLinha();
            report.fimNivel();

        }else if(!Util.listNullOrEmpty(mapInfomacoesDocumentos.get(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))){
            report.inicioNivel(new int[]{200});
            report.inicioLinha();
            report.setGrauCinza(0.8f);
            report.escreveColuna(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
            report.setGrauCinza(1f);
            report.fimLinha();
            report.fimNivel();

        }else{
            report.inicioNivel(new int[]{200});
            report.inicioLinha();
            report.setGrauCinza(0.8f);
            report.escreveColuna(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
            report.setGrauCinza(1f);
            report.fimLinha();
            report.fimNivel();
        }
        report.fimLinha();


        // Documents print before the titles, only in analytic mode.
        escreverDocumentosBlocoAdministradoras(report);


        //-----------------------Configurar titulos.-----------------------
        report.inicioNivel(new int[]{10, 35, 45, 35, 15});
        // Five-column level for the titles and lines, closed at the end.
        escreveTitulo(report, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        //-----------------------------------------------------------------

            if (!Util.listNullOrEmpty(lista)) {

                // Totals of the block, shared by both passes below.
                int qtd = 0;
                // Administrators that appear only in card documents.
                List<InformacoesRelatorio> listaAdmnistradoar = new ArrayList<>();
                BigDecimal totalValor = BigDecimal.ZERO;

                // The entries come from buscaVendasPorAdministradoras, one per description.
                for (InformacoesRelatorio informacoes : lista) {
                    BigDecimal valor = informacoes.getValorTotal();
                    int quantidade = informacoes.getQtd();
                    // For a named entry, the value adds only card credit or debit receipts with
                    // that name, but the count adds every receipt with that name; for example 200
                    // and qtd 2, plus a card receipt of 50 and another receipt of 30, give 250 and
                    // a count of 4.
                    if(!Util.stringNullOrEmpty(informacoes.getDescricao())) {
                        // Receipts are matched by descricao2, which buscaRecebimentos fills with
                        // the administrator name.
                        valor = valor.add(listaRecebimentoAdministradora.stream().filter(info ->
                                info.getDescricao2().equals(informacoes.getDescricao()) //Quando a administradora estiver preenchida.
                                && (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(info.getOpcao())
                                || TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(info.getOpcao())))
                                .map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));

                        // The count is taken as a long and added to the int.
                        quantidade += listaRecebimentoAdministradora.stream().filter(info -> info.getDescricao2().equals(informacoes.getDescricao()))
                                .count();

                        // Level 1, so administrator lines do not go into the summary.
                        escreveLinhas(report, informacoes.getDescricao(), valor, quantidade, 1);

                        totalValor = totalValor.add(valor);
                        qtd += quantidade;
                    }else{
                        // An unnamed entry is written only when its option is non-zero, and it
                        // then absorbs every unnamed card receipt.
                        if(informacoes.getOpcao() != 0){
                            // Each unnamed card credit or debit receipt adds 1 to the count and
                            // its value to the total.
                            for (InformacoesRelatorio info : listaRecebimentoAdministradora) {
                                // Receipts with a descricao2 are left for the named lines.
                                if(Util.stringNullOrEmpty(info.getDescricao2()) //Quando a administradora não estiver preenchida.
                                        && (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(info.getOpcao())
                                        || TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(info.getOpcao())) ){
                                    quantidade +=1;
                                    valor = valor.add(info.getValorTotal());
                                }
                            }
                            // The unnamed line is written with a fixed label.
                            escreveLinhas(report,"",valor, quantidade,1);
                            totalValor = totalValor.add(valor);
                            qtd += quantidade;
                        }
                    }
                }

                //Administradoras dos documentos que ainda não têm linha; o valor do documento entra uma vez por evento de destino.
                List<InformacoesDocumentosRelatorio> documentos = mapInfomacoesDocumentos.get(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                // Only card documents stored by buscaRecebimentos are checked.
                if (!Util.listNullOrEmpty(documentos)) {
                    // Starts at 0, so a first document whose destination event id is 0 gets no
                    // value.
                    Long idEventoAnterior = 0L;
                    for (InformacoesDocumentosRelatorio documento : documentos) {
                        // A document is taken when no entry has its administrator name with a
                        // non-zero option.
                        if (lista.stream().noneMatch(info -> info.getDescricao().equals(documento.getNomeAdministradora())
                                && info.getOpcao() != 0)) {
                            InformacoesRelatorio administradora = new InformacoesRelatorio();
                            administradora.setDescricao(documento.getNomeAdministradora());
                            // Only the first of consecutive documents with the same destination
                            // event carries the value; for example events 5, 5, 6 give values to
                            // the first and third only.
                            if (!idEventoAnterior.equals(documento.getIdEventoDestino())) {
                                administradora.setValorTotal(documento.getValorDocumento());
                                idEventoAnterior = documento.getIdEventoDestino();
                            }
                            // Documents without a value are still added, so they count in the
                            // quantity below.
                            listaAdmnistradoar.add(administradora);
                        }
                    }
                }

//soma o valor dos registros com base na descrição
                Map<String, BigDecimal> somaPorDescricao = listaAdmnistradoar.stream()
                        .collect(Collectors.groupingBy(InformacoesRelatorio::getDescricao,
                                Collectors.mapping(InformacoesRelatorio::getValorTotal,
                                        Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));

                // HashMap order, so these lines have no fixed order.
                for (Map.Entry<String, BigDecimal> entry : somaPorDescricao.entrySet()) {
                    // The count includes documents that carried no value.
                    int quantidade = (int) listaAdmnistradoar.stream().filter(info -> info.getDescricao().equals(entry.getKey())).count();
                    // A named key is printed as is; an empty key gets a fixed label.
                    if(!Util.stringNullOrEmpty(entry.getKey())){

                        escreveLinhas(report, entry.getKey(), entry.getValue(), quantidade, 1);

                    }else{

                        escreveLinhas(report, "", entry.getValue(), quantidade , 1);
                    }
                    totalValor = totalValor.add(entry.getValue());
                    qtd += quantidade;
                }
                // The footer needs at least one counted entry.
                if (qtd > 0) {
                    imprimirTotalBloco(report, totalValor, qtd);
                }
            }
        // Closes the level opened for the titles.
        report.fimNivel();
    }


    /**
     * Adds a row to listaResumo, or merges it into the row with the same description by summing
     * value and count; for example "X" with 100 and 2 then 50 and 1 gives 150 and 3.
     */
    private void montarResumo(String nomeResumo, BigDecimal valor, int qtd) {

        InformacoesRelatorio resumo = new InformacoesRelatorio();
        resumo.setDescricao(nomeResumo);
        resumo.setValorTotal(valor);
        resumo.setQtd(qtd);

        // Every row with this description is updated, but rows are only ever created here, so
        // there is one per description.
        if (listaResumo.stream().anyMatch(x -> x.getDescricao().equals(resumo.getDescricao()))) {
            listaResumo.stream().filter(x -> x.getDescricao().equals(resumo.getDescricao()))
                    .forEach(x -> x.setValorTotal(x.getValorTotal().add(resumo.getValorTotal())));
            listaResumo.stream().filter(x -> x.getDescricao().equals(resumo.getDescricao()))
                    .forEach(x -> x.setQtd(x.getQtd() + resumo.getQtd()));
        } else {
            // New descriptions go at the end, which sets the order of the summary.
            listaResumo.add(resumo);
        }
    }

    /**
     * Writes a line only for a positive value. Level 0 also adds the line to the summary, and any
     * other level only prints it.
     */
    private void escreveLinhas(UViewer uViewer, String descricao, BigDecimal valor, int qtd, int nivel) {
        // Zero or negative values produce no line and no summary entry.
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            // Only level 0 feeds listaResumo.
            if (nivel == 0) {
                montarResumo(descricao, valor, qtd);
            }
            // The two empty cells line the description, count and value up with the five-column
            // titles.
            uViewer.inicioLinha();
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna(descricao);
            uViewer.escreveColuna(qtd);
            uViewer.escreveColuna(valor);
            uViewer.fimLinha();
        }
    }

    /**
     * Metodo para escrever os documentos do bloco das administradoras
     */
    private void escreverDocumentosBlocoAdministradoras(UViewer uViewer) {
        // The administrators block prints the card documents, then the card credit or debit
        // receipts, and only in analytic mode.
        if (analitico) {
            // Card documents stored by buscaRecebimentos.
            escreverDocumentos(uViewer, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

            // The receipt documents are printed here only when that list exists.
            List<InformacoesDocumentosRelatorio> listaDebitos = mapInfomacoesDocumentos.get(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            if (!Util.listNullOrEmpty(listaDebitos)) {
                List<InformacoesDocumentosRelatorio> listaCredito = mapInfomacoesDocumentos
                        .get(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                // A sub-header is printed only when the list checked here is non-empty.
                if (!Util.listNullOrEmpty(listaCredito)) {
                    int[] colunasAlinhadas = new int[1];
                    colunasAlinhadas[0] = 200;
                    uViewer.inicioNivel(colunasAlinhadas);
                    uViewer.inicioLinha();
                    uViewer.setGrauCinza((float) 0.8);
                    // The second argument is false.
                    uViewer.escreveColuna(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), 5 > 6);
                    uViewer.setGrauCinza(1);
                    uViewer.fimLinha();
                    uViewer.fimNivel();
                }

                // somente os recebimentos em cartao de credito ou debito
                escreverDocumentos(uViewer, listaDebitos.stream().filter(x ->
                        TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(x.getOpcao()) ||
                                TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(x.getOpcao())).collect(Collectors.toList()),
                        EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Metodo para escrever os documentos gerados no fechamento
     */
    private void escreverDocumentos(UViewer uViewer, String tipoInformacao) {
        // Looks the list up by key and prints it only in analytic mode and only when it is
        // non-empty.
        if (analitico) {
            List<InformacoesDocumentosRelatorio> listaInformacoes = mapInfomacoesDocumentos.get(
                    tipoInformacao);
            if (!Util.listNullOrEmpty(listaInformacoes)) {
                escreverDocumentos(uViewer, listaInformacoes, tipoInformacao);
            }
        }
    }

    /**
     * Metodo para escrever os documentos gerados no fechamento
     */
    private void escreverDocumentos(UViewer uViewer, List<InformacoesDocumentosRelatorio> listaInformacoes,
            String tipoInformacao) {
        // Prints the documents under a title row. Receipt and card lists are first merged by
        // destination event; other lists print as they are.
        if (analitico) {
            if (!Util.listNullOrEmpty(listaInformacoes)) {
                // Sorts the given list in place by date, then by value in descending order; the
                // list stored in the map changes too.
                listaInformacoes.sort(Comparator.comparing(InformacoesDocumentosRelatorio::getData).thenComparing(
                        Comparator.comparing(InformacoesDocumentosRelatorio::getValorDocumento).reversed()));
                // Same five widths as the block titles, so the columns line up.
                int[] colunasAlinhadas = new int[5];
                colunasAlinhadas[0] = 10;
                colunasAlinhadas[1] = 35;
                colunasAlinhadas[2] = 45;
                colunasAlinhadas[3] = 35;
                colunasAlinhadas[4] = 15;
                uViewer.inicioNivel(colunasAlinhadas);
                uViewer.inicioTitulo();
                uViewer.setGrauCinza((float) 0.9);
                // The flags evaluate to false, false, false, false and true.
                uViewer.escreveTituloSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), (3 ^ 3) != 0);
                uViewer.escreveTituloSemFundo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
                uViewer.escreveTituloSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), (3 & 4) != 0);
                uViewer.escreveTituloSemFundo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), (3 & 4) != 0);
                uViewer.escreveTituloSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true);
                uViewer.setGrauCinza(1);
                uViewer.fimTitulo();

                List<InformacoesDocumentosRelatorio> lista = listaInformacoes;

                // For two keys the rows are rebuilt in order of financial id and merged; the
                // printed order then follows the merge, not the date sort.
                if (tipoInformacao.equalsIgnoreCase(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")) || tipoInformacao
                        .equalsIgnoreCase(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))) {
                    lista = new ArrayList<>();
                    for (InformacoesDocumentosRelatorio aux : listaInformacoes.stream().sorted(Comparator
                            .comparing(InformacoesDocumentosRelatorio::getIdFinanceiro)).collect(Collectors.toList())) {
                        // Each document is merged into the new list or added to it as a copy.
                        tratamentoParaNaoDuplicarRecebimento(lista, aux, tipoInformacao);
                    }
                }

                // One line per document: date, number, entity, payment text and value.
                for (InformacoesDocumentosRelatorio aux : lista) {
                    uViewer.inicioLinha();
                    uViewer.escreveColuna(aux.getData());
                    uViewer.escreveColuna(aux.getDocumento());
                    uViewer.escreveColuna(aux.getEntidade());
                    uViewer.escreveColuna(aux.getMeioPagamento());
                    uViewer.escreveColuna(aux.getValorDocumento());
                    uViewer.fimLinha();
                }

                uViewer.fimNivel();
            }
        }
    }

    /**
     * Metodo para tratar a duplicidade de recebimento
     */
    private void tratamentoParaNaoDuplicarRecebimento(List<InformacoesDocumentosRelatorio> lista,
            InformacoesDocumentosRelatorio aux, String tipoInformacao) {
        // Merges a document into the list by destination event, and for one key also by
        // administrator name. An endorsement exchange with no match is matched by financial id,
        // option and value instead. On a match the document numbers are joined, and the value
        // stays that of the first document.
        InformacoesDocumentosRelatorio informacoesDocumentosRelatorioAux = null;
        // For this key the administrator name must also match, ignoring case.
        if (tipoInformacao.equalsIgnoreCase(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))) {
            informacoesDocumentosRelatorioAux = lista.stream()
                    .filter(x -> x.getIdEventoDestino().equals(aux.getIdEventoDestino()) && x.getNomeAdministradora()
                            .equalsIgnoreCase(aux.getNomeAdministradora())).findFirst().orElse(null);
        } else {
            // Other keys match on the destination event alone.
            informacoesDocumentosRelatorioAux = lista.stream()
                    .filter(x -> x.getIdEventoDestino().equals(aux.getIdEventoDestino())).findFirst().orElse(null);
        }

        // Only TROCA_ENDOSSO documents fall back to the second match.
        if (aux.getOpcao() == TipoAcaoFinanceiro.TROCA_ENDOSSO.getId() && informacoesDocumentosRelatorioAux == null) {
            informacoesDocumentosRelatorioAux = lista.stream()
                    .filter(x -> x.getIdFinanceiro().equals(aux.getIdFinanceiro()) && x.getOpcao() == aux.getOpcao()
                            && x.getValorDocumento().equals(aux.getValorDocumento())).findFirst().orElse(null);
        }

        // The matched document is removed and appended again, so it moves to the end.
        if (informacoesDocumentosRelatorioAux != null) {
            lista.remove(informacoesDocumentosRelatorioAux);
            // The offset evaluates to 0; a different number appends the fixed separator and the
            // new number, and the same number adds nothing.
            String barra = informacoesDocumentosRelatorioAux.getDocumento().equals(aux.getDocumento()) ? "" :
                    new StringBuilder().insert(2 & 5, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).append(aux.getDocumento()).toString();
            // For example, numbers "A" and "B" print as "A", the separator, then "B", with the
            // value of "A" only.
            informacoesDocumentosRelatorioAux.setDocumento(informacoesDocumentosRelatorioAux.getDocumento() + barra);
            lista.add(informacoesDocumentosRelatorioAux);
        } else {
            // A copy keeps later merges from changing the document objects held in
            // mapInfomacoesDocumentos.
            informacoesDocumentosRelatorioAux = new InformacoesDocumentosRelatorio();

            informacoesDocumentosRelatorioAux.setDocumento(aux.getDocumento());
            informacoesDocumentosRelatorioAux.setIdEventoDestino(aux.getIdEventoDestino());
            informacoesDocumentosRelatorioAux.setValorDocumento(aux.getValorDocumento());
            informacoesDocumentosRelatorioAux.setData(aux.getData());
            informacoesDocumentosRelatorioAux.setIdFinanceiro(aux.getIdFinanceiro());
            informacoesDocumentosRelatorioAux.setEntidade(aux.getEntidade());
            informacoesDocumentosRelatorioAux.setIdTipoDocFinanceiro(aux.getIdTipoDocFinanceiro());
            informacoesDocumentosRelatorioAux.setMeioPagamento(aux.getMeioPagamento());
            informacoesDocumentosRelatorioAux.setOpcao(aux.getOpcao());
            informacoesDocumentosRelatorioAux.setNomeAdministradora(aux.getNomeAdministradora());
            lista.add(informacoesDocumentosRelatorioAux);
        }
    }

    /**
     * Metodo para inserir o meio de pgto do documento
     */
    private void insereMeioPagamentoDocumento(InformacoesDocumentosRelatorio aux, Sql sql, String descricaoMeioPagamento,
            String tabela_coluna) {
        // Appends a payment label to the document when the document exists and the column value is
        // non-zero; a label already present gets a fixed separator first.
        BigDecimal valor = sql.getBigDecimal(tabela_coluna);
        // A null document, as in synthetic mode, or a zero value leaves the text unchanged.
        if (aux != null && !Util.bigDecimalNullOrZero(valor)) {
            String meioPagamento = aux.getMeioPagamento();
            // The first label is added with no separator; for example "A" followed by "B" gives
            // "A", the separator, then "B".
            if (!Util.stringNullOrEmpty(meioPagamento)) {
                meioPagamento = new StringBuilder().insert(0, meioPagamento).append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).toString();
            }
            // The label is placed after the existing text, which is inserted at offset 0.
            aux.setMeioPagamento(new StringBuilder().insert(0, meioPagamento)
                    .append(descricaoMeioPagamento).toString());
        }
    }
}
