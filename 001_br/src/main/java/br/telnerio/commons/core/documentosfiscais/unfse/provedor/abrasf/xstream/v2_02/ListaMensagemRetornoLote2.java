/*
 * Holds the ListaMensagemRetornoLote element that EnviarLoteRpsSincronoResposta2 nests.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaMensagemRetornoLote")
public class ListaMensagemRetornoLote2 {

    /**
     * The field is named MensagemRetorno, but itemFieldName makes each item a MensagemRetornoLote
     * element. Renaming the field leaves the XML unchanged, while changing itemFieldName stops
     * replies from being read into this list.
     */
    @XStreamImplicit( itemFieldName = "MensagemRetornoLote" )
    private List<TcMensagemRetornoLote> MensagemRetorno;

    public List<TcMensagemRetornoLote> getMensagemRetorno() {
        return MensagemRetorno;
    }

    public void setMensagemRetorno(
            List<TcMensagemRetornoLote> mensagemRetorno) {
        MensagemRetorno = mensagemRetorno;
    }

}
