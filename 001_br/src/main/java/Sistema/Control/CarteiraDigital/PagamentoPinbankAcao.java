/*
 * Pinbank payment screen built on the shared wallet payment action, typed with IntegradorPinbank.
 * On start it creates the order inside a background SwingWorker. excecaoCriarPedido handles
 * failures and its return value decides whether the order creation is retried. ESC runs the base
 * handling first and then sairSeguro.
 */
package Sistema.Control.CarteiraDigital;

import Sistema.RN.CateriraDigital.Pinbank.IntegradorPinbank;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;

import tellevia.jni.SWIGTYPE_p_int;
import java.awt.event.KeyEvent;

public class PagamentoPinbankAcao extends AbstractPagamentoCarteiraDigitalAcao<IntegradorPinbank> {
    public PagamentoPinbankAcao() {
        super(IntegradorCarteiraDigital.PINBANK);
    }

    @Override
    public void executa() {
        super.executa();

        swingWorker(() -> {
            super.criarPedido(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
        }, this::excecaoCriarPedido);
    }

    @Override
    public void trataEntradaDados(String entrada) throws UnicoMensagemUsuarioException {
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
        super.trataRequisicaoFuncao(tecla);
    }

    @Override
    public synchronized void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        super.trataRequisicaoControle(tecla);
        // tecla ESC
        if (tecla == KeyEvent.VK_ESCAPE) {
            sairSeguro();
        }
    }

    @Override
    protected boolean isMovimentarContaCorrente(String operacao) {
        // Reports every operation, whatever the string, as moving the current account.
        return true;
    }
}
