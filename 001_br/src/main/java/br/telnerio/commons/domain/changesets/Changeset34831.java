/*
 * Makes two adicionarColuna calls under @DBChangeset("6.11.9"), each pairing an
 * ExtratoCfePagamento value with a CorrigeMovimentoHelper value.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.CorrigeMovimentoHelper;
import evdemex.pojo.sat.ExtratoCfePagamento;

@DBChangeset("6.11.9")
public class Changeset34831 extends AbstractChangeSet
{
    /**
     * The explicit super() adds nothing beyond Java's implicit call to the no-argument superclass
     * constructor.
     */
    public Changeset34831(){super();}

    @Override
    public void executa() throws UnicoMensagemUsuarioException 
    {
        adicionarColuna(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
        adicionarColuna(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
    }
}
