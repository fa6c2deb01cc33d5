/*
 * Lets the operator remove one container from the current operation's container list by typing its
 * id. executa logs, opens the menu with escape enabled and asks for a number. trataEntradaDados
 * looks up the id, asks for confirmation and removes the container, then hands control back to the
 * TotalizacaoVasilhameAcao given at construction. An unknown id or a refused confirmation loops
 * back to the numeric prompt.
 */
package Sistema.Control;

import Sistema.RN.SelfCheckout.ConfiguradorSelfCheckout;
import Sistema.View.PainelEntradaSaida;
import Sistema.WS.Printerready;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;

import java.util.List;

public class ExclusaoVasilhameAcao extends AbstractAcao {

    /**
     * Taken once in the constructor from the operation context; the removal in trataEntradaDados
     * acts on this list.
     */
    private final List<Vasilhame> vasilhames;
    private TotalizacaoVasilhameAcao acao;

    public ExclusaoVasilhameAcao(TotalizacaoVasilhameAcao acao) {
        vasilhames = getPC().getOperacaoContexto().getVasilhames();
        this.acao = acao;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(Printerready.IIiiIiiIIiIi(""));
        leitura();
    }

    private void leitura() {
        PainelEntradaSaida painelEntradaSaida = getPC().getPainelEntradaSaida();
        String texto = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        // 5 >> 3 evaluates to 0, so both boolean flags passed below are false; the second
        // argument, 0x3b & 0x4e, evaluates to 10.
        int maximoDigitos = 5 >> 3;
        painelEntradaSaida.leituraNumerica(texto, 0x3b & 0x4e, maximoDigitos, maximoDigitos != 0, maximoDigitos != 0);
    }

    @Override
    public void trataEntradaDados(String valor) {
        Long id = Util.string2long(valor);
        // Picks the first container whose id equals the parsed value, or null when none matches.
        Vasilhame vasilhame = vasilhames.stream().filter(v -> v.getId().equals(id)).findFirst().orElse(null);
        if (vasilhame == null) {
            getPC().exibeMensagem(Printerready.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi("") + valor + Printerready.IIiiIiiIIiIi(""));
            leitura();
            return;
        }
        if (!getPC().confirma(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), "", Printerready.IIiiIiiIIiIi("") + vasilhame.getId() + ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            leitura();
            return;
        }
        vasilhames.remove(vasilhame);
        // Goes back to the totalization action when it totals containers or is on the sale screen;
        // otherwise the sale is subtotaled directly.
        if (acao.totalizarVasilhames() || acao.isTelaVenda()) {
            getPC().executaAcao(acao);
        } else {
            acao.subtotalizaVenda();
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        switch (tecla) {
            // 0x7f & 0x1b is 27, the ASCII escape code, so this key returns to the totalization
            // action without removing anything.
            case 0x7f & 0x1b:
                getPC().executaAcao(acao);
                break;
        }
    }

}
