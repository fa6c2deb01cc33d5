/*
 * Wraps one com.itautec.scope.Scope instance so the rest of the TEF layer can start and stop the
 * library, drive the pinpad, open and close TEF sessions, run credit, debit and cancellation
 * operations, walk the collection and menu steps, manage pinpad image files and read transaction
 * fields. Almost every method logs its arguments, calls one library function, logs the returned
 * code and then either hands the raw int back or turns a failure code into a UniTefException
 * through ScopeErro.excecao. The two boolean flags are state kept for callers; no method here
 * reads or changes them.
 */
package br.telnerio.tef.infraestrutura.scope;

import br.telnerio.tef.domain.exceptions.UniTefException;

import com.itautec.scope.Buffer;
import com.itautec.scope.ScopePPFileInfo;
import com.itautec.scope.StColetaMsg;
import com.itautec.scope.StConsultaPP;
import com.itautec.scope.StCupomEx;
import com.itautec.scope.StParamColeta;
import com.itautec.scope.stDados;
import com.itautec.scope.stSessaoTef;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import unnamed.IIIiIiiiIi;

@Slf4j
class ScopeClient {

  /**
   * All methods delegate to this single instance, so every call made through one ScopeClient
   * reaches the same library object.
   */
  private final com.itautec.scope.Scope scope = new com.itautec.scope.Scope();

  /**
   * Only the Lombok-generated getter and setter touch this flag; callers are responsible for
   * keeping it accurate.
   */
  @Getter
  @Setter
  private boolean pinpadUsoExclusivo;

  /**
   * Like pinpadUsoExclusivo, this is only read and written through Lombok accessors, never by the
   * session methods below.
   */
  @Getter
  @Setter
  private boolean sessaoAberta;

