/*
 * Runs the data-collection loop shared by TEF transaction flows; subclasses supply the call that
 * sends each continuation. Every round reads what the terminal asks for: a message, a QR code, a
 * menu of up to five options, or a numeric, date or text entry. It then polls the view for the
 * answer and sends it with the echoed result fields. exibindoQrCode and coleta carry state between
 * rounds, and an approved final result is confirmed before being returned.
 */
package br.telnerio.tef.infraestrutura.elgin;

import br.telnerio.tef.domain.enums.TipoLeituraTef;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.TefMapToJson;
import br.telnerio.tef.utils.TefMascara;
import br.telnerio.tef.utils.TefUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.net.util.Base64;

import unnamed.IIIiIiiiIi;

@Slf4j
abstract class ElginTefFluxo {
  private final String[] EMPTY_ARR = new String[0];
  private final UniTefView view;

  protected final TefRequest request;
  protected final ElginTef tef;
  protected final ElginTefClient client;

  private boolean exibindoQrCode;
  protected ElginTefColeta coleta;

  /**
   * Sends one continuation JSON. Its result decides whether continuarFuncao runs another
   * collection round.
   */
  protected abstract ElginTefResult funcaoContinuar(String json) throws UniTefException;

  ElginTefFluxo(TefRequest request, UniTefView view, ElginTef tef) {
    this.request = request;
    this.view = view;
    this.tef = tef;
    this.client = tef.getClient();
  }

  /**
   * Any round that is not approved throws before confirmation, so a declined transaction is never
   * confirmed.
   */
  protected ElginTefResult continuarFuncao(ElginTefResult result) throws UniTefException {
    var r = result;
    while (r.isColetando()) {
      colletarDados(r);
      r = funcaoContinuar(getJsonContinuaFuncao(r));
    }
    if (!r.isTransacaoAprovada()) {
      throw new UniTefException(r.getMensagemErro());
    }
    confirmarTransacao(r.getTef());
    return r;
  }

