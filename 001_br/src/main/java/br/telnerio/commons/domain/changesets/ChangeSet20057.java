/*
 * Changeset tied to version 6.9.1 that adds one column through adicionarColuna, passing two names
 * obtained from IiIIiiiiiiIiiI calls on MPConfig and CobrancaEmailWeb.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;

@DBChangeset("6.9.1")
public class ChangeSet20057
    extends AbstractChangeSet
{

    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarColuna(MPConfig.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""));
    }
}
