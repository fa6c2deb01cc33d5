/*
 * TEF integration of the dialed kind, whose pending state lives in files on disk rather than in a
 * pinpad session. isTransacaoPendente tests a file path from ComboContexto, while
 * finalizaTransacaoPendente and finalizaTransacoes use a path from LinhaCupom. Starting a
 * transaction records its kind and hands the amount to GerenciadorTefDiscadoAcao through
 * pdvControl.executaAcao. Card, track, password, CPF and pinpad methods are no-ops or fixed
 * returns.
 */
package Sistema.Tef;

import Sistema.Control.GerenciadorTefDiscadoAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ComboContexto;
import Sistema.Control.TefDiscadoAcao;
import Sistema.Model.LinhaCupom;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.View.Pdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;

import java.io.File;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class TefDiscado extends Tef {

    /**
     * Manager identifiers exposed for other code; this class does not read them.
     */
    public static final int GERENCIADOR_PADRAO = 1;
    public static final int GERENCIADOR_TECBAN = 2;
    public static final int GERENCIADOR_HIPERCARD = 3;
    public static final int GERENCIADOR_BANESE = 4;
    public static final int GERENCIADOR_CTF = 5;
    public static final int GERENCIADOR_PETROCARD = 6;

    public static final String ARQUIVO_CONTROLE = ComboContexto.IIiiIiiIIiIi("");

    /**
     * Zero, which equals TRANSACAO_PAGAMENTO, until inicializaTransacao first stores a value.
     */
    private int tipoTransacao;

    private PdvControl pdvControl;

    public TefDiscado(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
        // In debug mode construction also runs TefDiscadoDebug.responde.
        if (Pdv.isDebug()) {
            new TefDiscadoDebug().responde();
        }
    }

    @Override
    public void inicializaTransacao(int tipoTransacao, int vezes, BigDecimal valorTotal, String textoVisor) {
        // The installment count and display text are ignored; only the kind and the total are
        // used.
        this.tipoTransacao = tipoTransacao;
        pdvControl.executaAcao(new GerenciadorTefDiscadoAcao(valorTotal));
    }

    @Override
    public boolean finalizaTransacaoPendente(boolean impressoraFiscalDesabilitada, boolean confirmaSatCancelado) throws UnicoMensagemUsuarioException {
        boolean retorno = true;
        // If the file exists, any open fiscal document is dealt with and then confirmation runs.
        // Otherwise the state is rebuilt with remontaIntPos001 and confirmation runs only if it
        // reports a pending transaction.
        if (new File(LinhaCupom.IIiiIiiIIiIi("")).exists()) {
            // Printer handling is skipped when the caller disables it or no fiscal printer is
            // present.
            if (!impressoraFiscalDesabilitada && pdvControl.getImpressoraFiscal() != null) {
                int tipoDocumento = pdvControl.getImpressoraFiscal().getTipoDocumentoAberto();
                // Each open document type gets its own closing. For type 1 the open receipt is
                // cancelled, and when that succeeds outside NFC-e/SAT with an operation context,
                // the open operation is cancelled too using the current supervisor.
                if (tipoDocumento == 3) {
                    pdvControl.getImpressoraFiscalUtil().fechaRegistraCupomVinculado();
                }
                if (tipoDocumento == 4) {
                    pdvControl.getImpressoraFiscalUtil().fechaRegistraRelatorioGerencial();
                }
                if (tipoDocumento == 1) {
                    if (pdvControl.getImpressoraFiscal().cancelaCupomFiscalAberto()) {
                        if (!pdvControl.isNfceOuSat()) {
                            if (pdvControl.getOperacaoContexto() != null) {
                                CancelaOperacaoAberta cancelamento = new CancelaOperacaoAberta();
                                cancelamento.cancelar(ComboContexto.IIiiIiiIIiIi(""),
                                        pdvControl.getSupervisor());
                            }
                        }
                    }
                }
            }
            final TefDiscadoAcao tefDiscadoAcao = new TefDiscadoAcao(0, BigDecimal.ZERO);
            // The result of the confirmation becomes the return value of this branch.
            retorno = tefDiscadoAcao.confirmaTransacao(impressoraFiscalDesabilitada, confirmaSatCancelado, true);
        } else {
            final TefDiscadoAcao tefDiscadoAcao = new TefDiscadoAcao(0, BigDecimal.ZERO);
            tefDiscadoAcao.setaPdvControl(pdvControl);
            // When nothing was rebuilt, retorno stays true even though no confirmation ran.
            boolean transacaoPendente = tefDiscadoAcao.remontaIntPos001();
            if (transacaoPendente) {
                retorno = tefDiscadoAcao.confirmaTransacao(impressoraFiscalDesabilitada, confirmaSatCancelado, true);
            }
        }

        return retorno;
    }

    @Override
    public boolean leCartaoMagnetico(String textoVisor) {
        return false;
    }

    @Override
    public void cancelaLeituraCartaoMagnetico() {

    }

    @Override
    public String getTrilha1() {
        return null;
    }

    @Override
    public String getTrilha2() {
        return null;
    }

    @Override
    public int getTipoTransacao() {
        return tipoTransacao;
    }

    @Override
    public void finalizaTransacoes() {
        // Deleting the file clears the state that the finalizaTransacaoPendente branch checks.
        Util.excluirArquivo(new File(LinhaCupom.IIiiIiiIIiIi("")));
    }

    @Override
    public String getTerminal() {
        return "";
    }

    @Override
    public boolean isTransacaoPendente() {
        return new File(ComboContexto.IIiiIiiIIiIi("")).exists();
    }

    @Override
    public String leSenha(String numCartao, String textoVisor) {
        return null;
    }

    @Override
    public void confirmaCupomFechadoTef() {
    }

    @Override
    public RetornoPinpad getCpf(AtomicBoolean ignorar) {
        // Dialed mode cannot read a CPF, so callers get the not-implemented result.
        return RetornoPinpad.NAO_IMPLEMENTADO;
    }

    @Override
    public RetornoBinCartao getBinCartao(boolean tratarContingencia, Consumer<String> statusOperacao, AtomicBoolean ignorar) {
        // Returns a fixed BIN result built from the LinhaCupom value instead of reading a card.
        return new RetornoBinCartao(LinhaCupom.IIiiIiiIIiIi(""));
    }

    @Override
    public void escreveMensagemPinpad(String texto) {
    }

    @Override
    public IntegracaoTef getIntegracao() {
        return IntegracaoTef.DISCADO;
    }
    
    @Override
    public boolean isDllDisponivel() {
        // Always reports availability, since this mode loads no library.
        return true;
    }
}
