/*
 * Builds a PDF report of NFC-e documents that still need attention and returns it as a single
 * Remessa. The data comes from four database queries, and each result row becomes a Pendencia
 * holder. getRelatorio runs getListPendencias twice with different status groups, then runs the
 * cancellation and inutilização queries. When at least one list has rows, it opens a four-column
 * UViewer report, writes a date parameter and column titles, and hands each list to
 * imprimirPendencias, which prints a titled section only for a non-empty list. When every list is
 * empty, no report is built and null is returned.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.nfe.SituacaoInutilizacaoNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import evdemex.pojo.sat.ExtratoCfeDetalhe;

/**
 * Declares no fields of its own, so each getRelatorio call runs all four queries again and
 * reflects the data at call time.
 */
public class PendenciasNfceRelatorioParaEmail extends AbstractRelatorio{

   /**
    * Row holder filled by all three query methods; its public fields are read directly by
    * imprimirPendencias. The cancellation and inutilização queries set codigoErro and mensagemErro
    * to empty strings rather than null.
    */
   private static class Pendencia {
      
      public String numeroNfce;
      public String serieNfce;
      public String codigoRejeicao;
      public String mensagemRejeicao;
      public String codigoErro;
      public String mensagemErro;
      
      public Pendencia(String numeroNfce, String serieNfce, String codigoRejeicao, String mensagemRejeicao, String codigoErro, String mensagemErro) {
         this.numeroNfce = numeroNfce;
         this.serieNfce = serieNfce;
         this.codigoRejeicao = codigoRejeicao;
         this.mensagemRejeicao = mensagemRejeicao;
         this.codigoErro = codigoErro;
         this.mensagemErro = mensagemErro;
      }
      
