/*
 * Represents one entry of the NotasFiscais list in ViagemEfrete: issuer, number, series and date
 * as text, money and quantity values as BigDecimal written through BigDecimalNumeroSerializer, and
 * a nested ToleranciaEfrete. Null fields are omitted, so callers fill only what applies.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.util.BigDecimalNumeroSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class NotaFiscalEfrete extends UniRestRequest
{
    @JsonProperty(value = "CnpjEmissor")
    public String cnpjEmissor;

    @JsonProperty(value = "Numero")
    public String numero;

    @JsonProperty(value = "Serie")
    public String serie;

    /**
     * Data is a plain string, so its format is whatever the caller supplies; nothing here checks
     * or converts it.
     */
    @JsonProperty(value = "Data")
    public String data;

    @JsonProperty(value = "ValorTotal")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal valorTotal;

    @JsonProperty(value = "ValorDaMercadoriaPorUnidade")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal valorDaMercadoriaPorUnidade;

    @JsonProperty(value = "CodigoNCMNaturezaCarga")
    public String codigoNCMNaturezaCarga;

    @JsonProperty(value = "UnidadeDeMedidaDaMercadoria")
    public String unidadeDeMedidaDaMercadoria;

    @JsonProperty(value = "TipoDeCalculo")
    public String tipoDeCalculo;

    /**
     * The quantity uses the same numeric serializer as the money fields, so it is written the same
     * way they are.
     */
    @JsonProperty(value = "QuantidadeDaMercadoriaNoEmbarque")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal quantidadeDaMercadoriaNoEmbarque;

    @JsonProperty(value = "ToleranciaDePerdaDeMercadoria")
    public ToleranciaEfrete toleranciaDePerdaDeMercadoria;
}
