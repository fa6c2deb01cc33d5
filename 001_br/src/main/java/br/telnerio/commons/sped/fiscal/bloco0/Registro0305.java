/*
 * Holds the cost center, function and useful life of a fixed asset and writes them after the
 * record code through the inherited append helpers. It is reached through
 * Registro0300.getRegistro0305, but its layout is produced on its own, not inside that record's
 * line.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

@RegistroSpedFiscalAnotacao(registro = "0305", descricao = "")
public class Registro0305 extends RegistroSped implements RegistroBloco0 {

    private String codigoCentroCusto;
    private String funcao;
    private Integer vidaUtil;

    public String getCodigoCentroCusto() {
        return codigoCentroCusto;
    }

    public void setCodigoCentroCusto(String codigoCentroCusto) {
        this.codigoCentroCusto = codigoCentroCusto;
    }

    public String getFuncao() {
        return funcao;
    }

    public void setFuncao(String funcao) {
        this.funcao = funcao;
    }

    public Integer getVidaUtil() {
        return vidaUtil;
    }

    public void setVidaUtil(Integer vidaUtil) {
        this.vidaUtil = vidaUtil;
    }

    @Override
    public String getLayout() {
        StringBuilder layout = new StringBuilder();

        appendString(layout, getRegistro()); //REG
        appendString(layout, getCodigoCentroCusto()); //COD_CCUS
        appendString(layout, getFuncao()); //FUNC
        // vidaUtil is an Integer passed to appendString rather than appendNumero, the same way
        // Registro0300 writes its installment count.
        appendString(layout, getVidaUtil()); //VIDA_UTIL
        appendFim(layout);
        return layout.toString();
    }
}
