/*
 * Defines a map key for payment finalizers. Its identity is the pair of a code and an optional TEF
 * payment form, and the description travels with the key without affecting equality. Jackson uses
 * the paired key serializer and deserializer, so maps keyed by it can be written to and read from
 * JSON field names.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Chave do HashMap de finalizadores.
 */
@JsonSerialize(keyUsing = FinalizadorKeySerializer.class)
@JsonDeserialize(keyUsing = FinalizadorKeyDeserializer.class)
public final class FinalizadorKey {

    private final Integer codigo;
    private final Integer tefFormaPagamento;

    private final String hash;
    private final String descricao;

    public FinalizadorKey(final Integer codigo, final Integer tefFormaPagamento, final String descricao) {

        this.codigo = codigo;
        this.tefFormaPagamento = tefFormaPagamento;

        // This combined string drives equals and hashCode. String.valueOf turns a null part into
        // the text null, so a key with code 5 and no TEF form gives 5;null, and two such keys are
        // equal even when their descriptions differ.
        this.hash = String.valueOf(this.codigo) + ";" + String.valueOf(this.tefFormaPagamento);

        // Only a non-null TEF form changes the description, by appending the description of the
        // TipoFormaPagamentoTef found by that id. Otherwise the given text is kept as is.
        if (tefFormaPagamento != null) {
            TipoFormaPagamentoTef forma = EnumUtils.getPorId(TipoFormaPagamentoTef.class, tefFormaPagamento);
            this.descricao = descricao + ConversorRecebimento.decode("") + forma.getDescricao()
                    + CancelaPedidoShipayResponse.decode("");
        }
        else {
            this.descricao = descricao;
        }

    }

    public Integer getCodigo() {
        return codigo;
    }

    public Integer getTefFormaPagamento() {
        return tefFormaPagamento;
    }

    public String getDescricao() {
        return descricao;
    }

    @Override
    public boolean equals(Object obj) {

        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof FinalizadorKey)) {
            return false;
        }

        FinalizadorKey outro = (FinalizadorKey) obj;
        return hash.equals(outro.hash);

    }

    @Override
    public int hashCode() {
        return hash.hashCode();
    }

}
