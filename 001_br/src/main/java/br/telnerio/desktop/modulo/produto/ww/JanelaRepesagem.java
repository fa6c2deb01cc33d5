/*
 * Shows a modal dialog around a ViewRepesagem panel for re-weighing a product. The constructor
 * builds the layout and then seeds the view with the product id, original unit, weight and
 * packaging. The view is created once and shared by the layout, the key shortcuts and
 * gravarObjeto. When gravarObjeto runs, it copies the value from getPesoConferido into
 * pesoDistribuido, which the caller reads through getPesoDistribuido; the field stays null if
 * gravarObjeto never runs.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.Janela;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.JPanel;

import evdemex.view.ImplantarHashPafNfce;

public class JanelaRepesagem extends UnicoDialog {

    private UnicoFormPanel panelPrincipal;

    private ViewRepesagem view;

    private BigDecimal pesoDistribuido;

    public JanelaRepesagem(Long idProduto, Long idUnidadeMedidaOriginal, BigDecimal pesoOriginal, Long idEmbalagemOriginal) {
        super(ImplantarHashPafNfce.decifrar(""));

        // Builds the layout before the setters below run. Because getView creates the view lazily,
        // those setters fill the same instance that was placed in the panel.
        criarContentPanel();
        setModal(true);
        // With DO_NOTHING_ON_CLOSE the window's close control does nothing by itself. That leaves
        // OK, Cancel and the Escape key as the ways out shown here.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setLocationRelativeTo(getFramePai());

        getView().setPesoOriginal(pesoOriginal);
        getView().setIdProduto(idProduto);
        getView().setIdUnidadeMedidaOriginal(idUnidadeMedidaOriginal);
        getView().setIdEmbalagemOriginal(idEmbalagemOriginal);

    }

    @Override
    protected JPanel criarContentPanel() {

        panelPrincipal = new UnicoFormPanel();

        panelPrincipal.add(ControleLiberacaoPorUsuarioSupervisor.decifrar(""), getView(), true);

        UnicoFormPanel panelContent = new UnicoFormPanel();
        panelContent.setLayout(new BorderLayout());
        panelContent.add(panelPrincipal, ImplantarHashPafNfce.decifrar(""));

        // Clears any buttons the panel already holds so it ends up with exactly OK and Cancel,
        // even if this method runs more than once.
        getPanelBotoes().removeAll();
        getPanelBotoes().add(getBotaoOk());
        getPanelBotoes().add(getBotaoCancelar());

        panelContent.add(getPanelBotoes(), ControleLiberacaoPorUsuarioSupervisor.decifrar(""));

        setContentPane(panelContent);

        // Shortcuts are bound on panelPrincipal: F10 acts as OK, Escape as Cancel, and F2 and F4
        // fire the view's insert and delete buttons.
        Janela.configuraTeclaAtalho(panelPrincipal, KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
        Janela.configuraTeclaAtalho(panelPrincipal, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());
        Janela.configuraTeclaAtalho(panelPrincipal, KeyEvent.VK_F2, 0, getView().getBtnInserir().getActionPerformed());
        Janela.configuraTeclaAtalho(panelPrincipal, KeyEvent.VK_F4, 0, getView().getBtnExcluir().getActionPerformed());

        // The forms are packed before the dialog so that pack measures their final preferred
        // sizes.
        panelPrincipal.packAllForms();
        pack();

        return panelPrincipal;

    }

    /**
     * Lazy creation keeps one view per dialog, and that view is handed the dialog's OK button when
     * it is built.
     */
    protected ViewRepesagem getView() {
        if (view == null) {
            view = new ViewRepesagem(super.getBotaoOk());
        }
        return view;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        validar();
        // The weight is stored only after validar returns; an exception from it leaves
        // pesoDistribuido unchanged.
        setPesoDistribuido(getView().getPesoConferido());
    }

    private void validar() throws UnicoMensagemUsuarioException {
    }

    /**
     * @return the pesoDistribuido
     */
    public BigDecimal getPesoDistribuido() {
        return pesoDistribuido;
    }

    /**
     * @param pesoDistribuido the pesoDistribuido to set
     */
    public void setPesoDistribuido(BigDecimal pesoDistribuido) {
        this.pesoDistribuido = pesoDistribuido;
    }

}
