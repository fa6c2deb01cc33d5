/*
 * Connects the point of sale to the Elgin TEF native library through the Tef base class. On first
 * use it checks that the library file exists, loads it with JNA and wraps it in an ElginTefClient.
 * It then starts that client with the branch code, establishment name, system version and PDV
 * number from the session. inicializaTransacao sends type 0 to a payment menu action and type 1 to
 * an administrative menu action, or runs FinalizaAcao when start-up fails. Pending transactions
 * are control files listed by the client, which finalizaTransacaoPendente cancels and deletes.
 * Several pinpad hooks return null or false.
 */
package Sistema.Tef.Elgin;

import Sistema.Control.ElginTef.ElginTefMenuAdmAcao;
import Sistema.Control.ElginTef.ElginTefMenuPagamentoAcao;
import Sistema.Control.FinalizaAcao;
import Sistema.Control.PdvControl;
import Sistema.JNA.ElginTefJNA;
import Sistema.RN.ValidaVersaoPafEcfAutorizada;
import Sistema.SAT.SatExtratoUtil;
import Sistema.Tef.RetornoBinCartao;
import Sistema.Tef.RetornoPinpad;
import Sistema.Tef.Tef;

import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;
import br.telnerio.tef.infraestrutura.elgin.ElginTefLinux;

import com.sun.jna.Native;

