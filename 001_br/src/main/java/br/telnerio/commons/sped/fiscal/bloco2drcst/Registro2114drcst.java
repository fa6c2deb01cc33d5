/*
 * Holds one 2114 record, the document that a sales return refers to, and renders it as one layout
 * line. getLayout reads each of the six fields through its getter in declaration order and appends
 * it with the inherited helper for its type.
 */
package br.telnerio.commons.sped.fiscal.bloco2drcst;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco2drcst;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(
    registro = "2114",
    descricao = "COMPLEMENTO DE DOCUMENTO FISCAL REFERENCIADO NA DEVOLUÇÃO DE VENDAS"
)
public class Registro2114drcst extends RegistroSped implements RegistroBloco2drcst {

  private String cnpjNfeReferenciada;
  private String cpfNfeReferenciada;
  private String chaveNfeReferenciada;
  /**
   * Primitive int, so an unset ECF number is 0 rather than null. The strings and the date have no
   * defaults and stay null until set.
   */
  private int numeroEcf;
  private String numeroDocumento;
  private LocalDate dataDocumento;

  public String getCnpjNfeReferenciada() {
    return cnpjNfeReferenciada;
  }

  public void setCnpjNfeReferenciada(String cnpjNfeReferenciada) {
    this.cnpjNfeReferenciada = cnpjNfeReferenciada;
  }

  public String getCpfNfeReferenciada() {
    return cpfNfeReferenciada;
  }

  public void setCpfNfeReferenciada(String cpfNfeReferenciada) {
    this.cpfNfeReferenciada = cpfNfeReferenciada;
  }

  public String getChaveNfeReferenciada() {
    return chaveNfeReferenciada;
  }

  public void setChaveNfeReferenciada(String chaveNfeReferenciada) {
    this.chaveNfeReferenciada = chaveNfeReferenciada;
  }

  public int getNumeroEcf() {
    return numeroEcf;
  }

  public void setNumeroEcf(int numeroEcf) {
    this.numeroEcf = numeroEcf;
  }

  public String getNumeroDocumento() {
    return numeroDocumento;
  }

  public void setNumeroDocumento(String numeroDocumento) {
    this.numeroDocumento = numeroDocumento;
  }

  public LocalDate getDataDocumento() {
    return dataDocumento;
  }

  public void setDataDocumento(LocalDate dataDocumento) {
    this.dataDocumento = dataDocumento;
  }

  @Override
  public String getLayout() {
    // Column order follows these calls. CNPJ and CPF each have their own column, filled through
    // appendCnpj and appendCpf, while the ECF number goes through appendString like the text
    // fields.
    StringBuilder linha = new StringBuilder();
    appendString(linha, getRegistro());
    appendCnpj(linha, getCnpjNfeReferenciada());
    appendCpf(linha, getCpfNfeReferenciada());
    appendString(linha, getChaveNfeReferenciada());
    appendString(linha, getNumeroEcf());
    appendString(linha, getNumeroDocumento());
    appendData(linha, getDataDocumento());
    appendFim(linha);
    return linha.toString();
  }
}
