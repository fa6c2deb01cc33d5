/*
 * Defines the 6.10.79 change set, which registers one script through adicionarScripts and, in
 * executa, makes two adicionarColuna calls whose arguments come from IiIIiiiiiiIiiI on
 * DadoFrancesaItau and TcCompNfse1.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

@DBChangeset("6.10.79")
public class ChangeSet32512 extends AbstractChangeSet {

    @Override
    public void adicionarScripts() {
        // addScript receives a single value, computed by DadoFrancesaItau.IiIIiiiiiiIiiI from a
        // literal empty argument.
        addScript(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Each argument is computed just before its own call. Although the two calls read the
        // same, keep them as separate calls.
        adicionarColuna(DadoFrancesaItau.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
        adicionarColuna(DadoFrancesaItau.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
    }

}
