/*
 * A request payload that carries a list of ERP sale ids and an optional dataInicio/dataFim range,
 * serialized by Jackson under the keys named in @JsonProperty on top of the UniRestRequest base.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * NON_NULL leaves null fields out of the JSON, so a request built with only ids sends no
 * dataInicio or dataFim keys at all, rather than explicit nulls.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExclusaoVendaRequest extends UniRestRequest {

    @JsonProperty("idsErp")
    private List<String> idsErp;

    /**
     * The dates are plain strings sent exactly as set; no format is checked or applied here.
     */
    @JsonProperty("dataInicio")
    private String dataInicio;

    @JsonProperty("dataFim")
    private String dataFim;

    public ExclusaoVendaRequest() {
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list also appear in this
     * request.
     */
    public ExclusaoVendaRequest(List<String> idsErp) {
        super();
        this.idsErp = idsErp;
    }

    public List<String> getIdsErp() {
        return idsErp;
    }

    public void setIdsErp(List<String> idsErp) {
        this.idsErp = idsErp;
    }

    public String getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(String dataInicio) {
        this.dataInicio = dataInicio;
    }

    public String getDataFim() {
        return dataFim;
    }

    public void setDataFim(String dataFim) {
        this.dataFim = dataFim;
    }

}
