/*
 * Maps the body of an XML reply through XStream annotations. The body holds a status element, the
 * ponteiro_atualizacao text, and every repeated cenario element, which XStream collects straight
 * into the cenarios list with no wrapping list element.
 */
package br.telnerio.commons.domain.pojo.systax;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class SystaxBody {

    @XStreamAlias("status")
    private SystaxStatus status;

    @XStreamImplicit(itemFieldName = "cenario")
    private List<SystaxCenario> cenarios;

    /**
     * This element is kept as text here, while SystaxCenario maps the same element name to an
     * Integer.
     */
    @XStreamAlias("ponteiro_atualizacao")
    private String ponteiro;

    public SystaxStatus getStatus() {
        return status;
    }

    public void setStatus(SystaxStatus status) {
        this.status = status;
    }

    public List<SystaxCenario> getCenarios() {
        return cenarios;
    }

    public void setCenarios(List<SystaxCenario> cenarios) {
        this.cenarios = cenarios;
    }

    public String getPonteiro() {
        return ponteiro;
    }

    public void setPonteiro(String ponteiro) {
        this.ponteiro = ponteiro;
    }
}
