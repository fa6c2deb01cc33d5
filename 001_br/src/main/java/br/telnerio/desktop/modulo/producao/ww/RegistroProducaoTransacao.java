/*
 * Drives the window for a production record: it attaches a RegistroProducaoView form and the
 * RegistroProducaoRN rules to the inherited transaction window, then hooks its load, build,
 * pre-save and post-save steps. Loading an existing record fills the item table. Building the
 * record adds the table's items and the removed items to what the parent builds. Before saving,
 * item and input checks and an optional stock check run ahead of the parent's own check; after
 * saving, the input stock location may be stored as a property.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoInformacaoUsuarioException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.EstoqueNegativoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

@SuppressWarnings("serial")
public class RegistroProducaoTransacao extends JanelaTransacao<RegistroProducaoView> {
	
	/**
	 * Construtor.
	 */
	@SuppressWarnings("rawtypes")
	public RegistroProducaoTransacao(String nomeJanela, String title) {
		super(nomeJanela, title);
		setFormPanel(new RegistroProducaoView());
		setRegraNegocio(RegistroProducaoRN.getInstance());
	}
	
	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		// The parent binds the id first; outside mode 0 the id must be a Long, since it is cast to
		// load that record's items.
		super.setIdBinding(id);
		// modo 0: inclusão de novo registro, sem itens a carregar
		if (this.getModo() != 0) {
			this.getFormPanel().carregaItensRegistroProducao((Long) id);
		}
	}
	
	@Override
	protected RegistroProducao getObjeto() throws UnicoMensagemUsuarioException {
		// The parent builds the record from the form fields; items come from the table's data
		// source and removed items from the view's list, so deletions also reach the rule set on
		// save.
		RegistroProducao producao = (RegistroProducao) super.getObjeto();
		producao.setItens(this.getFormPanel().getTableItens().getFonteDados());
		producao.setItensExcluidos(this.getFormPanel().getItensExcluidos());
		return producao;
	}
	
	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		if (isTranscaoEditavel()) {
			RegistroProducaoRN.getInstance().verificaExisteItensInsumos(getObjeto().getItens(),
					getObjeto().getListaInsumos());
			// Stock is checked only when the production date/time is still empty and property 780
			// of the current branch is true; for example, a record with a date set skips the check
			// whatever the property says.
			boolean gravarEstoque = getObjeto().getDataHoraProducao() != null ? false
					: PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
							780);
			if (gravarEstoque) {
				try {
					EstoqueNegativoRN.getInstance().validaEstoqueInsumosRegistroProducao(Contexto.getInstance().getSessao(),
							getObjeto().getListaInsumos(), getObjeto().getCodigo());
				} catch (UnicoPerguntaUsuarioException e) {
					if (MensagemSistema.showMensagemPerguntaYESNO(e.getCodigoErro(),
							e.getMensagemSemCodigo()) != 0) {
						throw new UnicoMensagemUsuarioException("", "");
					}
				} catch (UnicoInformacaoUsuarioException e) {
					MensagemSistema.showMensagemInformacao(e.getCodigoErro(), e.getMensagemSemCodigo());
				}
			}
		}
		// The parent check runs whether or not the record is editable.
		super.verificaGravar();
	}

	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		super.depoisGravar();
		// Runs after the parent's post-save step and only when the stock-location feature is
		// active; it stores the record's input stock location id under property 818 for the
		// session.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			//insere a propriedade do último local de estoque
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(),
					818, getObjeto().getIdLocalEstoqueInsumo(), false);
		}
	}
	
}
