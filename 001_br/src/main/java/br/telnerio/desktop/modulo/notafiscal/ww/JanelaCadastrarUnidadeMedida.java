/*
 * Wraps UnidadeMedidaView in a dialog so a unit of measure can be registered or edited from an
 * NF-e XML import critique item. The constructor queues a task that either loads the item's
 * existing unit with its synonyms or presets the code to the given company name and 4 decimal
 * places, then locks the code field, puts focus on the name field and shows the window.
 * gravarObjeto only validates the form, and the caller reads the result through getUnidadeMedida.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.produto.ww.UnidadeMedidaView;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import javax.swing.SwingUtilities;

public class JanelaCadastrarUnidadeMedida extends UnicoDialog {
	
	private UnidadeMedidaView unidadeMedidaView;
	
	public JanelaCadastrarUnidadeMedida(ItemCriticaImportacaoXmlNfe itemCritica, String razaoSocial) {
		super(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));		
		// The window's close button does nothing by itself, so closing has to go through the
		// dialog's own actions.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);		
		setIconImage(AbstractTema.getInstance().getIcone().getImage());		
		setResizable(false);
		setLocationRelativeTo(getFramePai());
		// The filling runs later on the event thread; the first branch uses the field rather than
		// the lazy getter, so the view must already exist when the task runs.
		SwingUtilities.invokeLater(() -> {

			if (itemCritica.getUnidadeMedida() != null) {
				try {
					unidadeMedidaView.populaView(itemCritica.getUnidadeMedida());
					unidadeMedidaView.atualizaTabelaSinonimos();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			}else {
				getUnidadeMedidaView().getTxtCodigo().setValor(razaoSocial);
				// A new unit starts with 4 decimal places.
				getUnidadeMedidaView().getTxtCasasDecimais().setValor(4);
			}
			
			getUnidadeMedidaView().getTxtCodigo().setEnabled(false);
		});
		UtilDesktop.setFocoNoComponente(getUnidadeMedidaView().getTxtNome());
		
		setVisible(true);
	}

	@Override
	protected UnicoFormPanel criarContentPanel() {
		return getUnidadeMedidaView();
	}

	private UnidadeMedidaView getUnidadeMedidaView() {
		if (unidadeMedidaView == null) {
			// Synonym support in the view depends on whether the SINONIMO_UNIDADE_MEDIDA feature
			// is active when the dialog is first built.
			unidadeMedidaView = new UnidadeMedidaView(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SINONIMO_UNIDADE_MEDIDA));
		}
		return unidadeMedidaView;
	}
	
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Validation errors propagate as UnicoMensagemUsuarioException; nothing is saved here.
		unidadeMedidaView.validaForm();
	}
	
	/**
	 * The view builds the unit, and a null result is turned into a user-facing exception instead
	 * of being returned.
	 */
	public Unidademedida getUnidadeMedida() throws UnicoMensagemUsuarioException {
		Unidademedida unidadeMedida = unidadeMedidaView.getObjeto();
		if (unidadeMedida == null) {
			throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return unidadeMedida;
	}
}
