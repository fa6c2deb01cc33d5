/*
 * Builds a report of operations whose type is TipoOperacao.RESGATE_CARTAO_FIDELIDADE and returns
 * it as a Remessa. getRelatorio lays out a nine-column UViewer with a period parameter and header
 * titles. It then runs the query from getSql and writes one row per result, summing the ninth
 * column into the footer. getSql assembles a USelect with nine columns, four joins, optional date
 * bounds, two flag filters, an operation-type filter and a branch filter, ordered by three keys.
 */
package br.telnerio.commons.modulo.cadastros.relatorio;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class ResgateCartaoFidelidadeRelatorio extends AbstractRelatorio {

  /**
   * The UViewer calls run in a bracketed order: inicioRelatorio, the parameter, the titles between
   * inicioTitulo and fimTitulo, one inicioLinha/fimLinha pair per row, the footer between
   * inicioRodape and fimRodape, then fimRelatorio. Only after all of that is the Remessa read.
   */
  public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
    // Starts at zero, so a query with no rows still writes a zero total in the footer.
    BigDecimal totalValor = BigDecimal.ZERO;

    // column widths
    int[] width = new int[]{10, 7, 7, 30, 15, 30, 5, 15, 15};
    // The nine widths map one-to-one to the nine titles and to the nine values each row writes, so
    // adding a column means changing all three together.
    UViewer uViewer = new UViewer(saidaRelatorio, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), width);

    // Per the lowagie Font constructor, this sets family 1, a 7-point size and style 0 (normal).
    uViewer.setFonte(new Font(1, 7, 0));

    uViewer.inicioRelatorio();
    
    uViewer.escreveParametro(TransmissorRemoto.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicial, dataFinal));

    uViewer.inicioTitulo();

    uViewer.escreveTitulo(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), false);
    uViewer.escreveTitulo(TransmissorRemoto.IiIIiiiiiiIiiI(""), false);
    uViewer.escreveTitulo(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), false);
    uViewer.escreveTitulo(TransmissorRemoto.IiIIiiiiiiIiiI(""), false);
    uViewer.escreveTitulo(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), false);
    uViewer.escreveTitulo("", false);
    uViewer.escreveTitulo(TransmissorRemoto.IiIIiiiiiiIiiI(""), false);
    uViewer.escreveTitulo(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), true);
    uViewer.escreveTitulo("", true);
    uViewer.fimTitulo();

    // Rows arrive already sorted by the three Ordem keys set in getSql, so no sorting happens
    // here.
    Sql sql = getSql(filiais, dataInicial, dataFinal);
    sql.executaQuery();
    while (sql.next()) {
      // The value is read once into valor, so the same number feeds both the running total and the
      // ninth column; rows of 10.50 and 4.25 give a footer total of 14.75.
      BigDecimal valor = sql.getBigDecimal(TransmissorRemoto.IiIIiiiiiiIiiI(""));
      totalValor = totalValor.add(valor);
      uViewer.inicioLinha();
      uViewer.escreveColuna(sql.getDate(""));
      uViewer.escreveColuna(sql.getInt(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")));
      uViewer.escreveColuna(sql.getInt(TransmissorRemoto.IiIIiiiiiiIiiI("")));
      uViewer.escreveColuna(sql.getString(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")));
      uViewer.escreveColuna(sql.getString(TransmissorRemoto.IiIIiiiiiiIiiI("")));
      uViewer.escreveColuna(sql.getString(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")));
      uViewer.escreveColuna(sql.getString(TransmissorRemoto.IiIIiiiiiiIiiI("")));
      uViewer.escreveColuna(sql.getBigDecimal(""), 2);
      uViewer.escreveColuna(valor, 2);
      uViewer.fimLinha();
    }
    // Closed only after the loop has read every row.
    sql.close();

    uViewer.inicioRodape();
    uViewer.escreveRodape(1, "");
    // Footer positions line up with the row columns: the label sits under the eighth column and
    // the sum under the ninth, at two decimals.
    uViewer.escreveRodape(8, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
    uViewer.escreveRodape(9, totalValor, 2);

    uViewer.fimRodape();

    uViewer.fimRelatorio();

    return uViewer.getRemessa();
  }

  /**
   * Each call builds a fresh query from the given branches and period. The branch list is turned
   * into a code list by Util.formataArrayCodigo for the CONTIDO_EM filter.
   */
  private Sql getSql(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException  {
    USelect us = new USelect(TransmissorRemoto.IiIIiiiiiiIiiI(""));
    us.add(new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")));
    us.add(new ColunaSQL(""));
    us.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI("")));
    us.add(new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")));
    us.add(new ColunaSQL("", "", new String[]{TransmissorRemoto.IiIIiiiiiiIiiI("")}));
    us.add(new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), new String[]{DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")}));
    us.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new String[]{TransmissorRemoto.IiIIiiiiiiIiiI("")}));
    us.add(new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), new String[]{DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")}));
    us.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new String[]{TransmissorRemoto.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")}));
    us.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")));
    us.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new String[]{TransmissorRemoto.IiIIiiiiiiIiiI("")}));
    us.add(new Referencia(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), new String[]{DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")}));
    us.add(new Referencia("", "", new String[]{TransmissorRemoto.IiIIiiiiiiIiiI("")}));
    // A null bound adds no condition, leaving that side of the period open, and two nulls drop the
    // date filter entirely. The operators make both bounds inclusive.
    if (dataInicial != null) {
      us.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
    }
    if (dataFinal != null) {
      us.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
    }
    // Both flag columns must equal the numeric id of EnumSimNao.NAO, and the operation type must
    // match RESGATE_CARTAO_FIDELIDADE's id. A row must pass every one of these conditions to
    // appear.
    us.add(new Condicao(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
    us.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
    us.add(new Condicao(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId().intValue()));
    us.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
    us.add(new Ordem(""));
    us.add(new Ordem(TransmissorRemoto.IiIIiiiiiiIiiI("")));
    us.add(new Ordem(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")));
    return new Sql(us);
  }
}
