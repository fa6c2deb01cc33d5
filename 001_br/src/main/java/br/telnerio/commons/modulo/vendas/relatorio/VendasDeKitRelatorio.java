/*
 * Builds a kit sales report for a list of branches and a date range, optionally limited to one
 * entity. getRelatorio runs two queries: one over outgoing invoices and one over PAF-ECF sales.
 * Both feed getDadosSQL, which folds their rows into one map keyed by a product id, so a product
 * found by both queries ends up on a single line. The ResumoVenda flag chooses whether kit
 * components or the kits themselves are counted. The map's values are then sorted by product name
 * and written through UViewer as parameters, a four-column header, one line per product and a
 * footer with totals.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no fields of its own. Each call builds its own map and viewer, so separate calls share no
 * report data.
 */
public class VendasDeKitRelatorio
   extends AbstractRelatorio
{
   /**
    * filiais must not be null, because both queries call methods on it (size, toArray,
    * Util.formataArrayCodigo). Null dates are widened instead of rejected. The result is the
    * viewer's Remessa, read after fimRelatorio.
    */
   public Remessa getRelatorio(SaidaRelatorio saidaRelatorio,
                               List<Filial> filiais,
                               LocalDate dataInicio,
                               LocalDate dataFim,
                               Entidade entidade,
                               boolean ResumoVenda) throws UnicoMensagemUsuarioException {

      // A null start becomes 1753-01-01 and a null end becomes 9999-12-31. The date conditions
      // therefore always receive a value and, in practice, leave the range open.
      if (dataInicio == null) {
         dataInicio = DataHoraFactory.of(1753, 1, 1);
      }
      if (dataFim == null) {
         dataFim = DataHoraFactory.of(9999, 12, 31);
      }
      // Shared by both queries. getDadosSQL adds to existing entries, so a product id returned by
      // the invoice query and by the PAF-ECF query accumulates into one RegistroKitRelatorio
      // instead of two lines.
      Map<Long, RegistroKitRelatorio> mapResumoKit = new HashMap<>();

      //consulta as notas
      USelect selectNotas = new USelect(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
      // getDadosSQL reads values by column name, so any change to these columns must keep every
      // name it asks for: the product key, the two strings for a new record, the quantity inputs
      // and the total value.
      selectNotas.add(new ColunaSQL("", GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotas.add(new ColunaSQL("", GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotas.add(new ColunaSQL(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      selectNotas.add(new ColunaSQL("", ""));
      selectNotas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      selectNotas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      selectNotas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotas.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotas.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotas.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      selectNotas.add(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotas.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotas.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotas.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      selectNotas.add(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotas.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      // Only invoices whose status is in StatusNotaFiscal.getListaFaturadas() and whose type is
      // TipoNotaFiscal.SAIDA are counted.
      selectNotas.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
      selectNotas.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
      // Without the summary flag, rows marked KIT_COMPONENTE are matched; with it, rows marked
      // KIT_PAI. The report thus lists either the parts sold inside kits or the kits themselves.
      if (!ResumoVenda) {
         selectNotas.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoKit.KIT_COMPONENTE.getId().intValue()));
      } else {
         selectNotas.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoKit.KIT_PAI.getId().intValue()));
      }
      selectNotas.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
      // Both bounds are inclusive (MAIOR_IGUAL_QUE and MENOR_IGUAL_QUE).
      selectNotas.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
      selectNotas.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
      // These entries add an AND followed by a parenthesised OR group, so a row passes when either
      // of the two flags equals EnumSimNao.SIM. The explicit parentheses keep the OR inside the
      // group rather than across the other conditions.
      selectNotas.add(new Condicao(OperadorLogico.E));
      selectNotas.add(new Condicao(Separador.ABRE_PARENTESIS));
      selectNotas.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
      selectNotas.add(new Condicao(OperadorLogico.OU));
      selectNotas.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
      selectNotas.add(new Condicao(Separador.FECHA_PARENTESIS));
      // The branch list is passed to CONTIDO_EM as an AbstractPojo array, while the PAF-ECF query
      // passes Util.formataArrayCodigo(filiais) instead.
      selectNotas.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[filiais.size()])));
      // The entity filter compares with getId() here but with getCodigo() in the PAF-ECF query.
      if (entidade != null) {
         selectNotas.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
      }
      // Runs the invoice query and folds its rows into the map before the second query adds to it.
      getDadosSQL(new Sql(selectNotas), mapResumoKit);
      
      //consulta as vendas do PAF-ECF
      USelect selectNotasCfe = new USelect(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
      selectNotasCfe.add(new ColunaSQL("", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      selectNotasCfe.add(new ColunaSQL("", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      selectNotasCfe.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotasCfe.add(new ColunaSQL(""));
      selectNotasCfe.add(new ColunaSQL(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotasCfe.add(new ColunaSQL(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotasCfe.add(new ColunaSQL(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotasCfe.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      selectNotasCfe.add(new Referencia(new Coalesce(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotasCfe.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      selectNotasCfe.add(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      selectNotasCfe.add(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotasCfe.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      selectNotasCfe.add(new Referencia("", "", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
      selectNotasCfe.add(new Referencia("", "", GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      // Only operations in TipoOperacao.getListaFaturadas() are kept, and two further columns must
      // equal 0.
      selectNotasCfe.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoOperacao.getListaFaturadas()));
      selectNotasCfe.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
      selectNotasCfe.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
      // Same component or kit switch as the invoice query, except that the summary case compares
      // with the literal 1 instead of a TipoKit id.
      if (!ResumoVenda) {
         selectNotasCfe.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoKit.KIT_COMPONENTE.getId().intValue()));
      } else {
         selectNotasCfe.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
      }
      // Uses the same inclusive date bounds and branch list as the invoice query.
      selectNotasCfe.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
      selectNotasCfe.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
      selectNotasCfe.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
      //VERIFICAR O STATUS
      selectNotasCfe.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
      if (entidade != null) {
         selectNotasCfe.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getCodigo()));
      }
      
      // Adds the PAF-ECF rows to the totals already built from the invoices.
      getDadosSQL(new Sql(selectNotasCfe), mapResumoKit);
      
      // HashMap order is arbitrary, so the values are copied and sorted by product name for the
      // printed order. Products with equal names have no defined order between them.
      List<RegistroKitRelatorio> coll = new ArrayList<>(mapResumoKit.values());
      coll.sort(Comparator.comparing(RegistroKitRelatorio::getNomeProduto));

      String titulo = GravarAuditoriaUsuario.IiIIiiiiiiIiiI("");
      UViewer uviewer = new UViewer(saidaRelatorio, titulo, 12, 40, 10, 10);

      // The viewer calls follow a fixed order: start, parameters, header block, rows, footer
      // block, end. getRemessa is read only after fimRelatorio.
      uviewer.inicioRelatorio();
      imprimirParametroFilias(uviewer, filiais);
      uviewer.escreveParametro(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicio, "") + GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFim, ""));
      if (entidade != null) {
         uviewer.escreveParametro(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), entidade.getCodigo() + GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + entidade.getNome());
      }
      // Four header cells, matching the four columns each row writes below: code, name, quantity
      // and total.
      uviewer.inicioTitulo();
      uviewer.escreveTitulo(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), false);
      uviewer.escreveTitulo(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), false);

      uviewer.escreveTitulo(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), true);
      uviewer.escreveTitulo("", true);
      uviewer.fimTitulo();
      // Running totals start at BigDecimal.ZERO, so an empty result still prints a footer of
      // zeros.
      BigDecimal somaQuantidade = BigDecimal.ZERO;
      BigDecimal somaTotal = BigDecimal.ZERO;

      for (RegistroKitRelatorio registro : coll) {
         uviewer.inicioLinha();
         uviewer.escreveColuna(registro.codigoProduto);
         uviewer.escreveColuna(registro.nomeProduto);
         uviewer.escreveColuna(registro.quantidade);
         uviewer.escreveColuna(registro.valorTotal);
         uviewer.fimLinha();

         // BigDecimal is immutable, so each add returns a new value that must be reassigned. For
         // example, rows with quantities 2 and 3 leave somaQuantidade at 5.
         somaQuantidade = somaQuantidade.add(registro.quantidade);
         somaTotal = somaTotal.add(registro.valorTotal);
      }

      uviewer.saltaLinha();
      uviewer.inicioRodape();
      // Footer positions 1 to 4 line up with the row columns: position 3 holds the summed quantity
      // and position 4 the summed value.
      uviewer.escreveRodape(1, "");
      uviewer.escreveRodape(2, GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
      uviewer.escreveRodape(3, somaQuantidade);
      uviewer.escreveRodape(4, somaTotal);
      uviewer.fimRodape();

      uviewer.fimRelatorio();
      return uviewer.getRemessa();
   }

   /**
    * Executes the query and merges every returned row into the shared map.
    */
   private void getDadosSQL(Sql sql, Map<Long, RegistroKitRelatorio> mapResumoKit) {
      sql.executaQuery();
      while (sql.next()) {
         // computeIfAbsent builds a record only the first time a product key appears, taking its
         // two strings from that row. Later rows with the same key, from either query, reuse that
         // record and only add to its sums. For example, rows for key 7 with values 10 and 15 give
         // one record with a total of 25.
         final RegistroKitRelatorio item = mapResumoKit.computeIfAbsent(sql.getLong(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), k -> new RegistroKitRelatorio(sql.getString(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), sql.getString(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""))));
         // The quantity added is the result of Util.calculaFatorConversaoQuantidade over two
         // decimal columns and one integer column of the row, not a single raw column.
         item.somaQuantidade(Util.calculaFatorConversaoQuantidade(sql.getBigDecimal(""), sql.getBigDecimal(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")), sql.getInt(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""))));
         item.somaValorTotal(sql.getBigDecimal(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
      }
      // Closes the query once the last row has been read.
      sql.close();
   }
}
