/*
 * Releases a turnstile comanda by number: the operator types it, the turnstile client is called in
 * the background, and the screen reacts to how many comandas were released. Invalid numbers and a
 * false background result prompt again. Zero released resumes the reading with an error naming the
 * number, and any other count shows a message and runs the action given at construction, which ESC
 * also runs.
 */
package Sistema.Control;

import Sistema.Model.KitComponente;
import Sistema.RN.ConsomeEndPoint;
import Sistema.RN.ValidaNumeracaoNfce;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

public class LiberarComandaCatracaAcao extends AbstractAcao {

    private static final int TAMANHO_MAXIMO_COMANDA = 10;
    private static final String MENSAGEM_COMANDA = ValidaNumeracaoNfce.IIiiIiiIIiIi("");

    /**
     * Action resumed after a successful release or after ESC.
     */
    private final Acao retorno;

    private long numeroComanda;

    /**
     * Set inside the background lambda and read after executar returns; it is a field because a
     * lambda can only capture effectively final locals.
     */
    private int comandasLiberadas;

    public LiberarComandaCatracaAcao(final Acao retorno) {
        super();
        this.retorno = retorno;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), getClass().getSimpleName());
        solicitarComanda(KitComponente.IIiiIiiIIiIi(""));
    }

    private void solicitarComanda(final String mensagem) {
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        // TAMANHO_MAXIMO_COMANDA, which is 10, is passed as the size argument, and the typed value
        // comes back in trataEntradaDados.
        getPC()
                .getPainelEntradaSaida()
                .leituraNumerica(
                        mensagem,
                        TAMANHO_MAXIMO_COMANDA,
                        0,
                        false,
                        false);
    }

    @Override
    public void trataEntradaDados(final String numero) throws UnicoMensagemUsuarioException {
        numeroComanda = Util.string2long(numero);
        // A parsed value of zero or below, for example "0", asks for the number again without
        // calling the turnstile.
        if (numeroComanda <= 0) {
            solicitarComanda(KitComponente.IIiiIiiIIiIi(""));
            return;
        }
        if (!new DoInBackGround(ValidaNumeracaoNfce.IIiiIiiIIiIi(""))
                .executar(
                        () -> {
                            new ConsomeEndPoint(KitComponente.IIiiIiiIIiIi(""))
                                    .consumir(
                                            () -> {
                                                comandasLiberadas =
                                                        getPC()
                                                                .getClientCatraca()
                                                                .liberarComandaPorNumero(numeroComanda);
                                            });
                        })) {
            // When executar returns false, the prompt restarts instead of evaluating the count.
            solicitarComanda(KitComponente.IIiiIiiIIiIi(""));
        } else if (comandasLiberadas == 0) {
            // With a count of 0, the current reading resumes with an error formatted with the
            // number, for example 42.
            getPC()
                    .getPainelEntradaSaida()
                    .retomaLeituraComErro(
                            String.format(
                                    ValidaNumeracaoNfce.IIiiIiiIIiIi(""),
                                    numeroComanda),
                            true);
        } else {
            getPC()
                    .exibeMensagem(
                            KitComponente.IIiiIiiIIiIi(""),
                            String.format(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), numeroComanda));
            getPC().executaAcao(retorno);
        }
    }

    @Override
    public void trataRequisicaoControle(final int controle) throws UnicoMensagemUsuarioException {
        // 27 = ESC
        if (controle == 27) {
            getPC().executaAcao(retorno);
        }
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.OUTRAS_FUNCOES;
    }
}
