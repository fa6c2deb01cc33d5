/*
 * Holds the inputs GeraXmlMenuFiscal reads: the certificate id used for the lookup, the text file
 * to embed, the file number written as a root attribute, and the architecture supplying the other
 * two attributes.
 */
package evdemex.geracaoarquivo;

import java.io.File;

import evdemex.ArquiteturaSistema;

public class XmlMenuFiscalParam {

  /**
   * Passed to CertificadoRN; if no certificate is found, generation fails.
   */
  private Long idCertificado;
  /**
   * Its name, minus the final extension, also names both output files.
   */
  private File arquivoTxt;
  private String numeroArquivo;
  private ArquiteturaSistema arquitetura;

  public Long getIdCertificado() {
    return idCertificado;
  }

  public void setIdCertificado(Long idCertificado) {
    this.idCertificado = idCertificado;
  }

  public File getArquivoTxt() {
    return arquivoTxt;
  }

  public void setArquivoTxt(File arquivoTxt) {
    this.arquivoTxt = arquivoTxt;
  }

  public String getNumeroArquivo() {
    return numeroArquivo;
  }

  public void setNumeroArquivo(String numeroArquivo) {
    this.numeroArquivo = numeroArquivo;
  }

  public ArquiteturaSistema getArquitetura() {
    return arquitetura;
  }

  public void setArquitetura(ArquiteturaSistema arquitetura) {
    this.arquitetura = arquitetura;
  }
}
