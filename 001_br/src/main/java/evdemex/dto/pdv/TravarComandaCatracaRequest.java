/*
 * Request naming a comanda number, an operation UUID and a PDV number, with no checks on any of
 * them.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

import java.util.UUID;

public class TravarComandaCatracaRequest extends StatelessRequest {
  private Long numeroComanda;
  private UUID uuidOperacao;
  
  /**
   * As a primitive int, numeroPdv reads 0 when never set, while numeroComanda and uuidOperacao
   * read null.
   */
  private int numeroPdv;

  public Long getNumeroComanda() {
    return numeroComanda;
  }

  public void setNumeroComanda(Long numeroComanda) {
    this.numeroComanda = numeroComanda;
  }

  public UUID getUuidOperacao() {
    return uuidOperacao;
  }

  public void setUuidOperacao(UUID uuidOperacao) {
    this.uuidOperacao = uuidOperacao;
  }

  public int getNumeroPdv() {
    return numeroPdv;
  }

  public void setNumeroPdv(int numeroPdv) {
    this.numeroPdv = numeroPdv;
  }
}
