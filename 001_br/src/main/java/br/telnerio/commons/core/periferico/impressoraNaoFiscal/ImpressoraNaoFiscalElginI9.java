/*
 * Drives an Elgin I9 printer by queuing ESC/POS bytes through add(), so output order follows call
 * order. Initialisation stores the column count, sets the spacing and opens the port. Then, when a
 * property check passes, it queues the reset, code page and spacing commands. escreve wraps each
 * piece of text in style-on and style-off commands so that no style carries into later text.
 * avancaLinhas queues repeated line breaks.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.UnsupportedEncodingException;

import evlarix.integracao.abrahao.json.ItemResult;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImpressoraNaoFiscalElginI9 extends ImpressoraNaoFiscalESCPOS {
    @Override
    public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
        return ModeloImpressoraNaoFiscal.ELGIN_I9;
    }

    @Override
    public void inicializa(String porta, int colunas, String mensagemCliente, boolean abrePorta) throws UnicoMensagemUsuarioException {
        inicializa(porta, colunas, mensagemCliente, abrePorta, 1.0);
    }

    protected void inicializa(String porta, int colunas, String mensagemCliente, boolean abrePorta, double espacamentoEntreLinhas) throws UnicoMensagemUsuarioException {
        // The column count goes into the linhas field. The spacing is stored before the port opens
        // because the spacing command queued below reads it back.
        this.linhas = colunas;

        setEspacamentoEntreLinhas(espacamentoEntreLinhas);

        inicializaImpressora(porta);

        if (verificaProperties(ItemResult.IiIIiiiiiiIiiI(""))) {
            // Reset is queued first so that it cannot clear the code page and spacing sent after
            // it.
            add(getBytesReset());
            add(getBytesCodePage());
            add(bytesEspacamentoEntreLinhas(getEspacamentoEntreLinhas()));
        }
    }

    protected byte[] getBytesReset() {
        return new byte[]{0x1B, 0x40};
    }

    /**
     * Seleciona a tabela de caracteres da impressora (ESC t).
     */
    protected byte[] getBytesCodePage() {
        return new byte[]{0x1B, 0x74, 0x02};
    }

    @Override
    public void abreGaveta() {
        if (verificaProperties(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""))) {
            // A fixed five-byte drawer command. It is queued only when the property check passes;
            // otherwise the call sends nothing.
            int args = 5;
            byte array[] = new byte[args];
            array[0] = (byte) (0x1B);
            array[1] = (byte) (0x70);
            array[2] = (byte) (0x00);
            array[3] = (byte) (0x32);
            array[4] = (byte) (0xC8);
            add(array);
        }
    }

    @Override
    public void escreve(String texto, Fonte fonte, Efeito efeito, boolean quebraLinha) {
        // An empty string becomes one space so that some text bytes are always queued.
        if (texto.equals("")) {
            texto = " ";
        }

        // Style bits are added into one ESC ! argument. For example, NEGRITO with EXPANDIDO gives
        // 0x08 + 0x20 = 0x28, while a plain call stays at 0 and sends no command.
        byte comando = 0;

        /*
		 * No momento so eh aceito APENAS um destes efeitos
		 */

        if (efeito == Efeito.ITALICO) {
            // Ignora pois nao tem suporte
        } else if (efeito == Efeito.NEGRITO) {
            comando += 0x08;
        } else if (efeito == Efeito.SUBLINHADO) {
            // Underline has its own command, which is switched on here and switched off after the
            // text.
            add(new byte[]{0x1b, 0x2D, 0x01});
        }

        if (fonte == Fonte.CONDENSADO) {
            comando += 0x01;
        } else if (fonte == Fonte.EXPANDIDO) {
            comando += 0x20;
        }

        if (comando > 0) {
            add(new byte[]{0x1B, 0x21, comando});
        }

        // Markup tags are stripped before encoding so they never reach the printer. An unsupported
        // encoding name is rethrown as an unchecked UnicoException.
        try {
            texto = removerTags(texto);
            byte[] ints = texto.getBytes(ItemResult.IiIIiiiiiiIiiI(""));
            add(ints);
        } catch (UnsupportedEncodingException e) {
            throw new UnicoException(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), ItemResult.IiIIiiiiiiIiiI(""), e);
        }

        // The style argument is cleared only if one was set, so the next call starts from plain
        // output.
        if (comando > 0) {
            add(new byte[]{0x1B, 0x21, 0x00});
        }

        if (efeito == Efeito.SUBLINHADO) {
            add(new byte[]{0x1B, 0x2D, 0x00});
        }

        if (quebraLinha) {
            // This line break uses the platform default encoding, which the class-level warning
            // suppression covers.
            add("\n".getBytes());
        }
    }

    @Override
    protected String getEncodingImpressao() {
        return NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("");
    }

    @Override
    public Integer[] getColunas() {
        return new Integer[]{64, 48, 24};
    }

    @Override
    boolean avancaLinhas(int linhas) {
        if (linhas > 0) {
            String text = Util.replicate(ItemResult.IiIIiiiiiiIiiI(""), linhas);
            add(text.getBytes());
            return false;
        } else if (linhas == 0) {
            return false;
        }

        return true;
    }
}
