/*
 * Chooses the account that the current payment goes to, then hands control to the next
 * finalization step. The payment's finalizer is checked first. If its account id resolves to an
 * account, that account is applied at once. Otherwise the code either clears the account, when the
 * finalizer's retaguarda type is 0, or lists the branch's accounts as numbered menu options. A
 * chosen option arrives through trataRequisicaoFuncao, which indexes the list loaded in
 * habilitarOpcoes, so that list must be loaded before any option is handled.
 */
package Sistema.Control;

import Sistema.Model.FinalizadorPdv;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.SelfCheckout.ConfiguradorSelfCheckout;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;

import java.awt.event.KeyEvent;
import java.util.List;

public class ContaCorrenteAcao extends AbstractAcao {

    private List<ContaCorrente> contasCorrentes;
    /**
     * Context and finalizer are captured once, when the action is constructed, and every method
     * below shares them.
     */
    private OperacaoContexto contexto = getPC().getOperacaoContexto();
    private FinalizadorPdv finalizador = contexto.getBufferPagamento().getFinalizador();

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(EscreveConsumidor.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().habilitaMensagem(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        ContaCorrente contaCorrente = ContaCorrenteRN.getInstance().buscarPorId(finalizador.getIdContaCorrente());
        if (contaCorrente != null) {
            setContaCorrente(contaCorrente);
        } else {
            habilitarOpcoes();
        }
    }

    /**
     * Options are numbered from 1 in list order, which matches the opcao - 1 index used in
     * trataRequisicaoFuncao; with an empty list no option is enabled.
     */
    private void habilitarOpcoes() throws UnicoMensagemUsuarioException {
        if (finalizador.getTipoRetaguarda() == 0) {
            // Type 0 needs no account, so id 0 is stored and the flow goes straight to the next
            // finalization step without listing anything.
            contexto.getBufferPagamento().setIdContaCorrente(0L);
            getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
            return;
        }
        Long idFilial = getPC().getSessao().getIdFilial();
        contasCorrentes = ContaCorrenteRN.getInstance().buscarListaPdv(idFilial);
        // With a single account there is nothing to choose, so it is selected directly
        if (contasCorrentes.size() == 1) {
            trataRequisicaoFuncao(1);
            return;
        }
        int opcao = 1;
        for (ContaCorrente conta : contasCorrentes) {
            getPC().getPainelMenu().habilitaOpcao(opcao, conta.getDescricao());
            opcao++;
        }
    }

    @Override
    public void trataRequisicaoFuncao(final int opcao) throws UnicoMensagemUsuarioException {
        // Menu numbers start at 1, so option 1 maps to index 0; for example option 3 selects the
        // third account in the list.
        ContaCorrente contaCorrente = contasCorrentes.get(opcao - 1);
        setContaCorrente(contaCorrente);
    }

    /**
     * Records the account id and its description in the payment buffer, then runs the next
     * finalization action computed from the updated context.
     */
    private void setContaCorrente(ContaCorrente contaCorrente) {
        contexto.getBufferPagamento().setIdContaCorrente(contaCorrente.getId());
        contexto.getBufferPagamento().setCarteiraDigital(EscreveConsumidor.IIiiIiiIIiIi(""));
        contexto.getBufferPagamento().setProvedorPix(contaCorrente.getDescricao());
        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
    }

    @Override
    public void trataRequisicaoControle(final int controle) throws UnicoMensagemUsuarioException {
        if (controle == KeyEvent.VK_ESCAPE) {
            // ESC leaves without storing any account and goes back to the finalization screen.
            getPC().executaAcao(new FinalizaAcao());
        }
    }

}
