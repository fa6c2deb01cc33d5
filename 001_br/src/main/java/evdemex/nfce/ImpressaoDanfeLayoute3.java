/*
 * Third DANFE layout, which extends the compact one and replaces only the item list. imprimirItens
 * writes a dashed line, the column headers and another dashed line. It then writes one two-line
 * block per item through imprimirItemOutras and a closing dashed line. Each block may be followed
 * by a discount line from imprimirDescontoItens. Column widths come from getTamanhoNormal() and
 * the fixed 33-column margin, so the total column is sized to end at the line width.
 */
package evdemex.nfce;

import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import java.math.BigDecimal;

import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.DanfeNfceItem;

public class ImpressaoDanfeLayoute3 extends ImpressaoDanfeCompacta {

    public ImpressaoDanfeLayoute3(DanfeNfce danfe, Integer[] colunas) {
        super(danfe, colunas);
    }

    @Override
    public void imprimirItens() {
        // Largura ocupada pelas colunas anteriores ao valor total do item
        int mgItens = 33;

        getSb()
                .append(getTraco());

        getSb()
                .append(InformaCompilacaoGeradorInstalador.decodificarTexto(""));
        // The last header is padded to getTamanhoNormal() minus 33, which lines it up with the
        // item total column below.
        getSb()
                .append(ResultadoSolicitacaoMovimentacaoSicoob.decodificarTexto(""))
                .append(Util.padr(InformaCompilacaoGeradorInstalador.decodificarTexto(""), getTamanhoNormal() - mgItens))
                .append("\n");

        getSb()
                .append(getTraco());

        // Items print in the order getItens() returns them.
        for (DanfeNfceItem item : getDanfeNfce().getItens()) {
            imprimirItemOutras(item, mgItens);
        }

        getSb()
                .append(getTraco());
    }

    public void imprimirItemOutras(DanfeNfceItem item, int mgItens) {
        // First line: the counter zero-padded to 3 digits, the code fitted to 14 characters by
        // Util.left, then the full description.
        getSb()
                .append(Util.zeroEsquerda(item.getContador(), 3))
                .append(" ");

        getSb()
                .append(Util.left(item.getCodigo(), 14))
                .append(" ");

        getSb()
                .append(item.getDescricao())
                .append("\n");

        // Second line: quantity (11), unit (3), unit price (16) and three separating spaces add up
        // to 33, matching mgItens. The total therefore gets the remaining getTamanhoNormal() - 33
        // columns.
        getSb()
                .append(formataNumero(item.getQuantidade(), 11))
                .append(" ");

        getSb()
                .append(Util.padl(item.getUnidadeMedida(), 3))
                .append(" ");

        getSb()
                .append(formataNumero(item.getPrecoUnitario(), 16))
                .append(" ");

        getSb()
                .append(formataNumero(item.getValorTotal(), getTamanhoNormal() - mgItens))
                .append("\n");

        imprimirDescontoItens(item);
    }

    private void imprimirDescontoItens(DanfeNfceItem item) {
        // A null or zero discount prints nothing.
        if (Util.bigDecimalNullOrZero(item.getDesconto())) {
            return;
        }

        // The fixed prefix is 17 characters and the counter plus its space add 4 more, so tamanho
        // is the width left for values. With a 48-column line it is 27.
        int tamanho = getTamanhoNormal() - ("DESCONTO no item ".length() + 4);

        if (getDanfeNfce().isImprimirValorLiquidoItens()) {
            // With the net-value option, the discount takes a field of (width - 18) / 2. The
            // second value, total plus discount, gets what remains after the discount's actual
            // length and one space. Example: width 48 gives a field of 15, and a 15-character
            // discount leaves 27 - 15 - 1 = 11.
            int tamanhoBase = (getTamanhoNormal() - 18) / 2;
            String base = Util.formataNumero(item.getDesconto(), "", tamanhoBase);
            int tamanhoModificado = tamanho - base.length() - 1;
            String valorLiquido = padr(item.getValorTotal().add(item.getDesconto()), tamanhoModificado);

            getSb()
                    .append("DESCONTO no item ")
                    .append(Util.zeroEsquerda(item.getContador(), 3))
                    .append(" ")
                    .append(base)
                    .append(" ")
                    .append(valorLiquido)
                    .append("\n");
        } else {
            getSb()
                    .append("DESCONTO no item ")
                    .append(Util.zeroEsquerda(item.getContador(), 3))
                    .append(" ")
                    .append(padr(item.getDesconto(), tamanho))
                    .append("\n");
        }
    }

    /**
     * The mask is chosen from the value's own scale, so decimals print as stored. valor must not
     * be null, because its scale is read.
     */
    private String formataNumero(BigDecimal valor, int tamanho) {
        return Util.padr(Util.formataNumero(valor, Util.getMascaraPreco(valor.scale())), tamanho);
    }

}
