/*
 * Starts an integrated POS card transaction for the amount in the current operation's payment
 * buffer. The context and buffer are captured when the action is constructed, but the amount is
 * read only inside executa, so the buffer's value at that later moment is what gets charged.
 */
package Sistema.Control;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Model.BufferPagamento;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Tef.PosIntegradoTef;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class POSIntegradoAcao extends AbstractAcao {

    private final OperacaoContexto contexto;
    private final BufferPagamento bufferPagamento;

    public POSIntegradoAcao() {
        contexto = getPC().getOperacaoContexto();
        bufferPagamento = contexto.getBufferPagamento();
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(ElginTefTransacao.IIiiIiiIIiIi(""), getClass().getSimpleName());

        PosIntegradoTef posIntegradoTef = new PosIntegradoTef();
        posIntegradoTef.inicializaTransacao(0, -1, bufferPagamento.getValor(), "");
    }

}
