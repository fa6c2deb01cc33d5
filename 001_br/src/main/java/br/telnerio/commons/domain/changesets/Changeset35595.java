/*
 * Passes the literal "filial" and a SolicitarCadastroProdutoResponse value to adicionarColuna
 * under @DBChangeset("6.11.18"), like Changeset34758, using the same first-argument shape as
 * Changeset35363.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

@DBChangeset("6.11.18")
public class Changeset35595 extends AbstractChangeSet 
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException 
    {
        adicionarColuna("filial", SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
    }
}
