/*
 * Transaction screen for a warehouse requisition. It wires a RequisicaoAlmoxarifadoView and the
 * RequisicaoAlmoxarifadoRN singleton, and loads the requisition's items whenever an id is bound.
 * Save checks go to the superclass only when the view has items. Before saving, it copies the
 * view's items into the object and sets the status from the view's attendance mode.
 */
package br.telnerio.desktop.modulo.almoxarifado.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoAlmoxarifado;
import br.telnerio.commons.domain.pojo.estoque.RequisicaoAlmoxarifado;
import br.telnerio.commons.modulo.almoxarifado.regranegocio.RequisicaoAlmoxarifadoRN;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.util.List;

public class RequisicaoAlmoxarifadoTransacao extends JanelaTransacao<RequisicaoAlmoxarifadoView>
{

    public RequisicaoAlmoxarifadoTransacao(String id, String descricao, Boolean modoAtendimento,Integer sequencialVeiculo)
    {
        super(id, descricao);
        // 3 >> 1 is 1, so this passes true and marks the transaction as printable.
        setTransacaoImprimivel(3 >> 1 != 0);

        // The view receives the attendance-mode flag and the vehicle sequence. getObjeto later
        // reads isModoAtendimento back from this form panel.
        RequisicaoAlmoxarifadoView f = new RequisicaoAlmoxarifadoView(modoAtendimento,sequencialVeiculo);
        setFormPanel(f);

        RequisicaoAlmoxarifadoRN rn = RequisicaoAlmoxarifadoRN.getInstance();
        setRegraNegocio(rn);
    }

    @Override
    public void setIdBinding(Object pValorId) throws UnicoMensagemUsuarioException
    {
        Object valorId = pValorId;
        // The superclass binds the id first, and then the view loads that id's items. The id must
        // be a Long, or the cast throws ClassCastException.
        super.setIdBinding(pValorId);

        RequisicaoAlmoxarifadoTransacao transacao = this;
        ((RequisicaoAlmoxarifadoView) transacao.getFormPanel()).carregaItensRequisicaoAlmoxarifado((Long) valorId);
    }

    @SuppressWarnings("rawtypes")
	@Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException
    {
        // Items count as missing when there is no form panel, the list is null, or the list is
        // empty. In that case an error message is shown and the superclass save checks do not run.
        List itens = null;
        if (getFormPanel() != null)
        {
            itens = ((RequisicaoAlmoxarifadoView) getFormPanel()).getItens();
        }

        if (itens != null && itens.size() > 0)
        {
            super.verificaGravar();
        }
        else
        {
            MensagemSistema.showMensagemErro(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        }

    }

    @Override
    protected RequisicaoAlmoxarifado getObjeto() throws UnicoMensagemUsuarioException
    {
        RequisicaoAlmoxarifadoTransacao transacao = this;
        RequisicaoAlmoxarifado pojo = null;

        // Assumes the superclass returns a non-null requisition, since the next lines call setters
        // on it.
        pojo = (RequisicaoAlmoxarifado) super.getObjeto();

        pojo.setItens(((RequisicaoAlmoxarifadoView) transacao.getFormPanel()).getItens());
        // In attendance mode the requisition is saved as ATENDIDO; otherwise its status is EDICAO.
        pojo.setStatus(transacao.getFormPanel().isModoAtendimento() ? StatusRequisicaoAlmoxarifado.ATENDIDO : StatusRequisicaoAlmoxarifado.EDICAO);
        return pojo;
    }

}
