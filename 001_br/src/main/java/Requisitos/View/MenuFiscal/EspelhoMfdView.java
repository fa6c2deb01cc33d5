/*
 * MFD mirror form built entirely by PeriodoMfdView; it only adds getters for the inherited combo
 * and the date and COO fields. Some getter names differ from those in ArquivoAto1704MFDView, such
 * as getCmbSelecao and getTextCOOInicial.
 */
package Requisitos.View.MenuFiscal;

import Sistema.Componentes.ComboBox;
import Sistema.Componentes.DateInput;
import Sistema.Componentes.NumericInput;

/**
 * Espelho da MFD: leitura da MFD do ECF por data ou por COO.
 */
public class EspelhoMfdView extends PeriodoMfdView {

    public EspelhoMfdView() {
        super(IIiiIiiIIiIi(""));
    }

    public ComboBox getCmbSelecao() {
        return cmbSelecao;
    }

    public DateInput getTextDataInicial() {
        return textDataInicial;
    }

    public DateInput getTextDataFinal() {
        return textDataFinal;
    }

    public NumericInput getTextCOOInicial() {
        return textCooInicial;
    }

    public NumericInput getTextCOOFinal() {
        return textCooFinal;
    }
}
