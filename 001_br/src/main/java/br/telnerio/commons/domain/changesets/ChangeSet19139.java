/*
 * Declares a changeset tagged 6.9.1 whose executa makes two alterarColuna calls. Each takes a
 * table name from TransmissorNfceUtil.IiIIiiiiiiIiiI and a column name from
 * ItemResult.IiIIiiiiiiIiiI, both given an empty string; the second call runs only if the first
 * returns normally.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.abrahao.json.ItemResult;

import evdemex.servidor.nfce.TransmissorNfceUtil;

@DBChangeset("6.9.1")
public class ChangeSet19139 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        alterarColuna(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), ItemResult.IiIIiiiiiiIiiI(""));
        alterarColuna(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), ItemResult.IiIIiiiiiiIiiI(""));
    }
}
