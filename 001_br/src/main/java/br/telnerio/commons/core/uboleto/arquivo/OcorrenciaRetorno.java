package br.telnerio.commons.core.uboleto.arquivo;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Informações referente ao arquivo de retorno.
 */
public class OcorrenciaRetorno {

  private String agencia;
  private String banco;
  private String carteira;
  private String codigoBeneficiario;
  private String numeroContaCorrente;
  private String codigoOcorrencia;
  private LocalDate dataCredito;
  private LocalDate dataOcorrencia;
  private LocalDate dataVencimento;
  private String nossoNumero;
  private String numeroDocumento;
  private String motivosOcorrencia;
  private BigDecimal valorDesconto = BigDecimal.ZERO;
  private BigDecimal valorJurosPago = BigDecimal.ZERO;
  private BigDecimal valorMultaPaga = BigDecimal.ZERO;
  private BigDecimal valorOutrosAcrescimos = BigDecimal.ZERO;
  private BigDecimal valorPago = BigDecimal.ZERO;
  private BigDecimal valorTaxaCobranca = BigDecimal.ZERO;
  private BigDecimal valorAbatimento = BigDecimal.ZERO;
  private BigDecimal valorOutrasDespesas = BigDecimal.ZERO;
  private BigDecimal valorIOF = BigDecimal.ZERO;
  private BigDecimal valorDocumento = BigDecimal.ZERO;
  private String nomePagador;
  private boolean pagamento;
  private String identificacaoEmpresa;
  private String urlQrCode;
  private boolean urlQrCodeCompleta;

  /**
   * Obtém o agencia do retorno
   *
   * @return String
   */
  public String getAgencia() {
    return agencia;
  }

  /**
   * Define a agencia do retorno
   *
   * @param agencia
   */
  public void setAgencia(String agencia) {
    this.agencia = agencia;
  }

  /**
   * Obtém o banco no qual foi processado o arquivo de retorno.
   *
   * @return String
   */
  public String getBanco() {
    return banco;
  }

  /**
   * Define o banco no qual está sendo processado o arquivo de retorno.
   *
   * @param banco
   */
  public void setBanco(String banco) {
    this.banco = banco;
  }

  /**
   * Obtém a carteira processada.
   *
   * @return String
   */
  public String getCarteira() {
    return carteira;
  }

  /**
   * Define a carteira sendo processada.
   *
   * @param carteira
   */
  public void setCarteira(String carteira) {
    this.carteira = carteira;
  }

  /**
   * Obtém o código do beneficiario.
   *
   * @return String
   */
  public String getCodigoBeneficiario() {
    return codigoBeneficiario;
  }

  /**
   * Define o código do beneficiário processado.
   *
   * @param codigoBeneficiario
   */
  public void setCodigoBeneficiario(String codigoBeneficiario) {
    this.codigoBeneficiario = codigoBeneficiario;
  }

  /**
   * Obtém o número da conta corrente do retorno.
   *
   * @return String
   */
  public String getNumeroContaCorrente() {
    return numeroContaCorrente;
  }

  /**
   * Define o número da conta corrente sendo processada.
   *
   * @param numeroContaCorrente
   */
  public void setNumeroContaCorrente(String numeroContaCorrente) {
    this.numeroContaCorrente = numeroContaCorrente;
  }

  /**
   * Obtém o código da ocorrência do retorno. Informe a ocorrência de acordo
   * com a carteira definida.
   *
   * @return String ocorrência
   */
  public String getCodigoOcorrencia() {
    return codigoOcorrencia;
  }

  /**
   * Define o código da ocorrência a ser processada. Informe a ocorrência de
   * acordo com  a carteira definida.
   *
   * @param codigoOcorrencia
   */
  public void setCodigoOcorrencia(String codigoOcorrencia) {
    this.codigoOcorrencia = codigoOcorrencia;
  }

