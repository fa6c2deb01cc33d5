package Sistema.Control;

/**
 * Pagamento no POS integrado ao PDV. A comunicacao com o terminal POS nao acompanha o PDV: o POS responde como
 * nao conectado e o operador volta a finalizacao para escolher outra forma de pagamento.
 */
public class PagamentoPosIntegradoAcao extends AbstractAcao {

    @Override
    public void executa() {
        getPC().getLog().escreve(IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().setTransacaoEmPosIntegrado(false);
        getPC().exibeMensagem(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""));
        getPC().executaAcao(new FinalizaAcao());
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
