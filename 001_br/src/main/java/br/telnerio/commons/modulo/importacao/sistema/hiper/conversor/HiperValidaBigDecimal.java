/*
 * Passes a BigDecimal through unchanged unless its intValue() exceeds 999, returning zero then.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.importacao.conversor.InterfaceConversor;

import java.math.BigDecimal;

public class HiperValidaBigDecimal implements InterfaceConversor<BigDecimal, BigDecimal> {


    @Override
    public BigDecimal converterValor(BigDecimal valor) throws UnicoMensagemUsuarioException {
        // intValue drops the fraction, so 999.99 is kept and 1000.5 becomes zero; a null argument
        // throws NullPointerException.
        if (valor.intValue() > 999) { // valores acima de 999 são descartados
            return BigDecimal.ZERO;
        } else {
            return valor;
        }
    }
}
