/*
 * Exposes idCliente, the idsFiliais and idsTiposDocumentos lists, and the periodoInicial and
 * periodoFinal dates through getters only. With no setters or constructor here, every field starts
 * null, and the order of the two dates is not checked.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import java.time.LocalDate;
import java.util.List;

public class RequestPedidosExportados {
    private Long idCliente;
    private List<Long> idsFiliais;
    private List<Long> idsTiposDocumentos;
    private LocalDate periodoFinal;
    private LocalDate periodoInicial;

    public Long getIdCliente() {
        return idCliente;
    }

    public List<Long> getIdsFiliais() {
        return idsFiliais;
    }

    public List<Long> getIdsTiposDocumentos() {
        return idsTiposDocumentos;
    }

    public LocalDate getPeriodoFinal() {
        return periodoFinal;
    }

    public LocalDate getPeriodoInicial() {
        return periodoInicial;
    }
}
