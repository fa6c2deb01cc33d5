/*
 * Produces the MEI receipt used when the configured non-fiscal printer is an
 * ImpressoraNaoFiscalPDF. It overrides the header and consumer sections of the inherited PDF
 * layout, appending to the buffer from getSb(), and blanks the NFC-e identification and QR code
 * sections.
 */
package Sistema.MEI;

import Sistema.RN.KitInteligenteUtil;
import Sistema.Util.PdvConf.PdvConfConectaECF;

import evdemex.nfce.ImpressaoDanfePDF;
import evdemex.pojo.nfce.DanfeNfce;

public class ComprovanteMeiPDF extends ImpressaoDanfePDF {

    //<editor-fold defaultstate="collapsed" desc="Constructor">
    public ComprovanteMeiPDF(DanfeNfce danfeNfce, Integer[] colunas) {
        super(danfeNfce, colunas);
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Declaracao da impressão">

    @Override
    public void imprimirCabecalho() {
        getSb().append(getTraco());
        getSb().append(PdvConfConectaECF.decodeText(""))
                .append(KitInteligenteUtil.decodeText(""));
        getSb().append(PdvConfConectaECF.decodeText(""))
                .append(KitInteligenteUtil.decodeText(""));
        getSb().append(PdvConfConectaECF.decodeText(""))
                .append(KitInteligenteUtil.decodeText(""));
        getSb().append(getTraco());
        // Unlike the text layouts, the number comes before the series, and the date follows in the
        // same appended run with no width-based padding.
        getSb().append(PdvConfConectaECF.decodeText(""))
                .append(getDanfeNfce().getNumero())
                .append(KitInteligenteUtil.decodeText(""))
                .append(getDanfeNfce().getSerie())
                .append(PdvConfConectaECF.decodeText(""))
                .append(getDanfeNfce().getDataHora())
                .append(KitInteligenteUtil.decodeText(""));
    }

    @Override
    public void imprimirConsumidor() {
        if (getDanfeNfce().getConsumidor() != null) {
            // Here the separator is placed before the consumer block rather than after it, and it
            // is skipped entirely when there is no consumer.
            getSb().append(getTraco());
            getSb().append(PdvConfConectaECF.decodeText(""))
                    .append(KitInteligenteUtil.decodeText(""));
            String consumidor[] = getDanfeNfce().getConsumidor().split(PdvConfConectaECF.decodeText(""));
            for (int i = 0, tamanho = consumidor.length; i < tamanho; i++) {
                String linha = consumidor[i];
                // Each piece gets only a decoded prefix, and a single piece of decoded text closes
                // the block after the loop.
                getSb().append(KitInteligenteUtil.decodeText("")).append(linha);
            }
            getSb().append(PdvConfConectaECF.decodeText(""));
        }
    }

    @Override
    public void imprimirIdentificacaoNfce() {
    }

    @Override
    public void imprimirQrCode() {
    }
    //</editor-fold>
}
