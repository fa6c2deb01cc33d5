package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUnicoBooleanVFConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

/**
 * Dados da Validação do Lote de RPS contendo as descrições dos erros desta validação.
 * Equivalente ao elemento tcValidaLoteRps <br/>
 * 
 * Tipo para conferência de lote de RPS <br/>
 *
 */
@XStreamAlias("tcValidaLoteRps")
public class TcValidaLoteRps {

    /**
     * Converted by XStreamUnicoBooleanVFConverter, not the default boolean handling. As a
     * primitive, a missing tsFlgEtt leaves it false, which reads the same as a failed validation.
     */
    @XStreamAlias("tsFlgEtt")
    @XStreamConverter(XStreamUnicoBooleanVFConverter.class)
    private boolean validado;
    
    /**
     * Null when the response holds no tsDesOco element.
     */
    @XStreamAlias("tsDesOco")
    private String descricaoOcorrencia;

    /**
     * Verifica se o arquivo é válido para prosseguir o
     * processamento do arquivo retornado pelo GovernaISS
     * @return the validado
     */
    public boolean isValidado() {
        return validado;
    }

    /**
     * Permite definir se o retorno é ou não válido
     * @param validado the validado to set
     */
    public void setValidado(boolean validado) {
        this.validado = validado;
    }

    /**
     * Descrição de ocorrência provida pelo GovernaISS
     * @return the descricaoOcorrencia
     */
    public String getDescricaoOcorrencia() {
        return descricaoOcorrencia;
    }
    
    /**
     * Permite definir a descrição de ocorrência provida pelo GovernaISS
     * @param descricaoOcorrencia the descricaoOcorrencia to set
     */
    public void setDescricaoOcorrencia(String descricaoOcorrencia) {
        this.descricaoOcorrencia = descricaoOcorrencia;
    }
    
}
