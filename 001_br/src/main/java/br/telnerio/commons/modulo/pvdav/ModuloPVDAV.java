/*
 * Plugs the pre-sale/DAV module into the host application through InterfaceModulo, telling it
 * which licence products, menu programs, shortcuts, hidden preferences and functionalities belong
 * to the module. The menu and shortcut methods read the current filial from Contexto and query
 * PropriedadeRN, so the order, pedido, pre-sale and DAV-OS entries depend on that filial's
 * settings at the moment they are built. One menu entry also depends on FuncionalidadeManager. No
 * state is kept in the class itself; every answer is computed from these singletons or constants
 * on each call.
 */
package br.telnerio.commons.modulo.pvdav;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.KeyStroke;

public class ModuloPVDAV implements InterfaceModulo {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {

        // Added with no condition, but offered only to the OS, GNIO and UNIPLUS products.
        menu.addPrograma(80, 43, 0, ItemComboBox.IiIIiiiiiiIiiI(""), ProdutoLicenca.OS, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS);

        // condicao gates only the addPrograma chained to it. The check runs each time carregarMenu
        // runs, so a change to this functionality shows only after the menu is rebuilt.
        menu.condicao(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MODELO_IMPRESSAO_ORCAMENTO))
                .addPrograma(77, 43, 0, ErroAlertaResponse.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);

        // Added with no condition for every product.
        menu.addPrograma(32, 43, 0, ItemComboBox.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        // The four entries from here on share the parent 101 and 1526 and are each gated by a
        // per-filial flag. This one binds Alt+Shift+V.
        menu.condicao(PropriedadeRN.getInstance().isHabilitaPedido(Contexto.getInstance().getFilial()))
                .addPrograma(111, 101, 1526, ErroAlertaResponse.IiIIiiiiiiIiiI(""),
                        IconesFactory.CommandBarMenu.PEDIDO, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.ALT_MASK | InputEvent.SHIFT_MASK),
                        ProdutoLicenca.TODOS);

        menu.condicao(PropriedadeRN.getInstance().isHabilitaPreVenda(Contexto.getInstance().getFilial()))
                .addPrograma(102, 101, 1526, ItemComboBox.IiIIiiiiiiIiiI(""),
                        IconesFactory.CommandBarMenu.PREVENDA, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK),
                        ProdutoLicenca.TODOS);

        // This is the only entry in this method that passes the extra boolean true before the
        // products.
        menu.condicao(PropriedadeRN.getInstance().isHabilitaOrcamento(Contexto.getInstance().getFilial()))
                .addPrograma(103, 101, 1526, ErroAlertaResponse.IiIIiiiiiiIiiI(""),
                        IconesFactory.CommandBarMenu.ORCAMENTO, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.ALT_MASK),
                        true, ProdutoLicenca.TODOS);

        // Unlike the three entries above it, this one binds no keystroke and is limited to OS,
        // GNIO and UNIPLUS.
        menu.condicao(PropriedadeRN.getInstance().isHabilitaDavOs(Contexto.getInstance().getFilial()))
                .addPrograma(105, 101, 1526, ItemComboBox.IiIIiiiiiiIiiI(""),
                        IconesFactory.CommandBarMenu.ORDEM_SERVICO, ProdutoLicenca.OS, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS);
    }

    @Override
    public boolean isModuloDefault() {
        return false;
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menuAtalhos) {
        if (PropriedadeRN.getInstance().isHabilitaOrcamento(Contexto.getInstance().getFilial())) {
            menuAtalhos.addAtalho(103, ErroAlertaResponse.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.ORCAMENTO, ProdutoLicenca.TODOS);
        }
        if (PropriedadeRN.getInstance().isHabilitaPedido(Contexto.getInstance().getFilial())) {
            menuAtalhos.addAtalho(111, ItemComboBox.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PEDIDO, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
        }
        if (PropriedadeRN.getInstance().isHabilitaPreVenda(Contexto.getInstance().getFilial())) {
            menuAtalhos.addAtalho(102, ErroAlertaResponse.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PREVENDA, ProdutoLicenca.START, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
        }
    }

    /**
     * Registers no user-visible preferences.
     */
    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propertyManager) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propertyManager) {
        // Registers ten hidden properties by numeric id. Ids 146, 202 and 939 get a literal "" as
        // their second argument, and the other seven get the result of a helper call.
        propertyManager.add(new Propriedade(248, ItemComboBox.IiIIiiiiiiIiiI("")));
        propertyManager.add(new Propriedade(246, ErroAlertaResponse.IiIIiiiiiiIiiI("")));
        propertyManager.add(new Propriedade(247, ItemComboBox.IiIIiiiiiiIiiI("")));
        propertyManager.add(new Propriedade(249, ErroAlertaResponse.IiIIiiiiiiIiiI("")));
        propertyManager.add(new Propriedade(250, ItemComboBox.IiIIiiiiiiIiiI("")));
        propertyManager.add(new Propriedade(146, ""));
        propertyManager.add(new Propriedade(202, ""));
        propertyManager.add(new Propriedade(178, ErroAlertaResponse.IiIIiiiiiiIiiI("")));
        propertyManager.add(new Propriedade(31, ItemComboBox.IiIIiiiiiiIiiI("")));
        propertyManager.add(new Propriedade(939, ""));
    }

    /**
     * Runs no tasks and never throws the declared exception.
     */
    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // With &&, isModuloAtivo is not called when isLicenciado returns false.
        return isLicenciado() && isModuloAtivo();
    }

    @Override
    public List<Funcionalidade> getFuncionalidades() {
        // Arrays.asList gives a fixed-size list of seven entries. MODELO_IMPRESSAO_ORCAMENTO is
        // the one that gates the second menu entry.
        return Arrays.asList(
                Funcionalidade.TIPO_ACESSO,
                Funcionalidade.TRANSPORTADORA_DAV,
                Funcionalidade.FINANCEIRO_DAV,
                Funcionalidade.FILTROS_AVANCADO_DAV,
                Funcionalidade.MODELO_IMPRESSAO_ORCAMENTO,
                Funcionalidade.TIPO_DOCUMENTO_FINANCEIRO_DAV,
                Funcionalidade.ENVIAR_EMAIL_DAV
        );
    }

    @Override
    public Modulo getModulo() {
        return Modulo.PVDAV;
    }

}
