/*
 * Translates the generic non-fiscal printer operations into ESC/POS-style byte commands queued
 * with add, for the EVADIN model. inicializa must run first: it stores the cut feed count and the
 * code page that escreve and codigoBarras use to encode text, and may queue reset, character-table
 * and line-spacing commands. escreve builds the print mode from the font and effect for each call
 * and resets mode and underline afterwards. Bitmaps and QR codes both go through enviaBitmap,
 * which prints the image in 24-dot bands with caption lines beside them and then restores the
 * configured line spacing.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.awt.image.BufferedImage;
import java.io.File;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public class ImpressoraNaoFiscalEvadin extends ImpressoraNaoFiscal {
    /**
     * Number of lines fed before each cut in acionaGuilhotinha; set by inicializa.
     */
    protected int linhas;
    /**
     * Encoding passed to toBytes for all text and barcode data. After inicializa it holds the
     * given code page, or a default when the argument was null or empty.
     */
    protected String codigoPagina;

    @Override
    public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
        return ModeloImpressoraNaoFiscal.EVADIN;
    }

    @Override
    public void inicializa(final String url, final int numeroLinhas, final String codigoPagina,
                           boolean removerAcentos) throws UnicoMensagemUsuarioException {
        this.linhas = numeroLinhas;
        inicializaImpressora(url);
        if (verificaProperties(InutilizarInfisc.IiIIiiiiiiIiiI(""))) {
            add(new byte[] {27, 64});// inicializa a impressora
            add(new byte[] {27, 116, 2});// seleciona a tabela de caracteres 2
            add(bytesEspacamentoEntreLinhas(getEspacamentoEntreLinhas()));
        }
        this.codigoPagina = (Util.stringNullOrEmpty(codigoPagina)) ? ImportadorXmlNfce.IiIIiiiiiiIiiI("") : codigoPagina;
    }

    /**
     * Builds ESC 3 n with n = espacamento * 35 truncated to a byte. Zero or negative spacing falls
     * back to 1.0, so both 0 and 1.0 give n = 35, and 2.0 gives 70.
     */
    protected static byte[] bytesEspacamentoEntreLinhas(double espacamento) {
        if (espacamento <= 0.0) {
            espacamento = 1.0;
        }
        return new byte[] {27, 51, (byte) (espacamento * 35.0)};
    }

    @Override
    public void finaliza() throws UnicoMensagemUsuarioException {
        verificaProperties(InutilizarInfisc.IiIIiiiiiiIiiI(""));
        finalizaImpressora();
    }

    @Override
    public void escreve(final String texto, final Fonte fonte, final Efeito efeito, final boolean novaLinha) {
        // flags is the ESC ! print-mode byte, where bold 8, condensed 1 and expanded 32 add up;
        // for example, bold expanded text sends 40. Italic sets nothing, and underline uses its
        // own ESC - command instead of a flag.
        int flags = 0;
        if (efeito == Efeito.ITALICO) {
            // nada a fazer
        } else if (efeito == Efeito.NEGRITO) {
            flags += 8;
        }else if( efeito == Efeito.SUBLINHADO ){
            add(new byte[]{27, 45, 1}); //define sublinhado
        }
        if (fonte == Fonte.CONDENSADO) {
            flags += 1;
        } else if (fonte == Fonte.EXPANDIDO) {
            flags += 32;
        }
        if (flags > 0) {
            add(new byte[] {27, 33, (byte) flags});
        }
        String str = removerTags(texto);
        add(toBytes(str, codigoPagina));
        // Mode 0 is sent only when a mode was set, so the style does not carry into the next
        // write.
        if (flags > 0) {
            add(new byte[] {27, 33, 0});
        }
        if( efeito == Efeito.SUBLINHADO ){
            add(new byte[]{27, 45, 0}); //reseta sublinhado
        }
        if( novaLinha ){
            add(LF);
        }
    }

    @Override
    public void acionaGuilhotinha() {
        // Feeds the lines stored by inicializa before the conditional ESC i cut command.
        avancaLinhas(linhas);
        if (verificaProperties(ImportadorXmlNfce.IiIIiiiiiiIiiI(""))) {
            add(new byte[] {27, 105});
        }
    }

    @Override
    public void codigoBarras(final CodigoBarras cod, final String codBarras, final int altura) {
        // Scales altura by 80/1000, so altura 1000 gives a bar height of 80 and 500 gives 40.
        int h = (byte) (altura * 80 / 1000);
        add(new byte[] {29, 104, (byte) h, 29, 72, 2, 29, 119, 2});// define altura, texto abaixo e largura
        add(new byte[] {29, 102, 1});// define fonte do texto
        // Each symbology sends GS k with its type code and the data length. CODE128 writes its
        // data and returns early, while the other cases break out to the shared data write below.
        switch (cod) {
            case EAN13:
                add(new byte[] {29, 107, 67, (byte) codBarras.length()});// EAN13
                break;
            case EAN8:
                add(new byte[] {29, 107, 68, (byte) codBarras.length()});// EAN8
                break;
            case UPCE:
                add(new byte[] {29, 107, 66, (byte) codBarras.length()});// UPCE
                break;
            case UPCA:
                add(new byte[] {29, 107, 65, (byte) codBarras.length()});// UPCA
                break;
            case CODE39:
                add(new byte[] { 29, 107, 69, (byte) codBarras.length() });
                break;
            case CODE128:
                add(new byte[] {29, 107, 73, (byte) codBarras.length()});// CODE128
                add(toBytes(codBarras, codigoPagina));
                return;
        }
        add(toBytes(codBarras, codigoPagina));
    }

    @Override
    public void abreGaveta() {
        if (verificaProperties(InutilizarInfisc.IiIIiiiiiiIiiI(""))) {
            add(new byte[] {27, 112, 48, 12, 48});
        }
    }


    @Override
    public void imprimeBitmap(final BufferedImage foto, boolean centraliza, final String[] legendas) {
        enviaBitmap(new BitMapImage(foto, 2), centraliza, legendas);
    }

    @Override
    public void imprimeBitmap(final File arquivo, boolean centraliza, final String[] legendas) {
        enviaBitmap(new BitMapImage(arquivo, 2), centraliza, legendas);
    }

    protected void enviaBitmap(final BitMapImage foto, final boolean centraliza, final String[] legendas) {
        if (verificaProperties(ImportadorXmlNfce.IiIIiiiiiiIiiI(""))) {
            // A spacing of 24 matches the 24-dot band height, so consecutive bands print without
            // gaps. The configured spacing is restored at the end.
            add(new byte[] {27, 51, 24});// define espacamento entre linhas de 24
        }
        if (centraliza) {
            add(new byte[] {27, 97, 49});// define alinhamento para centro
        }
        // ESC * takes the column count as low and high bytes; for example, width 300 gives l = 44
        // and h = 1.
        int h = foto.width / 256;
        int l = foto.width % 256;
        int linhaLegenda = 0;
        // Each pass sends one 24-dot band as three mapa rows per column. mapa therefore needs rows
        // up to colunaBase + 2 for every step below height2.
        for (int colunaBase = 0; colunaBase < foto.height2; colunaBase += 3) {
            add(new byte[] {27, 42, 33, (byte) l, (byte) h});// inicializa
            for (int coluna = 0; coluna < foto.width; coluna++) {
                add(new byte[] {foto.mapa[colunaBase][coluna]});// h1
                add(new byte[] {foto.mapa[colunaBase + 1][coluna]});// h2
                add(new byte[] {foto.mapa[colunaBase + 2][coluna]});// h3
            }
            // Caption i prints after a space on the same line as band i, in condensed font. Bands
            // beyond the caption count get only the line feed.
            if (legendas != null && linhaLegenda < legendas.length) {
                add(new byte[] {32});// espaco
                String aux = legendas[linhaLegenda];
                if (isRemoveAcentos()) {
                    aux = Util.removerAcentos(aux);
                }
                Efeito efeito = Efeito.NORMAL;
                if( aux.contains("") ){
                    efeito = Efeito.NEGRITO;
                }
                escreve(aux, Fonte.CONDENSADO, efeito, false);

            }
            linhaLegenda++;
            add(LF);// quebra linha
        }
        // When there are more captions than bands, the leftover captions print after the image,
        // continuing from linhaLegenda.
        if (legendas != null) {
            for (int i = linhaLegenda; i < legendas.length; i++) {
                escreve(legendas[linhaLegenda++], Fonte.CONDENSADO, Efeito.NORMAL);
            }
        }
        if (centraliza) {
            add(new byte[] {27, 97, 48});// define alinhamento para esquerda
        }
        if (verificaProperties(InutilizarInfisc.IiIIiiiiiiIiiI(""))) {
            add(bytesEspacamentoEntreLinhas(getEspacamentoEntreLinhas()));
        }
    }

    @Override
    public boolean isGavetaAberta() {
        return (3 & 4) != 0;
    }

    @Override
    public void beep() {
        if (verificaProperties(ImportadorXmlNfce.IiIIiiiiiiIiiI(""))) {
            add(new byte[] {27, 40, 65, 4, 0, 48, 55, 1, 15});
        }
    }

    @Override
    public void imprimeQRCode(final String conteudo, final int errorLevel, final String[] legendas) {
        // The QR image is centered only when no captions are given.
        enviaBitmap(new BitMapImage(BarCodeUtil.getQrCode(conteudo, errorLevel, true), 2), legendas == null, legendas);
    }

    @Override
    public Integer[] getColunas() {
        return new Integer[] { 64, 48, 24 };
    }
}
