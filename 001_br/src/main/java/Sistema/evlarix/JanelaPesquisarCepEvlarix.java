/*
 * Searches CEPs that have delivery and returns the one the user picks. The constructor builds a
 * read-only, single-selection table, a filter text field with an ignore-accents checkbox and a
 * progress bar, then runs an initial search with the empty filter. Pressing Enter in the field
 * searches again. Each search runs on the supplied ExecutorService, replaces the table's data
 * source and refreshes the table. Enter on the table or the button stores the selected row in
 * cepSelecionado and hides the dialog, and callers then read getCepSelecionado.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.TextInput;
import Sistema.Componentes.EvlarixCheckbox;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.PdvControl;
import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.WS.Printerready;

import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.modulo.cadastros.regranegocio.CepRN;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

public class JanelaPesquisarCepEvlarix extends Dialog {

    /**
     * Set only by selecionarCep. It keeps its previous value, initially null, when no valid row is
     * selected.
     */
    private Cep cepSelecionado;
    /**
     * Runs each search off the calling thread; the dialog never shuts it down.
     */
    private ExecutorService execService;

    public JanelaPesquisarCepEvlarix(PdvControl pc, ExecutorService es) {
        super(pc.getFrame(), Printerready.IIiiIiiIIiIi(""), true, false);
        this.execService = es;

        List<UnicoTableModelTwoColuna> lstColunas = new ArrayList<>();
        lstColunas.add(new UnicoTableModelTwoColuna(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi("")));
        lstColunas.add(new UnicoTableModelTwoColuna(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi(""), 300));
        lstColunas.add(new UnicoTableModelTwoColuna(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi("")));
        lstColunas.add(new UnicoTableModelTwoColuna(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi("")));
        
        // Every cell reports false, so the table is only for viewing and selecting.
        UnicoTableModelTwo model = new UnicoTableModelTwo<Cep>(lstColunas) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        };
        final EvlarixTable table = new EvlarixTable(model);
        table.setFocusable(true);
        // Single selection makes getSelectedRow the one chosen CEP.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // ENTER
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        // Enter is bound in the input map while the table or one of its children has focus. This
        // action picks the selected row and closes the dialog, the same as the button.
        table.getActionMap().put(Printerready.IIiiIiiIIiIi(""), new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selecionarCep(table);
            }
        });
        // TAB
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        // Replaces the table's own Tab handling, which would move between cells, with moving focus
        // to the next component.
        table.getActionMap().put(Printerready.IIiiIiiIIiIi(""), new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                table.transferFocus();
            }
        });

        final BotaoEvlarix btnSalvar = new BotaoEvlarix(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        btnSalvar.setFocusable(true);
        btnSalvar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selecionarCep(table);
            }
        });

        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
        painelBotoes.add(btnSalvar);

        // The same 4-pixel gap is used horizontally and vertically between the filter controls.
        final int gap = 4;
        final TextInput txtEndereco = new TextInput(256);
        txtEndereco.enviaTeclaAcao(false);
        txtEndereco.setPreferredSize(new Dimension(200, 26));
        final EvlarixCheckbox ckIgnorarAcentos = new EvlarixCheckbox(Printerready.IIiiIiiIIiIi(""));
        // Accent-insensitive search is the default; the checkbox state is read again at each
        // search.
        ckIgnorarAcentos.setSelected(true);

        final JProgressBar progress = new JProgressBar();
        progress.setIndeterminate(true);
        progress.setStringPainted(true);
        progress.setString(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        // Hidden until a search starts; popularTabela shows it and hides it again.
        progress.setVisible(false);
        
        EvlarixLabel lblFiltro = new EvlarixLabel(Printerready.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14);

        JPanel painelCampos = new JPanel(new FlowLayout(FlowLayout.LEFT, gap, gap));
        painelCampos.setOpaque(false);
        painelCampos.add(lblFiltro);
        painelCampos.add(txtEndereco);
        painelCampos.add(ckIgnorarAcentos);
        painelCampos.add(progress);
        
        final JPanel painelPrincipal = new JPanel();
        painelPrincipal.setOpaque(false);
        painelPrincipal.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        painelPrincipal.setLayout(new BorderLayout());
        painelPrincipal.add(painelCampos, NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        painelPrincipal.add(table.getPanelWithScroll(), Printerready.IIiiIiiIIiIi(""));
        painelPrincipal.add(painelBotoes, NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        this.add(painelPrincipal);

        setLocationRelativeTo(null);
        setSize(new Dimension(700, 400));
        setLocationRelativeTo(pc.getFrame());
        desabilitaMenuFiscal();
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        // An action event from the filter field starts a new search with the current text and
        // checkbox state.
        txtEndereco.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                popularTabela(table, txtEndereco.getText(),
                        ckIgnorarAcentos.isSelected(), progress, txtEndereco);
            }
        });

        // Initial load with the field's still-empty text, so the table shows results before any
        // typing.
        popularTabela(table, txtEndereco.getText(),
                ckIgnorarAcentos.isSelected(), progress, txtEndereco);
    }

    /**
     * Returns at once. The query, the model update and the refresh happen later on the executor,
     * so if it has several threads, quick successive searches can overlap and the last one to
     * finish sets the rows.
     */
    final void popularTabela(final EvlarixTable tabela, final String endereco, final boolean ignorarAcentos, final JProgressBar progress, final TextInput txtEndereco) {
        execService.submit(new Runnable() {

            @Override
            public void run() {
                // The finally block hides the progress bar and returns focus to the field even
                // when the search throws, so the user can edit the filter and retry.
                try {
                    progress.setVisible(true);
                    // The result list becomes the model's whole data source; nothing from the
                    // previous search is kept.
                    tabela.getModelo().setFonteDados(CepRN.getInstance().buscarCepsComEntregaEvlarix(endereco, ignorarAcentos));
                    // Without this notification the table would keep painting the old rows.
                    tabela.fireTableDataChanged();
                } finally {
                    progress.setVisible(false);
                    txtEndereco.requestFocus();
                }
            }
        });

    }

    public Cep getCepSelecionado() {
        return cepSelecionado;
    }

    final void selecionarCep(EvlarixTable ut) {
        int index = ut.getSelectedRow();
        // Bounds-checked against the data source because getSelectedRow returns -1 when no row is
        // selected.
        if (index >= 0 && index < ut.getFonteDados().size()) {
            cepSelecionado = (Cep) ut.getFonteDados().get(index);
        }
        // Hides the dialog whether or not a row was chosen.
        this.setVisible(false);
    }

}
