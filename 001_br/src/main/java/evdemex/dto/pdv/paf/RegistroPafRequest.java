/*
 * Request bean that gathers inputs for a PAF records export: a date range, an ecfSerie, a list of
 * product ids, the ParametrosArquivoPaf and the ArquiteturaSistema to use.
 */
package evdemex.dto.pdv.paf;

import br.telnerio.commons.core.sistema.StatelessRequest;
import evdemex.ArquiteturaSistema;
import evdemex.ParametrosArquivoPaf;
import java.time.LocalDate;
import java.util.List;

public class RegistroPafRequest extends StatelessRequest {

    /**
     * dataInicial and dataFinal are independent LocalDate values, null until set, and any range
     * check is left to whoever reads the request.
     */
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private String ecfSerie;
    /**
     * The product id list is held by reference, so a null list and an empty list stay distinct and
     * what each means is decided by the consumer.
     */
    private List<Long> idProdutos;
    /**
     * param and arquitetura are plain object references and stay null until set.
     */
    private ParametrosArquivoPaf param;
    private ArquiteturaSistema arquitetura;

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public String getEcfSerie() {
        return ecfSerie;
    }

    public void setEcfSerie(String ecfSerie) {
        this.ecfSerie = ecfSerie;
    }

    public List<Long> getIdProdutos() {
        return idProdutos;
    }

    public void setIdProdutos(List<Long> idProdutos) {
        this.idProdutos = idProdutos;
    }

    public ParametrosArquivoPaf getParam() {
        return param;
    }

    public void setParam(ParametrosArquivoPaf param) {
        this.param = param;
    }

    public ArquiteturaSistema getArquitetura() {
        return arquitetura;
    }

    public void setArquitetura(ArquiteturaSistema arquitetura) {
        this.arquitetura = arquitetura;
    }
}
