/*
 * Serves replicator log entries to a point of sale: it first checks the logged-in user count, then
 * returns the entries after a given id, or reports the latest id.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.replicador.ReplicadorLog;
import br.telnerio.commons.modulo.pdv.ModuloPDV;
import br.telnerio.commons.modulo.pdv.regranegocio.ReplicadorLogRN;

import java.util.List;

import evdemex.dto.pdv.ReplicadorLogRequest;

public class ReplicadorLogHelper {


    /**
     * If the validation throws UnicoMensagemUsuarioException, no log query runs; otherwise only
     * entries whose id is greater than the request's id are returned.
     */
    public List<ReplicadorLog> getReplicadorLog(ReplicadorLogRequest requisicao) throws UnicoMensagemUsuarioException {
        // valida a quantidade de usuários logados
        ModuloPDV.validaQuantidadeUsuarioLogado(requisicao.getLocacaoPdv(), requisicao.getSessao());

        return ReplicadorLogRN.getInstance().buscarPorIdMaiorQue(requisicao.getId());

    }

    public long getUltimoId(){
        return ReplicadorLogRN.getInstance().getUltimoId();
    }
}
