/*
 * Holds a start and end date, each converted by XStreamLocalDateConverter between element text and
 * LocalDateTime. No alias annotation is set here, so its element name depends on how it is
 * registered elsewhere.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

public class TcPeriodo {
    /**
     * The conversion format belongs to XStreamLocalDateConverter. The class does not check that
     * DataInicial comes before DataFinal.
     */
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDateTime DataInicial;

    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDateTime DataFinal;

    public LocalDateTime getDataInicial() {
        return DataInicial;
    }

    public void setDataInicial(LocalDateTime dataInicial) {
        DataInicial = dataInicial;
    }

    public LocalDateTime getDataFinal() {
        return DataFinal;
    }

    public void setDataFinal(LocalDateTime dataFinal) {
        DataFinal = dataFinal;
    }

}
