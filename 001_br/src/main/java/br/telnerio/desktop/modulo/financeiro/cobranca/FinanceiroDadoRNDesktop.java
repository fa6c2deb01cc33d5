/*
 * Reads bank return files for a checking account and hands them to the return-processing rule when
 * the session uses UBoleto; getInstance lazily creates one shared instance. lerArquivosRetorno
 * looks up the account and its bank. It builds a UBoleto from the bank code and the first carteira
 * listed for the account, and picks a CNAB layout from the account's return-layout text. It then
 * loads every file into memory, keyed by path, before delegating. When UBoleto is off, the bank is
 * not found or the account has no carteira, it returns an empty list without reading any file.
 */
package br.telnerio.desktop.modulo.financeiro.cobranca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.ProcessarArquivoRetornoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteCarteiraRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * Regra de Negócio do Financeiro que interage com a View.
 */
public class FinanceiroDadoRNDesktop extends AbstractRegraNegocioSimplificada {

    private static FinanceiroDadoRNDesktop instance;

    public static FinanceiroDadoRNDesktop getInstance() {
        if (instance == null) {
            instance = new FinanceiroDadoRNDesktop();
        }
        return instance;
    }

    /**
     * Realiza a leitura do Arquivo Retorno usando os layouts CNAB240 e
     * CNAB400.
     */
    public List<ArquivoRetorno> lerArquivosRetorno(final Sessao sessao, final Long conta, final File[] arquivos)
            throws UnicoMensagemUsuarioException {
        ContaCorrente contaCorrente = ContaCorrenteRN.getInstance().buscarPorId(conta);
        // Whether UBoleto is used is decided from the session alone, not from the account looked
        // up above.
        if (ContaCorrenteRN.getInstance().isContaUsaUBoleto(sessao)) {
            UBoleto uboleto = null;
            Banco banco = BancoRN.getInstance().buscarPorId(contaCorrente.getIdbanco());
            if (banco != null) {
                List<ContaCorrenteCarteira> carteiras = ContaCorrenteCarteiraRN.getInstance()
                        .buscarListaPorContaCorrente(conta, true);
                if (!Util.listNullOrEmpty(carteiras)) {
                    // Only the first carteira in the returned list is used.
                    String carteira = carteiras.get(0).getCarteira();
                    uboleto = new UBoleto(banco.getCodigo(), carteira);
                }
                // CNAB240 is the default; CNAB400 is chosen only when the layout text is non-empty
                // and contains the marker string.
                LayoutArquivo layoutArquivo = LayoutArquivo.CNAB240;
                if (!Util.stringNullOrEmpty(contaCorrente.getLayoutArquivoRetorno())
                        && contaCorrente.getLayoutArquivoRetorno().contains(VendasDAO.IIiiIiiiiIIii(""))) {
                    layoutArquivo = LayoutArquivo.CNAB400;
                }
                if (uboleto != null) {
                    // Keys are full paths, so files with the same name in different folders stay
                    // separate; a repeated path keeps only the last read.
                    Map<String, byte[]> arqList = new HashMap<String, byte[]>();
                    for (File arquivo : arquivos) {
                        byte[] fileData = null;
                        try {
                            // Every file is read before any processing, so the first unreadable
                            // file aborts the whole call with a user message naming that file, and
                            // none of the files is processed.
                            fileData = FileUtils.readFileToByteArray(arquivo);
                            arqList.put(arquivo.getPath(), fileData);
                        } catch (IOException e) {
                            throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""),
                                    VendasDAO.IIiiIiiiiIIii("") + arquivo.getName(), e);
                        }
                    }
                    // An empty file array still reaches this call, with an empty map.
                    return ProcessarArquivoRetornoRN.getInstance().processaRetornoUBoleto(sessao, contaCorrente, arqList,
                            uboleto, layoutArquivo);
                }
            }
        }
        // Reached when UBoleto is not used, the bank is not found, or the account has no carteira.
        return Collections.emptyList();
    }
}
