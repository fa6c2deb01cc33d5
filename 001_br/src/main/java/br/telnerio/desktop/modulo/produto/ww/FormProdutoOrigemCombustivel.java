/*
 * Edits a list of ProdutoOrigemCombustivel rows, each holding an origin type, a state and a
 * percentage. Three inputs and an OK button sit above a table with insert, alter and delete
 * buttons. alterar copies the selected row into the inputs and stores its index in idx. incluir
 * validates the inputs and writes them into that row, or into a new one when idx is -1.
 * limparCampos returns the form to new-record mode, and insert, delete and a successful OK all
 * call it. Every component is created lazily by its getter, so the table and fields exist once
 * however often they are reached.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ProdutoOrigemCombustivel;
import br.telnerio.commons.domain.pojo.enuns.TipoOrigemProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FormProdutoOrigemCombustivel extends
        UnicoFormPanel<AbstractPojo> {

    private UnicoEnumComboBox<TipoOrigemProduto> comboOrigem;

    private UnicoAutoCompletionComboBox comboEstado;

    private UnicoNumberField editPercentual;

    private UnicoButton btnAlterar;

    private UnicoButton btnExcluir;

    private UnicoButton btnInserir;

    private UnicoButton btnOK;

    private UnicoTable<ProdutoOrigemCombustivel> table;

    // Index of the row being edited; -1 means a new record
    private int idx = -4 >> 2;

    public FormProdutoOrigemCombustivel() {
        // The components are built in the constructor, so the getters are safe to call from
        // listeners at any later point.
        initComponents();
    }

    protected void initComponents() {
        this.setTitulo(PainelDePrecoMain.
                IIiiIiiiiIIii("")); //$NON-NLS-1$
        UnicoForm form = new UnicoForm(""); //$NON-NLS-1$

        // For each of the three inputs both trailing flags evaluate to false: (2 & 5), (3 & 4) and
        // (3 >> 2) are all 0.
        form.addFormComponente(
                ConfiguracaoTicketMedio.
                        IIiiIiiiiIIii(""), //$NON-NLS-1$
                PainelDePrecoMain.
                        IIiiIiiiiIIii(""), //$NON-NLS-1$
                getComboOrigem(), 0x15 & 0x7e, (2 & 5) != 0,
                (2 & 5) != 0);

        form.addFormComponente(
                ConfiguracaoTicketMedio.
                        IIiiIiiiiIIii(""), //$NON-NLS-1$
                PainelDePrecoMain.
                        IIiiIiiiiIIii(""), //$NON-NLS-1$
                getComboEstado(), 0x7e & 0xd, (3 & 4) != 0, (3 & 4) != 0);

        form.addFormComponente(
                ConfiguracaoTicketMedio.
                        IIiiIiiiiIIii(""), //$NON-NLS-1$
                PainelDePrecoMain.
                        IIiiIiiiiIIii(""), //$NON-NLS-1$
                getEditPercentual(), 0x2e & 0x5b, (3 >> 2) != 0, (3 >> 2) != 0);

        // The OK button gets false then true, because (3 >> 1) is 1.
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                "", getBtnOK(), 0xe & 0x7b, ((3 ^ 3) != 0), (3 >> 1) != 0); //$NON-NLS-1$

        // -(-1) != 0 and, further down, (4 ^ 5) != 0 both evaluate to true.
        this.add(PainelDePrecoMain.
                IIiiIiiiiIIii(""), //$NON-NLS-1$
                form, -(-1) != 0);

        UnicoTableBotoesPanel tableBotoesPanel = new UnicoTableBotoesPanel();
        tableBotoesPanel.setTitulo(""); //$NON-NLS-1$
        tableBotoesPanel.setTable(getTable());
        tableBotoesPanel.addBotao(getBtnInserir());
        tableBotoesPanel.addBotao(getBtnAlterar());
        tableBotoesPanel.addBotao(getBtnExcluir());

        this.add(
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), tableBotoesPanel, (4 ^ 5) != 0); //$NON-NLS-1$
    }

    public UnicoButton getBtnAlterar() {
        if (btnAlterar == null) {
            btnAlterar = new UnicoButton(PainelDePrecoMain.
                    IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            // Alter and a double click on the table share the same path through alterar.
            btnAlterar.addActionListener(event -> alterar());

        }
        return btnAlterar;
    }

    public UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton(PainelDePrecoMain.
                    IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            btnExcluir.addActionListener(event -> excluir());
        }
        return btnExcluir;
    }

    public UnicoButton getBtnInserir() {
        if (btnInserir == null) {
            btnInserir = new UnicoButton(PainelDePrecoMain.
                    IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            // Insert creates no row itself. It only resets idx to -1, so the next OK press builds
            // a new object.
            btnInserir.addActionListener(event -> {
                    limparCampos();
            });
        }
        return btnInserir;
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            comboEstado = new UnicoAutoCompletionComboBox(PainelDePrecoMain.
                    IIiiIiiiiIIii(""), (0x31 & 0x5e));
            // Binding EstadoRN makes getValorLong yield a state id, which incluir later resolves
            // with buscarPorId.
            comboEstado.setRegraNegocio(EstadoRN.
                    getInstance());
        }
        return comboEstado;
    }

    public UnicoEnumComboBox<TipoOrigemProduto> getComboOrigem() {
        if (comboOrigem == null) {
            comboOrigem = new UnicoEnumComboBox<>(TipoOrigemProduto.class,
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii("")); //$NON-NLS-1$
        }
        return comboOrigem;
    }

    public UnicoNumberField getEditPercentual() {
        if (editPercentual == null) {
            editPercentual = new UnicoNumberField((0x27 & 0x5f), -(-4),
                    PainelDePrecoMain.
                            IIiiIiiiiIIii("")); //$NON-NLS-1$
        }
        return editPercentual;
    }

    public UnicoButton getBtnOK() {
        if (btnOK == null) {
            btnOK = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.
                            IIiiIiiiiIIii(""), //$NON-NLS-1$
                    IconesFactory.Botoes.GRAVAR);

            btnOK.addActionListener(event -> incluir());

        }
        return btnOK;
    }

    public UnicoTable<ProdutoOrigemCombustivel> getTable() {
        if (table == null) {
            table = new UnicoTable<>(getColunasTableModel());
            table.setPreferredScrollableViewportSize(
                    new Dimension((0x5bff & 0x25f4), (0x35b9 & 0x4bd6)));
            // The mode passed is 3 ^ 3, which is 0.
            table.setAutoResizeMode((3 ^ 3));

            // Double click edits the selected row
            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    super.mouseClicked(e);
                    // 5 >> 1 is 2, so a double click or any click count above it loads the row for
                    // editing.
                    if (e.getClickCount() >= 5 >> 1) {
                        alterar();
                    }
                }
            });
        }
        return table;
    }

    /**
     * There are three columns, and only the third has a BigDecimalCellRenderer for decimal values.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableModel() {
        List<UnicoTableModelTwoColuna> colunas =
                new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna(
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), PainelDePrecoMain
                        .IIiiIiiiiIIii(""), 0x58ec & 0x27db)); //$NON-NLS-1$

        colunas.add(new UnicoTableModelTwoColuna(
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), PainelDePrecoMain
                        .IIiiIiiiiIIii(""), 0x7f & 0x64)); //$NON-NLS-1$

        colunas.add(new UnicoTableModelTwoColuna(
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), PainelDePrecoMain
                        .IIiiIiiiiIIii(""), (0x7cef & 0x3d8),
                new BigDecimalCellRenderer()));

        return colunas;
    }

    private void incluir() {
        // Checks run in field order and stop at the first gap, focusing that field. A zero
        // percentage is rejected the same as an empty one, so the ZERO that limparCampos sets must
        // be changed before saving.
        if (getComboOrigem().getValor() == null) {
            UtilDesktop.setFocoNoComponente(getComboOrigem());
            return;
        }

        if (Util.longNullOuZero(getComboEstado().
                getValorLong())) {
            UtilDesktop.setFocoNoComponente(getComboEstado());
            return;
        }

        if (Util.bigDecimalNullOrZero(getEditPercentual().
                getValor())) {
            UtilDesktop.setFocoNoComponente(getEditPercentual());
            return;
        }

        ProdutoOrigemCombustivel obj = null;
        if (this.idx == -4 >> 2) {
            obj = new ProdutoOrigemCombustivel();
        } else {
            // In edit mode the object already in the table at idx is updated rather than replaced.
            obj = (ProdutoOrigemCombustivel) getTable().getObjeto(this.idx);
        }

        Estado estado = EstadoRN.getInstance().
                buscarPorId(getComboEstado().getValorLong());
        // Both the state id and its code, stored as the UF, are copied from the looked-up Estado,
        // so the row carries both.
        obj.setIdEstado(estado.getId());
        obj.setUf(estado.getCodigo());
        obj.setIndicadorImportacao((TipoOrigemProduto) getComboOrigem().getValor());
        obj.setPercentual(getEditPercentual().getValor());

        // Only new objects are added to the model. An edited one just needs the refresh below.
        if (this.idx == -4 >> 2) {
            getTable().getModelo().add(obj);
        }
        // The refresh runs in both modes, so the table shows edited values as well as added rows.
        getTable().fireTableDataChanged();

        limparCampos();
    }

    private void excluir() {
        int linha;
        // -4 >> 2 is -1, so a row is removed only when the selected index is 0 or more.
        if ((linha = getTable().getSelectedRow()) > -4 >> 2) {
            getTable().remover(linha);

            // Clearing after a delete resets idx, so a pending edit cannot point at an index that
            // shifted when the row was removed.
            limparCampos();
        }
    }

    private void limparCampos() {
        this.idx = -4 >> 2;

        // The percentage is reset to zero rather than null, while both combos go to null.
        getEditPercentual().setValor(BigDecimal.ZERO);

        getComboEstado().setValor(null);

        getComboOrigem().setValor(null);

        UtilDesktop.setFocoNoComponente(getComboOrigem());

    }

    final void alterar() {

        // The index is stored before the null check below, so idx always follows the current
        // selection, even when no object comes back.
        this.idx = getTable().getSelectedRow();

        ProdutoOrigemCombustivel obj;
        if ((obj = (ProdutoOrigemCombustivel) getTable().getObjetoSelecionado()) != null) {
            getEditPercentual().setValor(obj.getPercentual());

            // The state combo is set by id, the same value incluir reads back with getValorLong.
            getComboEstado().setValor(obj.getIdEstado());

            getComboOrigem().setValor(obj.getIndicadorImportacao());

            UtilDesktop.setFocoNoComponente(getComboOrigem());
        }
    }
}
