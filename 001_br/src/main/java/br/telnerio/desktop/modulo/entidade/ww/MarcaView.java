/*
 * Form for one brand (Marca) of a given manufacturer, with a single mandatory description field.
 * The manufacturer Entidade is fixed at construction and only exposed through getFabricante; the
 * form itself never reads it.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.PainelMensagemHTML;

/**
 * Cadastro das marcas de um fabricante.
 */
public class MarcaView extends UnicoFormPanel<Marca> {

	public static final long serialVersionUID = 1L;

	/**
	 * Set once in the constructor and never checked for null.
	 */
	private final Entidade fabricante;
	private UnicoTextField txtDescricao;

	public MarcaView(Entidade fabricante) {
		this.fabricante = fabricante;
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtDescricao(), 50, true);
		// The description is both the form's only entry and its default component.
		setComponentDefault(getTxtDescricao());
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(50, PainelMensagemHTML.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	public Entidade getFabricante() {
		return fabricante;
	}
}
