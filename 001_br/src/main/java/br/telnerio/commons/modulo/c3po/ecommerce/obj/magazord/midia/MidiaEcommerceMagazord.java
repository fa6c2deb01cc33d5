/*
 * Describes one media file by three integer codes (tipo, plataforma, tipoMidia) and two strings
 * (midiaFile, nomeArquivo), each bound to a field through its Jackson annotation.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MidiaEcommerceMagazord {

    /**
     * Integer wrappers leave absent codes null rather than 0.
     */
    @JsonProperty("tipo")
    private Integer tipoMidia;

    @JsonProperty("plataforma")
    private Integer plataformaMidia;

    /**
     * The JSON key tipoMidia fills tipoArquivoMidia, while the tipoMidia field reads the key tipo,
     * so Java and JSON names cross here.
     */
    @JsonProperty("tipoMidia")
    private Integer tipoArquivoMidia;

    @JsonProperty("midiaFile")
    private String arquivoMida;

    @JsonProperty("nomeArquivo")
    private String nomeArquivoMidia;

    public Integer getTipoMidia() {
        return tipoMidia;
    }

    public void setTipoMidia(Integer tipoMidia) {
        this.tipoMidia = tipoMidia;
    }

    public Integer getPlataformaMidia() {
        return plataformaMidia;
    }

    public void setPlataformaMidia(Integer plataformaMidia) {
        this.plataformaMidia = plataformaMidia;
    }

    public Integer getTipoArquivoMidia() {
        return tipoArquivoMidia;
    }

    public void setTipoArquivoMidia(Integer tipoArquivoMidia) {
        this.tipoArquivoMidia = tipoArquivoMidia;
    }

    public String getArquivoMida() {
        return arquivoMida;
    }

    public void setArquivoMida(String arquivoMida) {
        this.arquivoMida = arquivoMida;
    }

    public String getNomeArquivoMidia() {
        return nomeArquivoMidia;
    }

    public void setNomeArquivoMidia(String nomeArquivoMidia) {
        this.nomeArquivoMidia = nomeArquivoMidia;
    }

    /**
     * Casts its argument to String: null passes through, and any non-String object throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
