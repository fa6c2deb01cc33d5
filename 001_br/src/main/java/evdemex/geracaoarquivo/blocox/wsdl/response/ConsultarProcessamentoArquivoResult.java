/*
 * XStream mapping of a ConsultarProcessamentoArquivoResult element whose RespostaManutencao child
 * is read into a RetornoManutencaoArquivoBlocoX.
 */
package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarProcessamentoArquivoResult")
public class ConsultarProcessamentoArquivoResult {

    @XStreamAlias("RespostaManutencao")
    private RetornoManutencaoArquivoBlocoX retornoManutencaoArquivoBlocoX;

    public RetornoManutencaoArquivoBlocoX getRetornoManutencaoArquivoBlocoX() {
        return retornoManutencaoArquivoBlocoX;
    }
}
