/*
 * Builds the field groups for two configuration lists, one local and one global, which a
 * GoConfigListaPanel presumably displays. Each GoConfigCampo pairs two label strings with a
 * desktop input widget, and each Grupo bundles a title with its fields. Both builders create new
 * widgets on every call, so each caller gets its own instances. Two static string helpers sit
 * alongside: one reverses an XOR transform keyed on the calling frame, and the other only casts
 * its argument.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww.configuracao;

import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.util.ShortCutUtil;

import java.util.ArrayList;
import java.util.List;

public final class GoConfigCampos {

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private GoConfigCampos() {
    }

    /**
     * Returns two groups: a print-point pair, then two numeric fields followed by a checkbox.
     */
    public static List<GoConfigListaPanel.Grupo> criarCamposLocal() {
        List<GoConfigListaPanel.Grupo> grupos = new ArrayList<>();

        // Ponto de impressão
        UnicoAutoCompletionComboBox cmbPontoImpressao = new UnicoAutoCompletionComboBox(ShortCutUtil.IIiiIiiiiIIii(""), 70);
        // The autocomplete combo is tied to the PontoImpressaoRN singleton rather than filled with
        // fixed items like the combo below.
        cmbPontoImpressao.setRegraNegocio(PontoImpressaoRN.getInstance());

        // The three items appear in the order they are added.
        UnicoComboBox combo = new UnicoComboBox("");
        combo.addItem(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        combo.addItem(ShortCutUtil.IIiiIiiiiIIii(""));
        combo.addItem(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        grupos.add(new GoConfigListaPanel.Grupo(ShortCutUtil.IIiiIiiiiIIii(""),
                new GoConfigCampo(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), cmbPontoImpressao),

                new GoConfigCampo(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), combo)
        ));

        grupos.add(new GoConfigListaPanel.Grupo(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                new GoConfigCampo(ShortCutUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                        new UnicoNumberField("", ShortCutUtil.IIiiIiiiiIIii(""))),
                new GoConfigCampo(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
                        new UnicoNumberField(4, 1, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""))),

                new GoConfigCampo(ShortCutUtil.IIiiIiiiiIIii(""), "", new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii("")))
        ));

        return grupos;
    }

    /**
     * Returns two groups: six checkboxes plus a text field, then a checkbox plus an enum combo
     * built from EnumFormaBloqueioEstoque.
     */
    public static List<GoConfigListaPanel.Grupo> criarCamposGlobal() {
        List<GoConfigListaPanel.Grupo> grupos = new ArrayList<>();

        grupos.add(new GoConfigListaPanel.Grupo(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                new GoConfigCampo(ShortCutUtil.IIiiIiiiiIIii(""), "", new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""))),
                new GoConfigCampo(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""))),
                new GoConfigCampo(ShortCutUtil.IIiiIiiiiIIii(""), "", new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""))),
                new GoConfigCampo(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""))),
                new GoConfigCampo(ShortCutUtil.IIiiIiiiiIIii(""), "", new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""))),
                new GoConfigCampo(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""))),
                new GoConfigCampo(ShortCutUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), new UnicoTextField(255, ShortCutUtil.IIiiIiiiiIIii("")))
        ));

        grupos.add(new GoConfigListaPanel.Grupo(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                new GoConfigCampo(ShortCutUtil.IIiiIiiiiIIii(""), "", new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""))),
                new GoConfigCampo(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), new UnicoEnumComboBox<>(EnumFormaBloqueioEstoque.class, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")))

        ));

        return grupos;
    }

    // Decifra o texto usando o nome do método e da classe chamadora como chave
    public static String decodeString(Object input) {

        // A freshly built throwable records the current stack. Index 0 is this method and index 1
        // is its direct caller, so routing the call through another helper changes the key.
        StackTraceElement[] stackTrace = new LinkageError().getStackTrace();
        // Because of insert(0, …), the key is the method name followed by the class name.
        String currentStackEntry = new StringBuffer(stackTrace[1].getClassName())
                .insert(0, stackTrace[1].getMethodName())
                .toString();

        String key = currentStackEntry;
        int j = key.length() - 1;
        int k = j;

        String input2 = (String) input;
        char[] output = new char[input2.length()];

        // The loop walks the input from its last character backwards, starting at the key's last
        // character. Each key character is used for two input characters.
        for (int i = input2.length() - 1; i >= 0; ) {
            // Worked example with a 3-character input and a 5-character key: i=2 uses 62 with
            // key[4], i=1 uses 40 with key[4], and i=0 uses 62 with key[3].
            output[i] = (char) (62 ^ (input2.charAt(i) ^ key.charAt(k)));
            i--;
            if (i < 0)
                break;
            output[i] = (char) (40 ^ (input2.charAt(i) ^ key.charAt(k)));
            i--;
            k--;
            // When k drops below zero it wraps back to the key's end, so inputs longer than twice
            // the key reuse it cyclically.
            if (k < 0)
                k = j;
        }
        // The output has the same length as the input, so an empty input returns an empty string.
        return new String(output);
    }



    /**
     * Returns its argument cast to String. A null argument is returned as null, and any other
     * non-String argument throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
