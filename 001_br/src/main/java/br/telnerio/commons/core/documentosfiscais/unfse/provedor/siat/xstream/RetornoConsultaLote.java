/*
 * Target type for reading a lot-query reply with XStream. The root element RetornoConsultaLote
 * maps to this class, and each child element maps to the field of the same name, staying null when
 * absent.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alertas;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Erros;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RetornoConsultaLote")
public class RetornoConsultaLote {

    /**
     * The field is named Cabecalho but typed CabecalhoConsulta, so the reply header is read with
     * the query header's fields. The other three types come from the dsf package.
     */
    private CabecalhoConsulta Cabecalho;

    private NotasConsultadas NotasConsultadas;

    private Alertas Alertas;

    private Erros Erros;

    public CabecalhoConsulta getCabecalho() {
        return Cabecalho;
    }

    public void setCabecalho(CabecalhoConsulta cabecalho) {
        this.Cabecalho = cabecalho;
    }

    public NotasConsultadas getNotasConsultadas() {
        return NotasConsultadas;
    }

    public void setNotasConsultadas(NotasConsultadas notasConsultadas) {
        this.NotasConsultadas = notasConsultadas;
    }

    public Alertas getAlertas() {
        return Alertas;
    }

    public void setAlertas(Alertas alertas) {
        this.Alertas = alertas;
    }

    public Erros getErros() {
        return Erros;
    }

    public void setErros(Erros erros) {
        this.Erros = erros;
    }


}
