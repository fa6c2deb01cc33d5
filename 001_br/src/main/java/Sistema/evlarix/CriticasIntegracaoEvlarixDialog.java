/*
 * Shows a modal dialog that splits one list of integration issues into two tabbed tables by issue
 * type. Each table model gets a filtered sublist holding the same issue objects as the main list.
 * Confirming, by button or F10, validates and resolves the whole list. The tables are then
 * refreshed while any issue is still unsolved, and the dialog is hidden once all are solved.
 * Cancel or Escape hides it without validating.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.Label;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.PdvControl;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.RN.Fechamento.ValidaRegistroUsuario;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarix;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarixItemSemCodigoPdv;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarixProdutoInexistente;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import evlarix.pojo.TipoCriticaIntegracaoEvlarix;
import evlarix.regranegocio.CriticaIntegracaoEvlarixRN;

/**
 * Classe para exibição das críticas de integração Evlarix.
 */
public class CriticasIntegracaoEvlarixDialog extends Dialog {

    /**
     * Fetched once when the class loads and shared by every instance.
     */
    private static final PdvControl pc = PdvControl.getPdvControl();
    /**
     * The tables' sublists hold the same objects as this list, so `existeCriticaParaSolucionar`
     * reads the same issues the tables show.
     */
    private List<CriticaIntegracaoEvlarix> criticasParaSolucionar;
    private EvlarixTable<CriticaIntegracaoEvlarixProdutoInexistente> tabelaCriticasProdutoInexistente;
    private EvlarixTable<CriticaIntegracaoEvlarixItemSemCodigoPdv> tabelaCriticasItemSemCodigoPdv;
    private UnicoTableModelTwo modeloTabelaCriticasProdutoInexistente;
    private UnicoTableModelTwo modeloTabelaCriticasItemSemCodigoPdv;

