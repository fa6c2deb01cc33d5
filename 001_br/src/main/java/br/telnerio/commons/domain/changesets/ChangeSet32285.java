/*
 * Changeset for version 6.10.58 that calls adicionarColuna once from executa, pairing
 * EnderecoSimples.IiIIiiiiiiIiiI as first argument with AjusteCompetencia.IiIIiiiiiiIiiI as
 * second; ChangeSet32306 and ChangeSet32331 carry the same version tag.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.58")
public class ChangeSet32285 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarColuna(EnderecoSimples.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""));
    }
}
