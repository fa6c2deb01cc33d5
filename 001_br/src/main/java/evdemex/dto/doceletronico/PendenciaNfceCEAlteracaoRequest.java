/*
 * Request pairing an Operacao with an InutilizacaoNfce record, both fixed at construction with no
 * setters; the empty constructor leaves both null, so readers must handle null.
 */
package evdemex.dto.doceletronico;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;

public class PendenciaNfceCEAlteracaoRequest extends StatelessRequest {

    private Operacao operacao;

    private InutilizacaoNfce inutilizacao;

    public PendenciaNfceCEAlteracaoRequest() {

    }

    public PendenciaNfceCEAlteracaoRequest(Operacao operacao, InutilizacaoNfce inutilizacao) {
        this.operacao = operacao;
        this.inutilizacao = inutilizacao;
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public InutilizacaoNfce getInutilizacao() {
        return inutilizacao;
    }
}
