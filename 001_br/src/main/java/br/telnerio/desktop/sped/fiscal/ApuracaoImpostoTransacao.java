/*
 * Transaction window for an ApuracaoImposto record using ApuracaoImpostoView and
 * ApuracaoImpostoRN. getObjeto attaches the form table's rows as the object's items, and
 * setIdBinding fills that table when a record is bound.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoItemAdicionalRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoItemRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class ApuracaoImpostoTransacao extends JanelaTransacao<ApuracaoImpostoView>
{

	public ApuracaoImpostoTransacao(String id, String nome)
	{
		super(id, nome);
		setFormPanel(new ApuracaoImpostoView());
		this.setRegraNegocio(ApuracaoImpostoRN.getInstance());
		
	}

	@Override
	protected ApuracaoImposto getObjeto() throws UnicoMensagemUsuarioException
	{
		ApuracaoImposto obj = (ApuracaoImposto) super.getObjeto();
		// The items are taken from the table's data source, so rows added or edited in the table
		// become the saved object's item list.
		obj.setItens(getFormPanel().getTableItens().getFonteDados());
		return obj;
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException
	{
		super.setIdBinding(id);

		// With no id, or when the mode is 0, the table is emptied instead of being loaded.
		if (id == null || getModo() == 0)
		{
			getFormPanel().getTableItens().getModelo().clear();
		}
		else
		{
			// The id must be a Long here, or the cast throws ClassCastException.
			List<ApuracaoImpostoItem> itens =  ApuracaoImpostoItemRN.getInstance().buscaLista((Long) id);
			for (ApuracaoImpostoItem item : itens)
			{
				// Makes one extra lookup per item, so ten items mean ten calls for additional
				// information.
				item.setInformacoesAdicionais(ApuracaoImpostoItemAdicionalRN.getInstance().buscaPorApuracaoImpostoItem(item.getId()));
			}
			
			
			
			getFormPanel().getTableItens().setFonteDados(itens);
			
			
		}
		// Runs on both branches, so the table redraws after being cleared or loaded.
		getFormPanel().getTableItens().fireTableDataChanged();

	}

}
