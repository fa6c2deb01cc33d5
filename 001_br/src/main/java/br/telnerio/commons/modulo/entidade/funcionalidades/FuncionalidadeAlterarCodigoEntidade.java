/*
 * Describes one feature to the licensing layer: the products it is licensed for, the
 * Funcionalidade constant it stands for, and when it is active or configurable. It adds nothing to
 * menus, shortcuts, preferences or tasks. Both the active check and the configurable check ask
 * FilialCommonRN whether any filial has SPED register 0175 enabled.
 */
package br.telnerio.commons.modulo.entidade.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeAlterarCodigoEntidade implements InterfaceFuncionalidade {


    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove products from it.
     */
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS);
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
        // The && operators short-circuit, so the filial lookup runs only when the feature is both
        // licensed and switched on.
        return isLicenciado() && isFuncionalidadeAtivo() && !FilialCommonRN.getInstance().possuiFilialComRegistro0175SpedHabilitado();
    }

    /**
     * Ignores the session. Once any filial has register 0175 enabled, the feature is neither
     * configurable nor active.
     */
    @Override
    public boolean isConfiguravel(Sessao sessao) {
        return !FilialCommonRN.getInstance().possuiFilialComRegistro0175SpedHabilitado();
    }


    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.ALTERAR_CODIGO_ENTIDADE;
    }

    /**
     * Returns null rather than an empty list, so callers must check for null.
     */
    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }
}
