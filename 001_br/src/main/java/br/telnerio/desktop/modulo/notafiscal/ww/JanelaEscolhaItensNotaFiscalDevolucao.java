/*
 * Specialises the invoice item-selection dialog for returns. It defines a ten-column item table
 * with fixed minimum widths, and adds a form with three yes/no combos that say whether freight,
 * insurance and other expenses are returned. The column indexes used in configuraCheckBoxTable
 * depend on the order in which getColunasTableModel adds columns, so the two methods must change
 * together. Each combo is built lazily and starts at SIM, and the isDevolver methods read its
 * current value.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.util.ArrayList;
import java.util.List;

public class JanelaEscolhaItensNotaFiscalDevolucao extends JanelaEcolhaItensNotaFiscal
{

    private UnicoEnumComboBox<EnumSimNao> comboDevolucaoFrete;
    private UnicoEnumComboBox<EnumSimNao> comboDevolucaoSeguro;
    private UnicoEnumComboBox<EnumSimNao> comboDevolucaoOutrasDespesas;

    /**
     * The one-argument constructor passes only the ids and a label to the parent. The two-argument
     * constructor also forwards the isNotaFiscalEntrada flag.
     */
    public JanelaEscolhaItensNotaFiscalDevolucao(List<Long> ids)
    {
        super(ids, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
    }

    public JanelaEscolhaItensNotaFiscalDevolucao(List<Long> ids, boolean isNotaFiscalEntrada)
    {
        super(ids, isNotaFiscalEntrada, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
    }

    @Override
    protected String getDescricaoQuantidadeNovoFaturamento()
    {
        return ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("");
    }

    /**
     * Returns ten column definitions in display order. The first is a 30-wide checkbox column with
     * a boolean renderer and editor, followed by six text columns and then three value columns.
     * The last header joins a label with getDescricaoQuantidadeNovoFaturamento, so overriding that
     * method also changes this header.
     */
    @Override
    public List<UnicoTableModelTwoColuna> getColunasTableModel()
    {
        // One renderer instance is shared by the last three columns instead of creating one per
        // column.
        BigDecimalCellRenderer currencyRender = new BigDecimalCellRenderer(0);
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna("", "", 30, new BooleanCheckBoxCellRenderer(),
                                                 new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                                                 ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                                                 30));
        colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), "", 70));
        colunas.add(new UnicoTableModelTwoColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                                                 TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 70));
        colunas.add(new UnicoTableModelTwoColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                                                 TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                                                 TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 300));
        colunas.add(new UnicoTableModelTwoColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                                                 TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 20));
        colunas.add(new UnicoTableModelTwoColuna("",
                                                 ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 80,
                                                 currencyRender));
        colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                                                 ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 80,
                                                 currencyRender));
        // Calling insert at position 0 on an empty builder has the same effect as append, so the
        // header is the label followed by the description.
        colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), new StringBuilder()
                .insert(0, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))
                .append(getDescricaoQuantidadeNovoFaturamento()).toString(), 80, currencyRender));
        return colunas;
    }

    /**
     * Indexes 0 to 9 refer to the ten columns built in getColunasTableModel. If a column is added
     * or reordered there, these indexes must shift too, and getColumn throws if the table has
     * fewer columns than an index used here.
     */
    @Override
    public void configuraCheckBoxTable()
    {
        // Setting both the minimum and maximum width to 30 pins the checkbox column to its
        // declared width so it cannot be resized. The column also gets the custom header renderer
        // and an empty identifier.
        getTable().getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeader());
        getTable().getColumnModel().getColumn(0).setMinWidth(30);
        getTable().getColumnModel().getColumn(0).setMaxWidth(30);
        getTable().getColumnModel().getColumn(0).setIdentifier("");
        getTable().getColumnModel().getColumn(1).setMinWidth(60);
        getTable().getColumnModel().getColumn(2).setMinWidth(100);
        getTable().getColumnModel().getColumn(3).setMinWidth(90);
        getTable().getColumnModel().getColumn(4).setMinWidth(110);
        getTable().getColumnModel().getColumn(5).setMinWidth(180);
        getTable().getColumnModel().getColumn(6).setMinWidth(50);
        getTable().getColumnModel().getColumn(7).setMinWidth(90);
        getTable().getColumnModel().getColumn(8).setMinWidth(90);
        getTable().getColumnModel().getColumn(9).setMinWidth(100);
        getTable().putClientProperty(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), Boolean.TRUE);
    }

    /**
     * Builds one titled form holding the three return combos, each with width 10, and adds it to
     * the upper panel given by the caller.
     */
    @Override
    protected void incluirPanelSuperior(UnicoFormPanel panelSuperior)
    {
        UnicoForm formDevolucao = new UnicoForm(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        formDevolucao.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                                        ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                                        getComboDevolucaoFrete(), 10, false, false);
        formDevolucao.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                                        ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                                        getComboDevolucaoSeguro(), 10, false, false);
        formDevolucao.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                                        ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                                        getComboDevolucaoOutrasDespesas(), 10, false, false);
        panelSuperior.add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), formDevolucao, true);
    }

    /**
     * Created on first use. Because it starts at SIM, freight counts as returned unless the user
     * changes it; the insurance and other-expense combos below follow the same pattern.
     */
    public UnicoEnumComboBox<EnumSimNao> getComboDevolucaoFrete()
    {
        if (comboDevolucaoFrete == null)
        {
            comboDevolucaoFrete = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, "");
            comboDevolucaoFrete.setValor(EnumSimNao.SIM);
        }
        return comboDevolucaoFrete;
    }

    public UnicoEnumComboBox<EnumSimNao> getComboDevolucaoOutrasDespesas()
    {

        if (comboDevolucaoOutrasDespesas == null)
        {
            comboDevolucaoOutrasDespesas = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, "");
            comboDevolucaoOutrasDespesas.setValor(EnumSimNao.SIM);
        }

        return comboDevolucaoOutrasDespesas;
    }

    public UnicoEnumComboBox<EnumSimNao> getComboDevolucaoSeguro()
    {
        if (comboDevolucaoSeguro == null)
        {
            comboDevolucaoSeguro = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, "");
            comboDevolucaoSeguro.setValor(EnumSimNao.SIM);
        }
        return comboDevolucaoSeguro;
    }

    /**
     * Returns true only when the combo holds SIM. Any other value, including no selection, returns
     * false, because the equals call is made on the constant.
     */
    public boolean isDevolverFrete()
    {
        return EnumSimNao.SIM.equals(getComboDevolucaoFrete().getValor());
    }

    public boolean isDevolverSeguro()
    {
        return EnumSimNao.SIM.equals(getComboDevolucaoSeguro().getValor());
    }

    public boolean isDevolverOutrasDespesas()
    {
        return EnumSimNao.SIM.equals(getComboDevolucaoOutrasDespesas().getValor());
    }

}
