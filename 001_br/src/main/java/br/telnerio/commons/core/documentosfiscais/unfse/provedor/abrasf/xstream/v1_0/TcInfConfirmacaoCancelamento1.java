/*
 * XStream mapping bean for a cancellation confirmation, holding a success flag and a timestamp
 * that is handled by a custom converter.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@SuppressWarnings("all")
@XStreamAlias("InfConfirmacaoCancelamento")
public class TcInfConfirmacaoCancelamento1 {

    /**
     * A primitive boolean defaults to false, so a missing Sucesso element reads the same as an
     * explicit false.
     */
    private boolean Sucesso;
    /**
     * The text format of DataHora comes from XStreamLocalDateTimeConverter2, not from XStream's
     * default date handling.
     */
    @XStreamConverter(XStreamLocalDateTimeConverter2.class)
    private LocalDateTime DataHora;

    public boolean isSucesso() {
        return Sucesso;
    }

    public void setSucesso(boolean sucesso) {
        Sucesso = sucesso;
    }

    public LocalDateTime getDataHora() {
        return DataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        DataHora = dataHora;
    }

}
