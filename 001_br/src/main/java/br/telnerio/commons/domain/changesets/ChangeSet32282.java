/*
 * Changeset for version 6.10.67 whose executa makes no column calls and instead calls
 * adicionarTabela twice, first with a value from CancelaNfceDav.IiIIiiiiiiIiiI and then with one
 * from EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

@DBChangeset("6.10.67")
public class ChangeSet32282 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarTabela(CancelaNfceDav.IiIIiiiiiiIiiI(""));
        adicionarTabela(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
    }
}
