/*
 * Change set for version 6.9.62 whose executa first calls adicionarTabela twice and then calls
 * adicionarColuna fourteen times. Arguments come from IiIIiiiiiiIiiI on AbstractRegraNegocio and
 * Bill. Some column calls take a string literal on one side instead of a computed value.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

import evlarix.integracao.goomer.json.Bill;

@DBChangeset("6.9.62")
public class ChangeSet9265 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both adicionarTabela calls come before every adicionarColuna call, so if either throws,
        // executa ends before any column step runs.
        adicionarTabela(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        adicionarTabela(Bill.IiIIiiiiiiIiiI(""));
        adicionarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
        adicionarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
        adicionarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
        adicionarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
        // From here on, each call pairs a computed value with a literal. The helper receives its
        // arguments by position, so swapping a pair changes which value goes into which parameter.
        adicionarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        adicionarColuna(Bill.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        adicionarColuna(Bill.IiIIiiiiiiIiiI(""), "");
        adicionarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        adicionarColuna(Bill.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        adicionarColuna(Bill.IiIIiiiiiiIiiI(""), "");
        // The last four calls reverse that layout, putting the literal first and the computed
        // value second.
        adicionarColuna("", AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        adicionarColuna("", Bill.IiIIiiiiiiIiiI(""));
        adicionarColuna("", AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        adicionarColuna("", Bill.IiIIiiiiiiIiiI(""));

    }
}
