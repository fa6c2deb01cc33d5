/*
 * Request body used to upload a log from a mobile device. It carries a send date, the log content
 * as text, a file name, the session type and a flag to skip the user-session check.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateDeserializer;

import java.time.LocalDate;

public class RequestLogMobile extends RequestHead {

    /**
     * Uses the jsr310 LocalDateDeserializer, which accepts ISO local-date text or a year, month,
     * day array. Only reading is annotated; writing relies on the mapper's own configuration.
     */
    @JsonDeserialize(using = LocalDateDeserializer.class)
    private LocalDate dataEnvioMobile;
    private String logBase64;
    private String nomeArquivo;
    private TipoSessaoUnimobile tipoSessao;
    /**
     * Primitive boolean, so a request that omits the flag arrives as false.
     */
    private boolean ignorarValidacaoSessaoUsuario;

    public LocalDate getDataEnvioMobile() {
        return dataEnvioMobile;
    }

    public void setDataEnvioMobile(LocalDate dataEnvioMobile) {
        this.dataEnvioMobile = dataEnvioMobile;
    }

    public String getLogBase64() {
        return logBase64;
    }

    public void setLogBase64(String logBase64) {
        this.logBase64 = logBase64;
    }

    public TipoSessaoUnimobile getTipoSessao() {
        return tipoSessao;
    }

    public void setTipoSessao(TipoSessaoUnimobile tipoSessao) {
        this.tipoSessao = tipoSessao;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public boolean isIgnorarValidacaoSessaoUsuario() {
        return ignorarValidacaoSessaoUsuario;
    }

    public void setIgnorarValidacaoSessaoUsuario(boolean ignorarValidacaoSessaoUsuario) {
        this.ignorarValidacaoSessaoUsuario = ignorarValidacaoSessaoUsuario;
    }

}
