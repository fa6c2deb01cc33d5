/*
 * Lists the items already exchanged, taken from the OperacaoTrocaResponse given at construction,
 * in a ConsultaTrocaView form panel. ESC runs the return action passed in; no other key or typed
 * entry is handled.
 */
package Sistema.Control;

import Sistema.View.ConsultaTrocaView;

import java.awt.event.KeyEvent;

import evdemex.dto.pdv.OperacaoTrocaResponse;

/**
 * Consulta dos itens ja trocados da operacao de troca em andamento; ESC volta a informacao da troca.
 */
public class ConsultaTrocaAcao extends AbstractAcaoFormPanel<ConsultaTrocaView> {

    private final OperacaoTrocaResponse response;
    private final Acao retorno;

    public ConsultaTrocaAcao(OperacaoTrocaResponse response, Acao retorno) {
        this.response = response;
        this.retorno = retorno;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(IIiiIiiIIiIi(""));
        // Clears the input/output message line so only the item list is on screen.
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        setFormPanel(new ConsultaTrocaView(response.getItensTrocados()));
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        if (tecla == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(retorno);
        }
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
