/*
 * Declares a changeset class tagged with DBChangeset version value 6.9.1 that extends
 * AbstractChangeSet and defines two methods: executa makes four adicionarColuna calls, and
 * adicionarScripts makes eight addScript calls. Each argument that is not a literal is a String
 * returned by the static IiIIiiiiiiIiiI method of ImpostoCFE or CancelaNfceDav, called with an
 * empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

@DBChangeset(value="6.9.1")
public class ChangeSet20118
extends AbstractChangeSet
{
  /**
   * Runs the four inherited calls in written order. The first two pass a literal as the first
   * argument, and the last two take both arguments from the static calls.
   */
  public void executa()
    throws UnicoMensagemUsuarioException
  {
    this.adicionarColuna("", ImpostoCFE.IiIIiiiiiiIiiI(""));
    this.adicionarColuna("", CancelaNfceDav.IiIIiiiiiiIiiI(""));
    this.adicionarColuna(ImpostoCFE.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""));
    this.adicionarColuna(ImpostoCFE.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""));
  }
  
  /**
   * Makes one addScript call per source expression, alternating between ImpostoCFE and
   * CancelaNfceDav for eight calls in all.
   */
  public void adicionarScripts()
  {
    addScript(ImpostoCFE.IiIIiiiiiiIiiI(""));
    addScript(CancelaNfceDav.IiIIiiiiiiIiiI(""));
    addScript(ImpostoCFE.IiIIiiiiiiIiiI(""));
    addScript(CancelaNfceDav.IiIIiiiiiiIiiI(""));
    addScript(ImpostoCFE.IiIIiiiiiiIiiI(""));
    addScript(CancelaNfceDav.IiIIiiiiiiIiiI(""));
    addScript(ImpostoCFE.IiIIiiiiiiIiiI(""));
    addScript(CancelaNfceDav.IiIIiiiiiiIiiI(""));
  }
}
