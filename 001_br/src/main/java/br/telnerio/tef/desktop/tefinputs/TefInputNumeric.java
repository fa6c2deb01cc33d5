/*
 * Decimal number entry that tracks the index of the decimal point. Commas become points, a point
 * typed first gets a leading '0', a second point is ignored, and integer and fractional digit
 * counts are capped separately. Display uses a locale number format with the reading's decimal
 * count as minimum fraction digits, and the value is the parsed number as plain text.
 */
package br.telnerio.tef.desktop.tefinputs;

import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.utils.TefNumberUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import unnamed.IIIiIiiiIi;

public class TefInputNumeric extends TefInput {

    private NumberFormat nf;
    private int offsetPonto = -1;
    private TefLeitura leitura;

    public TefInputNumeric(TefLeitura leitura) {
        super(getTamanho(leitura));
        this.leitura = leitura;
        this.nf = NumberFormat.getNumberInstance(new Locale(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")));
        this.nf.setMinimumFractionDigits(leitura.getDecimais());

    }

    private static int getTamanho(TefLeitura leitura) {
        if (leitura.getDecimais() > 0) {
            // Leaves room for the integer digits, the point and the decimals, so 5 and 2 give 8.
            return leitura.getTamanho() + leitura.getDecimais() + 1;
        } else {
            return leitura.getTamanho();
        }
    }

    @Override
    public void backSpace() {
        if (offset > 0) {
            alterou = true;
            offset--;
            // Removing the point also steps back over the character before it, so "12." becomes
            // "1" and a leading "0." is cleared entirely.
            if (buffer[offset] == '.') {
                offsetPonto = -1;
                offset--;
            }
        }
    }

    private boolean isExcedeuTamanho() {
        if (leitura.getDecimais() > 0 && offsetPonto > -1) {
            // With 2 decimals and the point at index 1, "1.2" (offset 3) still accepts a digit but
            // "1.23" (offset 4) does not.
            return (offset - offsetPonto) > leitura.getDecimais();
        }
        if (offset == leitura.getTamanho()) {
            return true;
        }
        return false;
    }

    @Override
    public void add(char c) {
        if (isCharValido(c)) {
            if (!isExcedeuTamanho()) {
                alterou = true;
                if (c == (char) 44) {
                    c = (char) 46;
                }
                if (c == '.') {
                    if (offsetPonto > -1) {
                        return;
                    }
                    if (offset == 0) {
                        buffer[offset++] = '0';
                    }
                    offsetPonto = offset;
                }
                buffer[offset++] = c;
            }
        }
    }

    @Override
    public boolean isCharValido(char c) {
        if (Character.isDigit(c)
                || c == (char) 46
                || c == (char) 44) {
            return true;
        }
        return false;
    }

    @Override
    public String formatar() {
        return nf.format(TefNumberUtil.toDecimal(getString()));
    }

    @Override
    public String getValor() {
        BigDecimal decimal = TefNumberUtil.toDecimal(getString());
        if (leitura.getDecimais() > 0) {
            // The scale is 2 whenever any decimals are configured, with half-even rounding, so
            // 1.245 gives 1.24.
            decimal = decimal.setScale(2, RoundingMode.HALF_EVEN);
        }
        return decimal.toString();
    }

}