    public CriticasIntegracaoEvlarixDialog(List<CriticaIntegracaoEvlarix> criticas) {
        super(pc.getFrame(), ValidaRegistroUsuario.decodificar(""), true, false);

        this.criticasParaSolucionar = criticas;
        // Both tables must exist before the tab pane and the row-count check below use them, or
        // those calls throw NullPointerException.
        this.initTabelaCriticasProdutoInexistente();
        this.initTabelaCriticasItemSemCodigoPdv();

        BotaoEvlarix confirmar = new BotaoEvlarix(RegistraPagamentoEstacionamento.decodificar(""));
        BotaoEvlarix cancelar = new BotaoEvlarix(ValidaRegistroUsuario.decodificar(""));

        // `0x7f & 0x6e` is 110 and `0x7f & 0x24` is 36, so the button is 110 by 36.
        confirmar.setPreferredSize(new Dimension(0x7f & 0x6e, 0x7f & 0x24));
        // These masks also give 110 by 36, so both buttons are the same size.
        cancelar.setPreferredSize(new Dimension(0x6e & 0x7f, 0x6e & 0x35));

        // `-(-1)` is 1, the value of `FlowLayout.CENTER`.
        JPanel pnlBotoes = new JPanel(new FlowLayout(-(-1)));
        pnlBotoes.add(confirmar);
        pnlBotoes.add(cancelar);
        pnlBotoes.setOpaque(false);

        Label labNoSolution = new Label(RegistraPagamentoEstacionamento.decodificar(""));
        labNoSolution.setForeground(Color.red);
        labNoSolution.setFont(labNoSolution.getFont().deriveFont(16f));
        labNoSolution.setAlignmentX(1.0f);

        JPanel painelTopo = new JPanel(new BorderLayout());
        // 5-pixel empty margin on every side.
        int tamBorda = -(-5);
        painelTopo.setBorder(BorderFactory.createEmptyBorder(tamBorda, tamBorda, tamBorda, tamBorda));
        painelTopo.setBackground(Color.white);
        painelTopo.add(labNoSolution, ValidaRegistroUsuario.decodificar(""));

        JTabbedPane painelCriticas = new JTabbedPane();
        painelCriticas.add(RegistraPagamentoEstacionamento.decodificar(""), this.tabelaCriticasProdutoInexistente.getPanelWithScroll());
        painelCriticas.add(ValidaRegistroUsuario.decodificar(""), this.tabelaCriticasItemSemCodigoPdv.getPanelWithScroll());

        JPanel painelPrincipal = new JPanel(new BorderLayout());
        // `3^6` is 5, so the expression is false and the panel is transparent.
        painelPrincipal.setOpaque(!((3^6) != 0));
        tamBorda = -(-5);
        painelPrincipal.setBorder(BorderFactory.createEmptyBorder(tamBorda, tamBorda, tamBorda, tamBorda));
        painelPrincipal.add(painelTopo, RegistraPagamentoEstacionamento.decodificar(""));
        painelPrincipal.add(painelCriticas, ValidaRegistroUsuario.decodificar(""));
        painelPrincipal.add(pnlBotoes, RegistraPagamentoEstacionamento.decodificar(""));

        this.add(painelPrincipal);

        this.setLocationRelativeTo(null);
        // The masks give 800 by 400.
        this.setSize(new Dimension(0x733c&0xfe3, 0x63fe&0x1d91));
        // Centering again after `setSize` uses the final size against the main frame; the earlier
        // call ran before the size was set.
        this.setLocationRelativeTo(pc.getFrame());
        this.desabilitaMenuFiscal();
        // `5>>2` is 1, `WindowConstants.HIDE_ON_CLOSE`, so closing only hides the dialog, like
        // Cancel.
        this.setDefaultCloseOperation(5>>2);

        confirmar.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        CriticasIntegracaoEvlarixDialog.this.confirmar();
                    }
                });

        cancelar.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        CriticasIntegracaoEvlarixDialog.this.setVisible(false);
                    }
                });
        // `3&5` is 1: the second tab opens first whenever it has rows, even if the first tab has
        // rows too.
        if (this.tabelaCriticasItemSemCodigoPdv.getRowCount() > 0) {
            painelCriticas.setSelectedIndex(3&5);
        }
    }

    private void initTabelaCriticasProdutoInexistente() {
        this.modeloTabelaCriticasProdutoInexistente = new UnicoTableModelTwo<CriticaIntegracaoEvlarixProdutoInexistente>(
                Arrays.asList(new UnicoTableModelTwoColuna[]{
                    new UnicoTableModelTwoColuna(ValidaRegistroUsuario.decodificar(""), RegistraPagamentoEstacionamento.decodificar("")),
                    new UnicoTableModelTwoColuna(ValidaRegistroUsuario.decodificar(""), RegistraPagamentoEstacionamento.decodificar(""), 0x7c&0x67),
                    new UnicoTableModelTwoColuna(ValidaRegistroUsuario.decodificar(""), RegistraPagamentoEstacionamento.decodificar(""), new EvlarixTextCellEditor(CriticasIntegracaoEvlarixDialog.this)),
                    new UnicoTableModelTwoColuna(ValidaRegistroUsuario.decodificar(""), RegistraPagamentoEstacionamento.decodificar(""), 0x6c&0x77, new EvlarixWordWrapCellRenderer(FontePdv.NEGRITO_12))
                })) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Only column 2, the one given a text cell editor, accepts edits (`3&5` is
                // non-zero, so true).
                if (column == 2) {
                    return (3&5)!=0;
                }
                return false;
            }
        };

        // Keeps only product-not-found issues; the new list holds the same objects.
        List fonteResultado = this.criticasParaSolucionar
                .stream()
                .filter(critica -> {
                    if (critica.getTipoCritica() == TipoCriticaIntegracaoEvlarix.PRODUTO_INEXISTENTE) {
                        return (4^5)!=0;
                    }
                    return false;
                })
                .collect(Collectors.toList());

        this.modeloTabelaCriticasProdutoInexistente.setFonteDados(fonteResultado);

        this.tabelaCriticasProdutoInexistente = new EvlarixTable<CriticaIntegracaoEvlarixProdutoInexistente>(
                this.modeloTabelaCriticasProdutoInexistente);
        this.tabelaCriticasProdutoInexistente.setFont(FontePdv.NEGRITO_12);
        // `0x1f & 0x7e` is 30-pixel rows, the same height as the other table.
        this.tabelaCriticasProdutoInexistente.setRowHeight(0x1f & 0x7e);
    }

    private void initTabelaCriticasItemSemCodigoPdv() {
        this.modeloTabelaCriticasItemSemCodigoPdv = new UnicoTableModelTwo<CriticaIntegracaoEvlarixItemSemCodigoPdv>(
                Arrays.asList(new UnicoTableModelTwoColuna[]{
                    new UnicoTableModelTwoColuna(ValidaRegistroUsuario.decodificar(""), RegistraPagamentoEstacionamento.decodificar(""), 0x76&0x6d),
                    new UnicoTableModelTwoColuna(ValidaRegistroUsuario.decodificar(""), RegistraPagamentoEstacionamento.decodificar(""), new EvlarixTextCellEditor(CriticasIntegracaoEvlarixDialog.this)),
                    new UnicoTableModelTwoColuna(ValidaRegistroUsuario.decodificar(""), RegistraPagamentoEstacionamento.decodificar(""), 0x75&0x6e, new EvlarixWordWrapCellRenderer(FontePdv.NEGRITO_12))
                })) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // `4^5` is 1, so only column 1, the one with the text editor, is editable.
                if (column == ((4^5))) {
                    return (4^5)!=0;
                }
                return false;
            }
        };

        List fonteResultado = this.criticasParaSolucionar
                .stream()
                .filter(critica -> {
                    // Keeps only item-without-PDV-code issues; `-(-1)!=0` is true.
                    if (critica.getTipoCritica() == TipoCriticaIntegracaoEvlarix.ITEM_SEM_CODIGO_PDV) {
                        return-(-1)!=0;
                    }
                    return false;
                })
                .collect(Collectors.toList());

        this.modeloTabelaCriticasItemSemCodigoPdv.setFonteDados(fonteResultado);

        this.tabelaCriticasItemSemCodigoPdv = new EvlarixTable<CriticaIntegracaoEvlarixItemSemCodigoPdv>(
                this.modeloTabelaCriticasItemSemCodigoPdv);
        this.tabelaCriticasItemSemCodigoPdv.setFont(FontePdv.NEGRITO_12);
        // `0x5e & 0x3f` is 30, the same row height as the first table.
        this.tabelaCriticasItemSemCodigoPdv.setRowHeight(0x5e&0x3f);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        super.keyPressed(e);

        int keyCode = e.getKeyCode();

        // `0x79` is `KeyEvent.VK_F10` (confirm) and `0x3b & 0x5f` is 27, `VK_ESCAPE` (hide).
        if (keyCode == (0x79&0x7f)) {
            this.confirmar();

        } else if (keyCode == (0x3b&0x5f)) {
            this.setVisible(false);
        }
    }

    private void confirmar() {
        try {
            // A validation failure is logged and shown, but the code still goes on to the unsolved
            // check below.
            CriticaIntegracaoEvlarixRN.validarSolucionar(this.criticasParaSolucionar, pc.getSessao());
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreveErro(ValidaRegistroUsuario.decodificar(""), e);
            pc.exibeMensagem(e);
        }

        // If any issue is still unsolved, both tables are redrawn and the dialog stays open;
        // otherwise it is hidden.
        if (this.existeCriticaParaSolucionar()) {
            this.tabelaCriticasProdutoInexistente.fireTableDataChanged();
            this.tabelaCriticasItemSemCodigoPdv.fireTableDataChanged();

        } else {
            this.setVisible(false);
        }
    }

    public boolean existeCriticaParaSolucionar() {
        for (CriticaIntegracaoEvlarix critica : this.criticasParaSolucionar) {
            if (!critica.isSolucionada()) {
                // Returns true at the first unsolved issue; an empty list gives false, so
                // confirming then closes the dialog.
                return (3 & 5) != 0;
            }
        }
        return false;
    }
}
