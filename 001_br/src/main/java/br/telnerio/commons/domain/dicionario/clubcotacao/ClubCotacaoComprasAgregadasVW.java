/*
 * Describes a tabular result from three inherited hooks: the constructor hands two resolved
 * strings to the superclass, adicionaColunas registers twenty-three typed columns, and getSQL
 * assembles the query text. The class keeps no fields, so each hook only calls inherited helpers
 * or builds a fresh string. The query text is fixed except for three enum ids spliced between
 * literal fragments, so it changes with whatever ids TipoNotaFiscal and StatusNotaFiscal report.
 * No foreign keys are declared.
 */
package br.telnerio.commons.domain.dicionario.clubcotacao;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

public class ClubCotacaoComprasAgregadasVW extends Visao{

  /**
   * Both constructor arguments are produced by static helper calls before the superclass receives
   * them, so the base class gets finished strings.
   */
  public ClubCotacaoComprasAgregadasVW() {
    super(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
            CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
  }

  @Override
  protected void adicionaColunas() {
      // Each registration call pairs a resolved name with a resolved label; the character, decimal
      // and date groups below follow the same pattern and differ only in the helper used and the
      // size arguments.
      bigInt(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
      bigInt(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));

      // The trailing integer sets each character column's length, here 25 and then 18; the group
      // below uses 40, 40, 20 and 40.
      varChar(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), 25);
      varChar(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), 18);

      bigInt(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
      varChar(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),40);
      varChar(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), 40);
      varChar(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), 20);
      bigInt(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
      varChar(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), 40);

      // These two columns take their type from the shared CODIGOPRODUTO domain instead of an
      // explicit size, so their definition follows that domain.
      dominio(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
      dominio(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
      varChar(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), 60);
      // The two trailing numbers are passed straight through: 15 and 6 here, then 12/3 three
      // times, 13/4 and 11/2 in the calls that follow.
      numeric(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), 15,6);
      numeric("", NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), 12, 3);

      numeric(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), 12, 3);
      numeric(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), 12, 3);
      numeric("", CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), 13, 4);
      numeric(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), 11, 2);

      date(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
      date(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
      date(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
      date(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
  }

  /**
   * Left empty, so this result registers no foreign-key links, unlike the stock-products result,
   * which declares one.
   */
  @Override
  protected void adicionaChavesEstrangeiras() {}

  @Override
  public String getSQL() {
    // Inserting at offset 0 into a new, empty builder acts like an append, so the first fragment
    // still opens the text. The order is fragment, ENTRADA id, fragment, NORMAL id, fragment,
    // NFE_AUTORIZADA id, fragment, and each id is read from getId on every call.
    return new StringBuilder()
            .insert(0, NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""))
            .append(TipoNotaFiscal.ENTRADA.getId())
            .append(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))
            .append(StatusNotaFiscal.NORMAL.getId())
            .append(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""))
            .append(StatusNotaFiscal.NFE_AUTORIZADA.getId())
            .append(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))
            .toString();
  }
}
