package evdemex.geracaoarquivo.blocox.wsdl.response;

import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import evdemex.geracaoarquivo.blocox.ArquivoBlocoX;

@XStreamAlias("RespostaManutencao")
public class RetornoManutencaoArquivoBlocoX {

    @XStreamAlias("SituacaoOperacaoCodigo")
    private int situacaoOperacaoCodigo;

    @XStreamAlias("SituacaoOperacaoDescricao")
    private String situacaoOperacaoDescricao;

    @XStreamAlias("Arquivo")
    private ArquivoBlocoX arquivo;

    public int getSituacaoOperacaoCodigo() {
        return situacaoOperacaoCodigo;
    }

    public void setSituacaoOperacaoCodigo(int situacaoOperacaoCodigo) {
        this.situacaoOperacaoCodigo = situacaoOperacaoCodigo;
    }

    public String getSituacaoOperacaoDescricao() {
        return situacaoOperacaoDescricao;
    }

    public void setSituacaoOperacaoDescricao(String situacaoOperacaoDescricao) {
        this.situacaoOperacaoDescricao = situacaoOperacaoDescricao;
    }

    public ArquivoBlocoX getArquivo() {
        return arquivo;
    }

    public void setArquivo(ArquivoBlocoX arquivo) {
        this.arquivo = arquivo;
    }

    @Override
    public String toString() {
        String texto;

        // A positive code, for example 3, prints the code and description between strings from the
        // two helper calls. Zero or a negative code delegates to arquivo, which must then be
        // non-null or a NullPointerException follows.
        if (situacaoOperacaoCodigo > 0) {
            texto = PagamentoSelfParking.IiIIiiiiiiIiiI("") + situacaoOperacaoCodigo
                    + BoletoDDASicoob.IiIIiiiiiiIiiI("") + situacaoOperacaoDescricao;
        } else {
            texto = arquivo.toString();
        }

        return texto;
    }
}
