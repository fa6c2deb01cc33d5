/*
 * Changeset whose single step calls the inherited alterarColuna helper instead of an add helper,
 * with both arguments built by obterNome.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * Carries the version string 6.11.13 as its DBChangeset annotation value.
 */
@DBChangeset("6.11.13")
public class ChangeSet35332 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // DetServicosInfisc.obterNome is evaluated before RecepcionarDpsRespostaBetha.obterNome.
        // Any UnicoMensagemUsuarioException is left uncaught.
        alterarColuna(DetServicosInfisc.obterNome(""), RecepcionarDpsRespostaBetha.obterNome(""));
    }

}
