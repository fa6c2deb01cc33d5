package Requisitos.View.MenuFiscal;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.TextInput;

/**
 * Download binario da MF (memoria fiscal) ou da MFD do ECF: mostra o arquivo de destino.
 */
public class MFMFDBinarioView extends FormPanel {

    private final TextInput textArquivo = new TextInput(100);

    public MFMFDBinarioView(boolean isMFD) {
        super(isMFD ? IIiiIiiIIiIi("") : IIiiIiiIIiIi(""), Densidade.ALTA);
        textArquivo.setEditable(false);
        addComponent(textArquivo, IIiiIiiIIiIi(""));
    }

    public TextInput getTextArquivo() {
        return textArquivo;
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
