/*
 * Request bean that names a closing record by its Long id and carries a TipoResumoItensFechamento
 * value, both set through setters after the no-argument constructor.
 */
package evdemex.dto.pdv.fechamento;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.modulo.financeiro.enums.TipoResumoItensFechamento;

public class RelatorioFechamentoRequest extends StatelessRequest {
    /**
     * Boxed Long, so it stays null rather than 0 until set.
     */
    private Long idFechamento;
    private TipoResumoItensFechamento resumoItens;

    public RelatorioFechamentoRequest() {
    }

    public Long getIdFechamento() {
        return idFechamento;
    }

    public void setIdFechamento(Long idFechamento) {
        this.idFechamento = idFechamento;
    }

    public TipoResumoItensFechamento getResumoItens() {
        return resumoItens;
    }

    public void setResumoItens(TipoResumoItensFechamento resumoItens) {
        this.resumoItens = resumoItens;
    }
}
