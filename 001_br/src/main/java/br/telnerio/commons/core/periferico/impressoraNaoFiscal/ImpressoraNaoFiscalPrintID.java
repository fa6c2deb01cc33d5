/*
 * Drives PrintID ESC/POS printers by adding command bytes to the buffer inherited from
 * ImpressoraNaoFiscalESCPOS. inicializa resets the printer and selects the character table and
 * line spacing. Bitmaps go through one of two paths. With no accompanying texts, the image is sent
 * in 24-dot column mode. With texts, page mode places the image as a raster at the left and prints
 * the texts to its right. escW defines the page-mode print area.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

import java.awt.image.BufferedImage;
import java.io.File;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class ImpressoraNaoFiscalPrintID extends ImpressoraNaoFiscalESCPOS {

  @Override
  public void inicializa(
      String portaSerial, int linhas, String codigoPagina, boolean removeAcentos)
      throws UnicoMensagemUsuarioException {
    // linhas is stored before the port is opened so the value is in place during the rest of
    // initialization.
    this.linhas = linhas;
    inicializaImpressora(portaSerial);
    // ESC @ resets the printer first, so the character table and spacing sent afterwards are not
    // overwritten by the reset.
    add(new byte[] {0x1b, 0x40});
    add(
        new byte[] {
          0x1b, 0x74, 0x02
        }); // Escolha da tabela de caracteres.

    add(bytesEspacamentoEntreLinhas(getEspacamentoEntreLinhas()));
    // A null or empty codigoPagina falls back to the default returned by
    // SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI.
    this.codigoPagina =
        Util.stringNullOrEmpty(codigoPagina)
            ? SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")
            : codigoPagina;
  }

  @Override
  public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
    return ModeloImpressoraNaoFiscal.PRINT_ID;
  }

  @Override
  public Integer[] getColunas() {
    return new Integer[] {64, 48, 24};
  }

  @Override
  public void abreGaveta() {
    // The drawer pulse is queued only when verificaProperties returns true for this key; otherwise
    // the call does nothing.
    if (verificaProperties(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""))) {
      // DLE DC4: pulso para abertura da gaveta
      add(new byte[] {0x10, 0x14, 0x01, 0x01, 0x05});
    }
  }

  @Override
  public void beep() {
    add(new byte[] {0x10, 0x14, 0x03, 0x01, 0x01, 0x01, 0x08, 0x01});
  }

  protected void imprimeBitmapModoNormal(BitMapImage bitmap, boolean centralizado) {
    // Line spacing is set to zero so the 24-dot bands touch; the configured spacing is restored at
    // the end.
    add(new byte[] {0x1b, 0x33, 0x00});

    int x = 0;
    int y = 0;
    // The width goes into the ESC * header as low and high bytes, e.g. width 300 gives resto 44
    // and bloxosLargura 1.
    int bloxosLargura = bitmap.width / 256;
    int resto = bitmap.width % 256;
    if (centralizado) {
      add(new byte[] {0x1B, 0x61, 0x01}); // Center Align
    }
    // Varre toda a altura da imagem em blocos de 3 linhas do mapa
    for (y = 0; y < bitmap.height2; y += 3) {
      // Each pass reads map rows y, y+1 and y+2, so mapa must contain those rows for every y below
      // height2.
      add(
          new byte[] {
            0x1b,
            0x2a,
            0x21, // Modo 24 Bits Alta Resoluçao
            (byte) resto,
            (byte) bloxosLargura
          });
      // Varre linhas
      for (x = 0; x < bitmap.width; x++) {
        add(new byte[] {bitmap.mapa[y][x]});
        add(new byte[] {bitmap.mapa[y + 1][x]});
        add(new byte[] {bitmap.mapa[y + 2][x]});
      }
    }
    if (centralizado) {
      add(new byte[] {0x1B, 0x61, 0x00}); // Center Default
    }
    add(bytesEspacamentoEntreLinhas(getEspacamentoEntreLinhas()));
  }

  private void imprimeBitmapModoPagina(BufferedImage imagem, String[] impressoes) {
    // The page height is the larger of 2.1 times the image height and 58 dots per text line. For
    // example, a 200-dot image with 3 texts gives max(420, 174) = 420.
    int alturaAtual = (int) (imagem.getHeight() * 2.1f);
    int linhasImpressoes = impressoes.length * 58;
    int altura = linhasImpressoes > alturaAtual ? linhasImpressoes : alturaAtual; // Altura Total
    add(new byte[] {0x1b, 0x4c});
    // Inicia o modo pagina
    this.escW(0, 0, altura, imagem.getWidth());

    int n, m, largura, k, j, i, x, y;

    int larguraImagemAltura = imagem.getHeight();
    largura = imagem.getWidth();
    // Raster rows are measured in whole bytes, rounded up. For example, width 203 gives 25 plus 1
    // = 26, sent as m=26, n=0.
    int larguraImagemLargura = largura / 8;
    if (largura % 8 != 0) {
      larguraImagemLargura++;
    }
    m = larguraImagemLargura % 256;
    n = larguraImagemLargura / 256;
    k = larguraImagemAltura % 256;
    j = larguraImagemAltura / 256;
    add(
        new byte[] {
          0x1d,
          0x76,
          0x30, // GS v 0: imagem raster
          0x0,
          (byte) m,
          (byte) n,
          (byte) k,
          (byte) j
        });

    // Varre a imagem linha a linha
    for (y = 0; y < larguraImagemAltura; y++) {
      // Faz um Blocos de largura a cada 8
      for (x = 0; x < largura; x += 8) {
        int A = 0;
        // Ajuntas os 8 pontos em um byte somente, 1 bit pra cada ponto.
        for (m = 0; m < 8; m++) {
          i = x + m;
          if (i < largura && deveQueimarDot(imagem.getRGB(i, y))) {
            // Pixels are packed most-significant bit first: pixel x+m sets bit 7-m, and pixels
            // beyond the width stay 0 as padding.
            A = (byte) (A + (1 << (7 - m)));
          }
        }
        add(new byte[] {(byte) A}); // Imprime
      }
    }

    // The second area starts 16 dots to the right of the image and 10 dots down, so the texts
    // print beside the image.
    this.escW(imagem.getWidth() + 16, 10, altura, 0xFFFF);

    String t;
    Fonte fonte = Fonte.NORMAL;
    Efeito efeito = Efeito.NORMAL;

    for (String s : impressoes) {
      t = s;
      if (isRemoveAcentos()) {
        t = Util.removerAcentos(s);
      }
      efeito = Efeito.NORMAL;
      if (t.contains("")) {
        efeito = Efeito.NEGRITO;
      }
      // Every text uses the condensed font so more fits beside the image.
      fonte = Fonte.CONDENSADO;
      this.escreve(t, fonte, efeito, true);
    }

    // Imprime o buffer do modo pagina
    add(new byte[] {0x1b, 0x0c});
    // Fim do modo pagina.
    add(new byte[] {0x1b, 0x53});
  }

  public void escW(int xLogico, int yLogico, int alturaFisica, int larguraFisica) {
    // Each value is split into low and high bytes. For example, altura 420 becomes 164 and 1.
    int larguraFisicaResto = larguraFisica % 256;
    int larguraFisicaQuociente = larguraFisica / 256;
    int alturaFisicaResto = alturaFisica % 256;
    int alturaFisicaQuociente = alturaFisica / 256;
    int xLogicoResto = xLogico % 256;
    int xLogicoQuociente = xLogico / 256;
    int yLogicoResto = yLogico % 256;
    int yLogicoQuociente = yLogico / 256;

    // ESC T 0 fixes the page-mode print direction before the area is defined.
    add(new byte[] {0x1b, 0x54, 0x00});

    add(
        new byte[] {
          0x1b,
          0x57,
          (byte) xLogicoResto,
          (byte) xLogicoQuociente,
          (byte) yLogicoResto,
          (byte) yLogicoQuociente,
          (byte) larguraFisicaResto,
          (byte) larguraFisicaQuociente,
          (byte) alturaFisicaResto,
          (byte) alturaFisicaQuociente
        });
  }

  @Override
  public void imprimeBitmap(BufferedImage imagem, boolean centralizado, String[] impressoes) {
    // A null impressoes selects normal mode with centering; any array, even an empty one, selects
    // page mode, where centralizado is ignored.
    if (impressoes == null) {
      imprimeBitmapModoNormal(new BitMapImage(imagem, 2), centralizado);
    } else {
      imprimeBitmapModoPagina(BitMapImage.getScaledImage(imagem, 2), impressoes);
    }
  }

  @Override
  public void imprimeBitmap(File arquivo, boolean centralizado, String[] impressoes) {
    imprimeBitmap(BitMapImage.leArquivo(arquivo), centralizado, impressoes);
  }

  @Override
  public void imprimeQRCode(String texto, int altura, String[] impressoes) {
    BufferedImage imgQrCode = BarCodeUtil.getQrCode(texto, altura, false);

    // Centering applies only without texts, because in page mode the texts sit beside the code.
    boolean centralizado = impressoes == null;
    imprimeBitmap(imgQrCode, centralizado, impressoes);
  }
}
