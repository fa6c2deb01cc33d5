/*
 * Schema-only changeset whose executa makes two adicionarColuna calls. Each call takes its
 * arguments from TokenContratoApiCorreios.IiIIiiiiiiIiiI and ItemDTO.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

/**
 * The DBChangeset annotation tags the class with version 6.10.85, and no data patch step is
 * overridden here.
 */
@DBChangeset("6.10.85")
public class ChangeSet32898 extends AbstractChangeSet {



    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""));
        adicionarColuna(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""));
    }

}
