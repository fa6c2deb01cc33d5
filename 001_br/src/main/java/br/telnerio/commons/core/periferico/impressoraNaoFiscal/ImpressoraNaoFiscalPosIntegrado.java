/*
 * Sends receipts to an integrated POS terminal instead of driving a local printer. The full
 * receipt text is wrapped in a PosIntegradoTransacaoRequest and delivered through
 * PosIntegradoConexao, using the identifiers and parameters of the PosIntegrado held in the field.
 * Because the terminal receives only whole texts, the byte-level operations inherited from
 * ImpressoraNaoFiscal (fonts, cutter, drawer, barcodes, bitmaps, QR codes) do nothing.
 * getComprovanteTeste builds a test text from the terminal's registration data that can be passed
 * to imprimir.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;
import br.telnerio.commons.modulo.pdv.posintegrado.PosIntegradoConexao;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.PosIntegradoTransacaoRequest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;

// Impressora não fiscal que envia o texto para impressão na POS integrada.

public class ImpressoraNaoFiscalPosIntegrado extends ImpressoraNaoFiscal {

  /**
   * Terminal that receives every print and supplies the test-receipt data; imprimir and
   * getComprovanteTeste dereference it, so it must be set before either is called.
   */
  PosIntegrado posIntegrado;

  @Override
  public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
    return ModeloImpressoraNaoFiscal.SMART_POS;
  }

  @Override
  public Integer[] getColunas() {
    // Each of the three entries is 36, so every column setting gives the same line width on the
    // terminal.
    return new Integer[] {36, 36, 36};
  }

  public ImpressoraNaoFiscalPosIntegrado(PosIntegrado posIntegrado) {
    super();
    this.posIntegrado = posIntegrado;
  }

  public PosIntegrado getPosIntegrado() {
    return posIntegrado;
  }

  public void setPosIntegrado(PosIntegrado posIntegrado) {
    this.posIntegrado = posIntegrado;
  }

  @Override
  public void imprimir(String texto) throws UnicoMensagemUsuarioException {
    // The online check runs before any request is built; an offline terminal ends in the exception
    // below and nothing is sent.
    if (new PosIntegradoConexao(this.posIntegrado.getParametros()).isOnline(this.posIntegrado)) {
      PosIntegradoTransacaoRequest posIntegradoTransacaoRequest =
          new PosIntegradoTransacaoRequest();
      // The request carries the terminal's uuid, a print flag, the text and the terminal's print
      // version, so the receiving side knows which device prints it and in which format.
      posIntegradoTransacaoRequest.setUuidPos(this.posIntegrado.getUuidPos());
      posIntegradoTransacaoRequest.setImpressao(true);
      posIntegradoTransacaoRequest.setTextoImpressao(
          new String(texto.getBytes(StandardCharsets.UTF_8)));
      posIntegradoTransacaoRequest.setVersaoImpressao(this.posIntegrado.getVersaoImpressao());
      // A second connection is built from the same parameters to send the request; the one used
      // for the online check is not reused.
      new PosIntegradoConexao(this.posIntegrado.getParametros())
          .imprimir(posIntegradoTransacaoRequest, this.posIntegrado);
    } else {
      throw new UnicoMensagemUsuarioException(
          PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), OrderItem.IiIIiiiiiiIiiI(""));
    }
  }

  @Override
  public void imprimir(String texto, boolean reiniciarPos) throws UnicoMensagemUsuarioException {
    // reiniciarPos is ignored, so both overloads behave identically.
    imprimir(texto);
  }

  @Override
  public void imprimirCabecalho() {
    // Only delegates to the parent, so headers are produced exactly as in ImpressoraNaoFiscal.
    super.imprimirCabecalho();
  }

  @Override
  public void inicializa(
      String portaSerial, int linhas, String codigoPagina, boolean removeAcentos)
      throws UnicoMensagemUsuarioException {
    // Nada a inicializar: a impressão é feita na POS integrada
  }

  @Override
  public void finaliza() throws UnicoMensagemUsuarioException {
    // Método padrão não tem nenhuma camada
  }

  @Override
  public void escreve(String texto, Fonte fonte, Efeito efeito, boolean addEspacamento) {
    // Método padrão não tem nenhuma camada
  }

  @Override
  public void acionaGuilhotinha() {
    // Método padrão não tem nenhuma camada
  }

  @Override
  public void codigoBarras(CodigoBarras codigoBarras, String valor, int altura) {
    // Método padrão não tem nenhuma camada
  }

  @Override
  public void abreGaveta() {
    // Método padrão não tem nenhuma camada
  }

  @Override
  public void beep() {
    // Método padrão não tem nenhuma camada
  }

  @Override
  public void imprimeBitmap(BufferedImage imagem, boolean centralizado, String[] impressoes) {
    // Método padrão não tem nenhuma camada
  }

  @Override
  public void imprimeBitmap(File arquivo, boolean centralizado, String[] impressoes) {
    // Método padrão não tem nenhuma camada
  }

  @Override
  public void imprimeQRCode(String conteudo, int tamanho, String[] impressoes) {
    // Método padrão não tem nenhuma camada
  }

  @Override
  public boolean isGavetaAberta() {
    // Método padrão não tem nenhuma camada
    return false;
  }

  public String getComprovanteTeste() {
    StringBuilder texto = new StringBuilder();
    texto.append("");
    texto.append("");
    // Each data line is a label followed by the uppercased value and CRLF; the getters used here
    // must not return null, or toUpperCase throws.
    texto
        .append(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""))
        .append(this.posIntegrado.getDescricaoTela().toUpperCase())
        .append("\r\n");
    texto.append("\r\n");
    texto
        .append(OrderItem.IiIIiiiiiiIiiI(""))
        .append(this.posIntegrado.getAdquirente().toUpperCase())
        .append("\r\n");
    texto
        .append(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""))
        .append(this.posIntegrado.getFabricante().toUpperCase())
        .append("\r\n");
    texto
        .append(OrderItem.IiIIiiiiiiIiiI(""))
        .append(this.posIntegrado.getModelo().toUpperCase())
        .append("\r\n");
    texto
        .append(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""))
        .append(this.posIntegrado.getIp().toUpperCase())
        .append("\r\n");
    texto.append("\r\n");
    texto.append(OrderItem.IiIIiiiiiiIiiI(""));
    return texto.toString();
  }

}