  /**
   * Returns the code from open unchecked, unlike fechar, so the caller must decide what a nonzero
   * result means.
   */
  public int iniciarScope(String path, String lockFileName, String debugFile) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), path, lockFileName, debugFile);
    final var result = scope.open("", path, lockFileName, debugFile);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  /**
   * Any nonzero close code is raised as UniTefException rather than returned.
   */
  public void fechar() throws UniTefException {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    final var result = scope.close();
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    if (result != 0) {
      throw ScopeErro.excecao(result, IIIiIiiiIi.iiIIIIIIii(""));
    }
  }

  public int configura(int parametro, int valor) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), parametro, valor);
    final var result = scope.configura(parametro, valor);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int habilitarColeta() {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    final var result = scope.setAplColeta();
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int consultarPinpad(StConsultaPP consultaPP) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    final var result = scope.consultaPP(consultaPP);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  /**
   * The first argument to ppOpenSecure is always 1 and only the port varies; the result is
   * returned as is.
   */
  public int abrirPinpad(String porta) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), porta);
    final var result = scope.ppOpenSecure(1, porta);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int exibirMensagemPinpad(String mensagem) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), mensagem);
    final var result = scope.ppDisplay(mensagem);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int startGetDataPinPad(int param1, int param2, int param3) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), param1, param2, param3);
    final var result = scope.ppStartGetData(param1, param2, param3);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  /**
   * The library fills the caller's Buffer; the return value is only the status code.
   */
  public int getDataPinpad(Buffer buffer) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    final var result = scope.ppGetData(buffer);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int abortPinpad() {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    final var result = scope.ppAbort();
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int abrirSessao() {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    final var result = scope.abreSessaoTEF();
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  /**
   * Only the confirmaTef field is logged, but the whole struct is passed to fechaSessaoTEF.
   */
  public int fecharSessao(stSessaoTef stSessaoTef) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), stSessaoTef.confirmaTef);
    final var result = scope.fechaSessaoTEF(stSessaoTef);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  /**
   * The amount goes through toString first, so the library receives a two-decimal string rather
   * than the BigDecimal.
   */
  public int compraCredito(BigDecimal valor) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), valor);
    final var result = scope.compraCartaoCredito(toString(valor), "");
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int compraDebito(BigDecimal valor) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), valor);
    final var result = scope.compraCartaoDebito(toString(valor));
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int cancelamento(BigDecimal valor) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), valor);
    final var result = scope.cancelamento(toString(valor), "");
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int reimpressao() {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    final var result = scope.reimpressaoComprovante();
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int compraCartaoVirtual(BigDecimal valor) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), valor);
    final var result = scope.compraCartaoVirtual(0, 0, new Buffer(0));
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int getStatus() {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    final var result = scope.status();
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  /**
   * The library fills stParamColeta in place; a nonzero code throws, so callers only read the
   * struct after success.
   */
  public void getParam(int paramId, StParamColeta stParamColeta) throws UniTefException {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), paramId);
    final var result = scope.getParam(paramId, stParamColeta);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    if (result != 0) {
      throw ScopeErro.excecao(result, IIIiIiiiIi.iiIIIIIIii(""));
    }
  }

  public int resumeParam(int index, stDados stDados, int resumeId) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), index, stDados.Work, resumeId);
    // The third argument is fixed at 4 for every call; only index, stDados and resumeId come from
    // the caller.
    final var result = scope.resumeParam(index, stDados, 4, resumeId);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int getLastMessage(StColetaMsg stColetaMsg) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    final var result = scope.getLastMsg(stColetaMsg);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public void getCupom(StCupomEx stCupomEx) throws UniTefException {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    final var result = scope.getCupomEx(stCupomEx);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    if (result != 0) {
      throw ScopeErro.excecao(result, IIIiIiiiIi.iiIIIIIIii(""));
    }
  }

  // Retornos abaixo de 0xFFFF são tratados como erro
  public int obtemHandler(int cancela) throws UniTefException {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), cancela);
    final var result = scope.obtemHandle(cancela);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);

    // For example 65535 and any larger value are returned as the handle, while 0 or any negative
    // code throws.
    if (result < 0xFFFF) {
      throw ScopeErro.excecao(result, IIIiIiiiIi.iiIIIIIIii(""));
    }

    return result;
  }

  public byte[] getMenu() throws UniTefException {
    final var buffer = new Buffer();
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    // Item type is fixed at byte 2; on success the Buffer's whole byte array is returned without
    // cutting at the first zero, unlike getCampo.
    final var result = scope.menuRecuperaItens((byte) 2, buffer);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    if (result != 0) {
      throw ScopeErro.excecao(result, IIIiIiiiIi.iiIIIIIIii(""));
    }


    return buffer.bArray;
  }

  public void selecionarMenu(int id) throws UniTefException {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), id);
    // The cast keeps only the low eight bits, so ids above 127 wrap to negative bytes, for example
    // 200 becomes -56.
    final var result = scope.menuSelecionaItem((byte) id);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    if (result != 0) {
      throw ScopeErro.excecao(result, IIIiIiiiIi.iiIIIIIIii(""));
    }
  }

  /**
   * The three pinpad image methods return the library code unchecked, so load, display and delete
   * failures must be checked by the caller.
   */
  public int carregarQrCode(ScopePPFileInfo fileInfo) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    final var result = scope.ppMMFileLoad(fileInfo);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int removerQrCode(String fileName) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    final var result = scope.ppMMFileDelete(fileName);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  public int exibirQrCode(String fileName) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    final var result = scope.ppMMDisplayImage(fileName);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
    return result;
  }

  /**
   * Shared reader for getBit1 to getBit4; the sixth argument is always 0, a nonzero code throws,
   * and the filled Buffer is cut at its first zero byte by getString.
   */
  private String getCampo(int campo, int iBit1, int iBit2, int iBit3, int iBit4, String descricao) throws UniTefException {
    final var buffer = new Buffer();
    log.info(IIIiIiiiIi.iiIIIIIIii(""), campo, iBit1, iBit2, iBit3, iBit4);
    final var result = scope.getCampoEx3(campo, iBit1, iBit2, iBit3, iBit4, 0, buffer);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), result);

    if (result != 0) {
      throw ScopeErro.excecao(result, IIIiIiiiIi.iiIIIIIIii(""));
    }

    final var bit = getString(buffer.bArray);
    log.info(IIIiIiiiIi.iiIIIIIIii(""), descricao, bit);

    return bit;
  }

  /**
   * Each wrapper places its selector in its own slot and zeros the other three, for example
   * getBit3(campo, 5, d) calls getCampoEx3(campo, 0, 0, 5, 0, 0, buffer).
   */
  public String getBit1(int campo, int iBit1, String descricao) throws UniTefException {
    return getCampo(campo, iBit1, 0, 0, 0, descricao);
  }

  public String getBit2(int campo, int iBit2, String descricao) throws UniTefException {
    return getCampo(campo, 0, iBit2, 0, 0, descricao);
  }

  public String getBit3(int campo, int iBit3, String descricao) throws UniTefException {
    return getCampo(campo, 0, 0, iBit3, 0, descricao);
  }

  public String getBit4(int campo, int iBit4, String descricao) throws UniTefException {
    return getCampo(campo, 0, 0, 0, iBit4, descricao);
  }

  private String toString(BigDecimal valorTotal) {
    // HALF_EVEN rounding gives 10.005 to 10.00 but 10.015 to 10.02 before the replace step; a null
    // amount fails here with NullPointerException.
    return valorTotal.setScale(2, RoundingMode.HALF_EVEN)
        .toString()
        .replace(IIIiIiiiIi.iiIIIIIIii(""), "");
  }

  // Lê o buffer até o primeiro byte nulo
  private String getString(byte[] bytes) {
    // Counts bytes up to the first zero or the array end, so {0x41, 0x42, 0, 0x43} decodes as
    // "AB", a leading zero gives an empty string and an array with no zero is decoded whole.
    int size = 0;
    while ((size < bytes.length) && (bytes[size] != 0)) {
      size++;
    }
    return new String(bytes, 0, size, StandardCharsets.UTF_8);
  }


}
