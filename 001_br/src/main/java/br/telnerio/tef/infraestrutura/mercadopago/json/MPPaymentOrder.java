/*
 * Builds the JSON for a Mercado Pago payment from a TefRequest. The payment expires ten minutes
 * after getJson runs and carries the sale description, identifier, amount and a payer block built
 * from the request email.
 */
package br.telnerio.tef.infraestrutura.mercadopago.json;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefMPRequest;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.utils.TefDateUtil;
import br.telnerio.tef.utils.TefMapToJson;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

import unnamed.IIIiIiiiIi;

public class MPPaymentOrder
{    
    private final TefRequest request;
    private final TefMPRequest mpRequest;

    public MPPaymentOrder(TefRequest request)
    {
        super();

        this.request = request;
        this.mpRequest = request.getMercadoPagoRequest();
    }
    
    public String getJson() throws UniTefException
    {
        Map<String, Object> map = new HashMap<>();      
        int timeExpirateInMinutes = 10;
        // The expiration comes from the system clock in the default zone at call time, so a call
        // at 14:05 yields 14:15; it is then formatted by TefDateUtil with the given pattern.
        ZonedDateTime ExpirationDateTime = ZonedDateTime.now().plusMinutes(timeExpirateInMinutes);
        
        map.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        map.put(IIIiIiiiIi.iiIIIIIIii(""), mpRequest.getDescricaoVenda());      
        map.put(IIIiIiiiIi.iiIIIIIIii(""),  TefDateUtil.formatar(ExpirationDateTime, IIIiIiiiIi.iiIIIIIIii("")));
        map.put(IIIiIiiiIi.iiIIIIIIii(""), request.getIdentificador());
        // doubleValue turns the amount into a binary floating value, so the JSON does not carry
        // the exact decimal.
        map.put(IIIiIiiiIi.iiIIIIIIii(""), request.getValor().doubleValue());
        map.put(IIIiIiiiIi.iiIIIIIIii(""), getPagador());        
        
        return TefMapToJson.toJson(map);
    }
    
    private Map<String, Object> getPagador()
    {
        Map<String, Object> map = new HashMap<>(); 
        map.put(IIIiIiiiIi.iiIIIIIIii(""), mpRequest.getEmail());
        map.put(IIIiIiiiIi.iiIIIIIIii(""), mpRequest.getEmail());        
    
        return map;
    }
}
