/*
 * Produces a report of transport-document rows, optionally expanded with the documents linked to
 * each row, and returns it as a Remessa. getRelatorio builds one USelect from several filters and
 * runs it. The filters are a status list, the given branches, an optional date window, and an
 * optional entity matched through a computed column. Each result row then goes through a UViewer
 * in a fixed order: report start, parameters, titles, rows, footer. When chaveCte is true, each
 * row is drawn shaded and followed by a nested five-column table filled by buscarNotas and
 * buscarDocumentos, which each run their own query keyed by a value read from the row. A running
 * sum of the row values feeds the footer.
 */
package br.telnerio.commons.modulo.cte.relatorio;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.DocumentoOriginarioConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields, so each call builds its queries and viewer locally and calls share no data
 * through this class.
 */
public class ConhecimentosTransporteRelatorio extends AbstractRelatorio {

  /**
   * listaFliais must be non-null, because it is turned into an array for the branch filter and
   * also printed as a parameter. A null date or a null entidade only drops the matching filter.
   * Rows reach the report only if they pass every Condicao that was added.
   */
  public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> listaFliais, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade, boolean chaveCte) throws UnicoMensagemUsuarioException {
    Remessa remessa = null;
    Sql consulta;

    // Widens the start day to a timestamp at 00:00:01 of that day so it can be compared with
    // date-time values; a null start adds no lower bound.
    LocalDateTime dataInicio = null;
    if (dataInicial != null) {
      dataInicio = DataHoraFactory.of(dataInicial.getYear(), dataInicial.getMonthValue(), dataInicial.getDayOfMonth(), 0, 0, 1);
    }

    // The end day becomes its last second, 23:59:59, so a row stamped at any later hour of that
    // day still passes the less-or-equal test below.
    LocalDateTime dataTermino = null;
    if (dataFinal != null) {
      dataTermino = DataHoraFactory.of(dataFinal.getYear(), dataFinal.getMonthValue(), dataFinal.getDayOfMonth(), 23, 59, 59);
    }

    // The order of these plain columns does not matter to the loop, because every value is read
    // back by name and not by position.
    USelect select = new USelect(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL("", GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), new String[]{RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL("", GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), new String[]{RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL("", GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), new String[]{RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL("", GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), new String[]{RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL("", GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), new String[]{RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL("", GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), new String[]{RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL("", GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), new String[]{RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), new String[]{RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")}));

    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    // Keeps only rows whose status matches the ids of NFE_AUTORIZADA or NORMAL; rows with any
    // other status never appear in the listing or in its total.
    select.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NORMAL.getId()}));
    // The branch list is copied into a Filial array for a CONTIDO_EM test, so only the chosen
    // branches contribute rows.
    select.add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaFliais.toArray(new Filial[0])));

    // The two bounds are independent, so both, either or neither may apply, giving an open-ended
    // range when one date is null.
    if (dataInicio != null) {
      select.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
    }

    if (dataTermino != null) {
      select.add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataTermino));
    }

    if (entidade != null) {
      // Builds a choice expression with one Caso each for REMETENTE, EXPEDIDOR, RECEBEDOR and
      // DESTINATARIO, each comparing the row's tomador value with that role's id. The
      // constructor's second argument also becomes part of the expression.
      Escolha escolha = new Escolha(new Caso(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, TomadorServico.REMETENTE.getId()), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
      escolha.add(new Caso(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, TomadorServico.EXPEDIDOR.getId()), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
      escolha.add(new Caso(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, TomadorServico.RECEBEDOR.getId()), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
      escolha.add(new Caso(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, TomadorServico.DESTINATARIO.getId()), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));

      // The choice is added as a named column, and the next line compares it with the entity code;
      // both lines run only together, inside this branch.
      select.add(new ColunaSQL(escolha, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getCodigo()));
    }

    // A single Ordem fixes the row order, which in the expanded layout is also the order in which
    // the detail tables appear.
    select.add(new Ordem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));

    consulta = new Sql(select);
    consulta.executaQuery();
    String titulo = RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("");
    // There are eleven widths, one per title below and one per cell written in each row
    // (8+10+6+20+6+20+6+20+6+7+7 = 116). Adding or removing a column means changing this array,
    // the titles and both row branches together.
    UViewer rel = new UViewer(saidaRelatorio, titulo, new int[]{8, 10, 6, 20, 6, 20, 6, 20, 6, 7, 7});
    rel.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));
    rel.inicioRelatorio();
    // Parameters are written after inicioRelatorio and before inicioTitulo, so they come ahead of
    // the header row.
    imprimirParametroFilias(rel, listaFliais);
    rel.escreveParametro(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicial, "") + RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinal, ""));
    // The entity parameter line appears only when the entity filter was applied, showing the code
    // and name joined by a separator text.
    if (entidade != null) {
      rel.escreveParametro(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), entidade.getCodigo() + RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("") + entidade.getNome());
    }
    rel.inicioTitulo();
    rel.escreveTitulo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), false);
    // The ninth title is the only one passed true, and it lines up with the ninth cell written per
    // row, the BigDecimal value.
    rel.escreveTitulo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), true);
    rel.escreveTitulo(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), false);
    rel.fimTitulo();
    String nomeTomador;
    String cnpjTomador;
    TomadorServico tomadorEnum;
    // Starts at zero, so an empty result still prints a zero total; it collects the value of every
    // fetched row in both layouts.
    BigDecimal total = BigDecimal.ZERO;
    while (consulta.next()) {
      // Reset on every row, so a row whose tomador matches no branch prints blanks instead of the
      // previous row's party.
      nomeTomador = "";
      cnpjTomador = "";
      // Converts the stored tomador id into the enum. Each branch below calls equals on a
      // constant, so a null result simply matches none of them.
      tomadorEnum = EnumUtils.getPorId(TomadorServico.class, consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
      // The two simplified types, SIMPLIFICADO and SUBSTITUTO_SIMPLIFICADO, take their party from
      // one fixed column pair and ignore the tomador value. Their two ids are tested against
      // separately named columns.
      if (TipoCte.SIMPLIFICADO.getId().equals(consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))) || TipoCte.SUBSTITUTO_SIMPLIFICADO.getId().equals(consulta
          .getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")))) {
        cnpjTomador = consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        nomeTomador = consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
      } else if (TomadorServico.DESTINATARIO.equals(tomadorEnum)) {
        cnpjTomador = consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        nomeTomador = consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
      } else if (TomadorServico.EXPEDIDOR.equals(tomadorEnum)) {
        cnpjTomador = consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        nomeTomador = consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
      } else if (TomadorServico.OUTROS.equals(tomadorEnum)) {
        cnpjTomador = consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        nomeTomador = consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
      } else if (TomadorServico.RECEBEDOR.equals(tomadorEnum)) {
        cnpjTomador = consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        nomeTomador = consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
      } else if (TomadorServico.REMETENTE.equals(tomadorEnum)) {
        cnpjTomador = consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        nomeTomador = consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
      }

      // Read once before the layout branch, so the same number is both printed and added to the
      // total.
      BigDecimal valor = consulta.getBigDecimal(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 2);
      // Summary layout: plain cells, no extra queries and no blank line between rows.
      if (!chaveCte) {
        rel.inicioLinha();

        // The first cell joins two columns with an empty string between them, so their texts run
        // together in one cell.
        rel.escreveColuna(consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")) + "" + consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        rel.escreveColuna(consulta.getDate(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
        rel.escreveColuna(cnpjTomador);
        rel.escreveColuna(nomeTomador);
        rel.escreveColuna(consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        rel.escreveColuna(consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
        rel.escreveColuna(consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        rel.escreveColuna(consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
        rel.escreveColuna(valor);
        rel.escreveColuna(consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        rel.escreveColuna(consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
        rel.fimLinha();
      } else {
        // Expanded layout: the same eleven cells drawn with a background, then the linked
        // documents, then a blank line.
        rel.inicioLinha();
        rel.escreveColunaComFundo(consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")) + "" + consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
        rel.escreveColunaComFundo(consulta.getDate(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        rel.escreveColunaComFundo(cnpjTomador);
        rel.escreveColunaComFundo(nomeTomador);
        rel.escreveColunaComFundo(consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
        rel.escreveColunaComFundo(consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        rel.escreveColunaComFundo(consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
        rel.escreveColunaComFundo(consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        rel.escreveColunaComFundo(valor);
        rel.escreveColunaComFundo(consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
        rel.escreveColunaComFundo(consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        rel.fimLinha();

        // Both helpers take the same long read from the row, so this layout costs two further
        // queries per row. With N rows the report runs 1 + 2N queries, against 1 in the summary
        // layout.
        List<Nota> listaNota = buscarNotas(consulta.getLong(""));
        List<OutrosDoc> listaOutrosDoc = buscarDocumentos(consulta.getLong(""));
        // The helpers always return a list, possibly empty, so the heading text, sub-header and
        // sub-rows are drawn only when at least one list has entries.
        if (!Util.listNullOrEmpty(listaNota) || !Util.listNullOrEmpty(listaOutrosDoc)) {
          rel.escreveTexto(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
          // Five widths for the nested level, 10+10+20+10+10, one per sub-table column; the third,
          // wider slot receives the notes' access key.
          int[] tamanhos = new int[5];
          tamanhos[0]=10;
          tamanhos[1]=10;
          tamanhos[2]=20;
          tamanhos[3]=10;
          tamanhos[4]=10;
          // inicioNivel opens a nested table, closed by fimNivel below before the next main row
          // starts.
          rel.inicioNivel(tamanhos);
          rel.inicioLinha();
          rel.escreveTitulo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), false);
          rel.escreveTitulo(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), false);
          rel.escreveTitulo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), false);
          rel.escreveTitulo(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), false);
          // As in the main header, only the value column's title is passed true.
          rel.escreveTitulo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), true);
          rel.fimLinha();

          // Notes are listed before other documents, each group in the order its own query
          // returned them.
          for (Nota nota : listaNota) {
            rel.inicioLinha();
            rel.escreveColuna(nota.numero);
            rel.escreveColuna(nota.modelo);
            rel.escreveColuna(nota.chaveAcesso);
            rel.escreveColuna(nota.data);
            rel.escreveColuna(nota.valor);
            rel.fimLinha();
          }
          for (OutrosDoc outro : listaOutrosDoc) {
            rel.inicioLinha();
            rel.escreveColuna(outro.numero);
            rel.escreveColuna(outro.tipo.getDescricao());
            // Other documents have no access key, so an empty cell keeps their date and value
            // under the same five headers the notes use.
            rel.escreveColuna("");
            rel.escreveColuna(outro.data);
            rel.escreveColuna(outro.valor);
            rel.fimLinha();
          }
          rel.fimNivel();
        }
        // Reached only in the expanded layout, so only expanded rows are separated by a blank
        // line.
        rel.saltaLinha();
      }
      // Added after printing, in either layout; for example, rows of 10.00, 5.50 and 0.25 give a
      // footer total of 15.75.
      total = total.add(valor);
    }

    // The main result set stays open for the whole loop, alongside each helper's own query, and is
    // closed here before the footer is written.
    consulta.close();
    rel.inicioRodape();
    rel.escreveRodape(1, RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
    // The footer puts a label in its first slot and the accumulated total in its second.
    rel.escreveRodape(2, total);
    rel.fimRodape();
    rel.fimRelatorio();
    // The Remessa is taken only after fimRelatorio, which ends the document the viewer has been
    // building.
    remessa = rel.getRemessa();
    return remessa;
  }

  /**
   * Loads the other documents for one code through a single query with an equality test on
   * codigoCte, creating one OutrosDoc per row with date, number, value and tipo. The list is
   * empty, never null, when nothing matches.
   */
  private List<OutrosDoc> buscarDocumentos(Long codigoCte) {
    List<OutrosDoc> listaRetorno = new ArrayList<>();
    USelect select = new USelect(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));

    select.add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoCte));

    Sql consulta = new Sql(select);
    consulta.executaQuery();
    while (consulta.next()) {
      OutrosDoc outro = new OutrosDoc();
      outro.setData(consulta.getDate(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
      outro.setNumero(consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
      outro.setValor(consulta.getBigDecimal(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
      // The stored id is mapped to a DocumentoOriginarioConhecimento constant, whose description
      // the report prints in the second sub-column.
      outro.setTipo(EnumUtils.getPorId(DocumentoOriginarioConhecimento.class, consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))));
      listaRetorno.add(outro);
    }
    consulta.close();
    return listaRetorno;
  }

  /**
   * Loads the notes for one code the same way, filling date, number, value, access key and model
   * for each row; the list is empty, never null, when no row matches.
   */
  private List<Nota> buscarNotas(Long codigoCte) {
    List<Nota> listaRetorno = new ArrayList<>();
    USelect select = new USelect(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));

    select.add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoCte));

    Sql consulta = new Sql(select);
    consulta.executaQuery();
    while (consulta.next()) {
      Nota nota = new Nota();
      nota.setData(consulta.getDate(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
      nota.setNumero(consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
      nota.setValor(consulta.getBigDecimal(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
      nota.setChaveAcesso(consulta.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
      nota.setModelo(consulta.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
      listaRetorno.add(nota);
    }
    // Closed before returning, so each helper call opens and releases its own query inside one
    // main-row iteration.
    consulta.close();
    return listaRetorno;
  }


}
