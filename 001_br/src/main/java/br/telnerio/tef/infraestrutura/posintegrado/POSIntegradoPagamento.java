/*
 * Runs a payment on an integrated POS terminal. pagar first shows the operator message, then
 * enviarPagamento sends the request JSON to the terminal at its IP and port. The reply is
 * decrypted with the POS UUID, and the request is resent while the status stays pending.
 * validarPagamentoAprovado then throws unless the status is confirmed. getResponse maps the nested
 * result into a TefPgtoResponse, so it only ever sees an approved reply.
 */
package br.telnerio.tef.infraestrutura.posintegrado;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefPOS;
import br.telnerio.tef.domain.model.TefPOSRequest;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.TefMapToJson;
import br.telnerio.tef.utils.TefNumberUtil;
import br.telnerio.tef.utils.TefUtil;
import br.telnerio.tef.utils.cypher.TefCrypt;
import br.telnerio.tef.utils.http.TefErroHttpDefault;
import br.telnerio.tef.utils.http.TefHttpResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

class POSIntegradoPagamento
{
    /**
     * Key of the status field read by both isConfirmado and isPendente, so the two checks always
     * inspect the same field.
     */
    private static final String STATUS_TRANSACAO = "";
    private static final Logger log = LoggerFactory.getLogger(POSIntegradoPagamento.class);

    private final TefRequest request;
    private final UniTefView view;
    private final TefPOSRequest posRequest;

    POSIntegradoPagamento(TefRequest request, UniTefView view)
    {
        super();

        this.request = request;
        this.view = view;
        this.posRequest = request.getPosRequest();
    }

    public TefPgtoResponse pagar() throws UniTefException
    {       
        exibirMsgOperador();

        EnchantedMap<String> map = enviarPagamento();

        validarPagamentoAprovado(map);

        return getResponse(map);
    }

    private EnchantedMap<String> enviarPagamento() throws UniTefException
    {
        // Assigned before the loop can end, because aguardando turns false only right after map is
        // set; the returned value is the last non-pending reply.
        EnchantedMap<String> map = null;
        boolean aguardando = true;

        // Reenvia enquanto o POS devolver a transação como pendente
        while (aguardando)
        {
            // The POS and the JSON are rebuilt on every pass, so each resend uses whatever
            // terminal the view returns at that moment.
            TefPOS pos = view.getPOS();
            POSIntegradoRequest jsonRequest = new POSIntegradoRequest(pos, request);
            String json = jsonRequest.getJson();

            TefHttpResponse response = getClient(pos).pagamento(json);

            // After a timeout the operator is asked whether to retry; on yes the request is resent
            // at once without the pause, and on no the response falls through to the error checks
            // below.
            if (isTimeOutTentarNovamente(response))
            {
                continue;
            }

            lancarExcecaoSeErroHttp(response);

            map = getMapRetorno(pos, response);
            aguardando = isPendente(map);

            if (aguardando)
            {              
                // Waits 3 seconds between polls of a pending status. No retry count is kept, so
                // the loop ends only when a reply is not pending or an exception escapes.
                TefUtil.esperar(3000);
            }
        }

        return map;
    }

    private boolean isConfirmado(EnchantedMap<String> map)
    {       
        return map.getString(STATUS_TRANSACAO, "").equals(IIIiIiiiIi.iiIIIIIIii(""));
    }

    private boolean isPendente(EnchantedMap<String> map)
    {        
        return map.getString(STATUS_TRANSACAO, "").equals(IIIiIiiiIi.iiIIIIIIii(""));
    }

    private boolean isTimeOutTentarNovamente(TefHttpResponse response)
    {
        // Returns true only when the call timed out and the operator confirmed a retry.
        if (response.isTimeout())
        {
            if (view.confirmar(IIIiIiiiIi.iiIIIIIIii("")))
            {
                return true;
            }
        }

        return false;
    }

    private void lancarExcecaoSeErroHttp(TefHttpResponse response) throws UniTefException
    {
        // The transport exception is checked before the HTTP status, so a network failure gets a
        // fixed message instead of the server's error text.
        if (response.getException() != null)
        {
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
        }

        if (! response.isSucesso())
        {
            throw new UniTefException(new TefErroHttpDefault().getMensagemErro(response));
        }
    }
   
