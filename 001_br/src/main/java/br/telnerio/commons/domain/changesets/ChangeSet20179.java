/*
 * Changeset tagged 6.9.1 whose executa makes one adicionarColuna call, with its first argument
 * from ColunaParametro and its second from InformacaoCorrecaoCTe.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uviewer.ColunaParametro;

@DBChangeset(value="6.9.1")
public class ChangeSet20179
  extends AbstractChangeSet
{
  /**
   * Both arguments are static IiIIiiiiiiIiiI results, and the body has no literals.
   */
  public void executa()
    throws UnicoMensagemUsuarioException
  {
    adicionarColuna(ColunaParametro.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
  }
}
