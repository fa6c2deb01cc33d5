/*
 * Detail window for one product line of a fiscal-integration return, from which the user applies
 * the changes suggested for that product. The constructor loads the view for the return's id,
 * attaches the business rule, and adds an apply button beside the close button. Pressing apply
 * asks for confirmation and reloads both the parent return and the product by the ids held on the
 * displayed record. It then applies the change through the return's business rule, refreshes the
 * list window that opened it if there is one, and closes itself.
 */
package br.telnerio.desktop.modulo.integracao.integracaofiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;
import br.telnerio.commons.modulo.integracao.regranegocio.RetornoIntegracaoFiscalProdutoRN;
import br.telnerio.commons.modulo.integracao.regranegocio.RetornoIntegracaoFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;

/**
 * Módulo: Integração Fiscal Transação para Detalhar um produto e aplicar
 * alterações sugeridas
 */
public class RetornoIntegracaoFiscalProdutoTransacao extends JanelaTransacao<RetornoIntegracaoFiscalProdutoView> {

    private static final long serialVersionUID = 1L;

    private UnicoButton botaoAplicarAlteracoes;
    /**
     * List window to refresh after changes are applied; it may be null, and then no refresh is
     * attempted.
     */
    private final JanelaTrabalharCom<?> janelaTrabalharCom;

    public RetornoIntegracaoFiscalProdutoTransacao(String id, String titulo, JanelaTrabalharCom<?> janelaTrabalharCom, Long idRetornoIntegracaoFiscal) {
        super(id, titulo);
        this.janelaTrabalharCom = janelaTrabalharCom;
        setFormPanel(new RetornoIntegracaoFiscalProdutoView(idRetornoIntegracaoFiscal));
        setRegraNegocio(RetornoIntegracaoFiscalProdutoRN.getInstance());
        addButtonAcao(getBotaoAplicarAlteracoes());
        this.configurarBotaoFechar(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.FECHAR);
    }

    /**
     * Created on the first call and reused afterwards, so the listener is attached only once
     * however often the getter is called.
     */
    public UnicoButton getBotaoAplicarAlteracoes() {
        if (botaoAplicarAlteracoes == null) {
            botaoAplicarAlteracoes = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
            botaoAplicarAlteracoes.addActionListener((ActionEvent e) -> {
                try {
                    // Only answer 0 to the yes/no question continues; any other result leaves the
                    // record untouched.
                    if (MensagemSistema.showMensagemPerguntaYESNO(ControleFactory.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), 1) != 0) {
                        return;
                    }
                    aplicarAlteracoesSugeridas();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoAplicarAlteracoes;
    }

    private void aplicarAlteracoesSugeridas() throws UnicoMensagemUsuarioException {
        RetornoIntegracaoFiscalProduto retornoIntegracaoFiscalProduto = getFormPanel().getObjetoOriginal();
        // With no record loaded in the form, nothing is applied and the window stays open.
        if (retornoIntegracaoFiscalProduto != null) {
            RetornoIntegracaoFiscal retornoIntegracaoFiscal = RetornoIntegracaoFiscalRN.getInstance().buscarPorId(retornoIntegracaoFiscalProduto.getIdRetornoIntegracaoFiscal());
            Produto produto = ProdutoRN.getInstance().buscarPorId(retornoIntegracaoFiscalProduto.getIdProduto());

            // Passes the session, the reloaded return, the displayed line and the current product;
            // the final argument is fixed to true here.
            RetornoIntegracaoFiscalRN.getInstance().aplicaAlteracaoProduto(Contexto.getInstance().getSessao(), retornoIntegracaoFiscal,
                    retornoIntegracaoFiscalProduto, produto, true);
            MensagemSistema.showMensagemInformacao(ControleFactory.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            // Refreshes the list so it shows the applied change before this window closes.
            if (janelaTrabalharCom != null) {
                janelaTrabalharCom.atualizaTabela();
            }
            fechar();
        }
    }

}
