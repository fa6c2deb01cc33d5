/*
 * Holds a result message together with a list of TomadaPreco records; both are plain fields with
 * no validation, and the list is stored and returned by reference.
 */
package br.telnerio.commons.domain.pojo.compras;

import java.util.List;

public class ImportacaoTomadaPrecoCotacao {

    private String mensagemRetorno;
    private List<TomadaPreco> tomadaPrecos;

    public String getMensagemRetorno() {
        return mensagemRetorno;
    }

    public void setMensagemRetorno(String mensagemRetorno) {
        this.mensagemRetorno = mensagemRetorno;
    }

    public List<TomadaPreco> getTomadaPrecos() {
        return tomadaPrecos;
    }

    public void setTomadaPrecos(List<TomadaPreco> tomadaPrecos) {
        this.tomadaPrecos = tomadaPrecos;
    }

}
