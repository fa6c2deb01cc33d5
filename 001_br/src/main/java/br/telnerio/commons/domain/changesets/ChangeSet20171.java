/*
 * Changeset tagged 6.9.6 whose executa makes one adicionarTabela call followed by eleven
 * adicionarColuna calls. OperatorMercafacil.IiIIiiiiiiIiiI supplies the table argument and the
 * second argument of every column call. Discount.IiIIiiiiiiIiiI supplies the first argument of
 * each column call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.anotaai.json.Discount;

@DBChangeset(value="6.9.6")
public class ChangeSet20171
  extends AbstractChangeSet
{
  /**
   * The calls run in written order within one invocation. If an inherited call throws
   * UnicoMensagemUsuarioException, it propagates out and the remaining calls are skipped.
   */
  public void executa()
    throws UnicoMensagemUsuarioException
  {
    adicionarTabela(OperatorMercafacil.IiIIiiiiiiIiiI(""));
    // All eleven calls use the same two source expressions, so any difference between them lies in
    // the values those static calls return.
    adicionarColuna(Discount.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
    adicionarColuna(Discount.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
    adicionarColuna(Discount.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
    adicionarColuna(Discount.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
    adicionarColuna(Discount.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
    adicionarColuna(Discount.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
    adicionarColuna(Discount.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
    adicionarColuna(Discount.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
    adicionarColuna(Discount.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
    adicionarColuna(Discount.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
    adicionarColuna(Discount.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
  }
}
