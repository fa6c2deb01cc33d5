/*
 * Request carrying only the id of one fechamento, which stays null until its setter is called.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class SaldoFechamentoRequest extends StatelessRequest {
  private Long idFechamento;

  public Long getIdFechamento() {
    return idFechamento;
  }

  public void setIdFechamento(Long idFechamento) {
    this.idFechamento = idFechamento;
  }
}
