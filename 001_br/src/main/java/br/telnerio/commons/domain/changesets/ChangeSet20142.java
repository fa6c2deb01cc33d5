/*
 * Changeset tagged 6.9.23, a higher version value than the 6.9.1 used by most changesets here. Its
 * executa makes one adicionarColuna call with String arguments from static IiIIiiiiiiIiiI calls on
 * ComponenteSaldoQuantidade and ResponseVariacao.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

@DBChangeset(value="6.9.23")
public class ChangeSet20142
  extends AbstractChangeSet
{
  public void executa()
    throws UnicoMensagemUsuarioException
  {
    adicionarColuna(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""));
  }
}
