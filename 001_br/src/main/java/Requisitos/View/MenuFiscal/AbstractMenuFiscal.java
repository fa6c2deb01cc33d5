/*
 * Builds the PAF-ECF fiscal menu for a window. getMenuFiscal returns null unless there is a
 * controller, a fiscal printer and an ECF-type PDV; otherwise it chooses the concrete menu. The
 * constructor first calls the subclass hook adicionaItens and only then appends the
 * transfer-records identification item, so that item always comes last. Each item added through
 * adicionaItem hands its Acao to PdvControl.executaAcao when clicked.
 */
package Requisitos.View.MenuFiscal;

import Requisitos.Control.MenuFiscal.ArquivoAto1704MFDAcao;
import Requisitos.Control.MenuFiscal.EspelhoMfdAcao;
import Requisitos.Control.MenuFiscal.MFMFDBinarioAcao;

import Sistema.Control.Acao;
import Sistema.Control.PdvControl;

import java.awt.Window;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Menu fiscal do PAF-ECF exibido na janela principal e nos dialogos do PDV.
 */
public abstract class AbstractMenuFiscal extends JMenu {

    private static final long serialVersionUID = 1L;

    protected final Window janela;
    private final JMenuItem menuIdentificacaoRegistrosTransferencia = new JMenuItem(PdvControl.IIiiIiiIIiIi(""));

    protected AbstractMenuFiscal(Window janela) {
        super(PdvControl.IIiiIiiIIiIi(""));
        this.janela = janela;
        // This hook runs inside the superclass constructor, before subclass fields are
        // initialized, so implementations must not rely on their own instance fields.
        adicionaItens();
        add(menuIdentificacaoRegistrosTransferencia);
    }

    /**
     * Adiciona os itens do menu fiscal de acordo com o tipo de PDV.
     */
    protected abstract void adicionaItens();

    protected void adicionaItem(String texto, Acao acao) {
        JMenuItem item = new JMenuItem(texto);
        // The controller is looked up when the item is clicked, not when the menu is built.
        item.addActionListener(e -> PdvControl.getPdvControl().executaAcao(acao));
        add(item);
    }

    /**
     * Disables the item but keeps it visible in the menu.
     */
    public void desabilitaMenuIdentificacaoRegistrosTransferencia() {
        menuIdentificacaoRegistrosTransferencia.setEnabled(false);
    }

    /**
     * Devolve o menu fiscal da janela, ou null quando nao ha ECF.
     */
    public static AbstractMenuFiscal getMenuFiscal(Window janela, boolean evlarix) {
        PdvControl pc = PdvControl.getPdvControl();
        if (pc == null || pc.getImpressoraFiscal() == null || !pc.isPdvEcf()) {
            return null;
        }
        // MenuFiscalEvlarix adds no items of its own, so both choices currently show the same
        // entries.
        return evlarix ? new MenuFiscalEvlarix(janela) : new MenuFiscalPdv(janela);
    }

    private static class MenuFiscalPdv extends AbstractMenuFiscal {

        private static final long serialVersionUID = 1L;

        MenuFiscalPdv(Window janela) {
            super(janela);
        }

        @Override
        protected void adicionaItens() {
            // Adds four items in this order: MFD mirror, Ato 17/04 MFD file, then the binary
            // action built once with false and once with true.
            adicionaItem(PdvControl.IIiiIiiIIiIi(""), new EspelhoMfdAcao());
            adicionaItem(PdvControl.IIiiIiiIIiIi(""), new ArquivoAto1704MFDAcao());
            adicionaItem(PdvControl.IIiiIiiIIiIi(""), new MFMFDBinarioAcao(false));
            adicionaItem(PdvControl.IIiiIiiIIiIi(""), new MFMFDBinarioAcao(true));
        }
    }

    private static class MenuFiscalEvlarix extends MenuFiscalPdv {

        private static final long serialVersionUID = 1L;

        MenuFiscalEvlarix(Window janela) {
            super(janela);
        }
    }
}
