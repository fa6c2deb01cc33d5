/*
 * Edits which chart-of-accounts entry the current session's branch uses for each operation type.
 * On opening, popularComponents fills each type's field from the stored records. On save, grava
 * walks the view's types and, according to each field's value, deletes, creates or updates one
 * PlanoContaOperacao per type.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.contabil.PlanoContaOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.PlanoContaOperacaoRN;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class PlanoContaOperacaoTransacao extends JanelaTransacao<PlanoContaOperacaoView> {
	
	

	public PlanoContaOperacaoTransacao() {
		super(null, Desconto.IIiiIiiiiIIii(""));
		this.setFormPanel(new PlanoContaOperacaoView());
		// Must follow setFormPanel, since it reads its components from the form panel.
		this.popularComponents();
	}

	
	private void popularComponents() {
				
		final Long idFilial = Contexto.getInstance().getSessao().getIdFilial();
		final List<PlanoContaOperacao> itens = PlanoContaOperacaoRN.getInstance().buscarListaPorFilial(idFilial);
		
		for ( PlanoContaOperacao item : itens) {
			// Components are registered under the TipoOperacao name, so the enum name is what
			// links a stored record to its field.
			UnicoPlanoContasComponente comp = (UnicoPlanoContasComponente) getFormPanel().getComponente( item.getTipoOperacao().name() );
			comp.setValor( item.getIdPlanoConta() );
		}
		
	}
	
	
	@Override
	protected void grava(final Sessao sessao) throws UnicoMensagemUsuarioException {
		
		final Long idFilial = Contexto.getInstance().getSessao().getIdFilial();
		final TipoOperacao[] tipos = getFormPanel().getTipos();
		
		for ( TipoOperacao tipo : tipos ) {
			final UnicoPlanoContasComponente comp = (UnicoPlanoContasComponente) getFormPanel().getComponente( tipo.name() );
			final Long valor = comp.getValor();			
			// An empty field removes the stored link and a filled one is saved; e.g. type VENDA
			// with value 42 and no stored record ends in incluir.
			if ( valor == null )
				excluir(idFilial, tipo, sessao );
			else
				gravarPlano( idFilial, tipo, valor, sessao );
		}
		
	}


    /**
     * Does nothing when no record exists for that branch and type.
     */
    private void excluir(final Long idFilial, final TipoOperacao tipo, final Sessao sessao) throws UnicoMensagemUsuarioException {
        final PlanoContaOperacao plano = PlanoContaOperacaoRN.getInstance().getPlanoContaPorTipo(idFilial, tipo);
        if (plano != null)
            PlanoContaOperacaoRN.getInstance().excluir(plano, sessao);
    }


	private void gravarPlano( final Long idFilial, final TipoOperacao tipo, final Long idPlanoConta, Sessao sessao ) throws UnicoMensagemUsuarioException {
		
        PlanoContaOperacao plano = PlanoContaOperacaoRN.getInstance().getPlanoContaPorTipo(idFilial, tipo);
        if (plano == null) {
            plano = new PlanoContaOperacao();
        }
        plano.setIdFilial(idFilial);
        plano.setTipoOperacao(tipo);
        plano.setIdPlanoConta(idPlanoConta);

        // A new object has no id and goes to incluir; a fetched record that carries an id goes to
        // alterar.
        if (plano.getId() == null) {
            PlanoContaOperacaoRN.getInstance().incluir(plano, sessao);
        } else {
            PlanoContaOperacaoRN.getInstance().alterar(plano, sessao);
        }
    }
}
