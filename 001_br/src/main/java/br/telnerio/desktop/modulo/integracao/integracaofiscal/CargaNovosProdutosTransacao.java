/*
 * Sends the products ticked in CargaNovosProdutosView's table to
 * UnicoIntegracaoFiscal.geraRemessaProdutosJson, then reports the returned message. grava collects
 * the ticked rows and passes them to enviarProdutos, which runs the call on a SwingWorker while a
 * JanelaProgresso is shown. The result is kept in retornoIntegracaoFiscal, where sairDepoisGravar
 * reads it. The field must therefore be filled by grava before sairDepoisGravar can show anything.
 */
package br.telnerio.desktop.modulo.integracao.integracaofiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.integracao.EnvioIntegracaoFiscalProduto;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import com.jidesoft.utils.SwingWorker;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

public class CargaNovosProdutosTransacao extends JanelaTransacao<CargaNovosProdutosView> {

    /**
     * Result of the last grava; null before any send or after an interrupted wait, in which case
     * sairDepoisGravar shows no message.
     */
    private RetornoIntegracaoFiscal retornoIntegracaoFiscal;

    public CargaNovosProdutosTransacao(String titulo) {
        super(titulo, MetaVendasFaixaView.IIiiIiiiiIIii(""));
        setFormPanel(new CargaNovosProdutosView());
        getBtnGravar().setText(WrapLayout.IIiiIiiiiIIii(""));
        setUsarTransacaoAoGravar(false);
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Stays null when the table source is null or empty, and that null is passed on unchanged
        // to geraRemessaProdutosJson.
        List<Produto> produtos = null;
        UnicoTable<EnvioIntegracaoFiscalProduto> table = getFormPanel().getTableProdutos();
        List<EnvioIntegracaoFiscalProduto> listaProdutos;
        if (!Util.listNullOrEmpty(listaProdutos = table.getFonteDados())) {
            // Keeps only rows whose checkbox is ticked; e.g. 5 loaded rows with 2 ticked give a
            // list of 2 Produto.
            produtos = listaProdutos.stream().filter(EnvioIntegracaoFiscalProduto::isSelecionado).
                    map(EnvioIntegracaoFiscalProduto::getProduto).
                    collect(Collectors.toList());
        }
        retornoIntegracaoFiscal = enviarProdutos(sessao, produtos);
    }

    private RetornoIntegracaoFiscal enviarProdutos(Sessao sessao, List<Produto> produtos)
            throws UnicoMensagemUsuarioException {
        JanelaProgresso janelaProgresso = new JanelaProgresso();
        janelaProgresso.setTitle(MetaVendasFaixaView.IIiiIiiiiIIii(""));
        SwingWorker<RetornoIntegracaoFiscal, Void> swingWorker = new SwingWorker<RetornoIntegracaoFiscal, Void>() {
            @Override
            protected RetornoIntegracaoFiscal doInBackground() throws UnicoMensagemUsuarioException {
                // Waits until the progress window is showing before the work starts, so progress
                // reported through janelaProgresso and the close in done() reach a visible window.
                janelaProgresso.esperarFicarVisivel();
                return new UnicoIntegracaoFiscal(sessao, janelaProgresso).
                        geraRemessaProdutosJson(sessao, produtos, null);
            }
            @Override
            protected void done() {
                // done() runs after doInBackground ends, whether it returned or threw, so the
                // window is closed in both cases.
                super.done();
                janelaProgresso.fechar();
            }
        };
        // The worker starts before setVisible; whatever setVisible does, get() below still blocks
        // the calling thread until the worker finishes.
        swingWorker.execute();
        janelaProgresso.setVisible(true);
        try {
            return swingWorker.get();
        } catch (InterruptedException ex) {
            // Restores the interrupt flag; returning null leaves retornoIntegracaoFiscal null.
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException ex) {
            // Unwraps the worker's failure so callers see the original exception type; any other
            // checked cause is wrapped in IllegalStateException.
            if (ex.getCause() instanceof UnicoMensagemUsuarioException) {
                throw (UnicoMensagemUsuarioException) ex.getCause();
            } else if (ex.getCause() instanceof RuntimeException) {
                throw (RuntimeException) ex.getCause();
            } else if (ex.getCause() instanceof Error) {
                throw (Error) ex.getCause();
            } else {
                throw new IllegalStateException(ex.getCause());
            }
        }
    }

    @Override
    protected void sairDepoisGravar() {
        // A message is shown only when a result exists and its main text is non-empty; the detail
        // text is passed as is.
        if (retornoIntegracaoFiscal != null
                && !Util.stringNullOrEmpty(retornoIntegracaoFiscal.getMensagemRetorno())) {
            JanelaMensagemComDetalhe.showMensagemInformacao(retornoIntegracaoFiscal.getMensagemRetorno(),
                    retornoIntegracaoFiscal.getMensagemRetornoDetalhe(),
                    WrapLayout.IIiiIiiiiIIii(""),
                    MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
        // The base exit behaviour runs after the message dialog.
        super.sairDepoisGravar();
    }

}
