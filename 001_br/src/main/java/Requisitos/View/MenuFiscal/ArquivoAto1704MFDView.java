/*
 * Form for the Ato Cotepe 17/04 file built from the MFD. It reuses PeriodoMfdView's selection
 * combo and its date and COO ranges unchanged. The getters expose those inherited fields so the
 * action can read the range the user chose.
 */
package Requisitos.View.MenuFiscal;

import Sistema.Componentes.ComboBox;
import Sistema.Componentes.DateInput;
import Sistema.Componentes.NumericInput;

/**
 * Arquivo do Ato Cotepe 17/04 a partir da MFD, por data ou por COO.
 */
public class ArquivoAto1704MFDView extends PeriodoMfdView {

    public ArquivoAto1704MFDView() {
        // The base constructor builds, lays out and enables all the fields.
        super(IIiiIiiIIiIi(""));
    }

    public ComboBox getComboSelecao() {
        return cmbSelecao;
    }

    public DateInput getTextDataInicial() {
        return textDataInicial;
    }

    public DateInput getTextDataFinal() {
        return textDataFinal;
    }

    public NumericInput getTextCooInicial() {
        return textCooInicial;
    }

    public NumericInput getTextCooFinal() {
        return textCooFinal;
    }
}
