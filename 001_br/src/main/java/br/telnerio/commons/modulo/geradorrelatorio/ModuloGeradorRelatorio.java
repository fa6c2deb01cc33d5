/*
 * Registers the report generator module with the licensing and menu system. The module is licensed
 * for the GNIO and UNIPLUS products and adds one program entry to the menu for those same
 * products. It has no shortcuts, preferences or scheduled tasks. It counts as enabled only when it
 * is both licensed and switched on, and it is not a default module.
 */
package br.telnerio.commons.modulo.geradorrelatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.tiquetaque.Totals;

import java.util.Arrays;
import java.util.List;

public class ModuloGeradorRelatorio implements InterfaceModulo {

    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS);
    }

    public void carregarMenu(BaseUnicoMenu unicoMenu) {
        // The product array passed here matches getLicencas; if one list changes, keep the other
        // in step.
        unicoMenu.addPrograma(515, 501, 0, Totals.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{
                ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS});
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
        // Both checks must pass, so a licensed module that is switched off stays disabled.
        return (isLicenciado() && isModuloAtivo());
    }

    public boolean isModuloDefault() {
        return false;
    }

    public List<Funcionalidade> getFuncionalidades() {
        // Null rather than an empty list: callers must check for null before iterating.
        return null;
    }

    public Modulo getModulo() {
        return Modulo.GERADOR_RELATORIO;
    }

}
