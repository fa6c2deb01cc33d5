/*
 * Edits a print point together with its root-sheet entries, which are shown in a table.
 * setIdBinding fetches the record by id and fills the table with its entries. gravarObjeto hands
 * the table's data list to the object just before the base save, so rows added or removed in the
 * table are what gets stored.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.PontoImpressaoRaizFolha;
import br.telnerio.commons.domain.regranegocio.PontoImpressaoRaizRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class PontoImpressaoRaizTransacao extends JanelaTransacao<PontoImpressaoRaizView> {

	public PontoImpressaoRaizTransacao(String id, String titulo) {
		super(id, titulo);
		// This transaction is marked as not printable.
		setTransacaoImprimivel(false);
		setRegraNegocio(PontoImpressaoRaizRN.getInstance());
		final PontoImpressaoRaizView view = new PontoImpressaoRaizView();
		setFormPanel(view);
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		PontoImpressao pontoImpressao;
		// The id is cast to Long, so it must be a Long or null; when no record is found the table
		// is left unchanged.
		if( ( pontoImpressao = PontoImpressaoRaizRN.getInstance().buscarPorId((Long) id) ) != null ){
			for (PontoImpressaoRaizFolha pontoImpressaoRaizFolha : pontoImpressao.getRaizFolhas()) {
				// Rows are appended without clearing the model first.
				getFormPanel().getTablePontoImpressao().getModelo().add(pontoImpressaoRaizFolha);
			}
			// The table is notified once, after all rows are added.
			getFormPanel().getTablePontoImpressao().fireTableDataChanged();
		}
	}

	@Override
	protected void gravarObjeto(int acao, AbstractPojo objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
		List<PontoImpressaoRaizFolha> pontoImpressaoRaizFolhas = getFormPanel().getTablePontoImpressao().getModelo().getFonteDados();
		PontoImpressao pontoImpressao = (PontoImpressao) objeto;
		// This must run before super.gravarObjeto so the saved object carries the table's current
		// rows.
		pontoImpressao.setRaizFolhas(pontoImpressaoRaizFolhas);
		super.gravarObjeto(acao, objeto, sessao);
	}
}
