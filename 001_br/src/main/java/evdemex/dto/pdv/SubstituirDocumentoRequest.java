/*
 * Request pairing a payment UUID with a new document string. Both fields are null until set, and
 * the class does not check them.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

import java.util.UUID;

public class SubstituirDocumentoRequest extends StatelessRequest {
  private UUID uuidPagamento;
  private String novoDocumento;

  public UUID getUuidPagamento() {
    return this.uuidPagamento;
  }

  public void setUuidPagamento(UUID uuidPagamento) {
    this.uuidPagamento = uuidPagamento;
  }

  public String getNovoDocumento() {
    return this.novoDocumento;
  }

  public void setNovoDocumento(String novoDocumento) {
    this.novoDocumento = novoDocumento;
  }
}
