/*
 * Defines the 32-column ESC/POS printer model. It reports its own model constant and column
 * widths, and it filters each line before the parent's line writer receives it.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;

import evlarix.integracao.ifood.jsonv2.order.Phone;

public class ImpressoraNaoFiscalESCPOS32Colunas extends ImpressoraNaoFiscalESCPOS {
    @Override
    public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
        return ModeloImpressoraNaoFiscal.ESCPOS_32;
    }

    @Override
    public Integer[] getColunas() {
        return new Integer[]{42, 32, 16};
    }

    @Override
    protected void escreveLinha(String linha) throws UnicoMensagemUsuarioException {
        // Only a line that carries both the <COND> marker and the first looked-up token is
        // changed. A different looked-up token is then removed from it. Every other line reaches
        // the parent unchanged.
        if (linha.contains("<COND>") && linha.contains(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))) {
            linha = linha.replace(Phone.IiIIiiiiiiIiiI(""), "");
        }
        super.escreveLinha(linha);
    }
}
