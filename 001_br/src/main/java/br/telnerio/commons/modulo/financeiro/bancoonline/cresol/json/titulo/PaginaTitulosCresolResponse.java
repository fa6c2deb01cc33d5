package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo;

import java.util.List;
public class PaginaTitulosCresolResponse {
    private List<Object> content;
    private String totalPages;

    public List<Object> getContent() {
        return content;
    }

    public String getTotalPages() {
        return totalPages;
    }
}
