/*
 * Changeset tagged "6.11.77" with one alterarColuna call in executa.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.PafEcfConfig;

@DBChangeset("6.11.77")
public class Changeset40196 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // PafEcfConfig, imported from the evdemex package, supplies the first argument. The second
        // comes from the tomador class imported from the unfse provider package.
        this.alterarColuna(PafEcfConfig.obterNome(""), TomadorIPM.obterNome(""));
    }
}
