/*
 * One service line of an RPS, with sequence number, description and unit price, written as a
 * tcItemRps element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("tcItemRps")
public class TcItemRps {

        /**
         * A primitive int, so an unset sequence holds 0 and is written as 0 rather than left out.
         */
        @XStreamAlias("tsSeqItem")
        private int sequencia;

        @XStreamAlias("tsDesSvc")
        private String descricaoServico;

        /**
         * XStreamBigDecimalComVirgulaConverter2 handles the price text in both directions, instead
         * of XStream's default BigDecimal conversion.
         */
        @XStreamAlias("tsVlrUnt")
        @XStreamConverter(XStreamBigDecimalComVirgulaConverter2.class)
        private BigDecimal precoUnitario;

        public int getSequencia() {
            return sequencia;
        }

        public void setSequencia(int sequencia) {
            this.sequencia = sequencia;
        }

        public String getDescricaoServico() {
            return descricaoServico;
        }

        public void setDescricaoServico(String descricaoServico) {
            this.descricaoServico = descricaoServico;
        }

        public BigDecimal getPrecoUnitario() {
            return precoUnitario;
        }

        public void setPrecoUnitario(BigDecimal precoUnitario) {
            this.precoUnitario = precoUnitario;
        }
}
