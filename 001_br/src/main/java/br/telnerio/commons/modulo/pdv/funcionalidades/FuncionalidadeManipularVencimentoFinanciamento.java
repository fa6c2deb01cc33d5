/*
 * Declares the feature for manipulating financing due dates under the GNIO licence. Its hooks are
 * empty, and it depends on TABELA_FINANCIAMENTO. That dependency is both enforced in isAtivado and
 * declared in getFuncionalidadesAgregadas, so the two must change together.
 */
package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeManipularVencimentoFinanciamento implements InterfaceFuncionalidade {
    /**
     * Fixed-size list from Arrays.asList holding only GNIO.
     */
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.GNIO);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu unicoMenu) {
        // nothing
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu unicoMenu) {
        // nothing
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // nothing
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
        // nothing
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
        // nothing
    }

    /**
     * All three conditions must hold. Example: licensed and flag on, with TABELA_FINANCIAMENTO
     * inactive in FuncionalidadeManager, gives false. Evaluation stops at the first false, so the
     * manager is consulted only when the first two pass.
     */
    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo() &&
                FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TABELA_FINANCIAMENTO);
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.MANIPULAR_VENCIMENTO_FINANCIAMENTO;
    }

    @Override
    public boolean isValorDefault() {
        return false;
    }

    /**
     * Lists the same TABELA_FINANCIAMENTO that isAtivado checks; if one changes, the other must
     * change with it.
     */
    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return Arrays.asList(Funcionalidade.TABELA_FINANCIAMENTO);
    }
}
