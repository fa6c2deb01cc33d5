/*
 * Schema change tagged 6.11.121 that alters one column, with arguments from static calls on Boleto
 * and CacheTemporario, and defines no patch step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.boleto.Boleto;

import evlarix.unipluspos.CacheTemporario;

@DBChangeset("6.11.121")
public class ChangeSet334975 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        alterarColuna(Boleto.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""));
    }
}
