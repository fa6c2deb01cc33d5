/*
 * Registers Funcionalidade.OS_ORCAMENTO with the licensing layer, states which licensed products
 * include it, and reports it active only when both the license and the feature switch allow it.
 * Its task, menu, shortcut and preference hooks are empty, so it adds nothing at startup or to
 * menus.
 */
package br.telnerio.commons.modulo.ordemservico.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeOrdemServicoOrcamento implements InterfaceFuncionalidade {

    public FuncionalidadeOrdemServicoOrcamento() {
        super();
    }

    public List<ProdutoLicenca> getLicencas() {
        // Any one of these products licenses the feature; Arrays.asList returns a fixed-size list,
        // so callers cannot add to it.
        return Arrays.asList(ProdutoLicenca.OS, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public void carregarMenu(BaseUnicoMenu menu) {
    }

    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    public boolean isAtivado() {
        // Both checks must pass; with && the switch check is skipped when the feature is
        // unlicensed.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.OS_ORCAMENTO;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null, not an empty list, so callers must check for null before iterating.
        return null;
    }

}
