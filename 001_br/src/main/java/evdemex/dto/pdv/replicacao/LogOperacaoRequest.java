/*
 * Request bean wrapping one LogOperacao. The value is given through the constructor and exposed
 * only through a getter.
 */
package evdemex.dto.pdv.replicacao;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.pafecf.LogOperacao;

public class LogOperacaoRequest extends StatelessRequest {
    private LogOperacao logOperacao;

    /**
     * Leaves logOperacao null, and nothing here can set it afterwards.
     */
    public LogOperacaoRequest() {
    }

    public LogOperacaoRequest(LogOperacao logOperacao) {
        this.logOperacao = logOperacao;
    }

    public LogOperacao getLogOperacao() {
        return logOperacao;
    }
}
