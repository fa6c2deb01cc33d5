/*
 * Shared base form for MFD reads. It lays out a two-item selection combo, a date pair and a COO
 * pair, and keeps exactly one pair enabled according to the combo. Subclasses only supply the
 * title and getters for the protected fields.
 */
package Requisitos.View.MenuFiscal;

import Sistema.Componentes.ComboBox;
import Sistema.Componentes.DateInput;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;

/**
 * Formulario do menu fiscal para leitura da MFD do ECF por intervalo de datas ou por intervalo de COO: a
 * selecao (indice 0 = datas) habilita o par de campos correspondente.
 */
abstract class PeriodoMfdView extends FormPanel {

    protected final ComboBox cmbSelecao = new ComboBox();
    protected final DateInput textDataInicial = new DateInput();
    protected final DateInput textDataFinal = new DateInput();
    protected final NumericInput textCooInicial = new NumericInput(IIiiIiiIIiIi(""), 0);
    protected final NumericInput textCooFinal = new NumericInput(IIiiIiiIIiIi(""), 0);

    protected PeriodoMfdView(String titulo) {
        super(titulo, Densidade.ALTA);
        cmbSelecao.addItem(IIiiIiiIIiIi(""));
        cmbSelecao.addItem(IIiiIiiIIiIi(""));
        // The listener re-applies the enabling rule after every selection change.
        cmbSelecao.addActionListener(e -> habilitarCampos());
        addComponent(cmbSelecao, IIiiIiiIIiIi(""));
        addComponent(textDataInicial, textDataFinal, IIiiIiiIIiIi(""));
        addComponent(textCooInicial, textCooFinal, IIiiIiiIIiIi(""));
        // This call runs once after layout, so the enabled fields match the combo before the user
        // does anything.
        habilitarCampos();
    }

    private void habilitarCampos() {
        // Using <= 0 also treats "no selection" (-1) as date mode; index 1 disables the dates and
        // enables the COO pair.
        boolean porData = cmbSelecao.getSelectedIndex() <= 0;
        textDataInicial.setEnabled(porData);
        textDataFinal.setEnabled(porData);
        textCooInicial.setEnabled(!porData);
        textCooFinal.setEnabled(!porData);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
