package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ReprocessarArquivoResult")
public class ReprocessarArquivoResult {

    @XStreamAlias("RespostaManutencao")
    RetornoManutencaoArquivoBlocoX retornoManutencaoArquivoBlocoX;

    public RetornoManutencaoArquivoBlocoX getRetornoManutencaoArquivoBlocoX() {
        return retornoManutencaoArquivoBlocoX;
    }

    /**
     * Plain cast to String: null returns null, and any other type throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
