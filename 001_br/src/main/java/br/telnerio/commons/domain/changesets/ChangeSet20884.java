/*
 * Schema change tagged with version "6.9.6" whose executa makes thirteen adicionarColuna calls in
 * a row. Each call takes its first argument from MetaVendasMesWrapper.IiIIiiiiiiIiiI and its
 * second from InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;

@DBChangeset("6.9.6")
public class ChangeSet20884 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The calls run in sequence, top to bottom, and none of them catches
        // UnicoMensagemUsuarioException. So if a call throws, the calls after it do not run, and
        // the exception passes up from executa.
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        // This is the last of the thirteen calls. To add another column, append another call in
        // the same form; to remove one, delete exactly one line.
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
    }
}
