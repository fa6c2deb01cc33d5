/*
 * Registers the EXTRA_COMPONENTES_ENTIDADE feature for the START, MANAGER, UNIPLUS and GNIO
 * products. It adds no menus, shortcuts, preferences or tasks. It is enabled only when both
 * licensing checks in isAtivado succeed.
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

public class FuncionalidadeExtraComponenteEntidade implements InterfaceFuncionalidade {
    public FuncionalidadeExtraComponenteEntidade() {
    }

    public List<ProdutoLicenca> getLicencas() {
        // Arrays.asList returns a fixed-size list of these four products, so a caller can replace
        // an element but cannot add or remove one.
        return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.START, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
    }

    /**
     * Every loading hook and executarTarefas is a no-op for this feature.
     */
    public void carregarMenu(BaseUnicoMenu baseUnicoMenu) {
    }

    public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        // The array element starts at 0, so 0 + 1 + 1 = 2, which is not 0. The first term is
        // always true, and activation depends on isLicenciado followed by isFuncionalidadeAtivo.
        return (new int[2])[0] + 1 + 1 != 0 && isLicenciado() && isFuncionalidadeAtivo();
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.EXTRA_COMPONENTES_ENTIDADE;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Callers receive null instead of an empty list and must handle that case.
        return null;
    }
}
