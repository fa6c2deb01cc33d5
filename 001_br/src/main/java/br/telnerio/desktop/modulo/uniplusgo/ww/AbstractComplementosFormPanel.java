/*
 * Builds an editor for a list of Complemento entries: an entry form supplied by the subclass
 * through construirForm, placed above a table with include, alter and delete buttons. The field
 * complemento holds the entry being edited. Selecting a row (alter button or double click) binds
 * it into the form. The include button, each save and each delete reset it to null, so the next
 * save creates a new entry. Components are built lazily by their getters, and callers read or
 * replace the whole list through getComplementos and setComplementos.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

/**
 * Subclasses supply only the concrete form type F and the table's columns; all list handling and
 * the save and delete flow live here.
 */
public abstract class AbstractComplementosFormPanel<F extends ComplementoForm> extends UnicoFormPanel {

    private UnicoTableBotoesPanel tablePanelComplementos;

    private UnicoTable<Complemento> tableComplementos;

    private UnicoButton botaoIncluirComplemento;

    private UnicoButton botaoAlterarComplemento;

    /**
     * Entry currently bound to the form; while null, a save creates a new Complemento and appends
     * it to the table instead of overwriting one.
     */
    private Complemento complemento;

    private UnicoButton botaoExcluirComplemento;

    /**
     * Created once by construirForm inside getComplementoForm, and the save button is added to it
     * at that moment.
     */
    private F complementoForm;

    private UnicoButton btnGravarComplemento;

    public AbstractComplementosFormPanel() {
        setBindComFormPrincipal(false);
        // This runs construirForm from the superclass constructor, before the subclass's field
        // initializers, so a subclass's construirForm must not rely on its own instance fields.
        add(PainelMensagemHTML.IIiiIiiiiIIii(""), getComplementoForm(), true);
        add(FilaSMSUtil.IIiiIiiiiIIii(""), getTablePanelComplementos(), false);
    }

    public F getComplementoForm() {
        if (complementoForm == null) {
            complementoForm = construirForm();
            // The save button is added to the entry form itself rather than to the table's button
            // panel.
            complementoForm.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, getBtnGravarComplemento(), 15, false, false);
        }
        return complementoForm;
    }

    protected abstract F construirForm();

    public UnicoTableBotoesPanel getTablePanelComplementos() {
        if (tablePanelComplementos == null) {
            tablePanelComplementos = new UnicoTableBotoesPanel();
            tablePanelComplementos.setPreferredSize(new Dimension(500, 200));
            tablePanelComplementos.setLarguraPadraoBotao(70);
            tablePanelComplementos.setTable(getTableComplementos());
            tablePanelComplementos.addBotao(getBotaoIncluirComplemento());
            tablePanelComplementos.addBotao(getBotaoAlterarComplemento());
            tablePanelComplementos.addBotao(getBotaoExcluirComplemento());
        }
        return tablePanelComplementos;
    }

    public UnicoTable<Complemento> getTableComplementos() {
        if (tableComplementos == null) {
            tableComplementos = new UnicoTable<Complemento>(getColunasTableComplementos());
            // Only the first column gets a wider preferred width; the others keep the table's
            // default.
            tableComplementos.getColumnModel().getColumn(0).setPreferredWidth(150);
            tableComplementos.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // duplo clique abre o complemento para alteração
                    if (e.getClickCount() == 2) {
                        alterarComplementoSelecionado();
                    }
                }
            });
        }
        return tableComplementos;
    }

    protected abstract List<UnicoTableModelTwoColuna> getColunasTableComplementos();

    private UnicoButton getBotaoIncluirComplemento() {
        if (botaoIncluirComplemento == null) {
            botaoIncluirComplemento = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirComplemento.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Include does not add a row; it drops the current entry and clears the form,
                    // so the next save inserts a new one.
                    limparCamposComplemento();
                }
            });
        }
        return botaoIncluirComplemento;
    }

    private UnicoButton getBotaoAlterarComplemento() {
        if (botaoAlterarComplemento == null) {
            botaoAlterarComplemento = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarComplemento.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    alterarComplementoSelecionado();
                }
            });
        }
        return botaoAlterarComplemento;
    }

    public void alterarComplementoSelecionado() {
        // With no row selected the index is -1, so nothing is bound and the current entry stays as
        // it was.
        if (getTableComplementos().getSelectedRow() >= 0) {
            // The chosen entry becomes the edit target, so a later save overwrites this object in
            // place instead of adding a row.
            complemento = getTableComplementos().getModelo().get(getTableComplementos().getSelectedRow());
            getComplementoForm().bindComplemento(complemento);
            getComplementoForm().getTxtProduto().requestFocus();
        }
    }

    private UnicoButton getBotaoExcluirComplemento() {
        if (botaoExcluirComplemento == null) {
            botaoExcluirComplemento = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirComplemento.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    excluirComplementoSelecionado();
                }
            });
        }
        return botaoExcluirComplemento;
    }

    public void excluirComplementoSelecionado() {
        int pos = getTableComplementos().getSelectedRow();

        // -4 >> 2 is an arithmetic shift that yields -1, the selected-row value when nothing is
        // selected.
        if (pos == -4 >> 2) {
            return;
        }

        // The row is removed from the data source list by index. The form is then cleared, so the
        // removed entry cannot still be saved from the form.
        getTableComplementos().getFonteDados().remove(pos);
        getTableComplementos().fireTableDataChanged();
        limparCamposComplemento();
    }

    public UnicoButton getBtnGravarComplemento() {
        if (btnGravarComplemento == null) {
            btnGravarComplemento = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            btnGravarComplemento.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    gravarComplemento();
                }
            });
        }
        return btnGravarComplemento;
    }

    /**
     * Copies the form into either the entry being edited or a newly appended one, then refreshes
     * the table and resets the form for the next entry.
     */
    private void gravarComplemento() {
        Produto produto = getComplementoForm().getTxtProduto().getValor();
        // A product is required; without one nothing is saved and focus returns to the product
        // field.
        if (produto == null) {
            getComplementoForm().getTxtProduto().requestFocus();
            return;
        }

        // A new entry is appended to the table model before it is filled, so the same object is
        // both listed and updated by atualizarComplemento.
        if (complemento == null) {
            complemento = new Complemento();
            getTableComplementos().getModelo().add(complemento);
        }

        getComplementoForm().atualizarComplemento(complemento);
        getTableComplementos().fireTableDataChanged();
        limparCamposComplemento();
    }

    /**
     * Setting complemento to null here is what turns the next save back into an insert.
     */
    private void limparCamposComplemento() {
        complemento = null;
        getComplementoForm().limparFormComponents();
        getComplementoForm().getTxtProduto().requestFocus();
    }

    public List<Complemento> getComplementos() {
        return getTableComplementos().getFonteDados();
    }

    /**
     * Replaces the table's list and redraws it; the form and any entry currently bound to it are
     * left untouched.
     */
    public void setComplementos(List<Complemento> complementos) {
        getTableComplementos().setFonteDados(complementos);
        getTableComplementos().fireTableDataChanged();
    }

}
