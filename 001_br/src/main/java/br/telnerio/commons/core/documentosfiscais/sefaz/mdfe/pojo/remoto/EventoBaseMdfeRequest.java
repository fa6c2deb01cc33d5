/*
 * Concrete base for MDF-e event requests. It holds the cOrgao code, CNPJ, chMDFe key and event
 * timestamp that EncerrarMdfeRequest and PagamentoFreteMdfeRequest extend. It can also be used on
 * its own.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;

import java.time.LocalDateTime;

public class EventoBaseMdfeRequest extends PojoRemoto {

    private Integer cOrgao;

    private String cnpj;

    private String chMDFe;

    /**
     * A LocalDateTime with no zone or offset attached.
     */
    private LocalDateTime dataEvento;

    public Integer getcOrgao() {
        return this.cOrgao;
    }

    public void setcOrgao(final Integer cOrgao) {
        this.cOrgao = cOrgao;
    }

    public String getCnpj() {
        return this.cnpj;
    }

    public void setCnpj(final String cnpj) {
        this.cnpj = cnpj;
    }

    public String getChMDFe() {
        return this.chMDFe;
    }

    public void setChMDFe(final String chMDFe) {
        this.chMDFe = chMDFe;
    }

    public LocalDateTime getDataEvento() {
        return this.dataEvento;
    }

    public void setDataEvento(final LocalDateTime dataEvento) {
        this.dataEvento = dataEvento;
    }

}
