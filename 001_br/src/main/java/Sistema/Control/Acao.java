/*
 * Contract for a point-of-sale screen action: it receives the PdvControl, is started by executa,
 * and handles typed data, function keys and control codes. By default it has no supervisor release
 * type, passes exceptions to TrataExceptionSwingWorker, and does nothing when closed.
 */
package Sistema.Control;

import Sistema.RN.TrataExceptionSwingWorker;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

public interface Acao
{
    public void setaPdvControl(PdvControl pdvControl) throws UnicoMensagemUsuarioException;

    public void executa() throws UnicoMensagemUsuarioException;

    public void trataRequisicaoFuncao(int fnNumber) throws UnicoMensagemUsuarioException;

    public void trataEntradaDados(String data) throws UnicoMensagemUsuarioException;

    public void trataRequisicaoControle(int code) throws UnicoMensagemUsuarioException;

    default TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor(){
        return  null;
    }

    default void trataExceptionSwingWork(Throwable t){
        new TrataExceptionSwingWorker().tratar(t);
    }

    default void encerra(){};

}
