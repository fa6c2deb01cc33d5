/*
 * Changeset for version 6.10.58 whose executa makes one alterarColuna call rather than an add; the
 * first argument comes from a static IiIIiiiiiiIiiI call on the imported abstract class, the
 * second is the literal "valor".
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.58")
public class ChangeSet32306 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        alterarColuna(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), "valor");
    }
}
