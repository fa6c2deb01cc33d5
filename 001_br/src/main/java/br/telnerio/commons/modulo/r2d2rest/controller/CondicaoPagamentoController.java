/*
 * Filters the payment conditions from CondicaoPagamentoRN for the REST layer, keeping only active
 * ones whose scope is not COMPRA; the static methods below each return their argument cast to
 * String.
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CondicaoPagamentoController {

    public List<CondicaoPagamento> getCondicaoPagamentoList(){
        List<CondicaoPagamento> condicoes = CondicaoPagamentoRN.getInstance().buscarLista();
        // A null or empty lookup yields a new empty list, so the caller never gets null back.
        if(Util.listNullOrEmpty(condicoes)){
            return new ArrayList<>();
        }else{
            // Both tests must pass: a COMPRA-scoped or inactive condition is dropped, while a null
            // scope differs from COMPRA and is kept.
            return condicoes.stream().filter(condicaoPagamento -> condicaoPagamento.getEscopo()!=
                    EscopoCondicaoPagamento.COMPRA && !condicaoPagamento.isInativo()).collect(Collectors.toList());
        }
    }

    /**
     * Returns the argument unchanged as a String; null gives null and any non-String object throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }

    public static String ofuscado(Object texto) {
        return (String) texto;
    }
}
