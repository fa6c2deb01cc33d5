/*
 * Reuses all of the I9 printer's output and changes only how the public initialiser picks the line
 * spacing.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImpressoraNaoFiscalElginI8 extends ImpressoraNaoFiscalElginI9 {
    @Override
    public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
        return ModeloImpressoraNaoFiscal.ELGIN_I8;
    }

    @Override
    public void inicializa(String porta, int colunas, String mensagemCliente, boolean abrePorta) throws UnicoMensagemUsuarioException {
        // Passes the spacing the printer already holds instead of the parent's fixed 1.0. This way
        // the five-argument initialiser re-applies the current value.
        inicializa(porta, colunas, mensagemCliente, abrePorta, getEspacamentoEntreLinhas());
    }
}
