/*
 * Shows a work-with window of sales routes for one seller. The grid is loaded from RoteiroVendaRN
 * for the current session and the given seller id. That same id is kept in `idVendedor` and reused
 * by child transactions and the seller-route button. The seller-route button looks up the seller
 * entity and has RoteiroController generate check-in routes from all of that seller's routes. It
 * then opens a seller route transaction. Checked user-message errors from either button are handed
 * to UnicoTratamentoExcecao for display.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoObservacao;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.r2d2rest.controller.RoteiroController;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.RoteiroVendaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.produto.ww.ObservacaoWW;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.List;

public class RoteiroVendaWW extends JanelaTrabalharCom<RoteiroVendaRN> {

    private Long idVendedor;
    private UnicoButton botaoObservacao;
    private UnicoButton botaoRoteiroVendedor;
    private RoteiroController roteiroController;

    public RoteiroVendaWW(Long idVendedor) {
        super(null, GerenciadorTarefas.IIiiIiiiiIIii(""));
        // Uses the constructor argument rather than the field, because `this.idVendedor` is
        // assigned only after `montaJanela()` runs.
        getTablePanel().setGridControler(RoteiroVendaRN.getInstance().getGrid(Contexto.getInstance().getSessao(), idVendedor));
        setBtnDuplicarVisible(true);
        montaJanela();
        this.idVendedor = idVendedor;
        setColunaDescricao("");
        addButtonAcao(getBotaoObservacao());
        addButtonAcao(getBtnRoteiroVendedor());
        // The controller is created last, but it is only read inside the seller-route click
        // handler, so it is set before any click can use it.
        this.roteiroController = new RoteiroController();
    }

    @Override
    protected JanelaTransacao<RoteiroVendaView> criaTransacaoFilha() {
        // Each child transaction receives this window's id and the seller id stored at
        // construction.
        return new RoteiroVendaTransacao(getId(), idVendedor, WindowListenerBuilder.IIiiIiiiiIIii(""));
    }

    /**
     * Created lazily on first call; later calls return the same button, so the listener is
     * attached only once.
     */
    private UnicoButton getBotaoObservacao() {
        if (botaoObservacao == null) {
            botaoObservacao = new UnicoButton(GerenciadorTarefas.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
            botaoObservacao.setText(WindowListenerBuilder.IIiiIiiiiIIii(""));
            botaoObservacao.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
            botaoObservacao.addActionListener(event -> {
                try {
                    // Opens an observation window restricted to `MOBILE_VENDAS` observations; a
                    // user-message exception from it is shown instead of propagating.
                    TrabalharComFrame.addDocument(new ObservacaoWW(TipoObservacao.MOBILE_VENDAS));
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoObservacao;
    }

    private UnicoButton getBtnRoteiroVendedor() {
        if (botaoRoteiroVendedor == null) {
            botaoRoteiroVendedor = new UnicoButton(WindowListenerBuilder.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            botaoRoteiroVendedor.addActionListener(event -> {
                Entidade entidade;
                // When no entity exists for the stored id, the click does nothing: no routes are
                // generated and no window opens.
                if ((entidade = EntidadeRN.getInstance().buscarPorId(idVendedor)) != null) {
                    try {
                        // Route generation runs before the seller transaction is built and added.
                        // The catch only covers checked user-message exceptions.
                        gerarRoteiroVendedor(entidade);
                        TrabalharComFrame.addDocument(new RoteiroVendaVendedorTransacao(getId(), idVendedor, WindowListenerBuilder.IIiiIiiiiIIii("")));
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoRoteiroVendedor;
    }

    private void gerarRoteiroVendedor(Entidade vendedor) {
        // Fetches every route of the seller as a raw List and passes it, with the current session,
        // to the controller.
        List roteiros = RoteiroVendaRN.getInstance().buscarTodosPorVendedor(vendedor);
        roteiroController.gerarRoteiroVendaCheckin(Contexto.getInstance().getSessao(), vendedor, roteiros);
    }

}
