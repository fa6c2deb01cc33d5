/*
 * Schema changeset whose executa hook makes a single adicionarColuna call, passing two strings
 * obtained from IiIIiiiiiiIiiI on two different classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

/**
 * Tagged 6.11.123 through DBChangeset, and no other hook is overridden.
 */
@DBChangeset("6.11.123")
public class ChangeSet312461 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
    }
}
