/*
 * Declares a changeset tagged 6.9.156 whose executa makes sixteen adicionarColuna calls. Each call
 * takes a string from Contribuinte.IiIIiiiiiiIiiI first and one from
 * PromptControler.IiIIiiiiiiIiiI second. The class also overrides executarPatch with an empty
 * body.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.156")
public class ChangeSet23669 extends AbstractChangeSet {

    /**
     * The calls run top to bottom and share no state. The first one to throw
     * UnicoMensagemUsuarioException ends executa, and the rest are not attempted.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
    }

    /**
     * This override does no work and does not call super.executarPatch, so whatever
     * AbstractChangeSet's own executarPatch would do does not happen for this class. Removing the
     * override would restore the inherited behaviour.
     */
    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {

    }
}