  protected void confirmarTransacao(EnchantedMap<String> tefResult) throws UniTefException {
    var retorno = tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
    var sn = tefResult.getInt(IIIiIiiiIi.iiIIIIIIii(""), 0);
    client.setSequencial(sn);
    // The sequence number is stored on the client before this check. Only a status equal to the
    // empty string goes on to confirmation, and a failed confirmation throws.
    if (!retorno.equals("")) {
      return;
    }
    var identificador = tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
    var dthr = tefResult.getDateTime(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
    log.info(IIIiIiiiIi.iiIIIIIIii(""), identificador, dthr);
    var confirmado = client.confirmarOperacao(sn, true).isOk();
    if (!confirmado) throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
  }

  private void colletarDados(ElginTefResult result) throws UniTefException {
    // A positive result code only shows the error text. coleta is left as it was, and its reply
    // was already cleared when the last continuation was sent.
    if (result.getCodigo() > 0) {
      view.exibirMensagem(result.getMensagemErro(), true, false, true);
      return;
    }
    coleta = new ElginTefColeta(result.getTef());
    // Runs before the QR check so that a message without the QR prefix clears the flag and
    // disables cancel, ahead of anything new being shown.
    removerQrCode(result);
    if (coleta.getTipo().isEmpty()) {
      if (coleta.getMensagem().startsWith(IIIiIiiiIi.iiIIIIIIii(""))) {
        exibirQrCode();
        return;
      }
      if (!coleta.getMensagem().isEmpty()) {
        view.exibirMensagem(coleta.getMensagem(), true, false, false);
      }
      return;
    }
    var opcoes = getOpcoes(coleta.getOpcao());
    // One to five options become a menu. An empty option string, or more than five options, falls
    // through to typed input.
    if (opcoes.length > 0 && opcoes.length <= 5) {
      montarMenu(opcoes);
      return;
    }
    lerOutrosDados();
  }

  private void exibirQrCode() throws UniTefException {
    // The flag keeps the QR code from being shown again on later rounds until removerQrCode clears
    // it. The message must split into at least four parts: part 2 is Base64 text decoded as UTF-8
    // and part 3 is the caption.
    if (exibindoQrCode) return;
    exibindoQrCode = true;
    var mensagem = coleta.getMensagem().split(IIIiIiiiIi.iiIIIIIIii(""));
    var base64 = mensagem[2];
    var decode = Base64.decodeBase64(base64);
    var qrCode = new String(decode, StandardCharsets.UTF_8);
    view.exibirMensagem(mensagem[3], true, false, false);
    view.exibirQrCode(qrCode, request.getValor());
    view.habilitarCancelar(true);
  }

  protected void removerQrCode(ElginTefResult result) {
    var tefResult = result.getTef();
    if (exibindoQrCode && tefResult != null) {
      var texto = tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
      if (!texto.startsWith(IIIiIiiiIi.iiIIIIIIii(""))) {
        view.habilitarCancelar(false);
        exibindoQrCode = false;
      }
    }
  }

  private String[] getOpcoes(String opcoes) {
    return !opcoes.isEmpty() ? opcoes.split(IIIiIiiiIi.iiIIIIIIii("")) : EMPTY_ARR;
  }

  private void montarMenu(String[] opcoes) {
    // Cancel is enabled for every menu except the one whose option string equals a fixed value.
    if (!coleta.getOpcao().equals(IIIiIiiiIi.iiIIIIIIii("")))
    {
      view.habilitarCancelar(true);
    }
    coleta.setRetornoMenu(opcoes);
    view.exibirMenu(coleta.getMensagem(), opcoes, opcoes);
    aguardarValor();
  }

  private void lerOutrosDados() {
    view.habilitarCancelar(true);
    if (coleta.getTipo().equals(IIIiIiiiIi.iiIIIIIIii(""))) {
      leituraNumerica();
    } else if (coleta.getTipo().equals(IIIiIiiiIi.iiIIIIIIii(""))) {
      lerData();
    } else {
      lerTexto();
    }
    aguardarValor();
  }

  private void leituraNumerica() {
    var leitura = new TefLeitura();
    leitura.setTipo(TipoLeituraTef.NUMERICO);
    leitura.setMensagem(coleta.getMensagem());
    leitura.setDecimais(0);
    leitura.setTamanho(20);
    // For a mask of length 8 with the separator at index 5, the decimals are 8-5-1=2 and the size
    // is 4. A separator in the last position gives 0 decimals, which becomes 2. A separator at
    // index 0 leaves the size at 20.
    var idx = coleta.getMascara().indexOf(IIIiIiiiIi.iiIIIIIIii(""));
    if (idx > -1) {
      var decimais = coleta.getMascara().length() - idx - 1;
      leitura.setDecimais(decimais == 0 ? 2 : decimais);
      if (idx > 0) {
        leitura.setTamanho(idx - 1);
      }
    }
    view.leitura(leitura);
  }

  private void lerData() {
    var leitura = new TefLeitura();
    leitura.setTipo(TipoLeituraTef.DATA);
    leitura.setMascara(IIIiIiiiIi.iiIIIIIIii(""));
    leitura.setMensagem(coleta.getMensagem());
    view.leitura(leitura);
  }

  private void lerTexto() {
    var leitura = new TefLeitura();
    leitura.setTipo(TipoLeituraTef.TEXTO);
    leitura.setTamanho(100);
    leitura.setMensagem(coleta.getMensagem());
    view.leitura(leitura);
  }

  // Polls the view until a value is entered or the operation is cancelled
  private void aguardarValor() {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    String valor;
    while ((valor = view.getValor()) == null && !view.isCancelar()) {
      TefUtil.esperar(100);
    }
    // After a cancel, no value is staged, so the next continuation carries the cancel marker
    // instead of a reply.
    if (!view.isCancelar()) {
      setValor(valor);
    }
  }

  protected void setValor(String valor) {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), TefMascara.mascarar(valor));
    coleta.setValorRetorno(valor);
  }

  private String getJsonContinuaFuncao(ElginTefResult result) {
    var tefResult = result.getTef();
    Map<String, Object> map = new HashMap<>();
    map.put(IIIiIiiiIi.iiIIIIIIii(""), tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
    // On cancel, a fixed value replaces the second field instead of echoing it from the result.
    if (view.isCancelar()) {
      map.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
    } else {
      map.put(IIIiIiiiIi.iiIIIIIIii(""), tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
    }
    // The staged reply is sent once and then cleared, so a round that only showed a message does
    // not resend an old answer.
    if (coleta != null && !coleta.getValorRetorno().isEmpty()) {
      map.put(IIIiIiiiIi.iiIIIIIIii(""), coleta.getValorRetorno());
      coleta.setValorRetorno("");
    }
    return TefMapToJson.toJson(map);
  }
}
