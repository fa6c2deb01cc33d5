/*
 * ANTT data for a trip. It has flags for high performance, commercial use, vehicle composition,
 * empty return and return freight. It also has coded operation and cargo types, a list of
 * fractional-cargo contractors, and the origin and destination.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DadosAnttExtratta extends UniRestRequest {
    /**
     * The five boolean flags are primitives and so are always sent, false by default, while the
     * Integer codes, the list and the locations drop out when null.
     */
    @JsonProperty(value = "AltoDesempenho")
    public boolean altoDesempenho;

    @JsonProperty(value = "TipoOperacao")
    public Integer tipoOperacao;

    @JsonProperty(value = "DestinacaoComercial")
    public boolean destinacaoComercial;

    @JsonProperty(value = "TipoCarga")
    public Integer tipoCarga;

    @JsonProperty(value = "ContratantesCargaFrac")
    public List<String> contratantesCargaFrac;

    @JsonProperty(value = "ComposicaoVeicular")
    public boolean composicaoVeicular;

    @JsonProperty(value = "RetornoVazio")
    public boolean retornoVazio;

    @JsonProperty(value = "FreteRetorno")
    public boolean freteRetorno;

    @JsonProperty(value = "Origem")
    public LocalizacaoExtratta origem;

    @JsonProperty(value = "Destino")
    public LocalizacaoExtratta destino;
}
