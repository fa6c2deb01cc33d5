package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("RespostaConsultarPendenciasDesenvolvedorPafEcf")
public class RetornoConsultaPendenciaDesenvolvedor {

    @XStreamAlias("SituacaoOperacaoCodigo")
    private int situacaoOperacaoCodigo;

    @XStreamAlias("SituacaoOperacaoDescricao")
    private String situacaoOperacaoDescricao;

    /**
     * Left null when the reply has no Estabelecimentos element, so code that iterates it needs a
     * null check.
     */
    @XStreamAlias("Estabelecimentos")
    private List<ConsultaPendenciaDesenvolvedorEstabelecimento> estabelecimentos;

    public int getSituacaoOperacaoCodigo() {
        return situacaoOperacaoCodigo;
    }

    public String getSituacaoOperacaoDescricao() {
        return situacaoOperacaoDescricao;
    }

    public List<ConsultaPendenciaDesenvolvedorEstabelecimento> getEstabelecimentos() {
        return estabelecimentos;
    }

    /**
     * Casts to String and throws ClassCastException for any other type.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