  /**
   * Obtém a a data do crédito. Se não definida, assume a data da ocorrência.
   *
   * @return LocalDate
   */
  public LocalDate getDataCredito() {
    if (dataCredito == null) {
      dataCredito = dataOcorrencia;
    }
    return dataCredito;
  }

  /**
   * Define a data de crédito de um retorno a ser processado.
   *
   * @param dataCredito
   */
  public void setDataCredito(LocalDate dataCredito) {
    this.dataCredito = dataCredito;
  }

  /**
   * Obtém data da ocorrência.
   *
   * @return LocalDate
   */
  public LocalDate getDataOcorrencia() {
    return dataOcorrencia;
  }

  /**
   * Define data da ocorrência.
   *
   * @param dataOcorrencia
   */
  public void setDataOcorrencia(LocalDate dataOcorrencia) {
    this.dataOcorrencia = dataOcorrencia;
  }

  /**
   * Obtém data do vencimento.
   *
   * @return LocalDate
   */
  public LocalDate getDataVencimento() {
    return dataVencimento;
  }

  /**
   * Define data do vencimento.
   *
   * @param dataVencimento
   */
  public void setDataVencimento(LocalDate dataVencimento) {
    this.dataVencimento = dataVencimento;
  }

  /**
   * Obtém o nosso numero.
   *
   * @return String
   */
  public String getNossoNumero() {
    return nossoNumero;
  }

  /**
   * Define o nosso número.
   *
   * @param nossoNumero
   */
  public void setNossoNumero(String nossoNumero) {
    this.nossoNumero = nossoNumero;
  }

  /**
   * Obtém o numero do documento.
   *
   * @return String
   */
  public String getNumeroDocumento() {
    return numeroDocumento;
  }

  /**
   * Define o número do documento.
   *
   * @param numeroDocumento
   */
  public void setNumeroDocumento(String numeroDocumento) {
    this.numeroDocumento = numeroDocumento;
  }

  /**
   * Obtém o motivo da ocorrência.
   *
   * @return String
   */
  public String getMotivosOcorrencia() {
    return motivosOcorrencia;
  }

  /**
   * Define o motivo da ocorrência.
   *
   * @param motivosOcorrencia
   */
  public void setMotivosOcorrencia(String motivosOcorrencia) {
    this.motivosOcorrencia = motivosOcorrencia;
  }

  /**
   * Obtém o valor do desconto para processar o valor do retorno.
   *
   * @return BigDecimal
   */
  public BigDecimal getValorDesconto() {
    return valorDesconto;
  }

  /**
   * Define o valor do desconto para processar os valores do retorno.
   *
   * @param valorDesconto
   */
  public void setValorDesconto(BigDecimal valorDesconto) {
    this.valorDesconto = valorDesconto;
  }

  /**
   * Obtem o valor dos juros pagos para processar o retorno.
   *
   * @return BigDecimal
   */
  public BigDecimal getValorJurosPago() {
    return valorJurosPago;
  }

  /**
   * Define o valor dos juros pagos para processar o retorno.
   *
   * @param valorJurosPago
   */
  public void setValorJurosPago(BigDecimal valorJurosPago) {
    this.valorJurosPago = valorJurosPago;
  }

  /**
   * Obtem o valor da multa paga para processar o retorno.
   *
   * @return BigDecimal
   */
  public BigDecimal getValorMultaPaga() {
    return valorMultaPaga;
  }

  /**
   * Define o valor da multa paga para processar o retorno.
   *
   * @param valorMultaPaga
   */
  public void setValorMultaPaga(BigDecimal valorMultaPaga) {
    this.valorMultaPaga = valorMultaPaga;
  }

  /**
   * Obtem o valor de outros acréscimos do retorno.
   *
   * @return BigDecimal
   */
  public BigDecimal getValorOutrosAcrescimos() {
    return valorOutrosAcrescimos;
  }

  /**
   * Define o valor dos outros acréscimos do retorno.
   *
   * @param valorOutrosAcrescimos
   */
  public void setValorOutrosAcrescimos(BigDecimal valorOutrosAcrescimos) {
    this.valorOutrosAcrescimos = valorOutrosAcrescimos;
  }

