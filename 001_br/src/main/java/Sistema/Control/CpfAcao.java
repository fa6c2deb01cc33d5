/*
 * Reads a CPF and stores it for the payment, in one of two modes fixed at construction. In the
 * third-party mode, CPF_TERCEIRO, the CPF goes only into the payment buffer. In any other mode it
 * also identifies the consumer on the operation and on the identified client. In both modes
 * control then passes to the next finalization action, while an empty entry or Delete returns to
 * FinalizaAcao and ESC resumes the capture panel.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamento;
import Sistema.Model.VasilhameTotalizacao;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.ValidaConfiguracoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.event.KeyEvent;

public class CpfAcao extends AbstractAcao {

    public static final int CPF_TERCEIRO = 0;
    public static final int CPF_CONSUMIDOR = 2;
    private final OperacaoContexto contexto = getPC().getOperacaoContexto();
    private final BufferPagamento bufferPagamento = contexto.getBufferPagamento();
    /**
     * Compared only against CPF_TERCEIRO, so CPF_CONSUMIDOR and any other value take the consumer
     * path.
     */
    private int verificaCpf;

    public CpfAcao(int verifica) {
        this.verificaCpf = verifica;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(ValidaConfiguracoes.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(VasilhameTotalizacao.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaDEL(ValidaConfiguracoes.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().leituraCpf(VasilhameTotalizacao.IIiiIiiIIiIi(""));
    }

    @Override
    public void trataEntradaDados(String entrada) {
        if (entrada.isEmpty()) {
            getPC().executaAcao(new FinalizaAcao());
            return;
        }
        if (verificaCpf == CPF_TERCEIRO) {
            // Only the third-party path clears the display before continuing.
            getPC().limpaVisor();
            bufferPagamento.setCpf(entrada);
            getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
            return;
        }
        bufferPagamento.setCpf(entrada);
        // From here the CPF identifies the consumer of the whole operation, not just this payment.
        contexto.setConsumidorIdentificado(true);
        contexto.getOperacao().setConsumidorCpfCnpj(entrada);
        // Name and address are reset to empty so that no earlier consumer's details stay paired
        // with the new CPF.
        contexto.getOperacao().setConsumidorNome("");
        contexto.getOperacao().setConsumidorEndereco("");
        contexto.getClienteIdentificado().setCpfCnpj(entrada);
        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
    }

    @Override
    public void trataRequisicaoControle(final int controle) throws UnicoMensagemUsuarioException {

        if (controle == getPC().getTeclaDelete()) {
            getPC().executaAcao(new FinalizaAcao());
        }

        if (controle == KeyEvent.VK_ESCAPE) {
            getPC().retomaPainelCaptura();
        }

    }

}
