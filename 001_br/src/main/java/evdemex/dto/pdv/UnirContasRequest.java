/*
 * Request wrapping a single ParametrosUnirConta object, stored by reference and null until set.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class UnirContasRequest extends StatelessRequest {
  private ParametrosUnirConta params;

  public ParametrosUnirConta getParams() {
    return params;
  }

  public void setParams(ParametrosUnirConta params) {
    this.params = params;
  }
}
