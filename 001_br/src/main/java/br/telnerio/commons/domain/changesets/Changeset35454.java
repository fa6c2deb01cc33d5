/*
 * Makes two adicionarColuna calls under @DBChangeset("6.11.30"). Each takes an Agrupamento value
 * first and a TpNFe value second, both produced by IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.Agrupamento;

@DBChangeset("6.11.30")
public class Changeset35454 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException 
    {
        adicionarColuna(Agrupamento.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
        adicionarColuna(Agrupamento.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
    }
}
