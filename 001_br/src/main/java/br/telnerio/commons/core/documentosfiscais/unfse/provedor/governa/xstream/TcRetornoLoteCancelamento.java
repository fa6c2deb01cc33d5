package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/** Equivalente ao elemento tcRetornoLoteCancelamento <br/>
 * :class: `RetornoEnvioCancelamento`  <br/>
 * 
 * Retorno de transações de envio de cancelamento de notas fiscais
 *
 */
@XStreamAlias("tcRetornoLoteCancelamento")
public class TcRetornoLoteCancelamento {

    /**
     * The alias, not the field name, sets the XML element, so the field can be renamed freely but
     * the alias must match tcValidaLoteCancelamento.
     */
    @XStreamAlias("tcValidaLoteCancelamento")
    private TcValidaLoteCancelamento validacaoLoteCancelamento;
    
    /**
     * The element tcRetNotCan maps to this field and its own class's mapping.
     */
    @XStreamAlias("tcRetNotCan")
    private TcRetNotCan retornoCancelamento;

    /**
     * Validação do arquivo de cancelamento.
     * 
     * @return the validacaoLoteCancelamento
     */
    public TcValidaLoteCancelamento getValidacaoLoteCancelamento() {
        return validacaoLoteCancelamento;
    }

    /**
     * Permite definir a validação do arquivo de cancelamento
     * @param validacaoLoteCancelamento the validacaoLoteCancelamento to set
     */
    public void setValidacaoLoteCancelamento(
            TcValidaLoteCancelamento validacaoLoteCancelamento) {
        this.validacaoLoteCancelamento = validacaoLoteCancelamento;
    }

    /**
     * Retorno de cancelamento de documentos fiscais.
     * 
     * @return the retornoCancelamento
     */
    public TcRetNotCan getRetornoCancelamento() {
        return retornoCancelamento;
    }

    /**
     * Permite definir o retorno de cancelamento de documentos fiscais.
     * @param retornoCancelamento the retornoCancelamento to set
     */
    public void setRetornoCancelamento(TcRetNotCan retornoCancelamento) {
        this.retornoCancelamento = retornoCancelamento;
    }
    
}
