/*
 * Holds every input needed to transfer items from one account to another: the source and
 * destination account numbers and order types, the items to move, the user, the service-tax
 * percentage and the cover-charge value, plus the people count, a union UUID and the fields
 * describing a split. The class has no logic and runs no checks. Each getter returns exactly the
 * reference its setter stored, so a caller fills the object with setters before passing it on. The
 * int and boolean fields start at 0 and false, and the other fields start as null.
 */
package evdemex.helper.transferenciaconta;

import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

public final class ParametrosTransferenciaConta {

  private Long numeroContaOrigem;
  private Long numeroContaDestino;
  private TipoPedidoEvlarix tipoPedidoOrigem;
  private TipoPedidoEvlarix tipoPedidoDestino;
  /**
   * The setter stores the caller's list itself rather than a copy, so later changes the caller
   * makes to that list show through getItens.
   */
  private List<ItemTransferencia> itens;
  private Long idUsuario;
  /**
   * Any BigDecimal is accepted here, with no range or scale check.
   */
  private BigDecimal percentualTaxaServico;
  private BigDecimal valorProdutoCouvertArtistico;
  /**
   * Because this is a primitive, an unset count reads as 0 rather than null.
   */
  private int numPessoasParaTransferir;
  private UUID hashUniao;
  private boolean manterNumeroPessoasContas;
  /**
   * This field and the next three describe the split case and stay null or 0 unless set.
   */
  private UUID hashContaOrigemDivisao;
  private int numeroPessoasContaOrigemDivisao;
  /**
   * No length limit is applied here, so any cap has to be enforced by whoever builds the text.
   */
  private String detalhesDivisao;
  private ClienteContaDivisao clienteContaDivisao;
  private boolean juntarObservacaoContaOrigem;

  public String getDetalhesDivisao() {
    return detalhesDivisao;
  }

  public void setDetalhesDivisao(String detaherisDivisao) {
    this.detalhesDivisao = detaherisDivisao;
  }

  public int getNumeroPessoasContaOrigemDivisao() {
    return numeroPessoasContaOrigemDivisao;
  }

  public void setNumeroPessoasContaOrigemDivisao(int numeroPessoasContaOrigemDivisao) {
    this.numeroPessoasContaOrigemDivisao = numeroPessoasContaOrigemDivisao;
  }

  public ClienteContaDivisao getClienteContaDivisao() {
    return clienteContaDivisao;
  }

  /**
   * The parameter has a different name from the field, but the value is still stored in
   * clienteContaDivisao.
   */
  public void setClienteContaDivisao(ClienteContaDivisao clienteContaDestinoDivisao) {
    this.clienteContaDivisao = clienteContaDestinoDivisao;
  }

  public UUID getHashContaOrigemDivisao() {
    return hashContaOrigemDivisao;
  }

  public void setHashContaOrigemDivisao(UUID hashContaOrigemDivisao) {
    this.hashContaOrigemDivisao = hashContaOrigemDivisao;
  }

  public boolean isManterNumeroPessoasContas() {
    return manterNumeroPessoasContas;
  }

  public void setManterNumeroPessoasContas(boolean manterNumeroPessoasContas) {
    this.manterNumeroPessoasContas = manterNumeroPessoasContas;
  }

  public Long getNumeroContaOrigem() {
    return numeroContaOrigem;
  }

  public void setNumeroContaOrigem(Long numeroContaOrigem) {
    this.numeroContaOrigem = numeroContaOrigem;
  }

  public Long getNumeroContaDestino() {
    return numeroContaDestino;
  }

  public void setNumeroContaDestino(Long numeroContaDestino) {
    this.numeroContaDestino = numeroContaDestino;
  }

  public List<ItemTransferencia> getItens() {
    return itens;
  }

  public void setItens(List<ItemTransferencia> itens) {
    this.itens = itens;
  }

  public Long getIdUsuario() {
    return idUsuario;
  }

  public void setIdUsuario(Long idUsuario) {
    this.idUsuario = idUsuario;
  }

  public BigDecimal getPercentualTaxaServico() {
    return percentualTaxaServico;
  }

  public void setPercentualTaxaServico(BigDecimal percentualTaxaServico) {
    this.percentualTaxaServico = percentualTaxaServico;
  }

  public BigDecimal getValorProdutoCouvertArtistico() {
    return valorProdutoCouvertArtistico;
  }

  public void setValorProdutoCouvertArtistico(BigDecimal valorProdutoCouvertArtistico) {
    this.valorProdutoCouvertArtistico = valorProdutoCouvertArtistico;
  }

  public int getNumPessoasParaTransferir() {
    return numPessoasParaTransferir;
  }

  public void setNumPessoasParaTransferir(int numPessoasParaTransferir) {
    this.numPessoasParaTransferir = numPessoasParaTransferir;
  }

  public UUID getHashUniao() {
    return hashUniao;
  }

  public void setHashUniao(UUID hashUniao) {
    this.hashUniao = hashUniao;
  }

  public TipoPedidoEvlarix getTipoPedidoDestino() {
    return tipoPedidoDestino;
  }

  public void setTipoPedidoDestino(TipoPedidoEvlarix tipoPedidoDestino) {
    this.tipoPedidoDestino = tipoPedidoDestino;
  }

  public TipoPedidoEvlarix getTipoPedidoOrigem() {
    return tipoPedidoOrigem;
  }

  public void setTipoPedidoOrigem(TipoPedidoEvlarix tipoPedidoOrigem) {
    this.tipoPedidoOrigem = tipoPedidoOrigem;
  }

  public boolean isJuntarObservacaoContaOrigem() {
    return juntarObservacaoContaOrigem;
  }

  public void setJuntarObservacaoContaOrigem(boolean juntarObservacaoContaOrigem) {
    this.juntarObservacaoContaOrigem = juntarObservacaoContaOrigem;
  }

}
