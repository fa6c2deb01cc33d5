/*
 * Database changeset tagged 6.11.9 that only adds columns: executa passes thirteen pairs of
 * strings, one pair per call, to the adicionarColuna it inherits from AbstractChangeSet. Both
 * strings in each pair are returned at run time by static IiIIiiiiiiIiiI calls on
 * PropriedadeEndpointWeb and HistoricoConsultaArtigoWikiRequest, not written here as literals.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;

/**
 * The version tag does not follow the numeric class name: ChangeSet34862 carries 6.11.9, while the
 * higher-numbered ChangeSet35012 carries the lower 6.11.8.
 */
@DBChangeset("6.11.9")
public class ChangeSet34862 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The thirteen lines are textually identical, so reading them does not show which
        // arguments each call receives; any difference between calls comes from IiIIiiiiiiIiiI
        // itself. They run in order, and if one throws UnicoMensagemUsuarioException the later
        // ones do not run.
        this.adicionarColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
    }
}
