/*
 * XStream reads the TransmitirArquivoResult element into this class. Its RespostaTransmitirArquivo
 * child becomes the RetornoTransmissaoBlocoX that the getter returns.
 */
package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("TransmitirArquivoResult")
public class TransmitirArquivoResult {

    @XStreamAlias("RespostaTransmitirArquivo")
    private RetornoTransmissaoBlocoX retornoTransmissaoBlocoX;

    public RetornoTransmissaoBlocoX getRetornoTransmissaoBlocoX() {
        return retornoTransmissaoBlocoX;
    }
}
