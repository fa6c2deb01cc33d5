/*
 * A changeset tagged 6.11.76 that makes one adicionarColuna call, with its first argument from
 * IiIIiiiiiiIiiI of TransmissorBlocoX and its second from ResponseConsultaValeComprasCresceVendas.
 * Both are evaluated when executa runs.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

@DBChangeset("6.11.76")
public class ChangeSet40155 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(TransmissorBlocoX.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
    }
}
