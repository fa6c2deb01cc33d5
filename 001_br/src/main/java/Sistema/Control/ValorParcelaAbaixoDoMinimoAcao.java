/*
 * Shows an error saying an installment value is below the allowed minimum. Both values are
 * formatted once in the constructor and inserted into a format string when the screen opens.
 * Opening the screen also clears the identified client from the operation, and ESC returns to
 * FinalizaAcao.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamentoParcial;

import br.telnerio.commons.core.util.Util;

import tellevia.jni.FISCAL;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;

public class ValorParcelaAbaixoDoMinimoAcao extends AbstractAcao {

    private String valorParcela; 
    private String valorMinimoParcela;

    public ValorParcelaAbaixoDoMinimoAcao(BigDecimal vlrParcela, BigDecimal vlrMinimoParcela) {
        // Formats once at construction, with 0 as the third argument, and keeps only the text form
        // prefixed by a fixed string.
        valorParcela = FISCAL.IIiiIiiIIiIi("") + Util.formataNumero(vlrParcela, BufferPagamentoParcial.IIiiIiiIIiIi(""), 0);
        valorMinimoParcela = FISCAL.IIiiIiiIIiIi("") + Util.formataNumero(vlrMinimoParcela, BufferPagamentoParcial.IIiiIiiIIiIi(""), 0);
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(FISCAL.IIiiIiiIIiIi(""), getClass().getSimpleName());

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(BufferPagamentoParcial.IIiiIiiIIiIi(""));

        // The client is cleared as soon as the error is shown, before the user presses ESC.
        getPC().getOperacaoContexto().limparCliente();

        String msgErro = FISCAL.IIiiIiiIIiIi("");
        // The format string receives the installment value first and the minimum second, so its
        // placeholders must follow that order.
        msgErro = String.format(msgErro, valorParcela, valorMinimoParcela);

        getPC().getPainelEntradaSaida().habilitaMensagemErro(msgErro);
    }

    @Override
    public void trataRequisicaoControle(int keyCode) {
        if (KeyEvent.VK_ESCAPE == keyCode) {
            getPC().executaAcao(new FinalizaAcao());
        }
    }
}
