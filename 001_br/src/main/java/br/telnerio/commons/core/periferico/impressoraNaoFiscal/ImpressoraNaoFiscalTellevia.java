/*
 * Drives a receipt printer by appending raw escape-sequence bytes to the output buffer inherited
 * from ImpressoraNaoFiscal. inicializa must run first: it stores the line count and code page that
 * later calls read, opens the port and queues a reset and line-spacing command. escreve, barcode,
 * QR code, bitmap, drawer and cutter calls then each queue their own byte sequences, and finaliza
 * hands control back to the base class. The SuppressFBWarnings annotation covers the getBytes()
 * calls that use the platform default charset.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Consignacao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UnsupportedEncodingException;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImpressoraNaoFiscalTellevia extends ImpressoraNaoFiscal {

    /**
     * Number of lines passed to avancaLinhas before each cut.
     */
    private int linhas;
    /**
     * Charset name used to encode text in escreve; inicializa replaces a null or empty value with
     * a fixed default.
     */
    private String codigoPagina;
    /**
     * When true, the logo size check in inicializa is skipped and getTamanhoBuffer reports 0
     * instead of 7168.
     */
    private boolean desabilitaRestricaoTamanhoLogoTellevia;

    public ImpressoraNaoFiscalTellevia() {
    }

    @Override
    public int getTamanhoBuffer(){
        // The flag is only set by inicializa, so before that call this returns 7168.
        if (desabilitaRestricaoTamanhoLogoTellevia)
            return 0;
        return 7168;
    }
    
    @Override
    public void inicializa(String nomePorta, int linhas, String codigoPagina, boolean desabilitaRestricaoTamanhoLogoTellevia) throws UnicoMensagemUsuarioException {
        this.desabilitaRestricaoTamanhoLogoTellevia = desabilitaRestricaoTamanhoLogoTellevia;

        // With the restriction active, a logo over 6144 is rejected before the port is opened or
        // any command is queued.
        if (!this.desabilitaRestricaoTamanhoLogoTellevia && getTamanhoLogo() > 6144) {
            throw new UnicoMensagemUsuarioException(
                    Consignacao.IiIIiiiiiiIiiI("")
                    , NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")
            );
        }

        if (Util.stringNullOrEmpty(codigoPagina)) {
            codigoPagina = Consignacao.IiIIiiiiiiIiiI("");
        }

        this.linhas = linhas;
        this.codigoPagina = codigoPagina;

        // The logo is printed at the start when the restriction is active and also when it is
        // disabled.
        setImprimirLogoInicio(true);

        inicializaImpressora(nomePorta);

        // ESC @: reinicia a impressora
        byte[] cmdTellevia = {27, 64};
        // The reset is queued before the spacing command, so the spacing survives the reset.
        add(cmdTellevia);

        // ESC 3 n: espacamento entre linhas
        byte[] cmdTamanho2 = {27, 51, 7};
        add(cmdTamanho2);
    }

    @Override
    public void finaliza() throws UnicoMensagemUsuarioException {
        finalizaImpressora();
    }

    @Override
    public void escreve(String texto, Fonte fonte, Efeito efeito, boolean quebraLinha) {
        // Only one effect is applied per call, because the branches are exclusive.
        if (efeito == Efeito.ITALICO) {
            byte[] cmdItalico = {27, 52, (byte) (1)};
            add(cmdItalico);
        } else if (efeito == Efeito.NEGRITO) {
            byte[] cmdNegrito = {27, 69};
            add(cmdNegrito);
        } else if (efeito == Efeito.SUBLINHADO) {
            byte[] cmdSublinhado = {27, 45, (byte) (1)};
            add(cmdSublinhado);
        }

        if (fonte == Fonte.CONDENSADO) {
            byte[] cmdCondensado = {15};
            add(cmdCondensado);
        } else if (fonte == Fonte.EXPANDIDO) {
            byte[] cmdExpandido = {27, 87, (byte) (1)};
            add(cmdExpandido);
        }

        try {
            // Tags are stripped before encoding; an unknown charset name surfaces here as an
            // unchecked UnicoException.
            add(removerTags(texto).getBytes(codigoPagina));
        } catch (UnsupportedEncodingException ex) {
            throw new UnicoException(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), ex);
        }

        // The effect and font are switched off in the same order they were switched on, so
        // formatting does not carry into the next call.
        if (efeito == Efeito.ITALICO) {
            byte[] cmdItalicoDesliga = {27, 52, (byte) (0)};
            add(cmdItalicoDesliga);
        } else if (efeito == Efeito.NEGRITO) {
            byte[] cmdNegritoDesliga = {27, 70};
            add(cmdNegritoDesliga);
        } else if (efeito == Efeito.SUBLINHADO) {
            byte[] cmdSublinhadoDesliga = {27, 45, (byte) (0)};
            add(cmdSublinhadoDesliga);
        }

        if (fonte == Fonte.CONDENSADO) {
            // No bytes are queued to leave condensed mode.
            byte[] cmdCondensadoDesliga = {};
            add(cmdCondensadoDesliga);
        } else if (fonte == Fonte.EXPANDIDO) {
            byte[] cmdExpandidoDesliga = {27, 87, (byte) (0)};
            add(cmdExpandidoDesliga);
        }

        if (quebraLinha) {
            add("\n".getBytes());
        }
    }

    @Override
    public void acionaGuilhotinha() {
        // The two extra line feeds are added only when avancaLinhas returns true, but the cut
        // command is always sent.
        if (avancaLinhas(linhas)) {
            byte[] cmdGuilhotinhaTotal = {10, 10};
            add(cmdGuilhotinhaTotal);
        }

        byte[] cmdGuilhotinhaTellevia = {27, 109};
        add(cmdGuilhotinhaTellevia);
    }

    @Override
    public void codigoBarras(CodigoBarras modoCodigoBarras, String valorCodigoBarras, int alturaCodigoBarras) {
        // The last argument 1 asks the printer to print the value under the bars, and
        // codigoBarrasSemNumero passes 0 instead.
        imprimirCodigoBarras(modoCodigoBarras, valorCodigoBarras, alturaCodigoBarras, (byte) 1);
    }

    @Override
    public void codigoBarrasSemNumero(CodigoBarras modoCodigoBarras, String valorCodigoBarras,int alturaCodigoBarras) {
        imprimirCodigoBarras(modoCodigoBarras, valorCodigoBarras, alturaCodigoBarras, (byte) (0));
    }

    @Override
    public void abreGaveta() {
        byte[] cmdAbreGaveta = {27, 112};
        add(cmdAbreGaveta);
    }

    @Override
    public void imprimeBitmap(BufferedImage imagem, boolean centralizar, String... posValores) {
        // Both bitmap overloads ignore posValores and build the image with the same second
        // argument, 2.
        enviaBitMap(new BitMapImage(imagem, 2), centralizar);
    }

    @Override
    public void imprimeBitmap(File arquivoImg, boolean centralizar, String... posValores) {
        enviaBitMap(new BitMapImage(arquivoImg, 2), centralizar);
    }

    private void enviaBitMap(BitMapImage prepImg, boolean centralizar) {
        // The width is split into a high and a low byte, e.g. width 600 gives xH 2 and xL 88.
        int xH = prepImg.width / 256;
        int xL = prepImg.width % 256;

        int offset = 0;
        if (centralizar) {
            offset = centralizarImagem(prepImg);
        }

        // An offset of 0, either because centering was not requested or because the image is too
        // wide, sends no margin command.
        if (offset > 0) {
            byte[] cmdOffset = {27, 108, (byte) offset};
            add(cmdOffset);
        }

        // cada comando envia tres linhas de bytes do mapa por coluna
        for (int y = 0; y < prepImg.height2; y = y + 3) {
            int x = 0;
            marcarInicioDeComando();

            // Every band repeats the header with the same width bytes.
            byte[] cmdM = {27, 42, 109, (byte) xL, (byte) xH};
            add(cmdM);

            while (x < prepImg.width) {
                // For each column, the bytes of rows y, y+1 and y+2 are sent back to back before
                // moving to the next column.
                byte[] page1 = {prepImg.mapa[y][x++]};
                add(page1);
                byte[] page2 = {prepImg.mapa[y + 1][x - 1]};
                add(page2);
                byte[] page3 = {prepImg.mapa[y + 2][x - 1]};
                add(page3);
            }
            marcarFimDeComando();
        }

        if (offset > 0) {
            // After a centred image the margin is set back to 1.
            byte[] cmdOffsetFim = {27, 108, 1};
            add(cmdOffsetFim);
        }
    }

    @Override
    public boolean isGavetaAberta() {
        // No status is read, so the drawer is always reported as closed.
        return false;
    }

    @Override
    public void beep() {
        byte[] cmdBeep = {7};
        add(cmdBeep);
    }

    @Override
    public void imprimeQRCode(String conteudo, int tamMod, String... posValores) {
        // The declared length is the content length plus 2, split into bytes, e.g. 30 characters
        // gives 32, so pL is 32 and pH is 0.
        final int pH = (conteudo.length() + 2) / 256;
        final int pL = (conteudo.length() + 2) % 256;
        // The module size is fixed at 3.
        final int size = 3;

        byte[] cmdPreQr = {27, 106, 1};
        add(cmdPreQr);

        byte[] cmdPosQr = {27, (byte) 0x81, (byte) pL, (byte) pH, (byte) size, 0};
        add(cmdPosQr);

        add(conteudo.getBytes());

        byte[] cmdFim = {
            27,
            106,
            0
        };
        add(cmdFim);

        // A line feed follows the QR code so the next text starts on a new line.
        add("\n".getBytes());
    }

    private void imprimirCodigoBarras( CodigoBarras modoCodigoBarras
                                     , String valorCodigoBarras, int alturaCodigoBarras
                                     , byte imprimirValor) {
        // Height is scaled by 15 and keeps only the low 8 bits, e.g. 4 gives 60, while 18 gives
        // 270 and is sent as 14.
        byte altura = (byte)(alturaCodigoBarras * 15);
        switch (modoCodigoBarras) {
            case CODE128:
                byte[] cmdCode128 = {27, 98, 5, 2, altura, imprimirValor};
                add(cmdCode128);
                break;
            case CODE39:
                byte[] cmdCode39 = {27, 98, 6, 2, altura, imprimirValor};
                add(cmdCode39);
                break;
            case EAN8:
                byte[] cmdEan8 = {27, 98, 2, 2, altura, imprimirValor};
                add(cmdEan8);
                break;
            case EAN13:
                byte[] cmdEan13 = {27, 98, 1, 2, altura, imprimirValor};
                add(cmdEan13);
                break;
            case UPCA:
                byte[] cmdUpcA = {27, 98, 8, 2, altura, imprimirValor};
                add(cmdUpcA);
                break;
            case UPCE:
                byte[] cmdUpcE = {27, 98, 8, 2, altura, imprimirValor};
                add(cmdUpcE);
                break;
            // For any other mode no header is queued, but the value and terminator are still sent.
            default:
                break;
        }

        add(valorCodigoBarras.getBytes());

        // A zero byte ends the barcode value.
        byte[] cmdFinal = {0};
        add(cmdFinal);
    }

    @Override
    int centralizarImagem(BitMapImage imagem) {
        // Index 1 of getColunas, 48, is the width used for centering.
        int larguraBobina = getColunas()[1];
        int larguraImagem = (imagem.width / 14);
        // The pixel width is divided by 14 to get columns, e.g. a width of 280 gives 20 columns
        // and an offset of (48-20)/2 = 14.
        int offset = (larguraBobina - larguraImagem) / 2;

        if (offset > 0) {
            return offset;
        }else{
            return 0;
        }
    }

    @Override
    public Integer[] getColunas() {
        // Only index 1 of these values is used in this class.
        return new Integer[]{57, 48, 24};
    }

    @Override
    public String getCrLf() {
        return "\n";
    }

    @Override
    public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
        return ModeloImpressoraNaoFiscal.TELLEVIA;
    }

}
