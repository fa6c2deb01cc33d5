/*
 * Builds a mobile CF-e extract as text with inline markup tags such as <DIR>, <item>, <ADITEM> and
 * <QRCODESAT>, and leaves their rendering to whatever consumes the text. The constructor sets the
 * dash separator and the item counter, then calls gerarComprovante, so building starts as soon as
 * the object exists. Item lines sit between <item> and </item>, and each item's code and
 * description is separated from its figures by <ADITEM>. The footer writes totals and payments,
 * then taxpayer notes, then the serial number, date, access key and QR code, in that order.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;
import evdemex.pojo.sat.ExtratoCfe;
import evdemex.pojo.sat.ExtratoCfeDetalhe;
import evdemex.pojo.sat.ExtratoCfePagamento;

public class ImpressaoExtratoCfeMobile extends AbstractImpressaoExtratoCfe {

    /**
     * Counts the items printed by this instance. It is never reset, so the parity checked in
     * imprimirItem follows the running count across the whole extract.
     */
    private int numeroItem;

    private String traco;

    public ImpressaoExtratoCfeMobile(ExtratoCfe extrato, Integer[] fonteTamanho) {
        super(extrato, fonteTamanho);
        // Both fields are assigned before gerarComprovante, so any override reached from it sees a
        // zero counter and a ready separator.
        this.numeroItem = 0;

        // The separator is as wide as the normal-font line, followed by a newline. For a normal
        // width of 48, it is 48 dashes.
        this.traco = Util.replicate('-', getTamanhoNormal()) + "\n";
        gerarComprovante();
    }

    @Override
    protected String getTraco() {
        return traco;
    }

    public static final String TAG_CENTRO = "";
    /**
     * Markers embedded in the output. Methods here put <DIR> between a label and its value, and
     * wrap the item list in TAG_ITEM and TAG_FECHA_ITEM.
     */
    public static final String TAG_DIREITA = "<DIR>";
    public static final String TAG_EXPANDIDO = "<EXP>";
    public static final String TAG_CONDENSADO = "<COND>";
    public static final String TAG_NEGRITO = "";
    public static final String TAG_ITALICO = "";
    public static final String TAG_SUBLINHADO = "";
    public static final String TAG_IMAGEM = "<IMG>";
    public static final String TAG_ITEM = "<item>";
    public static final String TAG_FECHA_ITEM = "</item>";
    public static final String TAG_INFO_AD_ITEM = "<ADITEM>";
    public static final String TAG_CABECALHO = "<CABECALHO>";
    public static final String TAG_RODAPE = "<RODAPE>";
    public static final String DESCONTO_ITEM = "DESCONTO";
    public static final String TXT_IMPOSTO_ITEM = "TRIB  ";

    public static final String TAG_QRCODE = "<QRCODE>";
    public static final String TAG_QRCODE_SAT = "<QRCODESAT>";

    public static final String TAG_CODE128_SEMNUMERO = "";
    public static final String TAG_CODE128_SEMNUMERO_SAT = "";

    @Override
    protected void imprimirItens() {

        append(getTraco());
        // This header row names the columns that imprimirItem fills for each item. It is followed
        // by TAG_ITEM and a separator, and TAG_FECHA_ITEM after the loop closes the list.
        append("")
            .append("DESC  ")
                .append("")
                .append("")
                .append("VL. UNIT  ")
                .append("VL. TRIB*  ")
                .append("VL. ITEM")
            .append("\n");
        append(TAG_ITEM);
        append(getTraco());

        for (ExtratoCfeDetalhe detalhe : getExtrato().getDetalhes()) {
            imprimirItem(detalhe);
        }

        append(TAG_FECHA_ITEM);

    }

    public void imprimirItem(ExtratoCfeDetalhe detalhe) {
        String negrito = "";
        numeroItem++;
        // The counter is incremented first, so the first item is number 1 and takes the odd
        // branch. Only even-numbered items reassign the prefix.
        if (numeroItem % 2 == 0) {
            negrito = "";
        }

        StringBuilder sb = new StringBuilder(512);

        sb.append(detalhe.getCodigo())
            .append(" ")
            .append(detalhe.getDescricao());
        String item = sb.toString();

        // The same builder is emptied and reused for the figures line instead of a second one
        // being allocated.
        sb.setLength(0);
        // The figures are joined by single spaces in this order: quantity, unit, unit price, tax
        // estimate, total. An example is "2 UN 3.50 0.42 7.00".
        sb.append(detalhe.getQuantidade()).append(" ")
            .append(detalhe.getUnidadeMedida()).append(" ")
            .append(detalhe.getPrecoUnitario()).append(" ")
            .append(detalhe.getValorAproximadoImpostos()).append(" ")
            .append(detalhe.getValorTotal());

        String info = sb.toString();

        // Each item gets one line: TAG_ITEM, the prefix, the code and description,
        // TAG_INFO_AD_ITEM, then the figures.
        append(TAG_ITEM).append(negrito).append(item)
            .append(TAG_INFO_AD_ITEM)
            .append(info).append("\n");

        // Discount and surcharge lines are added whenever the value is non-null, so a zero value
        // still prints.
        if (detalhe.getDesconto() != null) {
            append(TAG_ITEM)
                .append(negrito)
                .append(DESCONTO_ITEM)
                .append(TAG_DIREITA).append(detalhe.getDesconto()).append("\n");
        }

        if (detalhe.getAcrescimo() != null) {
            append(TAG_ITEM)
                .append(negrito)
                .append("ACRÉSCIMO no item ")
                .append(TAG_DIREITA)
                .append(detalhe.getAcrescimo()).append("\n");
        }
    }

    @Override
    protected void imprimirRodape() {
        // The footer order is fixed: totals and payments, then notes, then the key and QR block.
        imprimirTotaisMeiosPagamento();
        imprimirObservacoesContribuintes();
        imprimirInformacoesTransmissaoCodigoBarras();
    }

    protected void imprimirTotaisMeiosPagamento() {
        append(getTraco());
        {
            BigDecimal descontoSubTotal = getExtrato().getDescontoSubTotal();
            // Each adjustment block is written only when its amount is neither null nor zero. Each
            // block repeats the subtotal before its own amount, so when both are present the
            // subtotal line appears twice.
            if (!Util.bigDecimalNullOrZero(descontoSubTotal)) {
                append("Subtotal")
                .append(TAG_DIREITA)
                .append(getExtrato().getValorSubTotal())
                    .append("\n");
                append("Desconto")
                .append(TAG_DIREITA)
                .append(descontoSubTotal)
                    .append("\n");
            }
            BigDecimal acrescimoSubTotal = getExtrato().getAcrescimoSubTotal();
            if (!Util.bigDecimalNullOrZero(acrescimoSubTotal)) {
                append("Subtotal")
                .append(TAG_DIREITA)
                .append(getExtrato().getValorSubTotal())
                    .append("\n");
                append("Acréscimo")
                .append(TAG_DIREITA)
                .append(acrescimoSubTotal)
                    .append("\n");
            }
        }
        append("")
            .append("TOTAL R$")
                .append(TAG_DIREITA)
                .append(getExtrato().getValorTotal())
            .append("\n");

        // Each payment gets one line: its description, TAG_DIREITA, then its value. With no
        // payments, no lines are written.
        for (ExtratoCfePagamento pagamento : getExtrato().getPagamentos()) {
            append(pagamento.getDescricao())
                .append(TAG_DIREITA)
                .append(pagamento.getValor())
                .append("\n");
        }
        // Change is printed only when it is neither null nor zero.
        if (!Util.bigDecimalNullOrZero(getExtrato().getTroco())) {
            append("")
                .append("TROCO R$")
                .append(TAG_DIREITA)
                .append(getExtrato().getTroco())
                .append("\n");
        }

        // An empty line is written before the tax authority information, so it stands apart from
        // the payment lines.
        if (!Util.stringNullOrEmpty(getExtrato().getInformacoesFisco())) {
            append("\n").append(getExtrato().getInformacoesFisco()).append("\n");
        }

    }

    protected void imprimirObservacoesContribuintes() {

        append(getTraco());
        append("")
            .append(TribMunTinus.IiIIiiiiiiIiiI(""));
        if (!Util.stringNullOrEmpty(getExtrato().getInformacoesComplementares())) {
            append(getExtrato().getInformacoesComplementares()).append("\n");
        }
        append("").append("Valor aprox. dos tributos R$")
            .append(getExtrato().getValorAroximadoImpostos())
            .append("\n");
        append("")
            .append(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        append(TribMunTinus.IiIIiiiiiiIiiI(""));
    }

    protected void imprimirInformacoesTransmissaoCodigoBarras() {
        // Imprime código de barras

        append(getTraco());
        {
            // The SAT serial number goes on its own line. The next line holds the emission date as
            // dd/MM/yyyy and the emission time.
            append("")
                .append(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""))
                .append(getExtrato().getNumeroSerieSat()).append("\n");
            append("")
                .append(Util.formataDataHora(getExtrato().getDataEmissao(), "dd/MM/yyyy"))
                .append(TribMunTinus.IiIIiiiiiiIiiI(""))
                .append(Util.formataDataHora(getExtrato().getHoraEmissao(), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")))
                .append(TribMunTinus.IiIIiiiiiiIiiI(""));
        }

        // 1
        append("")
            .append("")
            .append(Util.formatarString(getExtrato().getChaveAcesso().substring(0, 24), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")))
            .append("\n");

        // 2
        {
            // The access key is split at index 24. The formatted first 24 characters went on the
            // previous line, and the rest goes here, which is 20 characters for a 44-character
            // key. A key shorter than 24 characters makes substring throw
            // StringIndexOutOfBoundsException, and a null key throws NullPointerException.
            append("")
                .append("")
                .append(Util.formatarString(getExtrato().getChaveAcesso().substring(24), TribMunTinus.IiIIiiiiiiIiiI("")))
                .append(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        }

        // 3
        {
            // The same two halves are then written unformatted. append(key, 0, 24) copies
            // characters 0 through 23 without building a substring.
            append("")
                .append(TribMunTinus.IiIIiiiiiiIiiI(""))
                .append(getExtrato().getChaveAcesso(), 0, 24)
                .append(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        }

        // 4
        {
            append("")
                .append(TribMunTinus.IiIIiiiiiiIiiI(""))
                .append(getExtrato().getChaveAcesso().substring(24))
                .append(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        }

        // The QR code content follows TAG_QRCODE_SAT on a single line. The next line holds the
        // name of the app used to look up the QR code.
        append(TAG_QRCODE_SAT)
            .append(getExtrato().getQrCode())
            .append("\n");
        append("")
            .append(TribMunTinus.IiIIiiiiiiIiiI(""))
            .append(getExtrato().getNomeAplicativoConsultaQrCode())
            .append(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""))
            .append("\n");
    }

}
