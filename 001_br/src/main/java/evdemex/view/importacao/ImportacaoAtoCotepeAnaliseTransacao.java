/*
 * An analysis-only variant of the Ato Cotepe window. grava in ImportacaoAtoCotepeTransacao calls
 * getModel, then validarAntesGravar, then importar, and shows the returned Remessa when it is not
 * null. Here importar calls ImportacaoAtoCotepeRN.analisa instead of importa, so the divergence
 * report comes from comparing the file with stored data.
 */
package evdemex.view.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;

import evdemex.importacao.ImportacaoAtoCotepeModel;
import evdemex.importacao.ImportacaoAtoCotepeRN;

/**
 * Analisa o arquivo do Ato Cotepe contra o movimento gravado, sem importar: exibe as divergências.
 */
@SuppressWarnings("serial")
public class ImportacaoAtoCotepeAnaliseTransacao extends ImportacaoAtoCotepeTransacao<ImportacaoAtoCotepeAnaliseView> {

	public ImportacaoAtoCotepeAnaliseTransacao() {
		super("Análise do arquivo do Ato Cotepe", new ImportacaoAtoCotepeAnaliseView());
	}

	@Override
	protected String getEncoding() {
		// Returns the encoding as the text selected in the form's combo, not an index.
		return getFormPanel().getComboEncode().getTextoSelecionado();
	}

	@Override
	protected ImportacaoAtoCotepeModel getModel() {
		ImportacaoAtoCotepeModel model = new ImportacaoAtoCotepeModel();
		model.setSessao(Contexto.getInstance().getSessao());
		// Stores the combo's selected index as the ISS incidence, so the order of the combo items
		// must match what the model expects.
		model.setIncidenciaDescontoIss(getFormPanel().getComboDescontoSubTotalIncideIss().getSelectedIndex());
		return model;
	}

	/**
	 * Left empty: analysis runs with no pre-checks.
	 */
	@Override
	protected void validarAntesGravar(ImportacaoAtoCotepeModel model, Remessa remessa) throws UnicoMensagemUsuarioException {
	}

	@Override
	protected Remessa importar(Remessa remessa, ImportacaoAtoCotepeModel model) throws UnicoMensagemUsuarioException {
		// Overrides the base importar, which calls importa with an operations flag; analisa takes
		// no such flag.
		return ImportacaoAtoCotepeRN.getInstance().analisa(remessa, model, Util.getDiretorioAplicacao());
	}
}
