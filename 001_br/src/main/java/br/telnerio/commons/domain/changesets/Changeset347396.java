/*
 * Makes a single adicionarColuna call under @DBChangeset("6.11.124"). It takes its first value
 * from ConferenciaItemDTO and its second from RegistroUsuarioResponse, each through
 * IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import evdemex.dto.pdv.RegistroUsuarioResponse;

@DBChangeset("6.11.124")
public class Changeset347396 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException 
    {
        adicionarColuna(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
    }
}
