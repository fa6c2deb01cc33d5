/*
 * Renders a compact CF-e extract as text by overriding three sections of ImpressaoExtratoCfe: the
 * title, the taxpayer notes and the transmission and barcode block. Each section writes through
 * the inherited append, so the output follows the order in which the base class calls these
 * overrides. Long consumer and app-name text is split into lines by wrapAppend, using a width
 * taken from the condensed font size.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;

import evdemex.pojo.sat.ExtratoCfe;

public class ImpressaoExtratoCfeCompacto extends ImpressaoExtratoCfe {

    public ImpressaoExtratoCfeCompacto(ExtratoCfe extrato, Integer[] fonteTamanho) {
        super(extrato, fonteTamanho);
    }

    @Override
    protected void imprimirTitulo() {
        // A test extract gets six fixed pieces and no number. A real one gets a title line that
        // carries getNumero() between the two helper texts.
        if (getExtrato().isTeste()) {
            append(ShippingItem.IiIIiiiiiiIiiI(""));
            append(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
            append(ShippingItem.IiIIiiiiiiIiiI(""));
            append(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
            append(ShippingItem.IiIIiiiiiiIiiI(""));
            append(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
        } else {
            append(ShippingItem.IiIIiiiiiiIiiI(""))
                .append(getExtrato().getNumero()).append("\n");
            append(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    protected void imprimirObservacoesContribuintes() {
        append(getTraco());
        append(ShippingItem.IiIIiiiiiiIiiI(""));
        // Complementary information is skipped when it is null or empty, so no blank line is left
        // in its place.
        if (!Util.stringNullOrEmpty(getExtrato().getInformacoesComplementares())) {
            append(getExtrato().getInformacoesComplementares()).append("\n");
        }
        // The approximate tax value goes through the inherited padrNormal before it is appended,
        // so it is laid out with normal-font padding.
        append("")
            .append("")
            .append(padrNormal(getExtrato().getValorAroximadoImpostos(), ""))
            .append("\n");
        append(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void imprimirInformacoesTransmissaoCodigoBarras() {
        append(getTraco());

        // Imprime código de barras
        {
            // The access key is written twice, first passed through Util.formatarString and then
            // unformatted, and the QR code content follows it.
            append(ShippingItem.IiIIiiiiiiIiiI(""))
                .append(Util.formatarString(getExtrato().getChaveAcesso(), ""))
                .append("\n");
            append(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""))
                .append(getExtrato().getChaveAcesso())
                .append(ShippingItem.IiIIiiiiiiIiiI(""));
            append(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""))
                .append(getExtrato().getQrCode());
            append("");
        }

        // Wrapped text gets 35 columns less than the condensed line width. For a condensed width
        // of 64, the width passed to Util.wrapStr is 29.
        int linhaLength = getTamanhoCondensado() - 35;
        /*
         * Dados do consumidor
         */
        if (!Util.stringNullOrEmpty(getExtrato().getCnpjCpfConsumidor()) || !Util.stringNullOrEmpty(getExtrato().getNomeConsumidor())) {
            append(ShippingItem.IiIIiiiiiiIiiI(""));
            if (!Util.stringNullOrEmpty(getExtrato().getCnpjCpfConsumidor())) {
                append(getExtrato().getCnpjCpfConsumidor())
                    .append(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
            }
            if (!Util.stringNullOrEmpty(getExtrato().getNomeConsumidor())) {
                wrapAppend(getExtrato().getNomeConsumidor(), linhaLength);
            }
        }

        append(ShippingItem.IiIIiiiiiiIiiI(""))
            .append(getExtrato().getNumeroSerieSat()).append(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""))
            .append(Util.formataDataHora(getExtrato().getDataEmissao(), "")).append(ShippingItem.IiIIiiiiiiIiiI(""))
            .append(Util.formataDataHora(getExtrato().getHoraEmissao(), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")))
            .append(ShippingItem.IiIIiiiiiiIiiI(""));
        wrapAppend(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("") + getExtrato().getNomeAplicativoConsultaQrCode()
            + ShippingItem.IiIIiiiiiiIiiI(""), linhaLength);

        wrapAppend(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), linhaLength);
        append("\n");
    }

    /**
     * Appends every piece that Util.wrapStr returns for the given width, each followed by the same
     * helper text. If wrapStr returns no pieces, nothing is appended.
     */
    private void wrapAppend(String message, int length) {
        for (String str : Util.wrapStr(message, length)) {
            append(str).append(ShippingItem.IiIIiiiiiiIiiI(""));
        }
    }

}
