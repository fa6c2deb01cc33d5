/*
 * Provides a base for modal Swing dialogs with OK and Cancel buttons, keyboard shortcuts, click
 * logging and per-dialog font sizes, owned by the main window's frame when one exists. A subclass
 * supplies its body through criarContentPanel, and montaComponentesNaTela wraps that body with the
 * button panel, packs it and places it relative to the owner. OK runs acaoOk, which validates
 * panelGeral, calls the gravarObjeto hook and disposes unless the hook cleared the ok flag; Cancel
 * runs cancelarOperacao and then disposes. The six font-size fields are read by
 * atribuiFontesParaForms while the content is built and by atribuirFontesPersonalizadas on every
 * setVisible call, so they only count if set before those points. The constructors throw
 * UnicoException while ConnectionSql reports an open transaction, except when bAplicarFonteSistema
 * is false.
 */
package br.telnerio.desktop;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.util.FontesSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.swing.JideSplitButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

/**
 * Subclasses implement criarContentPanel and may override the gravarObjeto and cancelarOperacao
 * hooks.
 */
public abstract class UnicoDialog extends JDialog {
    private UnicoPanel panelBotoes;
    private UnicoButton botaoOk;
    private UnicoButton botaoCancelar;
    /**
     * Result read through isOk after the dialog closes: acaoOk sets it true before gravarObjeto
     * runs, and acaoCancelar sets it false. Closing the window by other means leaves it unchanged
     * in this class.
     */
    private boolean ok;
    /**
     * Set only when criarContentPanel returns a UnicoFormPanel, or through setPanelGeral; while it
     * is null, acaoOk skips form validation.
     */
    private UnicoFormPanel panelGeral;
    /**
     * Read only by montaComponentesNaTela, which the title constructors call themselves, so
     * changing it afterwards has no effect unless montaComponentesNaTela is called again.
     */
    private boolean criaAtalhoBotoes;
    /**
     * When false, montaComponentesNaTela adds no button panel and addBotao does nothing.
     */
    private boolean utilizaPanelBotoes;
    /**
     * These sizes start at 0; atribuiFontesParaForms skips its whole walk while both the field and
     * label sizes are 0 or less.
     */
    private int tamanhoFonteFixaCampo;
    private int tamanhoFonteFixaLabel;
    private int tamanhoFonteFixaBotao;
    private int tamanhoFonteFixaLinhasTable;
    private int tamanhoFonteFixaTab;
    private int tamanhoFonteFixaTituloTable;
    /**
     * Created once and reused, so the duplicate check in the button panel's add override finds the
     * same instance.
     */
    private ActionListener listenerLogarAcaoButton;

    /**
     * Lazily builds the single listener that writes an INFO log entry with the clicked button's
     * text and the dialog title. The event source is cast to UnicoButton, so this listener only
     * works on UnicoButton instances.
     */
    public ActionListener getActionLogarAcaoBotao() {
        if (this.listenerLogarAcaoButton == null) {
            this.listenerLogarAcaoButton = new ActionListener() {
                @Override
				public void actionPerformed(final ActionEvent e) {
                    LogSistema.escreve(Log.INFO, AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + ((UnicoButton)e.getSource()).getText() + PdvConfCaminhoDasAbas.IIiiIiiiiIIii("") + UnicoDialog.this.getTitle());
                }
            };
        }
        return this.listenerLogarAcaoButton;
    }

    /**
     * Builds only the window shell: unlike the title constructors it never calls
     * montaComponentesNaTela, so the subclass has to call it to get any content. The transaction
     * check always runs here.
     */
    public UnicoDialog() {
        super(getFramePai(), true);
        this.criaAtalhoBotoes = true;
        this.utilizaPanelBotoes = true;
        this.validarTransacao();
        this.setIconImage(AbstractTema.getInstance().getIcone().getImage());
        this.adicionarListenerFechar();
    }

    /**
     * Same as passing true for bAplicarFonteSistema, so the open-transaction check runs.
     */
    public UnicoDialog(final String title) {
        this(title, true);
    }

