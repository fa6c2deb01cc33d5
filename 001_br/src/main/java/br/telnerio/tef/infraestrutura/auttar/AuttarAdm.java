/*
 * Runs an AUTTAR administrative function. The view first collects the menu choice and, for one
 * operation, an amount. The client then starts a transaction with that operation, the inherited
 * flow continues it, and getResponse maps the inherited dados store into a TefAdmResponse. The
 * steps in adm() depend on this order, because the operation and the amount come from the menus
 * captured first.
 */
package br.telnerio.tef.infraestrutura.auttar;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;

import unnamed.StringDecoder;

/**
 *
 * Classe para funções administrativas da AUTTAR
 *
 * @see AuttarFluxo
 */
class AuttarAdm extends AuttarFluxo {

    private final TefRequest request;
    private final AuttarAdmView viewAdm;

    /**
     * Keeps its own reference to the request because iniciarFuncao writes the view's amount into
     * it before the transaction starts. The admin view wraps the same UniTefView that the parent
     * flow receives.
     */
    AuttarAdm(TefRequest requisicao, UniTefView view, AuttarTef tef) {
        super(requisicao, view, tef);
        this.request = requisicao;
        this.viewAdm = new AuttarAdmView(view);
    }

    public TefAdmResponse adm() throws UniTefException {
        iniciarFuncao();
        continuarFuncao();
        // The control file is created only when the top-level menu choice matched the estorno
        // option.
        if(viewAdm.isEstorno()){
            criarArquivoControle();
        }
        return getResponse();
    }

    private void iniciarFuncao() throws UniTefException {
        viewAdm.capturarDados();
        // The amount is copied into the request whatever the operation. The view reads an amount
        // only for the PIX estorno, so getValor stays null otherwise.
        request.setValor(viewAdm.getValor());
        // The capture type is passed empty, so AuttarClient substitutes its fixed default capture
        // mode.
        final String retorno = client.iniciarTransacao(viewAdm.getOperacao(), "", request);
        if(!retorno.equals("")) {
            throw AuttarErroUtil.getExceptionFuncao(retorno, StringDecoder.decode(""));
        }
    }

    private TefAdmResponse getResponse() {
        final TefAdmResponse response = new TefAdmResponse();
        response.setNsu(dados.getString("", ""));
        response.setNsuHost(dados.getString("", ""));
        response.setAutorizacao(dados.getString("", ""));
        response.setNsuHostCancelado(dados.getString("", ""));
        response.setViaCliente(getComprovante("", ""));
        response.setViaLoja(getComprovante("", ""));
        response.setDataHoraTransacao(dados.getDateTime("", "", StringDecoder.decode("")));
        return response;
    }

    /**
     * Looks the receipt up under the main key, then under the alternative key, then falls back to
     * an empty text. It then replaces one fixed substring in the result.
     */
    private String getComprovante(String chave, String alternativa) {
        return dados.getString(chave, dados.getString(alternativa, ""))
                .replace(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Reports false for every command, so this subclass never takes the inherited
     * automatic-response path.
     */
    @Override
    protected boolean isRespostaAutomatica(String comando) {
        return false;
    }

}
