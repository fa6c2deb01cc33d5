/*
 * Edit panel for an Objeto record: identification, client, key field, brand, model, manufacturing
 * data, plate and renavam. Each component is created once by its getter and then reused, so
 * initComponents, the focus listener and the overrides all act on the same instances. Brand is
 * handled apart from the other fields. The combo holds a brand id while Objeto holds a Marca, so
 * populaView copies the id into the combo and getObjeto turns the selected id back into a Marca
 * through MarcaRN.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Objeto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.PainelMensagemHTML;

/**
 * Cadastro dos objetos atendidos nas ordens de servico (equipamentos ou veiculos do cliente): identificacao, marca,
 * modelo, dados de fabricacao e, para veiculos, placa e renavam.
 */
public class ObjetoView extends UnicoFormPanel<Objeto> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField txtCodigo;
	private UnicoTextField txtDescricao;
	private UnicoCheckBox chkInativo;
	private UnicoEntidadeComponente comboCliente;
	/**
	 * Package-visible field that carries the focus listener ObjetoView$1, added in
	 * getTxtCampoChave.
	 */
	UnicoTextField txtCampoChave;
	private UnicoAutoCompletionComboBox comboMarca;
	private UnicoTextField txtModelo;
	private UnicoTextField txtNumeroFabricacao;
	private UnicoTextField txtAnoFabricacao;
	private UnicoTextField txtPlaca;
	private UnicoTextField txtRenavam;

	public ObjetoView() {
		initComponents();
	}

	private void initComponents() {
		// The code field is registered before the form is built. getTxtCodigo creates it here, and
		// the same instance is placed on the first row.
		setComponenteSequenciador(getTxtCodigo());
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCodigo(), 10, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getChkInativo(), 20, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtDescricao(), 50, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboCliente(), 50, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCampoChave(), 30, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboMarca(), 25, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtModelo(), 25, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtNumeroFabricacao(), 25, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtAnoFabricacao(), 8, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtPlaca(), 10, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtRenavam(), 15, true);
		// The description field receives the default focus; getTxtDescricao marks it as required.
		setComponentDefault(getTxtDescricao());
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);
	}

	/* a marca e um objeto: ida e volta pelo combo de marcas */
	@Override
	public void populaView(Objeto objeto) throws UnicoMensagemUsuarioException {
		super.populaView(objeto);
		// The brand is set after the base population, from the brand id. A null object, or one
		// without a brand, clears the combo.
		getComboMarca().setValor(objeto != null && objeto.getMarca() != null ? objeto.getMarca().getId() : null);
	}

	@Override
	public Objeto getObjeto() throws UnicoMensagemUsuarioException {
		// Relies on super.getObjeto() returning an object. A null or zero brand id, as checked by
		// Util.longNullOuZero, stores no brand; any other id is loaded with MarcaRN.buscarPorId.
		Objeto objeto = super.getObjeto();
		Long idMarca = getComboMarca().getValorLong();
		objeto.setMarca(Util.longNullOuZero(idMarca) ? null : MarcaRN.getInstance().buscarPorId(idMarca));
		return objeto;
	}

	private static UnicoTextField criarTexto(int tamanho) {
		// Shared factory for the plain text fields. Only the size passed to UnicoTextField varies,
		// for example 4 for the year and 11 for renavam.
		return new UnicoTextField(tamanho, PainelMensagemHTML.IIiiIiiiiIIii(""));
	}

	public UnicoTextField getTxtCodigo() {
		// Lazy creation: the first call builds the field and later calls return the same one.
		// Reading a field directly can see null until its getter has run.
		if (txtCodigo == null) {
			txtCodigo = criarTexto(10);
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = criarTexto(60);
			// Marked required once, when the field is created.
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	public UnicoCheckBox getChkInativo() {
		if (chkInativo == null) {
			chkInativo = new UnicoCheckBox("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return chkInativo;
	}

	public UnicoEntidadeComponente getComboCliente() {
		if (comboCliente == null) {
			// Entity picker limited to TipoEntidade.CLIENTE.
			comboCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
		}
		return comboCliente;
	}

	public UnicoTextField getTxtCampoChave() {
		if (txtCampoChave == null) {
			txtCampoChave = criarTexto(40);
			txtCampoChave.addFocusListener(new ObjetoView$1(this));
		}
		return txtCampoChave;
	}

	public UnicoAutoCompletionComboBox getComboMarca() {
		if (comboMarca == null) {
			comboMarca = new UnicoAutoCompletionComboBox(PainelMensagemHTML.IIiiIiiiiIIii(""), null);
			// Entries come from the MarcaRN singleton, the same one getObjeto uses to load the
			// chosen brand.
			comboMarca.setRegraNegocio(MarcaRN.getInstance());
		}
		return comboMarca;
	}

	public UnicoTextField getTxtModelo() {
		if (txtModelo == null) {
			txtModelo = criarTexto(30);
		}
		return txtModelo;
	}

	public UnicoTextField getTxtNumeroFabricacao() {
		if (txtNumeroFabricacao == null) {
			txtNumeroFabricacao = criarTexto(30);
		}
		return txtNumeroFabricacao;
	}

	public UnicoTextField getTxtAnoFabricacao() {
		if (txtAnoFabricacao == null) {
			txtAnoFabricacao = criarTexto(4);
		}
		return txtAnoFabricacao;
	}

	public UnicoTextField getTxtPlaca() {
		if (txtPlaca == null) {
			txtPlaca = criarTexto(8);
		}
		return txtPlaca;
	}

	public UnicoTextField getTxtRenavam() {
		if (txtRenavam == null) {
			txtRenavam = criarTexto(11);
		}
		return txtRenavam;
	}
}
