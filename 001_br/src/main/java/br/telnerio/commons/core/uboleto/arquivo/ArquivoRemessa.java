/*
 * Builds a remittance file in memory: each added record, from a Registro or a plain string, goes
 * through a PrintWriter over an encoding writer into a byte buffer, ends with CRLF, and bumps a
 * record counter. Call getByteArrayOutputStream last, since it closes the writers and pushes
 * pending text into the buffer.
 */
package br.telnerio.commons.core.uboleto.arquivo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.util.Registro;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class ArquivoRemessa  {

  private PrintWriter pw;
  private OutputStreamWriter osw;
  private ByteArrayOutputStream baos;
  private int numeroRegistros = 0;

  public ArquivoRemessa(CodificacaoArquivoRemessa codificacaoArquivoRemessa)
          throws UnicoMensagemUsuarioException {
    try {
      this.baos = new ByteArrayOutputStream();
      // A null encoding falls back to UTF8; an unknown charset id raises
      // UnsupportedEncodingException, which the catch below rewraps.
      this.osw = new OutputStreamWriter(this.baos, codificacaoArquivoRemessa!=null?codificacaoArquivoRemessa.getId():CodificacaoArquivoRemessa.UTF8.getId());
      this.pw = new PrintWriter(osw);
    } catch (UnsupportedEncodingException e) {
      throw new UnicoMensagemUsuarioException("","", e);
    }
  }

  public void add(Registro registro)
      throws UnicoMensagemUsuarioException {
    pw.write(registro.getRegistro());

    pw.write("\r\n");

    numeroRegistros++;
  }

  public void add(String registro)
          throws UnicoMensagemUsuarioException {
    pw.write(registro);

    pw.write("\r\n");

    numeroRegistros++;
  }

  /**
   * After three adds this returns 4, the sequence number for the next record.
   */
  public int getNumeroProximoRegistro() {
    return numeroRegistros+1;
  }

  public ByteArrayOutputStream getByteArrayOutputStream()
          throws UnicoMensagemUsuarioException {
    try {
      // Closing pw flushes buffered characters into baos, so bytes read before this call may be
      // incomplete.
      pw.close();
      osw.close();
      baos.close();
    } catch (IOException e) {
      throw new UnicoMensagemUsuarioException("","", e);
    }
    return baos;
  }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
