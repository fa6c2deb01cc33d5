/*
 * Backs the detail window for one stored operation: binding an id fills the item and payment
 * tables, the seller and supervisor fields and the tab states from the loaded data, and mode 2
 * turns the window into a cancellation form. Saving runs verificaGravar, which for sales checks
 * for a financial event and asks for confirmation before it persists grava inside UnicoTransacao.
 * depoisGravar and sairDepoisGravar then run in that order. OperacaoRN is set as the rule object
 * in the constructor.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

public class AbstractOperacaoTransacao<V extends AbstractOperacaoView> extends JanelaTransacao<V> {

    /**
     * Package-private, so only classes in this package can create it.
     */
    AbstractOperacaoTransacao(String idDocumento, String label) {
        super(idDocumento, label);
        setRegraNegocio(OperacaoRN.getInstance());
    }

    /**
     * Runs the parent binding first, then casts id to Long for every lookup below, so an id of any
     * other type fails at the first cast.
     */
    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);

        //Ajustes

        getBtnGravar().setText(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        getBtnGravar().setToolTipText(AgendamentoUtil.IIiiIiiiiIIii(""));

        //Carrega Itens

        List<Item> listaItens = ItemRN.getInstance().buscarListaPorIdOperacao((Long) id);
        //Ordena por contador
        listaItens.sort(Comparator.comparing(Item::getContador));
        // Items are sorted by contador before being given to the table, so rows show in that order
        // whatever order the lookup returns; fireTableDataChanged makes the table redraw from the
        // new source.
        getFormPanel().getTableItens().setFonteDados(listaItens);
        getFormPanel().getTableItens().fireTableDataChanged();

        //Carrega Pagamentos
        List<Pagamento> listaPagamentos = PagamentoRN.getInstance().buscarListaPorOperacao((Long) id);
        // Payments get the same contador ordering and refresh as the items.
        listaPagamentos.sort(Comparator.comparing(Pagamento::getContador));
        getFormPanel().getTablePagamentos().setFonteDados(listaPagamentos);
        getFormPanel().getTablePagamentos().fireTableDataChanged();

        // With no items a tab is disabled and the seller field is left untouched; otherwise the
        // seller is taken from the items.
        if (Util.collectionNullOrEmpty(listaItens)){
            getFormPanel().setTabEnabled(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), false);
        } else {
            String codigoVendedor = "";

        	// The reduce keeps the later of each pair, so the result is the last item in contador
        	// order with a non-empty vendedor; for example, items with vendedor empty, "07", "09"
        	// yield "09".
        	Optional<Item> optional = listaItens
                    .stream()
                    .filter(item -> !Util.stringNullOrEmpty(item.getVendedor()))
                    .reduce((i1, i2) -> i2);
            if (optional.isPresent()){
                codigoVendedor = optional.get().getVendedor();
            }
            // If no item had a seller, codigoVendedor stays empty, and the seller field is set
            // only when the lookup returns an entity.
            Entidade vendedor = EntidadeRN.getInstance().buscarPorCodigo(codigoVendedor);
            if (vendedor != null) {
				getFormPanel().getTxtVendedor().setValor(vendedor.getId());
			}
        }
        // This tab is enabled only when at least one payment was loaded.
        getFormPanel().setTabEnabled(AgendamentoUtil.IIiiIiiiiIIii(""), !Util.collectionNullOrEmpty(listaPagamentos));
        Operacao operacao = getFormPanel().getObjetoOriginal();
        // This tab is enabled only for operations cancelled here or in retaguarda.
        getFormPanel().setTabEnabled(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), operacao.isCancelado() || operacao.isCanceladoRetaguarda());
        // The payment-method change form shows only when getIdUsuarioAlteracaoMP is neither null
        // nor zero.
        getFormPanel().getFormAlteracaoMP().setVisivel(!Util.longNullOuZero(operacao.getIdUsuarioAlteracaoMP()));

        // In cancel mode the history box must be editable and focused, because grava reads its
        // text as the cancellation history.
        if (isModoExclusao()) {
            getFormPanel().setTabEnabled(AgendamentoUtil.IIiiIiiiiIIii(""), true);
            getFormPanel().getTextHistorico().setEnabled(true);
            setComponenteDefault(getFormPanel().getTextHistorico());
            UtilDesktop.setFocoNoComponenteEmOutraAba(getFormPanel().getTextHistorico());
        }
        carregaSupervisorLiberacao(operacao);
        // These components are enabled at the end in every mode.
        getFormPanel().getChkDestacarClienteDocFiscal().setVisible(true);
        UtilDesktop.setEnableComponente(getFormPanel().getTableItens(), true);
        UtilDesktop.setEnableComponente(getFormPanel().getTablePagamentos(), true);
    }

    /**
     * Lets OperacaoRN fill the supervisor on the given operation, then shows the supervisor form
     * only when an id was set.
     */
    private void carregaSupervisorLiberacao(Operacao operacao) {
        OperacaoRN.getInstance().carregarSupervisorLiberacaoSangriaSuprimento(operacao);
        boolean temSupervisor = !Util.longNullOuZero(operacao.getIdUsuarioSupervisor());
        getFormPanel().getFormLiberacaoSupervisor().setVisivel(temSupervisor);
        // se não for zero ele sabe que possui um idSupervisor
        // pois getIdUsuarioSupervisor retorna null ou ZERO caso não tenha supervisor
        if (temSupervisor) {
            getFormPanel().getTxtUsuarioSupervisor().setValor(operacao.getIdUsuarioSupervisor());
        }

    }

    /**
     * Cancelling a sale needs a financial event found by buscarPorIdOrigem with 1; without one an
     * error is shown and nothing is saved. The choice dialog also returns without saving unless
     * option 0 is picked.
     */
    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        if (isModoExclusao()) {
            Operacao operacao =  getFormPanel().getObjetoOriginal();
            if (operacao.getTipo().equals(TipoOperacao.VENDA)) {
                if (EventoFinanceiroRN.getInstance().buscarPorIdOrigem(operacao.getId(), 1) == null) {
                    MensagemSistema.showMensagemErro( ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
                    return;
                }
                if (MensagemSistema.showMensagemEscolha(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
                       new String[]{ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii("")}) != 0) return;
            }
        }
        // grava runs inside UnicoTransacao.persistir with the current session; depoisGravar and
        // sairDepoisGravar run only after persistir returns.
        UnicoTransacao.persistir( ()-> grava(Contexto.getInstance().getSessao()));
        depoisGravar();
        sairDepoisGravar();
    }


    // Recarrega a operação completa pelo id antes de gravar o cancelamento
    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(getFormPanel().getObjetoOriginal().getId());
        // Outside mode 2 the operation is loaded and nothing is written; in mode 2 the history
        // text is saved with the cancellation in the given session.
        if (isModoExclusao()){
            String historico = getFormPanel().getTextHistorico().getText();
            OperacaoRN.getInstance().gravarCancelamentoOperacao(operacao, historico,sessao);
        }
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // Reached only after persistir returned, so the notice follows a stored cancellation.
        if (isModoExclusao()){
            MensagemSistema.showMensagemAtencao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),AgendamentoUtil.IIiiIiiiiIIii(""));
        }
    }

    // modo 2: exclusão
    private boolean isModoExclusao() {
        return getModo() == 2;
    }
}
