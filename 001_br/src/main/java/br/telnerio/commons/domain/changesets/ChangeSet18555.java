/*
 * Change set marked 6.9.1 that adds two columns in executa, both with arguments from
 * RegistroUsuarioResponse and DetalheEventoCTe.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.dto.pdv.RegistroUsuarioResponse;

@DBChangeset(value = "6.9.1")
public class ChangeSet18555 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {


        // This addition runs before the one below, and both use the same helper classes in the
        // same argument order.
        adicionarColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""));

        adicionarColuna(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""));
    }
}
