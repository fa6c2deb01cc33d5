/*
 * Runs the single local-base load while showing its progress in a Swing list. Every progress
 * message, with or without a table index, is added to the given model on the event thread through
 * invokeLater, and only the 12 newest lines are kept, so a 13th drops the oldest.
 */
package Sistema.BaseLocal;

import Sistema.Control.PdvControl;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

public class CargaBasePdvConf extends CargaBaseLocalUnico
{
	private DefaultListModel<String> listModel;
	
	public CargaBasePdvConf(PdvControl pdvControl, DefaultListModel<String> listModel)
	{
		super(pdvControl);
		
		this.listModel = listModel;
	}
	
	@Override
	protected void escreveProcesso(int tabela, String corpo)
	{
		escreveProcesso(corpo);
	}
	
	@Override
	protected void escreveProcesso(String corpo)
	{
		SwingUtilities.invokeLater(() ->
		{
			listModel.addElement(corpo);
			
			if(listModel.size() > 12)
				listModel.remove(0);
		});
	}
}
