/*
 * Changeset tied to version 6.9.1 that does two things. adicionarScripts registers two scripts
 * through addScript, and executa adds two columns. All names and script texts come from
 * IiIIiiiiiiIiiI calls on FilaPedidoGoWebStatusDTO and CancelarArquivoResult.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

@DBChangeset("6.9.1")
public class ChangeSet20083
        extends AbstractChangeSet
{
    @Override
    public void adicionarScripts()
    {
        // The scripts are registered in this order, the FilaPedidoGoWebStatusDTO one first.
        addScript(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
        addScript(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarColuna(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        adicionarColuna(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
    }
}
