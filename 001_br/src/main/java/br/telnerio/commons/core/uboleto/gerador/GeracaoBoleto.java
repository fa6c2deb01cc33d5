/*
 * Lays out boletos as PDF pages through an Impressora, drawing boxes, rules, labels, values,
 * barcodes and PIX QR codes at computed coordinates. geraBoletos is the only public method: it
 * picks a layout mode, resets or replaces the mutable layout fields, and calls the drawing methods
 * for each Boleto in a fixed order before returning the printer's stream. The barcode slip (gera
 * or geraCarne) is drawn first. Outside carnê mode the payer receipt follows, then an optional PIX
 * band and, for SEM_PIX, a delivery receipt. Every helper reads the shared layout fields and the
 * impressora field, so an instance keeps state between calls and calls on one instance must not
 * overlap.
 */
package br.telnerio.commons.core.uboleto.gerador;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.uboleto.bancos.cecred.AbstractCarteiraCecred;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.GeradorDeLinhaDigitavel;
import br.telnerio.commons.core.uboleto.util.TipoData;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoImagemUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoImpressaoUBoleto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GeracaoBoleto {

    /**
     * Layout metrics handed straight to the Impressora as coordinates: row height, half row, right
     * edge, left edge and the x of the divider before the value column. They are not final because
     * geraBoletos switches them between the default and the carnê layout.
     */
    private int ALTURA_LINHA;
    private int ALTURA_MEIA_LINHA;
    private int COLUNA_DIREITA;
    private int COLUNA_ESQUERDA;
    private int COLUNA_MEIO;
    /**
     * Base y of the slip box. It is changed per slip in carnê mode and per case in the default
     * loop, and every method that draws a box or a barcode reads it.
     */
    private int ALTURA_COD_BARRAS;
    /**
     * Base of the form rows, derived as ALTURA_COD_BARRAS plus three rows (60 + 3 * 18 = 114 by
     * default). It must be recomputed whenever either input changes, as the carnê loop does.
     */
    private int ALTURA_CAMPO_PAGADOR;
    private int COLUNA1, COLUNA2, COLUNA3;
    private int LARGURA_CAMPO_PEQUENO;
    /**
     * Top y of the payer receipt and base for the PIX band and for the demonstrativo image height.
     * Each switch case in geraBoletos sets it before use, to 500 or 380.
     */
    private int TOPO;

    /**
     * Fixed top edge of the delivery receipt grid; its rows step down from here by ALTURA_LINHA.
     */
    private static final int TOPO_RECIBO_ENTREGA = 500;

    private static final int ALTURA_LINHA_RC = 26;
    private static final int ALTURA_MEIA_LINHA_RC = 13;

    /**
     * Column x values for the three-column payer receipt, computed once in the constructor from
     * the default edges. Being final, they keep those values in carnê mode too, where
     * COLUNA_ESQUERDA becomes 125.
     */
    private final int COLUNA_2_RC;
    private final int COLUNA_3_RC;

    /**
     * Fixed y values for the beneficiary image. LINHA_IMAGEM_DEMONSTRATIVO puts the wide image one
     * above the receipt's default base of 60. The other two place the 60x60 image and equal TOPO -
     * 63 for TOPO 380 and 500 respectively.
     */
    private static final int LINHA_IMAGEM_DEMONSTRATIVO = 61;
    private static final int LINHA_IMAGEM = 317;
    private static final int LINHA_IMAGEM_PADRAO_SEM_PIX = 437;

    /**
     * Replaced by each geraBoletos call, so each call yields its own document; every drawing
     * helper writes to it.
     */
    private Impressora impressora;

    /**
     * Sets the default layout, with the same values configuraPropriedadesPagina restores, and the
     * final receipt columns, which can only be assigned here.
     */
    public GeracaoBoleto() {
        ALTURA_LINHA = 18;
        ALTURA_MEIA_LINHA = 9;
        COLUNA_DIREITA = 565;
        COLUNA_ESQUERDA = 20;
        COLUNA_MEIO = 400;
        ALTURA_COD_BARRAS = 60;
        // Derived after its inputs are set: 60 + 18 * 3 = 114.
        ALTURA_CAMPO_PAGADOR = ALTURA_COD_BARRAS + ALTURA_LINHA * 3;
        COLUNA1 = 90;
        COLUNA2 = 210;
        COLUNA3 = 300;
        LARGURA_CAMPO_PEQUENO = 40;
        TOPO = 500;
        // Integer division: 545 / 3 = 181, so COLUNA_3_RC is 362.
        COLUNA_2_RC = (COLUNA_DIREITA - COLUNA_ESQUERDA) / 3;
        COLUNA_3_RC = COLUNA_2_RC * 2;
    }


    /**
     * Builds one document for all given boletos and returns the printer's stream. A null
     * tipoImpressao counts as PADRAO. In the default modes every boleto gets its own page, while
     * in CARNE three slips share a page. Each drawing step can throw
     * UnicoMensagemUsuarioException, which propagates, so no stream is returned in that case.
     */
    public ByteArrayOutputStream geraBoletos(TipoImpressaoUBoleto tipoImpressao, Boleto... boletos) throws UnicoMensagemUsuarioException {
        impressora = new ImpressoraPDF();

        if (tipoImpressao == null) {
            tipoImpressao = TipoImpressaoUBoleto.PADRAO;
        }
        if (!TipoImpressaoUBoleto.CARNE.equals(tipoImpressao)) {
            // Restores the default layout, needed because an earlier CARNE call on this instance
            // leaves its shorter rows and shifted columns in the fields.
            configuraPropriedadesPagina();

            for (Boleto b : boletos) {
                // A boleto counts as having PIX when its QR code URL is non-empty. Only carteiras
                // of type AbstractCarteiraCecred get the second, smaller QR block in geraBandaPIX.
                boolean carteiraCecred = b.getCarteira() != null && b.getCarteira() instanceof AbstractCarteiraCecred;
                boolean comPix = !Util.stringNullOrEmpty(b.getUrlQrCode());
                // Reset per boleto because the SEM_PIX case raises it to 160 for the previous
                // boleto, while gera needs 60 as the base of its box.
                ALTURA_COD_BARRAS = 60;

                // The barcode slip is drawn first at the bottom of the page. The cut line at y 315
                // sits just above its header row, which reaches 114 + 2 + 180 + 9 = 305.
                gera(b);
                impressora.corte(315, COLUNA_ESQUERDA, COLUNA_DIREITA);
                // Any tipoImpressao other than PADRAO and SEM_PIX matches no case and gets only
                // the barcode slip before the page break.
                switch (tipoImpressao) {
                    case PADRAO: {
                        do {
                            TOPO = comPix ? 380 : 500;
                            ALTURA_COD_BARRAS = 60;
                            impressora.setDeslocamento(290);
                            geraReciboPagador(b, tipoImpressao);
                            if (comPix) {
                                this.geraBandaPIX(b.getUrlQrCode(), false, 717, carteiraCecred);
                                break;
                            }
                            break;
                        } while (true);

                    }
                    break;

                    case SEM_PIX: {
                        TOPO = 380;
                        ALTURA_COD_BARRAS = comPix ? 160 : 60;
                        impressora.setDeslocamento(comPix ? 190 : 290);
                        geraReciboPagador(b, tipoImpressao);
                        if (comPix) {
                            this.geraBandaPIX(b.getUrlQrCode(), true, 617, carteiraCecred);
                        }
                        impressora.setDeslocamento(0);
                        impressora.corte(703, COLUNA_ESQUERDA, COLUNA_DIREITA);
                        geraReciboEntrega(b);
                    }
                    break;
                }
                impressora.novaPagina();
            }
        } else {
            // Carnê layout: rows of 17/8 and the slip shifted right to x 125, so a stub fits
            // between x 25 and 120. COLUNA_DIREITA and LARGURA_CAMPO_PEQUENO keep their current
            // values, and nothing in this branch restores the defaults afterwards.
            ALTURA_LINHA = 17;
            ALTURA_MEIA_LINHA = 8;
            COLUNA_MEIO = 480;
            COLUNA_ESQUERDA = 125;
            COLUNA1 = 170;
            COLUNA2 = 290;
            COLUNA3 = 380;

            // Base y of the three slips on a page, from top to bottom. alturaCorte holds the cut
            // lines between slips 1 and 2 (561) and between slips 2 and 3 (283).
            int[] topos = new int[3];
            topos[0] = 600;
            topos[1] = 322;
            topos[2] = 44;

            int[] alturaCorte = new int[2];
            alturaCorte[0] = 561;
            alturaCorte[1] = 283;
            int aux = 0;
            // aux counts the slips on the current page. For the first boleto the base is 600 and
            // aux becomes 1, so the cut at alturaCorte[0] = 561 follows. The second uses 322 and
            // cut 283. The third uses 44, aux reaches 3 and resets to 0, and a new page starts. If
            // the count is not a multiple of three, the last page ends with a cut after its last
            // slip.
            for (Boleto b : boletos) {
                ALTURA_COD_BARRAS = topos[aux++];
                // Recomputed per slip because it depends on the slip's base: 600 + 17 * 3 = 651
                // for the top slip.
                ALTURA_CAMPO_PAGADOR = ALTURA_COD_BARRAS + ALTURA_LINHA * 3;
                geraCarne(b);
                if (aux == 3) {
                    aux = 0;
                    impressora.novaPagina();
                } else {
                    impressora.corte(alturaCorte[aux -1], 25.0F, COLUNA_DIREITA);
                }
            }
        }

        ByteArrayOutputStream baos = impressora.toStream();
        return baos;
    }

    /**
     * Resets every mutable layout field to the constructor's defaults. It must run before the
     * default-mode loop because CARNE mode overwrites rows, columns and the slip base.
     */
    private void configuraPropriedadesPagina() {
        ALTURA_LINHA = 18;
        ALTURA_MEIA_LINHA = 9;
        COLUNA_DIREITA = 565;
        COLUNA_ESQUERDA = 20;
        COLUNA_MEIO = 400;
        ALTURA_COD_BARRAS = 60;
        ALTURA_CAMPO_PAGADOR = ALTURA_COD_BARRAS + ALTURA_LINHA * 3;
        COLUNA1 = 90;
        COLUNA2 = 210;
        COLUNA3 = 300;
        LARGURA_CAMPO_PEQUENO = 40;
        TOPO = 500;
    }

    /*>>>>>>>>>>>>>>>>>>>>>>>>>>>BOLETO CARNE<<<<<<<<<<<<<<<<<<<<<<<<<*/

    private void geraCarne(Boleto b) throws UnicoMensagemUsuarioException {
        // Draws one carnê slip: a left stub from x 25 to COLUNA_ESQUERDA - 5 that repeats the main
        // data, and the main slip to its right, with most rows raised by ALTURA_MEIA_LINHA
        // compared with gera. With a QR code URL, the QR code goes two above the form base at x
        // COLUNA_DIREITA - 153, with an image beside it.
        if (!Util.stringNullOrEmpty(b.getUrlQrCode())) {
            int y = ALTURA_CAMPO_PAGADOR + 2;
            impressora.imprimeQRCode(y, COLUNA_DIREITA - 153, b.getUrlQrCode(), 81);
            impressora.imagem(this.getClass().getResource(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")),
                    COLUNA3 + 53,
                    y + 67,
                    35.0F,
                    15.0F,
                    false);
        }

        // A sacador avalista adds a separator line and moves the payer label and texts.
        boolean sacador = b.getSacadorAvalista() != null;
        // Stub geometry: x from 25 to 120 in the carnê layout, and gerTopo 42 below the slip base,
        // for example 558 for the base 600.
        int gerColuna = 25;
        int gerColuna2 = COLUNA_ESQUERDA - 5;
        int gerTopo = ALTURA_COD_BARRAS - 42;

        impressora.imagem(getImagemLogoRecibo(b), gerColuna,
                ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA + 1,
                95,
                23,
                true);

        // The stub box runs from gerTopo + 8 up to the same top as the main slip. Thirteen rules
        // split it into rows of ALTURA_LINHA, at gerTopo + 17 * i + 8 for i from 1 to 13.
        impressora.retangulo(gerColuna, gerTopo + ALTURA_MEIA_LINHA, gerColuna2, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9
                + ALTURA_MEIA_LINHA);
        for (int i = 1; i < 14; i++)
            impressora.linha(gerColuna, (gerTopo + ALTURA_LINHA *i)+ ALTURA_MEIA_LINHA , gerColuna2, (gerTopo + ALTURA_LINHA * i)+ ALTURA_MEIA_LINHA);

        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA * 15, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        // Stub beneficiary name: upper-cased and, when over 21 characters, cut to its first 20
        // plus a suffix text, so a 30-character name prints as 20 characters plus the suffix. The
        // thresholds 12/17 then choose a smaller font for longer text.
        String nomeBeneficiario = b.getBeneficiario().getNome().toUpperCase();
        if (nomeBeneficiario != null && nomeBeneficiario.length() > 21) {
            nomeBeneficiario = nomeBeneficiario.substring(0, 20) + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("");
        }
        imprimeTexto(gerColuna, gerTopo + ALTURA_LINHA * 15, nomeBeneficiario, 12, 17);
        imprimeTexto(gerColuna, gerTopo + ALTURA_LINHA * 14+ ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI("")+ (b.getBeneficiario().getCnpj() != null ? b.getBeneficiario().getCnpj() : ""), 22, 26);
        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA * 13 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeTexto(gerColuna, gerTopo + ALTURA_LINHA * 13 + ALTURA_MEIA_LINHA, b.getNumeroDocumento(), 22, 26);
        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA * 12 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        // Dates, codes and amounts in the stub are right-aligned against x gerColuna2 - 5 = 115,
        // one row per value, going down by ALTURA_LINHA.
        imprimeTextoDireita(UtilBoleto.format(b.getDataDocumento(), TipoData.dd_mm_aaaa), Fonte.normal, gerColuna2 - 5, gerTopo + ALTURA_LINHA * 12 + ALTURA_MEIA_LINHA);
        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA * 11 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeTextoDireita(UtilBoleto.format(b.getDataProcessamento(), TipoData.dd_mm_aaaa), Fonte.normal, gerColuna2 - 5, gerTopo + ALTURA_LINHA * 11 + ALTURA_MEIA_LINHA);
        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA * 10 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTextoDireita(UtilBoleto.format(b.getDataVencimento(), TipoData.dd_mm_aaaa), Fonte.normalBold, gerColuna2 - 5, gerTopo + ALTURA_LINHA * 10 + ALTURA_MEIA_LINHA);
        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeTextoDireita(getNumeroBeneficiarioBoleto(b), Fonte.normal, gerColuna2 - 5, gerTopo + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA);
        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA * 8 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTextoDireita(b.getCarteira().getNossoNumeroVisivelBoleto(b), Fonte.normal, gerColuna2 - 5, gerTopo + ALTURA_LINHA * 8 + ALTURA_MEIA_LINHA);
        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeTextoDireita(UtilBoleto.format(b.getValorBoleto()), Fonte.normalBold, gerColuna2 - 5, gerTopo + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA);
        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA * 6 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA * 5 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA * 4 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA * 3 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA * 2 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        // Optional amounts: the acréscimo row gets a value only when that value is non-zero, and
        // the discount row likewise.
        if (!Util.bigDecimalNullOrZero(b.getValorAcrescimo())) {
            imprimeTextoDireita(UtilBoleto.format(b.getValorAcrescimo()), Fonte.normalBold, gerColuna2 - 5, gerTopo + ALTURA_LINHA * 3 + ALTURA_MEIA_LINHA);
        }

        if (!Util.bigDecimalNullOrZero(b.getValorDescontoInformado())) {
                imprimeTextoDireita(UtilBoleto.format(b.getValorDescontoInformado()), Fonte.normalBold, gerColuna2 - 5, gerTopo + ALTURA_LINHA * 6 + ALTURA_MEIA_LINHA);
            }
        // Charged amount, by the same rule as in gera and geraReciboPagador. With a non-zero
        // discount it is printed only if the beneficiary abates discounts, as
        // getValorBoletoComAcrescimo minus the discount (105.00 - 10.00 = 95.00). Without a
        // discount it is printed only when an acréscimo exists; otherwise the row stays empty.
        if (!Util.bigDecimalNullOrZero(b.getValorDescontoInformado())) {
            if (b.getBeneficiario().isAbateDesconto()) {
                imprimeTextoDireita(UtilBoleto.format(b.getValorBoletoComAcrescimo().subtract(b.getValorDescontoInformado())), Fonte.normalBold, gerColuna2 - 5, gerTopo + ALTURA_LINHA * 2 + ALTURA_MEIA_LINHA);
            }
        } else {
            if (!Util.bigDecimalNullOrZero(b.getValorAcrescimo())) {
                imprimeTextoDireita(UtilBoleto.format(b.getValorBoletoComAcrescimo()), Fonte.normalBold, gerColuna2 -5, gerTopo + ALTURA_LINHA * 2 + ALTURA_MEIA_LINHA);
            }
        }
        imprimeLabel(gerColuna, gerTopo + ALTURA_LINHA + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        // Payer name in the stub: over 25 characters it is cut to 24 plus a suffix text, with font
        // thresholds 18/23.
        String nomePagador = b.getPagador().getNome();
        if (nomePagador != null && nomePagador.length() > 25) {
            nomePagador = nomePagador.substring(0, 24) + InformacaoCFECanc.IiIIiiiiiiIiiI("");
        }
        imprimeTexto(gerColuna, gerTopo + ALTURA_LINHA + ALTURA_MEIA_LINHA, nomePagador, 18, 23);

        // Main slip frame: a box from the slip base + 8 to the header row, the rule where the form
        // rows begin, and the vertical divider at COLUNA_MEIO (480 here) that separates the right
        // value column.
        impressora.retangulo(COLUNA_ESQUERDA, ALTURA_COD_BARRAS + ALTURA_MEIA_LINHA, COLUNA_DIREITA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9
                + ALTURA_MEIA_LINHA);
        impressora.linha(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_MEIA_LINHA, COLUNA_DIREITA, ALTURA_CAMPO_PAGADOR + ALTURA_MEIA_LINHA);
        impressora.linha(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_MEIA_LINHA, COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9
                + ALTURA_MEIA_LINHA);

        // The sacador separator sits 25 below the form base here, against 30 in gera.
        if (sacador) {
            impressora.linha(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_MEIA_LINHA - 25, COLUNA_DIREITA, ALTURA_CAMPO_PAGADOR + ALTURA_MEIA_LINHA - 25);
        }
        // Eight rules for the right value column and four for left rows 5 to 8. The short
        // verticals then split rows 5 to 7 at COLUNA1 + 10, COLUNA2 and COLUNA3, with narrow
        // fields LARGURA_CAMPO_PEQUENO wide to the left of COLUNA2 and COLUNA3.
        for (int i = 1; i < 9; i++)
            impressora.linha(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * i + ALTURA_MEIA_LINHA, COLUNA_DIREITA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * i + ALTURA_MEIA_LINHA);
        for (int i = 5; i < 9; i++)
            impressora.linha(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * i + ALTURA_MEIA_LINHA, COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * i + ALTURA_MEIA_LINHA);

        impressora.linha(COLUNA1 + 10, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5 + ALTURA_MEIA_LINHA, COLUNA1 + 10,
                ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA);
        impressora.linha(COLUNA2, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5 + ALTURA_MEIA_LINHA, COLUNA2,
                ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA);
        impressora.linha(COLUNA3, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5 + ALTURA_MEIA_LINHA, COLUNA3,
                ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA);

        impressora.linha(COLUNA2 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5 + ALTURA_MEIA_LINHA,
                COLUNA2 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6 + ALTURA_MEIA_LINHA);

        impressora.linha(COLUNA3 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6 + ALTURA_MEIA_LINHA,
                COLUNA3 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA);

        impressora.imagem(getImagemLogoBoleto(b), COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + 9 * ALTURA_LINHA + ALTURA_MEIA_LINHA
                + 1, 93, 23, false);

        imprimeLabel(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        // Only the first payment location is printed in the carnê, so the list must hold at least
        // one entry.
        imprimeTexto(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA, b.getLocaisDePagamento().get(0), 76, 83);

        // When the carteira asks for the beneficiary address, the label gets an extra text and the
        // name and CNPJ move 35 to the right in small type. The address with its optional
        // complement then fills the line below. Otherwise name and CNPJ share one line.
        imprimeLabel(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 8 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI("") 
                + (b.getCarteira().isImprimirEnderecoBeneficiario() ? ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") : ""));
        if (b.getCarteira().isImprimirEnderecoBeneficiario()) {
            imprimeTextoPequeno(COLUNA_ESQUERDA + 35, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 8 + ALTURA_MEIA_LINHA,
                    b.getBeneficiario().getNome().toUpperCase() + InformacaoCFECanc.IiIIiiiiiiIiiI("") + (b.getBeneficiario().getCnpj() != null ? b.getBeneficiario().getCnpj() : ""));
            imprimeTextoPequeno(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 8, (b.getBeneficiario().getEndereco() != null ? b.getBeneficiario().getEndereco() : "") + (b.getBeneficiario().getComplemento() != null ? " " + b.getBeneficiario().getComplemento() : ""));
        } else {
            imprimeTexto(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 8 + ALTURA_MEIA_LINHA, b.getBeneficiario().getNome() + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + (b.getBeneficiario().getCnpj() != null ? b.getBeneficiario().getCnpj() : ""), 79, 85);
        }

        imprimeLabel(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTexto(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA, UtilBoleto.format(b.getDataDocumento(), TipoData.dd_mm_aaaa));

        imprimeLabel(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA1 + 10, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTexto(COLUNA1 + 10, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA, b.getNumeroDoDocumentoFormatado());

        imprimeLabel(COLUNA1 + 10, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeTexto(COLUNA1 + 10, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6 + ALTURA_MEIA_LINHA, b.getCarteira().getCarteiraFormatado(b), 17, 21);

        imprimeLabel(COLUNA2 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTexto(COLUNA2 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6 + ALTURA_MEIA_LINHA, b.getMoeda().getSigla());

        imprimeLabel(COLUNA2, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA2, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTexto(COLUNA2, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA, b.getCarteira().getDescricaoEspecieBoleto(b));

        imprimeLabel(COLUNA3 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeTexto(COLUNA3 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA, b.getCarteira().getDescricaoAceite(b));

        imprimeLabel(COLUNA3, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTexto(COLUNA3, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA, UtilBoleto.format(b.getDataProcessamento(), TipoData.dd_mm_aaaa));

        imprimeLabel(COLUNA3, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        imprimeLabel(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        // Payer label height from the slip base: base + 8 + 26 with a sacador (8 * 3 + 2) or base
        // + 8 + 8 without, that is 634 or 616 for the top slip.
        int propriedadesPagador = ALTURA_COD_BARRAS + ALTURA_MEIA_LINHA;
        if (sacador) {
            propriedadesPagador += ALTURA_MEIA_LINHA * 3 + 2;
            imprimeLabel(COLUNA_ESQUERDA, propriedadesPagador, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        } else {
            propriedadesPagador += 8;
            imprimeLabel(COLUNA_ESQUERDA, propriedadesPagador, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        }
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 2 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 3 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 4 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        // Right column values at COLUNA_DIREITA - 5: amount in row 6, discount in row 5, acréscimo
        // in row 2 and charged amount in row 1, then nosso número, beneficiary code and due date
        // in rows 7 to 9.
        imprimeTextoDireita(UtilBoleto.format(b.getValorBoleto()), Fonte.normalBold, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6 + ALTURA_MEIA_LINHA);
        if (!Util.bigDecimalNullOrZero(b.getValorAcrescimo())) {
            imprimeTextoDireita(UtilBoleto.format(b.getValorAcrescimo()), Fonte.normalBold, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 2 + ALTURA_MEIA_LINHA);
        }
        if (!Util.bigDecimalNullOrZero(b.getValorDescontoInformado())) {
            imprimeTextoDireita(UtilBoleto.format(b.getValorDescontoInformado()), Fonte.normalBold, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5 + ALTURA_MEIA_LINHA);
        }
        if (!Util.bigDecimalNullOrZero(b.getValorDescontoInformado())) {
            if (b.getBeneficiario().isAbateDesconto()) {
                imprimeTextoDireita(UtilBoleto.format(b.getValorBoletoComAcrescimo().subtract(b.getValorDescontoInformado())), Fonte.normalBold, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA + ALTURA_MEIA_LINHA);
            }
        } else {
            if (!Util.bigDecimalNullOrZero(b.getValorAcrescimo())) {
                imprimeTextoDireita(UtilBoleto.format(b.getValorBoletoComAcrescimo()), Fonte.normalBold, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA + ALTURA_MEIA_LINHA);
            }
        }

        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTextoDireita(b.getCarteira().getNossoNumeroVisivelBoleto(b), Fonte.normal, COLUNA_DIREITA - 2, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7 + ALTURA_MEIA_LINHA);

        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 8 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeTextoDireita(getNumeroBeneficiarioBoleto(b), Fonte.normal, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 8 + ALTURA_MEIA_LINHA);

        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTextoDireita(UtilBoleto.format(b.getDataVencimento(), TipoData.dd_mm_aaaa), Fonte.normalBold, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA);

        // índice da última instrução impressa, base para a posição das observações
        int aux = 0;
        // Instructions start at ALTURA_CAMPO_PAGADOR + 78 and step down 10 per line. aux ends as
        // the index of the last one, or 0 when there are none, so with no instructions the
        // observations start at the same height as with one.
        for (int i = 0; i < b.getInstrucoes().size(); i++) {
            impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR + 10 * (7 - i) + ALTURA_MEIA_LINHA, b.getInstrucoes().get(i), Fonte.normal);
            aux = i;
        }

        List<String> instrucoesQuebradas = new ArrayList<>();

        // Observation text is split at newlines and each piece is cut into chunks of 90
        // characters.
        if (!Util.stringNullOrEmpty(b.getObservacao())) {
            if (b.getObservacao().contains("\n")) {
                for (String linha : b.getObservacao().split("\n")) {
                    instrucoesQuebradas.addAll(this.getLinhasObservacaoQuebrada(linha));
                }
            } else {
                instrucoesQuebradas.addAll(this.getLinhasObservacaoQuebrada(b.getObservacao()));
            }
        }

        // Observations continue below the instructions. The start lies 10 * (6 - aux) + 15 above
        // the form base, and each line first steps down ALTURA_MEIA_LINHA. With two instructions
        // (aux 1) the second instruction sits at base + 68 and the start is base + 65, so the
        // first observation line lands at base + 57. Only that first line gets a prefix text.
        int propriedadesObservacao = ALTURA_CAMPO_PAGADOR + 10 * (6 - aux) + (2 * ALTURA_MEIA_LINHA - 1);
        boolean primeiroNovaLinha = true;

        for (String linha : instrucoesQuebradas) {
            propriedadesObservacao = propriedadesObservacao - ALTURA_MEIA_LINHA;
            if (primeiroNovaLinha) {
                linha = ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + linha;
                primeiroNovaLinha = false;
            }
            impressora.texto(COLUNA_ESQUERDA + 4, propriedadesObservacao, linha, Fonte.normal);
        }

        // Payer block below the form base: name, a text chosen by isPessoaJuridica, and the
        // CPF/CNPJ. With a sacador, the payer address follows on one line and then the sacador's
        // name and address; otherwise the payer address takes two lines. Null parts become empty
        // strings.
        impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR - (3 * ALTURA_MEIA_LINHA) + ALTURA_LINHA, (b.getPagador().getNome() != null ? b.getPagador().getNome() : "") + (b.getPagador().isPessoaJuridica() ? InformacaoCFECanc.IiIIiiiiiiIiiI("") : ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) + (b.getPagador().getCpfCnpj() != null ? b.getPagador().getCpfCnpj() : ""), Fonte.normal);
        if (sacador) {
            impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR - 4 * ALTURA_MEIA_LINHA + ALTURA_LINHA, (b.getPagador().getEndereco() != null ? b.getPagador().getEndereco() : "") + (b.getPagador().getCep() != null ? InformacaoCFECanc.IiIIiiiiiiIiiI("") + b.getPagador().getCep() : "") + " " + (b.getPagador().getBairro() != null ?
                    b.getPagador().getBairro() : "") + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + (b.getPagador().getCidade() != null ?
                    b.getPagador().getCidade() : "") + " " + (b.getPagador().getUf() != null ? b.getPagador().getUf()
                    : ""), Fonte.normal);
            impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR - 4 * ALTURA_MEIA_LINHA, (b.getSacadorAvalista().getNome() != null ? b.getSacadorAvalista().getNome() : "") + (b.getSacadorAvalista().isPessoaJuridica() ? InformacaoCFECanc.IiIIiiiiiiIiiI("") : ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) + (b.getSacadorAvalista().getCpfCnpj() != null ? b.getSacadorAvalista().getCpfCnpj() : ""), Fonte.normal);
            impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR - 5 * ALTURA_MEIA_LINHA, b.getSacadorAvalista().getEnderecoCompleto() != null ? b.getSacadorAvalista().getEnderecoCompleto() : "", Fonte.normal);
        } else {
            impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR - 4 * ALTURA_MEIA_LINHA + ALTURA_LINHA, b.getPagador().getEndereco() != null ? b.getPagador().getEndereco() : "", Fonte.normal);
            impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR - 5 * ALTURA_MEIA_LINHA + ALTURA_LINHA, (b.getPagador().getCep() != null ? b.getPagador().getCep() : "") + " " + (b.getPagador().getBairro() != null ?
                    b.getPagador().getBairro() : "") + InformacaoCFECanc.IiIIiiiiiiIiiI("") + (b.getPagador().getCidade() != null ?
                    b.getPagador().getCidade() : "") + " " + (b.getPagador().getUf() != null ? b.getPagador().getUf()
                    : ""), Fonte.normal);
        }
        int propriedadesAutenticacao;
        // Two authentication texts right-aligned at COLUNA_DIREITA, 14 and 6 above the slip base.
        propriedadesAutenticacao = ALTURA_COD_BARRAS + 6 + ALTURA_MEIA_LINHA;
        imprimeTextoDireita(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Fonte.normal, COLUNA_DIREITA, propriedadesAutenticacao);
        propriedadesAutenticacao = ALTURA_COD_BARRAS + 6;
        imprimeTextoDireita(InformacaoCFECanc.IiIIiiiiiiIiiI(""), Fonte.normal, COLUNA_DIREITA, propriedadesAutenticacao);

        // The bank code is centered between x 225 and 260 and framed by rules at 220 and 270
        // across the header row. These positions are 70 to the right of gera's 155 to 190 and
        // 150/200.
        imprimeTextoCentralizado(getCodigoBancoFormatado(b), Fonte.extraGrandeBold, 225, 260, ALTURA_CAMPO_PAGADOR + 2 + ALTURA_LINHA * 10 + ALTURA_MEIA_LINHA);

        impressora.linha(220, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA, 220, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 10 + ALTURA_MEIA_LINHA);
        impressora.linha(270, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA, 270, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 10 + ALTURA_MEIA_LINHA);

        // The carteira's barcode string feeds both the printed barcode, 35 below the slip base,
        // and the linha digitável, which is right-aligned in the header row.
        String linha = b.getCarteira().geraCodigoDeBarrasPara(b);
        impressora.codigoBarras(COLUNA_ESQUERDA + 18, ALTURA_COD_BARRAS - 35, linha);

        propriedadesAutenticacao = ALTURA_CAMPO_PAGADOR + 2 + ALTURA_LINHA * 10 + ALTURA_MEIA_LINHA;
        GeradorDeLinhaDigitavel lt = new GeradorDeLinhaDigitavel();
        imprimeTextoDireita(lt.geraLinhaDigitavelPara(linha), Fonte.media_grande, COLUNA_DIREITA, propriedadesAutenticacao);
    }

    /*>>>>>>>>>>>>>>>>>>>>>>FIM BOLETO CARNE<<<<<<<<<<<<<<<<<<<<<<<<<*/

    private void gera(Boleto b) throws UnicoMensagemUsuarioException {
        // Draws the barcode slip of the default layout, with base ALTURA_COD_BARRAS (60) and rows
        // rising from ALTURA_CAMPO_PAGADOR (114) in steps of 18, so the box top is 114 + 162 + 9 =
        // 285. Its structure matches the main part of geraCarne, without the stub and without the
        // half-row offset on most rows.
        boolean sacador = b.getSacadorAvalista() != null;


        impressora.retangulo(COLUNA_ESQUERDA, ALTURA_COD_BARRAS, COLUNA_DIREITA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA);
        impressora.linha(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR, COLUNA_DIREITA, ALTURA_CAMPO_PAGADOR);
        impressora.linha(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR, COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA);

        // Sacador separator, 30 below the form base.
        if (sacador) {
            impressora.linha(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR - 30, COLUNA_DIREITA, ALTURA_CAMPO_PAGADOR - 30);
        }
        for (int i = 1; i < 9; i++)
            impressora.linha(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * i, COLUNA_DIREITA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * i);
        for (int i = 5; i < 9; i++)
            impressora.linha(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * i, COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * i);
        impressora.linha(COLUNA1, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5, COLUNA1, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7);

        impressora.linha(COLUNA2, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5, COLUNA2, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7);
        impressora.linha(COLUNA3, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5, COLUNA3, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7);

        impressora.linha(COLUNA2 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5, COLUNA2 - LARGURA_CAMPO_PEQUENO,
                ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6);

        impressora.linha(COLUNA3 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6, COLUNA3 - LARGURA_CAMPO_PEQUENO,
                ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7);

        impressora.imagem(getImagemLogoBoleto(b), COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA + 1, 104, 23, false);
        imprimeLabel(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        // With exactly two payment locations, the second goes on the lower line and the first half
        // a row above it. Otherwise only the first is printed, so the list must not be empty.
        if (b.getLocaisDePagamento().size() == 2) {
            imprimeTexto(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9, b.getLocaisDePagamento().get(1), 76, 83);
            imprimeTexto(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA, b.getLocaisDePagamento().get(0), 76, 83);
        } else {
            imprimeTexto(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9, b.getLocaisDePagamento().get(0), 76, 83);
        }

        imprimeLabel(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 8, InformacaoCFECanc.IiIIiiiiiiIiiI("") + (b.getCarteira().isImprimirEnderecoBeneficiario() ? ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") : ""));
        // In the address variant the address line lands at ALTURA_CAMPO_PAGADOR + 9 * 15 = 249,
        // half a row below the name row at 258.
        if (b.getCarteira().isImprimirEnderecoBeneficiario()) {
            imprimeTextoPequeno(COLUNA_ESQUERDA + 35, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 8, b.getBeneficiario().getNome().toUpperCase() + InformacaoCFECanc.IiIIiiiiiiIiiI("") + (b.getBeneficiario().getCnpj() != null ? b.getBeneficiario().getCnpj() : ""));
            imprimeTextoPequeno(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_MEIA_LINHA * 15, (b.getBeneficiario().getEndereco() != null ? b.getBeneficiario().getEndereco() : "") + (b.getBeneficiario().getComplemento() != null ? " " + b.getBeneficiario().getComplemento() : ""));
        } else {
            imprimeTexto(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 8, b
                    .getBeneficiario().getNome()
                    + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + (b.getBeneficiario().getCnpj() != null
                    ? b.getBeneficiario().getCnpj() : ""), 79, 85);
        }

        imprimeLabel(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTexto(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7, UtilBoleto.format(b.getDataDocumento(), TipoData.dd_mm_aaaa));

        imprimeLabel(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA1, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTexto(COLUNA1, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7, b.getNumeroDoDocumentoFormatado());

        imprimeLabel(COLUNA1, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        // The carteira text uses thresholds 15/17 here, against 17/21 in the carnê.
        imprimeTexto(COLUNA1, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6, b.getCarteira().getCarteiraFormatado(b), 15, 17);

        imprimeLabel(COLUNA2 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTexto(COLUNA2 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6, b.getMoeda().getSigla());

        imprimeLabel(COLUNA2, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA2, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTexto(COLUNA2, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7, b.getCarteira().getDescricaoEspecieBoleto(b));

        imprimeLabel(COLUNA3 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeTexto(COLUNA3 - LARGURA_CAMPO_PEQUENO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7, b.getCarteira().getDescricaoAceite(b));

        imprimeLabel(COLUNA3, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTexto(COLUNA3, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7, UtilBoleto.format(b.getDataProcessamento(), TipoData.dd_mm_aaaa));

        imprimeLabel(COLUNA3, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        imprimeLabel(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        // Payer label height: 60 + 27 - 3 = 84 with a sacador, 68 without.
        int propriedadesPagador = ALTURA_COD_BARRAS;
        if (sacador) {
            propriedadesPagador += ALTURA_MEIA_LINHA * 3 - 3;
            imprimeLabel(COLUNA_ESQUERDA, propriedadesPagador, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        } else {
            propriedadesPagador += 8;
            imprimeLabel(COLUNA_ESQUERDA, propriedadesPagador, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        }
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 2, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 3, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 4, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        // Right column values at COLUNA_DIREITA - 5, by row: 6 amount, 5 discount, 2 acréscimo, 1
        // charged amount, 7 nosso número, 8 beneficiary code and 9 due date, whose label sits half
        // a row higher.
        imprimeTextoDireita(UtilBoleto.format(b.getValorBoleto()), Fonte.normalBold, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 6);
        if (!Util.bigDecimalNullOrZero(b.getValorAcrescimo())) {
            imprimeTextoDireita(UtilBoleto.format(b.getValorAcrescimo()), Fonte.normalBold, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 2);
        }

        if (!Util.bigDecimalNullOrZero(b.getValorDescontoInformado())) {
            imprimeTextoDireita(UtilBoleto.format(b.getValorDescontoInformado()), Fonte.normalBold, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 5);
        }
        if (!Util.bigDecimalNullOrZero(b.getValorDescontoInformado())) {
            if (b.getBeneficiario().isAbateDesconto()) {
                imprimeTextoDireita(UtilBoleto.format(b.getValorBoletoComAcrescimo().subtract(b.getValorDescontoInformado())), Fonte.normalBold, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 1);
            }
        } else {
            if (!Util.bigDecimalNullOrZero(b.getValorAcrescimo())) {
                imprimeTextoDireita(UtilBoleto.format(b.getValorBoletoComAcrescimo()), Fonte.normalBold, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 1);
            }
        }
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTextoDireita(b.getCarteira().getNossoNumeroVisivelBoleto(b), Fonte.normal, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 7);
        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 8, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeTextoDireita(getNumeroBeneficiarioBoleto(b), Fonte.normal, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 8);

        imprimeLabel(COLUNA_MEIO, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTextoDireita(UtilBoleto.format(b.getDataVencimento(), TipoData.dd_mm_aaaa), Fonte.normalBold, COLUNA_DIREITA - 5, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9);

        // Instructions run from 114 + 70 = 184 downward in steps of 10, one per entry.
        for (int i = 0; i < b.getInstrucoes().size(); i++) {
            impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR + 10 * (7 - i), b.getInstrucoes().get(i), Fonte.normal);
        }

        // Payer block: name at 114 - 18 = 96. With a sacador, the payer address follows at 87 and
        // the sacador's name and address at 69 and 61. Without one, the payer address is at 87 and
        // the CEP/bairro/cidade/UF line at 78.
        impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR - 2 * ALTURA_MEIA_LINHA, (b.getPagador().getNome() != null ? b.getPagador().getNome() : "") + (b.getPagador().isPessoaJuridica() ? ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") : InformacaoCFECanc.IiIIiiiiiiIiiI("")) + (b.getPagador().getCpfCnpj() != null ? b.getPagador().getCpfCnpj() : ""), Fonte.normal);
        if (sacador) {
            impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR - 3 * ALTURA_MEIA_LINHA, (b.getPagador().getEndereco() != null ? b.getPagador().getEndereco() : "") + (b.getPagador().getCep() != null ? " " + b.getPagador().getCep() : "") + " " + (b.getPagador().getBairro() != null ?
                    b.getPagador().getBairro() : "") + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + (b.getPagador().getCidade() != null ?
                    b.getPagador().getCidade() : "") + " " + (b.getPagador().getUf() != null ? b.getPagador().getUf()
                    : ""), Fonte.normal);
            impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR - 5 * ALTURA_MEIA_LINHA, (b.getSacadorAvalista().getNome() != null ? b.getSacadorAvalista().getNome() : "") + (b.getSacadorAvalista().isPessoaJuridica() ? InformacaoCFECanc.IiIIiiiiiiIiiI("") : ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) + (b.getSacadorAvalista().getCpfCnpj() != null ? b.getSacadorAvalista().getCpfCnpj() : ""), Fonte.normal);
            impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR - 6 * ALTURA_MEIA_LINHA + 1, b.getSacadorAvalista().getEnderecoCompleto() != null ? b.getSacadorAvalista().getEnderecoCompleto() : "", Fonte.normal);
        } else {
            impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR - 3 * ALTURA_MEIA_LINHA, b.getPagador().getEndereco() != null ? b.getPagador().getEndereco() : "", Fonte.normal);
            impressora.texto(COLUNA_ESQUERDA + 4, ALTURA_CAMPO_PAGADOR - 4 * ALTURA_MEIA_LINHA, (b.getPagador().getCep() != null ? b.getPagador().getCep() : "") + " " + (b.getPagador().getBairro() != null ?
                    b.getPagador().getBairro() : "") + InformacaoCFECanc.IiIIiiiiiiIiiI("") + (b.getPagador().getCidade() != null ?
                    b.getPagador().getCidade() : "") + " " + (b.getPagador().getUf() != null ? b.getPagador().getUf()
                    : ""), Fonte.normal);
        }
        // One authentication text, 6 above the slip base.
        int propriedadesAutenticacao = ALTURA_COD_BARRAS + 6;
        imprimeTextoDireita(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Fonte.normal, COLUNA_DIREITA, propriedadesAutenticacao);

        // The bank code is centered between 155 and 190 and drawn at 305 - 16 = 289, between rules
        // at x 150 and 200.
        imprimeTextoCentralizado(getCodigoBancoFormatado(b), Fonte.extraGrandeBold, 155, 190, ALTURA_CAMPO_PAGADOR + 2 + ALTURA_LINHA * 10 + ALTURA_MEIA_LINHA);

        impressora.linha(150, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA, 150, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 10 + ALTURA_MEIA_LINHA);
        impressora.linha(200, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA, 200, ALTURA_CAMPO_PAGADOR + ALTURA_LINHA * 10 + ALTURA_MEIA_LINHA);

        String linha = b.getCarteira().geraCodigoDeBarrasPara(b);
        // Unlike in the carnê, the barcode y is fixed at 14 instead of being derived from
        // ALTURA_COD_BARRAS.
        impressora.codigoBarras(COLUNA_ESQUERDA + 18, 14, linha);

        imprimeTextoDireita(new GeradorDeLinhaDigitavel().geraLinhaDigitavelPara(linha), Fonte.grande, COLUNA_DIREITA, ALTURA_CAMPO_PAGADOR + 2 + ALTURA_LINHA * 10 + ALTURA_MEIA_LINHA);

    }

    /**
     * Returns the bank number followed directly by a check digit, with no separator added. A
     * beneficiary parameter, when non-empty, replaces the bank's formatted digit; if both are
     * empty, only the number is returned. If the strings are "104" and "0", the result is "1040".
     */
    private String getCodigoBancoFormatado(Boleto b) {
        String banco = b.getBeneficiario().getValorParametro(InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        if (Util.stringNullOrEmpty(banco)) {
            banco = b.getBanco().getDigitoBancoFormatado();
        }
        return b.getBanco().getNumeroBancoFormatado() + (Util.stringNullOrEmpty(banco) ? "" : "" + banco);
    }

    /**
     * Callers pass the y of a row's top rule. The label lands 6 below it in small type and a value
     * from imprimeTexto lands 15 below, so both fit in one 18-point row.
     */
    private void imprimeLabel(int x, int y, String texto) throws UnicoMensagemUsuarioException {
        x += 4;
        y -= 6;
        impressora.texto(x, y, texto, Fonte.pequena);
    }

    /**
     * With no size thresholds the text always uses the normal font.
     */
    private void imprimeTexto(int x, int y, String texto) throws UnicoMensagemUsuarioException {
        imprimeTexto(x, y, texto, null, null);
    }

    /**
     * Chooses the font from the trimmed length: over tamanhoParaPequena gives small, over
     * tamanhoParaMedia gives medium, otherwise normal. Thresholds apply only when both are given
     * and the text is non-null. With 55/59, a 57-character name prints medium and a 60-character
     * one small.
     */
    private void imprimeTexto(int x, int y, String texto, Integer tamanhoParaMedia, Integer tamanhoParaPequena) throws UnicoMensagemUsuarioException {
        x += 4;
        y -= 15;
        Fonte fonte = Fonte.normal;
        if (texto != null && tamanhoParaMedia != null && tamanhoParaPequena != null) {
            if (texto.trim().length() > tamanhoParaPequena) {
                fonte = Fonte.pequena;
            } else if (texto.trim().length() > tamanhoParaMedia) {
                fonte = Fonte.media;
            }
        }
        impressora.texto(x, y, texto, fonte);
    }

    /**
     * Same offsets and font as imprimeLabel, used for data that must fit in label-sized type.
     */
    private void imprimeTextoPequeno(int x, int y, String texto) throws UnicoMensagemUsuarioException {
        x += 4;
        y -= 6;
        impressora.texto(x, y, texto, Fonte.pequena);
    }

    /**
     * Centers by measured width. With xInicio 155, xFinal 190 and a text 25 wide, x = (35 - 25) /
     * 2 + 155 = 160, and a text wider than the span starts left of xInicio. The y is lowered by
     * 16, as in imprimeTextoDireita.
     */
    private void imprimeTextoCentralizado(String texto, Fonte font, int xInicio, int xFinal, int y) throws UnicoMensagemUsuarioException {
        float largura = impressora.getWidthPoint(texto, font);
        float posicaoX = ((float) (xFinal - xInicio) - largura) / 2.0F + (float) xInicio;
        float posicaoY = y - 16;
        impressora.texto(posicaoX, posicaoY, texto, font);
    }

    /**
     * Right-aligns by measured width: a text 100 wide that ends at 565 starts at x 465.
     */
    private void imprimeTextoDireita(String texto, Fonte font, int xFinal, int y) throws UnicoMensagemUsuarioException {
        float largura = impressora.getWidthPoint(texto, font);
        float posicaoX = (float) xFinal - largura;
        float posicaoY = y - 16;
        impressora.texto(posicaoX, posicaoY, texto, font);
    }

    /**
     * Text offset for the 26-point rows of the payer receipt: 20 below the row's y, always in the
     * normal font.
     */
    private void imprimeTextoRC(int x, int y, String texto) throws UnicoMensagemUsuarioException {
        x += 4;
        y -= 20;
        impressora.texto(x, y, texto, Fonte.normal);
    }

    /**
     * Draws the payer receipt between ALTURA_COD_BARRAS and TOPO, with its header of logo, bank
     * code and linha digitável in the 18 points above TOPO. Rows go down from topo: the
     * beneficiary block to topo - 65, the payer to topo - 104, then three 26-point rows split into
     * three columns, with demonstrativo text below topo - 182. getTipoImpressaoImagem decides
     * whether the beneficiary image goes in the top block or the demonstrativo area, and it must
     * not be null.
     */
    private void geraReciboPagador(Boleto b, TipoImpressaoUBoleto tipoImpressao) throws UnicoMensagemUsuarioException {
        int	col1 = COLUNA_ESQUERDA;
        int topo = TOPO;

        impressora.retangulo(col1, ALTURA_COD_BARRAS, COLUNA_DIREITA, topo);

        // base do cabeçalho com logo, código do banco e linha digitável
        int topoCabecalho = topo - 153;
        // topoCabecalho + 153 is topo again, so the logo starts at topo + 1, and the bank code and
        // linha digitável are drawn at topo + 4 inside the band from topo to topo + 18.
        impressora.imagem(getImagemLogoRecibo(b), col1, topoCabecalho + ALTURA_LINHA * 8 + ALTURA_MEIA_LINHA + 1, 104, 23, false);
        imprimeTextoCentralizado(getCodigoBancoFormatado(b), Fonte.extraGrandeBold, 155, 190, topoCabecalho + 2 + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA);
        impressora.linha(150, (topoCabecalho + ALTURA_LINHA * 8) + ALTURA_MEIA_LINHA, 150, (topoCabecalho + ALTURA_LINHA * 9) + ALTURA_MEIA_LINHA);
        impressora.linha(200, topoCabecalho + ALTURA_LINHA * 8 + ALTURA_MEIA_LINHA, 200, topoCabecalho + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA);

        String linha = b.getCarteira().geraCodigoDeBarrasPara(b);

        imprimeTextoDireita(new GeradorDeLinhaDigitavel().geraLinhaDigitavelPara(linha), Fonte.grande, COLUNA_DIREITA, topoCabecalho + 2 + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA);

        // Header text right-aligned at topo + 35, which the helper lowers to topo + 19.
        imprimeTextoDireita(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Fonte.normal, COLUNA_DIREITA, topo + 35);

        imprimeLabel(col1, topo, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTextoRC(col1, topo, b.getBeneficiario().getNome());

        imprimeTextoRC(col1, topo - 13, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + b.getBeneficiario().getCnpj());
        imprimeTextoRC(col1, topo - 26, b.getBeneficiario().getEndereco());
        imprimeTextoRC(col1, topo - 39, b.getBeneficiario().getComplemento());

        if (b.getTipoImpressaoImagem().equals(LocalImpressaoImagemUBoleto.BENEFECIARIO)) {
            imprimeImagemBoleto(b, tipoImpressao);
        }


        // Rules at topo - 65, -104, -130, -156 and -182 give a 39-point payer block and three
        // 26-point rows. The verticals at COLUNA_2_RC (181) and COLUNA_3_RC (362) cut those rows
        // into three columns, and x col1 + 122 splits the last row's first column between carteira
        // and currency.
        impressora.linha(col1, topo - 65, COLUNA_DIREITA, topo - 65);
        impressora.linha(COLUNA_2_RC, topo - 104, COLUNA_2_RC, topo - 182);
        impressora.linha(COLUNA_3_RC, topo - 104, COLUNA_3_RC, topo - 182);

        imprimeLabel(col1, topo - 65, InformacaoCFECanc.IiIIiiiiiiIiiI(""));

        // Payer line: name, a separator text, and the CPF/CNPJ prefixed by a text chosen by
        // isPessoaJuridica. The address line below skips null parts.
        String cpfCnpj = (b.getPagador().isPessoaJuridica() ? ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")
                : InformacaoCFECanc.IiIIiiiiiiIiiI("")) + b.getPagador().getCpfCnpj();
        imprimeTextoRC(col1, topo - 65, b.getPagador().getNome() + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + cpfCnpj);


        String endereco = (b.getPagador().getEndereco() != null ? b.getPagador().getEndereco() : "") +
                (b.getPagador().getCep() != null ? " " + b.getPagador().getCep() : "") + " " +
                (b.getPagador().getBairro() != null ? b.getPagador().getBairro() : "") + InformacaoCFECanc.IiIIiiiiiiIiiI("") +
                (b.getPagador().getCidade() != null ? b.getPagador().getCidade() : "") +
                " " + (b.getPagador().getUf() != null ? b.getPagador().getUf() : "");

        imprimeTextoRC(col1, topo - 78, endereco);

        impressora.linha(COLUNA_ESQUERDA, topo - 104, COLUNA_DIREITA, topo - 104);

        imprimeLabel(col1, topo - 104, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        imprimeTextoRC(col1, topo - 104, getNumeroBeneficiarioBoleto(b));

        impressora.linha(col1, topo - 130, COLUNA_DIREITA, topo - 130);

        imprimeLabel(col1, topo - 130, InformacaoCFECanc.IiIIiiiiiiIiiI(""));

        imprimeTextoRC(col1, topo - 130, b.getNumeroDoDocumentoFormatado());

        impressora.linha(col1, topo - 156, COLUNA_DIREITA, topo - 156);
        imprimeLabel(col1, topo - 156, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        impressora.linha(col1 + 122, topo - 156, col1 + 122, topo - 182);

        imprimeTextoRC(col1, topo - 156, b.getCarteira().getCarteiraFormatado(b));

        imprimeLabel(col1 + 122, topo - 156, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTextoRC(col1 + 122, topo - 156, b.getMoeda().getSigla());


        impressora.linha(col1, topo - 182, COLUNA_DIREITA, topo - 182);
        // Middle column: due date, nosso número and amount. Right column: acréscimo, discount and
        // charged amount, where the charged amount follows the same discount and acréscimo rule as
        // the barcode slips.
        imprimeLabel(COLUNA_2_RC, topo - 104, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeTextoRC(COLUNA_2_RC, topo - 104, UtilBoleto.format(b.getDataVencimento(), TipoData.dd_mm_aaaa));

        imprimeLabel(COLUNA_2_RC, topo - 130, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        imprimeTextoRC(COLUNA_2_RC, topo - 130, b.getCarteira().getNossoNumeroVisivelBoleto(b));

        imprimeLabel(COLUNA_2_RC, topo - 156, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeTextoRC(COLUNA_2_RC, topo - 156, UtilBoleto.format(b.getValorBoleto()));
        imprimeLabel(COLUNA_3_RC, topo - 104, InformacaoCFECanc.IiIIiiiiiiIiiI(""));

        if (!Util.bigDecimalNullOrZero(b.getValorAcrescimo())) {
            imprimeTextoRC(COLUNA_3_RC, topo - 104, UtilBoleto.format(b.getValorAcrescimo()));
        }
        imprimeLabel(COLUNA_3_RC, topo - 130, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        if (!Util.bigDecimalNullOrZero(b.getValorDescontoInformado())) {
            imprimeTextoRC(COLUNA_3_RC, topo - 130, UtilBoleto.format(b.getValorDescontoInformado()));
            if (b.getBeneficiario().isAbateDesconto()) {
                imprimeTextoRC(COLUNA_3_RC, topo - 156, UtilBoleto.format(b.getValorBoletoComAcrescimo().subtract(b.getValorDescontoInformado())));
            }
        }
        imprimeLabel(COLUNA_3_RC, topo - 156, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        if (!Util.bigDecimalNullOrZero(b.getValorDescontoInformado())) {
            if (b.getBeneficiario().isAbateDesconto()) {
                imprimeTextoRC(COLUNA_3_RC, topo - 156, UtilBoleto.format(b.getValorBoletoComAcrescimo().subtract(b.getValorDescontoInformado())));
            }
        } else {
            if (!Util.bigDecimalNullOrZero(b.getValorAcrescimo())) {
                imprimeTextoRC(COLUNA_3_RC, topo - 156, UtilBoleto.format(b.getValorBoletoComAcrescimo()));
            }
        }
        imprimeLabel(col1, topo - 182, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        if (b.getTipoImpressaoImagem().equals(LocalImpressaoImagemUBoleto.DEMONSTRATIVO)) {
            imprimeImagemBoleto(b, tipoImpressao);
        }
        // Demonstrativo lines, in order: the carteira's information array, which must be non-null;
        // observation pieces cut at 90 characters after splitting on newlines; and the source
        // documents cut at 125.
        String[] informacaoDemonstrativo = b.getCarteira().getInformacaoDemonstrativo();
        List<String> instrucoes = new ArrayList<String>();
        if (informacaoDemonstrativo.length > 0) {
            for (int i = 0; i < informacaoDemonstrativo.length; i++) {
                instrucoes.add(informacaoDemonstrativo[i]);
            }
        }

        if (!Util.stringNullOrEmpty(b.getObservacao())) {
            if (b.getObservacao().contains("\n")) {
                for (String linhaObservacao : b.getObservacao().split("\n")) {
                    instrucoes.addAll(this.getLinhasObservacaoQuebrada(linhaObservacao));
                }
            } else {
                instrucoes.addAll(this.getLinhasObservacaoQuebrada(b.getObservacao()));
            }
        }

        if (!Util.stringNullOrEmpty(b.getDocumentosOrigem())) {
            instrucoes.addAll(this.getLinhasObservacaoQuebrada(b.getDocumentosOrigem(), 125));
        }
        // Each line goes ALTURA_MEIA_LINHA below the previous one, starting one step below topo -
        // 182. With topo 500 the first line gets y 491 and is drawn at 476.
        int linhaInstrucao = topo - 182;
        if (instrucoes.size() > 0) {
            for (String instrucao : instrucoes) {
                linhaInstrucao = linhaInstrucao - ALTURA_MEIA_LINHA;
                imprimeTexto(col1, linhaInstrucao, instrucao);
            }
        }

        // When the beneficiary asks for it, the boleto's instructions follow three half rows lower
        // under their own label. The first instruction shares the label's y, and each next one is
        // 9 lower.
        if (b.getBeneficiario().isImprimirInstrucaoReciboPagador()) {
            linhaInstrucao = linhaInstrucao - (ALTURA_MEIA_LINHA * 3);
            int i = 0;
            imprimeLabel(col1, linhaInstrucao, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
            for (; i < b.getInstrucoes().size(); i++) {
                imprimeTexto(col1, linhaInstrucao, b.getInstrucoes().get(i));
                linhaInstrucao = linhaInstrucao - ALTURA_MEIA_LINHA;
            }
        }

        // Authentication text, 6 above the receipt base.
        int propriedadesAutenticacao = ALTURA_COD_BARRAS + 6;
        imprimeTextoDireita(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Fonte.normal, COLUNA_DIREITA, propriedadesAutenticacao);
    }

    /**
     * Draws the beneficiary's image at the position chosen by
     * getParametrosImpressaoImagemByLocalImpressao, and returns early when there is neither an
     * in-memory image nor a path. The in-memory image wins over the path. A path is turned into a
     * file URL, and a malformed URL is reported as UnicoMensagemUsuarioException.
     */
    private void imprimeImagemBoleto(Boleto b, TipoImpressaoUBoleto tipoImpressao) throws UnicoMensagemUsuarioException {
        if (UtilBoleto.stringNullOrEmpty(b.getBeneficiario().getCaminhoImagemBoleto())
            && b.getBeneficiario().getImagemBoleto() == null) {
            return;
        }
        try {
            ParametrosImpressaoImagem parametroImpressaoImagem = getParametrosImpressaoImagemByLocalImpressao(b, tipoImpressao);
            if (b.getBeneficiario().getImagemBoleto() != null) {
                impressora.imagem(b.getBeneficiario().getImagemBoleto(),
                    parametroImpressaoImagem.getColuna(),
                    parametroImpressaoImagem.getLinha(),
                    parametroImpressaoImagem.getLargura(),
                    parametroImpressaoImagem.getAltura(),
                    parametroImpressaoImagem.isRedimensionar());

            } else {
                impressora.imagem(new File(b.getBeneficiario().getCaminhoImagemBoleto()).toURI().toURL(),
                    parametroImpressaoImagem.getColuna(),
                    parametroImpressaoImagem.getLinha(),
                    parametroImpressaoImagem.getLargura(),
                    parametroImpressaoImagem.getAltura(),
                    parametroImpressaoImagem.isRedimensionar());

            }
        } catch (MalformedURLException e) {
            throw new UnicoMensagemUsuarioException(InformacaoCFECanc
                .IiIIiiiiiiIiiI("")
                ,ImpressaoDocumentoResultado
                .IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * BENEFECIARIO places a 60x60 image at x COLUNA_3_RC + 120 = 482, at y 437 for PADRAO without
     * PIX (receipt top 500) and 317 otherwise (top 380). Every other value gets the full-width
     * demonstrativo box: x 21, y 61, width 543 and height TOPO - 275, which is 225 for TOPO 500 or
     * 105 for TOPO 380.
     */
    private ParametrosImpressaoImagem getParametrosImpressaoImagemByLocalImpressao(Boleto b, TipoImpressaoUBoleto tipoImpressao) {
        if (b.getTipoImpressaoImagem().equals(LocalImpressaoImagemUBoleto.BENEFECIARIO)) {
            boolean semPix = Util.stringNullOrEmpty(b.getUrlQrCode());
            int posY;
            if (tipoImpressao == TipoImpressaoUBoleto.PADRAO && semPix) {
                posY = LINHA_IMAGEM_PADRAO_SEM_PIX ;
            } else {
                posY = LINHA_IMAGEM;
            }
            return new ParametrosImpressaoImagem(COLUNA_3_RC + 120, posY, 60, 60, b.getBeneficiario().isRedimensionarImagem());
        } else {
            int topo = LINHA_IMAGEM_DEMONSTRATIVO;
            return new ParametrosImpressaoImagem(COLUNA_ESQUERDA + 1, topo, COLUNA_DIREITA - COLUNA_ESQUERDA - 2, TOPO - 275, b.getBeneficiario().isRedimensionarImagem());
        }
    }

    /**
     * Default chunk width of 90 characters.
     */
    private List<String> getLinhasObservacaoQuebrada(String observacao) {
        return getLinhasObservacaoQuebrada(observacao, 90);
    }

    /**
     * Cuts the text into fixed-width pieces, ignoring word boundaries. A text no longer than
     * tamanho, including an empty one, comes back as a single entry. 200 characters at 90 give
     * pieces 0-90, 90-180 and 180-200. The text must be non-null, since its length is read first.
     */
    private List<String> getLinhasObservacaoQuebrada(String observacao, int tamanho) {
        List<String> linhas = new ArrayList<String>();
        if (observacao.length() > tamanho) {
            int inicioLinha = 0;
            for (int i = inicioLinha; i < observacao.length(); ) {
                int ateOnde = tamanho + i;
                // Clamps the last piece to the end of the text so substring stays in range.
                ateOnde = Math.min(ateOnde, observacao.length());

                String linha = observacao.substring(i, ateOnde);
                linhas.add(linha);
                inicioLinha += tamanho;

                i = inicioLinha;
            }
        } else {
            linhas.add(observacao);
        }
        return linhas;
    }

    /**
     * Draws the delivery receipt as a grid of five 18-point rows, from TOPO_RECIBO_ENTREGA (500)
     * down to TOPO + 30, which is 410 for SEM_PIX's TOPO 380. Columns derive from a sixth of the
     * width: 545 / 6 = 90, so iColuna2, iColuna3 and iColuna4 are 270, 360 and 450, iColuna5 is
     * 180 + 45 = 225 and iColuna6 is 90 + 45 = 135. The method sets the deslocamento to 305 itself
     * and does not reset it.
     */
    private void geraReciboEntrega(Boleto b) throws UnicoMensagemUsuarioException {

        int iColuna1 = (COLUNA_DIREITA - COLUNA_ESQUERDA) / 6;
        int iColuna2 = 3 * iColuna1;
        int iColuna3 = 4 * iColuna1;
        int iColuna4 = 5 * iColuna1;

        int iTopoRecibo = TOPO + 30;

        int iColuna5 = 2 * iColuna1 + (2 * iColuna1 / 4);
        int iColuna6 = iColuna1 + (iColuna1 / 2);

        impressora.setDeslocamento(305);

        //Quadro principal
        impressora.retangulo(COLUNA_ESQUERDA, iTopoRecibo, COLUNA_DIREITA, TOPO_RECIBO_ENTREGA);

        // Header text right-aligned at y 520, 20 above the grid top.
        imprimeTextoDireita(InformacaoCFECanc.IiIIiiiiiiIiiI(""), Fonte.normal,
            COLUNA_DIREITA, TOPO_RECIBO_ENTREGA + 20);

        //---- Linha 1

        imprimeLabel(COLUNA_ESQUERDA, TOPO_RECIBO_ENTREGA,
            ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        // Row 1: beneficiary name (thresholds 55/59), beneficiary code at 270, due date at 360 and
        // document number at 450.
        imprimeTexto(COLUNA_ESQUERDA, TOPO_RECIBO_ENTREGA,
            b.getBeneficiario().getNome(), 55, 59);

        imprimeLabel(iColuna2, TOPO_RECIBO_ENTREGA,
            InformacaoCFECanc.IiIIiiiiiiIiiI(""));

        imprimeTexto(iColuna2, TOPO_RECIBO_ENTREGA,
             getNumeroBeneficiarioBoleto(b));

        imprimeLabel(iColuna3, TOPO_RECIBO_ENTREGA,
            ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        imprimeTexto(iColuna3, TOPO_RECIBO_ENTREGA,
            UtilBoleto.format(b.getDataVencimento(), TipoData.dd_mm_aaaa));

        imprimeLabel(iColuna4, TOPO_RECIBO_ENTREGA,
            InformacaoCFECanc.IiIIiiiiiiIiiI(""));

        imprimeTexto(iColuna4, TOPO_RECIBO_ENTREGA,
            b.getNumeroDocumento());

        //---- Linha 2

        impressora.linha(COLUNA_ESQUERDA, TOPO_RECIBO_ENTREGA - ALTURA_LINHA,
            COLUNA_DIREITA, TOPO_RECIBO_ENTREGA - ALTURA_LINHA);

        imprimeLabel(COLUNA_ESQUERDA, TOPO_RECIBO_ENTREGA - ALTURA_LINHA,
            ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        // Row 2: payer name with a CPF/CNPJ prefixed by a text chosen by isPessoaJuridica, nosso
        // número at 270, kind at 360 and amount at 450.
        String doc = (b.getPagador().isPessoaJuridica() ? InformacaoCFECanc
            .IiIIiiiiiiIiiI("") : ImpressaoDocumentoResultado
            .IiIIiiiiiiIiiI(""))
            + b.getPagador().getCpfCnpj();

        imprimeTexto(COLUNA_ESQUERDA, TOPO_RECIBO_ENTREGA - ALTURA_LINHA,
            b.getPagador().getNome() + " " + doc, 55, 59);

        // These verticals run from the top down to iTopoRecibo + 54 = 464, so the columns split
        // only rows 1 and 2.
        impressora.linha(iColuna4, TOPO_RECIBO_ENTREGA,
            iColuna4, iTopoRecibo + 3 * ALTURA_LINHA);
        impressora.linha(iColuna3, TOPO_RECIBO_ENTREGA,
            iColuna3, iTopoRecibo + 3 * ALTURA_LINHA);
        impressora.linha(iColuna2, TOPO_RECIBO_ENTREGA,
            iColuna2, iTopoRecibo + 3 * ALTURA_LINHA);

        imprimeLabel(iColuna2, TOPO_RECIBO_ENTREGA - ALTURA_LINHA, InformacaoCFECanc
            .IiIIiiiiiiIiiI(""));

        imprimeTexto(iColuna2, TOPO_RECIBO_ENTREGA - ALTURA_LINHA, b
            .getCarteira().getNossoNumeroVisivelBoleto(b), 19, 23);

        imprimeLabel(iColuna3, TOPO_RECIBO_ENTREGA - ALTURA_LINHA, ImpressaoDocumentoResultado
            .IiIIiiiiiiIiiI(""));

        imprimeTexto(iColuna3, TOPO_RECIBO_ENTREGA - ALTURA_LINHA, b
            .getCarteira().getDescricaoEspecieBoleto(b));

        imprimeLabel(iColuna4, TOPO_RECIBO_ENTREGA - ALTURA_LINHA, InformacaoCFECanc
            .IiIIiiiiiiIiiI(""));

        // The amount rule differs from the other layouts here. With no discount and no acréscimo,
        // the plain boleto amount is printed. With a discount that is not abated, nothing is
        // printed.
        if (!Util.bigDecimalNullOrZero(b.getValorDescontoInformado())) {
            if (b.getBeneficiario().isAbateDesconto()) {
                imprimeTexto(iColuna4, TOPO_RECIBO_ENTREGA - ALTURA_LINHA,
                	UtilBoleto.format(b.getValorBoletoComAcrescimo().subtract(b
                		.getValorDescontoInformado())));				
            }
        } else {
            if (!Util.bigDecimalNullOrZero(b.getValorAcrescimo())) {
                imprimeTexto(iColuna4, TOPO_RECIBO_ENTREGA - ALTURA_LINHA,
                    UtilBoleto.format(b.getValorBoletoComAcrescimo()));
            } else {
                imprimeTexto(iColuna4, TOPO_RECIBO_ENTREGA - ALTURA_LINHA,
                    UtilBoleto.format(b.getValorBoleto()));
            }
        }

        //---- Linha 3
        String endereco = b.getPagador().getEndereco() + " "
            + b.getPagador().getCep() + " " + b.getPagador().getBairro()
            + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + b.getPagador().getCidade()
            + " " + b.getPagador().getUf();

        impressora.linha(COLUNA_ESQUERDA, TOPO_RECIBO_ENTREGA - 2 * ALTURA_LINHA,
            COLUNA_DIREITA, TOPO_RECIBO_ENTREGA - 2 * ALTURA_LINHA);

        imprimeLabel(COLUNA_ESQUERDA, TOPO_RECIBO_ENTREGA - 2 * ALTURA_LINHA,
            InformacaoCFECanc.IiIIiiiiiiIiiI(""));

        imprimeTexto(COLUNA_ESQUERDA, TOPO_RECIBO_ENTREGA - 2 * ALTURA_LINHA, endereco, 95, 120);

        // Row 3 keeps only the split at 450, running from 498 down to iTopoRecibo + 36 = 446, for
        // the processing date beside the payer address.
        impressora.linha(iColuna4, TOPO_RECIBO_ENTREGA - 2,
            iColuna4, iTopoRecibo + 2 * ALTURA_LINHA);
        imprimeLabel(iColuna4, TOPO_RECIBO_ENTREGA - 2 * ALTURA_LINHA,
            ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        imprimeTexto(iColuna4, TOPO_RECIBO_ENTREGA - 2 * ALTURA_LINHA,
        	UtilBoleto.format(b.getDataProcessamento(), TipoData.dd_mm_aaaa));

        //---- Linha 4
        impressora.linha(COLUNA_ESQUERDA, TOPO_RECIBO_ENTREGA - 3 * ALTURA_LINHA,
            COLUNA_DIREITA, TOPO_RECIBO_ENTREGA - 3 * ALTURA_LINHA);

        imprimeLabel(COLUNA_ESQUERDA, TOPO_RECIBO_ENTREGA - 3 * ALTURA_LINHA,
            InformacaoCFECanc.IiIIiiiiiiIiiI(""));

        // Row 4: only the first payment location, with thresholds 87/95.
        imprimeTexto(COLUNA_ESQUERDA, TOPO_RECIBO_ENTREGA - 3 * ALTURA_LINHA,
            b.getLocaisDePagamento().get(0), 87, 95);
        
        impressora.linha(COLUNA_ESQUERDA, TOPO_RECIBO_ENTREGA - 4 * ALTURA_LINHA,
            COLUNA_DIREITA, TOPO_RECIBO_ENTREGA - 4 * ALTURA_LINHA);

        imprimeLabel(COLUNA_ESQUERDA, TOPO_RECIBO_ENTREGA - 4 * ALTURA_LINHA,
            ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        // Row 5 holds labels only, at x 20, 135, 225, 360 and 450, with rules only at 135, 225 and
        // 360.
        impressora.linha(iColuna6, TOPO_RECIBO_ENTREGA - 4 * ALTURA_LINHA,
            iColuna6, iTopoRecibo);
        impressora.linha(iColuna5, TOPO_RECIBO_ENTREGA - 4 * ALTURA_LINHA,
            iColuna5, iTopoRecibo);
        impressora.linha(iColuna3, TOPO_RECIBO_ENTREGA - 4 * ALTURA_LINHA,
            iColuna3, iTopoRecibo);

        imprimeLabel(iColuna6, TOPO_RECIBO_ENTREGA - 4 * ALTURA_LINHA,
            InformacaoCFECanc.IiIIiiiiiiIiiI(""));

        imprimeLabel(iColuna5, TOPO_RECIBO_ENTREGA - 4 * ALTURA_LINHA,
            ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        imprimeLabel(iColuna3, TOPO_RECIBO_ENTREGA - 4 * ALTURA_LINHA,
            InformacaoCFECanc.IiIIiiiiiiIiiI(""));

        imprimeLabel(iColuna4, TOPO_RECIBO_ENTREGA - 4 * ALTURA_LINHA,
            ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
    }

    /**
     * Draws the PIX band above the receipt: a box from TOPO + 33 to 500, a header text at 520, the
     * QR code (size 85) at x COLUNA_DIREITA - 90, an image to its left and the QR URL as running
     * text at linhaTextoQuebrado. curto selects the deslocamento: 190 for SEM_PIX or 290 for
     * PADRAO. The demonstrativo flag, passed true for Cecred carteiras, adds a smaller copy of the
     * QR block positioned from ALTURA_CAMPO_PAGADOR.
     */
    private void geraBandaPIX(String urlQrCode, boolean curto, int linhaTextoQuebrado, boolean demonstrativo) throws UnicoMensagemUsuarioException {
        int yBase = TOPO + 33;
        impressora.setDeslocamento(curto ? 190 : 290);
        impressora.retangulo(COLUNA_ESQUERDA, yBase, COLUNA_DIREITA, 500);
        imprimeTextoDireita(InformacaoCFECanc.IiIIiiiiiiIiiI(""),
                Fonte.normal, COLUNA_DIREITA, 520);
        // TOPO - 137 + 162 + 9 = TOPO + 34, so with TOPO 380 the QR code is requested at y 414,
        // one above the band's base at 413.
        int yQrCode = TOPO - 137 + ALTURA_LINHA * 9 + ALTURA_MEIA_LINHA;
        impressora.imprimeQRCode(yQrCode, COLUNA_DIREITA - 90, urlQrCode, 85);
        impressora.imagem(this.getClass()
                        .getResource(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")),
                COLUNA2 - 10, yBase + 22, 325, 57, false);
        imprimeTexto(COLUNA_ESQUERDA, 500 - ALTURA_LINHA * 3, InformacaoCFECanc.IiIIiiiiiiIiiI(""));
        impressora.textoContinuo(linhaTextoQuebrado, 23, 650, urlQrCode );

        // Positions here are ALTURA_CAMPO_PAGADOR minus 120, 172 and 160 when curto, or minus 220,
        // 272 and 260 otherwise. With 114 the small QR code gets y -58 or -158, values below zero
        // that reach the impressora as computed.
        if (demonstrativo) {
            impressora.imagem(this.getClass()
                            .getResource(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")),
                    COLUNA_DIREITA - 221, ALTURA_CAMPO_PAGADOR - (curto ? 120 : 220), 40, 40, false);
            yQrCode = (ALTURA_CAMPO_PAGADOR - (curto ? 172 : 272));
            impressora.imprimeQRCode(yQrCode, COLUNA_DIREITA - 225, urlQrCode, 50);
            imprimeTexto(COLUNA_ESQUERDA, ALTURA_CAMPO_PAGADOR - (curto ? 160 : 260), InformacaoCFECanc.IiIIiiiiiiIiiI(""));
            impressora.textoContinuo(ALTURA_CAMPO_PAGADOR + 12, 23, 500, urlQrCode );
        }
    }

    /**
     * The beneficiary's own number wins when non-empty; otherwise the carteira derives it from the
     * beneficiary.
     */
    private String getNumeroBeneficiarioBoleto(Boleto b) throws UnicoMensagemUsuarioException {
        Beneficiario beneficiario = b.getBeneficiario();
        if (!UtilBoleto.stringNullOrEmpty(beneficiario
                .getNumeroBeneficiarioBoleto())) {
            return beneficiario.getNumeroBeneficiarioBoleto();
        }

        return b.getCarteira().getBeneficiarioVisivelBoleto(beneficiario);
    }

    /**
     * Receipt logo priority: the carteira logo, then the carteira's receipt image, then the bank's
     * image.
     */
    private URL getImagemLogoRecibo(Boleto b) {
        if (b.getCarteira().getImagemLogoCarteira() != null) {
            return b.getCarteira().getImagemLogoCarteira();
        } else if (b.getCarteira().getImageRecibo() != null) {
            return b.getCarteira().getImageRecibo();
        }
        return b.getBanco().getImage();

    }

    /**
     * The slip logo skips the receipt image: the carteira logo, else the bank's image.
     */
    private URL getImagemLogoBoleto(Boleto b) {
        if (b.getCarteira().getImagemLogoCarteira() != null) {
            return b.getCarteira().getImagemLogoCarteira();
        }
        return b.getBanco().getImage();
    }


}
