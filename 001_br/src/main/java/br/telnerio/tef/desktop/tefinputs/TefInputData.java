/*
 * Date entry over a mask. The buffer length is the count of non-slash characters in the reading's
 * mask, and the Swing pattern is rebuilt from that mask. Only digits are accepted, and the value
 * is the formatted text.
 */
package br.telnerio.tef.desktop.tefinputs;

import br.telnerio.tef.domain.model.TefLeitura;

import unnamed.IIIiIiiiIi;

public class TefInputData extends TefInputMask {

    public TefInputData(TefLeitura leitura) {
        super(getTamanho(leitura), getMascara(leitura));
    }

    private static int getTamanho(TefLeitura leitura) {
        int qtd = 0;
        // Separators are not typed, so a 10-character mask with two '/' gives a length of 8.
        for (char c : leitura.getMascara().toCharArray()) {
            if (c != '/') {
                qtd++;
            }
        }
        return qtd;
    }

    private static String getMascara(TefLeitura leitura) {
        StringBuilder mascara = new StringBuilder(leitura.getMascara().length());
        for (char c : leitura.getMascara().toCharArray()) {
            if (c == '/') {
                mascara.append(IIIiIiiiIi.iiIIIIIIii(""));
            } else {
                mascara.append(IIIiIiiiIi.iiIIIIIIii(""));
            }
        }
        return mascara.toString();
    }

    @Override
    public boolean isCharValido(char c) {
        return Character.isDigit(c);
    }

    @Override
    public String getValor() {
        return formatar();
    }

}
