/*
 * Declares a table of type TipoTabela.COMPRAS through the Tabela base class. The constructor sets
 * the table's identity, its primary key and the reset flag. The two overridden hooks add the
 * columns and the foreign keys using the base-class builders. Most identifiers given to those
 * builders come from the static IiIIiiiiiiIiiI helper on ResultadoSicoob or GrupoTotalIbsUF rather
 * than from literal text.
 */
package br.telnerio.commons.domain.dicionario.transferencia;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

public class RequisicaoTransferenciaItemBaixaTB extends Tabela {

  public RequisicaoTransferenciaItemBaixaTB() {
    // The third argument classifies the table: COMPRAS here, while the other two tables in this
    // package use OUTRAS.
    super(ResultadoSicoob.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""),
        TipoTabela.COMPRAS);
    setChavePrimaria(ResultadoSicoob.IiIIiiiiiiIiiI(""), "");
    setPodeResetar(true);
  }

  /**
   * colunas.
   */
  @Override
  public void adicionaColunas() {
    // Only this serial column, the first bigInt and the QUANTIDADE domain column are marked
    // notNull, so the other two bigInts and both varChars accept null.
    serial("", GrupoTotalIbsUF.IiIIiiiiiiIiiI("")).notNull();

    bigInt(ResultadoSicoob.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI("")).notNull();
    bigInt(ResultadoSicoob.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
    bigInt(ResultadoSicoob.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
    // The column's type comes from the shared Dominio.QUANTIDADE definition instead of a raw SQL
    // type.
    dominio("", Dominio.QUANTIDADE, ResultadoSicoob.IiIIiiiiiiIiiI("")).notNull();
    // These two varChar columns, with lengths 256 and 1, share one line and accept null.
    varChar(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), 256);    varChar(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), 1);  }

  /**
   * foreign keys.
   */
  @Override
  public void adicionaChavesEstrangeiras() {
    // Each of the two foreign keys gets a descricao chained onto the builder that
    // addChaveEstrangeira returns.
    addChaveEstrangeira(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), "").
        descricao(ResultadoSicoob.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), "").
        descricao(ResultadoSicoob.IiIIiiiiiiIiiI(""));
  }

}
