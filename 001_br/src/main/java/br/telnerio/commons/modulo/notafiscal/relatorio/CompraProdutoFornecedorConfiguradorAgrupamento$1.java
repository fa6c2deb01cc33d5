/*
 * A lookup table indexed by the ordinal of TipoAgrupamentoRelatorioComprasFornecedor, with one
 * slot for each constant. It is filled once, when the class loads.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.domain.pojo.enuns.TipoAgrupamentoRelatorioComprasFornecedor;

class
        CompraProdutoFornecedorConfiguradorAgrupamento$1 {
    static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAgrupamentoRelatorioComprasFornecedor = new int[TipoAgrupamentoRelatorioComprasFornecedor.values().length];

    static {
        try {
            // -(-1) evaluates to 1, so the PRODUTO slot holds 1; every slot not set here stays 0.
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAgrupamentoRelatorioComprasFornecedor[TipoAgrupamentoRelatorioComprasFornecedor.PRODUTO.ordinal()] = -(-1);
        } catch (NoSuchFieldError e) {
        }
        // 1 ^ 3 evaluates to 2 for FORNECEDOR. An empty catch leaves the slot at 0 if the constant
        // is missing at run time, instead of failing class loading.
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAgrupamentoRelatorioComprasFornecedor[TipoAgrupamentoRelatorioComprasFornecedor.FORNECEDOR.ordinal()] = 1 ^ 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
