/*
 * Schema update tagged 6.11.31 whose executa makes a single inherited adicionarColuna call, taking
 * both arguments from static calls on Contribuinte and AbstractGeraCouponMercafacil.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.31")
public class ChangeSet36077 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The call is not wrapped in a try block, so a failure here reaches whoever called
        // executa.
        adicionarColuna(Contribuinte.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
    }
}
