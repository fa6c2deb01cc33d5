package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

import evlarix.agrupador.AgrupamentoContaHelper;

/**
 * Labelled 6.9.48, one step after the 6.9.47 label on ChangeSet21836.
 */
@DBChangeset("6.9.48")
public class ChangeSet21886 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Each of the fifteen lines runs both helper calls again rather than reusing a result, so
        // every alterarColuna call gets its own freshly returned pair. The calls run strictly top
        // to bottom. Nothing here catches an exception, so a failure in any one of them leaves the
        // later calls unmade.
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        alterarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
    }
}
