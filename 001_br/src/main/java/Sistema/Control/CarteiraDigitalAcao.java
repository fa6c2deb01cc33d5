/*
 * Lets the operator pick the digital wallet for the payment in progress from the card
 * administrators marked as wallets. executa numbers them on function keys from 1 upward, in list
 * order. A choice stores the wallet name in the payment buffer and moves to the next finalization
 * step. Escape goes back to FinalizaAcao without storing anything.
 */
package Sistema.Control;

import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Escolha da carteira digital (administradoras marcadas como carteira digital) do pagamento em curso.
 */
public class CarteiraDigitalAcao extends AbstractAcao {

    private final OperacaoContexto contexto = getPC().getOperacaoContexto();
    private final List<AdministradoraCartao> carteiras = new ArrayList<>();

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().habilitaMensagem(IIiiIiiIIiIi(""));
        // Cleared first so that running executa again on the same instance neither repeats entries
        // nor shifts their numbering.
        carteiras.clear();
        for (AdministradoraCartao administradora : getPC().getAdministradorasCartao()) {
            if (administradora.isCarteiraDigital()) {
                carteiras.add(administradora);
                // The list size right after adding is the option number, so the first wallet is
                // option 1 and the third is option 3.
                getPC().getPainelMenu().habilitaOpcao(carteiras.size(), administradora.getNome());
            }
        }
        // With exactly one wallet, it is chosen without asking; with none, only Escape is offered.
        if (carteiras.size() == 1) {
            trataRequisicaoFuncao(1);
        }
    }

    @Override
    public void trataRequisicaoFuncao(int opcao) throws UnicoMensagemUsuarioException {
        // Keys outside 1 to the list size are ignored, and the menu stays as it is.
        if (opcao < 1 || opcao > carteiras.size()) {
            return;
        }
        contexto.getBufferPagamento().setCarteiraDigital(carteiras.get(opcao - 1).getNome());
        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
    }

    @Override
    public void trataRequisicaoControle(int controle) throws UnicoMensagemUsuarioException {
        if (controle == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(new FinalizaAcao());
        }
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
