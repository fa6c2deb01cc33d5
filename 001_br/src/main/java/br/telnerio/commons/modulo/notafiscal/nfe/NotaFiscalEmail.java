/*
 * Holds the data for one invoice email: the note, its number, subject, message, CC address, text
 * id, sent flag, attachment type and an NFe flag. getTipoAnexo falls back to PDF_XML when no type
 * is set. A static helper also turns a string into another by XORing it with the calling class and
 * method name.
 */
package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.domain.pojo.enuns.AnexoEmailNfe;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;

public class NotaFiscalEmail {

  private NotaFiscal notaFiscal;
  private String numeroNotaFiscal;
  private String emailCCTransportadora;
  private String assunto;
  private Long idTextoGenerico;
  private String mensagem;
  private boolean enviado;
  private AnexoEmailNfe tipoAnexo;
  private boolean nfe;

  public NotaFiscal getNotaFiscal() {
    return notaFiscal;
  }

  public void setNotaFiscal(NotaFiscal notaFiscal) {
    this.notaFiscal = notaFiscal;
  }

  public String getNumeroNotaFiscal() {
    return numeroNotaFiscal;
  }

  public void setNumeroNotaFiscal(String numeroNotaFiscal) {
    this.numeroNotaFiscal = numeroNotaFiscal;
  }

  public String getAssunto() {
    return assunto;
  }

  public void setAssunto(String assunto) {
    this.assunto = assunto;
  }

  public Long getIdTextoGenerico() {
    return idTextoGenerico;
  }

  public void setIdTextoGenerico(Long id) {
    this.idTextoGenerico = id;
  }

  public String getMensagem() {
    return mensagem;
  }

  public void setMensagem(String mensagem) {
    this.mensagem = mensagem;
  }

  public String getEmailCCTransportadora() {
    return emailCCTransportadora;
  }

  public void setEmailCCTransportadora(String emailCCTransportadora) {
    this.emailCCTransportadora = emailCCTransportadora;
  }

  public boolean isEnviado() {
    return enviado;
  }

  public void setEnviado(boolean enviado) {
    this.enviado = enviado;
  }

  /**
   * Lazy default: a null type, even one set explicitly, becomes PDF_XML on the next read and stays
   * stored in the field.
   */
  public AnexoEmailNfe getTipoAnexo() {
    if (this.tipoAnexo == null) {
      this.tipoAnexo = AnexoEmailNfe.PDF_XML;
    }
    return tipoAnexo;
  }

  public void setTipoAnexo(AnexoEmailNfe tipoAnexo) {
    this.tipoAnexo = tipoAnexo;
  }

  public boolean isNfe() {
    return nfe;
  }

  public void setNfe(boolean nfe) {
    this.nfe = nfe;
  }

  /**
   * The result depends on which method calls it, so the same input gives different text from
   * different callers. The argument must be a String; it is cast directly and its length is read.
   * Characters are processed from last to first, and each key character serves two of them.
   */
  public static String decodificarTexto(Object param) {
    String first = (String) param;
    // the key is the calling class name followed by the calling method name
    final StackTraceElement element = new Throwable().getStackTrace()[1];
    final String second = new StringBuffer(element.getMethodName()).insert(0, element.getClassName()).toString();
    char[] response = new char[first.length()];
    int position1 = second.length() - 1;
    int position2 = position1;
    int l = first.length() - 1;
    while (l >= 0) {
      // The first of each pair also XORs with 68 and the second with 31. Because XOR undoes
      // itself, running the same text twice from the same caller gives the input back.
      response[l] = (char) (first.charAt(l) ^ second.charAt(position1) ^ 68);
      l--;
      if (l < 0) {
        break;
      }
      response[l] = (char) (first.charAt(l) ^ second.charAt(position1) ^ 31);
      l--;
      position1--;
      // The key index moves back once per pair and wraps to the key's end below zero. With 5 input
      // chars and a 3-char key, chars 4 and 3 use key[2], chars 2 and 1 use key[1], and char 0
      // uses key[0].
      position1 = (position1 < 0) ? position2 : position1;
    }
    return new String(response);
  }
}
