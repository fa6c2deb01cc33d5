/*
 * Changeset marked 7.0.25 that overrides two AbstractChangeSet hooks. In executa it adds one
 * column and then alters one, each call pairing a name from Phone's static helper with one from
 * FluxoCaixaProjecao's.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;

import evlarix.integracao.ifood.jsonv2.order.Phone;

@DBChangeset(value = "7.0.25")
public class Changeset415990 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(Phone.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
        alterarColuna(Phone.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
    }

    /**
     * A separate hook from executa: it registers a single entry through addScript, with the
     * argument built by Phone's helper.
     */
    @Override
    public void adicionarScripts() {
        addScript(Phone.IiIIiiiiiiIiiI(""));
    }
}
