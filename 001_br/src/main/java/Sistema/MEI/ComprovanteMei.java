/*
 * Builds the MEI receipt text for a non-PDF printer wider than 32 columns. It overrides sections
 * of the inherited DANFE layout, and each section appends to the shared buffer from getSb(). The
 * header writes a separator, three pairs of decoded text, another separator and an identifier
 * line. The consumer block appears only when a consumer is present, and the identification and QR
 * code sections are emptied.
 */
package Sistema.MEI;

import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.RN.Mercafacil.CancelaTransacaoMercafacil;

import br.telnerio.commons.core.util.Util;

import evdemex.nfce.ImpressaoDanfe;
import evdemex.pojo.nfce.DanfeNfce;

public class ComprovanteMei extends ImpressaoDanfe {

    public ComprovanteMei(DanfeNfce danfeNfce, Integer[] colunas) {
        super(danfeNfce, colunas);
    }

    @Override
    public void imprimirCabecalho() {
        getSb().append(getTraco());
        getSb().append(TecladoFactory.decodeText(""))
                .append(CancelaTransacaoMercafacil.decodeText(""));
        getSb().append(TecladoFactory.decodeText(""))
                .append(CancelaTransacaoMercafacil.decodeText(""));
        getSb().append(TecladoFactory.decodeText(""))
                .append(CancelaTransacaoMercafacil.decodeText(""));
        getSb().append(getTraco());
        String id = new StringBuilder(TecladoFactory.decodeText(""))
                .append(getDanfeNfce().getSerie())
                .append(CancelaTransacaoMercafacil.decodeText(""))
                .append(getDanfeNfce().getNumero()).toString();
        String data = new StringBuilder(TecladoFactory.decodeText(""))
                .append(getDanfeNfce().getDataHora()).toString();

        // The width passed to padr is the normal line width minus the identifier length, so a
        // normal width of 48 and a 12-character identifier give the date 36.
        getSb().append(id)
                .append(Util.padr(data, getTamanhoNormal() - id.length()))
                .append(CancelaTransacaoMercafacil.decodeText(""));
    }

    @Override
    public void imprimirConsumidor() {
        if (getDanfeNfce().getConsumidor() != null) {
            getSb().append(TecladoFactory.decodeText(""))
                    .append(CancelaTransacaoMercafacil.decodeText(""));
            // String.split treats the decoded delimiter as a regular expression, and each
            // resulting piece is appended between a decoded prefix and a decoded suffix.
            String consumidor[] = getDanfeNfce().getConsumidor().split(TecladoFactory.decodeText(""));
            for (int i = 0, tamanho = consumidor.length; i < tamanho; i++) {
                String linha = consumidor[i];
                getSb().append(CancelaTransacaoMercafacil.decodeText("")).append(linha).append(TecladoFactory.decodeText(""));
            }
            getSb().append(getTraco());
        }
    }

    /**
     * Empty override, so the inherited version of this section adds nothing to the buffer.
     */
    @Override
    public void imprimirIdentificacaoNfce() {
    }

    @Override
    public void imprimirQrCode() {
    }
}
