/*
 * Runs the operator side of data collection for a Scope TEF transaction. Each entry method
 * (coleta, menu, exibQrCode, confirmarAcao) sets acao to the pending sentinel, prepares the menu
 * buttons and input panel, then blocks in esperaColeta. Meanwhile the input handlers
 * (trataEntradaDados, trataRequisicaoFuncao, trataRequisicaoControle) store the answer and move
 * acao to 0, 1 or 2, which ends the wait. The caller then reads the outcome through getAcao,
 * getDadoColetado, getValorSaque and the reprint getters. A QR code can be shown either in the
 * display area or on the pinpad, and it is removed after the wait.
 */
package Sistema.Control;

import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;
import Sistema.Tef.ScopeTef;
import Sistema.Tef.ScopeUtils;
import Sistema.Tef.UnicoScope;
import Sistema.View.PanelQrCode;
import Sistema.View.PanelQrCodePinpad;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.util.Util;

import com.itautec.scope.ScopePPFileInfo;
import com.itautec.scope.StParamColeta;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

import javax.imageio.ImageIO;

/**
 * ACO para coletar dados do Usuario para realizar um servico no STEF.
 */
public class ScopeColetaAcao extends AbstractAcao {

    /**
     * Pending value of acao. Every entry method sets it before waiting, and only a change to
     * another value lets esperaColeta return.
     */
    private static final char COLETANDO_DADOS = '\u03e7';
    private static final String ARQUIVO_QR_CODE = LancaSangriaSuprimento.IIiiIiiIIiIi("");
    private static final String NOME_QR_CODE = PedidoAutorizacaoResponse.IIiiIiiIIiIi("");

    /**
     * These are values a caller can compare with getViaReimpressao; this class stores whatever
     * number was typed without checking it against them.
     */
    public static final int VIA_TODOS = 0;
    public static final int VIA_LOJA = 1;

    /**
     * Handle for the pinpad file load, image display and file delete calls.
     */
    private final UnicoScope scope = new UnicoScope();
    /**
     * Parameters of the current collection, kept so leitura can rebuild the prompt when an answer
     * is rejected.
     */
    private StParamColeta stColetaAtual;
    private char acao;
    /**
     * Collection code chosen by the caller; it selects the input type in leitura and the
     * post-processing in trataDadoDigitado.
     */
    private int coletaAtual;
    private String dadoColetado;
    /**
     * Non-null only while menu() is waiting, which routes typed answers to trataMenu.
     */
    private String[] menu;
    private BigDecimal valorSaque;
    private boolean reimpressao;
    private int viaReimpressao;
    /**
     * Set when showing the QR code on the pinpad failed, so removerQrCode skips deleting the
     * pinpad file.
     */
    private boolean erroExibeQrCodePP;

