/*
 * Periodic task that settles pending NFC-e cancellation requests. For each pending
 * CancelamentoOperacao it loads the local operation and asks the NFC-e client for the cancellation
 * result by the operation's UUID. It then deletes the request, marks it AUTORIZADO after
 * cancelling the operation locally, marks it REJEITADO, or leaves it for a later run.
 * alterarCancelementoPendente copies the result's protocol, time and return status and message
 * onto the request, then saves it with the session of the PdvControl singleton.
 */
package Sistema.Monitor;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.CancelaOperacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.util.List;

import evdemex.pojo.nfce.RetornoCancelamento;

public class CancelamentoNfceTarefa extends PdvTarefa {
    
    private final PdvControl pdvControl;
    
    public CancelamentoNfceTarefa(int milissegundos) {
        super(milissegundos);
        this.pdvControl = PdvControl.getPdvControl();
    }
    
    @Override
    public void executar() throws UnicoMensagemUsuarioException {
        
        List<CancelamentoOperacao> lista = CancelamentoOperacaoRN.getInstance().buscarCancelamentosPendentes();
        for (CancelamentoOperacao cancelamento : lista) {
            
            Operacao operacao = OperacaoRN.getInstance().buscarPorId(cancelamento.getIdOperacao());
            // A request whose operation no longer exists locally is deleted, not retried.
            if (operacao == null) {
                
                CancelamentoOperacaoRN.getInstance().excluir(cancelamento, pdvControl.getSessao());
                
            } else {
                
                RetornoCancelamento retorno = pdvControl.getClientNfce().buscarRetornoCancelamento(operacao.getUuid());
                // Getting no result from the NFC-e client also deletes the request, the same
                // outcome as a missing operation.
                if (retorno == null) {
                    
                    CancelamentoOperacaoRN.getInstance().excluir(cancelamento, pdvControl.getSessao());
                    
                } else {
                    
                    if (retorno.isCancelado()) {
                        
                        // The local operation is cancelled before the request is saved as
                        // AUTORIZADO. If cancelarNfce throws, the request is not updated and stays
                        // pending for the next run.
                        CancelaOperacao cancelaOperacao = new CancelaOperacao(operacao);
                        cancelaOperacao.cancelarNfce(retorno);
                        
                        alterarCancelementoPendente(cancelamento, retorno, CancelamentoOperacaoStatus.AUTORIZADO);
                        
                    } else {
                        
                        // A result that is neither cancelled nor pending is recorded as REJEITADO.
                        // A still-pending result leaves the request untouched, so a later run
                        // checks it again.
                        if (! retorno.isPendente()) {
                            
                            alterarCancelementoPendente(cancelamento, retorno, CancelamentoOperacaoStatus.REJEITADO);
                            
                        }
                        
                    }
                    
                }
                
            }
            
        }
        
    }
    
    /**
     * Changes the given request in place and persists it through CancelamentoOperacaoRN.alterar.
     * The transmission time stored is the cancellation time from the result.
     */
    private void alterarCancelementoPendente(CancelamentoOperacao cancelamento, RetornoCancelamento retornoCancelamento, CancelamentoOperacaoStatus status) throws UnicoMensagemUsuarioException {
        
        cancelamento.setNumeroProtocolo(retornoCancelamento.getNumeroProtocolo());
        cancelamento.setDataHoraTransmissao(retornoCancelamento.getDataHoraCancelamento());
        cancelamento.setStatusRetorno(retornoCancelamento.getStatusRetorno());
        cancelamento.setMensagemRetorno(retornoCancelamento.getMensagemRetorno());
        cancelamento.setStatus(status);
        
        CancelamentoOperacaoRN.getInstance().alterar(cancelamento, pdvControl.getSessao());
        
    }
    
}
