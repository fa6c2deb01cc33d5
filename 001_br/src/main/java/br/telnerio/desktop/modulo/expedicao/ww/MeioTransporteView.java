/*
 * Edits a vehicle record: text fields for identification and capacities, enum combos for
 * transport, wheel, body, running and owner types, a carrier picker and a state and city pair for
 * licensing. The base UnicoFormPanel handles filling and reading the fields; the brand alone is
 * handled here. It is written as its id into the brand combo after super.populaView and turned
 * back into a brand object in getObjeto. The city combo loads its list from the state combo's
 * current value and reloads whenever the state changes. Each widget is built lazily on its
 * getter's first call, and initComponents fixes the layout order.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoTransporte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCarroceria;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoProprietario;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoRodado;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoRodagem;
import br.telnerio.commons.domain.pojo.vendas.MeioTransporte;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.PainelMensagemHTML;

/**
 * Cadastro dos meios de transporte (veiculos) usados nas cargas e nos manifestos: identificacao do veiculo,
 * capacidades, tipos de rodado e carroceria, proprietario e licenciamento.
 */
public class MeioTransporteView extends UnicoFormPanel<MeioTransporte> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField txtDescricao;
	private UnicoTextField txtPlacaVeiculo;
	private UnicoTextField txtRenavan;
	private UnicoTextField txtChassi;
	private UnicoTextField txtModelo;
	private UnicoTextField txtCor;
	private UnicoAutoCompletionComboBox comboMarca;
	private UnicoTextField txtTaraKG;
	private UnicoTextField txtCapacidadeKG;
	private UnicoTextField txtCapacidadeM3;
	private UnicoTextField txtNumeroEixos;
	private UnicoEnumComboBox<TipoTransporte> comboTipoTransporte;
	private UnicoEnumComboBox<TipoRodado> comboTipoRodado;
	private UnicoEnumComboBox<TipoCarroceria> comboTipoCarroceria;
	private UnicoEnumComboBox<TipoRodagem> comboTipoRodagem;
	private UnicoEnumComboBox<TipoProprietario> comboTipoProprietario;
	private UnicoEntidadeComponente comboTransportadora;
	private UnicoAutoCompletionComboBox comboEstadoLicenciamento;
	private UnicoAutoCompletionComboBox comboCidadeEmplacamento;

	public MeioTransporteView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		// true is passed only after description, chassis, colour, axles, body type, owner type,
		// carrier and city, grouping the fields that lie between them.
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtDescricao(), 50, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtPlacaVeiculo(), 10, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtRenavan(), 15, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtChassi(), 20, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboMarca(), 25, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtModelo(), 25, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCor(), 15, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtTaraKG(), 10, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCapacidadeKG(), 10, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCapacidadeM3(), 10, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtNumeroEixos(), 6, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboTipoTransporte(), 20, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboTipoRodado(), 20, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboTipoCarroceria(), 20, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboTipoRodagem(), 20, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboTipoProprietario(), 20, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboTransportadora(), 50, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboEstadoLicenciamento(), 20, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboCidadeEmplacamento(), 35, true);
		setComponentDefault(getTxtDescricao());
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);
	}

	/* a marca e um objeto do veiculo: ida e volta pelo combo de marcas */
	@Override
	public void populaView(MeioTransporte meioTransporte) throws UnicoMensagemUsuarioException {
		// The base fields are filled first and the brand combo afterwards; its value is the brand
		// id, or null when there is no record or the record has no brand.
		super.populaView(meioTransporte);
		getComboMarca().setValor(meioTransporte != null && meioTransporte.getMarca() != null ? meioTransporte.getMarca().getId() : null);
	}

	@Override
	public MeioTransporte getObjeto() throws UnicoMensagemUsuarioException {
		// The base class builds the object first, and the brand is always set on top of whatever
		// it left there.
		MeioTransporte meioTransporte = super.getObjeto();
		Long idMarca = getComboMarca().getValorLong();
		// An id that Util.longNullOuZero flags gives no brand; any other id is looked up through
		// MarcaRN, so choosing brand 3 stores the result of buscarPorId(3), not an object kept
		// from populaView.
		meioTransporte.setMarca(Util.longNullOuZero(idMarca) ? null : MarcaRN.getInstance().buscarPorId(idMarca));
		return meioTransporte;
	}

	/**
	 * Every text field in this form is built here with the same label source; only the size
	 * differs, as with 7 for the plate and 17 for the chassis.
	 */
	private static UnicoTextField criarTexto(int tamanho) {
		return new UnicoTextField(tamanho, PainelMensagemHTML.IIiiIiiiiIIii(""));
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = criarTexto(50);
			// Description and plate are the only fields this form marks as required.
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	public UnicoTextField getTxtPlacaVeiculo() {
		if (txtPlacaVeiculo == null) {
			txtPlacaVeiculo = criarTexto(7);
			txtPlacaVeiculo.setObrigatorio(true);
		}
		return txtPlacaVeiculo;
	}

	public UnicoTextField getTxtRenavan() {
		if (txtRenavan == null) {
			txtRenavan = criarTexto(11);
		}
		return txtRenavan;
	}

	public UnicoTextField getTxtChassi() {
		if (txtChassi == null) {
			txtChassi = criarTexto(17);
		}
		return txtChassi;
	}

	public UnicoTextField getTxtModelo() {
		if (txtModelo == null) {
			txtModelo = criarTexto(30);
		}
		return txtModelo;
	}

	public UnicoTextField getTxtCor() {
		if (txtCor == null) {
			txtCor = criarTexto(20);
		}
		return txtCor;
	}

	public UnicoAutoCompletionComboBox getComboMarca() {
		if (comboMarca == null) {
			comboMarca = new UnicoAutoCompletionComboBox(PainelMensagemHTML.IIiiIiiiiIIii(""), null);
			// The brand list comes from MarcaRN, the same source getObjeto uses to turn the chosen
			// id back into a brand.
			comboMarca.setRegraNegocio(MarcaRN.getInstance());
		}
		return comboMarca;
	}

	public UnicoTextField getTxtTaraKG() {
		if (txtTaraKG == null) {
			txtTaraKG = criarTexto(6);
		}
		return txtTaraKG;
	}

	public UnicoTextField getTxtCapacidadeKG() {
		if (txtCapacidadeKG == null) {
			txtCapacidadeKG = criarTexto(6);
		}
		return txtCapacidadeKG;
	}

	public UnicoTextField getTxtCapacidadeM3() {
		if (txtCapacidadeM3 == null) {
			txtCapacidadeM3 = criarTexto(3);
		}
		return txtCapacidadeM3;
	}

	public UnicoTextField getTxtNumeroEixos() {
		if (txtNumeroEixos == null) {
			txtNumeroEixos = criarTexto(2);
		}
		return txtNumeroEixos;
	}

	public UnicoEnumComboBox<TipoTransporte> getComboTipoTransporte() {
		if (comboTipoTransporte == null) {
			comboTipoTransporte = new UnicoEnumComboBox<>(TipoTransporte.class, true, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return comboTipoTransporte;
	}

	public UnicoEnumComboBox<TipoRodado> getComboTipoRodado() {
		if (comboTipoRodado == null) {
			comboTipoRodado = new UnicoEnumComboBox<>(TipoRodado.class, true, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return comboTipoRodado;
	}

	public UnicoEnumComboBox<TipoCarroceria> getComboTipoCarroceria() {
		if (comboTipoCarroceria == null) {
			comboTipoCarroceria = new UnicoEnumComboBox<>(TipoCarroceria.class, true, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return comboTipoCarroceria;
	}

	public UnicoEnumComboBox<TipoRodagem> getComboTipoRodagem() {
		if (comboTipoRodagem == null) {
			comboTipoRodagem = new UnicoEnumComboBox<>(TipoRodagem.class, true, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return comboTipoRodagem;
	}

	public UnicoEnumComboBox<TipoProprietario> getComboTipoProprietario() {
		if (comboTipoProprietario == null) {
			comboTipoProprietario = new UnicoEnumComboBox<>(TipoProprietario.class, true, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return comboTipoProprietario;
	}

	public UnicoEntidadeComponente getComboTransportadora() {
		if (comboTransportadora == null) {
			// The carrier picker is built for TipoEntidade.TRANSPORTADORA, as the load screen's
			// driver picker is built for MOTORISTA.
			comboTransportadora = new UnicoEntidadeComponente(TipoEntidade.TRANSPORTADORA);
		}
		return comboTransportadora;
	}

	public UnicoAutoCompletionComboBox getComboEstadoLicenciamento() {
		if (comboEstadoLicenciamento == null) {
			comboEstadoLicenciamento = new UnicoAutoCompletionComboBox(PainelMensagemHTML.IIiiIiiiiIIii(""), 16);
			comboEstadoLicenciamento.setRegraNegocio(EstadoRN.getInstance());
			// Every item event on the state combo makes the city combo reload its data. Because
			// the getter is called inside the lambda, the city combo may be built after this one.
			comboEstadoLicenciamento.addItemListener(evento -> getComboCidadeEmplacamento().atualizaDados());
		}
		return comboEstadoLicenciamento;
	}

	public UnicoAutoCompletionComboBox getComboCidadeEmplacamento() {
		if (comboCidadeEmplacamento == null) {
			comboCidadeEmplacamento = new UnicoAutoCompletionComboBox(PainelMensagemHTML.IIiiIiiiiIIii(""), 15);
			// The loader reads the state only when it runs: when Util.longNullOuZero flags the
			// state id it returns null instead of a list, otherwise it returns CidadeRN's cities
			// for that state. Switching the state to another id fires the listener above, which
			// reloads this combo for the new id.
			comboCidadeEmplacamento.setCarregarComboboxListener(() -> {
				Long idEstado = getComboEstadoLicenciamento().getValorLong();
				return Util.longNullOuZero(idEstado) ? null : CidadeRN.getInstance().getComboPorEstado(idEstado);
			});
		}
		return comboCidadeEmplacamento;
	}
}
