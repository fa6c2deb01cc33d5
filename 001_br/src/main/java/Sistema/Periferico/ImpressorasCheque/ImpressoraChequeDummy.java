/*
 * Implements cheque printing as a no-op: a request only clears the info panel message and ignores
 * every argument, including the action.
 */
package Sistema.Periferico.ImpressorasCheque;

import Sistema.Control.Acao;
import Sistema.Control.PdvControl;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ImpressoraChequeDummy implements ImpressoraCheque {
    PdvControl pdvControl;
    
    ImpressoraChequeDummy(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    /**
     * A impressora dummy nao imprime nada, apenas limpa a mensagem do painel.
     */
    @Override
    public void imprimeCheque(BigDecimal valor, LocalDate data, String banco, String favorecido, String cidade, String complemento, Acao acao) {
        // Unlike the other cheque printers here, no follow-up action is executed afterwards.
        pdvControl.getPainelInfo().setaMensagem("");
    }
}
