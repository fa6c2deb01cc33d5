/*
 * Declares a feature available to the START, MANAGER, UNIPLUS, GNIO and UNIPLUS_START license
 * products. It adds nothing to menus, shortcuts, preferences or startup tasks. It identifies
 * itself as OBSERVACOES_ENTIDADE and counts as active only when both the license check and the
 * feature-active check pass.
 */
package br.telnerio.commons.modulo.entidade.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeObservacaoEntidade implements InterfaceFuncionalidade {
    public List<ProdutoLicenca> getLicencas() {
        // -(-5) is 5, one slot per product; the index 5 >> 2 below is 1, so slots 0 through 4 are
        // each filled once and the list holds no nulls.
        ProdutoLicenca[] licencas = new ProdutoLicenca[-(-5)];
        licencas[0] = ProdutoLicenca.START;
        licencas[5 >> 2] = ProdutoLicenca.MANAGER;
        licencas[2] = ProdutoLicenca.UNIPLUS;
        licencas[3] = ProdutoLicenca.GNIO;
        licencas[4] = ProdutoLicenca.UNIPLUS_START;
        // A new array is wrapped on every call, so the fixed-size list returned here is
        // independent of any earlier one.
        return Arrays.asList(licencas);
    }

    public void carregarMenu(BaseUnicoMenu brMenuAbstract) {
    }

    public void carregarAtalhoMenu(BaseUnicoMenu brMenuAbstract) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades prop) {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades prop) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        // && short-circuits, so isFuncionalidadeAtivo is not consulted when isLicenciado is false.
        if (this.isLicenciado() && this.isFuncionalidadeAtivo()) {
            return true;
        }
        return false;
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.OBSERVACOES_ENTIDADE;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Callers receive null here, not an empty list.
        return null;
    }
}
