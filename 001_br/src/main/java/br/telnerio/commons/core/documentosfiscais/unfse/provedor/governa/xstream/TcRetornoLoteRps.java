package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Resultado de processamento do envio de um lote de RPS. <br/>
 * Equivalente ao elemento tcRetornoLoteRps <br/>
 */
@XStreamAlias("tcRetornoLoteRps")
public class TcRetornoLoteRps {
    
    /**
     * Element name comes from the alias, so the field name is free to change but the alias is not.
     */
    @XStreamAlias("tcValidaLoteRps")
    private TcValidaLoteRps validacaoLoteRps;
    
    /**
     * The tcRetRps element maps here. When the element is missing, the field and getRetornoRps
     * stay null.
     */
    @XStreamAlias("tcRetRps")
    private TcRetRps retornoRps;

    /**
     * Dados da validação do lote. <br/>
     * 
     * @return the validacaoLoteRps
     */
    public TcValidaLoteRps getValidacaoLoteRps() {
        return validacaoLoteRps;
    }

    /**
     * Define a validação do lote
     * @param validacaoLoteRps Dados da validação do lote
     */
    public void setValidacaoLoteRps(TcValidaLoteRps validacaoLoteRps) {
        this.validacaoLoteRps = validacaoLoteRps;
    }

    /**
     * Retorna o retorno de RPS do GovernaISS
     * Dados dos RPS que foram processados. <br/>
     * 
     * @return the retornoRps
     */
    public TcRetRps getRetornoRps() {
        return retornoRps;
    }

    /**
     * Permite definir o retorno de RPS do GovernaISS
     * @param retornoRps Dados dos RPS que foram processados.
     */
    public void setRetornoRps(TcRetRps retornoRps) {
        this.retornoRps = retornoRps;
    }
    
}
