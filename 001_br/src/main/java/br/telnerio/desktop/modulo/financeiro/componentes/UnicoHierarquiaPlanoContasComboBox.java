/*
 * Multi-select combo box of chart-of-accounts hierarchy entries, keyed by Long id. The constructor
 * picks one of two ways to load items. One is a listener that builds a controller from the
 * business-rule singleton's hierarchy-with-groups list. The other hands that singleton straight to
 * the base class. getContas turns the current selection back into entities by looking up each id
 * again through the same singleton.
 */
package br.telnerio.desktop.modulo.financeiro.componentes;

import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sistema.UnicoComboboxControllerCarga;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;

import java.util.ArrayList;
import java.util.List;

public class UnicoHierarquiaPlanoContasComboBox extends UnicoCheckBoxListComboBox<Long>
{
	public static final long serialVersionUID = 2612955285546305585L;

	public UnicoHierarquiaPlanoContasComboBox(String pLabelText, Integer pColunas)
	{
		// Defaults to loading through the business-rule object rather than through the listener.
		this(pLabelText, pColunas, false);
	}

	public UnicoHierarquiaPlanoContasComboBox(String pLabelText, Integer pColunas, boolean pCarregarPorListener)
	{
		super(pLabelText, pColunas);
		
		if(pCarregarPorListener)
		{
			// Nothing is queried while the constructor runs; the list is only fetched when the
			// built controller calls getLista.
			setCarregarComboboxListener(() -> {
				UnicoComboboxControllerCarga<HierarquiaPlanoContas> unicoComboboxControler = new UnicoComboboxControllerCarga<HierarquiaPlanoContas>()
				{
					@Override
					public List<HierarquiaPlanoContas> getLista()
					{
						return HierarquiaPlanoContasRN.getInstance().buscarListaHierarquiaComGrupos(true, null);
					}

					@Override
					public ItemComboBox getItemComboBox(HierarquiaPlanoContas hierarquiaPlanoContas)
					{
						// Each item keeps the entity id as its key, which getContas later casts
						// back to Long, and uses the level-prefixed name as its label.
						return new ItemComboBox(hierarquiaPlanoContas.getId(), getDescricaoComNivel(hierarquiaPlanoContas));
					}
				};
				
				return new UnicoComboboxControler(unicoComboboxControler);
			});
		}
		else
		{
			setRegraNegocio(HierarquiaPlanoContasRN.getInstance());	
		}
	}

	public List<HierarquiaPlanoContas> getContas()
	{
		List<HierarquiaPlanoContas> lista = new ArrayList<>();
		// A null result means nothing is selected; the method then returns an empty list, never
		// null.
		Object[] objetos = getSelectedObjects();
		if(objetos != null)
		{
			for(Object objeto: objetos)
			{
				ItemComboBox itemComboBox = (ItemComboBox) objeto;
				// Every selected id costs a separate lookup, and ids that no longer resolve are
				// skipped, so the result can be shorter than the selection.
				HierarquiaPlanoContas conta = HierarquiaPlanoContasRN.getInstance().buscarPorId((Long) itemComboBox.getId());
				if(conta != null)
				{
					lista.add(conta);
				}
			}
		}
		
		return lista;
	}

	// Prefixa o nome com um recuo proporcional ao nível da conta na hierarquia
	private String getDescricaoComNivel(HierarquiaPlanoContas conta)
	{
		int nivel = HierarquiaPlanoContasRN.getInstance().getNivel(conta.getCodigo());

		// Level 1 gets no prefix, while level 3 gets the prefix string twice before the name.
		return new StringBuilder().append(Util.replicate(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), nivel - 1)).append(conta.getNome()).toString();
	}

}
