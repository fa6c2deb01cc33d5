/*
 * Reverses each pending TEF transaction held by the controller and returns one admin response per
 * transaction. estornar walks the pending list, and estornarLoop retries each reversal for as long
 * as the user confirms a retry. A reversal starts with an admin call, then runs a collection loop
 * until the reply stops asking for data, then confirms and builds the response. The coleta field
 * carries the reply staged in one round over to the JSON for the next round.
 */
package br.telnerio.tef.infraestrutura.elgin;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.port.UniTefEstornoView;
import br.telnerio.tef.utils.ReflectionToString;
import br.telnerio.tef.utils.TefDateUtil;
import br.telnerio.tef.utils.TefMapToJson;
import br.telnerio.tef.utils.TefNumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import unnamed.IIIiIiiiIi;

@Slf4j
class ElginTefFinalizacao {

  private final UniTefEstornoView view;
  private final ElginTef tef;
  private final ElginTefClient client;
  /**
   * Set by coletarDados and read by getJsonContinuaFuncao, so the two must run in that order
   * within each collection round.
   */
  private ElginTefColeta coleta;

  public ElginTefFinalizacao(UniTefEstornoView view, ElginTef tef) {
    this.view = view;
    this.tef = tef;
    client = tef.getClient();
  }

  /**
   * Builds one response per pending transaction, in list order. An entry is null when the user
   * declined to retry a failed reversal.
   */
  public List<TefAdmResponse> estornar() throws UniTefException {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    var transacoesPendentes = tef.getControle().getTransacoesPendentes();

    var estornos = new ArrayList<TefAdmResponse>(transacoesPendentes.size());
    for (var t : transacoesPendentes) {
      estornos.add(estornarLoop(t));
    }

    // Runs only after every entry has been processed, so the stored pending list is deleted even
    // when some responses are null.
    tef.getControle().apagar(transacoesPendentes);

    return estornos;
  }

  /**
   * Any UniTefException from the start call, the collection loop or the approval check is caught
   * here. The reversal is retried until it succeeds, or null is returned once the user rejects the
   * confirmation prompt built from the error message.
   */
  private TefAdmResponse estornarLoop(ElginTefTransacaoPendente transacao) {
    while (true) {
      try {
        return estornar(transacao);
      } catch (UniTefException e) {
        log.error(IIIiIiiiIi.iiIIIIIIii(""), e);
        if (!view.confirmar(IIIiIiiiIi.iiIIIIIIii("") + e.getMessage() + IIIiIiiiIi.iiIIIIIIii(""))) {
          return null;
        }
      }
    }
  }

  private TefAdmResponse estornar(ElginTefTransacaoPendente transacao) throws UniTefException {
    log.info(IIIiIiiiIi.iiIIIIIIii(""), ReflectionToString.toString(transacao));
    view.exibirMensagem(IIIiIiiiIi.iiIIIIIIii(""));
    view.infoDocumento(getInfoDocumento(transacao));

    var result = iniciarEstorno(transacao);
    result = continuarFuncao(result);
    var tefResult = result.getTef();

    var retorno = tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
    var sn = TefNumberUtil.toInt(tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
    // The sequence number is stored on the client in both cases, but confirmation is sent only
    // when the status field equals the empty string.
    client.setSequencial(sn);
    if (retorno.equals("")) {
      client.confirmarOperacao(sn, true);
    }
    return getResponse(result, transacao);
  }

  private ElginTefResult iniciarEstorno(ElginTefTransacaoPendente transacao)
      throws UniTefException {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    // The first call passes true with the transaction JSON. Later rounds in continuarFuncao pass
    // false with the continuation JSON.
    var result = client.realizarAdm(1, getJson(transacao), true);
    if (!result.isOk()) {
      throw new UniTefException(result.getMensagemErro());
    }
    return result;
  }

  protected ElginTefResult continuarFuncao(ElginTefResult result) throws UniTefException {
    log.info(IIIiIiiiIi.iiIIIIIIii(""));
    var r = result;
    // Each round stages a reply through coletarDados and sends it back. A reply that is not
    // approved once collection ends throws, which sends control back to estornarLoop.
    while (r.isColetando()) {
      coletarDados(r);
      r = client.realizarAdm(1, getJsonContinuaFuncao(r), false);
    }
    if (!r.isTransacaoAprovada()) {
      throw new UniTefException(r.getMensagemErro());
    }
    return r;
  }

  /**
   * Replaces coleta every round. When the option matches a fixed value, the reply is filled in
   * automatically and no message is shown. Otherwise only the message is displayed and no reply is
   * staged.
   */
  private void coletarDados(ElginTefResult result) {
    coleta = new ElginTefColeta(result.getTef());
    if (coleta.getOpcao().equals(IIIiIiiiIi.iiIIIIIIii(""))) {
      coleta.setValorRetorno(IIIiIiiiIi.iiIIIIIIii(""));
      return;
    }
    if (!coleta.getMensagem().isEmpty()) {
      view.exibirMensagem(coleta.getMensagem());
    }
  }

  private TefAdmResponse getResponse(
      ElginTefResult result, ElginTefTransacaoPendente transacaoCancelada) {
    var tefResult = result.getTef();
    var response = new TefAdmResponse();
    response.setViaCliente(tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
    response.setViaLoja(tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
    response.setNsuHost(tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
    response.setNsu(tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
    response.setAutorizacao(tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
    // The cancelled NSU and the amount come from the stored pending transaction, not from the
    // reply.
    response.setNsuHostCancelado(transacaoCancelada.getNsuHost());
    response.setValor(transacaoCancelada.getValor());
    return response;
  }

  private String getJson(ElginTefTransacaoPendente transacao) {
    Map<String, Object> map = new HashMap<>();
    var data =
        TefDateUtil.formatar(transacao.getDataHoraTransacao(), IIIiIiiiIi.iiIIIIIIii(""));
    map.put(IIIiIiiiIi.iiIIIIIIii(""), data);
    map.put(IIIiIiiiIi.iiIIIIIIii(""),
        transacao.getNsuHost());
    map.put(IIIiIiiiIi.iiIIIIIIii(""), transacao.getValor().toString());
    return TefMapToJson.toJson(map);
  }

  private String getJsonContinuaFuncao(ElginTefResult result) {
    var tefResult = result.getTef();
    Map<String, Object> map = new HashMap<>();
    map.put(IIIiIiiiIi.iiIIIIIIii(""), tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
    map.put(IIIiIiiiIi.iiIIIIIIii(""),
        tefResult.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
    // The staged reply is sent once and then cleared, so a later round without a new value does
    // not resend it.
    if (coleta != null && !coleta.getValorRetorno().isEmpty()) {
      map.put(IIIiIiiiIi.iiIIIIIIii(""), coleta.getValorRetorno());
      coleta.setValorRetorno("");
    }
    return TefMapToJson.toJson(map);
  }

  private String getInfoDocumento(ElginTefTransacaoPendente transacao) {
    var builder = new StringBuilder(100);
    builder
        .append(IIIiIiiiIi.iiIIIIIIii(""))
        .append(transacao.getNsuHost())
        .append(IIIiIiiiIi.iiIIIIIIii(""))
        .append(IIIiIiiiIi.iiIIIIIIii(""))
        .append(TefNumberUtil.format(transacao.getValor(), ""))
        .append(IIIiIiiiIi.iiIIIIIIii(""))
        .append(IIIiIiiiIi.iiIIIIIIii(""))
        .append(TefDateUtil.formatar(transacao.getDataHoraTransacao(), IIIiIiiiIi.iiIIIIIIii("")));
    return builder.toString();
  }
}
