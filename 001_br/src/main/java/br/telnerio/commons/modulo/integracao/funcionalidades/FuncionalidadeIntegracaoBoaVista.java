/*
 * Declares the Boa Vista integration for the licensing framework. It ties the feature to one
 * license product and adds one menu program gated by that product. Every other callback is empty,
 * and isAtivado and isConfiguravel both return false whatever the license state.
 */
package br.telnerio.commons.modulo.integracao.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeIntegracaoBoaVista implements InterfaceFuncionalidade {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.INTEGRACAO_BOA_VISTA);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menuComercial) {
        // The program is attached under 1331, the same second argument the fiscal-alert submenu
        // uses, and it is gated only by INTEGRACAO_BOA_VISTA.
        menuComercial.addPrograma(1332, 1331, 0, PreferenciaController.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[]{ProdutoLicenca.INTEGRACAO_BOA_VISTA});
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu atalhoMenu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedadesInvisiveis) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // The value is fixed at false, so the inherited license and activation checks are never
        // consulted.
        return false;
    }

    @Override
    public boolean isConfiguravel(Sessao sessao) {
        // Also fixed at false, and the session argument is ignored.
        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.INTEGRACAO_BOA_VISTA;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Null rather than an empty list, so callers must guard against it.
        return null;
    }
}
