/*
 * Describes the loss-control feature to the licensing framework by naming its Funcionalidade
 * constant and the license products that unlock it. It reports itself active only when both the
 * inherited license check and the feature-enabled check pass. Its menu, shortcut, preference and
 * task hooks are all empty, so it adds nothing to the menu or the preferences.
 */
package br.telnerio.commons.modulo.estoque.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeControlePerda  implements InterfaceFuncionalidade{




    @Override
    public List<ProdutoLicenca> getLicencas() {
        // These are the products the license check can match; Arrays.asList gives a fixed-size
        // list, so callers cannot add or remove entries.
        return Arrays.asList(ProdutoLicenca.MARKET_START, ProdutoLicenca.UNIPLUS,ProdutoLicenca.GNIO);
    }


    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // Both conditions must hold; the short-circuit && skips the feature-enabled lookup
        // whenever the license check already fails.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.CONTROLE_PERDA;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so any caller that walks the aggregated features
        // must check for null first.
        return null;
    }

    @Override
    public boolean isFuncionalidadeEditavel() {
        return true;
    }

    /**
     * Indica que a propriedade da funcionalidade está como default
     */
    @Override
    public boolean isValorDefault() {
        // Always false, so this feature's property is never treated as sitting at its default
        // value.
        return false;
    }

    @Override
    public void executarTarefasAposAtivacao(Sessao sessao) throws UnicoMensagemUsuarioException {
    }
}
