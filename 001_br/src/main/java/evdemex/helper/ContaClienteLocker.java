/*
 * Runs caller-supplied work while a customer account is locked for one station. lock checks the
 * request's fields, then hands ContaEvlarixHelper.lockContaCliente a callback to trava. trava
 * records the lock through TravaContaRN, checks that the lock belongs to the requesting station
 * and commits it. It then runs the consumer, commits on success or rolls back on failure, and in
 * every case releases the lock and commits again.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import evlarix.pojo.TravaConta;
import evlarix.regranegocio.TravaContaRN;

import evdemex.pojo.nfce.DanfeNfcePagamento;

/**
 * R is the consumer's result type, fixed per locker instance; the lock type P is chosen per call.
 */
public final class ContaClienteLocker<R> {
    
    /**
     * Validation comes first, so a missing field is reported before any locking is attempted.
     */
    public <P extends ContaClienteLock> R lock(P lock, ContaClienteLockConsumer<R, P> consumer) throws UnicoMensagemUsuarioException {        
        validarLock(lock);
	

        Long idConta = lock.conta;        
        return ContaEvlarixHelper.lockContaCliente(lock.tipoConta, idConta, lock.sessao.getIdFilial(), () -> trava(lock, consumer));
    }
    
    private <P extends ContaClienteLock> R trava(P lock, ContaClienteLockConsumer<R, P> consumer) throws UnicoMensagemUsuarioException {
        Long idConta = lock.conta;
        TipoPedidoEvlarix tipoPedido = lock.tipoConta;
        String estacao = lock.estacao;
        TipoEstacaoEvlarix tipoEstacao = lock.tipoEstacao;
        Sessao sessao = lock.sessao;
        String codigoFilial = sessao.getCodigoFilial();        
        
        // This call sits outside the try, so a failure while taking or checking the lock skips the
        // finally release. A lock held by another station is left to its holder.
        travarValidarConta(idConta, tipoPedido, codigoFilial, estacao, tipoEstacao, sessao);
        
        // Confirma a trava da conta antes de executar o consumidor
        ConnectionSql.commitAndContinue();       
        
        // The rollback undoes only the consumer's uncommitted work, because the lock itself was
        // committed just before.
        try {
            R result = consumer.consumir(lock);
            ConnectionSql.commitAndContinue();
            
            return result;
        } catch(Throwable th) {
            ConnectionSql.rollbackAndContinue();
            // Rethrows the same throwable, so callers see the consumer's original exception.
            throw th;
        } finally {
            // Runs after both success and failure; the following commit persists the release.
            TravaContaRN.getInstance().destravarConta(idConta, tipoPedido, codigoFilial, sessao);
            ConnectionSql.commitAndContinue();
        }
    }
    
    private static void travarValidarConta(Long idConta, TipoPedidoEvlarix tipoPedido, String codigoFilial, String estacao, TipoEstacaoEvlarix tipoEstacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        TravaConta trava = TravaContaRN.getInstance().travarConta(idConta, tipoPedido, codigoFilial, estacao, tipoEstacao, sessao);
        String estacaoLocada = trava.getEstacao();
        TipoEstacaoEvlarix tipoEstacaoLocada = trava.getTipoEstacao();
        // travarConta returns the lock as stored. If its station or station type differs from the
        // request's, the account is held elsewhere, and the message names the account, the station
        // type and the station.
        if (!estacaoLocada.equals(estacao) || !tipoEstacaoLocada.equals(tipoEstacao)) {            
            String msgFmt = DanfeNfcePagamento.IiIIiiiiiiIiiI("");
            String msgContaDiferente = String.format(msgFmt, trava.getConta(), tipoEstacaoLocada.getDescricao(), estacaoLocada);
            throw new UnicoMensagemUsuarioException(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), msgContaDiferente);
        }
    }
    
    private static void validarLock(ContaClienteLock lock) throws UnicoMensagemUsuarioException {
        // The checks run in this order, and the first failure throws. An account id of zero counts
        // as missing, just like null.
        if (Util.longNullOuZero(lock.conta)) {
            throw new UnicoMensagemUsuarioException(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""));
        }
        if (lock.tipoConta == null) {
            throw new UnicoMensagemUsuarioException(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""));
        }
        if (Util.stringNullOrEmpty(lock.estacao)) {
            throw new UnicoMensagemUsuarioException(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""));
        }
        if (lock.tipoEstacao == null) {
            throw new UnicoMensagemUsuarioException(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""));
        }
        if(lock.sessao == null) {
            throw new UnicoMensagemUsuarioException(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""));
        }
    }
    
    /**
     * Work run while the account is locked. E receives the same lock object given to lock, and a
     * thrown exception is rolled back and rethrown by trava.
     */
    @FunctionalInterface
    public interface ContaClienteLockConsumer<R, E> {
        R consumir(E lock) throws UnicoMensagemUsuarioException;
    }	
    
    // Decodifica o texto do fim para o inicio, alternando duas chaves XOR
    public static String decodificar(Object codificado) {
    	// Casting throws ClassCastException for a non-String argument; empty input returns an
    	// empty string.
    	String texto = (String) codificado;
    	int tamanho = texto.length();
    	char[] decodificado = new char[tamanho];
    	// Walks from the end toward index 0, alternating two fixed XOR keys per character. The
    	// break ends odd-length text without reading index -1.
    	for(int pos = tamanho-(5 >> 2); pos >= 0;) {
    		decodificado[pos] =
    			(char) (texto.charAt(pos--) ^
    				((3 ^ 5) << 4));
    		if(pos < 0) break;
    		decodificado[pos] =
    			(char) (texto.charAt(pos--) ^
    				((2 ^ 5) << 3 ^ 3 >> 1));
    	}
    	return new String(decodificado);
    }

    /**
     * Returns the argument cast to String: null stays null, and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
