/*
 * Request bean for an identified-sale query by cpfCnpj and a year and month pair, carrying the
 * same ParametrosArquivoPaf and ArquiteturaSistema fields as RegistroPafRequest.
 */
package evdemex.dto.pdv.paf;

import br.telnerio.commons.core.sistema.StatelessRequest;
import evdemex.ArquiteturaSistema;
import evdemex.ParametrosArquivoPaf;

public class VendaIdentificadaRequest extends StatelessRequest {

    private String cpfCnpj;
    /**
     * ano and mes are primitive ints with no range check, so unset fields read as 0 and a value
     * such as mes 13 is stored unchanged.
     */
    private int ano;
    private int mes;
    private ParametrosArquivoPaf param;
    private ArquiteturaSistema arquitetura;

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public int getAno() {
        return ano;
    }

    public void setAno(int ano) {
        this.ano = ano;
    }

    public int getMes() {
        return mes;
    }

    public void setMes(int mes) {
        this.mes = mes;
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
