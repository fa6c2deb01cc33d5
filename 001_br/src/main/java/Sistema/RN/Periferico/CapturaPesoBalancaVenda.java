/*
 * Reads a product's weight from a scale for a sale, through a background task that can be
 * cancelled. `getPeso` repeats the capture: an error or cancel goes to the supervisor cancel rule,
 * and a good weight goes to the min/max check, which can demand supervisor release. Each capture
 * opens the scale, polls until it reads a nonzero weight that differs from the last stored one (or
 * the user cancels), then closes it. The last accepted weight lives in the shared
 * `OperacaoContexto`, so the next capture makes the operator lift the product and return the scale
 * to zero first.
 */
package Sistema.RN.Periferico;

import Sistema.Control.PdvControl;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.GravarItem;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.View.DoInBackgroundEnhanced;
import Sistema.View.DoInBackgroundView;

import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;
import br.telnerio.commons.core.periferico.balanca.deluxe.UnicoBalancaDeluxe;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.math.BigDecimal;

public class CapturaPesoBalancaVenda {

    private final PdvControl pc;
    private final OperacaoContexto contexto;
    private final String msgErroCaptura = CancelaCompraCresceVendas.IIiiIiiIIiIi("");
    private final String msgColocaProdutoBalanca = GravarItem.IIiiIiiIIiIi("");
    private final String msgTecleEsc = CancelaCompraCresceVendas.IIiiIiiIIiIi("");
    /**
     * Turns a `RetornoBalanca` into text for the PDV log after each init, read and close.
     */
    private final LogBalanca logBalanca;

    private UnicoBalancaDeluxe balanca;
    private final ProdutoPdv produto;
    private final BigDecimal pesoMinimo;
    private final BigDecimal pesoMaximo;
    /**
     * Set once the scale repeats the stored weight; cleared only when a later reading is exactly
     * zero, so the warning shows once per lift.
     */
    private boolean removerProduto;

    public CapturaPesoBalancaVenda(ProdutoPdv produto, UnicoBalancaDeluxe balanca) {
        this.pc = PdvControl.getPdvControl();
        this.contexto = pc.getOperacaoContexto();
        this.produto = produto;
        this.balanca = balanca;
        // Bounds come from configuration strings; a value of zero or less switches that bound off
        // in `isPesoForaTolerancia`.
        this.pesoMinimo = Util.string2BigDecimal(pc.getConfiguracao().getString(GravarItem.IIiiIiiIIiIi("")));
        this.pesoMaximo = Util.string2BigDecimal(pc.getConfiguracao().getString(CancelaCompraCresceVendas.IIiiIiiIIiIi("")));
        // `getPeso` uses the scale that `NovaBalanca` supplies here, in place of the constructor
        // argument.
        this.balanca = new NovaBalanca().getBalanca();
        logBalanca = new LogBalanca();
    }

    public BigDecimal getPeso() {

        // Scale precision follows the product's unit, so the weight has as many decimals as the
        // product's quantity mask.
        balanca.setCasasDecimais(produto.getCasasDecimaisUnidade());
        DoInBackgroundEnhanced<RetornoBalanca> enhanced = new DoInBackgroundEnhanced<>(GravarItem.IIiiIiiIIiIi(""), true);
        boolean erro = false;
        RetornoBalanca pesa = null;

        // The first pass always runs; after an error or cancel the loop stops only if cancelling
        // is allowed, otherwise it repeats while the weight is out of tolerance and release is
        // refused.
        for (boolean repetir = true; repetir; repetir = (erro || enhanced.isCancelado() || pesa.isErro()) ?
                !permissaoCancelarOuSeHouveErroComunicacao(enhanced) :
                isPesoForaTolerancia(pesa.getPeso()))
        {
            pesa = enhanced.executar(doInBackgroundView -> {
                RetornoBalanca retorno;
                boolean loopWhilst = true;
                long horaInicio = System.currentTimeMillis();

                // Only a null result lets reading go on; any non-null result from init ends this
                // capture with that result.
                if (((retorno = inicializarBalanca()) != null)) {
                    return retorno;
                }

                while (loopWhilst) {
                    BigDecimal peso = ((retorno = balanca.getPeso()).getPeso());
                    pc.getLog().escreve(GravarItem.IIiiIiiIIiIi(""), logBalanca.getLog(retorno));
                    // Runs before the equality check, so a zero reading clears the stored weight
                    // before the next reading is compared with it.
                    zerarUltimoPesoBalanca(doInBackgroundView, retorno);
                    // Stops on a new nonzero weight or on cancel; a read error asks the user
                    // whether to retry, and declining ends the poll with the error result.
                    loopWhilst =
                            (!doInBackgroundView.isCancelado() && retorno.isErro()) ?
                                    tentarNovamente() :
                                    !doInBackgroundView.isCancelado() && (isPesoIgualLeituraAnterior(peso, doInBackgroundView) || peso.compareTo(BigDecimal.ZERO) == 0);
                }

                finalizarBalanca();

                // Garante que a captura dure pelo menos 1 segundo
                long intervaloEspera;
                if ((intervaloEspera = 1000 - (System.currentTimeMillis() - horaInicio)) > 0) {
                    Util.espera(intervaloEspera);
                }
                return retorno;
            }).getRetorno();
            erro = (enhanced.isErro() || enhanced.isCancelado() || pesa.isErro());
        }

        // A cancel or error that was allowed to stop the loop returns zero and leaves the stored
        // last weight unchanged.
        if (erro) {
            return BigDecimal.ZERO;
        }

        // Stored so the next capture rejects this same weight until the scale has been emptied.
        contexto.setUltimoPesoBalanca(pesa.getPeso());
        return pesa.getPeso();
    }

