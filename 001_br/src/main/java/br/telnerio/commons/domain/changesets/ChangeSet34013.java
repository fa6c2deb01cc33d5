/*
 * Change set tagged "6.11.17" whose executa makes one inherited alterarColuna call, with both
 * arguments taken from static IiIIiiiiiiIiiI("") calls on LinhaArquivoItemBalanca and
 * RegistroFCompetenciaConsolidado.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;

@DBChangeset("6.11.17")
public class ChangeSet34013 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The LinhaArquivoItemBalanca result is passed first and the
        // RegistroFCompetenciaConsolidado result second.
        alterarColuna(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
    }
}
