/*
 * PDV closing client: fetches the closing for a login request or the current one, creates one for
 * a date, saves changes, and builds the closing report model.
 */
package Sistema.Remoto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvModel;
import evdemex.dto.pdv.fechamento.FechamentoPdvRequest;
import evdemex.dto.pdv.fechamento.FechamentoPdvResponse;
import evdemex.dto.pdv.fechamento.RelatorioFechamentoRequest;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public interface ClientFechamento {

    FechamentoPdvResponse getFechamentoLogin(FechamentoPdvRequest obj) throws UnicoMensagemUsuarioException;

    FechamentoPdv getFechamento() throws UnicoMensagemUsuarioException;

    /**
     * Unlike most members here, this declares no checked exception.
     */
    BigDecimal getSaldo();

    FechamentoPdv criar(LocalDateTime data) throws UnicoMensagemUsuarioException;

    void alterar(FechamentoPdv obj) throws UnicoMensagemUsuarioException;

    /**
     * This also declares no checked exception.
     */
    FechamentoPdvModel relatorio(RelatorioFechamentoRequest request);
}