      /**
       * Concatenates the six fields in constructor order, framed and separated by text from two
       * helper calls; StringBuilder appends a null field as the text null.
       */
      @Override
	public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append(Totals.IiIIiiiiiiIiiI(""));
         builder.append(this.numeroNfce);
         builder.append(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
         builder.append(this.serieNfce);
         builder.append(Totals.IiIIiiiiiiIiiI(""));
         builder.append(this.codigoRejeicao);
         builder.append(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
         builder.append(this.mensagemRejeicao);
         builder.append(Totals.IiIIiiiiiiIiiI(""));
         builder.append(this.codigoErro);
         builder.append(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
         builder.append(this.mensagemErro);
         builder.append(Totals.IiIIiiiiiiIiiI(""));
         
         return builder.toString();
      }
   }
   
   @SneakyThrows
   private static List<Pendencia> getListPendenciasInutilizacao() {
      USelect select = new USelect(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
      select.add(new ColunaSQL(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
      // Only these two situation ids pass the filter; adding another SituacaoInutilizacaoNfce id
      // here makes such records appear in the inutilização section.
      select.add(new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
         SituacaoInutilizacaoNfce.AUTORIZANDO.getId(),
         SituacaoInutilizacaoNfce.ERRO_NA_INUTILIZACAO.getId()
      }));
      select.add(new Ordem(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
      select.add(new Ordem(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")));
      
      List<Pendencia> list = new ArrayList<Pendencia>();
      
      // try-with-resources closes the Sql handle even when executaQuery or a getString call
      // throws, before the exception propagates.
      try (Sql sql = new Sql(select)) {
         sql.executaQuery();
         while (sql.next()) {
            String numeroNfce = sql.getString(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
            String serieNfce = sql.getString(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
            String codigoRejeicao = sql.getString(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
            String mensagemRejeicao = sql.getString(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
            // The error fields are empty, so imprimirPendencias prints the rejection pair when
            // mensagemRejeicao has text and two blank columns otherwise.
            list.add(new Pendencia(numeroNfce, serieNfce, codigoRejeicao, mensagemRejeicao, "", ""));
         }
      }
      
      return list;
   }
   
   /**
    * Same shape as the inutilização query, but over cancellation records with ERRO, PENDENTE or
    * REJEITADO status, and with two of its columns added through joins.
    */
   @SneakyThrows
   private static List<Pendencia> getListPendenciasCancelamento() {
      USelect select = new USelect(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
      select.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")));
      // These two columns are added with EnumJoin.RIGHT_JOIN and a key list, so they are joined in
      // rather than read from the base table of the USelect.
      select.add(new ColunaSQL(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""),
            EnumJoin.RIGHT_JOIN, new String[] { EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
            EnumJoin.RIGHT_JOIN, new String[] { LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")));
      // Three status ids are accepted; editing this array changes which cancellations count as
      // pending.
      select.add(new Condicao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
         CancelamentoOperacaoStatus.ERRO.getId(),
         CancelamentoOperacaoStatus.PENDENTE.getId(),
         CancelamentoOperacaoStatus.REJEITADO.getId()
      }));
      select.add(new Ordem(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")));
      select.add(new Ordem(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
      
      List<Pendencia> list = new ArrayList<Pendencia>();
      
      try (Sql sql = new Sql(select)) {
         sql.executaQuery();
         while (sql.next()) {
            String numeroNfce = sql.getString(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
            String serieNfce = sql.getString(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
            String codigoRejeicao = sql.getString(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
            String mensagemRejeicao = sql.getString(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
            list.add(new Pendencia(numeroNfce, serieNfce, codigoRejeicao, mensagemRejeicao, "", ""));
         }
      }
      
      return list;
   }
   
   /**
    * Shared query for NFC-e status groups, where status holds the StatusNfce ids to include;
    * getRelatorio calls it once for contingency and once for authorization problems. Unlike the
    * other two queries, it reads six columns and fills the error fields too.
    */
   @SneakyThrows
   private static List<Pendencia> getListPendencias(Integer[] status) {
      
      USelect select = new USelect(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
      select.add(new ColunaSQL(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""),
            EnumJoin.RIGHT_JOIN, new String[] { EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
            EnumJoin.RIGHT_JOIN, new String[] { LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""),
            EnumJoin.RIGHT_JOIN, new String[] { EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
      // status is passed unchanged into the condition; each call in getRelatorio supplies exactly
      // two ids.
      select.add(new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status));
      // This filter and the next drop rows where one column is null or another equals the empty
      // string, so such records are left out of both status groups.
      select.add(new Condicao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
      select.add(new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
      select.add(new Ordem(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
      select.add(new Ordem(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")));
      
      List<Pendencia> list = new ArrayList<Pendencia>();
      
      try (Sql sql = new Sql(select)) {
         sql.executaQuery();
         while (sql.next()) {
            String numeroNfce = sql.getString(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
            String serieNfce = sql.getString(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
            String codigoRejeicao = sql.getString(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
            String mensagemRejeicao = sql.getString(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
            String codigoErro = sql.getString(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
            String mensagemErro = sql.getString(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
            // All six fields are filled here, so imprimirPendencias can fall back to codigoErro
            // and mensagemErro when mensagemRejeicao is empty.
            list.add(new Pendencia(numeroNfce, serieNfce, codigoRejeicao, mensagemRejeicao, codigoErro, mensagemErro));
         }
      }
      
      return list;
   }
   
   /**
    * Writes one section: the title, then one row per Pendencia with series, number and either the
    * rejection pair or the error pair. Series is written before number, although the constructor
    * takes number first. The four writes per row match the four widths set in getRelatorio.
    */
   private void imprimirPendencias(String titulo, List<Pendencia> pendencias, UViewer uviewer) {
      
      // An empty list prints nothing, not even its title, so sections appear only for categories
      // that have rows.
      if (!pendencias.isEmpty()) {
         
         uviewer.escreveTexto(titulo);
         
         for (Pendencia pendencia : pendencias) {
            uviewer.inicioLinha();
            uviewer.escreveColuna(pendencia.serieNfce);
            uviewer.escreveColuna(pendencia.numeroNfce);
            // A null or empty rejection message selects the error pair. For example, a row with
            // mensagemRejeicao empty and codigoErro set prints the error code and message, while
            // any rejection text takes precedence over error data.
            if (Util.stringNullOrEmpty(pendencia.mensagemRejeicao)) {
               uviewer.escreveColuna(pendencia.codigoErro);
               uviewer.escreveColuna(pendencia.mensagemErro);
            }
            else {
               uviewer.escreveColuna(pendencia.codigoRejeicao);
               uviewer.escreveColuna(pendencia.mensagemRejeicao);
            }
            uviewer.fimLinha();
         }
         
         // A blank line separates this section from the next one.
         uviewer.saltaLinha();
      }
   }
   
   /**
    * Returns the report as a Remessa, or null when none of the four queries returns rows, so
    * callers must handle null. All four queries run before any rendering starts.
    */
   public Remessa getRelatorio() throws UnicoMensagemUsuarioException {
      // Contingency group: NFC-e emitted in contingency, or with the contingency rejected.
      List<Pendencia> pendenciasContigencia = getListPendencias(new Integer[] {
         StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(),
         StatusNfce.CONTIGENCIA_REJEITADA.getId()
      });
      
      // Authorization group: problems during authorization or during consultation.
      List<Pendencia> pendenciasAutorizacao = getListPendencias(new Integer[] {
         StatusNfce.PROBLEMAS_NA_AUTORIZACAO.getId(),
         StatusNfce.PROBLEMAS_NA_CONSULTA.getId()
      });
      
      // Fetch order differs from print order below, where inutilização is printed before
      // cancellation.
      List<Pendencia> pendenciasCancelamentoOperacao = getListPendenciasCancelamento();
      List<Pendencia> pendenciasInutilizacaoNfce = getListPendenciasInutilizacao();
      
      // The report is built only when at least one list has rows; with all four empty, rendering
      // is skipped and the method returns null at the end.
      if (!(pendenciasContigencia.isEmpty() && pendenciasAutorizacao.isEmpty()
    		  && pendenciasCancelamentoOperacao.isEmpty() && pendenciasInutilizacaoNfce.isEmpty())) {
         
         // The widths 50, 50, 50 and 200 match the four escreveColuna calls per row in
         // imprimirPendencias; the last and widest column holds the message text.
         UViewer uviewer = new UViewer(SaidaRelatorio.PDF, EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
        		 new int[] {
            50, 50, 
            50, 200
         });
         
         uviewer.inicioRelatorio();
         
         // The parameter value is the current date from DataHoraFactory.
         uviewer.escreveParametro(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), DataHoraFactory.getData());
         
         // Four header titles, one per column, each passing false as the second argument.
         uviewer.inicioTitulo();
         uviewer.escreveTitulo(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
         uviewer.escreveTitulo(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), false);
         uviewer.escreveTitulo(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
         uviewer.escreveTitulo(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), false);
         uviewer.fimTitulo();
         
         // Sections print in this order: contingency, authorization, inutilização, cancellation;
         // each is skipped if its list is empty.
         imprimirPendencias(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), pendenciasContigencia, uviewer);
         imprimirPendencias(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), pendenciasAutorizacao, uviewer);
         imprimirPendencias(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), pendenciasInutilizacaoNfce, uviewer);
         imprimirPendencias(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), pendenciasCancelamentoOperacao, uviewer);
         
         // fimRelatorio ends the report before getRemessa retrieves its output.
         uviewer.fimRelatorio();
         
         return uviewer.getRemessa();
      }
      
      return null;
   }
}
