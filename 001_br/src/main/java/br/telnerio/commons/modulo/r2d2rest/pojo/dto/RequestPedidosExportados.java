package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

public class RequestPedidosExportados {
    private String idCliente;
    private String idsFiliais;
    private String idsTiposDocumentos;
    private String periodoFinal;
    private String periodoInicial;

    public String getIdCliente() {
        return idCliente;
    }

    public String getIdsFiliais() {
        return idsFiliais;
    }

    public String getIdsTiposDocumentos() {
        return idsTiposDocumentos;
    }

    public String getPeriodoFinal() {
        return periodoFinal;
    }

    public String getPeriodoInicial() {
        return periodoInicial;
    }
}
