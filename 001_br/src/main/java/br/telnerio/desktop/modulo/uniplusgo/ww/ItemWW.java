/*
 * Lists the items of a menu category and opens the item transaction to create them, either as a
 * regular item or as a combo. filtrarPorCategoria stores the category id and model, refreshes
 * button state and reloads the grid for that id. The tipo field carries the item kind into
 * criaTransacaoFilha, and the combo button sets it to COMBO only for the duration of its incluir
 * call. Selecting a row loads that Item and passes it to cardapioListener.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ModeloCategoria;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ItemWW extends AbstractGoCardapioWW<ItemRN> {

	/**
	 * Read by criaTransacaoFilha. It is PADRAO except while the combo button's incluir call is
	 * running.
	 */
	ItemTipo tipo = ItemTipo.PADRAO;
	
	private Long idCategoria;
	private ModeloCategoria modeloCategoria;
	private UnicoButton btnIncluirCombo;
	
	public ItemWW() {
		super(AgendamentoUtil.IIiiIiiiiIIii(""), ItemRN.getInstance());
		addButtonAcao(getBtnIncluirCombo());
		// No category has been chosen yet, so modeloCategoria is null and every action button
		// starts disabled.
		configurarMenu();
	}
	
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new ItemTransacao(
				"", 
				JanelaTransacaoImpressao.IIiiIiiiiIIii(""), 
				idCategoria, 
				tipo);
	}
	
	public void filtrarPorCategoria(Categoria categoria){
		// A null category clears both the id and the model, which disables all action buttons.
		if (categoria != null){
			idCategoria = categoria.getId();
			modeloCategoria = categoria.getModelo();
		} else {
			idCategoria = null;
			modeloCategoria = null;
		}
		configurarMenu();
		filtrar();
	}

	private void filtrar() {
		// Replaces the grid controller with one built for the current category id, then reloads
		// the table rows.
		getTablePanel().setGridControler(
				ItemRN.getInstance().getGrid(SESSAO, idCategoria));
		getTablePanel().getModel().atualizarDados();
	}
	
	@Override
	protected void incluir() throws UnicoMensagemUsuarioException {
		// Runs before super.incluir, so the child transaction is never created while the category
		// id fails the check.
		validarInclusao();
		super.incluir();
	}

	public UnicoButton getBtnIncluirCombo() {
		if (btnIncluirCombo == null) {
			btnIncluirCombo = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""),
					JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.DINHEIRO);
			btnIncluirCombo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						tipo = ItemTipo.COMBO;
						incluir();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					} finally {
						// Resets in finally so that a thrown exception cannot leave COMBO in place
						// for the next plain inclusion.
						tipo = ItemTipo.PADRAO;
					}
				}
			});
		}
		return btnIncluirCombo;
	}
	
	private void validarInclusao() throws UnicoMensagemUsuarioException{
		if (Util.longNullOuZero(idCategoria))
			throw new UnicoMensagemUsuarioException(AgendamentoUtil.IIiiIiiiiIIii(""),
					JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
	}
	
	@Override
	protected void selecaoAlterada(Long id) {
		Item item = ItemRN.getInstance().buscarPorId(id);
		// When the id matches no item, the listener is not notified.
		if (item != null)
			cardapioListener.itemSelecionado(item);
	}
	
	private void configurarMenu(){
		// Calling equals on the constant handles a null model, giving false, so all five buttons
		// are enabled only for PADRAO categories.
		boolean habilitarMenu = ModeloCategoria.PADRAO.equals(modeloCategoria);
		getBtnIncluirCombo().setEnabled(habilitarMenu);
		getBtnIncluir().setEnabled(habilitarMenu);
		getBtnAlterar().setEnabled(habilitarMenu);
		getBtnExcluir().setEnabled(habilitarMenu);
		getBtnVisualizar().setEnabled(habilitarMenu);
	}
}
