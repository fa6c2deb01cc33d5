/*
 * Holds one page of slip listings from the bank API. Jackson fills the list of slips and the total
 * page count, and it ignores unknown JSON fields, so extra response data does not make parsing
 * fail.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo;

import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.CresolResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaginaTitulosCresolResponse extends CresolResponse {
    private List<TituloCresol> content;
    private Integer totalPages;

    public List<TituloCresol> getContent() {
        return content;
    }

    public void setContent(List<TituloCresol> content) {
        this.content = content;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }
}