    private void validarPagamentoAprovado(EnchantedMap<String> map) throws UniTefException
    {
        if (isConfirmado(map))
        {     
            return;
        }
        
        // Rejection text comes from the reply itself, with a fixed fallback when that field is
        // missing or empty.
        String mensagem = map.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        
        if (mensagem.isEmpty())
        {
            mensagem = IIIiIiiiIi.iiIIIIIIii("");
        }            
       
        throw new UniTefException(mensagem);
    }
    
    private EnchantedMap<String> getMapRetorno(TefPOS pos, TefHttpResponse response) throws UniTefException
    {
        // The reply envelope carries the real JSON encrypted under one key, and the POS UUID
        // string is the decryption key; a null result is reported as an error.
        EnchantedMap<String> enchantedMap = TefMapToJson.toMap(response.getEntity());        
        String jsonEncrypted = enchantedMap.getString(IIIiIiiiIi.iiIIIIIIii(""));
        String json = TefCrypt.decript(jsonEncrypted, pos.getUuid().toString());

        if (json == null)
        {
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
        }
        
        // Logs the decrypted reply at info level.
        log.info(IIIiIiiiIi.iiIIIIIIii(""), json);

        return TefMapToJson.toMap(json);
    }
    
    private POSIntegradoClient getClient(TefPOS pos)
    {
        // The URL is the concatenation of a fixed prefix, the POS IP, a separator and the port
        // rendered by Integer.toString.
        String url = String.join("", 
            IIIiIiiiIi.iiIIIIIIii(""), pos.getIp(), 
            IIIiIiiiIi.iiIIIIIIii(""), Integer.toString(pos.getPorta()));

        return new POSIntegradoClient(url);
    }

    private TefPgtoResponse getResponse(EnchantedMap<String> jsonMap) throws UniTefException
    {
        log.info(IIIiIiiiIi.iiIIIIIIii(""));

        // Result fields are read from a nested map under one key. Parcelamento and the TEF payment
        // form come from the request rather than the reply, and the transaction date and time is
        // left null.
        EnchantedMap<String> map = jsonMap.getMap(IIIiIiiiIi.iiIIIIIIii(""));

        TefPgtoResponse response = new TefPgtoResponse();

        response.setAutorizacao(map.getString(IIIiIiiiIi.iiIIIIIIii(""), "")); 
        response.setBin(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setCarteiraDigital(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setCodigoBandeira(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setDesconto(map.getBigDecimal(IIIiIiiiIi.iiIIIIIIii("")));
        response.setNomeBandeira(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setNomeRede(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setNsu(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setNsuHost(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setParcelamento(request.getFormaPagamento().getParcelamento());
        response.setTefFormaPagamento(request.getFormaPagamento().getTefFormaPagamento());
        response.setParcelas(map.getInt(IIIiIiiiIi.iiIIIIIIii("")));
        response.setDataHoraTransacao(null);
        response.setTroco(map.getBigDecimal(IIIiIiiiIi.iiIIIIIIii("")));
        response.setTxId(map.getString(IIIiIiiiIi.iiIIIIIIii("")));
        response.setUltimosDigitosBin(map.getString(IIIiIiiiIi.iiIIIIIIii("")));
        response.setValor(map.getBigDecimal(IIIiIiiiIi.iiIIIIIIii("")));
        response.setViaCliente(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setViaLoja(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
       
        return response;
    }
    
    private void exibirMsgOperador()
    {
        // The operator sees the payment form description, the amount formatted by TefNumberUtil
        // and the POS description, joined with fixed separators.
        String msg = String.join("", 
                IIIiIiiiIi.iiIIIIIIii(""), 
                request.getFormaPagamento().getDescricao(), 
                IIIiIiiiIi.iiIIIIIIii(""), 
                TefNumberUtil.format(request.getValor(), ""), 
                IIIiIiiiIi.iiIIIIIIii(""), 
                posRequest.getDescricao());

        view.exibirMensagem(msg, true, false, false);
    }
   
}
