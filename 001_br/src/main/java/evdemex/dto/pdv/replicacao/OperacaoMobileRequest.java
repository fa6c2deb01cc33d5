/*
 * Request bean that extends RequestHead rather than StatelessRequest. It carries a list of
 * Operacao objects, a single Operacao and a ModeloImpressoraNaoFiscal. All fields are filled
 * through setters, and only the printer model gets a default.
 */
package evdemex.dto.pdv.replicacao;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.RequestHead;

import java.util.List;

public class OperacaoMobileRequest extends RequestHead {
    private List<Operacao> operacaoList;
    private Operacao operacao;
    private ModeloImpressoraNaoFiscal modeloImpressora;

    public OperacaoMobileRequest() {
    }

    public List<Operacao> getOperacaoList() {
        return operacaoList;
    }

    public void setOperacaoList(List<Operacao> operacaoList) {
        this.operacaoList = operacaoList;
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        this.operacao = operacao;
    }

    /**
     * On a read with no model set, stores ESCPOS_48 in the field, so this getter never returns
     * null. Setting null later makes the next read restore ESCPOS_48.
     */
    public ModeloImpressoraNaoFiscal getModeloImpressora() {
        if (modeloImpressora == null) {
            this.modeloImpressora = ModeloImpressoraNaoFiscal.ESCPOS_48;
        }
        return modeloImpressora;
    }

    public void setModeloImpressora(ModeloImpressoraNaoFiscal modeloImpressora) {
        this.modeloImpressora = modeloImpressora;
    }
}
