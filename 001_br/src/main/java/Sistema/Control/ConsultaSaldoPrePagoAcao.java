/*
 * Shows the prepaid balance of the client identified in the current operation, then returns to
 * standby on the next ENTER or ESC. executa resets the menu, reads the client from the
 * controller's operation context, asks the entity client for the balance and waits for ENTER.
 * trataEntradaDados and trataRequisicaoControle both end in encerrar.
 */
package Sistema.Control;

import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

import evdemex.pojo.Cliente;
import java.awt.event.KeyEvent;

/**
 * Consulta do saldo pre-pago do cliente identificado: exibe o saldo e, com ENTER ou ESC, encerra a consulta
 * e volta a tela de espera.
 */
public class ConsultaSaldoPrePagoAcao extends AbstractAcao {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(IIiiIiiIIiIi(""));
        OperacaoContexto contexto = getPC().getOperacaoContexto();
        // The context is null outside an operation. A missing context and a context with no
        // identified client both lead to the user-message exception below, which
        // PdvControl.executaAcao catches and shows.
        Cliente cliente = contexto == null ? null : contexto.getClienteIdentificado();
        if (cliente == null) {
            throw new UnicoMensagemUsuarioException(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""));
        }
        BigDecimal saldo = getPC().getClientEntidade().getSaldoPrePago(cliente.getCodigo());
        // A null balance is displayed as zero.
        getPC().getPainelEntradaSaida().habilitaMensagem(cliente.getNome(), IIiiIiiIIiIi("")
                + Util.formataNumero(saldo == null ? BigDecimal.ZERO : saldo, IIiiIiiIIiIi(""), 0));
        getPC().getPainelEntradaSaida().esperarENTER();
    }

    @Override
    public void trataEntradaDados(String entrada) {
        // Any entry ends the consultation, including an empty ENTER.
        encerrar();
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        if (tecla == KeyEvent.VK_ESCAPE) {
            encerrar();
        }
    }

    private void encerrar() {
        getPC().executaAcao(new StandbyAcao());
    }

    /**
     * Returns its argument cast to String, so a non-String argument raises ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
