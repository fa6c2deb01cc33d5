/*
 * Finishes and cancels non-fiscal operations for a PDV working locally, and handles ones that were
 * interrupted, choosing each replication status by whether getPdvControl() reports network mode.
 * Finishing hands the operation to ProcessamentoOperacao.replicaOuProcessaOperacao. A cancellation
 * is recorded, the pending-cancel mark is cleared, and local cancellation processing follows only
 * outside network mode. Interrupted operations are marked not concluded before the operator is
 * told.
 */
package Sistema.RN;

import Sistema.RN.Operacao.ProcessamentoOperacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;

import java.time.LocalDateTime;

public interface OperacaoNaoFiscalLocalUtil extends  OperacaoNaoFiscalUtil {
    
    @Override
    default void finalizarOperacaoNaoFiscal(Operacao operacao) throws UnicoMensagemUsuarioException{
      OperacaoNaoFiscalLocalUtil that = this;
		ProcessamentoOperacao processamentoOperacao = new ProcessamentoOperacao();
		processamentoOperacao.replicaOuProcessaOperacao(operacao, null);
    }
    
    @Override
    default void finalizarCancelamentoOperacaoNaoFiscal(Operacao operacao, ControleSupervisorPdv controleSupervisorPdv) throws UnicoMensagemUsuarioException{
    	OperacaoNaoFiscalLocalUtil that = this;

		// In network mode the cancellation stays CANCELAMENTO_PENDENTE to be replicated later;
		// otherwise it is stored as OPERACAO_REPLICADA.
		operacao.setReplicacao(that.getPdvControl().isModoOperacaoRede() ? StatusReplicacao.CANCELAMENTO_PENDENTE : StatusReplicacao.OPERACAO_REPLICADA);
		that.gravarCancelamentoOperacaoNaoFiscal(operacao, controleSupervisorPdv);		
		that.desmarcaCancelamento();

		// Runs only after the cancellation has been saved and the mark cleared, and never in
		// network mode, where the pending status covers it.
		if (!that.getPdvControl().isModoOperacaoRede()) {
			ProcessamentoOperacao processamentoOperacao = new ProcessamentoOperacao();
			processamentoOperacao.processaCancelamentoLocal(operacao.getId());
		}
    }
    
    @Override
    default void trataOperacaoNaoFiscalInterrompida(Operacao operacao) throws UnicoMensagemUsuarioException {
        OperacaoNaoFiscalLocalUtil that = this;
		// Network mode gives REPLICAR_OPERACAO so the operation is still sent; otherwise
		// OPERACAO_REPLICADA.
		that.marcarOperacaoNaoFiscalNaoConcluida(operacao, that.getPdvControl().isModoOperacaoRede() ? StatusReplicacao.REPLICAR_OPERACAO : StatusReplicacao.OPERACAO_REPLICADA);
		that.desmarcaCancelamento();
		that.mensagemOperacaoInterrompida();	
    }
    
    @Override
    default void trataCancelamentoOperacaoNaoFiscalInterrompida(Operacao operacao, LocalDateTime dataCancelamento, String usuarioCancelamento, String historico) throws UnicoMensagemUsuarioException {
    	OperacaoNaoFiscalLocalUtil that = this;
		that.mensagemCancelamentoNaoConcluido(!operacao.isCancelado());		
		// Clears the mark after the message, whatever the cancelled state was.
		that.desmarcaCancelamento();
    }
	
    
}