    private boolean isPesoForaTolerancia(BigDecimal peso) {
        // Both limits are inclusive: with a minimum of 0.010, a reading of 0.010 counts as below
        // it and needs release.
        boolean pesoMenorMinimo = pesoMinimo.compareTo(BigDecimal.ZERO) > 0 && peso.compareTo(pesoMinimo) <= 0;
        boolean pesoMaiorMaximo = pesoMaximo.compareTo(BigDecimal.ZERO) > 0 && peso.compareTo(pesoMaximo) >= 0;

        if (pesoMenorMinimo || pesoMaiorMaximo) {
            String mensagem = (pesoMenorMinimo ? CancelaCompraCresceVendas.IIiiIiiIIiIi("") : GravarItem.IIiiIiiIIiIi("")) + Util.formataNumero(peso, Util.getMascaraQuantidade(produto.getCasasDecimaisUnidade()));
            // Repeat is true only when supervisor login returns null, so a granted release accepts
            // the weight.
            return LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.DIGITAR_PESO, 1, CancelaCompraCresceVendas.IIiiIiiIIiIi(""), mensagem, 0) == null;
        }
        return false;
    }

    private boolean permissaoCancelarOuSeHouveErroComunicacao(DoInBackgroundEnhanced<RetornoBalanca> enhanced) {

        // Supervisor release is asked only when both settings equal 1; otherwise this returns true
        // and the capture may stop at once.
        if (pc.getConfiguracao().getInt(GravarItem.IIiiIiiIIiIi("")) == 1 && pc.getConfiguracao().getInt(CancelaCompraCresceVendas.IIiiIiiIIiIi("")) == 1) {
            String motivo = null;
            if (enhanced.isCancelado()) {
                motivo = GravarItem.IIiiIiiIIiIi("");
            } else {
                if (enhanced.isErro() || enhanced.getRetorno().isErro()) {
                    motivo = CancelaCompraCresceVendas.IIiiIiiIIiIi("");
                }
            }

            if (motivo != null) {
                // A cancel takes precedence as the reason; returns true only when a supervisor
                // authorises stopping.
                return LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.DIGITAR_PESO, 1, "", motivo, 0) != null;
            }
        }

        return true;
    }

    private boolean isPesoIgualLeituraAnterior(BigDecimal peso, DoInBackgroundView doInBackgroundView) {
        // A zero reading never counts as repeated, so an empty scale just keeps polling.
        boolean pesoIgualLeituraAnterior = (peso.compareTo(BigDecimal.ZERO) > 0
                && peso.compareTo(contexto.getUltimoPesoBalanca()) == 0);

        if (pesoIgualLeituraAnterior && !removerProduto) {
            removerProduto = true;
            String mensagem = CancelaCompraCresceVendas.IIiiIiiIIiIi("");
            doInBackgroundView.setMensagem(mensagem);
            pc.getLog().escreve(GravarItem.IIiiIiiIIiIi(""), mensagem);
        }

        return pesoIgualLeituraAnterior;
    }

    private void zerarUltimoPesoBalanca(DoInBackgroundView doInBackgroundView, RetornoBalanca retorno) {

        // True only when the read succeeded and was not cancelled.
        boolean pesoZerado = (doInBackgroundView.isCancelado() || retorno.isErro()) == false;
        if (removerProduto && pesoZerado && retorno.getPeso().compareTo(BigDecimal.ZERO) == 0) {
            removerProduto = false;
            contexto.setUltimoPesoBalanca(BigDecimal.ZERO);
            doInBackgroundView.setMensagem(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
            pc.getLog().escreve(GravarItem.IIiiIiiIIiIi(""), CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
        }
    }

    private RetornoBalanca inicializarBalanca() {
        RetornoBalanca retorno = null;
        boolean tentarConexao = true;
        // Repeats while init fails and the user confirms another try; declining returns the error
        // result.
        while (tentarConexao) {
            pc.getLog().escreve(GravarItem.IIiiIiiIIiIi(""), CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
            if ((retorno = balanca.inicializar()) != null && retorno.isErro()) {
                pc.getLog().escreve(GravarItem.IIiiIiiIIiIi(""), logBalanca.getLog(retorno));
                String mensagemPadrao = CancelaCompraCresceVendas.IIiiIiiIIiIi("");
                pc.exibeMensagem(GravarItem.IIiiIiiIIiIi(""),
                        mensagemPadrao + CancelaCompraCresceVendas.IIiiIiiIIiIi(""), false);
                tentarConexao = pc.confirma(GravarItem.IIiiIiiIIiIi(""), mensagemPadrao,
                        CancelaCompraCresceVendas.IIiiIiiIIiIi(""), true);

            } else {
                tentarConexao = false;
            }
        }

        return retorno;
    }

    private boolean tentarNovamente() {
        pc.exibeMensagem(GravarItem.IIiiIiiIIiIi(""), CancelaCompraCresceVendas.IIiiIiiIIiIi(""), false);
        boolean tentarNovamente = pc.confirma(GravarItem.IIiiIiiIIiIi(""), CancelaCompraCresceVendas.IIiiIiiIIiIi(""),
                GravarItem.IIiiIiiIIiIi(""), true);

        // Closes the scale first so the retry reconnects it; the poll goes on only if init then
        // returns null.
        if (tentarNovamente) {
            finalizarBalanca();
            tentarNovamente = inicializarBalanca() == null;
        }
        return tentarNovamente;
    }

    private void finalizarBalanca() {
        pc.getLog().escreve(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), GravarItem.IIiiIiiIIiIi(""));
        RetornoBalanca retorno;
        // A null result from close is not logged.
        if ((retorno = balanca.finalizar()) != null) {
            pc.getLog().escreve(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), logBalanca.getLog(retorno));
        }
    }

    // Decodifica a string usando como chave o nome da classe e do método chamador
    public static String decodeString(Object objCharKey) {
        String charKey = (String)objCharKey;
        // Frame 0 of this new throwable's trace is this method, so frame 1 is its caller, whose
        // class and method name make up the key.
        LinkageError err = new LinkageError();
        StackTraceElement[] traces = err.getStackTrace();
        StackTraceElement trace = traces[1];
        StringBuffer buff = new StringBuffer(trace.getClassName()).append(trace.getMethodName());
        String classKey = buff.toString();
        int myLen = classKey.length() - 1;
        char[] chars = new char[charKey.length()];
        int xorFactor1 = 5 << 3 ^ 5;
        int xorFactor2 = (3 ^ 5) << 4 ^ (3 << 2 ^ 3);

        int myPos = myLen;
        final int initPos = myLen;

        // Both indexes start at the last character; each pass fills two output characters, moving
        // toward the start.
        int idx1, idx2 = (idx1 = charKey.length() - 1);

        String classKey1 = classKey;

        while (idx2 >= 0)
        {
            int pos = idx1--;
            // The first character of each pair uses the current key character and the second
            // factor.
            chars[pos] = (char) ((classKey1.charAt(myPos) ^ charKey.charAt(pos)) ^ xorFactor2);
            if (idx1 < 0) {
                break;
            }
            pos = idx1--;
            // The second character reuses the same key character with the first factor, and only
            // then does the key index step back.
            chars[pos] = (char) ((classKey1.charAt(myPos--) ^ charKey.charAt(pos)) ^ xorFactor1);
            if (myPos < 0) {
                // When the key runs out it wraps to its last character, so input longer than the
                // key still decodes.
                myPos = initPos;
            }
            idx2 = idx1;
        }
        return new String(chars);
    }
}
