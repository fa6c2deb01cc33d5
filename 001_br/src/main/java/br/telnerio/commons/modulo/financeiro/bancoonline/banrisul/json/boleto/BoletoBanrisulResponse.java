/*
 * Boleto response from Banrisul. It adds a return status and the title data to the common error
 * handling, and reads the status as success or homologation.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.BanrisulResponse;

public class BoletoBanrisulResponse extends BanrisulResponse {

    /** Status de sucesso para o não centralizado */
    private static final String RETORNO_SUCESSO_NAO_CENTRALIZADO = "01";

    /** Status de sucesso para o centralizado */
    private static final String RETORNO_SUCESSO_CENTRALIZADO = "02";

    /** Status de sucesso para o homologado */
    private static final String RETORNO_HOMOLOGADO = "04";

    private String retorno;

    private TituloBanrisul titulo;

    /**
     * Trims retorno before comparing, so " 02 " counts as done; only 01 and 02 count, and 04 is
     * reported by isHomologacao instead.
     */
    public boolean isEfetivado() {
        String statusEfetivado = Util.trim(retorno);
        return RETORNO_SUCESSO_NAO_CENTRALIZADO.equals(statusEfetivado)
                || RETORNO_SUCESSO_CENTRALIZADO.equals(statusEfetivado);
    }

    /**
     * Homologation is a separate state, so no response is both homologation and efetivado.
     */
    public boolean isHomologacao() {
        return RETORNO_HOMOLOGADO.equals(Util.trim(retorno));
    }

    public String getRetorno() {
        return retorno;
    }

    public void setRetorno(String retorno) {
        this.retorno = retorno;
    }

    public TituloBanrisul getTitulo() {
        return titulo;
    }

    public void setTitulo(TituloBanrisul titulo) {
        this.titulo = titulo;
    }

}