    @Override
    public void executa() {
        // Resets the per-run flags; dadoColetado, viaReimpressao and erroExibeQrCodePP keep
        // earlier values.
        getPC().getLog().escreve(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        reimpressao = false;
        valorSaque = BigDecimal.ZERO;
        acao = 0;
    }

    /**
     * Shows both operator lines with an empty menu and opens no input, so nothing changes acao
     * here.
     */
    public void exibeMensagem(StParamColeta st) {
        String msg = getMensagem(st);
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelEntradaSaida().habilitaMensagem(msg, "");
    }

    /**
     * Joins the two operator message lines with a fixed separator text between them.
     */
    private String getMensagem(StParamColeta st) {
        StringBuilder sTem5 = new StringBuilder();
        sTem5.append(st.MsgOp1);
        sTem5.append(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
        sTem5.append(st.MsgOp2);
        return sTem5.toString();
    }

    public void coleta(int tipoColeta, StParamColeta coleta) {
        coletaAtual = tipoColeta;
        stColetaAtual = coleta;

        // acao is set before the input opens; setting it afterwards could overwrite an answer
        // given in between and leave esperaColeta waiting.
        acao = COLETANDO_DADOS;
        habilitaOpcoes(coleta, false);

        leitura();
        esperaColeta();
    }

    public void menu(String[] menu, StParamColeta coleta) {
        this.menu = menu;

        acao = COLETANDO_DADOS;
        // Fixed code stored for the menu case; no branch in leitura or trataDadoDigitado tests it.
        coletaAtual = 64647;

        habilitaOpcoes(coleta, false);

        leituraMenu();
        esperaColeta();
        // Cleared after the wait so later answers go to trataDadoDigitado again.
        this.menu = null;
    }

    public void exibQrCode(String conteudo, StParamColeta coleta, BigDecimal valorSaque) {
        acao = COLETANDO_DADOS;
        stColetaAtual = coleta;
        exibeMensagem(coleta);
        // ESC sets acao to 2 and option 10 sets it to 0, so either one ends the wait below.
        getPC().getPainelMenu().habilitaESC(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(10, LancaSangriaSuprimento.IIiiIiiIIiIi(""));

        // A configuration value of exactly 1 puts the QR code in the display area; any other value
        // sends it to the pinpad.
        boolean usarEmVisor = getPC().getConfiguracao().getInt(PedidoAutorizacaoResponse.IIiiIiiIIiIi("")) == 1;

        if (usarEmVisor) {
            getPC().backupAreaDisplay();
            getPC().setaAreaDisplay(new PanelQrCode(conteudo, valorSaque));
        } else {
            exibirQrCodePinpad(conteudo, valorSaque);
        }

        esperaColeta();
        removerQrCode(usarEmVisor);
    }

    /**
     * Both branches restore the display area saved before the QR code was shown. The pinpad branch
     * also deletes the loaded file, unless loading or display had failed, and shows the Scope
     * error text when the delete returns nonzero.
     */
    private void removerQrCode(boolean usarEmVisor) {
        if (usarEmVisor) {
            getPC().restoreAreaDisplay();
        } else {
            getPC().restoreAreaDisplay();
            if (!erroExibeQrCodePP) {
                getPC().getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
                int iRet = scope.ppMMFileDelete(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
                getPC().getLog().escreve(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""),
                        LancaSangriaSuprimento.IIiiIiiIIiIi(""), iRet);
                if (iRet != 0) {
                    getPC().exibeMensagem(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""),
                            LancaSangriaSuprimento.IIiiIiiIIiIi("")
                            + ScopeUtils.getErro(iRet, true));
                }
            }
        }
    }

    private void exibirQrCodePinpad(String conteudo, BigDecimal valorSaque) {
        // Reset here so a failure left over from an earlier QR code does not skip this one's
        // cleanup.
        erroExibeQrCodePP = false;

        // The backup is taken before any early return, so removerQrCode always has a matching area
        // to restore.
        getPC().backupAreaDisplay();
        getPC().setaAreaDisplay(new PanelQrCodePinpad(valorSaque));

        // When the pinpad is held exclusively, nothing is written or loaded, and the operator
        // panel still shows the amount.
        if (((ScopeTef) getPC().getTef()).isPinpadUsoExclusivo()) {
            erroExibeQrCodePP = true;
            getPC().exibeMensagem(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), LancaSangriaSuprimento.IIiiIiiIIiIi(""));
            return;
        }

        // Sequence: write the image file, describe it for the pinpad with the application
        // directory as its path, load it, then display it. The first nonzero return stops the
        // sequence and flags the error.
        gravarQrCode(conteudo);

        ScopePPFileInfo arquivo = new ScopePPFileInfo();
        arquivo.setVersion(3 % 2);
        arquivo.setType('1');
        arquivo.setFileNamePP(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        arquivo.setFileName(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
        arquivo.setFilePath(Util.getDiretorioAplicacao());

        getPC().getLog().escreve(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), LancaSangriaSuprimento.IIiiIiiIIiIi(""));
        int iRet = scope.ppMMFileLoad(arquivo);
        getPC().getLog().escreve(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""),
                LancaSangriaSuprimento.IIiiIiiIIiIi(""), iRet);
        if (iRet != 0) {
            erroExibeQrCodePP = true;
            getPC().exibeMensagem(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""),
                    LancaSangriaSuprimento.IIiiIiiIIiIi("")
                    + ScopeUtils.getErro(iRet, true));
            return;
        }

        getPC().getLog().escreve(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), LancaSangriaSuprimento.IIiiIiiIIiIi(""));
        iRet = scope.ppMMDisplayImage(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        getPC().getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""),
                PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), iRet);
        if (iRet != 0) {
            erroExibeQrCodePP = true;
            getPC().exibeMensagem(LancaSangriaSuprimento.IIiiIiiIIiIi(""),
                    PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + ScopeUtils.getErro(iRet, true));
        }
    }

    /**
     * Image size comes from a configuration integer. A write failure is rethrown as
     * UnicoException, so exibirQrCodePinpad never reaches the pinpad load.
     */
    private void gravarQrCode(String conteudo) {
        try {
            ImageIO.write(BarCodeUtil.getQrCode(conteudo,
                    getPC().getConfiguracao().getInt(LancaSangriaSuprimento.IIiiIiiIIiIi("")), true),
                    PedidoAutorizacaoResponse.IIiiIiiIIiIi(""),
                    new File(LancaSangriaSuprimento.IIiiIiiIIiIi("")));
        } catch (IOException ex) {
            throw new UnicoException(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), ex);
        }
    }

    private void leituraMenu() {
        // Reserves 20 characters per entry only as a starting capacity; the builder grows as
        // needed.
        StringBuilder nomeOpcoesMenu = new StringBuilder(menu.length * 20);
        for (int i = 14 - 14; i < menu.length; i++) {
            // Numbers entries from 01 with two digits; three entries give 01, 02 and 03, matching
            // the 1-based range that trataMenu accepts.
            nomeOpcoesMenu.append(Util.zeroEsquerda(i + 1, 2));
            nomeOpcoesMenu.append(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
            nomeOpcoesMenu.append(menu[i]);
            nomeOpcoesMenu.append(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        }

        getPC().getPainelEntradaSaida().leituraOpcaoMenu(LancaSangriaSuprimento.IIiiIiiIIiIi(""), nomeOpcoesMenu.toString());
    }

    private void leitura() {
        String msg = getMensagem(stColetaAtual);

        // FormatoDado picks the field type and maximum length. Alphanumeric reads also allow an
        // empty answer.
        if (stColetaAtual.FormatoDado == 0 || stColetaAtual.FormatoDado == 3) {
            getPC().getPainelEntradaSaida().leituraAlfanumerica(msg, 6);
            getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(true);

        } else if (stColetaAtual.FormatoDado == 1) {
            getPC().getPainelEntradaSaida().leituraNumerica(msg, 4, 0, false, false);

        } else if (stColetaAtual.FormatoDado == 2) {
            getPC().getPainelEntradaSaida().leituraNumerica(msg, 4, 0, false, false);

        } else if (stColetaAtual.FormatoDado == 4) {
            // These codes are the ones trataDadoDigitado parses with two decimals, so they get the
            // numeric read with the 10 and 2 arguments.
            if (coletaAtual == 64557 || coletaAtual == 64533 || coletaAtual == 64640
                    || coletaAtual == 64563 || coletaAtual == 64635) {
                getPC().getPainelEntradaSaida().leituraNumerica(msg, 10, 2, true, false);
            } else if (coletaAtual == 64553) {
                getPC().getPainelEntradaSaida().leituraAlfanumerica(msg, 5);
                getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(true);
            } else {
                getPC().getPainelEntradaSaida().leituraAlfanumerica(msg, 19);
                getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(true);
            }

        } else if (stColetaAtual.FormatoDado == 5) {
            getPC().getPainelEntradaSaida().leituraNumerica(msg, 4, 0, false, false);

        } else if (stColetaAtual.FormatoDado == 6) {
            getPC().getPainelEntradaSaida().leituraNumerica(msg, 4, 0, false, false);

        } else if (stColetaAtual.FormatoDado == 7) {
            getPC().getPainelEntradaSaida().leituraAlfanumerica(msg, 20);
            getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(true);

        } else if (stColetaAtual.FormatoDado == 8) {
            getPC().getPainelEntradaSaida().leituraAlfanumerica(msg, 8);
            getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(true);
        } else {
            getPC().exibeMensagem(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""),
                    LancaSangriaSuprimento.IIiiIiiIIiIi("")
                    + coletaAtual + PedidoAutorizacaoResponse.IIiiIiiIIiIi("")
                    + stColetaAtual.FormatoDado);
        }
    }

    @Override
    public void trataEntradaDados(String dadosEntrada) {
        if (menu != null) {
            trataMenu(dadosEntrada);
        } else {
            trataDadoDigitado(dadosEntrada);
        }
    }

    private void trataMenu(String dadosEntrada) {
        int opcao;

        // Accepts 1 to menu.length; with three entries, "2" is stored as "2" and ends the wait,
        // while "0" or "4" shows a message and reopens the menu with acao still pending.
        if ((opcao = Util.string2int(dadosEntrada)) >= 1
                && opcao <= menu.length) {
            dadoColetado = Integer.toString(opcao);
            acao = 0;
        } else {
            getPC().exibeMensagem("", LancaSangriaSuprimento.IIiiIiiIIiIi(""));
            leituraMenu();
        }
    }

    private void trataDadoDigitado(String dadosEntrada) {
        String erro = null;

        if (coletaAtual == 64557) {
            // Only code 64557 keeps the parsed amount in valorSaque; the other amount codes below
            // pass on only the text.
            valorSaque = Util.string2BigDecimal(dadosEntrada, 2);
            // The amount is parsed with two decimals, and a fixed text is removed from its
            // toString form before it is passed on as the answer.
            dadosEntrada = valorSaque.toString().replace(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), "");

        } else if (coletaAtual == 64533 || coletaAtual == 64640
                || coletaAtual == 64563
                || coletaAtual == 64635) {
            dadosEntrada = Util.string2BigDecimal(dadosEntrada, 2).toString().replace(LancaSangriaSuprimento.IIiiIiiIIiIi(""), "");

        } else if (coletaAtual == 64553) {
            // Empty or at least three characters is accepted; "12" is rejected and the same read
            // reopens.
            if (!dadosEntrada.isEmpty() && dadosEntrada.length() < 3) {
                erro = PedidoAutorizacaoResponse.IIiiIiiIIiIi("");
            }

        } else if (coletaAtual == 64655) {
            // The typed number is stored without a range check and marks the run as a reprint.
            viaReimpressao = Util.string2int(dadosEntrada);
            reimpressao = true;
        }

        // On error, acao stays pending and leitura reopens the same field, so the caller keeps
        // waiting.
        if (erro != null) {
            getPC().exibeMensagem(LancaSangriaSuprimento.IIiiIiiIIiIi(""), erro);
            leitura();
        } else {
            dadoColetado = dadosEntrada;
            acao = 0;
        }
    }

    /**
     * @param stParam parametros da coleta
     * @param aguardarGet TRUE aguarda a coleta, FALSE apenas espera um segundo
     */
    public void confirmarAcao(StParamColeta stParam, boolean aguardarGet) {
        // When aguardarGet is false, acao is still the pending value after the one-second pause,
        // and callers see that through getAcao.
        acao = COLETANDO_DADOS;

        getPC().getPainelEntradaSaida().habilitaMensagem(getMensagem(stParam));

        if (aguardarGet) {
            habilitaOpcoes(stParam, true);
            esperaColeta();
        } else {
            Util.espera(1000);
        }
    }

    private void habilitaOpcoes(StParamColeta stParam, boolean habilitarSair) {
        // HabTeclas bits: 1 enables ESC, 4 enables option 9, and 2 enables option 10 only when
        // habilitarSair is true. For example, 7 with habilitarSair false enables option 9 and ESC.
        // coleta and menu pass false; confirmarAcao passes true.
        boolean habilitarESC = (stParam.HabTeclas & 1) != 0;
        boolean habilitarOk = (stParam.HabTeclas & 4) != 0;
        boolean habilitarF4 = (stParam.HabTeclas & 2) != 0;

        getPC().getPainelMenu().iniciaMenu();

        // Recuperar informacoes de habilitacao topicos e habilita ou desabilita os botoes
        if (habilitarOk) {
            getPC().getPainelMenu().habilitaOpcao(9, PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        }

        if (habilitarESC) {
            getPC().getPainelMenu().habilitaESC(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
        }

        if (habilitarSair && habilitarF4) {
            getPC().getPainelMenu().habilitaOpcao(10, PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        }
    }

    @Override
    public void trataRequisicaoFuncao(int numeroFuncao) {
        // Option 9 ends the wait with 1 and option 10 with 0; other function numbers leave acao
        // unchanged.
        if (numeroFuncao == 9) {
            acao = 1;
        } else if (numeroFuncao == 10) {
            acao = 0;
        }
    }

    @Override
    public void trataRequisicaoControle(int codControle) {
        // Tecla ESC cancela a coleta quando o botao esta habilitado
        if (codControle == 27 && getPC().getPainelMenu().isBotaoEscHabilitado()) {
            // 27 is the ASCII escape code. A cancel leaves dadoColetado unchanged.
            acao = 2;
        }
    }

    /**
     * Aguarda uma coleta de dado ser feita.
     */
    public void esperaColeta() {
        // Polls every 300 ms with no timeout; it returns only after a handler has moved acao off
        // the pending value.
        while (getAcao() == COLETANDO_DADOS) {
            Util.espera(300);
        }
    }

    public char getAcao() {
        return acao;
    }

    public BigDecimal getValorSaque() {
        // valorSaque is null only if executa has not run yet; it then reads as zero.
        if (valorSaque == null) {
            valorSaque = BigDecimal.ZERO;
        }
        return valorSaque;
    }

    public int getViaReimpressao() {
        return viaReimpressao;
    }

    public boolean isReimpressao() {
        return reimpressao;
    }

    public String getDadoColetado() {
        // Returns "" before any answer. coleta and menu do not clear it, so after a cancel it
        // still holds the previous answer.
        if (dadoColetado == null) {
            dadoColetado = "";
        }
        return dadoColetado;
    }

}
