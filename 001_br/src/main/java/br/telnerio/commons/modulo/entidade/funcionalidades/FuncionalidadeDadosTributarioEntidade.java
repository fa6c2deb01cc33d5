/*
 * Describes one feature to the licensing layer with a one-element product list, a Funcionalidade
 * constant, and activation from the license check and the feature switch. Every menu, preference
 * and task hook is empty.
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

public class FuncionalidadeDadosTributarioEntidade implements InterfaceFuncionalidade {


    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.TODOS);
    }

    /**
     * Adds no menu entries, shortcuts, preferences or startup tasks; each of these hooks is left
     * empty.
     */
    public void carregarMenu(BaseUnicoMenu menu) {

    }

    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        // Active only when both the license check and the feature switch pass.
        return this.isLicenciado() && isFuncionalidadeAtivo();
    }


    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.DADOS_TRIBUTARIOS;
    }

    /**
     * Returns null rather than an empty list; callers must guard against null.
     */
    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }

}
