/*
 * Abstract base for digital-wallet payment integrations. Subclasses supply the platform calls and
 * the local file path, and this class persists each transaction through TransacaoCarteiraDigitaRN
 * and tracks created payment ids in that file. criarPedido runs in order: platform call, database
 * insert, then the id is appended to the file. Cancellation and status changes reload the
 * transaction by payment id and save it back. removerTransacaoIni and
 * getTransacoesPendentesQuedaEnergia read and rewrite the file, so the ids still listed there are
 * the ones not yet removed.
 */
package Sistema.RN.CateriraDigital;

import Sistema.Control.PdvControl;
import Sistema.Model.VasilhameTotalizacao;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.TrataExceptionSwingWorker;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;
import br.telnerio.commons.domain.pojo.enuns.StatusTransacaoCarteiraDigital;
import br.telnerio.commons.domain.pojo.financeiro.TransacaoCarteiraDigital;
import br.telnerio.commons.modulo.financeiro.regranegocio.TransacaoCarteiraDigitaRN;

import lombok.SneakyThrows;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractIntegradorCarteiraDigital {
    private final ParametrosCarteiraDigital parametrosCarteira;
    /**
     * Resolved once at construction, so later changes in what getArquivoTransacoes returns have no
     * effect on this instance.
     */
    private final File fTransacoes;

    protected final PdvControl pc = PdvControl.getPdvControl();

    protected AbstractIntegradorCarteiraDigital(ParametrosCarteiraDigital parametrosCarteira) {
        this.parametrosCarteira = parametrosCarteira;
        // This abstract call runs before the subclass constructor body, so an implementation must
        // not depend on subclass fields assigned there; they are still null or zero at this point.
        fTransacoes = getArquivoTransacoes();
    }

    protected abstract IntegradorCarteiraDigital getTipoIntegrador();

    protected abstract File getArquivoTransacoes();

    protected abstract TransacaoCarteiraDigital plataformaCriarPedido(OperacaoContexto operacaoContexto, String idPedido, BigDecimal valor) throws UnicoMensagemUsuarioException;

    public TransacaoCarteiraDigital criarPedido(String idPedido, BigDecimal valor) throws UnicoMensagemUsuarioException {
        // If the platform call throws, nothing is stored in the database or in the file.
        TransacaoCarteiraDigital transacao = plataformaCriarPedido(pc.getOperacaoContexto(), idPedido, valor);

        TransacaoCarteiraDigitaRN.getInstance().incluir(transacao, pc.getSessao());

        // Appended only after the insert succeeds, so every id in the file has a stored
        // transaction unless the write itself fails.
        incluirTransacaoIni(transacao.getIdPagamento());

        return transacao;
    }

    protected abstract void plataformaCancelarPagamento(String idPagamento, BigDecimal valor, String end2End) throws UnicoMensagemUsuarioException;

    public void cancelarPagamento(String idPagamento, BigDecimal valor, String end2End) throws UnicoMensagemUsuarioException {
        // The status becomes CANCELADO only when the platform call returns normally; an exception
        // leaves the stored transaction unchanged.
        plataformaCancelarPagamento(idPagamento, valor, end2End);

        atualizarStatusTransacao(idPagamento, null, StatusTransacaoCarteiraDigital.CANCELADO, end2End);
    }

    public abstract StatusPedidoCarteiraDigital plataformaGetStatusPedido(String idPagamento) throws UnicoMensagemUsuarioException;

    public void cancelarTransacoesTimeOut(List<TransacaoCarteiraDigital> lista) throws UnicoMensagemUsuarioException {
        pc.getLog().escreve(VasilhameTotalizacao.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));

        // Processed in list order; the first exception stops the loop, and the transactions before
        // it stay cancelled and updated.
        for (TransacaoCarteiraDigital transacao : lista) {
            cancelarPagamento(transacao.getIdPagamento(), transacao.getValor(), transacao.getEnd2End());
        }
    }

    public void marcarTransacaoComTimeOutImprimirComprovanteCancelamento(String idPagamento) throws UnicoMensagemUsuarioException {
        // Passing null for end2End clears any stored value, because atualizarStatusTransacao
        // always overwrites it.
        atualizarStatusTransacao(idPagamento, null, StatusTransacaoCarteiraDigital.TIME_OUT, null);
        // The receipt is printed only when pc.isNfceOuSat() is true; otherwise only the status
        // changes.
        if (pc.isNfceOuSat()) {
            imprimirComprovanteCancelamento(idPagamento);
        }
    }

    public void imprimirComprovanteCancelamento(String idPagamento) {
        TransacaoCarteiraDigital transacao = TransacaoCarteiraDigitaRN.getInstance().buscarPorIdPagamento(idPagamento);
        imprimirComprovanteCancelamento(transacao);
    }

    public void imprimirComprovanteCancelamento(TransacaoCarteiraDigital transacao) {
        // Every separator and centred line is sized from this column count, so the receipt follows
        // the printer's width.
        int numeroColunas = pc.getImpressoraFiscal().getNumeroColunas();

        List<String> textoHtml = new ArrayList<>(20);
        textoHtml.add(Util.replicate(VasilhameTotalizacao.IIiiIiiIIiIi(""), numeroColunas));
        textoHtml.add(Util.padc(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), numeroColunas));
        textoHtml.add(Util.padc(VasilhameTotalizacao.IIiiIiiIIiIi(""), numeroColunas));
        textoHtml.add(Util.replicate(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), numeroColunas));
        textoHtml.add(VasilhameTotalizacao.IIiiIiiIIiIi("") + transacao.getIdPagamento());
        textoHtml.add(TrataExceptionSwingWorker.IIiiIiiIIiIi("") + transacao.getCarteira());
        textoHtml.add(VasilhameTotalizacao.IIiiIiiIIiIi("") + Util.formataDataHora(transacao.getDataHora(), TrataExceptionSwingWorker.IIiiIiiIIiIi("")));
        textoHtml.add(VasilhameTotalizacao.IIiiIiiIIiIi("") + Util.formataNumero(transacao.getValor(), TrataExceptionSwingWorker.IIiiIiiIIiIi("")));
        textoHtml.add(VasilhameTotalizacao.IIiiIiiIIiIi("") + transacao.getCnpjCpf());
        textoHtml.add(TrataExceptionSwingWorker.IIiiIiiIIiIi("") + transacao.getNome());

        // The lines go to the printer as a single management report, titled by a configuration
        // entry.
        pc.getImpressoraFiscalUtil().imprimeRelatorioGerencial(pc.getConfiguracao().getString(VasilhameTotalizacao.IIiiIiiIIiIi("")), textoHtml);
    }

    public void atualizarStatusTransacao(String idPagamento, BigDecimal valor, StatusTransacaoCarteiraDigital status, String end2End) throws UnicoMensagemUsuarioException {
        TransacaoCarteiraDigital transacao = TransacaoCarteiraDigitaRN.getInstance().buscarPorIdPagamento(idPagamento);
        // Status and end2End are always replaced, even with null; valor is replaced only when
        // non-null, so callers pass null to keep the stored amount.
        transacao.setStatus(status);
        transacao.setEnd2End(end2End);
        if (valor != null) {
            transacao.setValor(valor);
        }

        TransacaoCarteiraDigitaRN.getInstance().alterar(transacao, pc.getSessao());
    }

    private void incluirTransacaoIni(String idPagamento) {
        incluirTransacaoIni(Collections.singletonList(idPagamento));
    }

    @SneakyThrows
    private void incluirTransacaoIni(List<String> listaIds) {
        // Arquivo aberto em modo de acréscimo
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fTransacoes, true), StandardCharsets.UTF_8))) {
            // Each id is written followed by a separator, and the file is opened for appending, so
            // earlier entries are kept.
            for (String id : listaIds) {
                writer.write(id);
                writer.write(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
            }
        } catch (IOException e) {
            // Write failures are rethrown as the unchecked UnicoException, so callers see no
            // checked exception.
            throw new UnicoException(VasilhameTotalizacao.IIiiIiiIIiIi(""), e);
        }
    }

    public void removerTransacaoIni(String idPagamento) {
        List<String> listaPendentes = getTransacoesPendentesQuedaEnergia();
        // List.remove drops only the first matching id; a duplicate entry would stay in the
        // rewritten file.
        listaPendentes.remove(idPagamento);

        // The file is deleted and rebuilt from the remaining ids. If none remain, no file is left,
        // and getTransacoesPendentesQuedaEnergia then returns an empty list.
        excluirArquivoTransacoes();

        if (!listaPendentes.isEmpty()) {
            incluirTransacaoIni(listaPendentes);
        }
    }

    @SneakyThrows
    public List<String> getTransacoesPendentesQuedaEnergia() {
        // A missing file yields an immutable empty list rather than an exception.
        if (!fTransacoes.exists()) {
            return Collections.emptyList();
        }

        List<String> lista = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fTransacoes), StandardCharsets.UTF_8))) {
            while (reader.ready()) {
                String linha;
                // Each line read becomes one list entry, in file order.
                if ((linha = reader.readLine()) != null) {
                    lista.add(linha);
                }
            }
        } catch (IOException e) {
            throw new UnicoException(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), e);
        }

        return lista;
    }

    public void excluirArquivoTransacoes() {
        Util.excluirArquivo(fTransacoes);
    }

    public boolean isContaCorrentePixConfigurada() {
        return parametrosCarteira.isContaCorrentePixConfigurada();
    }

    public Long getIdContaCorrente() {
        return parametrosCarteira.getIdContaCorrente();
    }

    /**
     * Decodifica o texto percorrendo-o do fim para o início, aplicando XOR
     * alternadamente com 50 e 100.
     */
    public static String decodificarTexto(Object obj) {
        // A non-String argument throws ClassCastException and null throws NullPointerException; an
        // empty string returns an empty string.
        String textoIntegrador = (String) obj;
        int tamanho = textoIntegrador.length();
        char[] vetorChar = new char[tamanho];
        int mascaraPrimeira = 50;
        int mascaraSegunda = 100;
        int posicao = tamanho - 1;

        // Positions are counted from the end, so the last character always gets the first mask.
        // For a string of length 3, indexes 2 and 0 use 50 and index 1 uses 100.
        while (posicao >= 0) {
            vetorChar[posicao] = (char) (textoIntegrador.charAt(posicao) ^ mascaraPrimeira);
            posicao--;
            // Stops after the first mask when an odd length leaves no character for the second
            // one.
            if (posicao < 0) {
                break;
            }
            vetorChar[posicao] = (char) (textoIntegrador.charAt(posicao) ^ mascaraSegunda);
            posicao--;
        }
        return new String(vetorChar);
    }

    /**
     * Returns its argument cast to String without changing it.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Also returns its argument cast to String unchanged, unlike decodificarTexto, which
     * transforms each character.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
