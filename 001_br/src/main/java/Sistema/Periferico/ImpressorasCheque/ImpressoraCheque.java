/*
 * Prints a cheque from an amount, date, bank, payee, city and complement, received together with
 * an Acao.
 */
package Sistema.Periferico.ImpressorasCheque;

import Sistema.Control.Acao;
import java.math.BigDecimal;
import java.time.LocalDate;

public interface ImpressoraCheque {

    void imprimeCheque(BigDecimal valor, LocalDate data, String banco, String favorecido, String cidade, String complemento, Acao acao);
}