  /**
   * Obtém o valor pago do retorno.
   *
   * @return BigDecimal
   */
  public BigDecimal getValorPago() {
    return valorPago;
  }

  /**
   * Define o valor pago do retorno.
   *
   * @param valorPago
   */
  public void setValorPago(BigDecimal valorPago) {
    this.valorPago = valorPago;
  }

  /**
   * Obtem o valor da taxa de cobranca do retorno.
   *
   * @return BigDecimal
   */
  public BigDecimal getValorTaxaCobranca() {
    return valorTaxaCobranca;
  }

  /**
   * Define o valor da taxa de cobrança do retorno.
   *
   * @param valorTaxaCobranca
   */
  public void setValorTaxaCobranca(BigDecimal valorTaxaCobranca) {
    this.valorTaxaCobranca = valorTaxaCobranca;
  }

  /**
   * Obtem o valor do abatimento  do retorno do arquivo.
   *
   * @return BigDecimal
   */
  public BigDecimal getValorAbatimento() {
    return valorAbatimento;
  }

  /**
   * Define o vlor do abatimento de um retorno do arquivo.
   *
   * @param valorAbatimento
   */
  public void setValorAbatimento(BigDecimal valorAbatimento) {
    this.valorAbatimento = valorAbatimento;
  }

  /**
   * Obtém o valor das adespesas de um retorno.
   *
   * @return BigDecimal
   */
  public BigDecimal getValorOutrasDespesas() {
    return valorOutrasDespesas;
  }

  /**
   * Define o valor das despesas de um retorno.
   *
   * @param valorOutrasDespesas
   */
  public void setValorOutrasDespesas(BigDecimal valorOutrasDespesas) {
    this.valorOutrasDespesas = valorOutrasDespesas;
  }

  public BigDecimal getValorIOF() {
    return valorIOF;
  }

  public void setValorIOF(BigDecimal valorIOF) {
    this.valorIOF = valorIOF;
  }

  /**
   * Obtem o valor do documento do retorno.
   *
   * @return BigDecimal
   */
  public BigDecimal getValorDocumento() {
    return valorDocumento;
  }

  /**
   * Define o valor do documento do retorno.
   *
   * @param valorDocumento
   */
  public void setValorDocumento(BigDecimal valorDocumento) {
    this.valorDocumento = valorDocumento;
  }

  /**
   * Obtém o nome do pagador de um retorno.
   *
   * @return String
   */
  public String getNomePagador() {
    return nomePagador;
  }

  /**
   * Define o nome do pagador.
   *
   * @param nomePagador
   */
  public void setNomePagador(String nomePagador) {
    this.nomePagador = nomePagador;
  }

  /**
   * Define se o retorno aplicado representa um pagamento.
   *
   * @param pagamento
   */
  public void setPagamento(boolean pagamento) {
    this.pagamento = pagamento;
  }

  /**
   * Obtém se o reotrno aplicado representa um pagamento.
   *
   * @return
   */
  public boolean isPagamento() {
    return pagamento;
  }

  /**
   * Obtém e identificação da empresa do retorno.
   *
   * @return String
   */
  public String getIdentificacaoEmpresa() {
    return identificacaoEmpresa;
  }

  /**
   * Define a identificação da empresa do retorno.
   *
   * @param identificacaoEmpresa
   */
  public void setIdentificacaoEmpresa(String identificacaoEmpresa) {
    this.identificacaoEmpresa = identificacaoEmpresa;
  }

  public String getUrlQrCode() {
    return urlQrCode;
  }

  public void setUrlQrCode(String urlQrCode) {
    this.urlQrCode = urlQrCode;
  }

  public boolean isUrlQrCodeCompleta() {
    return urlQrCodeCompleta;
  }

  public void setUrlQrCodeCompleta(boolean urlQrCodeCompleta) {
    this.urlQrCodeCompleta = urlQrCodeCompleta;
  }
}
