/*
 * Alone among these changesets, this one calls alterarColuna rather than adicionarColuna, under
 * @DBChangeset("6.11.8"), passing a GeraDocumentacaoPdf value first and a UF value second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;

@DBChangeset("6.11.8")
public class Changeset34917 extends AbstractChangeSet 
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException 
    {
        alterarColuna(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), UF.IiIIiiiiiiIiiI(""));
    }
}
