/*
 * Changeset tagged 6.9.236 with two schema calls in executa. First comes adicionarColuna with
 * values from InformacaoResponsavelTecnicoSEFAZ and ReducaoBeneficioLC_224_2025, then
 * adicionarTabela with a value from InformacaoResponsavelTecnicoSEFAZ.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

@DBChangeset("6.9.236")
public class ChangeSet26541 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The column call runs before the table call; if it throws, adicionarTabela is not
        // reached.
        adicionarColuna(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        adicionarTabela(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
    }
}
