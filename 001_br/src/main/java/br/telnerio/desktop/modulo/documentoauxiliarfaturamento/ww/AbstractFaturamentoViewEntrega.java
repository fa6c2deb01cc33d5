/*
 * Builds the delivery tab of a billing view: a pickup-location combo plus a form of delivery
 * address and contact fields. Each field is created on first use by its getter and reused
 * afterwards. The fields can be filled from a customer entity, from an additional address picked
 * in a combo, or from a postal code lookup, and limparEnderecoEntrega clears them all together.
 * Changing the delivery state reloads the city combo. When the view has items and the new state
 * maps to a different fiscal code, it also recalculates product and service taxes and the total
 * through the owning view, except while that view reports it is being populated.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.LocalRetiradaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCepComponente;
import br.telnerio.desktop.UnicoCnpjCpfField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.entidade.ww.ComboEnderecoAdicionalEntidade;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.Objects;

/**
 * Aba com dados do endereco de entrega.
 */
public class AbstractFaturamentoViewEntrega extends UnicoFormPanel {
	/**
	 * Its options depend on the state selected in comboEstadoEntrega, through the loader installed
	 * in getComboCidadeEntrega.
	 */
	private UnicoAutoCompletionComboBox comboCidadeEntrega;
	private UnicoAutoCompletionComboBox comboEstadoEntrega;
	/**
	 * State id for which item taxes were last considered. A repeated setValor or focus loss with
	 * the same state is compared against it and does nothing. It is null until a state is first
	 * set or seen.
	 */
	private Long estadoEntregaCalculado;
	private ComboEnderecoAdicionalEntidade comboEnderecoAdicional;
	private UnicoButton btnLimparEnderecoEntrega;
	private UnicoTextField txtBairroEntrega;
	private UnicoCepComponente txtCEPEntrega;
	private UnicoMaskField txtCelularEntrega;
	private UnicoTextField txtComplementoEntrega;
	private UnicoTextField txtEnderecoEntrega;
	private UnicoMaskField txtFoneEntrega;
	private UnicoTextField txtNumeroEnderecoEntrega;
	private UnicoEnumComboBox<TipoPessoa> comboTipoPessoaEntrega;
	private UnicoCnpjCpfField editCnpjCpfEntrega;
	private UnicoTextField editRazaoSocialNome;
	private UnicoTextField editEmailEntrega;
	/**
	 * Owning billing view; it supplies the populating flag, the item list, the product and service
	 * forms and the total calculation used after a state change.
	 */
	private final AbstractFaturamentoView view;
	/**
	 * Package-private, unlike the other components; it is still created by getComboLocalRetirada
	 * on first use.
	 */
	UnicoAutoCompletionComboBox comboLocalRetirada;


