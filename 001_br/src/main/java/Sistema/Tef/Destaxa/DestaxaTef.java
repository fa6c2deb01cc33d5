/*
 * Keeps pending Destaxa transactions as marker files, listed from the user.dir directory, whose
 * names carry the data. criarControleTransacao turns the stored previous transaction into such a
 * file, and isTransacaoPendente reports whether any exist. finalizaTransacaoPendente hands them to
 * CancelaTransacaoPendenteDestaxa and deletes them on success, while finalizaTransacoes deletes
 * them outright. The card, PIN and pinpad members return fixed values, and every client-dependent
 * path first checks whether the client field is set.
 */
package Sistema.Tef.Destaxa;

import Sistema.Control.FinalizaAcao;
import Sistema.Control.PdvControl;
import Sistema.Tef.RetornoBinCartao;
import Sistema.Tef.RetornoPinpad;
import Sistema.Tef.Tef;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * TEF Destaxa. O cliente Destaxa (biblioteca do fornecedor) nao acompanha o PDV: o TEF responde como nao
 * conectado. Guarda a ultima transacao aprovada e o arquivo de controle que permite desfaze-la.
 */
public class DestaxaTef extends Tef {

    private final PdvControl pc = PdvControl.getPdvControl();
    /**
     * Null means no Destaxa client; inicializaTransacao, finalizaTransacaoPendente and
     * isDllDisponivel each test it.
     */
    private DestaxaClient client;

    /**
     * The previous transaction is held here until criarControleTransacao writes it to a file and
     * clears all three fields.
     */
    private LocalDate dataTransacaoAnterior;
    private String nsuTransacaoAnterior;
    private BigDecimal valorTransacaoAnterior;

    public DestaxaTef() {
    }

    @Override
    public IntegracaoTef getIntegracao() {
        return IntegracaoTef.NENHUMA;
    }

    @Override
    public void inicializaTransacao(int tipoTransacao, int numeroParcelas, BigDecimal valorTotal, String textoVisor) {
        // With no client, the operator sees a message and FinalizaAcao runs.
        if (client == null) {
            pc.exibeMensagem(DestaxaClient.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
            pc.executaAcao(new FinalizaAcao());
        }
    }

    public String getTransacaoAnterior() {
        return nsuTransacaoAnterior;
    }

    public void setTransacaoAnterior(LocalDate data, String nsu, BigDecimal valor) {
        this.dataTransacaoAnterior = data;
        this.nsuTransacaoAnterior = nsu;
        this.valorTransacaoAnterior = valor;
    }

    /**
     * Grava o arquivo de controle da transacao anterior (codigo, data, NSU e valor no nome), lido por
     * {@link CancelaTransacaoPendenteDestaxa} para desfazer a transacao que ficou pendente.
     */
    public void criarControleTransacao() {
        // With no NSU stored there is nothing to record; this also makes a second call after a
        // successful one do nothing.
        if (nsuTransacaoAnterior == null) {
            return;
        }
        String separador = DestaxaClient.IIiiIiiIIiIi("");
        File[] arquivos = getArquivosTransacao();
        // Numbering continues from the files already listed. With two present, the new code is 3;
        // a null listing, such as an unreadable directory, gives 1.
        int codigo = arquivos == null ? 1 : arquivos.length + 1;
        // The value is written in cents by moving the point two places and dropping the rest, so
        // 12.34 and 12.345 both give 1234. The value must be set whenever the NSU is.
        String nome = DestaxaClient.IIiiIiiIIiIi("") + separador + codigo + separador
                + Util.formataDataHora(dataTransacaoAnterior, DestaxaClient.IIiiIiiIIiIi("")) + separador
                + nsuTransacaoAnterior + separador + valorTransacaoAnterior.movePointRight(2).toBigInteger()
                + DestaxaClient.IIiiIiiIIiIi("");
        try {
            // createFile fails if the name already exists. That failure reaches the caller as
            // UnicoException, and the stored transaction is left in place.
            Files.createFile(new File(nome).toPath());
        } catch (IOException e) {
            throw new UnicoException(DestaxaClient.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""), e);
        }
        setTransacaoAnterior(null, null, null);
    }

    private File[] getArquivosTransacao() {
        String prefixo = DestaxaClient.IIiiIiiIIiIi("");
        // Matches by name prefix only; listFiles returns null when user.dir is not a readable
        // directory.
        return new File(System.getProperty("user.dir")).listFiles(arquivo -> arquivo.getName().startsWith(prefixo));
    }

    @Override
    public boolean finalizaTransacaoPendente(boolean cancelar, boolean exibirMensagens) {
        File[] arquivos = getArquivosTransacao();
        // No marker file means nothing is pending, which counts as success.
        if (arquivos == null || arquivos.length == 0) {
            return true;
        }
        // The files stay when there is no client or the cancel fails, so the pending state remains
        // for a later attempt.
        if (client == null || !new CancelaTransacaoPendenteDestaxa(client, arquivos).cancelar()) {
            return false;
        }
        finalizaTransacoes();
        return true;
    }

    @Override
    public void finalizaTransacoes() {
        // Deletes the listed marker files through Util.excluirArquivos without undoing any
        // transaction.
        Util.excluirArquivos(getArquivosTransacao());
    }

    @Override
    public boolean isTransacaoPendente() {
        File[] arquivos = getArquivosTransacao();
        return arquivos != null && arquivos.length > 0;
    }

    @Override
    public boolean leCartaoMagnetico(String textoVisor) {
        // No magnetic card is read through this TEF, so the result is always false.
        return false;
    }

    @Override
    public void cancelaLeituraCartaoMagnetico() {
    }

    @Override
    public String leSenha(String numCartao, String textoVisor) {
        return null;
    }

    @Override
    public String getTrilha1() {
        return "";
    }

    @Override
    public String getTrilha2() {
        return "";
    }

    @Override
    public int getTipoTransacao() {
        return 0;
    }

    @Override
    public String getTerminal() {
        return null;
    }

    @Override
    public void confirmaCupomFechadoTef() {
    }

    @Override
    public RetornoPinpad getCpf(AtomicBoolean ignorar) {
        // Pinpad CPF capture always reports a communication error.
        return RetornoPinpad.ERRO_COMUNICACAO;
    }

    @Override
    public RetornoBinCartao getBinCartao(boolean tratarContingencia, Consumer<String> statusOperacao, AtomicBoolean ignorar) {
        // No card BIN is ever returned.
        return null;
    }

    @Override
    public void escreveMensagemPinpad(String texto) {
    }

    @Override
    public boolean isDllDisponivel() {
        // Readiness here depends only on the client field being set.
        return client != null;
    }
}
