/*
 * Undoes the self parking payment linked to a sale's parking ticket in three cases: a sale that
 * was not concluded, a concluded sale (run in background), and removal from the current sale after
 * the operator confirms. Every public entry point first calls temTicket, so it does nothing
 * without an operation, a ticket and an active configuration. All paths end in desfazer, which
 * cancels the payment remotely, concludes any existing pending record on success, and on failure
 * records a cancellation pending record before rethrowing. removerDaVenda clears the ticket and
 * the context's parking state only after desfazer succeeds.
 */
package Sistema.RN.Estacionamento;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.View.DoInBackGround;
import Sistema.View.SwingDebugUtil;
import Sistema.evlarix.BlocoOpcionalModel;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEnvioEstacionamento;
import br.telnerio.commons.domain.pojo.pafecf.EnvioEstacionamento;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioEstacionamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

public class CancelaEstacionamento {

    /**
     * Shared controller that supplies the operation context, log, session and confirmation
     * dialogs.
     */
    private final PdvControl pc = PdvControl.getPdvControl();
    private final ConfiguracaoEstacionamentoPdv configuracao = new ConfiguracaoEstacionamentoPdv();

    /**
     * Desfaz o estacionamento quando a venda com ticket ainda nao foi concluida, a menos que o
     * estacionamento esteja marcado como indisponivel.
     */
    public void desfazerSeVendaNaoConcluida(Operacao operacao) {
        // Concluded sales and operations without a type are skipped here, because concluded sales
        // go through desfazerVendaConcluida.
        if (!temTicket(operacao) || operacao.getTipo() == null || operacao.getTipo().isConcluido()) {
            return;
        }
        OperacaoContexto operacaoContexto = pc.getOperacaoContexto();
        // When the context marks parking as unavailable, no remote undo is attempted.
        if (operacaoContexto != null && operacaoContexto.isEstacionamentoIndisponivel()) {
            return;
        }
        // desfazer has already logged the failure and recorded a pending record, so it is only
        // logged again here and the caller continues.
        try {
            desfazer(operacao);
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreveErro(SwingDebugUtil.IIiiIiiIIiIi(""), e);
        }
    }

    /**
     * Desfaz o estacionamento de uma venda concluida, em background.
     */
    public void desfazerVendaConcluida(Operacao operacao) {
        if (!temTicket(operacao))
            return;
        // The result of executar is ignored, unlike in removerDaVenda, so the caller does not
        // depend on the undo succeeding.
        new DoInBackGround(BlocoOpcionalModel.IIiiIiiIIiIi(""))
                .executar(() -> desfazer(operacao));
    }

    /**
     * Pergunta ao operador se remove o estacionamento da venda.
     */
    public void perguntarRemocaoAposCancelarItem(Operacao operacao) {
        if (!temTicket(operacao))
            return;
        // The parking is removed only if the operator confirms the dialog.
        if (pc.confirma(SwingDebugUtil.IIiiIiiIIiIi(""),
                BlocoOpcionalModel.IIiiIiiIIiIi(""),
                SwingDebugUtil.IIiiIiiIIiIi("")))
            removerDaVenda(operacao);
    }

    /**
     * Remove o estacionamento da venda corrente: desfaz o pagamento no self parking e, so depois
     * disso, zera o ticket/dados de estacionamento da operacao.
     */
    public void removerDaVenda(Operacao operacao) {
        if (!temTicket(operacao))
            return;
        // Se o desfazer nao for concluido, a venda e o estacionamento ficam intactos.
        if (!new DoInBackGround(BlocoOpcionalModel.IIiiIiiIIiIi(""))
                .executar(() -> desfazer(operacao)))
            return;
        // With the ticket cleared, temTicket returns false for this operation, so later calls do
        // nothing.
        operacao.setTicketEstacionamento(null);
        OperacaoContexto operacaoContexto = pc.getOperacaoContexto();
        if (operacaoContexto != null) {
            // Resets every parking field kept in the context for this sale, including the queried
            // total and the pending value.
            operacaoContexto.setEstacionamentoDispensado(false);
            operacaoContexto.setEstacionamentoIndisponivel(false);
            operacaoContexto.setTotalConsultadoEstacionamento(null);
            operacaoContexto.setPendenteEstacionamento(null);
        }
        // Only operations that already have an id are updated in storage. A save failure is only
        // logged, and the ticket stays cleared in memory.
        if (operacao.getId() != null) {
            try {
                OperacaoRN.getInstance().alterar(operacao, pc.getSessao());
            } catch (UnicoMensagemUsuarioException e) {
                pc.getLog().escreveErro(SwingDebugUtil.IIiiIiiIIiIi(""), e);
            }
        }
    }