	/**
	 * Components are obtained through their getters, so a getter that depends on another component
	 * creates that one on demand and layout order does not limit wiring.
	 */
	public AbstractFaturamentoViewEntrega(AbstractFaturamentoView view) {
		this.view = view;
		setTabela(Fontes.IIiiIiiiiIIii(""));
		UnicoForm formPrincipal = new UnicoForm(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		formPrincipal.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboLocalRetirada(), 60, true);
		add(Fontes.IIiiIiiiiIIii(""), formPrincipal, true);

		// Second form holds the delivery address and contact fields; the numeric and boolean
		// arguments are passed to addFormComponente as it defines them.
		UnicoForm formDists = new UnicoForm(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboEnderecoAdicional(), 50, false, true);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditRazaoSocialNome(), 55, true);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboTipoPessoaEntrega(), 15, false);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditCnpjCpfEntrega(), 25, true);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTxtCEPEntrega(), 20, false);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboEstadoEntrega(), 10, false);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboCidadeEntrega(), 40, true);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTxtEnderecoEntrega(), 55, false);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTxtNumeroEnderecoEntrega(), 15, true);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTxtBairroEntrega(), 55, true);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTxtComplementoEntrega(), 55, true);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTxtFoneEntrega(), 20, false);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTxtCelularEntrega(), 20, true);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditEmailEntrega(), 55, true);
		formDists.addFormComponente(Fontes.IIiiIiiiiIIii(""), getBtnLimparEnderecoEntrega(), 15, true);
		add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), formDists, true);
	}

	public UnicoAutoCompletionComboBox getComboEstadoEntrega() {
		if (comboEstadoEntrega == null) {
			// Overriding setValor makes every state assignment reload the cities and run the tax
			// check, including the null set by limparEnderecoEntrega.
			comboEstadoEntrega = new UnicoAutoCompletionComboBox(Fontes.IIiiIiiiiIIii(""), 16) {
				@Override
				public void setValor(Object valor) {
					super.setValor(valor);
					carregaComboCidadeEntrega();
					recalcularImpostosItensPorEstadoEntrega();
				}
			};
			comboEstadoEntrega.setRegraNegocio(EstadoRN.getInstance());

			// A state typed into the editor and left by focus also runs the check; when setValor
			// already handled the same state, the equality guard makes this call a no-op.
			comboEstadoEntrega.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent focusEvent) {
					recalcularImpostosItensPorEstadoEntrega();
				}
			});

		}
		return comboEstadoEntrega;
	}


	final void recalcularImpostosItensPorEstadoEntrega() {
		// The local copy keeps the previous state because the field is overwritten before
		// isAlteraEstadoFiscal compares old and new.
		Long estadoEntregaCalculado = this.estadoEntregaCalculado;
		Long estadoNovo = getComboEstadoEntrega().getValorLong();

		// While the view is populating, or when the state did not change, only the remembered
		// state is updated, so loading a document does not recalculate taxes. Example: loaded with
		// state 5, reselecting 5 later returns here.
		if (view.isPopulandoView() || Objects.equals(estadoNovo, estadoEntregaCalculado)) {
			this.estadoEntregaCalculado = estadoNovo;
			return;
		}

		this.estadoEntregaCalculado = estadoNovo;
		// Recalculation needs a non-empty item list and a change of fiscal code, not just of state
		// id. Example: moving from state 3 to state 7 recalculates only if
		// resolverCodigoEstadoFiscal returns different codes for 3 and 7.
		if (!Util.listNullOrEmpty(view.getItens()) && isAlteraEstadoFiscal(estadoEntregaCalculado, estadoNovo)) {
			try {
				// Both item forms recalculate before the total is computed.
				view.getFormProdutos().calcularImpostosItens();
				view.getFormServicos().calcularImpostosItens();
				view.calcularTotalFaturamento();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}

	}

	/**
	 * Compares the fiscal codes the products form derives from each state id. Null ids are passed
	 * as they are, so the result for them depends on resolverCodigoEstadoFiscal.
	 */
	private boolean isAlteraEstadoFiscal(Long idEstadoAnterior, Long idEstadoEntrega) {
		return !Objects.equals(view.getFormProdutos().resolverCodigoEstadoFiscal(idEstadoAnterior),
				view.getFormProdutos().resolverCodigoEstadoFiscal(idEstadoEntrega));
	}

	/**
	 * Skipped when the state is null, so clearing the state leaves the city list as it was.
	 */
	final void carregaComboCidadeEntrega() {
		if (getComboEstadoEntrega().getValor() != null) {
			getComboCidadeEntrega().atualizaDados();
		}
	}

	public UnicoAutoCompletionComboBox getComboCidadeEntrega() {
		if (comboCidadeEntrega == null) {
			comboCidadeEntrega = new UnicoAutoCompletionComboBox(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 15);
			// The loader reads the current state each time the city list refreshes; a null or zero
			// state id yields null instead of a query.
			comboCidadeEntrega.setCarregarComboboxListener(() -> {
				Long estadoId = getComboEstadoEntrega().getValorLong();
				return Util.longNullOuZero(estadoId) ? null : CidadeRN.getInstance().getComboPorEstado(estadoId);
			});

		}
		return comboCidadeEntrega;
	}

	public UnicoCepComponente getTxtCEPEntrega() {
		if (txtCEPEntrega == null) {
			txtCEPEntrega = new UnicoCepComponente();
			// Receives the looked-up postal code and an overwrite flag. Without the flag, only
			// empty fields are filled, so data already entered is kept.
			txtCEPEntrega.setAcaoSelecaoCEPListener((cep, sobreEscrever) -> {

				if (getComboEstadoEntrega().getValor() == null || sobreEscrever) {
					// State is set before city because setting the state reloads the city list, so
					// the list already matches the new state when the city is set.
					getComboEstadoEntrega().setValor(cep.getIdEstado());
				}
				if (getComboCidadeEntrega().getValor() == null || sobreEscrever) {
					getComboCidadeEntrega().setValor(cep.getIdCidade());
				}
				if (getTxtEnderecoEntrega().getValor() == null || sobreEscrever) {
					getTxtEnderecoEntrega().setValor(cep.getEndereco());
				}
				if (getTxtBairroEntrega().getValor() == null || sobreEscrever) {
					getTxtBairroEntrega().setValor(cep.getBairro());
				}
			});
		}
		return txtCEPEntrega;
	}

	public UnicoTextField getTxtEnderecoEntrega() {
		if (txtEnderecoEntrega == null) {
			txtEnderecoEntrega = new UnicoTextField(Fontes.IIiiIiiiiIIii(""));
		}
		return txtEnderecoEntrega;
	}

	public UnicoTextField getTxtNumeroEnderecoEntrega() {
		if (txtNumeroEnderecoEntrega == null) {
			txtNumeroEnderecoEntrega = new UnicoTextField(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return txtNumeroEnderecoEntrega;
	}

	public UnicoTextField getTxtBairroEntrega() {
		if (txtBairroEntrega == null) {
			txtBairroEntrega = new UnicoTextField(Fontes.IIiiIiiiiIIii(""));
		}
		return txtBairroEntrega;
	}

	public UnicoTextField getTxtComplementoEntrega() {
		if (txtComplementoEntrega == null) {
			txtComplementoEntrega = new UnicoTextField(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return txtComplementoEntrega;
	}

	public UnicoMaskField getTxtFoneEntrega() {
		if (txtFoneEntrega == null) {
			txtFoneEntrega = new UnicoMaskField(TipoMascara.TELEFONE_COM_COMPLEMENTO.getId(), Fontes.IIiiIiiiiIIii(""));
		}
		return txtFoneEntrega;
	}

	public UnicoMaskField getTxtCelularEntrega() {
		if (txtCelularEntrega == null) {
			txtCelularEntrega = new UnicoMaskField(TipoMascara.TELEFONE_9_DIGITOS.getId(), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return txtCelularEntrega;
	}

	public UnicoButton getBtnLimparEnderecoEntrega() {
		if (btnLimparEnderecoEntrega == null) {
			btnLimparEnderecoEntrega = new UnicoButton(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			btnLimparEnderecoEntrega.addActionListener(actionEvent -> limparEnderecoEntrega());
		}
		return btnLimparEnderecoEntrega;
	}

	public ComboEnderecoAdicionalEntidade getComboEnderecoAdicional() {
		if (comboEnderecoAdicional == null) {
			// Copies the chosen additional address and its contact into the delivery fields
			// without clearing first. A null address or a null contact leaves that group of fields
			// unchanged.
			comboEnderecoAdicional = new ComboEnderecoAdicionalEntidade(55) {
				@Override
				public void carregarEnderecoAdicional(Endereco endereco, Contato contato) {
					if (endereco != null) {
						getTxtEnderecoEntrega().setValor(endereco.getEndereco());
						getTxtComplementoEntrega().setValor(endereco.getComplemento());
						getTxtCEPEntrega().setValor(endereco.getCep());
						// State before city, for the same reason as in the postal code listener.
						getComboEstadoEntrega().setValor(endereco.getIdEstado());
						getComboCidadeEntrega().setValor(endereco.getIdCidade());
						getTxtNumeroEnderecoEntrega().setValor(endereco.getNumero());
						getTxtBairroEntrega().setValor(endereco.getBairro());
					}
					if (contato != null) {
						getTxtFoneEntrega().setValor(contato.getTelefone());
						getTxtCelularEntrega().setValor(contato.getCelular());
						getComboTipoPessoaEntrega().setValor(contato.getTipoPessoa());
						getEditCnpjCpfEntrega().setValor(contato.getCnpjCpf());
						getEditRazaoSocialNome().setValor(contato.getNome());
						getEditEmailEntrega().setValor(contato.getEmail());
					}
				}
			};
		}
		return comboEnderecoAdicional;
	}


	public UnicoEnumComboBox<TipoPessoa> getComboTipoPessoaEntrega() {
		if (comboTipoPessoaEntrega == null) {
			comboTipoPessoaEntrega = new UnicoEnumComboBox<>(TipoPessoa.class, "");
			// Only selection events act. FISICA picks the CPF mask and any other value picks CNPJ,
			// and the mask is replaced only when the field's format differs, ignoring case.
			comboTipoPessoaEntrega.addItemListener(e -> {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					TipoMascara tipo = TipoPessoa.FISICA.equals(comboTipoPessoaEntrega.getValor()) ? TipoMascara.CPF : TipoMascara.CNPJ;
					if (!tipo.getId().equalsIgnoreCase(getEditCnpjCpfEntrega().getFormato())) {
						getEditCnpjCpfEntrega().setMascara(tipo.getId(), true);
					}
				}
			});
		}
		return comboTipoPessoaEntrega;
	}

	public UnicoCnpjCpfField getEditCnpjCpfEntrega() {
		if (editCnpjCpfEntrega == null) {
			editCnpjCpfEntrega = new UnicoCnpjCpfField("");
			// The field asks the combo for the expected person type through a method reference, so
			// later combo changes are seen without extra wiring.
			editCnpjCpfEntrega.setTipoPessoaEsperado(getComboTipoPessoaEntrega()::getValor);
		}
		return editCnpjCpfEntrega;
	}

	public UnicoTextField getEditRazaoSocialNome() {
		if (editRazaoSocialNome == null) {
			editRazaoSocialNome = new UnicoTextField("");
		}
		return editRazaoSocialNome;
	}

	public UnicoTextField getEditEmailEntrega() {
		if (editEmailEntrega == null) {
			editEmailEntrega = new UnicoTextField("");
			// An empty or null e-mail passes; a non-empty value that fails Util.isEmailValido
			// throws a user-message exception.
			editEmailEntrega.addValidador((c, valor) -> {
				if (!Util.stringNullOrEmpty(valor) && !Util.isEmailValido(valor)) {
					throw new UnicoMensagemUsuarioException(Fontes.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
				}
			});
		}
		return editEmailEntrega;
	}

	public UnicoAutoCompletionComboBox getComboLocalRetirada() {
		if (comboLocalRetirada == null) {
			comboLocalRetirada = new UnicoAutoCompletionComboBox("", 1000064);
			comboLocalRetirada.setRegraNegocio(LocalRetiradaRN.getInstance());
			// Choosing a location through the prompt clears the delivery data unless the chosen
			// value is null or equal to the combo argument.
			comboLocalRetirada.setAcaoSelecaoPromptListener((combo, valor) -> {
				if (valor != null && !valor.equals(combo)) {
					limparEnderecoEntrega();
				}
			});

			comboLocalRetirada.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

				// Location id at the moment the editor gained focus, kept by this listener
				// instance.
				Long idLocal = null;

				@Override
				public void focusGained(FocusEvent e) {
					idLocal = comboLocalRetirada.getValorLong();
				}

				@Override
				public void focusLost(FocusEvent e) {
					// Clears only when focus leaves with a non-null, non-zero location that
					// differs from the one on entry. Example: entering with 4 and leaving with 9
					// clears, while leaving with 4 or with nothing does not.
					if (!Util.longNullOuZero(comboLocalRetirada.getValorLong()) && !comboLocalRetirada.getValorLong().equals(idLocal)) {
						limparEnderecoEntrega();
					}
				}
			});
		}
		return comboLocalRetirada;
	}

	/**
	 * Sets every delivery and contact field to null. Setting the state to null also runs the state
	 * combo's override, so a tax check may run if a state was set before.
	 */
	public void limparEnderecoEntrega() {

		getTxtEnderecoEntrega().setValor(null);
		getTxtCEPEntrega().setValor(null);
		getComboEstadoEntrega().setValor(null);
		getComboCidadeEntrega().setValor(null);
		getTxtNumeroEnderecoEntrega().setValor(null);
		getTxtComplementoEntrega().setValor(null);
		getTxtBairroEntrega().setValor(null);
		getTxtCelularEntrega().setValor(null);
		getTxtFoneEntrega().setValor(null);

		getComboTipoPessoaEntrega().setValor(null);
		getEditCnpjCpfEntrega().setValor(null);
		getEditRazaoSocialNome().setValor(null);
		getEditEmailEntrega().setValor(null);
	}

	/**
	 * Does nothing for a null entity, or when the entity has no delivery address and forcar is
	 * false. Otherwise it replaces all fields with the entity's delivery address and delivery
	 * contact.
	 */
	public void carregarEnderecoEntregaCliente(Entidade entidade, boolean forcar) {
		if (entidade == null) {
			return;
		}
		if (!EntidadeRN.getInstance().possuiEnderecoEntrega(entidade) && !forcar) {
			return;
		}
		// Clearing first keeps values the entity lacks from surviving from a previous customer.
		limparEnderecoEntrega();


		getTxtEnderecoEntrega().setValor(entidade.getEnderecoEntrega().getEndereco());
		getTxtComplementoEntrega().setValor(entidade.getEnderecoEntrega().getComplemento());
		getTxtCEPEntrega().setValor(entidade.getEnderecoEntrega().getCep());
		// State before city, so the city list is reloaded for the new state first.
		getComboEstadoEntrega().setValor(entidade.getEnderecoEntrega().getIdEstado());
		getComboCidadeEntrega().setValor(entidade.getEnderecoEntrega().getIdCidade());
		getTxtNumeroEnderecoEntrega().setValor(entidade.getEnderecoEntrega().getNumero());
		getTxtBairroEntrega().setValor(entidade.getEnderecoEntrega().getBairro());

		getTxtFoneEntrega().setValor(entidade.getContatoEntrega().getTelefone());
		getTxtCelularEntrega().setValor(entidade.getContatoEntrega().getCelular());
		getComboTipoPessoaEntrega().setValor(entidade.getContatoEntrega().getTipoPessoa());
		getEditCnpjCpfEntrega().setValor(entidade.getContatoEntrega().getCnpjCpf());
		getEditRazaoSocialNome().setValor(entidade.getContatoEntrega().getNome());
		getEditEmailEntrega().setValor(entidade.getContatoEntrega().getEmail());
	}

	/**
	 * Returns the owning view given to the constructor.
	 */
	public AbstractFaturamentoView getView() {
		return view;
	}
}
