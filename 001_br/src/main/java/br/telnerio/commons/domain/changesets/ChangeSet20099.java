/*
 * Changeset tied to version 6.9.1 whose executa adds a single column. It passes adicionarColuna a
 * name from ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI and a name from
 * EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

@DBChangeset("6.9.1")
public class ChangeSet20099
    extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarColuna(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
    }
}
