/*
 * Defines a changeset tagged "6.12.71" whose executa runs four groups in a fixed order. First come
 * eight adicionarTabela calls alternating Recursos and Boleto values, then fourteen
 * adicionarColuna calls. Next is one alterarChaveUnica call, and two more adicionarColuna calls
 * close the method. Nothing is caught, so a throw at any step leaves the earlier steps done and
 * skips the rest.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

@DBChangeset("6.12.71")
public class Changeset387464 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // All eight table calls run before any column call. The Recursos and Boleto values
        // alternate, starting with Recursos.
        adicionarTabela(Recursos.IiIIiiiiiiIiiI(""));
        adicionarTabela(Boleto.IiIIiiiiiiIiiI(""));
        adicionarTabela(Recursos.IiIIiiiiiiIiiI(""));
        adicionarTabela(Boleto.IiIIiiiiiiIiiI(""));
        adicionarTabela(Recursos.IiIIiiiiiiIiiI(""));
        adicionarTabela(Boleto.IiIIiiiiiiIiiI(""));
        adicionarTabela(Recursos.IiIIiiiiiiIiiI(""));
        adicionarTabela(Boleto.IiIIiiiiiiIiiI(""));
        // Eleven calls in a row put the Recursos value first and the Boleto value second.
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        // Here the second argument is a literal rather than an IiIIiiiiiiIiiI result.
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), "");
        // The argument order flips for this call and the next: the Boleto value comes first and
        // the Recursos value second.
        adicionarColuna(Boleto.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""));
        adicionarColuna(Boleto.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""));
        // The only alterarChaveUnica call runs after the swapped pair and before the last two
        // column calls, with the Boleto value first.
        alterarChaveUnica(Boleto.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""));
        // A literal again takes the second position, this time after a Boleto value.
        adicionarColuna(Boleto.IiIIiiiiiiIiiI(""), "");
        // The method ends with the Recursos-first order used in the long run above.
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
    }

}
