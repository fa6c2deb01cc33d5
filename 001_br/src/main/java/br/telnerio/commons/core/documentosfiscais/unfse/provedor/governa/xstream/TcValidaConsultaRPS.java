package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUnicoBooleanVFConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

/**
 * Equivalente ao elemento tcValidaConsultaRPS <br/>
 * :class: `TcValidaConsultaRPS` <br/>
 * 
 */
@XStreamAlias("tcValidaConsultaRPS")
public class TcValidaConsultaRPS {
    /**
     * The flag is read and written through XStreamUnicoBooleanVFConverter, not the default boolean
     * handling. If the element is missing, it keeps the Java default false.
     */
    @XStreamAlias("tsFlgEtt")
    @XStreamConverter(XStreamUnicoBooleanVFConverter.class)
    private boolean validado;

    /**
     * May be null when the tsDesOco element is missing.
     */
    @XStreamAlias("tsDesOco")
    private String descricaoOcorrencia;

    /**
     * Verifica se é válido
     * @return the validado
     */
    public boolean isValidado() {
        return validado;
    }

    /**
     * Define se é validado ou não
     * @param validado the validado to set
     */
    public void setValidado(boolean validado) {
        this.validado = validado;
    }

    /**
     * Descrição da ocorrência
     * @return the descricaoOcorrencia
     */
    public String getDescricaoOcorrencia() {
        return descricaoOcorrencia;
    }

    /**
     * Permite definir a descrição da ocorrência
     * @param descricaoOcorrencia the descricaoOcorrencia to set
     */
    public void setDescricaoOcorrencia(String descricaoOcorrencia) {
        this.descricaoOcorrencia = descricaoOcorrencia;
    }
    
}