import java.io.File;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class ElginTef extends Tef {
    private PdvControl pc = PdvControl.getPdvControl();
    private ElginTefClient client;
    /**
     * On Linux the file comes from ElginTefLinux; on other systems it is a path built from a
     * helper string. isDllDisponivel checks only whether this file exists.
     */
    private final File dll = Util.isLinux() ? ElginTefLinux.getBiblioteca() : new File(SatExtratoUtil.IIiiIiiIIiIi(""));

    /**
     * Becomes true only after iniciarClient succeeds. While it is false, each call to
     * inicializado() repeats the whole load-and-start sequence.
     */
    private boolean inicializado;

    public ElginTef() {
    }

    @Override
    public IntegracaoTef getIntegracao() {
        return IntegracaoTef.ELGIN;
    }

    @Override
    public void inicializaTransacao(int tipoTransacao, int qtdParcelas, BigDecimal valor, String naoVinculado) {
        if (!inicializado()) {
            pc.executaAcao(new FinalizaAcao());

            return;
        }

        // Any other tipoTransacao value does nothing.
        if (tipoTransacao == 0) {
            pc.executaAcao(new ElginTefMenuPagamentoAcao(client, qtdParcelas, valor));
        } else if (tipoTransacao == 1) {
            pc.executaAcao(new ElginTefMenuAdmAcao(client));
        }
    }

    /**
     * Returns true at once once start-up has succeeded. On a missing file or a failed start it
     * shows a message, returns false and leaves the flag unset, so the next call tries again.
     */
    private boolean inicializado() {
        if (this.inicializado) {
            return true;
        }

        if (!isDllDisponivel()) {
            pc.exibeMensagem(ValidaVersaoPafEcfAutorizada.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi("") + dll.getName());
            return false;
        }

        ElginTefJNA jna = Native.loadLibrary(getCaminhoBiblioteca(), ElginTefJNA.class);
        client = new ElginTefClient(jna);

        ElginTefInicioOperacaoDTO dto = new ElginTefInicioOperacaoDTO();
        dto.setIpClientTCP(ValidaVersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
        dto.setLoja(pc.getSessao().getCodigoFilial());
        dto.setNomeEstabelecimento(pc.getSessao().getFilial().getNome());
        dto.setVersaoAC(UnicoSistema.getVersao());
        dto.setIdentificadorPontoCaptura(pc.getNumeroPdv());

        ElginTefResult result = client.iniciarClient(dto);
        // Any positive code counts as failure; zero or a negative code lets start-up continue.
        if (result.getCodigo() > 0) {
            pc.exibeMensagem(SatExtratoUtil.IIiiIiiIIiIi(""), ValidaVersaoPafEcfAutorizada.IIiiIiiIIiIi("") + result.getMensagemErro());
            return false;
        }

        // Seeds the client's counter with the sequence the library reports, which somaSequencial
        // then hands out.
        client.setSequencial(result.getSequencial());

        this.inicializado = true;

        return true;
    }

    @Override
    public int getTipoTransacao() {
        return 0;
    }

    @Override
    public void escreveMensagemPinpad(String mensagem) {
    }

    @Override
    public String getTerminal() {
        return null;
    }

    @Override
    public boolean isTransacaoPendente() {
        // If the flag is set, initialisation is skipped; otherwise it is attempted, and a failed
        // start reports no pending transaction.
        if (!inicializado && !inicializado()) {
            return false;
        }

        File[] arquivos = client.getArquivosTransacao();
        // Pending means at least one control file was listed. A null listing, such as a missing
        // directory, counts as none.
        if (arquivos != null && arquivos.length > 0) {
            return true;
        }

        return false;
    }

    @Override
    public boolean finalizaTransacaoPendente(boolean foceCancelamento, boolean exibirMensagens) {
        // When cancellation is forced, the library is not asked to cancel anything and the control
        // files are only deleted.
        if (!foceCancelamento) {
            File[] arquivos = client.getArquivosTransacao();

            if (arquivos != null) {
                CancelaTransacacaoPendenteElgin transacao = new CancelaTransacacaoPendenteElgin(client, arquivos);

                // On a failed cancel the files are still deleted, but the method returns false and
                // shows no message.
                if (!transacao.cancelar()) {
                    finalizaTransacoes();

                    return false;
                }
            }
        }

        finalizaTransacoes();

        if (exibirMensagens) {
            if (foceCancelamento) {
                pc.exibeMensagem(SatExtratoUtil.IIiiIiiIIiIi(""), ValidaVersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
            } else {
                pc.exibeMensagem(SatExtratoUtil.IIiiIiiIIiIi(""), ValidaVersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
            }
        }

        return true;
    }

    @Override
    public void finalizaTransacoes() {
        File[] arquivos = client.getArquivosTransacao();

        // Deleting every control file makes isTransacaoPendente return false afterwards.
        Util.excluirArquivos(arquivos);
    }

    @Override
    public void confirmaCupomFechadoTef() {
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
    public RetornoPinpad getCpf(AtomicBoolean cancelaLeitura) {
        // Uses collection type 2 without masking. The CPF is read from the result's tef map, with
        // an empty string when the key is absent.
        ElginTefResult result = client.realizarColetaPinPad(2, false);

        if (result.isOk()) {
            return new RetornoPinpad((String) result.getTef().getOrDefault(SatExtratoUtil.IIiiIiiIIiIi(""), ""));
        }

        String mensagem = result.getMensagemErro();

        // An error with no message text is reported as a communication failure.
        if (mensagem.isEmpty()) {
            return RetornoPinpad.ERRO_COMUNICACAO;
        }

        return new RetornoPinpad(mensagem, null);
    }

    @Override
    public boolean isCancelaLeituraCpf() {
        return false;
    }

    @Override
    public boolean leCartaoMagnetico(String entrada) {
        return false;
    }

    @Override
    public String leSenha(String mensagem, String mascara) {
        return null;
    }

    @Override
    public RetornoBinCartao getBinCartao(boolean leituraCartaoMagnetico, Consumer<String> msgLeCartaoMagnetico, AtomicBoolean cancelarTransacao) {
        return null;
    }

    @Override
    public void cancelaLeituraCartaoMagnetico() {
    }

    @Override
    public boolean isDllDisponivel() {
        return dll.exists();
    }

    /**
     * On Linux the library environment is prepared before the absolute path is returned. Elsewhere
     * a fixed name is given to JNA, which resolves it by its own search rules.
     */
    private String getCaminhoBiblioteca() {
        if (Util.isLinux()) {
            ElginTefLinux.preparar();

            return dll.getAbsolutePath();
        }

        return ValidaVersaoPafEcfAutorizada.IIiiIiiIIiIi("");
    }

    /**
     * Setting false makes the next inicializado() call reload the library and restart the client.
     */
    public void setInicializado(boolean inicializado) {
        this.inicializado = inicializado;
    }
}
