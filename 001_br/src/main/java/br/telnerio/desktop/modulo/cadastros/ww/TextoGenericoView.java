/*
 * Builds the desktop edit panel for a TextoGenerico record, with a header form (code, description,
 * use location, HTML template button) and a detail form (title, subject, variable picker, bold
 * checkbox, insert button, large text area). Each widget is created lazily by its getter, so
 * initComponents, the listeners and outside callers all share the same instances. Changing the use
 * location refreshes the variable choices, shows or hides location-specific fields and repacks the
 * forms. The insert button places the chosen variable's id at the caret, wrapped by getVariavel
 * when bold is checked.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.TextoGenerico;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;

import java.util.List;

public class TextoGenericoView extends UnicoFormPanel<TextoGenerico> {

	public static final long serialVersionUID = -258539388145496617L;
	private UnicoTextField editCodigo;
	private UnicoTextField editDescricao;
	private UnicoTextField editTitulo;
	private UnicoEnumComboBox<LocalUsoTextoGenerico> comboLocalUso;
	private UnicoEnumComboBox<VariavelTextoGenerico> comboVariavel;
	private UnicoCheckBox chkNegrito;
	private UnicoButton botaoUsarVariavel;
	private UnicoButton botaoCarregarModeloHTML;
	private UnicoTextField editAssunto;
	private UnicoTextArea editTexto;

	public TextoGenericoView() {
		super();
		initComponents();
	}

	/**
	 * The constructor calls this, so the first getter call for each field happens here and builds
	 * that widget. The first form gets the header fields and the second gets the detail fields.
	 */
	public void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", getEditCodigo(), 20, true);
		form.addFormComponente("", ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),getEditDescricao(), 50, true);		
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),getComboLocalUso(), 50, false);
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "",getBotaoCarregarModeloHTML(), 30, false, true);

		UnicoForm formDetalhe = new UnicoForm(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));			
		formDetalhe.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getEditTitulo(), 70, true, true);
		formDetalhe.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getEditAssunto(), 70, true, true);
		formDetalhe.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getComboVariavel(), 70, false, false);
		formDetalhe.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", getChkNegrito(), 15, false, false);
		formDetalhe.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getBotaoUsarVariavel(), 15, true);
		formDetalhe.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
				getEditTexto(), 100, 20, true);
		

		// Both forms are attached to the panel only after all their components have been added.
		add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), form, true);
		add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), formDetalhe, true);
	}

	public UnicoTextField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoTextField(10, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			setComponenteSequenciador(editCodigo);
		}
		return editCodigo;
	}

	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
		}
		return editDescricao;
	}
	
	public UnicoTextField getEditTitulo() {
		if (editTitulo == null) {
			editTitulo = new UnicoTextField(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		}
		return editTitulo;
	}
	
	public UnicoEnumComboBox<LocalUsoTextoGenerico> getComboLocalUso() {
		if (comboLocalUso == null) {
			// The items removed below would be dropped anyway, because setListaValores then
			// replaces the whole list with the available values.
			comboLocalUso = new UnicoEnumComboBox<LocalUsoTextoGenerico>(LocalUsoTextoGenerico.class, 
					ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));

			comboLocalUso.removeItem(LocalUsoTextoGenerico.EMAIL_COBRANCA);
			comboLocalUso.removeItem(LocalUsoTextoGenerico.EMAIL_WHATSAPP_ANIVERSARIANTE);

			List<LocalUsoTextoGenerico> listaValoresDisponiveis = LocalUsoTextoGenerico.getListaValoresDisponiveis();
			comboLocalUso.setListaValores(listaValoresDisponiveis.toArray(new LocalUsoTextoGenerico[0]));
			
			// The default is chosen before the item listener is attached, so setting it does not
			// run the listener. The variable list and field visibility keep their initial state
			// until the user changes the selection.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTA_COBRANCA)) {
				comboLocalUso.setValor(LocalUsoTextoGenerico.EMAIL_INADIMPLENCIA);
			}
			
			comboLocalUso.setObrigatorio(true);
			// On every selection change, this refreshes the variable list, even when the value is
			// null. Visibility changes only for a non-null value, and the forms are always
			// repacked so that shown or hidden rows get re-laid out.
			comboLocalUso.addItemListener(evt -> {
				atualizaComboVariaveis(comboLocalUso.getValor());
				
				if (comboLocalUso.getValor() != null) {
					// Each field is tied to a single location. For example, choosing EMAIL_CLIENTE
					// shows the subject and hides the title and the HTML button. Choosing
					// EMAIL_COTACAO_COMPRA shows only the button.
					getEditAssunto().setVisible(LocalUsoTextoGenerico.EMAIL_CLIENTE.equals(comboLocalUso.getValor()));			
					getEditTitulo().setVisible(LocalUsoTextoGenerico.EMAIL_INADIMPLENCIA.equals(comboLocalUso.getValor()));
					getBotaoCarregarModeloHTML().setVisible(LocalUsoTextoGenerico.EMAIL_COTACAO_COMPRA.equals(comboLocalUso.getValor()));			
				}

				repackAllForms();
			});
		}
		return comboLocalUso;
	}
	
	public UnicoTextArea getEditTexto() {
		if (editTexto == null) {
			editTexto = new UnicoTextArea(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 0, 50000);
		}
		return editTexto;
	}
	
	public UnicoTextField getEditAssunto() {
		if (editAssunto == null) {
			editAssunto = new UnicoTextField(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			// The subject is limited to 70 characters. It starts hidden until the EMAIL_CLIENTE
			// location is chosen.
			editAssunto.setTamanhoMaximo(70);
			editAssunto.setVisible(false);
		}
		return editAssunto;
	}
	
	public UnicoEnumComboBox<VariavelTextoGenerico> getComboVariavel() {
		if (comboVariavel == null) {
			comboVariavel = new UnicoEnumComboBox<>(VariavelTextoGenerico.class, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		}
		return comboVariavel;
	}

	public UnicoCheckBox getChkNegrito() {
		if (chkNegrito == null) {
			chkNegrito = new UnicoCheckBox(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		}
		return chkNegrito;
	}

	/**
	 * Used by the location listener to fill the variable combo and set the bold checkbox for the
	 * chosen location.
	 */
	public void atualizaComboVariaveis(LocalUsoTextoGenerico localUso) {	
		List<VariavelTextoGenerico> listaVariaveisDisponiveisPorLocalUso =
			VariavelTextoGenerico.getListaVariaveisDisponiveisPorLocalUso(localUso);
		
		// The combo is filled once with the full list for the location, then filled again after
		// the optional filtering below.
		getComboVariavel().setListaValores(listaVariaveisDisponiveisPorLocalUso.toArray(new VariavelTextoGenerico[0]));
		
		if(LocalUsoTextoGenerico.EMAIL_COTACAO_COMPRA.equals(localUso)) {
			// Without an online quotation licence for the current branch's CNPJ, the two quotation
			// link variables are removed. This requires the list returned above to be mutable.
			if (!LicencaManager.getInstance().possuiLicencaCotacaoOnline(Contexto.getInstance().getFilial().getCnpj())){
				listaVariaveisDisponiveisPorLocalUso.remove(VariavelTextoGenerico.LINK_TEXTO_COTACAO_ONLINE);
				listaVariaveisDisponiveisPorLocalUso.remove(VariavelTextoGenerico.LINK_HTML_COTACAO_COMPRA);
			}
		}
		getComboVariavel().setListaValores(listaVariaveisDisponiveisPorLocalUso.toArray(new VariavelTextoGenerico[0]));
		
		// Contract reports disable bold and also clear it, so a tick left from an earlier location
		// cannot wrap variables inserted later.
		if (LocalUsoTextoGenerico.RELATORIO_CONTRATO.equals(localUso)) {
			getChkNegrito().setEnabled(false);
			getChkNegrito().setSelected(false);
		} else {
			getChkNegrito().setEnabled(true);
		}
	}

	public UnicoButton getBotaoUsarVariavel() {
		if (botaoUsarVariavel == null) {
			botaoUsarVariavel = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), IconesFactory.Botoes.SELECIONAR);
			botaoUsarVariavel.addActionListener(evt -> {
				VariavelTextoGenerico variavel;
				// When no variable is selected, getSelectedItem yields null and nothing is
				// inserted.
				if ((variavel = (VariavelTextoGenerico) getComboVariavel().getSelectedItem()) != null) {
					// The id, bold-wrapped if needed, is inserted at the current caret and the
					// rest of the text is kept.
					getEditTexto().insert(getVariavel(variavel.getId()), getEditTexto().getCaretPosition());
				}
			});
		}
		return botaoUsarVariavel;
	}

	public UnicoButton getBotaoCarregarModeloHTML() {
		if (botaoCarregarModeloHTML == null) {
			botaoCarregarModeloHTML = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), IconesFactory.Botoes.SELECIONAR);
			// Loading the template replaces the whole text area with the HTML model for the
			// current session. Any typed text is discarded.
			botaoCarregarModeloHTML.addActionListener(evt -> getEditTexto().setText(TextoGenericoRN.getInstance().getModeloHtmlEmail(Contexto.getInstance().getSessao())));
			botaoCarregarModeloHTML.setVisible(false);
		}
		return botaoCarregarModeloHTML;
	}

	/**
	 * Returns the variable unchanged when bold is off. When bold is on, it returns the variable
	 * between a leading and a trailing marker. Calling insert at 0 on the empty builder acts the
	 * same as append.
	 */
	public String getVariavel(String variavel) {
		if (getChkNegrito().isSelected()) {
			return new StringBuilder()
				.insert(0, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
				.append(variavel)
				.append(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""))
				.toString();
		}
		return variavel;
	}

}
