/*
 * Writes a FinalizadorKey as a JSON field name by joining its code, TEF form and description, so
 * FinalizadorKeyDeserializer can split them back into a key.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

public class FinalizadorKeySerializer extends StdSerializer<FinalizadorKey> {

    public FinalizadorKeySerializer() {
        super(FinalizadorKey.class);
    }

    @Override
    public void serialize(final FinalizadorKey t, final JsonGenerator gerador, final SerializerProvider prov) {

        try {
            // String concatenation writes a null code or TEF form as the text null.
            String campo = t.getCodigo() + "" + t.getTefFormaPagamento() + "" + t.getDescricao();
            gerador.writeFieldName(campo);
        }
        catch (final IOException ex) {
            // The IOException from writeFieldName is not rethrown as is but passed into a
            // UnicoException, together with two fixed texts.
            throw new UnicoException(ValidacaoSaldoEstoque.decode(""), TcDadosServico1.decode(""), ex);
        }
    }

}
