/*
 * Swing panel that edits a combo's groups of complements and the combo's price. The shared state
 * is the grupos list. The tree table shows each group with its complements beneath it. Four
 * buttons add, edit or remove entries through dialog windows, and every confirmed change goes
 * through atualizarTreeTableModel, which reloads the table and then calls recalcularPreco. The
 * price form switches between a price computed by ItemRN.calcularPrecoCombo from the groups and a
 * price the user types. Document listeners keep the read-only final price in step with the price
 * and discount fields.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NivelTree;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoAssociacao;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoPrecoCombo;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTreeTable;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ItensComboFormPanel extends UnicoFormPanel {

    /**
     * Column indexes read by getValueAt. They must match the order in which getColunas adds its
     * seven columns, so reordering columns there means renumbering these constants.
     */
    private static final int COLUNA_NOME = 0;
    private static final int COLUNA_TIPO_ASSOCIACAO = 1;
    private static final int COLUNA_TIPO = 2;
    private static final int COLUNA_MIN = 3;
    private static final int COLUNA_MAX = 4;
    private static final int COLUNA_PRECO = 5;
    private static final int COLUNA_STATUS = 6;
    /**
     * Package-visible and replaced wholesale by setGrupos. The add and remove handlers change this
     * list in place, so whoever passed it in sees every change.
     */
    List<GrupoComplemento> grupos = new ArrayList<>();
    private UnicoTableBotoesPanel panelBotoes;
    private UnicoTreeTable treeTable;
    private UnicoButton botaoIncluirGrupo;
    private UnicoButton botaoIncluirComplemento;
    private UnicoButton botaoAlterar;
    private UnicoButton botaoExcluir;
    private UnicoForm formPreco;
    UnicoEnumComboBox<TipoPrecoCombo> cmbTipoPreco;
    private UnicoNumberField txtPreco;
    private UnicoNumberField txtDesconto;
    private UnicoNumberField txtPrecoFinal;
    private UnicoButton btnUsarPrecoSugerido;
    private UnicoButton btnAjuda;

    //region init
    public ItensComboFormPanel() {
        // Each getter builds its component on first call. The table-with-buttons panel is added
        // before the price form.
        add(ImportarPedidoRN.IIiiIiiiiIIii(""), getPanelBotoes(), true);
        add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getFormPreco(), false);
    }
    //endregion

    //region preco
    public UnicoForm getFormPreco() {
        if (formPreco == null) {
            formPreco = new UnicoForm(ImportarPedidoRN.IIiiIiiiiIIii(""));
            // The combo, help button, price, suggested-price button, discount and final price are
            // added in that order. recalcularPreco later retitles one item of this form and
            // repacks it.
            formPreco.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getCmbTipoPreco(), 30, true, false);
            formPreco.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, getBtnAjuda(), 5, false, true);
            formPreco.addFormComponente("", ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtPreco(), 15, true, false);
            formPreco.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, getBtnUsarPrecoSugerido(), 25, false, true);
            formPreco.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTxtDesconto(), 15, true, true);
            formPreco.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTxtPrecoFinal(), 15, true, true);
        }
        return formPreco;
    }

    public UnicoEnumComboBox<TipoPrecoCombo> getCmbTipoPreco() {
        if (cmbTipoPreco == null) {
            cmbTipoPreco = new UnicoEnumComboBox<>(TipoPrecoCombo.class, ImportarPedidoRN.IIiiIiiiiIIii(""));
            // With this default the price, discount and suggested-price controls end up disabled
            // the first time recalcularPreco runs, and the price comes from the groups.
            cmbTipoPreco.setValorDefault(TipoPrecoCombo.PRECO_NOS_PRODUTOS);
            cmbTipoPreco.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    // isPopupVisible is true while the user picks from the open list. So a user
                    // choice recomputes the price and resets the discount in PRECO_NOS_PRODUTOS
                    // mode. An action fired while the list is closed, such as a value set from
                    // code, only retitles and enables fields and leaves a loaded price alone.
                    recalcularPreco(cmbTipoPreco.isPopupVisible());
                }
            });
        }
        return cmbTipoPreco;
    }

    /**
     * Final price is the price minus the amount Util.valorDesconto returns for that price and the
     * discount field's value, with 2 as its last argument. The document listeners on both the
     * price and discount fields call this, so the final price follows each edit and each setValor.
     */
    private void recalcularPrecoFinal() {
        BigDecimal preco = getTxtPreco().getValor();
        BigDecimal desconto = preco.subtract(Util.valorDesconto(preco, getTxtDesconto().getValor(), 2));
        getTxtPrecoFinal().setValor(desconto);
    }

    /**
     * Runs after every table reload and on each combo action. Only PRECO_NOS_PRODUTOS with
     * recalcularValor true overwrites the price. PRECO_NO_COMBO keeps whatever the user typed and
     * only unlocks the fields.
     */
    final void recalcularPreco(boolean recalcularValor) {
        TipoPrecoCombo tipoPreco = (TipoPrecoCombo) getCmbTipoPreco().getValor();

        if (tipoPreco == TipoPrecoCombo.PRECO_NOS_PRODUTOS) {
            getFormPreco().getFormItem("").setTitulo(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            if (recalcularValor) {
                // The price is computed from the current groups and mode. Adding, editing or
                // deleting a complement therefore changes the price in this mode, because those
                // paths pass true.
                getTxtPreco().setValor(ItemRN.getInstance().calcularPrecoCombo(tipoPreco, grupos));
                // Restores the zero default set in getTxtDesconto. The discount field's listener
                // then recomputes the final price from the new price.
                getTxtDesconto().aplicaValorDefault();
            }
        } else if (tipoPreco == TipoPrecoCombo.PRECO_NO_COMBO) {
            getFormPreco().getFormItem("").setTitulo(ImportarPedidoRN.IIiiIiiiiIIii(""));
        }

        // If the combo returns null, both branches above are skipped and these three controls are
        // disabled.
        getTxtPreco().setEnabled(tipoPreco == TipoPrecoCombo.PRECO_NO_COMBO);
        getTxtDesconto().setEnabled(tipoPreco == TipoPrecoCombo.PRECO_NO_COMBO);
        getBtnUsarPrecoSugerido().setEnabled(tipoPreco == TipoPrecoCombo.PRECO_NO_COMBO);

        // Needed so the form lays itself out again after the title text changed.
        getFormPreco().repack();
    }

    public UnicoNumberField getTxtPreco() {
        if (txtPreco == null) {
            txtPreco = new UnicoNumberField("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            txtPreco.setCasasDecimais(2);
            txtPreco.setValorDefault(BigDecimal.ZERO);
            // Also fires when code sets the value, as recalcularPreco and the suggested-price
            // button do, so the final price is never left behind the price.
            txtPreco.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    recalcularPrecoFinal();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    recalcularPrecoFinal();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    recalcularPrecoFinal();
                }
            });
        }
        return txtPreco;
    }

    public UnicoNumberField getTxtDesconto() {
        if (txtDesconto == null) {
            txtDesconto = new UnicoNumberField("", ImportarPedidoRN.IIiiIiiiiIIii(""));
            txtDesconto.setCasasDecimais(2);
            txtDesconto.setValorDefault(BigDecimal.ZERO);

            // Same wiring as the price field, so changing the discount alone is enough to refresh
            // the final price.
            txtDesconto.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    recalcularPrecoFinal();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    recalcularPrecoFinal();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    recalcularPrecoFinal();
                }
            });
        }
        return txtDesconto;
    }

    public UnicoNumberField getTxtPrecoFinal() {
        if (txtPrecoFinal == null) {
            txtPrecoFinal = new UnicoNumberField("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            txtPrecoFinal.setCasasDecimais(2);
            txtPrecoFinal.setValorDefault(BigDecimal.ZERO);
            // Display-only: its value is written solely by recalcularPrecoFinal.
            txtPrecoFinal.setEnabled(false);
        }

        return txtPrecoFinal;
    }

    public UnicoButton getBtnUsarPrecoSugerido() {
        if (btnUsarPrecoSugerido == null) {
            btnUsarPrecoSugerido = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
            btnUsarPrecoSugerido.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    // Reads getSelectedItem rather than getValor. The button is enabled only in
                    // PRECO_NO_COMBO, so the suggestion is computed for that mode. Unlike
                    // recalcularPreco, it leaves the discount as it is.
                    getTxtPreco().setValor(ItemRN.getInstance().calcularPrecoCombo((TipoPrecoCombo) getCmbTipoPreco().getSelectedItem(), grupos));
                }
            });
        }
        return btnUsarPrecoSugerido;
    }

    public UnicoButton getBtnAjuda() {
        if (btnAjuda == null) {
            btnAjuda = new UnicoButton("", ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.AJUDA);
            btnAjuda.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    MensagemSistema.showMensagemInformacao(
                            ConsultaPreco.IIiiIiiiiIIii(""),
                            GradeManager.IIiiIiiiiIIii("")
                    );
                }
            });
        }
        return btnAjuda;
    }
    //endregion

    //region tabela
    public UnicoTableBotoesPanel getPanelBotoes() {
        if (panelBotoes == null) {
            panelBotoes = new UnicoTableBotoesPanel();
            // setTable links the panel to the same tree table whose selected row the
            // include-complement, edit and delete handlers read.
            panelBotoes.setQuantidadeBotoesVisiveis(8);
            panelBotoes.setLarguraPadraoBotao(150);
            panelBotoes.setTable(getTreeTable());
            panelBotoes.addBotao(getBotaoIncluirGrupo());
            panelBotoes.addBotao(getBotaoIncluirComplemento());
            panelBotoes.addBotao(getBotaoAlterar());
            panelBotoes.addBotao(getBotaoExcluir());
            panelBotoes.setPreferredSize(new Dimension(850, 350));
        }
        return panelBotoes;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        int def = 2;
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii("")));
        // This is column index 5, COLUNA_PRECO. def is passed as both renderer arguments.
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(def, def) {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                Component result = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                // grupos não têm preço: célula vazia em vez de zero
                if (value == null) {
                    this.setValue("");
                }
                return result;
            }
        }));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii("")));
        return colunas;
    }

    public UnicoTreeTable getTreeTable() {
        if (treeTable == null) {
            treeTable = new UnicoTreeTable<>(this.getColunas()) {
                @Override
                protected Object getValueAt(NivelTree objeto, int coluna) {
                    if (objeto instanceof Complemento) {
                        Complemento complemento = (Complemento) objeto;
                        if (coluna == COLUNA_NOME) {
                            return complemento.getNomeFinal();
                        } else if (coluna == COLUNA_PRECO) {
                            return complemento.getPrecoFinal();
                        } else if (coluna == COLUNA_STATUS) {
                            return complemento.getStatus();
                        }
                    } else if (objeto instanceof GrupoComplemento) {
                        GrupoComplemento grupoComplemento = (GrupoComplemento) objeto;
                        if (coluna == COLUNA_NOME) {
                            return grupoComplemento.getNome();
                        } else if (coluna == COLUNA_TIPO_ASSOCIACAO) {
                            return grupoComplemento.getTipoAssociacao();
                        } else if (coluna == COLUNA_TIPO) {
                            return grupoComplemento.getTipo();
                        } else if (coluna == COLUNA_MIN) {
                            return grupoComplemento.getMin();
                        } else if (coluna == COLUNA_MAX) {
                            return grupoComplemento.getMax();
                        } else if (coluna == COLUNA_STATUS) {
                            return grupoComplemento.getStatus();
                        }
                    }
                    return null;
                }
            };

            // Keeps the row selection when atualizarTreeTableModel reloads the data after an edit
            // or deletion.
            treeTable.setClearSelectionOnTableDataChanges(false);
            treeTable.setShowTreeLines(false);
            treeTable.setShowLeafNodeTreeLines(true);
            treeTable.getTableHeader().setReorderingAllowed(false);
        }
        return treeTable;
    }

    public UnicoButton getBotaoIncluirGrupo() {
        if (botaoIncluirGrupo == null) {
            botaoIncluirGrupo = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirGrupo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    // New groups start as PADRAO and CROSS_SELL with a maximum of 1. The minimum
                    // is left at whatever GrupoComplemento sets.
                    GrupoComplemento grupo = new GrupoComplemento();
                    grupo.setTipoAssociacao(TipoAssociacao.PADRAO);
                    grupo.setTipo(GrupoComplementoTipo.CROSS_SELL);
                    grupo.setMax(1);

                    // The group joins the list only if the dialog is confirmed. The refresh passes
                    // false, so the price is not recomputed, since a new group has no complements
                    // yet.
                    janelaGrupoComplemento(grupo, item -> grupos.add(item));
                }
            });
        }
        return botaoIncluirGrupo;
    }

    public UnicoButton getBotaoIncluirComplemento() {
        if (botaoIncluirComplemento == null) {
            botaoIncluirComplemento = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR_SUBGRUPO);
            botaoIncluirComplemento.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    // A new complement needs a group row selected. A complement row or a null
                    // result falls to the error message below.
                    int index = getTreeTable().getSelectedRow();
                    NivelTree nivelTree = getTreeTable().getObjeto(index);
                    if (nivelTree != null && nivelTree instanceof GrupoComplemento) {
                        GrupoComplemento grupo = (GrupoComplemento) nivelTree;
                        Complemento complemento = new Complemento();
                        // The complement takes its group's type. Editing it later picks the same
                        // dialog from c.getTipo(): ComplementoItemJanela for CROSS_SELL,
                        // ComplementoJanela otherwise.
                        complemento.setTipo(grupo.getTipo());

                        if (grupo.getTipo() == GrupoComplementoTipo.CROSS_SELL) {
                            janelaComplementoCrossSell(complemento, item -> grupo.getComplementos().add(item));
                        } else {
                            janelaComplemento(complemento, item -> grupo.getComplementos().add(item));
                        }
                    } else {
                        MensagemSistema.showMensagemErro(DicaDoDia.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return botaoIncluirComplemento;
    }

    /**
     * The result is read once setVisible returns. Only when isOk is true are the window's values
     * copied into the group, the group handed to aoSalvar, and the table refreshed without
     * recomputing the price. aoSalvar is null when editing, because the group is already in the
     * list and is changed in place.
     */
    final void janelaGrupoComplemento(GrupoComplemento complemento, Consumer<GrupoComplemento> aoSalvar) {
        GrupoComplementoJanela janela = new GrupoComplementoJanela();
        janela.bindGrupo(complemento);
        janela.setVisible(true);

        if (janela.isOk()) {
            janela.atualizarGrupo(complemento);
            if (aoSalvar != null) {
                aoSalvar.accept(complemento);
            }
            atualizarTreeTableModel(false);
        }
    }

    /**
     * Same flow as janelaGrupoComplemento, but the refresh passes true. In PRECO_NOS_PRODUTOS mode
     * the combo price therefore follows the added or edited complement.
     */
    final void janelaComplemento(Complemento complemento, Consumer<Complemento> aoSalvar) {
        ComplementoJanela janela = new ComplementoJanela();
        janela.bindComplemento(complemento);
        janela.setVisible(true);

        if (janela.isOk()) {
            janela.atualizarComplemento(complemento);
            if (aoSalvar != null) {
                aoSalvar.accept(complemento);
            }
            atualizarTreeTableModel(true);
        }
    }

    /**
     * Cross-sell variant of janelaComplemento: identical steps, using ComplementoItemJanela
     * instead of ComplementoJanela.
     */
    final void janelaComplementoCrossSell(Complemento complemento, Consumer<Complemento> aoSalvar) {
        ComplementoItemJanela janela = new ComplementoItemJanela();
        janela.bindComplemento(complemento);
        janela.setVisible(true);

        if (janela.isOk()) {
            janela.atualizarComplemento(complemento);
            if (aoSalvar != null) {
                aoSalvar.accept(complemento);
            }
            atualizarTreeTableModel(true);
        }
    }

    public UnicoButton getBotaoAlterar() {
        if (botaoAlterar == null) {
            botaoAlterar = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    int index = getTreeTable().getSelectedRow();
                    NivelTree nivelTree = getTreeTable().getObjeto(index);
                    if (nivelTree == null) {
                        return;
                    }

                    // Edits happen on the object already shown, so no consumer is passed and the
                    // list is not touched.
                    if (nivelTree instanceof GrupoComplemento) {
                        janelaGrupoComplemento((GrupoComplemento) nivelTree, null);
                    } else if (nivelTree instanceof Complemento) {
                        Complemento c = (Complemento) nivelTree;

                        if (c.getTipo() == GrupoComplementoTipo.CROSS_SELL) {
                            janelaComplementoCrossSell(c, null);
                        } else {
                            janelaComplemento(c, null);
                        }
                    }
                }
            });
        }
        return botaoAlterar;
    }

    public UnicoButton getBotaoExcluir() {
        if (botaoExcluir == null) {
            botaoExcluir = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluir.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int index = getTreeTable().getSelectedRow();
                    NivelTree nivelTree = getTreeTable().getObjeto(index);
                    if (nivelTree == null) {
                        return;
                    }

                    if (nivelTree instanceof GrupoComplemento) {
                        // A group's complements live in its own list, so removing the group drops
                        // them too. The price is recomputed afterwards.
                        grupos.remove(nivelTree);
                        atualizarTreeTableModel(true);
                    } else if (nivelTree instanceof Complemento) {
                        // The complement is removed from the first group whose list contains it,
                        // and the loop stops there. A complement found in no group leaves the
                        // table unchanged.
                        for (GrupoComplemento grupoComplemento : grupos) {
                            if (grupoComplemento.getComplementos().contains(nivelTree)) {
                                grupoComplemento.getComplementos().remove(nivelTree);
                                atualizarTreeTableModel(true);
                                return;
                            }
                        }
                    }
                }
            });
        }
        return botaoExcluir;
    }

    public void setGrupos(List<GrupoComplemento> grupos) {
        // Keeps the caller's list rather than a copy. The refresh passes false, so a loaded price
        // is not overwritten by a computed one.
        this.grupos = grupos;
        atualizarTreeTableModel(false);
    }

    public List<GrupoComplemento> getGrupos() {
        // Returns the same list the panel edits, including any additions and removals made through
        // the buttons.
        return grupos;
    }

    /**
     * Order matters. The table is given the current list and expanded so complements show under
     * their groups. Then recalcularPreco computes the price from that same list.
     */
    final void atualizarTreeTableModel(boolean recalcularValor) {
        getTreeTable().setFonteDados(grupos);
        getTreeTable().expandAll();
        recalcularPreco(recalcularValor);
    }
    //endregion
}
