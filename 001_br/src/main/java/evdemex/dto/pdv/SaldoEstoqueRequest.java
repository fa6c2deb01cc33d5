/*
 * Carries the parameters of a stock-balance query as a mutable bean filled through setters. The
 * class does no validation and does not reconcile related fields, so each single-value field and
 * its list counterpart are stored independently. Whatever reads the request decides how they
 * combine.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.Variacao;

import java.util.List;
import java.util.UUID;

public class SaldoEstoqueRequest extends StatelessRequest {
  private Long idProduto;
  private String codigoProduto;
  /**
   * Because variacao is a primitive int, it reads 0 when never set, while the Long and UUID fields
   * read null; an absent variation cannot be told apart from variation 0.
   */
  private int variacao;
  private Long idLote;
  private UUID hashContaClienteIgnorar;
  private Long idFilial;
  private Long idLocalEstoque;
  private List<Long> idsFiliais;
  private List<Long> idsLocaisEstoque;
  /**
   * Both flags read false unless their setters are called, so a freshly built request has neither
   * one enabled.
   */
  private boolean consultaSaldo;
  private boolean consultaSaldoPrevisto;
  private List<Variacao> variacoes;

  public Long getIdProduto() {
    return this.idProduto;
  }

  public void setIdProduto(Long idProduto) {
    this.idProduto = idProduto;
  }

  public String getCodigoProduto() {
    return this.codigoProduto;
  }

  public void setCodigoProduto(String codigoProduto) {
    this.codigoProduto = codigoProduto;
  }

  public int getVariacao() {
    return this.variacao;
  }

  public void setVariacao(int variacao) {
    this.variacao = variacao;
  }

  public Long getIdLote() {
    return this.idLote;
  }

  public void setIdLote(Long idLote) {
    this.idLote = idLote;
  }

  public UUID getHashContaClienteIgnorar() {
    return this.hashContaClienteIgnorar;
  }

  public void setHashContaClienteIgnorar(UUID hashContaClienteIgnorar) {
    this.hashContaClienteIgnorar = hashContaClienteIgnorar;
  }

  public Long getIdFilial() {
    return this.idFilial;
  }

  public void setIdFilial(Long idFilial) {
    this.idFilial = idFilial;
  }

  public Long getIdLocalEstoque() {
    return this.idLocalEstoque;
  }

  public void setIdLocalEstoque(Long idLocalEstoque) {
    this.idLocalEstoque = idLocalEstoque;
  }

  public boolean isConsultaSaldo() {
    return this.consultaSaldo;
  }

  public void setConsultaSaldo(boolean consultaSaldo) {
    this.consultaSaldo = consultaSaldo;
  }

  public boolean isConsultaSaldoPrevisto() {
    return this.consultaSaldoPrevisto;
  }

  public void setConsultaSaldoPrevisto(boolean consultaSaldoPrevisto) {
    this.consultaSaldoPrevisto = consultaSaldoPrevisto;
  }

  /**
   * Lists are stored and returned by reference with no copy, so later changes to a list the caller
   * set, or to one obtained here, show through this request.
   */
  public List<Variacao> getVariacoes() {
    return this.variacoes;
  }

  public void setVariacoes(List<Variacao> variacoes) {
    this.variacoes = variacoes;
  }

  public List<Long> getIdsFiliais() {
    return this.idsFiliais;
  }

  /**
   * idsFiliais and idsLocaisEstoque are kept alongside idFilial and idLocalEstoque with no link
   * between them, and setting one form leaves the other unchanged.
   */
  public void setIdsFiliais(List<Long> idsFiliais) {
    this.idsFiliais = idsFiliais;
  }

  public List<Long> getIdsLocaisEstoque() {
    return this.idsLocaisEstoque;
  }

  public void setIdsLocaisEstoque(List<Long> idsLocaisEstoque) {
    this.idsLocaisEstoque = idsLocaisEstoque;
  }
}
