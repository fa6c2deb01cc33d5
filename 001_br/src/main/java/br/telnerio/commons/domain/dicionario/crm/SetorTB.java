/*
 * Declares a CADASTROS table with a serial column, a 16-character text column, a 50-character text
 * column and a bigInt. Besides the usual constructor and column hook, it registers a unique key,
 * one foreign key and a candidate key. It is the only table in this set that uses the unique-key
 * and candidate-key hooks.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

public class SetorTB extends Tabela
{
  public SetorTB()
  {
    super(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
    setChavePrimaria(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), new String[] { "" });
    setPodeResetar(true);
  }

  public void adicionaColunas()
  {
    // Like PrioridadeCasoTB and SeveridadeCasoTB, the serial column is chained with
    // notMostrarGrid.
    serial("", "").notNull().notMostrarGrid();
    varChar("", SGBDManager.IiIIiiiiiiIiiI(""), 16);
  
    varChar(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""), 50);
  
    bigInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
  }

  public void adicionaChavesUnicas()
  {
    // The unique key is built from a one-element column array; adding names to that array would
    // make uniqueness apply to the combination of columns.
    addChaveUnica(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), new String[] { "" });
  }

  public void adicionaChavesEstrangeiras()
  {
    // This is the table's single relation.
    addChaveEstrangeira(SGBDManager.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "", "");
  }

  public void adicionaChaveCandidata()
  {
    // The candidate key also takes a one-element column array, in the same form as the unique key
    // above.
    addChaveCandidata(SGBDManager.IiIIiiiiiiIiiI(""), new String[] { "" });
  }
}
