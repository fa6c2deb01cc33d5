/*
 * Declares the extra-components feature for the START, MANAGER, UNIPLUS and GNIO licenses. It adds
 * no menu, shortcut or preference and runs no tasks, so its only effects are the activation check
 * and the EXTRA_COMPONTES_PRODUTO identity it reports.
 */
package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeExtraComponentesProduto implements InterfaceFuncionalidade{

    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.START, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
    }

    public void carregarMenu(BaseUnicoMenu baseMenu) {

    }

    public void carregarAtalhoMenu(BaseUnicoMenu baseMenu) {

    }

    public void carregarPreferencias(Sessao sessao, Propriedades extraComponentes) {

    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // Both the license and the on/off switch must pass, and the license check runs first.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.EXTRA_COMPONTES_PRODUTO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }

}
