/*
 * Builds the MEI receipt for printers of at most 32 columns, writing into the shared buffer from
 * getSb(). The header appends a separator, three pairs of decoded text and a second separator. It
 * then puts the identifier and the date on one line, joined by decoded text, instead of padding
 * the date to fill the width. The consumer block appears only when a consumer exists, and the
 * identification and QR code sections are left empty.
 */
package Sistema.MEI;

import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;

import evdemex.nfce.ImpressaoDanfe32Colunas;
import evdemex.pojo.nfce.DanfeNfce;

public class ComprovanteMei32Colunas extends ImpressaoDanfe32Colunas {

    public ComprovanteMei32Colunas(DanfeNfce danfeNfce, Integer[] colunas) {
        super(danfeNfce, colunas);
    }

    @Override
    public void imprimirCabecalho() {
        getSb().append(getTraco());
        getSb().append(TransmiteNfceOperacaoNaoFiscal.decodeText(""))
                .append(BuscaProdutoNfceOperacaoNaoFiscal.decodeText(""));
        getSb().append(TransmiteNfceOperacaoNaoFiscal.decodeText(""))
                .append(BuscaProdutoNfceOperacaoNaoFiscal.decodeText(""));
        getSb().append(TransmiteNfceOperacaoNaoFiscal.decodeText(""))
                .append(BuscaProdutoNfceOperacaoNaoFiscal.decodeText(""));
        getSb().append(getTraco());
        // The identifier joins series and number in that order, each preceded by decoded text.
        String id = new StringBuilder(TransmiteNfceOperacaoNaoFiscal.decodeText(""))
                .append(getDanfeNfce().getSerie())
                .append(BuscaProdutoNfceOperacaoNaoFiscal.decodeText(""))
                .append(getDanfeNfce().getNumero()).toString();
        String data = new StringBuilder(TransmiteNfceOperacaoNaoFiscal.decodeText(""))
                .append(getDanfeNfce().getDataHora()).toString();
        getSb().append(id)
                .append(BuscaProdutoNfceOperacaoNaoFiscal.decodeText(""))
                .append(data)
                .append(TransmiteNfceOperacaoNaoFiscal.decodeText(""));
    }

    @Override
    public void imprimirConsumidor() {
        if (getDanfeNfce().getConsumidor() != null) {
            getSb().append(BuscaProdutoNfceOperacaoNaoFiscal.decodeText(""))
                    .append(TransmiteNfceOperacaoNaoFiscal.decodeText(""));
            // Each piece from the regex split becomes its own entry wrapped in decoded text, and
            // String.split drops trailing empty pieces.
            String consumidor[] = getDanfeNfce().getConsumidor().split(BuscaProdutoNfceOperacaoNaoFiscal.decodeText(""));
            for (int i = 0, tamanho = consumidor.length; i < tamanho; i++) {
                String linha = consumidor[i];
                getSb().append(TransmiteNfceOperacaoNaoFiscal.decodeText(""))
                        .append(linha)
                        .append(BuscaProdutoNfceOperacaoNaoFiscal.decodeText(""));
            }
            getSb().append(getTraco());
        }
    }

    /**
     * Empty override, so this inherited section is suppressed.
     */
    @Override
    public void imprimirIdentificacaoNfce() {
    }

    @Override
    public void imprimirQrCode() {
    }
}