    /**
     * Chama cancelarPagamento no self parking e conclui a pendencia existente; em caso de erro ou
     * de cancelamento nao realizado registra uma pendencia de cancelamento e propaga a excecao.
     */
    private void desfazer(Operacao operacao) throws UnicoMensagemUsuarioException {
        // The ticket is read before the try so the catch block can log it and record the pending
        // entry.
        String ticketEstacionamento = operacao.getTicketEstacionamento();
        try {
            boolean cancelado = configuracao.getClient().cancelarPagamento(ticketEstacionamento);
            pc.getLog().escreve(BlocoOpcionalModel.IIiiIiiIIiIi(""),
                    SwingDebugUtil.IIiiIiiIIiIi(""),
                    ticketEstacionamento,
                    cancelado ? BlocoOpcionalModel.IIiiIiiIIiIi("") : SwingDebugUtil.IIiiIiiIIiIi(""),
                    BlocoOpcionalModel.IIiiIiiIIiIi(""),
                    operacao.getUuid());
            // A false result becomes an exception, so it takes the same catch path as a client
            // error and leaves a pending cancellation.
            if (!cancelado)
                throw new UnicoMensagemUsuarioException(BlocoOpcionalModel.IIiiIiiIIiIi(""),
                        SwingDebugUtil.IIiiIiiIIiIi("") + ticketEstacionamento);
            // If concluding the old pending record throws, the same catch records a new pending
            // record even though the remote cancel succeeded.
            concluirPendenciaSeHouver(operacao.getId());
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreveErro(SwingDebugUtil.IIiiIiiIIiIi(""), e);
            registrarPendencia(operacao.getId(), ticketEstacionamento, e);
            // The exception is rethrown so callers such as removerDaVenda, through executar, see
            // the failure and keep the ticket.
            throw e;
        }
    }

    /**
     * Requires all three: a non-null operation, a non-empty ticket and an active configuration.
     */
    private boolean temTicket(Operacao operacao) {
        return operacao != null
                && !Util.stringNullOrEmpty(operacao.getTicketEstacionamento())
                && configuracao.isAtiva();
    }

    private void concluirPendenciaSeHouver(Long idOperacao) throws UnicoMensagemUsuarioException {
        // An operation without an id has no pending record to look up.
        if (idOperacao == null)
            return;
        EnvioEstacionamento pendencia = EnvioEstacionamentoRN.getInstance()
                .buscarPorOperacao(idOperacao);
        // Only a record still marked pending is concluded. A record that is already concluded is
        // left unchanged.
        if (pendencia != null && pendencia.isPendente()) {
            EnvioEstacionamentoRN.getInstance().concluir(pc.getSessao(), pendencia);
        }
    }

    private void registrarPendencia(Long idOperacao, String ticketEstacionamento,
                                    UnicoMensagemUsuarioException causa) {
        // Without an operation id nothing is recorded, but desfazer still rethrows the original
        // exception.
        if (idOperacao == null)
            return;
        try {
            EnvioEstacionamentoRN.getInstance()
                    .registrarPendencia(pc.getSessao(), idOperacao, ticketEstacionamento,
                            TipoEnvioEstacionamento.CANCELAMENTO, causa);
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreveErro(BlocoOpcionalModel.IIiiIiiIIiIi(""), e);
        }
    }

    // Decodifica um texto usando como chave o metodo e a classe de quem chama.
    public static String IIiiIiiIIiIi(Object o) {
        // Stack frame 1 is the direct caller, and the key is its method name followed by its class
        // name, e.g. method "m" in class "a.B" gives "ma.B".
        StackTraceElement element = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(element.getClassName()).insert(0, element.getMethodName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;
        String texto = (String) o;
        int length = texto.length();
        char[] cs = new char[length];
        int posicaoChave = ultimaPosicaoChave;
        int i = length - 1;
        // The text is walked backwards in pairs that share one key character: the later character
        // uses mask 39 and the earlier one uses 43. The key index then steps back and wraps to the
        // end. With a text of length 5 and a key of length 2: positions 4 and 3 use key[1],
        // positions 2 and 1 use key[0], and position 0 wraps to key[1] with mask 39.
        while (i >= 0) {
            cs[i] = (char) (39 ^ (texto.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            if (i < 0) {
                break;
            }
            cs[i] = (char) (43 ^ (texto.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(cs);
    }
}
