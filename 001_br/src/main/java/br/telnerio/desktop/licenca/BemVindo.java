/*
 * Shows a welcome dialog with a demonstration choice and a serial-number choice, and records which
 * one was taken so the caller can read the result through the three boolean getters once the
 * dialog closes. Each component is built on first use by its getter and cached in a field.
 * criarContentPanel() nests these components into BorderLayout panels. Both button handlers follow
 * one sequence: clear the exit flag, set their own flag, then dispose the dialog.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import evdemex.view.pdvconf.ValidacaoControle;

/**
 * Diálogo de boas-vindas que permite entrar na demonstração ou inserir o número de série.
 */
public class BemVindo extends UnicoDialog {

    public static final long serialVersionUID = 3096699870610943858L;
    /**
     * Set to true only by the demonstration button's handler.
     */
    private boolean demonstracao;
    /**
     * Set to true only by the serial-number button's handler.
     */
    private boolean insereChave;
    /**
     * Starts true and is cleared only by a button handler, so closing the dialog any other way
     * leaves isSairSitema() returning true.
     */
    private boolean sairSitema = true;
    private UnicoButton btnDemonstracao;
    private UnicoButton btnInserirNumeroSerie;
    private UnicoLabel labelTexto1;
    private UnicoLabel labelDetalheDemostracao;
    private UnicoLabel labelNomeSistema;
    private UnicoLabel labelTexto;
    private UnicoLabel labelTexto2;

    /**
     * Passes the text returned by PainelDePrecoUtil.IIiiIiiiiIIii to the UnicoDialog constructor.
     */
    public BemVindo() {
        super(PainelDePrecoUtil.IIiiIiiiiIIii(""));
    }

    public boolean isDemonstracao() {
        return demonstracao;
    }

    public boolean isInsereChave() {
        return insereChave;
    }

    public boolean isSairSitema() {
        return sairSitema;
    }

    @Override
    protected JPanel criarContentPanel() {
        // Empties the inherited button panel, so the dialog offers only the controls added to the
        // panels built below.
        setCriaAtalhoBotoes(false);
        getPanelBotoes().removeAll();

        // Three labels are stacked in one form panel, each with a caption string fetched from a
        // helper.
        UnicoFormPanel panelTextos = new UnicoFormPanel();
        panelTextos.setTitulo("");
        panelTextos.add(ValidacaoControle.IIiiIiiiiIIii(""), getLabelNomeSistema(), true);
        panelTextos.add(PainelDePrecoUtil.IIiiIiiiiIIii(""), getLabelTexto1(), true);
        panelTextos.add(ValidacaoControle.IIiiIiiiiIIii(""), getLabelTexto(), true);
        panelTextos.packAllForms();

        // The BorderLayout region for the demonstration button comes from the helper call rather
        // than from a BorderLayout constant.
        JPanel panelAcoes = new JPanel(new BorderLayout());
        panelAcoes.add(getBtnDemonstracao(), PainelDePrecoUtil.IIiiIiiiiIIii(""));

        UnicoFormPanel panelTextoDemo = new UnicoFormPanel();
        panelTextoDemo.add(ValidacaoControle.IIiiIiiiiIIii(""), getLabelDetalheDemostracao(), true);

        // Places the action panel and the demonstration detail text in two regions, with 5-pixel
        // gaps between them.
        JPanel panelActionsLabels = new JPanel(new BorderLayout(5, 5));
        panelActionsLabels.add(panelAcoes, PainelDePrecoUtil.IIiiIiiiiIIii(""));
        panelActionsLabels.add(panelTextoDemo, ValidacaoControle.IIiiIiiiiIIii(""));

        // The outer panel holds the text block and the action block, with a 5-pixel empty border
        // on every side.
        JPanel jPanel = new JPanel(new BorderLayout(5, 5));
        jPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel.add(panelTextos, PainelDePrecoUtil.IIiiIiiiiIIii(""));
        jPanel.add(panelActionsLabels, ValidacaoControle.IIiiIiiiiIIii(""));
        return jPanel;
    }

