/*
 * Declares a change set whose executa method makes fifteen calls to the inherited adicionarColuna
 * helper. Each call gets fresh arguments from static IiIIiiiiiiIiiI calls on
 * GravarAuditoriaUsuario and FrancesinhaRemessaRelatorio.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;

/**
 * The version string is attached only through this annotation; nothing in the class body reads it.
 */
@DBChangeset(value = "6.11.1")
public class ChangeSet30909 extends AbstractChangeSet {

    /**
     * The calls run top to bottom. If any of them throws UnicoMensagemUsuarioException, the steps
     * after it are not reached and the exception propagates to whoever invoked executa.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // All fifteen statements are textually identical, so any difference between the steps
        // comes from what the IiIIiiiiiiIiiI calls return each time a statement runs. In each
        // statement both arguments are evaluated, left to right, before adicionarColuna is called.
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
    }
}
