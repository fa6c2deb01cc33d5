/*
 * Adds the customer-display commands of the PrintID Touch model to the PrintID driver. Each
 * display method queues an ESC command with a little-endian duration and the payload, then calls
 * finaliza to send it immediately.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.ByteUtil;

import java.nio.charset.StandardCharsets;

public class ImpressoraNaoFiscalPrintIDTouch extends ImpressoraNaoFiscalPrintID {
  @Override
  public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
    return ModeloImpressoraNaoFiscal.PRINT_ID_TOUCH;
  }

  @Override
  public void displayMensagem(String mensagem, int tempo) throws UnicoMensagemUsuarioException {

    byte[] duracao = ByteUtil.intBytesLE(tempo);
    byte[] msg = mensagem.getBytes(StandardCharsets.UTF_8);
    // The message length travels in one byte, so only the low 8 bits of the UTF-8 byte count are
    // sent. For example, 300 bytes is sent as 44.
    byte tamMsg = (byte) msg.length;

    add((byte) 0x1B);
    add((byte) 0xDE);

    add(duracao);
    add(tamMsg);
    add(msg);

    finaliza();
  }

  @Override
  public void displayImagem(byte[] imagemArray, int tempo) throws UnicoMensagemUsuarioException {

    byte[] duracao = ByteUtil.intBytesLE(tempo);
    // Unlike the message length, the image length is sent in the same little-endian integer form
    // as the duration.
    byte[] comprimento = ByteUtil.intBytesLE(imagemArray.length);

    add((byte) 0x1B);
    add((byte) 0xDD);

    add(duracao);
    add(comprimento);
    add(imagemArray);

    finaliza();
  }
}
