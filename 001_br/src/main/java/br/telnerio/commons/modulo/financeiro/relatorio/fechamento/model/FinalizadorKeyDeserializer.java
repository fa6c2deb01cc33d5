/*
 * Rebuilds a FinalizadorKey from a JSON map field name by splitting it into code, TEF form and
 * description, in the order FinalizadorKeySerializer writes them.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;

public class FinalizadorKeyDeserializer extends KeyDeserializer {

    @Override
    public Object deserializeKey(final String key, final DeserializationContext ctxt) {

        String[] array = key.split("");
        Integer codigo = Integer.parseInt(array[0]);
        // A second part equal to the marker string gives no TEF form. Any other value must parse
        // as an integer, or parseInt throws NumberFormatException.
        Integer tef = PedidoFaturamentoMercosEcommerce.decode("").equals(array[1]) ? null : Integer.parseInt(array[1]);
        String descricao = array[2];

        return new FinalizadorKey(codigo, tef, descricao);
    }
}
