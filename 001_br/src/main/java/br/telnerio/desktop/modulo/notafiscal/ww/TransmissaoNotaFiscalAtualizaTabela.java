/*
 * Invoice transaction that runs the inherited transmission and then asks its owning NotaFiscalWW2
 * window to refresh its table.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;

import java.util.Objects;

class TransmissaoNotaFiscalAtualizaTabela extends NotaFiscalTransacao2  {

    final NotaFiscalWW2 notaFiscalWW2;

    TransmissaoNotaFiscalAtualizaTabela(final NotaFiscalWW2 notaFiscal2, final String modo, final String id,
        final TipoNotaFiscal tipoDocumentoFiscal, final boolean isConsumidor, final boolean isFiscal, final Long idObjeto) {

        super(modo, id, tipoDocumentoFiscal, isConsumidor, isFiscal, idObjeto);

        // Fails fast on a null window, since every transmission refreshes it.
        Objects.requireNonNull(notaFiscal2);

        this.notaFiscalWW2 = notaFiscal2;
    }

    @Override
    public void transmitirNotaFiscal(final Long invoiceId) {

        // The refresh runs only after the superclass transmission returns; if that call throws,
        // the table is not refreshed.
        super.transmitirNotaFiscal(invoiceId);

        this.notaFiscalWW2.atualizaTabela();
    }
}
