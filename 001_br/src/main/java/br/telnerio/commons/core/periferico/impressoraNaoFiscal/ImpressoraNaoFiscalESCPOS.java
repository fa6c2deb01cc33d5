/*
 * Turns receipt-printing calls into ESC/POS command bytes and queues them through the inherited
 * add, using LF as the line break. inicializa must run first: it saves the line count that
 * acionaGuilhotinha later feeds before cutting, and the code page used to encode text. Several
 * commands are sent only when verificaProperties returns true for a key obtained from Response or
 * InformacaoCFECanc. Bitmaps and QR codes both pass through enviaBitmap, which prints 24-dot bands
 * and can place one condensed text line beside each band.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.awt.image.BufferedImage;
import java.io.File;

import evlarix.integracao.anotaai.json.Response;

public class ImpressoraNaoFiscalESCPOS extends ImpressoraNaoFiscal {

    /**
     * Number of lines fed before the cut command; set by inicializa.
     */
    protected int linhas;
    /**
     * Encoding used by toBytes for normal text and barcodes; never null or empty once inicializa
     * has run.
     */
    protected String codigoPagina;

    @Override
    public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
        return ModeloImpressoraNaoFiscal.ESCPOS_42;
    }

    @Override
    public void inicializa(final String porta, final int linhas, final String codigoPagina, final boolean usaLF) throws UnicoMensagemUsuarioException {
        // Stored before the printer is opened, so acionaGuilhotinha has a value even when the
        // gated commands below are skipped.
        this.linhas = linhas; //salva para quando for acionar guilhotina
        inicializaImpressora(porta);
        if (verificaProperties(Response.IiIIiiiiiiIiiI(""))) {
            // ESC @ comes first because it resets the settings that ESC t and ESC 3 then set.
            add(new byte[]{(byte) 0x1B, (byte) 0x40}); //RESET ESCPOS, limpa toda memória
            add(new byte[]{(byte) 0x1B, (byte) 0x74, (byte) 2}); //seleciona a tabela de caracteres 2
            add(bytesEspacamentoEntreLinhas(getEspacamentoEntreLinhas()));
        }

        // A null or empty argument falls back to the value returned by
        // InformacaoCFECanc.IiIIiiiiiiIiiI.
        this.codigoPagina = Util.stringNullOrEmpty(codigoPagina) ? InformacaoCFECanc.IiIIiiiiiiIiiI("") : codigoPagina;
    }


    protected static byte[] bytesEspacamentoEntreLinhas(final double espacamentoEntreLinhas) {
        // Zero or negative spacing becomes 1, so the result is never ESC 3 0.
        final double espacamento = espacamentoEntreLinhas <= 0 ? 1 : espacamentoEntreLinhas;
        // Spacing 1 gives 35 and spacing 2 gives 70. The byte cast keeps only the low 8 bits, so
        // spacing 8 gives 280, which is sent as 24.
        final byte bValorEspaco = (byte) ((int) (3.5 * 10d * espacamento));

        //ESC 3 n
        return new byte[]{(byte) 0x1B, (byte) 0x33, bValorEspaco};
    }

    @Override
    public void finaliza() throws UnicoMensagemUsuarioException {
        // The boolean result is discarded; only the call itself happens before the printer is
        // closed.
        verificaProperties(Response.IiIIiiiiiiIiiI(""));

        finalizaImpressora();
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void escreve(final String valor, final Fonte fonte, final Efeito efeito, final boolean pulaLinha) {
        // ESC ! bit mask: condensed adds 1, bold adds 8, expanded adds 32. For example, bold with
        // expanded font sends ESC ! 40.
        byte bEfeitos = 0;

        if(efeito == Efeito.ITALICO) {
        } else if (efeito == Efeito.NEGRITO) {
            bEfeitos += 8;
        } else if (efeito == Efeito.SUBLINHADO) {
            // Underline uses its own command (ESC - 1) because ESC ! here never sets the underline
            // bit.
            add(new byte[]{(byte) 0x1B, (byte) 0x2D, (byte) 1});
        }

        if(fonte == Fonte.CONDENSADO) {
            bEfeitos += 1;
        } else if(fonte == Fonte.EXPANDIDO) {
            bEfeitos += 32;
        }

        if(bEfeitos > 0) {
            //seta efeitos (ESC ! n)
            add(new byte[]{(byte) 0x1B, (byte) 0x21, bEfeitos});
        }

        final String texto = removerTags(valor);

        add(toBytes(texto, codigoPagina)); //manda string em byte array

        // ESC ! 0 clears every mode bit, so text written after this call starts plain.
        if (bEfeitos > 0) {
            add(new byte[]{(byte) 0x1B, (byte) 0x21, (byte) 0}); //desabilita tudo
        }

        if (efeito == Efeito.SUBLINHADO) {
            add(new byte[]{(byte) 0x1B, (byte) 0x2D, (byte) 0}); //desabilita sublinhado
        }

        if (pulaLinha) {
            add(LF);
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void escreveAmpliado(final String valor, final int fatorAmpliacao, final Efeito efeito, final Orientacao alinharNaElastica) {
        // Clamped to 1..8. A factor of 0 prints at normal size, and 12 is treated as 8.
        final int fator = Util.clamp(fatorAmpliacao, 1, getFatorAmpliacaoMaximo());
        final String txt = alinharAmpliado(valor, fator, alinharNaElastica);

        //GS ! n
        if (verificaProperties(InformacaoCFECanc.IiIIiiiiiiIiiI(""))) {
            // The width multiplier goes in the high nibble and the height multiplier in the low
            // nibble, both as factor minus 1. Factor 3 gives 0x22 and factor 8 gives 0x77.
            add(new byte[]{(byte) 0x1D, (byte) 0x21, (byte) (((fator - 1) << 4) | (fator - 1))});
        }

        if (efeito == Efeito.NEGRITO) {
           add(new byte[]{(byte) 0x1B, (byte) 0x45, (byte) 1});//Negrito
        } else if (efeito == Efeito.SUBLINHADO) {
            add(new byte[]{(byte) 0x1B, (byte) 0x2D, (byte) 1});
        }

        // Encodes with getEncodingImpressao instead of the field, so a subclass override changes
        // only enlarged text.
        add(toBytes(removerTags(txt), getEncodingImpressao())); //manda string em byte array

        if (efeito == Efeito.NEGRITO) {
            add(new byte[]{(byte) 0x1B, (byte) 0x45, (byte) 0});//Desabilita Negrito
        } else if (efeito == Efeito.SUBLINHADO) {
            add(new byte[]{(byte) 0x1B, (byte) 0x2D, (byte) 0}); //desabilita sublinhado
        }

        // Size is reset unconditionally, even when GS ! was not sent, and the enlarged line always
        // ends with a line feed.
        add(new byte[]{(byte) 0x1D, (byte) 0x21, (byte) 0}); //volta ao tamanho normal
        add(LF);
    }

    @Override
    public int getFatorAmpliacaoMaximo() {
        return 8;
    }

    /**
     * Subclasses can override this to encode enlarged text differently from the other text.
     */
    protected String getEncodingImpressao() {
        return codigoPagina;
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void acionaGuilhotinha() {
       // Uses the value stored by inicializa; if inicializa was never called, this is the default
       // int 0.
       final int quantLinhasPular = linhas;

        avancaLinhas(quantLinhasPular);

        if (verificaProperties(Response.IiIIiiiiiiIiiI(""))) {
            add(new byte[]{(byte) 0x1B, (byte) 0x69});
        }
    }

    /**
     * Sends GS h (height in dots), GS H 2 (readable digits below the bars), GS w 2 (bar width) and
     * GS f 1 (digit font). Height is altura*80/1000 in integer math, so 1000 gives 80, 500 gives
     * 40 and anything under 13 gives 0.
     */
    @Override
    public void codigoBarras(final CodigoBarras codigo, final String valor, final int altura) {
        //inicializa barcode
        final byte bAltura = (byte) (altura * 80 / 1000);

        //GS h n, GS H 2, GS w 2
        add(new byte[]{(byte) 0x1D, (byte) 0x68, bAltura, (byte) 0x1D, (byte) 0x48, (byte) 2, (byte) 0x1D, (byte) 0x77, (byte) 2});

        //GS f 1
        add(new byte[]{(byte) 0x1D, (byte) 0x66, (byte) 1});

        // Each case sends GS k with a format byte from 0x41 to 0x49 followed by the data length,
        // so the printer reads exactly that many bytes next. A type not listed sends no GS k, and
        // the value is then printed as plain text.
        switch (codigo) {
                case EAN13:
                    add(new byte[]{(byte) 0x1D, (byte) 0x6B, (byte) 0x43, (byte) valor.length()});
                    break;
                case EAN8:
                    add(new byte[]{(byte) 0x1D, (byte) 0x6B, (byte) 0x44, (byte) valor.length()});
                    break;
                case UPCE:
                    add(new byte[]{(byte) 0x1D, (byte) 0x6B, (byte) 0x42, (byte) valor.length()});
                    break;
                case UPCA:
                    add(new byte[]{(byte) 0x1D, (byte) 0x6B, (byte) 0x41, (byte) valor.length()});
                    break;
                case CODE39:
                    add(new byte[]{(byte) 0x1D, (byte) 0x6B, (byte) 0x45, (byte) valor.length()});
                    break;
                case CODE128:
                    add(new byte[]{(byte) 0x1D, (byte) 0x6B, (byte) 0x49, (byte) valor.length()});
                    break;
                default:
                    break;
        }

        add(toBytes(valor, codigoPagina));
    }

    @Override
    public void abreGaveta() {
        // ESC p: drawer pin 0x30, then the on-time and off-time bytes of the pulse.
        if (verificaProperties(InformacaoCFECanc.IiIIiiiiiiIiiI(""))) {
            //ESC p m t1 t2
            add(new byte[]{(byte) 0x1B, (byte) 0x70, (byte) 0x30, (byte) 0x0C, (byte) 0x30});
        }

    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void imprimeBitmap(final BufferedImage imagem, final boolean centraliza, final String[] textos) {
        final BitMapImage bitMapImagem = new BitMapImage(imagem, 2);

        enviaBitmap(bitMapImagem, centraliza, textos);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void imprimeBitmap(final File arquivo, final boolean centraliza, final String[] textos) {
        final BitMapImage bitMapImagem = new BitMapImage(arquivo, 2);
        this.enviaBitmap(bitMapImagem, centraliza, textos);
    }

    //------------------------------------------------------------------------------------------------------------------
    protected void enviaBitmap(final BitMapImage bitMapImagem, final boolean centraliza, String[] textos) {
        //ESC 3 n
        if (verificaProperties(Response.IiIIiiiiiiIiiI(""))) {
            // Sets line spacing to 24 dots, equal to the height of one ESC * 33 band, so
            // consecutive bands print with no gap.
            add(new byte[]{(byte) 0x1B, (byte) 0x33, (byte) 24});
        }

        int intMarginLeft = 0;

        if (centraliza) {
            // Number of spaces sent before each band; it stays 0 when centring is not requested.
            intMarginLeft = centralizarImagem(bitMapImagem);
        }

        // Width split into high and low bytes for nH and nL. For example, width 300 gives nL 44
        // and nH 1.
        final byte primeiroByte = (byte) (bitMapImagem.width / 256);
        final byte segundoByte = (byte) (bitMapImagem.width % 256);
        int linha = 0;

        if (textos == null) {
            textos = new String[0];
        }

        // Runs while bitmap rows or text lines remain. With 2 bands and 4 texts, the last two
        // passes print blank bands so the texts still line up.
        for (int i = 0; linha < bitMapImagem.height2 || i < textos.length; i++) {

            for (int m = 0; m < intMarginLeft; m++) {
                add(new byte[]{(byte) 0x20});
            }

            //ESC * 33 nL nH
            add(new byte[]{(byte) 0x1B, (byte) 0x2A, (byte) 33, segundoByte, primeiroByte});

            // ESC * 33 expects three bytes per column (24 vertical dots), taken from three
            // consecutive rows of mapa.
            if (linha < bitMapImagem.height2) {
                for (int x = 0; x < bitMapImagem.width; x++) {
                    add(new byte[]{bitMapImagem.mapa[linha][x]});
                    add(new byte[]{bitMapImagem.mapa[linha + 1][x]});
                    add(new byte[]{bitMapImagem.mapa[linha + 2][x]});
                }
            } else {
                //coluna em branco enquanto ainda restam textos
                for (int x = 0; x < bitMapImagem.width; x++) {
                    add(new byte[]{0});
                    add(new byte[]{0});
                    add(new byte[]{0});
                }
            }

            if (i < textos.length) {
                add(new byte[]{});

                // Written without a line break, so the text sits on the same line to the right of
                // the band; the LF below ends that line.
                imprimirLinhaCondensadaBitmap(textos[i], false);
            }

            // linha counts rows of mapa, not printed lines, which is why it is compared with
            // height2.
            linha += 3; // cada faixa do bitmap cobre 3 linhas do mapa
            add(LF);
        }

        if (verificaProperties(InformacaoCFECanc.IiIIiiiiiiIiiI(""))) {
            // Restores the configured spacing that was replaced by the 24-dot value at the start.
            add(bytesEspacamentoEntreLinhas(getEspacamentoEntreLinhas()));
        }
    }

    /**
     * Prints one caption line beside a bitmap band in condensed font.
     */
    private void imprimirLinhaCondensadaBitmap(final String textOriginal, boolean pularLinha) {

        String texto = textOriginal;

        // Accents are removed only when isRemoveAcentos is true.
        if (isRemoveAcentos()) {
            texto = Util.removerAcentos(texto);
        }

        Efeito efeito = Efeito.NORMAL;

        if (texto.contains("")) {
            efeito = Efeito.NEGRITO;
            texto = texto.replaceAll("", "");
        }

        if (texto.contains("")) {
            texto = texto.replaceAll("", "");
        }

        if (texto.contains("")) {
            texto = texto.replaceAll("", "");
        }

        escreve(texto, Fonte.CONDENSADO, efeito, pularLinha);
    }

    @Override
    public boolean isGavetaAberta() {
        // Always reports the drawer as closed; no status is read from the printer.
        return false;
    }

    @Override
    public void beep() {
        // ESC ( A with pL 4 and pH 0, so exactly four parameter bytes follow.
        if (verificaProperties(Response.IiIIiiiiiiIiiI(""))) {
            //ESC ( A
            add(new byte[]{(byte) 0x1B, (byte) 0x28, (byte) 0x41, (byte) 4, (byte) 0, (byte) 0x30, (byte) 0x37, (byte) 1, (byte) 0x0F});
        }
    }
    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void imprimeQRCode(final String valor, final int escala, final String[] textos) {
        BufferedImage qrCode = BarCodeUtil.getQrCode(valor, escala, true);
        // Centres the QR code only when there are no texts; with texts it stays at the left edge
        // and the texts print beside it.
        enviaBitmap(new BitMapImage(qrCode, 2), textos == null, textos);
    }

    @Override
    public Integer[] getColunas() {
        return new Integer[]{56, 42, 21};
    }
}
