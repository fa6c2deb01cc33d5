/*
 * Registers the import module with the licensing and menu framework. It declares itself available
 * under every product license, adds one menu program only when the system runs as client-server,
 * and reports itself active only when licensed and switched on. Its single funcionalidade is
 * CONVERSOR_SISTEMAS, which FuncionalidadeConversorSistema also returns, tying the two together.
 * The shortcut, preference and task hooks do nothing.
 */
package br.telnerio.commons.modulo.importacao;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.TipoSistema;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

import java.util.Collections;
import java.util.List;

public class ModuloImportacao implements InterfaceModulo {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // addPrograma is chained on the result of condicao, which gets true only when
        // UnicoSistema.getTipoSistema() equals CLIENTE_SERVIDOR at the time the menu is loaded.
        menu.condicao(TipoSistema.CLIENTE_SERVIDOR.equals(UnicoSistema.getTipoSistema()))
                .addPrograma(
                        513,
                        501,
                        0,
                        EmbalagemController.IiIIiiiiiiIiiI(""),
                        IconesFactory.Botoes.IMPORTAR,
                        new ProdutoLicenca[]{ProdutoLicenca.TODOS}
                );
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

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
        // Both inherited checks must pass, and && skips isModuloAtivo when the module is
        // unlicensed.
        return isLicenciado() && isModuloAtivo();
    }

    @Override
    public boolean isModuloDefault() {
        return false;
    }

    @Override
    public List<Funcionalidade> getFuncionalidades() {
        return Collections.singletonList(Funcionalidade.CONVERSOR_SISTEMAS);
    }

    @Override
    public Modulo getModulo() {
        return Modulo.IMPORTACAO;
    }
}
