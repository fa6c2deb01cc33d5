/*
 * Shipay wallet payment. executa loads the wallets enabled at Shipay and offers each one on a
 * function key from 2 upward; key 1 stays the superclass's status query. Choosing a wallet before
 * any order exists creates the order for that wallet in a background worker, with
 * excecaoCriarPedido asking whether to retry on failure. Escape calls sairSeguro, which cancels
 * any pending order and returns to finalization.
 */
package Sistema.Control.CarteiraDigital;

import Sistema.RN.CateriraDigital.Shipay.IntegradorShipay;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;

import java.util.ArrayList;
import java.util.List;
import java.awt.event.KeyEvent;

/**
 * Pagamento por carteira digital pelo Shipay: o operador escolhe a carteira entre as habilitadas no Shipay e o
 * pedido e criado nela.
 */
public class PagamentoShipayAcao extends AbstractPagamentoCarteiraDigitalAcao<IntegradorShipay> {

    private static final int PRIMEIRA_TECLA_CARTEIRA = 2;

    private List<String> carteiras = new ArrayList<>();

    public PagamentoShipayAcao() {
        super(IntegradorCarteiraDigital.SHIPAY);
    }

    @Override
    public void executa() {
        super.executa();
        try {
            // If the list cannot be fetched, the message is shown and the action leaves at once
            // through sairSeguro.
            carteiras = integrador.getCarteiras();
        } catch (UnicoMensagemUsuarioException e) {
            getPC().exibeMensagem(e);
            sairSeguro();
            return;
        }
        for (int i = 0; i < carteiras.size(); i++) {
            getPC().getPainelMenu().habilitaOpcao(PRIMEIRA_TECLA_CARTEIRA + i, carteiras.get(i));
        }
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
        // Example: with three wallets on keys 2, 3 and 4, key 3 gives index 1, the second wallet.
        int indice = tecla - PRIMEIRA_TECLA_CARTEIRA;
        // Once an order is stored in transacao, wallet keys fall through to the superclass, which
        // acts only on key 1.
        if (transacao == null && indice >= 0 && indice < carteiras.size()) {
            String carteira = carteiras.get(indice);
            swingWorker(() -> criarPedido(carteira), this::excecaoCriarPedido);
            return;
        }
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
        return integrador.isContaCorrentePixConfigurada();
    }
}
