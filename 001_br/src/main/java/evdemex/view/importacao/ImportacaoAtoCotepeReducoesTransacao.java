/*
 * Runs the reductions import with ImportacaoAtoCotepeReducoesView as its form. The encoding is the
 * selected text of the encoding combo, and the model carries the PDV typed in the form and the
 * current session.
 */
package evdemex.view.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;

import evdemex.importacao.ImportacaoAtoCotepeModel;
import evdemex.view.ImplantarHashPafNfce;

@SuppressWarnings("serial")
public class ImportacaoAtoCotepeReducoesTransacao extends ImportacaoAtoCotepeTransacao<ImportacaoAtoCotepeReducoesView> {

	public ImportacaoAtoCotepeReducoesTransacao() {
		super(ImplantarHashPafNfce.IIiiIiiiiIIii(""), new ImportacaoAtoCotepeReducoesView());
	}

	@Override
	protected String getEncoding() {
		return getFormPanel().getComboEncode().getTextoSelecionado();
	}

	@Override
	protected ImportacaoAtoCotepeModel getModel() {	
		// The PDV field must hold a value before this runs, because intValue is called on it
		// directly.
		final int pdv = getFormPanel().getTextPdv().getValor().intValue();

		ImportacaoAtoCotepeModel model = new ImportacaoAtoCotepeModel(); 
		model.setPdv(pdv);
		model.setSessao(Contexto.getInstance().getSessao());
		return model;
	}

	/**
	 * Adds no checks before saving, so the model and remessa pass through unchanged.
	 */
	@Override
	protected void validarAntesGravar(ImportacaoAtoCotepeModel model, Remessa remessa) throws UnicoMensagemUsuarioException {
	}

}
