/*
 * Edits a Widget's settings in a Swing form, plus a table of attributes that depend on the
 * widget's type. carregarWidget copies the widget's fields into the controls and keeps the widget.
 * Picking a type in the type combo rebuilds the chart-type choices and reloads the attribute table
 * from the widget's stored attributes through ConfiguracaoUtil. getWidgetModificado writes the
 * control values back into that same widget and turns the table rows into JSON. Each row's value
 * cell is edited and drawn according to a Class held in a hidden third model column.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.config.view.swing;

import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.commons.domain.pojo.enuns.CategoriaWidget;
import br.telnerio.commons.domain.pojo.enuns.TipoGrafico;
import br.telnerio.commons.domain.pojo.enuns.TipoPeriodo;
import br.telnerio.commons.domain.pojo.enuns.TipoWidget;
import br.telnerio.commons.domain.pojo.enuns.UnidadeTempo;
import br.telnerio.desktop.NumberCellEditor;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTextCellEditor;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.config.view.IWidgetConfigView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoUtil;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.grafico.GraficoFactory;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.util.UnicoDateCellEditor;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.converter.EnumConverter;
import com.jidesoft.grid.EnumCellEditor;
import com.jidesoft.grid.EnumCellRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.time.LocalDate;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

//@formatter:off
public class SwingWidgetConfigView extends UnicoFormPanel implements IWidgetConfigView {
    
    UnicoTextField txtTitulo;
    private UnicoTextField txtCodigo = new UnicoTextField("");
    private UnicoCheckBox checkHabilitado;
    UnicoEnumComboBox<TipoWidget> cmbTipo;
    private UnicoEnumComboBox<CategoriaWidget> cmbCategoria;
    UnicoComboBox cmbTipoGrafico;
    private UnicoEnumComboBox<TipoPeriodo> cmbTipoPeriodo;
    UnicoNumberField numDiasDoPeriodo;
    private UnicoNumberField numTaxaAtualizacao;
    private UnicoEnumComboBox<UnidadeTempo> cmbUnidadeTaxaAtualizacao;
    private UnicoNumberField numLargura;
    private UnicoNumberField numAltura;
    private JTable table;

    /**
     * The widget last passed to carregarWidget. The type listener reads its chart type and
     * attributes, and getWidgetModificado changes and returns this same instance instead of a
     * copy.
     */
    Widget widget;

    public SwingWidgetConfigView() {

        // The code is shown read-only and holds at most 4 characters.
        txtCodigo.setTamanhoMaximo(4);
        txtCodigo.setEnabled(false);
        txtTitulo = new UnicoTextField(LogCampoItem.IIiiIiiiiIIii(""));
        txtTitulo.setTamanhoMaximo(256);
        txtTitulo.setObrigatorio(true);
        checkHabilitado = new UnicoCheckBox(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        // New widgets start out enabled unless carregarWidget sets another value.
        checkHabilitado.setValorDefault(true);
        cmbTipo = new UnicoEnumComboBox(TipoWidget.class, LogCampoItem.IIiiIiiiiIIii(""));
        cmbTipo.setObrigatorio(true);
        cmbTipo.setSelectedIndex(-1);
        // Runs on every selection change of the type combo, including changes made by
        // carregarWidget through setValor.
        cmbTipo.addItemListener(
                new ItemListener() {
            
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        TipoWidget tipoWidget = cmbTipo.getValor();
                        if (tipoWidget != null) {
                            // Swaps in a new chart-type model that holds only the charts
                            // GraficoFactory allows for this type, which drops any earlier choice.
                            cmbTipoGrafico.setModel(new DefaultComboBoxModel(GraficoFactory.getGraficosDisponiveis(tipoWidget)));
                            TipoGrafico tipoGrafico = widget.getTipoGrafico();
                            if (tipoGrafico != null) {
                                DefaultComboBoxModel existente = (DefaultComboBoxModel) cmbTipoGrafico.getModel();
                                // getIndexOf returns -1 when the item is absent, so the saved
                                // chart type is kept only when the new type still offers it;
                                // otherwise nothing is selected.
                                if(existente.getIndexOf(tipoGrafico) >= 0) {
                                    cmbTipoGrafico.getModel().setSelectedItem(tipoGrafico);
                                }
                            }

                            // Reloads the attribute table so its rows match the newly chosen type.
                            carregarTableConfiguracoesEspecificas(tipoWidget);

                            // Fills in the type's description as the title only when the user has
                            // typed nothing, so a custom title is never overwritten.
                            if(txtTitulo.getText().isEmpty()) {
                                txtTitulo.setValor(tipoWidget.getDescricao());
                            }
                        } else {
                            // With no type selected, the title is cleared.
                            txtTitulo.setValor("");
                        }
                    }
                }
        );
        cmbCategoria = new UnicoEnumComboBox(CategoriaWidget.class, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        cmbCategoria.setObrigatorio(true);
        cmbTipoGrafico = new UnicoComboBox(LogCampoItem.IIiiIiiiiIIii(""));
        cmbTipoGrafico.setObrigatorio(true);
        cmbTipoPeriodo = new UnicoEnumComboBox(TipoPeriodo.class, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        cmbTipoPeriodo.setObrigatorio(true);
        cmbTipoPeriodo.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // Swing sends a deselect event for the old item and then a select event for the
                // new one, so the last call, and with it the field's enabled state, follows the
                // new period.
                TipoPeriodo tipoPeriodo = (TipoPeriodo) e.getItem();
                boolean habilitar = false;
                // the number of days only applies to the "today plus/minus N days" periods
                switch (tipoPeriodo) {
                    // The two N-days cases have no break: they set habilitar to true and fall
                    // through to default. For HOJE_MAIS_N_DIAS the days field is enabled; for any
                    // other period habilitar stays false and the field is disabled.
                    case HOJE_MAIS_N_DIAS:
                    case HOJE_MENOS_N_DIAS:
                        habilitar = true;
                    default:
                        numDiasDoPeriodo.setEnabled(habilitar);                        
                }
            }
        });
        numDiasDoPeriodo = new UnicoNumberField(LogCampoItem.IIiiIiiiiIIii(""));
        numDiasDoPeriodo.setComportamentoAtual(1);
        numDiasDoPeriodo.setTamanho(10);
        // Starts disabled until a period that uses a number of days is chosen.
        numDiasDoPeriodo.setEnabled(false);

        numTaxaAtualizacao = new UnicoNumberField(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        numTaxaAtualizacao.setComportamentoAtual(1);
        numTaxaAtualizacao.setTamanho(10);
        numTaxaAtualizacao.setObrigatorio(true);
        cmbUnidadeTaxaAtualizacao = new UnicoEnumComboBox(UnidadeTempo.class, LogCampoItem.IIiiIiiiiIIii(""));
        cmbUnidadeTaxaAtualizacao.setObrigatorio(true);

        numLargura = new UnicoNumberField(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        numLargura.setComportamentoAtual(1);
        // Width is limited to the range 100 to 800, and the same limits apply to height below.
        numLargura.setValorMinimoPermitido(BigDecimal.valueOf(100));
        numLargura.setValorMaximoPermitido(BigDecimal.valueOf(800));
        numLargura.setTamanho(4);

        numAltura = new UnicoNumberField(LogCampoItem.IIiiIiiiiIIii(""));
        numAltura.setComportamentoAtual(1);
        numAltura.setValorMinimoPermitido(BigDecimal.valueOf(100));
        numAltura.setValorMaximoPermitido(BigDecimal.valueOf(800));
        numAltura.setTamanho(4);

        UnicoForm form = new UnicoForm(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

        form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), checkHabilitado, 10, true);
        form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "", txtCodigo, 30, true);
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), cmbTipo, 30, true);
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), txtTitulo, 30, true);
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), cmbCategoria, 30, true);
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), cmbTipoGrafico, 20, true);
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), cmbTipoPeriodo, 30, false);
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), numDiasDoPeriodo, 10, true );
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), numTaxaAtualizacao, 10, false);
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), "", cmbUnidadeTaxaAtualizacao, 15, true);
        form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), numLargura, 10, true);
        form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), numAltura, 10, true);

        add(LogCampoItem.IIiiIiiiiIIii(""), form, true);

        String[] columnNames = {ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")};
        table = new JTable();
        // A table model with three columns and no rows; rows are added by
        // carregarTableConfiguracoesEspecificas.
        table.setModel(new DefaultTableModel(columnNames, 0));
        // Column 1 holds the attribute value. Its editor and renderer are two separate instances
        // of the same class, each choosing its delegate per row.
        table.getColumnModel().getColumn(1).setCellEditor(new CustomTableCellEditorAndRenderer());
        table.getColumnModel().getColumn(1).setCellRenderer(new CustomTableCellEditorAndRenderer());
        // the third column holds the value type and stays hidden
        table.removeColumn(table.getColumnModel().getColumn(2));
        // The table is read-only until a type with specific attributes loads its rows.
        table.setEnabled(false);
        UnicoTableBotoesPanel p = new UnicoTableBotoesPanel();
        p.setTitulo(LogCampoItem.IIiiIiiiiIIii(""));
        p.setPreferredSize(new Dimension(200, 150));
        p.setTable(table);
        
        add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), p, true);
    }

    @Override
    public void carregarWidget(Widget widget) {
        txtCodigo.setValor(widget.getCodigo());
        txtTitulo.setValor(widget.getTitulo());
        checkHabilitado.setValor(widget.isHabilitado());
        cmbTipo.setValor(widget.getTipo());
        cmbCategoria.setValor(widget.getCategoria());
        // Set after the type because the type's listener replaces the chart-type model; set
        // earlier, the choice would be lost.
        cmbTipoGrafico.setValor(widget.getTipoGrafico());
        cmbTipoPeriodo.setValor(widget.getTipoPeriodo());
        numDiasDoPeriodo.setValor(widget.getDiasDoPeriodo());
        numTaxaAtualizacao.setValor(widget.getTaxaAtualizacao());
        cmbUnidadeTaxaAtualizacao.setValor(widget.getUnidadeTaxaAtualizacao());

        int largura = widget.getLargura();
        int altura = widget.getAltura();

        // Values outside 1 to 1023 fall back to defaults. For example, a stored width of 0 or of
        // 1500 becomes 250, and a height of 0 becomes 260.
        if (widget.getLargura() >= 1024 || widget.getLargura() <= 0) {
            largura = 250;
        }
        if (widget.getAltura() >= 1024 || widget.getAltura() <= 0) {
            altura = 260;
        }
        numLargura.setValor(largura);
        numAltura.setValor(altura);

        this.widget = widget;
    }

    /**
     * Clears the table and fills it with the rows ConfiguracaoUtil builds from the type and the
     * widget's stored attributes. Each row is laid out as name, value and value type, matching the
     * three model columns.
     */
    final void carregarTableConfiguracoesEspecificas(TipoWidget tipoWidget) {

        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Clearing first keeps rows from a previously selected type from piling up.
        model.setRowCount(0);// reinicia os elementos
        Object[][] dadosJson = ConfiguracaoUtil.getDadosTabela(tipoWidget, widget.getAtributosEspecificos());
        // A null result means the type has no specific attributes, so the table is left empty and
        // disabled.
        if (dadosJson != null) {
            for (Object[] o : dadosJson) {
                model.addRow(o);
            }
            table.setEnabled(true);
        } else {
            table.setEnabled(false);
        }
    }

    @Override
    public Widget getWidgetModificado() {
        // Returns null when carregarWidget has not yet been called.
        if (widget != null) {
            widget.setTitulo(txtTitulo.getValorString());
            widget.setHabilitado(checkHabilitado.isSelected());
            widget.setTipo(cmbTipo.getValor());
            widget.setCategoria(cmbCategoria.getValor());
            widget.setTipoGrafico((TipoGrafico) cmbTipoGrafico.getValor());
            widget.setTipoPeriodo(cmbTipoPeriodo.getValor());
            widget.setDiasDoPeriodo(numDiasDoPeriodo.getValor().intValue());
            widget.setTaxaAtualizacao(numTaxaAtualizacao.getValor().longValue());
            widget.setUnidadeTaxaAtualizacao(cmbUnidadeTaxaAtualizacao.getValor());
            widget.setLargura(numLargura.getValor().intValue());
            widget.setAltura(numAltura.getValor().intValue());

            // Ends any edit still in progress so the value being typed reaches the model before
            // the rows are read. Without this, the last edited cell would keep its old value.
            TableCellEditor editor = table.getCellEditor();
            if (editor != null) {
                editor.stopCellEditing();
            }

            DefaultTableModel model = (DefaultTableModel) table.getModel();
            int numRows = model.getRowCount();
            int numColumns = model.getColumnCount();

            // Copies every model column, including the hidden type column, into the row-by-column
            // array that dadosTabelaParaJson turns into JSON.
            Object[][] atributosParaAdicionar = new Object[numRows][numColumns];
            for (int i = 0; i < numRows; i++) {
                for (int j = 0; j < numColumns; j++) {
                    atributosParaAdicionar[i][j] = model.getValueAt(i, j);
                }
            }

            String novoAtributosEspecificos = ConfiguracaoUtil.dadosTabelaParaJson(atributosParaAdicionar);
            widget.setAtributosEspecificos(novoAtributosEspecificos);
        }
        return widget;
    }

    /**
     * Serves as both cell editor and cell renderer for the value column. It picks a delegate for
     * each row from the Class stored in model column 2, so each attribute is edited with a control
     * that suits its type.
     */
    static class CustomTableCellEditorAndRenderer extends AbstractCellEditor
            implements TableCellEditor, TableCellRenderer {

        /**
         * Replaced each time an edit starts; getCellEditorValue returns the value of the editor
         * from the latest edit.
         */
        private TableCellEditor editor;
        private TableCellRenderer renderer;

        @Override
        public Object getCellEditorValue() {
            if (editor != null) {
                return editor.getCellEditorValue();
            }
            return null;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // Reads the type from the model rather than the view, because column 2 was removed
            // from the view.
            Class<?> type = (Class<?>) table.getModel().getValueAt(row, 2);
            if (type.equals(LocalDate.class)) {
                editor = new UnicoDateCellEditor();
            } else if (type.equals(String.class)) {
                // String values get a text editor; the argument 10 is passed to
                // UnicoTextCellEditor as given.
                editor = new UnicoTextCellEditor(10);
            } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
                // Both the wrapper and the primitive boolean class get a check box; the same
                // pairing is used for Integer and int below.
                editor = new DefaultCellEditor(new JCheckBox());
            } else if (type.equals(Integer.class) || type.equals(int.class)) {
                editor = new NumberCellEditor();
            } else if (type.isEnum()) {
                // Enum types get a drop-down of their constants through the converter UtilDesktop
                // builds for that class.
                EnumConverter converter = UtilDesktop.getEnumConverter(type);
                editor = new EnumCellEditor(converter);
            }
            // Hands the actual editing component to the chosen delegate.
            return editor.getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Class<?> type = (Class<?>) table.getModel().getValueAt(row, 2);
            // Enum rows get a new enum renderer each time they are drawn, so constants are shown
            // through the converter.
            if (type.isEnum()) {
                EnumConverter converter = UtilDesktop.getEnumConverter(type);
                renderer = new EnumCellRenderer(converter);
            }
            // For other rows, a default renderer is created the first time it is needed and kept
            // in the field after that.
            if (renderer == null) {
                renderer = new DefaultTableCellRenderer();
            }
            return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

}
//@formatter:on
