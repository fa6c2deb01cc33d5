/*
 * Declares a change set whose executa makes two adicionarColuna calls with values from
 * GeraLayoutDotz1To1 and CriarSessao.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.layouts.GeraLayoutDotz1To1;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.CriarSessao;

@DBChangeset(value = "6.10.36")
public class ChangeSet31245 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The two statements have identical text and run in order. If the first throws
        // UnicoMensagemUsuarioException, the second is never reached.
        adicionarColuna(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""));
        adicionarColuna(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""));
    }
}
