/*
 * Response to a DAV operation. It holds the DAV id and code, a map of extra information, a list of
 * error codes and separate warning and error message strings.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResponseDav {
    private Long idDav;
    private Long codigoDav;
    /**
     * Declared as HashMap rather than Map, so setDavInfo accepts only HashMap instances.
     */
    private HashMap<String, Object> davInfo;
    private List<String> codigoErroList;
    private String mensagemAvisos;
    private String mensagemErros;

    /**
     * Creates an empty list on first read, so callers can add error codes without a null check.
     */
    public List<String> getCodigoErroList() {
        if (codigoErroList == null) {
            codigoErroList = new ArrayList<>();
        }
        return codigoErroList;
    }

    public void setCodigoErroList(List<String> codigoErroList) {
        this.codigoErroList = codigoErroList;
    }

    public String getMensagemAvisos() {
        return mensagemAvisos;
    }

    public void setMensagemAvisos(String mensagemAvisos) {
        this.mensagemAvisos = mensagemAvisos;
    }

    public String getMensagemErros() {
        return mensagemErros;
    }

    public void setMensagemErros(String mensagemErros) {
        this.mensagemErros = mensagemErros;
    }

    /**
     * Creates an empty map on first read, so entries can be put into the returned map directly.
     */
    public HashMap<String, Object> getDavInfo() {
        if (davInfo == null) {
            davInfo = new HashMap<>();
        }
        return davInfo;
    }

    public void setDavInfo(HashMap<String, Object> davInfo) {
        this.davInfo = davInfo;
    }

    /**
     * idDav and codigoDav are boxed and stay null until set, for example when the operation
     * produced no DAV.
     */
    public Long getIdDav() {
        return idDav;
    }

    public void setIdDav(Long idDav) {
        this.idDav = idDav;
    }

    public Long getCodigoDav() {
        return codigoDav;
    }

    public void setCodigoDav(Long codigoDav) {
        this.codigoDav = codigoDav;
    }
}
