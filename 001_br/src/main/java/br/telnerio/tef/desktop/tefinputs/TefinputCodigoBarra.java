/*
 * Digit-only barcode entry that supports several masks, with the buffer sized to fit the longest.
 * After each added digit, the limit is reset to the length the mask set gives for the current
 * text. Every add or backspace runs the reading's validator, if any, and shows its valid or
 * invalid message in the view. Display formats with the mask chosen for the current text and trims
 * trailing placeholders, and the value prefixes the digits with the manual-entry code.
 */
package br.telnerio.tef.desktop.tefinputs;

import br.telnerio.tef.domain.enums.TefCodigoBarras;
import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.port.TefLeituraValidador;
import br.telnerio.tef.domain.port.TefMultiplasMascaras;
import br.telnerio.tef.domain.port.UniTefView;

import java.text.ParseException;

import javax.swing.text.MaskFormatter;

import unnamed.IIIiIiiiIi;

public class TefinputCodigoBarra extends TefInput {

    private final UniTefView view;
    private final TefLeituraValidador validador;
    private final MaskFormatter[] mf;
    private final TefMultiplasMascaras multiplasMascaras;

    public TefinputCodigoBarra(UniTefView view, TefLeitura leitura) {
        super(leitura.getMultiplasMascaras().getMaiorTamanho());
        this.view = view;
        this.validador = leitura.getValidador();
        this.multiplasMascaras = leitura.getMultiplasMascaras();
        // toMask reads multiplasMascaras, so it must run after that field is set.
        this.mf = toMask();

    }

    @Override
    public void add(char c) {
        super.add(c);
        // This runs after super.add, so the validator sees the new text before the limit changes;
        // backSpace does not reset the limit.
        setTamanho(multiplasMascaras.getTamanho(getString()));
    }

    @Override
    public boolean isCharValido(char c) {
        return Character.isDigit(c);
    }

    @Override
    public String formatar() {
        if (offset == 0) {
            return "";
        }
        String string = this.getString();
        int indice = multiplasMascaras.getMascara(string);
        try {
            String valueToStringDef = mf[indice].valueToString(string);
            return recortar(valueToStringDef);
        } catch (ParseException ex) {
            this.setException(ex);
        }
        return string;

    }

    private String recortar(String valueToStringDef) {
        int ultimo = 0;
        // Scans back for the last digit but never checks index 0, and when none is found only the
        // first character is kept.
        for (int iB = valueToStringDef.length() - 1; iB > 0 && ultimo == 0; iB--) {
            if (Character.isDigit(valueToStringDef.charAt(iB))) {
                ultimo = iB;
            }
        }
        ultimo++;
        if (ultimo < valueToStringDef.length()) {
            // A point right after the last digit is kept along with the character that follows it.
            if (valueToStringDef.charAt(ultimo) == '.') {
                ultimo++;
                ultimo++;
            }
        }
        // For example, "123   " has its last digit at index 2, so "123" is returned.
        valueToStringDef = valueToStringDef.substring(0, ultimo);
        return valueToStringDef;
    }

    @Override
    public String getValor() {
        CharSequence codigo = TefCodigoBarras.MANUAL.getId().toString();
        CharSequence valor = getString();
        return String.join(IIIiIiiiIi.iiIIIIIIii(""),codigo, valor);
    }

    @Override
    protected void validarConteudo() {
        if (validador != null) {
            String valor = getString();
            if (validador.isValido(valor)) {
                view.exibirMensagem(validador.getMensagemValido(), true, false, false);
            } else {
                view.exibirMensagem(validador.getMensagemInvalido(), true, false, false);
            }
        }
    }

    private MaskFormatter[] toMask() {
        String[] mascaras = multiplasMascaras.getMascaras();
        MaskFormatter[] masks = new MaskFormatter[mascaras.length];
        for (int i = 0; i < mascaras.length; i++) {
            try {
                masks[i] = new MaskFormatter(mascaras[i]);
                masks[i].setValueContainsLiteralCharacters(false);
            } catch (ParseException ex) {
                setException(ex);
                return masks;
            }
        }
        return masks;
    }

}
