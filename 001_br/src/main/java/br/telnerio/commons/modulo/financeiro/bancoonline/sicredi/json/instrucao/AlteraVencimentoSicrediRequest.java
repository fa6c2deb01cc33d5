/*
 * Request body that carries one new due date; Jackson writes it as a yyyy-MM-dd string, and the
 * class-level NON_NULL rule leaves the field out of the JSON when it is null.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.instrucao;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.time.LocalDate;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlteraVencimentoSicrediRequest extends UniRestRequest {

  @JsonFormat(pattern = "yyyy-MM-dd")
  private LocalDate dataVencimento;

  public AlteraVencimentoSicrediRequest(LocalDate dataVencimento) {
    super();
    this.dataVencimento = dataVencimento;
  }

  public LocalDate getDataVencimento() {
    return dataVencimento;
  }

  public void setDataVencimento(LocalDate dataVencimento) {
    this.dataVencimento = dataVencimento;
  }

}
