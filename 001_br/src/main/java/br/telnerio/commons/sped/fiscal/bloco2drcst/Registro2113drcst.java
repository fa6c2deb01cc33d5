/*
 * Holds one 2113 record of block 2 as plain properties and renders it as a single layout line.
 * Callers fill the fields through the setters, attach 2114 records to the list returned by
 * getListaRegistro2114drcst2, and then call getLayout. getLayout reads each field back through its
 * getter in a fixed order and passes it to the inherited append helper that matches its type. The
 * child list is kept on this object, but getLayout does not write it.
 */
package br.telnerio.commons.sped.fiscal.bloco2drcst;

import br.telnerio.commons.sped.fiscal.IndicadorOperacaoSaidaDrcst;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.TipoOperacaoSaidaDrcst;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco2drcst;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(
    registro = "2113",
    descricao = "DOCUMENTOS FISCAIS DE VENDAS (MODELO 55) DA MERCADORIA IDENTIFICADA NO REGISTRO 2110, E DOCUMENTO FISCAL LANÇADO NA ENTRADA PELA DEVOLUÇÃO DA MESMA MERCADORIA"
)
public class Registro2113drcst extends RegistroSped implements RegistroBloco2drcst {
  private IndicadorOperacaoSaidaDrcst indicadorOperacaoDrcst;
  private TipoOperacaoSaidaDrcst tipoOperacaoSaida;
  private String chaveNfe;
  private LocalDate dataEmissao;
  private LocalDate dataEntrada;
  private String cnpjDestinatario;
  private String cpfConsumidorFinal;
  /**
   * Primitive int, so an item number that is never set is 0, not null.
   */
  private int numeroItem;
  /**
   * Unlike the BigDecimal fields below it, the quantity has no default and stays null until set.
   */
  private BigDecimal quantidade;
  private String unidadeMedida;
  /**
   * The conversion factor, converted quantity, sale value and MVA credit start at BigDecimal.ZERO,
   * so a record that never sets them still hands a number to appendNumero.
   */
  private BigDecimal fatorConversao = BigDecimal.ZERO;
  private BigDecimal quantidadeConvertida = BigDecimal.ZERO;
  private BigDecimal valorVenda = BigDecimal.ZERO;
  private String cfop;
  private BigDecimal valorCreditoMva = BigDecimal.ZERO;

  /**
   * Child 2114 records of this line, held as the very list reference the caller passes to the
   * setter, not a copy.
   */
  private List<Registro2114drcst> listaRegistro2114drcst2;

  public IndicadorOperacaoSaidaDrcst getIndicadorOperacaoDrcst() {
    return indicadorOperacaoDrcst;
  }

  public void setIndicadorOperacaoDrcst(IndicadorOperacaoSaidaDrcst indicadorOperacaoDrcst) {
    this.indicadorOperacaoDrcst = indicadorOperacaoDrcst;
  }

  public TipoOperacaoSaidaDrcst getTipoOperacaoSaida() {
    return tipoOperacaoSaida;
  }

  public void setTipoOperacaoSaida(TipoOperacaoSaidaDrcst tipoOperacaoSaida) {
    this.tipoOperacaoSaida = tipoOperacaoSaida;
  }

  public String getChaveNfe() {
    return chaveNfe;
  }

  public void setChaveNfe(String chaveNfe) {
    this.chaveNfe = chaveNfe;
  }

  public LocalDate getDataEmissao() {
    return dataEmissao;
  }

  public void setDataEmissao(LocalDate dataEmissao) {
    this.dataEmissao = dataEmissao;
  }

  public LocalDate getDataEntrada() {
    return dataEntrada;
  }

  public void setDataEntrada(LocalDate dataEntrada) {
    this.dataEntrada = dataEntrada;
  }

  public String getCnpjDestinatario() {
    return cnpjDestinatario;
  }

  public void setCnpjDestinatario(String cnpjDestinatario) {
    this.cnpjDestinatario = cnpjDestinatario;
  }

  public String getCpfConsumidorFinal() {
    return cpfConsumidorFinal;
  }

  public void setCpfConsumidorFinal(String cpfConsumidorFinal) {
    this.cpfConsumidorFinal = cpfConsumidorFinal;
  }

  public int getNumeroItem() {
    return numeroItem;
  }

  public void setNumeroItem(int numeroItem) {
    this.numeroItem = numeroItem;
  }

  public BigDecimal getQuantidade() {
    return quantidade;
  }

  public void setQuantidade(BigDecimal quantidade) {
    this.quantidade = quantidade;
  }

  public String getUnidadeMedida() {
    return unidadeMedida;
  }

  public void setUnidadeMedida(String unidadeMedida) {
    this.unidadeMedida = unidadeMedida;
  }

  public BigDecimal getFatorConversao() {
    return fatorConversao;
  }

  public void setFatorConversao(BigDecimal fatorConversao) {
    this.fatorConversao = fatorConversao;
  }

  public BigDecimal getQuantidadeConvertida() {
    return quantidadeConvertida;
  }

  public void setQuantidadeConvertida(BigDecimal quantidadeConvertida) {
    this.quantidadeConvertida = quantidadeConvertida;
  }

  public BigDecimal getValorVenda() {
    return valorVenda;
  }

  public void setValorVenda(BigDecimal valorVenda) {
    this.valorVenda = valorVenda;
  }

  public String getCfop() {
    return cfop;
  }

  public void setCfop(String cfop) {
    this.cfop = cfop;
  }

  public BigDecimal getValorCreditoMva() {
    return valorCreditoMva;
  }

  public void setValorCreditoMva(BigDecimal valorCreditoMva) {
    this.valorCreditoMva = valorCreditoMva;
  }

  public List<Registro2114drcst> getListaRegistro2114drcst2() {

    // The list is created on first read so callers can add children without a null check. A null
    // stored through the setter is replaced by a new empty list on the next call.
    if (listaRegistro2114drcst2 == null) {
      listaRegistro2114drcst2 = new ArrayList<>();
    }

    return listaRegistro2114drcst2;
  }

  public void setListaRegistro2114drcst2(List<Registro2114drcst> listaRegistro2114drcst2) {
    this.listaRegistro2114drcst2 = listaRegistro2114drcst2;
  }

  @Override
  public String getLayout() {
    // The order of these calls is the column order of the output line, so moving one shifts every
    // later column. The line opens with getRegistro() and is closed by appendFim.
    StringBuilder linha = new StringBuilder();
    appendString(linha, getRegistro());
    appendEnum(linha, getIndicadorOperacaoDrcst());
    appendEnum(linha, getTipoOperacaoSaida());
    appendString(linha, getChaveNfe());
    appendData(linha, getDataEmissao());
    appendData(linha, getDataEntrada());
    appendCnpj(linha, getCnpjDestinatario());
    appendCpf(linha, getCpfConsumidorFinal());
    // numeroItem is an int and goes through appendString rather than appendNumero.
    appendString(linha, getNumeroItem());
    // The trailing count differs per numeric field: 5 for both quantities, 6 for the conversion
    // factor and 2 for the sale value and MVA credit.
    appendNumero(linha, getQuantidade(), 5);
    appendString(linha, getUnidadeMedida());
    appendNumero(linha, getFatorConversao(), 6);
    appendNumero(linha, getQuantidadeConvertida(), 5);
    appendNumero(linha, getValorVenda(), 2);
    appendString(linha, getCfop());
    appendNumero(linha, getValorCreditoMva(), 2);
    appendFim(linha);
    return linha.toString();
  }
}
