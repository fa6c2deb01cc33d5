/*
 * Base for the text renderings of an NFC-e DANFE. Subclasses supply the header, items and footer,
 * and getDanfe or getDanfeSemItems call them in a fixed order. Every section is written into the
 * builder from getSb(), which comes from AbstractImpressao, and getComprovanteCancelamento also
 * writes its receipt there from the stored DanfeNfce. Helpers format amounts with a mask chosen
 * from each value's scale, derive column widths from the condensed width, and collect whichever
 * getCbs, getIbs and getImpostoSeletivo totals are present.
 */
package evdemex.nfce;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import evdemex.AbstractImpressao;
import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.DanfeNfceItem;

public abstract class AbstractImpressaoDanfeNfce extends AbstractImpressao {

    public static final int LAYOUT_NORMAL   = 0;
    public static final int LAYOUT_COMPACTO = 1;
    public static final int LAYOUT_3        = 2;

    /**
     * Document being rendered; getComprovanteCancelamento and getTributosIbsCbsIs read it through
     * getDanfeNfce(), so setDanfeNfce changes what the next rendering prints.
     */
    private DanfeNfce danfeNfce;

    /**
     * Margins go to AbstractImpressao; the document is stored as given, with no null check.
     */
    protected AbstractImpressaoDanfeNfce(DanfeNfce danfeNfce, Integer[] margens) {
        super(margens);
        this.danfeNfce = danfeNfce;
    }

    public abstract void imprimirCabecalho();

    public abstract void imprimirItens();

    public abstract void imprimirItemOutras(DanfeNfceItem item);

    public abstract void imprimirRodape();

    /**
     * Header, items and footer are appended to the one builder from getSb(), so this call order is
     * the order on paper; the builder itself is returned.
     */
    public StringBuilder getDanfe() {
        imprimirCabecalho();
        imprimirItens();
        imprimirRodape();
        return getSb();
    }

    /**
     * Same sequence as getDanfe without imprimirItens, so the footer follows the header directly.
     */
    public StringBuilder getDanfeSemItems() {
        imprimirCabecalho();
        imprimirRodape();
        return getSb();
    }

    /**
     * Appends a dash line, fixed labels, then one labelled line per cancellation field: number
     * with series, the access key on its own line, authorization and cancellation times and
     * protocols, reason, operator, the amount through formataNumero and the QR code. It ends with
     * two rows that each repeat a single piece getTamanhoNormal() times. The text of the whole
     * builder is returned, so anything already in getSb() comes before the receipt.
     */
    public String getComprovanteCancelamento() {
        DanfeNfce danfe = getDanfeNfce();
        getSb().append("\n");
        getSb().append(getTraco());
        getSb().append(Atualizacao.IiIIiiiiiiIiiI("")).append("\n");
        getSb().append(Alerta.IiIIiiiiiiIiiI("")).append("\n");
        getSb().append(Atualizacao.IiIIiiiiiiIiiI("")).append("\n");
        getSb().append(getTraco());
        getSb().append(Alerta.IiIIiiiiiiIiiI("")).append(danfe.getNumero()).append(Atualizacao.IiIIiiiiiiIiiI("")).append(danfe.getSerie()).append("\n");
        getSb().append(Alerta.IiIIiiiiiiIiiI("")).append("\n").append(danfe.getChaveAcesso()).append("\n");
        getSb().append(Atualizacao.IiIIiiiiiiIiiI("")).append(danfe.getDataHoraAutorizacao()).append("\n");
        getSb().append(Alerta.IiIIiiiiiiIiiI("")).append(danfe.getProtocoloAutorizacao()).append("\n");
        getSb().append(Atualizacao.IiIIiiiiiiIiiI("")).append(danfe.getDataHoraCancelamento()).append("\n");
        getSb().append(Alerta.IiIIiiiiiiIiiI("")).append(danfe.getProtocoloCancelamento()).append("\n");
        getSb().append(Atualizacao.IiIIiiiiiiIiiI("")).append(danfe.getMotivoCancelamento()).append("\n");
        getSb().append(Alerta.IiIIiiiiiiIiiI("")).append(danfe.getOperadorCancelamento()).append("\n");
        getSb().append(Atualizacao.IiIIiiiiiiIiiI("")).append(formataNumero(danfe.getValorAPagar())).append("\n");
        getSb().append(Alerta.IiIIiiiiiiIiiI("")).append(danfe.getQrCode()).append("\n");
        getSb().append(Atualizacao.IiIIiiiiiiIiiI(""));
        getSb().append(Util.replicate(Alerta.IiIIiiiiiiIiiI(""), getTamanhoNormal())).append("\n");
        getSb().append(Atualizacao.IiIIiiiiiiIiiI("")).append(Alerta.IiIIiiiiiiIiiI(""));
        getSb().append(Util.replicate(Atualizacao.IiIIiiiiiiIiiI(""), getTamanhoNormal())).append("\n");
        getSb().append(Alerta.IiIIiiiiiiIiiI("")).append(Atualizacao.IiIIiiiiiiIiiI(""));
        return getSb().toString();
    }

    public DanfeNfce getDanfeNfce() { return danfeNfce; }

    public void setDanfeNfce(DanfeNfce danfeNfce) { this.danfeNfce = danfeNfce; }

    /**
     * Formats first and then pads to tamanho through Util.padr, so a null value is padded as the
     * formatted zero.
     */
    protected String padr(BigDecimal val, int tamanho) { return Util.padr(formataNumero(val), tamanho); }

    /**
     * Null becomes zero. The price mask is picked from the scale, so 12.50 (scale 2) and 12.5
     * (scale 1) can come out with different decimal counts.
     */
    protected String formataNumero(BigDecimal val) {
        if (val == null) {
            val = BigDecimal.ZERO;
        }
        return Util.bigDecimal2String(val, Util.getMascaraPreco(val.scale()));
    }

    /**
     * Description width is the condensed width minus the lengths summed below; no lower bound is
     * applied to the result.
     */
    protected int getTamanhoDescricao() {
        int len = "".length() + "".length();
        len = len + "".length();
        len = len + "".length();
        len = len + "".length();
        len = len + "".length();
        return getTamanhoCondensado() - len;
    }

    /**
     * Condensed width less a fixed reservation of 4 plus the length added here.
     */
    protected int getTamanhoValorDescontoItem() {
        int len = "".length() + 4;
        return getTamanhoCondensado() - len;
    }

    /**
     * str must be non-null. When it contains the tested marker, each occurrence of the replaced
     * marker becomes the dash line from getTraco(); otherwise str is returned unchanged.
     */
    protected String replaceTraco(String str) {
        if (str.contains(Alerta.IiIIiiiiiiIiiI(""))) {
            str = str.replace(Atualizacao.IiIIiiiiiiIiiI(""), getTraco());
        }
        return str;
    }

    public String[] getCabecalhoNfce(Filial filial) { return ImpressaoDanfe.getCabecalhoPadrao(filial); }

    /**
     * LinkedHashMap keeps insertion order for printing. Entries whose value is null or zero are
     * removed afterwards, so the map can come back empty.
     */
    protected Map<String, BigDecimal> getTributosIbsCbsIs() {
        Map<String, BigDecimal> tributos = new LinkedHashMap<>();
        tributos.put("", getDanfeNfce().getCbs());
        tributos.put("", getDanfeNfce().getIbs());
        tributos.put("", getDanfeNfce().getImpostoSeletivo());
        tributos.values().removeIf(Util::bigDecimalNullOrZero);
        return tributos;
    }
}
