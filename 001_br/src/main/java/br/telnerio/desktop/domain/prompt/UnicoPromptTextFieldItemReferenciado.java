/*
 * Prompt text field over NotaFiscalItem records whose prompt list can leave out one item, the one
 * whose id was given to setIdItemAtual. The grid is fetched once and kept in a field, so the same
 * instance goes to the controller and later has its default conditions changed. Each chamaPrompt
 * call registers a cell renderer on first use and replaces the exclusion condition with one for
 * the current id. Only then does it delegate to the base prompt.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.ValorCellRenderer;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class UnicoPromptTextFieldItemReferenciado extends UnicoPromptTextField<NotaFiscalItem, NotaFiscalItemCommonRN> {

	/**
	 * Kept as a field because the exclusion condition must be added to and removed from this same
	 * grid instance on every prompt call.
	 */
	private final GridControler<NotaFiscalItemCommonRN> grid = NotaFiscalItemCommonRN.getInstance()
			.getGridPromptItemReferenciado(Contexto.getInstance().getSessao());

	/**
	 * False until the first prompt call has registered the renderer; its value is also what that
	 * call passes to setAtualizarGrid.
	 */
	private boolean configurouPrompt;
	/**
	 * The exact condition instance last added to the grid defaults, so the next call can remove
	 * it; null when no exclusion is active.
	 */
	private Condicao condicaoIgnorarItemAtual;
	private Long idItemAtual;

	public UnicoPromptTextFieldItemReferenciado() {
		super(14, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));

		setPromptControler(new PromptControler<NotaFiscalItemCommonRN>(grid, new ColunaSQL(""), new ColunaSQL[] {}));

	}

	/**
	 * Takes effect only on the next chamaPrompt call; null means no item is excluded.
	 */
	public void setIdItemAtual(Long idItemAtual) {
		this.idItemAtual = idItemAtual;
	}

	@Override
	protected void chamaPrompt(String valor) throws UnicoMensagemUsuarioException {

		// On the first call configurouPrompt is still false, so false is passed here; on later
		// calls true is passed.
		setAtualizarGrid(configurouPrompt);
		configurarPrompt();
		aplicarExclusaoItemAtual();
		super.chamaPrompt(valor);
		// Sets atualizarGrid back to true after the base prompt returns; if super.chamaPrompt
		// throws, this line is skipped.
		this.setAtualizarGrid(true);
	}

	// Remove o filtro anterior e, havendo item atual, o exclui da lista do prompt
	private void aplicarExclusaoItemAtual() {
		// Removing first keeps at most one exclusion in the defaults: with id 5 and then id 7, the
		// id 5 condition is removed before the id 7 one is added.
		if (condicaoIgnorarItemAtual != null) {
			grid.getCondicoesDefault().remove(condicaoIgnorarItemAtual);
			condicaoIgnorarItemAtual = null;
		}

		if (idItemAtual != null) {
			// A DIFERENTE condition against idItemAtual makes the grid leave out the row with that
			// id.
			condicaoIgnorarItemAtual = new Condicao("", Operador.DIFERENTE, idItemAtual);
			grid.addCodicaoDefault(condicaoIgnorarItemAtual);
		}
	}

	private void configurarPrompt() {
		// The flag makes this run once per field, on the first prompt call, registering a
		// ValorCellRenderer built from 0 and a text from ImportarPedidoRN.IIiiIiiiiIIii.
		if (!configurouPrompt) {
			configurouPrompt = true;
			this.getPromptWindow().getUnicoTablePanel2().getMapRenderer().put("", new ValorCellRenderer(0,
					ImportarPedidoRN.IIiiIiiiiIIii("")));
		}
	}
}
