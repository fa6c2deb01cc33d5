package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@DBChangeset("6.9.60")
public class ChangeSet22271 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {}


    @Override
    public void adicionarScripts() {
        addScript(Delivery.IiIIiiiiiiIiiI(""));
    }
}
