/*
 * Changeset tagged 6.9.1. Its executa first makes four adicionarTabela calls and then five
 * adicionarColuna calls, taking each String from the static IiIIiiiiiiIiiI method of RetTrib or
 * ObservacaoFisco in alternation.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value="6.9.1")
public class ChangeSet20126
  extends AbstractChangeSet
{
  /**
   * The table calls come before the column calls. Each adicionarColuna call passes the literal
   * "filial" as its first argument and a static-call result as its second.
   */
  public void executa()
    throws UnicoMensagemUsuarioException
  {
    adicionarTabela(RetTrib.IiIIiiiiiiIiiI(""));
    adicionarTabela(ObservacaoFisco.IiIIiiiiiiIiiI(""));
    adicionarTabela(RetTrib.IiIIiiiiiiIiiI(""));
    adicionarTabela(ObservacaoFisco.IiIIiiiiiiIiiI(""));
    adicionarColuna("filial", RetTrib.IiIIiiiiiiIiiI(""));
    adicionarColuna("filial", ObservacaoFisco.IiIIiiiiiiIiiI(""));
    adicionarColuna("filial", RetTrib.IiIIiiiiiiIiiI(""));
    adicionarColuna("filial", ObservacaoFisco.IiIIiiiiiiIiiI(""));
    adicionarColuna("filial", RetTrib.IiIIiiiiiiIiiI(""));
  }
}
