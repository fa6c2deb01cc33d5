/*
 * XStream mapping of RespostaConsultarPendenciasContribuinte: an operation status code and text,
 * the obligation start date, and two nested groups. Reducoes lists ECF entries, and Estoques lists
 * monthly references, each carrying its own pendencias. Every field is read-only once parsed.
 */
package evdemex.geracaoarquivo.blocox.wsdl.response;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;
import java.util.List;

@XStreamAlias("RespostaConsultarPendenciasContribuinte")
public class RetornoConsultaPendenciaContribuinte {

    /**
     * Primitive int, so a response without SituacaoOperacaoCodigo leaves it at 0.
     */
    @XStreamAlias("SituacaoOperacaoCodigo")
    private int codigoSituacao;

    @XStreamAlias("SituacaoOperacaoDescricao")
    private String descricaoSituacao;

    /**
     * Parsed by XStreamLocalDateConverter; stays null when the element is missing.
     */
    @XStreamAlias("DataInicioObrigacao")
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dataInicioObrigacao;

    /**
     * Reducoes and Estoques are wrapper objects mirroring the ReducoesZ and Estoques elements;
     * each is null when its element is absent, so callers check it before reading the inner list.
     */
    @XStreamAlias("ReducoesZ")
    private Reducoes reducoes;

    @XStreamAlias("Estoques")
    private Estoques estoques;

    /**
     * ECFs com pendências de redução Z.
     */
    public static class Reducoes {

        /**
         * Aliased Ecfs and not implicit, so the entries sit inside an Ecfs element below
         * ReducoesZ.
         */
        @XStreamAlias("Ecfs")
        private List<ConsultaPendenciaContribuinteEcf> ecf;

        public List<ConsultaPendenciaContribuinteEcf> getEcf() {
            return ecf;
        }
    }

    /**
     * Referências (meses) com pendências de estoque.
     */
    public static class Estoques {

        /**
         * Aliased Referencias and not implicit, so each
         * ConsultaPendenciaContribuinteEstoqueReferencia sits inside a Referencias element below
         * Estoques.
         */
        @XStreamAlias("Referencias")
        private List<ConsultaPendenciaContribuinteEstoqueReferencia> referencias;

        public List<ConsultaPendenciaContribuinteEstoqueReferencia> getReferencias() {
            return referencias;
        }
    }

    public int getCodigoSituacao() {
        return codigoSituacao;
    }

    public String getDescricaoSituacao() {
        return descricaoSituacao;
    }

    public LocalDate getDataInicioObrigacao() {
        return dataInicioObrigacao;
    }

    public Reducoes getReducoes() {
        return reducoes;
    }

    public Estoques getEstoques() {
        return estoques;
    }
}
