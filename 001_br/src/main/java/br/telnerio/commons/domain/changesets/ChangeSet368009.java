/*
 * Adds one table for release 6.12.6 through the inherited adicionarTabela helper. Only executa is
 * overridden, so this change set defines no data step of its own.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.6")
public class ChangeSet368009 extends AbstractChangeSet
{

    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarTabela(Alerta.IiIIiiiiiiIiiI(""));
    }

}