    public UnicoDialog(final String title, final boolean bAplicarFonteSistema) {
        this(getFramePai(), title, bAplicarFonteSistema);
    }

    /**
     * criarContentPanel is called from inside this constructor, before the subclass's field
     * initializers and constructor body run, so it can only rely on state available at that point.
     * The font sizes are still 0 here, so atribuiFontesParaForms does nothing during this build.
     */
    private UnicoDialog(final JFrame janelaPai, final String title, final boolean bAplicarFonteSistema) {
        super(janelaPai, true);
        this.criaAtalhoBotoes = true;
        this.utilizaPanelBotoes = true;
        if (bAplicarFonteSistema) {
            this.validarTransacao();
        }
        this.adicionarListenerFechar();
        this.setTitle(title);
        // With no theme instance the dialog keeps Swing's default icon.
        if (AbstractTema.getInstance() != null) {
            this.setIconImage(AbstractTema.getInstance().getIcone().getImage());
        }
        this.montaComponentesNaTela(janelaPai, false);
        // Resizing is turned off after the pack in montaComponentesNaTela, so the packed size
        // stays fixed.
        this.setResizable(false);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(final WindowEvent e) {
                // Names are assigned when the window first opens, once the full component tree
                // exists, including buttons added after construction.
                FormUtil.atribuiNomeComponentes(UnicoDialog.this);
            }
        });
    }

    /**
     * Registered by every constructor; when the window reports closed it is hidden and disposed.
     */
    private void adicionarListenerFechar() {
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(final WindowEvent e) {
                UnicoDialog.this.setVisible(false);
                UnicoDialog.this.dispose();
            }
        });
    }

    /**
     * Runs before any component is built, so no dialog can be created while a transaction is in
     * progress. The exception's title and message come from helper calls.
     */
    private void validarTransacao() {
        if (ConnectionSql.isTransacaoIniciada()) {
            throw new UnicoException(SwingExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        }
    }

    protected abstract JPanel criarContentPanel();

    /**
     * Returns null when there is no launcher or main window yet; JDialog accepts a null owner.
     */
    protected static JFrame getFramePai() {
        if (Launcher.getLauncher() != null && Launcher.getLauncher().getJanelaPrincipal() != null) {
            return Launcher.getLauncher().getJanelaPrincipal().getFrame();
        }
        return null;
    }

    /**
     * Uses the non-scrolling layout.
     */
    public void montaComponentesNaTela(JFrame janelaPai) {
        this.montaComponentesNaTela(janelaPai, false);
    }

    /**
     * Packs the body by kind: a UnicoFormPanel packs all its forms and becomes panelGeral, a
     * UnicoForm packs itself, and anything else is used as it is. When criarContentPanel returns
     * null, the method stops there and the content pane is left unchanged. Otherwise the body and
     * the optional button panel go into a BorderLayout wrapper, which becomes the content pane
     * directly or inside a scroll pane.
     */
    public void montaComponentesNaTela(final JFrame janelaPai, final boolean bPanelRolavel) {
        final JPanel panel = this.criarContentPanel();
        this.atribuiFontesParaForms(panel);
        JPanel panelGeral;
        if (panel instanceof UnicoFormPanel) {
            ((UnicoFormPanel)panel).packAllForms();
            this.panelGeral = (UnicoFormPanel)(panelGeral = panel);
        }
        else if (panel instanceof UnicoForm) {
            panelGeral = panel;
            ((UnicoForm)panel).pack();
        }
        else {
            panelGeral = panel;
        }
        if (panelGeral != null) {
            final UnicoFormPanel contentPanel = new UnicoFormPanel();
            contentPanel.setLayout(new BorderLayout());
            // The layout constraints for the body and the button panel come from helper calls.
            contentPanel.add(panel, SwingExceptionHandler.IIiiIiiiiIIii(""));
            if (this.isUtilizaPanelBotoes()) {
                contentPanel.add(this.getPanelBotoes(), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
                if (this.panelBotoes != null && this.isCriaAtalhoBotoes()) {
                    // Shortcuts are registered on the body panel: F10 is tied to the OK button's
                    // getActionPerformed() and Escape to the Cancel button's.
                    Janela.configuraTeclaAtalho(panel, KeyEvent.VK_F10, 0, this.getBotaoOk().getActionPerformed());
                    Janela.configuraTeclaAtalho(panel, KeyEvent.VK_ESCAPE, 0, this.getBotaoCancelar().getActionPerformed());
                }
            }
            if (bPanelRolavel) {
                this.setContentPane(new JScrollPane(contentPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
            }
            else {
                this.setContentPane(contentPanel);
            }
            // pack must follow setContentPane so the size includes the wrapper and buttons, and
            // setLocationRelativeTo needs that final size.
            this.pack();
            this.setLocationRelativeTo(janelaPai);
        }
    }

    /**
     * With the default pair the count is 2, so the new button goes in at index 1, between OK and
     * Cancel. Container.add(Component, int) does not pass through the add(Component) override in
     * getPanelBotoes, so this path never attaches the click-logging listener. panelBotoes must
     * already exist, which montaComponentesNaTela or getPanelBotoes ensures.
     */
    public void addBotao(final UnicoButton botao) {
        if (this.isUtilizaPanelBotoes()) {
            // inserido antes do último botão (cancelar)
            this.panelBotoes.add(botao, this.panelBotoes.getComponentCount() - 1);
        }
    }

    /**
     * Pushes the fixed field and label sizes into each UnicoForm and UnicoFormPanel reached
     * through plain containers. A UnicoForm is configured but not searched further, while a
     * UnicoFormPanel is configured and then searched for nested forms.
     */
    protected void atribuiFontesParaForms(final Container panel) {
        if (panel == null) {
            return;
        }
        if (this.tamanhoFonteFixaCampo > 0 || this.tamanhoFonteFixaLabel > 0) {
            for (int c = 0; c < panel.getComponentCount(); c = ++c) {
                final Component comp = panel.getComponent(c);
                if (comp instanceof UnicoForm) {
                    ((UnicoForm)comp).setTamanhoFixoFonteCampo(this.tamanhoFonteFixaCampo);
                    ((UnicoForm)comp).setTamanhoFixoFonteLabel(this.tamanhoFonteFixaLabel);
                }
                else if (comp instanceof UnicoFormPanel) {
                    ((UnicoFormPanel)comp).setTamanhoFixoFonteCampo(this.tamanhoFonteFixaCampo);
                    ((UnicoFormPanel)comp).setTamanhoFixoFonteLabel(this.tamanhoFonteFixaLabel);
                    this.atribuiFontesParaForms((Container)comp);
                }
                else if (comp instanceof Container) {
                    this.atribuiFontesParaForms((Container)comp);
                }
            }
        }
    }

    @Override
    public void setVisible(final boolean b) {
        // Fonts are re-applied on every call, including hiding, so size changes made between
        // showings take effect on the next call.
        this.atribuirFontesPersonalizadas(this);
        // Showing is logged with the title, except for JanelaProgresso.
        if (b && !(this instanceof JanelaProgresso)) {
            LogSistema.escreve(Log.INFO, SwingExceptionHandler.IIiiIiiiiIIii("") + this.getTitle());
        }
        super.setVisible(b);
    }

    /**
     * If validaForm throws, ok and gravarObjeto are skipped; a UnicoMensagemUsuarioException then
     * reaches the OK listener, which passes it to UnicoTratamentoExcecao.tratarErro while the
     * dialog stays open.
     */
    protected void acaoOk() throws UnicoMensagemUsuarioException {
        if (this.panelGeral != null) {
            this.panelGeral.validaForm();
        }
        // Set before the hook so gravarObjeto can call setOk(false) to keep the dialog open. An
        // exception from the hook also keeps the dialog open, with ok already true.
        this.ok = true;
        this.gravarObjeto();
        if (this.ok) {
            this.dispose();
        }
    }

    /**
     * Saving hook; empty here, called after validation with ok already true.
     */
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
    }

    /**
     * Hook run before dispose; throwing UnicoMensagemUsuarioException keeps the dialog open.
     */
    public void cancelarOperacao() throws UnicoMensagemUsuarioException {
    }

    protected void acaoCancelar() throws UnicoMensagemUsuarioException {
        // Cleared first, so isOk reads false even if cancelarOperacao throws.
        this.ok = false;
        this.cancelarOperacao();
        this.dispose();
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(final boolean ok) {
        this.ok = ok;
    }

    /**
     * Built once and cached, so the same instance is used in the panel and for the F10 shortcut.
     * Only UnicoMensagemUsuarioException is caught around acaoOk.
     */
    public UnicoButton getBotaoOk() {
        if (this.botaoOk == null) {
            this.botaoOk = new BotaoComFolga(NotaFiscalTransmissao.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.botaoOk.setText(SwingExceptionHandler.IIiiIiiiiIIii(""));
            this.botaoOk.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            this.botaoOk.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(final ActionEvent evt) {
                    try {
                        UnicoDialog.this.acaoOk();
                    }
                    catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
            if (TecladoVirtualUnicoManager.getInstance().isUltilizaTecladoVirtual()) {
                // BotaoComFolga widens this fixed size: JComponent.getPreferredSize returns the
                // set 100 by 40, and 20 is added, so the button asks for 120 by 40.
                this.botaoOk.setPreferredSize(new Dimension(100, 40));
            }
        }
        return this.botaoOk;
    }

    /**
     * Same pattern as getBotaoOk, with the click running acaoCancelar.
     */
    public UnicoButton getBotaoCancelar() {
        if (this.botaoCancelar == null) {
            this.botaoCancelar = new BotaoComFolga("", IconesFactory.Botoes.CANCELAR);
            this.botaoCancelar.setText(SwingExceptionHandler.IIiiIiiiiIIii(""));
            this.botaoCancelar.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            this.botaoCancelar.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(final ActionEvent evt) {
                    try {
                        UnicoDialog.this.acaoCancelar();
                    }
                    catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
            if (TecladoVirtualUnicoManager.getInstance().isUltilizaTecladoVirtual()) {
                this.botaoCancelar.setPreferredSize(new Dimension(100, 40));
            }
        }
        return this.botaoCancelar;
    }

    /**
     * Built on first call. OK is added before Cancel, which leaves Cancel as the last component
     * that addBotao inserts in front of.
     */
    protected UnicoPanel getPanelBotoes() {
        if (this.panelBotoes == null) {
            // 5 >> 1 is 2, the value of FlowLayout.RIGHT, so the buttons line up at the right
            // edge.
            this.panelBotoes = new UnicoPanel(new FlowLayout(5 >> 1)) {
                    @Override
                    public Component add(Component comp) {
                         final UnicoButton bot;
                        if (comp instanceof UnicoButton) {
                            bot = (UnicoButton) comp;
                            // Checked first, so a button added twice still logs only once per
                            // click.
                            if (!bot.isActionListenerExists(UnicoDialog.this.getActionLogarAcaoBotao())) {
                                bot.addActionListener(UnicoDialog.this.getActionLogarAcaoBotao());
                            }
                        }
                        return super.add(comp);
                    }
                };
            this.panelBotoes.add(this.getBotaoOk());
            this.panelBotoes.add(this.getBotaoCancelar());
        }
        return this.panelBotoes;
    }

    public boolean isCriaAtalhoBotoes() {
        return this.criaAtalhoBotoes;
    }

    public void setCriaAtalhoBotoes(final boolean criaAtalhoBotoes) {
        this.criaAtalhoBotoes = criaAtalhoBotoes;
    }

    public boolean isUtilizaPanelBotoes() {
        return this.utilizaPanelBotoes;
    }

    public void setUtilizaPanelBotoes(final boolean utilizaPanelBotoes) {
        this.utilizaPanelBotoes = utilizaPanelBotoes;
    }

    /**
     * Collects every UnicoItemAcao and fails on the first one with a null or blank action name.
     * The message includes this dialog's class name and, for a UnicoButton, its text.
     */
    public List<UnicoItemAcao> buscarItensAcao() throws UnicoMensagemUsuarioException {
        final List<UnicoItemAcao> itensAcao = this.buscarItensAcao(this);
        for (final UnicoItemAcao acao : itensAcao) {
            if (acao.getNomeAcao() == null || acao.getNomeAcao().trim().equals("")) {
                String nomeBotao = "";
                if (acao instanceof UnicoButton) {
                    nomeBotao = ((UnicoButton)acao).getText();
                }
                final String tit = SwingExceptionHandler.IIiiIiiiiIIii("");
                final String msg = NotaFiscalTransmissao.IIiiIiiiiIIii("") + this.getClass().getName() + SwingExceptionHandler.IIiiIiiiiIIii("") + nomeBotao;
                throw new UnicoMensagemUsuarioException(tit, msg);
            }
        }
        return itensAcao;
    }

    /**
     * Walks depth-first in component order and returns an empty list for a null container.
     * UnicoForm subtrees are skipped entirely, and a UnicoItemAcao is collected without being
     * searched further. A UnicoSplitButton is searched through its popup menu instead of its own
     * children.
     */
    private List<UnicoItemAcao> buscarItensAcao(final Container container) {
        final List<UnicoItemAcao> itens = new ArrayList<UnicoItemAcao>();
        if (container != null) {
            for (int c = 0; c < container.getComponentCount(); c = ++c) {
                Component component = container.getComponent(c);
                if (!(component instanceof UnicoForm)) {
                    if (component instanceof UnicoItemAcao) {
                        itens.add((UnicoItemAcao)component);
                    }
                    else if (component instanceof Container) {
                        if (component instanceof UnicoSplitButton) {
                            component = ((UnicoSplitButton)component).getPopupMenu();
                        }
                        itens.addAll(this.buscarItensAcao((Container)component));
                    }
                }
            }
        }
        return itens;
    }

    /**
     * Skipped entirely while Contexto has no user. Each component kind gets the matching fixed
     * size. Tabbed panes, UnicoTableBotoesPanel and other plain containers are searched further;
     * buttons, labels, tables and form fields are not.
     */
    protected void atribuirFontesPersonalizadas(final Container container) {
        if (Contexto.getInstance().getUsuario() == null) {
            return;
        }
        if (container instanceof JPanel && ((JPanel)container).getBorder() instanceof TitledBorder) {
            final TitledBorder border = (TitledBorder)((JPanel)container).getBorder();
            FontesSistema.aplicaFonte(border, 5 >> 3);
        }
        for (int c = 0; c < container.getComponentCount(); c = ++c) {
            final Component component = container.getComponent(c);
            if (component instanceof UnicoTableBotoesPanel) {
                this.atribuirFontesPersonalizadas((Container)component);
            }
            if (component instanceof JButton || component instanceof JideSplitButton) {
                FontesSistema.aplicaFonteCondicional((JComponent)component, 6, this.tamanhoFonteFixaBotao);
                if (component instanceof JideSplitButton) {
                    // 3 >> 2 is 0, so every menu item from the first is covered.
                    for (int i = 3 >> 2; i < ((JideSplitButton)component).getItemCount(); i = ++i) {
                        final JMenuItem menuItem = ((JideSplitButton)component).getItem(i);
                        FontesSistema.aplicaFonteCondicional(menuItem, 6, this.tamanhoFonteFixaBotao);
                    }
                }
            }
            else if (component instanceof JTabbedPane) {
                FontesSistema.aplicaFonteCondicional((JComponent)component, 2, this.tamanhoFonteFixaTab);
                this.atribuirFontesPersonalizadas((Container)component);
            }
            else if (component instanceof JLabel) {
                FontesSistema.aplicaFonteCondicional((JComponent)component, 3 >> 2, this.tamanhoFonteFixaLabel);
            }
            else if (component instanceof JTable) {
                FontesSistema.aplicaFonteCondicional((JComponent)component, 3, this.tamanhoFonteFixaLinhasTable);
                FontesSistema.aplicaFonteCondicional(((JTable)component).getTableHeader(), 4, this.tamanhoFonteFixaTituloTable);
            }
            else if (component instanceof UnicoFormComponent) {
                FontesSistema.aplicaFonteCondicional((JComponent)component, 2 ^ 3, this.tamanhoFonteFixaCampo);
            }
            else if (component instanceof Container) {
                this.atribuirFontesPersonalizadas((Container)component);
            }
        }
    }

    /**
     * Takes effect on the next setVisible. For atribuiFontesParaForms it has to come before
     * montaComponentesNaTela, which the title constructors have already run.
     */
    public void setTamanhoTodasFontes(final int i) {
        this.tamanhoFonteFixaBotao = i;
        this.tamanhoFonteFixaCampo = i;
        this.tamanhoFonteFixaLabel = i;
        this.tamanhoFonteFixaLinhasTable = i;
        this.tamanhoFonteFixaTab = i;
        this.tamanhoFonteFixaTituloTable = i;
    }

    public UnicoFormPanel getPanelGeral() {
        return this.panelGeral;
    }

    /**
     * Chooses the form panel that acaoOk validates; null turns validation off.
     */
    public void setPanelGeral(final UnicoFormPanel panelGeral) {
        this.panelGeral = panelGeral;
    }

    public int getTamanhoFonteFixaBotao() {
        return this.tamanhoFonteFixaBotao;
    }

    public void setTamanhoFonteFixaBotao(final int tamanhoFonteFixaBotao) {
        this.tamanhoFonteFixaBotao = tamanhoFonteFixaBotao;
    }

    public int getTamanhoFonteFixaCampo() {
        return this.tamanhoFonteFixaCampo;
    }

    public void setTamanhoFonteFixaCampo(final int tamanhoFonteFixaCampo) {
        this.tamanhoFonteFixaCampo = tamanhoFonteFixaCampo;
    }

    public int getTamanhoFonteFixaLabel() {
        return this.tamanhoFonteFixaLabel;
    }

    public void setTamanhoFonteFixaLabel(final int tamanhoFonteFixaLabel) {
        this.tamanhoFonteFixaLabel = tamanhoFonteFixaLabel;
    }

    public int getTamanhoFonteFixaLinhasTable() {
        return this.tamanhoFonteFixaLinhasTable;
    }

    public void setTamanhoFonteFixaLinhasTable(final int tamanhoFonteFixaLinhasTable) {
        this.tamanhoFonteFixaLinhasTable = tamanhoFonteFixaLinhasTable;
    }

    public int getTamanhoFonteFixaTab() {
        return this.tamanhoFonteFixaTab;
    }

    public void setTamanhoFonteFixaTab(final int tamanhoFonteFixaTab) {
        this.tamanhoFonteFixaTab = tamanhoFonteFixaTab;
    }

    public int getTamanhoFonteFixaTituloTable() {
        return this.tamanhoFonteFixaTituloTable;
    }

    public void setTamanhoFonteFixaTituloTable(final int tamanhoFonteFixaTituloTable) {
        this.tamanhoFonteFixaTituloTable = tamanhoFonteFixaTituloTable;
    }

    /**
     * Used for OK and Cancel; asks for 20 pixels more width than UnicoButton, so a preferred 80 by
     * 30 becomes 100 by 30, with the height unchanged.
     */
    private static class BotaoComFolga extends UnicoButton
    {
        private static final long serialVersionUID = 1L;
        private static final int FOLGA_LARGURA = 20;

        BotaoComFolga(final String nomeAcao, final String nomeIcone) {
            super(nomeAcao, nomeIcone);
        }

        @Override
        public Dimension getPreferredSize() {
            final Dimension preferredSize = super.getPreferredSize();
            return new Dimension(preferredSize.width + FOLGA_LARGURA, preferredSize.height);
        }
    }
}
