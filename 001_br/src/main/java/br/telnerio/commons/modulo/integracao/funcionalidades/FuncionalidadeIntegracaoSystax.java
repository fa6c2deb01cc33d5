/*
 * Registers a licensable feature with the menu system: it reports the SYSTAX product as its
 * licence, builds one submenu holding two programs, and counts as enabled only when it is both
 * licensed and switched on. The remaining hooks for shortcuts, preferences and tasks do nothing.
 */
package br.telnerio.commons.modulo.integracao.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeIntegracaoSystax implements InterfaceFuncionalidade {
    public FuncionalidadeIntegracaoSystax() {
    }

    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.SYSTAX);
    }

    public void carregarMenu(BaseUnicoMenu MENU) {
        // The submenu takes id 0x55e under parent 0x533; both programs below pass 0x55e as their
        // second argument, placing them inside it, and each entry is limited to the SYSTAX
        // licence.
        MENU.addSubMenu(0x55e, 0x533, 0, RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.SYSTAX});
        MENU.addPrograma(0x55f, 0x55e, 0, ImportadorTabela.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.DETALHAR, new ProdutoLicenca[]{ProdutoLicenca.SYSTAX});
        MENU.addPrograma(0x560, 0x55e, 0, ImportadorTabela.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.CONFIG, new ProdutoLicenca[]{ProdutoLicenca.SYSTAX});
    }

    public void carregarAtalhoMenu(BaseUnicoMenu MENU) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades prop) {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades prop) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        // Short-circuit evaluation means isFuncionalidadeAtivo is not called when the feature is
        // unlicensed.
        return this.isLicenciado() && this.isFuncionalidadeAtivo();
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.INTEGRACAO_SYSTAX;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }
}
