/*
 * Swing form panel that builds a table of EtiquetaMalaDireta entries, each holding one entity
 * picked in a prompt field, next to a label-model combo, start row and column fields and a check
 * box that are exposed through public getters. Every component is created lazily by its getter, so
 * the constructor and initComponents can ask for the same button or field in any order and still
 * get one instance. The field etiqueta is the shared state: the prompt listener fills it, Gravar
 * puts it into the table model, and Alterar, a double click, Excluir or Incluir reset or replace
 * it. All list changes go through the table model and are followed by fireTableDataChanged so the
 * table redraws.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.etiqueta.EtiquetaMalaDireta;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptListener;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.sistema.Janela;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class EmissaoEtiquetaMalaDiretaView extends UnicoFormPanel  {

    /**
     * Entry being built or edited; null means none is in progress. When it was loaded from a
     * selected row it is the same object held by the table model, so changing its entity edits
     * that row in place.
     */
    EtiquetaMalaDireta etiqueta;
    private UnicoTableModelTwo<EtiquetaMalaDireta> tableModel;
    private UnicoTable table;
    private UnicoButton btnAlterar;
    private UnicoButton btnExcluir;
    private UnicoButton btnIncluir;
    private UnicoButton btnLimpar;
    private UnicoButton btnGravar;
    private UnicoCheckBox checkPreVisualizar;
    private UnicoAutoCompletionComboBox comboModeloEtiqueta;
    private UnicoNumberField txtColunaInicial;
    private UnicoNumberField txtLinhaInicio;
    private UnicoPromptTextFieldEntidade txtEntidade;
    private UnicoForm formGeral;
    private UnicoForm formEntidade;
    private UnicoTableBotoesPanel tablePanel;

    public EmissaoEtiquetaMalaDiretaView() {
        // Teclas de atalho F2 a F5, sem modificador
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0, getBtnIncluir().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0, getBtnAlterar().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, getBtnExcluir().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F5, 0, getBtnLimpar().getActionPerformed());
        initComponents();
    }

    private void initComponents() {
        UnicoFormPanel panel = new UnicoFormPanel<>();
        panel.setTitulo("");
        panel.add("", getFormGeral(), true);
        panel.add("", getFormEntidade(), true);
        // 0 < 1 is simply true, the same flag the other two forms get.
        panel.add("", getTablePanel(), 0 < 1);

        this.add("", panel, true);
        this.packAllForms();
        // Marks the label-model combo as the panel's default component.
        setComponentDefault(getComboModeloEtiqueta());
    }

    private UnicoForm getFormGeral() {

        if (this.formGeral == null) {

            formGeral = new UnicoForm("");
            formGeral.addFormComponente( "","", getComboModeloEtiqueta(), 70, false, true);
            formGeral.addFormComponente( "","", getTxtLinhaInicio(), 10, false, false);
            formGeral.addFormComponente( "","", getTxtColunaInicial(), 10, false, true);
            formGeral.addFormComponente( "", "", getCheckPreVisualizar(), 50, false, true);


        }
        return this.formGeral;
    }

    private UnicoForm getFormEntidade() {
        if (this.formEntidade == null) {
            this.formEntidade = new UnicoForm("");
            formEntidade.addFormComponente("", "", getTxtEntidade(), 15, false, false);
            // The prompt field's companion display component is laid out beside the code field in
            // the same row.
            formEntidade.addFormComponente( "", "", getTxtEntidade().getTextDisplay(), 48, false, false);
            formEntidade.addFormComponente("", null, getBtnGravar(), 10, false, true);
        }
        return this.formEntidade;
    }

    private UnicoTableBotoesPanel getTablePanel() {
        if (this.tablePanel == null) {
            this.tablePanel = new UnicoTableBotoesPanel();
            this.tablePanel.setPreferredSize(new Dimension(613, 300));
            this.tablePanel.setTable(getTable());
            this.tablePanel.setLarguraPadraoBotao(90);
            this.tablePanel.addBotao(getBtnIncluir());
            this.tablePanel.addBotao(getBtnAlterar());
            this.tablePanel.addBotao(getBtnExcluir());
            this.tablePanel.addBotao(getBtnLimpar());
        }
        return this.tablePanel;
    }

    public UnicoAutoCompletionComboBox getComboModeloEtiqueta() {
        if (this.comboModeloEtiqueta == null) {
            this.comboModeloEtiqueta = new UnicoAutoCompletionComboBox("", 52);
            this.comboModeloEtiqueta.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                @Override
                public UnicoComboboxControler getCombo() {
                    // Options are requested from ModeloEtiquetaRN filtered to the MALA_DIRETA
                    // layout, whenever the combo asks its listener for data.
                    return ModeloEtiquetaRN.getInstance().getCombo(LayoutEtiqueta.MALA_DIRETA);
                }
            });
            // 5 == 0 evaluates to false, so false is what is passed here.
            this.comboModeloEtiqueta.setLoadDataOnFocus(5 == 0);
        }
        return this.comboModeloEtiqueta;
    }

    public UnicoNumberField getTxtColunaInicial() {
        if (this.txtColunaInicial == null) {
            this.txtColunaInicial = new UnicoNumberField("", "");
            this.txtColunaInicial.setText("");
        }
        return this.txtColunaInicial;
    }

    public UnicoNumberField getTxtLinhaInicio() {
        if (this.txtLinhaInicio == null) {
            this.txtLinhaInicio = new UnicoNumberField("", "");
            this.txtLinhaInicio.setText("");
        }
        return this.txtLinhaInicio;
    }

    private UnicoButton getBtnIncluir() {
        if (this.btnIncluir == null) {
            this.btnIncluir = criarBotao("", "", IconesFactory.Botoes.INCLUIR);
            this.btnIncluir.setNomeAcao("");
            this.btnIncluir.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // Including a new entry only clears the fields; the entry is added to the
                    // table later by Gravar.
                    limparCampos();
                }
            });
        }
        return this.btnIncluir;
    }

    private UnicoButton getBtnAlterar() {
        if (this.btnAlterar == null) {
            this.btnAlterar = criarBotao("", "", IconesFactory.Botoes.ALTERAR);
            this.btnAlterar.setNomeAcao("");
            this.btnAlterar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    updateEtiqueta();
                }
            });
        }
        return this.btnAlterar;
    }

    private UnicoButton getBtnExcluir() {
        if (this.btnExcluir == null) {
            this.btnExcluir = criarBotao("", "", IconesFactory.Botoes.EXCLUIR);
            this.btnExcluir.setNomeAcao("");
            this.btnExcluir.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    excluirEtiqueta();
                }
            });
        }
        return this.btnExcluir;
    }

    private UnicoButton getBtnLimpar() {
        if (this.btnLimpar == null) {
            this.btnLimpar = criarBotao("", "", IconesFactory.Botoes.LIMPAR);
            this.btnLimpar.setNomeAcao("");
            this.btnLimpar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    limparLista();
                }
            });
        }
        return this.btnLimpar;
    }

    private UnicoButton getBtnGravar() {
        if (this.btnGravar == null) {
            this.btnGravar = new UnicoButton("", IconesFactory.Botoes.GRAVAR);
            this.btnGravar.setText("");
            this.btnGravar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    gravarEtiqueta();
                }
            });
        }
        return this.btnGravar;
    }

    /**
     * Shared setup for the table-panel buttons: text is placed below the icon and centred, unlike
     * the Gravar button, which is built directly.
     */
    private UnicoButton criarBotao(String nome, String texto, String icone) {
        UnicoButton btn = new UnicoButton(nome, icone);
        btn.setText(texto);
        btn.setVerticalTextPosition(SwingConstants.BOTTOM);
        btn.setHorizontalTextPosition(SwingConstants.CENTER);
        return btn;
    }

    public UnicoCheckBox getCheckPreVisualizar() {
        if (this.checkPreVisualizar == null) {
            this.checkPreVisualizar = new UnicoCheckBox("");
            this.checkPreVisualizar.setText("");
        }
        return checkPreVisualizar;
    }

    private UnicoTable getTable() {
        if (this.table == null) {
            this.table = new UnicoTable(getTableModel());
            // Caps the first of the two columns from getColunasTableModel at 100 pixels.
            table.getColumnModel().getColumn(0).setMaxWidth(100);
            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent mouseEvent) {
                    // 4 / 2 is 2, so a double click or any faster multi-click opens the selected
                    // row for editing, the same as Alterar.
                    if (mouseEvent.getClickCount() >= 4 / 2) {
                        updateEtiqueta();
                    }
                }
            });
            // (5 & 1) != 0 is true, so the table stretches to fill the viewport height.
            table.setFillsViewportHeight((5 & 1) != 0);
            // With single selection, getSelectedRow is the only selected row that updateEtiqueta
            // and excluirEtiqueta need to handle.
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        return this.table;
    }

    public UnicoTableModelTwo<EtiquetaMalaDireta> getTableModel() {
        if (this.tableModel == null) {
            // Raw construction from the column list; the model is typed only through the field's
            // declaration.
            this.tableModel = new UnicoTableModelTwo(getColunasTableModel());
        }
        return this.tableModel;
    }

    private List<UnicoTableModelTwoColuna> getColunasTableModel() {
        // Two columns are defined; getTable relies on column 0 existing when it caps its width.
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>(2);
        colunas.add(new UnicoTableModelTwoColuna("", ""));
        colunas.add(new UnicoTableModelTwoColuna("", ""));
        return colunas;
    }

    private UnicoPromptTextFieldEntidade getTxtEntidade() {
        if (this.txtEntidade == null) {
            this.txtEntidade = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{});

            this.txtEntidade.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
            // A null entity leaves etiqueta as it was. A non-null one creates a new entry only
            // when none is in progress; otherwise it overwrites the entity of the entry being
            // edited, which may already sit in the table.
            this.txtEntidade.addPromptListener(new UnicoPromptListener<Entidade>() {
                @Override
                public void carregarDados(Entidade entidade) throws UnicoMensagemUsuarioException {
                    if (entidade != null) {
                        if (etiqueta == null) {
                            etiqueta = new EtiquetaMalaDireta();
                        }
                        etiqueta.setEntidade(entidade);
                    }
                }
            });
        }
        return txtEntidade;
    }

    private void gravarEtiqueta() {
        // etiqueta is still null when no entity was chosen since the last clear, so focus goes
        // back to the entity field instead of saving.
        if (this.etiqueta != null) {
            // An entry loaded for editing is already in the model, so this check keeps it from
            // being added a second time; the redraw below still shows its new entity.
            if (!getTableModel().contains(etiqueta)) {
                getTableModel().add(etiqueta);
            }
            getTableModel().fireTableDataChanged();
            // Resetting etiqueta after saving makes the next chosen entity start a new entry
            // rather than overwrite the one just saved.
            limparCampos();
        } else {
            getTxtEntidade().requestFocus();
        }
    }

    final void updateEtiqueta() {
        int linhaSelecionada;
        // -4 >> 2 is an arithmetic shift giving -1, so the test passes for any selected row and
        // skips the -1 that getSelectedRow returns when nothing is selected.
        if ((linhaSelecionada = getTable().getSelectedRow()) > -4 >> 2) {
            // Keeps a reference to the row's object, not a copy, so the prompt listener's changes
            // apply to that row directly.
            etiqueta = getTableModel().get(linhaSelecionada);
            getTxtEntidade().setValor(etiqueta.getEntidade());
            getTxtEntidade().requestFocus();
        }
    }

    private void excluirEtiqueta() {
        if (getTable().getSelectedRow() >= 0) {
            // The view's selected row index is used directly as the model index.
            getTableModel().remove(getTable().getSelectedRow());
            getTableModel().fireTableDataChanged();
            // Clearing also drops a reference to the entry just removed, so a later Gravar cannot
            // bring it back.
            limparCampos();
        }
    }

    private void limparCampos() {
        // The Long cast picks the Long overload of setValor; a bare null would not choose between
        // it and the overload that takes an entity.
        getTxtEntidade().setValor((Long) null);
        getTxtEntidade().requestFocus();
        // Done last so nothing during the field reset can leave a stale entry in progress.
        this.etiqueta = null;
    }

    private void limparLista() {
        // etiqueta is not reset here, so an entry that was being edited is no longer in the model
        // and the next Gravar adds it back as a new row.
        getTableModel().clear();
        getTableModel().fireTableDataChanged();
    }
}