    public UnicoButton getBtnDemonstracao() {
        // The button is created and its listener attached only on the first call, so repeated
        // calls return the same button without adding more listeners.
        if (btnDemonstracao == null) {
            btnDemonstracao = new UnicoButton(PainelDePrecoUtil.IIiiIiiiiIIii(""), ValidacaoControle.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.DEMOSTRACAO);
            // The preferred size is fixed at 50 by 31 pixels.
            btnDemonstracao.setPreferredSize(new Dimension(50, 31));
            // The listener forwards to the private handler, which sets the result flags.
            btnDemonstracao.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    btnDemonstracaoActionPerformed(evt);
                }
            });
        }
        return btnDemonstracao;
    }

    public UnicoButton getBtnInserirNumeroSerie() {
        if (btnInserirNumeroSerie == null) {
            btnInserirNumeroSerie = new UnicoButton(PainelDePrecoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.INSERIR_NUMERO_SERIE);
            btnInserirNumeroSerie.setText(ValidacaoControle.IIiiIiiiiIIii(""));
            // This button is wider (170 pixels) than the demonstration button, with the same
            // 31-pixel height.
            btnInserirNumeroSerie.setPreferredSize(new Dimension(170, 31));
            btnInserirNumeroSerie.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    btnInserirNumeroSerieActionPerformed(evt);
                }
            });
        }
        return btnInserirNumeroSerie;
    }

    public UnicoLabel getLabelDetalheDemostracao() {
        if (labelDetalheDemostracao == null) {
            labelDetalheDemostracao = new UnicoLabel();
            labelDetalheDemostracao.setUtilizarSufixoLabel(false);
            // The font is plain at size 8.
            labelDetalheDemostracao.setFont(new Font(PainelDePrecoUtil.IIiiIiiiiIIii(""), Font.PLAIN, 8));
            // The text is built as the first fetched string, then the number 10, then the second
            // fetched string.
            labelDetalheDemostracao.setText(new StringBuilder(ValidacaoControle.IIiiIiiiiIIii(""))
                    .append(String.valueOf(10)).append(PainelDePrecoUtil.IIiiIiiiiIIii("")).toString());
        }
        return labelDetalheDemostracao;
    }

    public UnicoLabel getLabelNomeSistema() {
        if (labelNomeSistema == null) {
            labelNomeSistema = new UnicoLabel();
            labelNomeSistema.setFont(new Font(ValidacaoControle.IIiiIiiiiIIii(""), Font.BOLD,
                    14));
            labelNomeSistema.setUtilizarSufixoLabel(false);
            // The name comes from the AbstractTema singleton and the version from
            // UnicoSistema.getVersao(), each preceded by a fetched string.
            labelNomeSistema.setText(new StringBuilder(PainelDePrecoUtil.IIiiIiiiiIIii("")).append(AbstractTema.getInstance().getNomeSistema())
                    .append(ValidacaoControle.IIiiIiiiiIIii("")).append(UnicoSistema.getVersao()).toString());
        }
        return labelNomeSistema;
    }

    public UnicoLabel getLabelTexto() {
        if (labelTexto == null) {
            labelTexto = new UnicoLabel();
            labelTexto.setUtilizarSufixoLabel(false);
            // The system name from AbstractTema is placed between two fetched strings.
            labelTexto.setText(new StringBuilder(PainelDePrecoUtil.IIiiIiiiiIIii(""))
                    .append(AbstractTema.getInstance().getNomeSistema()).append(ValidacaoControle.IIiiIiiiiIIii("")).toString());
        }
        return labelTexto;
    }

    public UnicoLabel getLabelTexto1() {
        if (labelTexto1 == null) {
            labelTexto1 = new UnicoLabel();
            labelTexto1.setUtilizarSufixoLabel(false);
            labelTexto1.setText(PainelDePrecoUtil.IIiiIiiiiIIii(""));
        }
        return labelTexto1;
    }

    public UnicoLabel getLabelTexto2() {
        if (labelTexto2 == null) {
            // Unlike the other labels, the text is passed through the constructor instead of
            // setText.
            labelTexto2 = new UnicoLabel(ValidacaoControle.IIiiIiiiiIIii(""));
            labelTexto2.setUtilizarSufixoLabel(false);
        }
        return labelTexto2;
    }

    /**
     * The flags are set before dispose(), so they already hold the choice when the dialog closes
     * and the caller reads them.
     */
    private void btnDemonstracaoActionPerformed(ActionEvent evt) {
        this.sairSitema = false;
        this.demonstracao = true;
        this.dispose();
    }

    /**
     * Same sequence as the demonstration handler, but it marks the serial-number choice.
     */
    private void btnInserirNumeroSerieActionPerformed(ActionEvent evt) {
        this.sairSitema = false;
        this.insereChave = true;
        this.dispose();
    }
}
