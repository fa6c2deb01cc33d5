package evdemex.geracaoarquivo.blocox.wsdl.response;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

import evdemex.geracaoarquivo.blocox.BlocoXPendencia;

public class ConsultaPendenciaContribuinteEcf {

    @XStreamAlias("NumeroFabricacaoEcf")
    private String numeroFabricacao;

    @XStreamAlias("Pendencias")
    private List<BlocoXPendencia> pendencias;

    public String getNumeroFabricacao() {
        return numeroFabricacao;
    }

    public List<BlocoXPendencia> getPendencias() {
        return pendencias;
    }
}
