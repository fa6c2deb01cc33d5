/*
 * Work-with window over CustoAliquotaCredPresumidoPERN records, with duplication turned off and a
 * date renderer on one column. It opens CustoAliquotaCredPresumidoPETransacao as the child window
 * for a record.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.CustoAliquotaCredPresumidoPERN;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CustoAliquotaCredPresumidoPEWW extends JanelaTrabalharCom<CustoAliquotaCredPresumidoPERN> {
	
	public CustoAliquotaCredPresumidoPEWW() {
		super(null, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		setBtnDuplicarVisible(false);
		setRegraNegocio(CustoAliquotaCredPresumidoPERN.getInstance());
		setColunaDescricao(ChamadaMenu.IIiiIiiiiIIii(""));
		getTablePanel().getMapRenderer().put(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), new UnicoDateTableCellRenderer(ChamadaMenu.IIiiIiiiiIIii("")));
		// montaJanela() runs last, after the rule, the description column and the renderer are
		// set.
		montaJanela();
	}
	
	/**
	 * Passes this window's getId() as the transaction's chave.
	 */
	protected JanelaTransacao<CustoAliquotaCredPresumidoPEView> criaTransacaoFilha() {
		return new CustoAliquotaCredPresumidoPETransacao(getId(),
				ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
	}
}
