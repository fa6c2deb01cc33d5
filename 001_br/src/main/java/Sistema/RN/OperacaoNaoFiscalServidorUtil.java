/*
 * Finishes and cancels non-fiscal operations through the server, and settles interrupted ones by
 * asking the server what it already holds. Finishing replicates synchronously through
 * ProcessamentoOperacao. Cancelling sends an OperacaoRequest to the remote replication client in
 * network mode and then saves locally, or otherwise applies it through ReplicacaoHelper inside a
 * UnicoTransacao. A failure asks the operator whether to retry. For an interrupted operation, any
 * copy on the server is cancelled before the local status is set. For an interrupted cancellation,
 * a cancellation the server already has is rebuilt and saved locally.
 */
package Sistema.RN;

import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

import java.time.LocalDateTime;

import evdemex.dto.pdv.replicacao.OperacaoRequest;
import evdemex.helper.ReplicacaoHelper;

public interface OperacaoNaoFiscalServidorUtil extends OperacaoNaoFiscalUtil {
    
    @Override
    default void finalizarOperacaoNaoFiscal(Operacao operacao) throws UnicoMensagemUsuarioException{
        OperacaoNaoFiscalServidorUtil that = this;
		ProcessamentoOperacao processamentoOperacao = new ProcessamentoOperacao();
		processamentoOperacao.replicarOperacaoSincrono(operacao);
    }
    
    @Override
    default void finalizarCancelamentoOperacaoNaoFiscal(Operacao operacao, ControleSupervisorPdv controleSupervisorPdv) throws UnicoMensagemUsuarioException{
    	OperacaoNaoFiscalServidorUtil that = this;

		// Each attempt builds a fresh request; the loop ends only by success (break) or by the
		// operator declining a retry (throw).
		while (true) {
			try {
				OperacaoRequest request = new OperacaoRequest();
				request.setOperacao(operacao);
				request.setControleSupervisorPdv(controleSupervisorPdv);
				
				if (that.getPdvControl().isModoOperacaoRede()) {
					that.getPdvControl().getRemotoClient().getClientReplicacao().cancelamentoOperacao(request);
					// Status and local save happen only after the remote call returns, so a failed
					// call leaves the local record untouched for the next attempt.
					operacao.setReplicacao(StatusReplicacao.OPERACAO_CONFIRMADA_NO_SERVIDOR);
					that.gravarCancelamentoOperacaoNaoFiscal(operacao, controleSupervisorPdv);
				} else {
					// Outside network mode, the cancellation is applied inside a single persisted
					// transaction instead of a remote call.
					UnicoTransacao.persistir(() -> {
						ReplicacaoHelper replicacaoHelper = new ReplicacaoHelper();
						replicacaoHelper.cancelaOperacao(request);

					});
				}
				
				// Reached only when the active path succeeded, so the cancel mark survives a
				// failed attempt.
				that.desmarcaCancelamento();
				break;
		
			} catch (UnicoMensagemUsuarioException e) {
				// Only UnicoMensagemUsuarioException is caught; if the operator does not confirm,
				// a new exception leaves the loop, otherwise the attempt repeats.
				if (!that.getPdvControl().confirma(MapaTeclado.IIiiIiiIIiIi(""), AbstractPromocaoAgregada.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi(""))) {
					throw new UnicoMensagemUsuarioException(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi(""));
				}
				continue;
			}
		}

    }
    
    @Override
    default void trataOperacaoNaoFiscalInterrompida(Operacao operacao) throws UnicoMensagemUsuarioException {
        OperacaoNaoFiscalServidorUtil that = this;
		
		if (that.getPdvControl().isModoOperacaoRede()) {
			// Remote cancellation is requested only when the server reports it holds this uuid.
			if (that.getPdvControl().getRemotoClient().getClientReplicacao().existeOperacaoNoServidor(operacao.getUuid())) {
				that.getPdvControl().getRemotoClient().getClientReplicacao().cancelarOperacaoNaoFiscal(operacao.getFilial(), operacao.getData(), operacao.getUuid(), operacao.getUsuario());
			}
		}
		
		// Status by mode: unico with network gives OPERACAO_CONFIRMADA_NO_SERVIDOR; not unico with
		// network gives REPLICAR_OPERACAO; without network mode either case gives
		// OPERACAO_REPLICADA.
		that.marcarOperacaoNaoFiscalNaoConcluida(operacao, 
			that.getPdvControl().isUnico() ? (that.getPdvControl().isModoOperacaoRede() ? StatusReplicacao.OPERACAO_CONFIRMADA_NO_SERVIDOR : StatusReplicacao.OPERACAO_REPLICADA)
			: (that.getPdvControl().isModoOperacaoRede() ? StatusReplicacao.REPLICAR_OPERACAO : StatusReplicacao.OPERACAO_REPLICADA));
		
		that.mensagemOperacaoInterrompida();
    }
    @Override
    default void trataCancelamentoOperacaoNaoFiscalInterrompida(final Operacao operacao, final LocalDateTime dataCancelamento, final String usuarioCancelamento, final String historico) throws UnicoMensagemUsuarioException {
        OperacaoNaoFiscalServidorUtil that = this;
		// Starts from the local flag and becomes true only if the server shows the cancellation.
		boolean cancelado = operacao.isCancelado();
		if (that.getPdvControl().isModoOperacaoRede()) {
			// When the server already cancelled it, the cancellation data passed in is copied onto
			// the operation and it is marked confirmed on the server.
			if (that.getPdvControl().getRemotoClient().getClientReplicacao().isOperacaoCanceladaNoServidor(operacao.getUuid())) {
				cancelado = true;
                operacao.setCanceladoUsuario(usuarioCancelamento);
                operacao.setCancelado(true);
                operacao.setCanceladoData(dataCancelamento);
                operacao.setHistorico(historico);
                operacao.setReplicacao(StatusReplicacao.OPERACAO_CONFIRMADA_NO_SERVIDOR);
                ControleSupervisorPdv controleSupervisorPdv = null;
                // A supervisor record is built only when the canceller differs from the
                // operation's user; for the same user, null is passed to the save.
                if (!operacao.getUsuario().equals(usuarioCancelamento)) {
                    final Usuario usuario = UsuarioRN.getInstance().buscarPorCodigo(operacao.getUsuario());
                    final Usuario usuarioCancelador = UsuarioRN.getInstance().buscarPorCodigo(usuarioCancelamento);
                    controleSupervisorPdv = new ControleSupervisorPdv();
                    controleSupervisorPdv.setDataHora(dataCancelamento);
                    controleSupervisorPdv.setIdOperacao(operacao.getId());
                    controleSupervisorPdv.setIdUsuario(usuario.getId());
                    controleSupervisorPdv.setIdUsuarioSupervisor(usuarioCancelador.getId());
                    controleSupervisorPdv.setReplicacao(StatusReplicacao.OPERACAO_CONFIRMADA_NO_SERVIDOR);
                    controleSupervisorPdv.setTipoLiberacao(TipoLiberacaoSupervisorPdv.CANCELA_OPERACAO);
                }
                that.gravarCancelamentoOperacaoNaoFiscal(operacao, controleSupervisorPdv);
			}
		}
		// The message receives the merged flag, so a cancellation found only on the server counts
		// as done.
		that.mensagemCancelamentoNaoConcluido(cancelado);		
		that.desmarcaCancelamento();
    }
    
}
