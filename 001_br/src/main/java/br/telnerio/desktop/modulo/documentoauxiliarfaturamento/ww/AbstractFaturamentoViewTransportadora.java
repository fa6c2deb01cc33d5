/*
 * Builds the transport section of a billing form: a freight-type selector, a carrier subform
 * (carrier picker, address, state and city, CNPJ/CPF, state registration, vehicle plate and state)
 * and cargo fields for quantity, weights, species, brand and number. Each component is created
 * lazily by its getter and cached in a field, and the constructor builds the whole tree through
 * initComponents. Choosing a freight type enables or disables the carrier subform and sets or
 * clears the carrier. Leaving the carrier editor fills the subform from the cached entity, and
 * setting the carrier's state reloads the city list. The cargo weights and quantity can be
 * recalculated from the owning view's document when that feature is active.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEntidadeTableComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.SwingUtilities;

public class AbstractFaturamentoViewTransportadora extends UnicoFormPanel {
	/**
	 * Owning view; only atualizarPesoVolumeNotaFiscal reads it, to get the document and its items.
	 */
	private AbstractFaturamentoView view;
	private UnicoForm formTransportadora;
	private UnicoForm formDadosTransporte;
	private UnicoEntidadeTableComboBox txtTransportadora;
	private UnicoEnumComboBox<TipoFrete> comboFrete;
	private UnicoTextField txtEnderecoTrans;
	private UnicoTextField txtNumeroEnderecoTrans;
	UnicoAutoCompletionComboBox comboEstadoTransportadora;
	private UnicoAutoCompletionComboBox comboCidadeTrans;
	private UnicoMaskField txtCNPJTrans;
	private UnicoLabel lbCnpjCpfTrans;
	private UnicoTextField txtIETrans;
	private UnicoValidadorListener validadorIE;
	private UnicoMaskField txtPlacaTrans;
	private UnicoAutoCompletionComboBox comboEstadoVeiculoTrans;
	private UnicoNumberField txtQtdeTrans;
	private UnicoNumberField txtPesoBrutoTrans;
	private UnicoNumberField txtPesoLiquidoTrans;
	private UnicoTextField txtEspecieTrans;
	private UnicoTextField txtMarcaTrans;
	private UnicoTextField txtNumeroTrans;
	/**
	 * Carrier id put into the carrier picker when the freight selector changes to any type other
	 * than SEMFRETE; it may be null, which leaves the picker empty.
	 */
	private Long idTransportadoraPreferencial;
	/**
	 * 3^3 evaluates to 0, so the freight item listener is active by default; it does nothing only
	 * while this holds 4.
	 */
	private int transacao = 3^3;

	/**
	 * The view is stored before initComponents, but no getter reads it during construction, so
	 * building the tree does not depend on it.
	 */
	public AbstractFaturamentoViewTransportadora(AbstractFaturamentoView view) {
		super();
		this.view = view;
		initComponents();
	}

	private void initComponents() {
		// Adding the transport form forces every lazy getter to run once here; the trailing (2&5)
		// != 0 evaluates to false.
		add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), getFormDadosTransporte(), (2&5) != 0);
	}

	/** 
	 * Retorna o UnicoForm com os dados do transporte
	 * @return UnicoForm
	 */
	private UnicoForm getFormDadosTransporte() {
		// The null check makes each form a single instance, so later calls to the getter return
		// the same form without adding components twice.
		if (formDadosTransporte == null) {
			formDadosTransporte = new UnicoForm();
			// The order of these calls sets the layout order: freight type, then the carrier
			// subform, then quantity, gross weight, net weight, species, brand and number.
			formDadosTransporte.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), getComboFrete(), 0x7f&0x37, -(-1) != 0);
			formDadosTransporte.addFormComponente(
					AtualizadorArquivos.IIiiIiiiiIIii(""),
					getPanelTransportadora(), (4^5) != 0);
			formDadosTransporte.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtQtdeTrans(), 0x6f&0x1f, 3>>2 != 0);
			formDadosTransporte.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtPesoBruto(), 0x2f&0x5f, (3^3) != 0);
			formDadosTransporte.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtPesoLiquido(), 0x3f&0x4f, (4^5) != 0);
			formDadosTransporte.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtEspecie(), 0x3f&0x4f, (3^3) != 0);
			formDadosTransporte.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtMarca(), 0x5f&0x2f, (2&5) != 0);
			formDadosTransporte.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtNumero(), 0x6f&0x1f, 5>>2 != 0);			
		}
		return formDadosTransporte;
	}
	
	/** 
	 * Retorna o formulario com os dados da Transportadora
	 * @return UnicoForm
	 */
	private UnicoForm getPanelTransportadora() {
		// The freight listener calls this getter to enable or disable the subform, so it must keep
		// returning the instance that was placed in the layout.
		if (formTransportadora == null) {
			formTransportadora = new UnicoForm();
			// 5 >> 3 is 0, so the subform has no margin on any side.
			formTransportadora.setMargem(5 >> 3, 5 >> 3, 5 >> 3, 5 >> 3);
			formTransportadora.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtTransportadora(), 0x37&0x7a, (4^5) != 0);
			formTransportadora.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtEnderecoTrans(), 0x3e&0x7d, (3^3) != 0);
			formTransportadora.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtNumeroEnderecoTrans(), 0x3b&0x4e, 5>>2 != 0);
			formTransportadora.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), getComboEstadoTransportadora(), 0x6f&0x1f, (2&5) != 0);
			formTransportadora.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), getComboCidadeTrans(), 0x3f&0x6f, 3>>1 != 0);
			formTransportadora.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					getLbCnpjCpfTrans(), 3>>2 != 0);
			// This row passes null instead of label text, because the label for the CNPJ/CPF field
			// is the UnicoLabel added in the row above. That label's text is switched between the
			// two kinds of document number in carregaDadosTransportadora.
			formTransportadora.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
					null, getTxtCNPJTrans(), 0x1f&0x75, (2&5) != 0);
			formTransportadora.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),				
					AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtIETrans(), 0x3d&0x56, -(-1) != 0);
			formTransportadora.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtPlaca(), 0x2e&0x5f, (3&4) != 0);
			formTransportadora.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), getComboEstadoVeiculo(), 0x5f&0x2f, (4^5) != 0);
		}
		return formTransportadora;
	}
	
	/** 
	 * Retorna o UnicoEntidadeTableComboBox representando a Transportadora
	 * @return UnicoEntidadeTableComboBox
	 */
	public UnicoEntidadeTableComboBox getTxtTransportadora() {
		// Created once; its listener and its inactive-record behaviour are attached only on that
		// first call.
		if (txtTransportadora == null) {
			txtTransportadora = new UnicoEntidadeTableComboBox(TipoEntidade.TRANSPORTADORA);
			// The listener is on the editor component, so typing or choosing a carrier and then
			// leaving the field fills the rest of the subform.
			txtTransportadora.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					carregaDadosTransportadora();
				}
			});
			// NAO_PERMITIR is the behaviour set for inactive carrier records.
			txtTransportadora.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
		}
		return txtTransportadora;
	}
	
	/** 
	 * Retorna o UnicoEnumComboBox do tipo de frete do transporte
	 * @return UnicoEnumComboBox
	 */
	public UnicoEnumComboBox<TipoFrete> getComboFrete() {
		if (comboFrete == null) {
			comboFrete = new UnicoEnumComboBox<TipoFrete>(
					TipoFrete.class, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
			// SEMFRETE is the default value, so a form with no freight chosen starts with the
			// carrier subform's fields treated as unused.
			comboFrete.setValorDefault(TipoFrete.SEMFRETE);
			comboFrete.addItemListener(event -> {
					// 3>>1 is 1, which is ItemEvent.SELECTED, so deselection events are ignored.
					// The -(-4) check turns the listener off while transacao is 4.
					if (event.getStateChange() == 3>>1
							&& transacao != -(-4)) {
						TipoFrete valor = (TipoFrete) comboFrete
								.getValor();
						if (valor != null) {
							// Example: selecting SEMFRETE gives false, so the subform is disabled
							// and the carrier is set to null. Selecting any other type enables the
							// subform and puts in idTransportadoraPreferencial.
							boolean value1 = !valor.equals(TipoFrete.SEMFRETE);
							getPanelTransportadora().setEnabled(value1 ? (4^5) != 0
									: (0 != 0));
							if (!value1) {
								getTxtTransportadora().setValor(null);
							} else {
								getTxtTransportadora().setValor(idTransportadoraPreferencial);
							}								
						}
					}
				});
			// The item listener only clears the carrier picker; this focus listener clears every
			// carrier field. It does so only when the freight type changed to SEMFRETE while the
			// combo had focus and the focus loss is not temporary, as judged by Util.isTemporary.
			comboFrete.addFocusListener(new FocusListener() {
				private TipoFrete valorAnterior;
				@Override
				public void focusLost(FocusEvent event) {
					TipoFrete valorAtual = (TipoFrete) getComboFrete().getValor();
					if (valorAtual != null && !Util.isTemporary(event)) {
						if (valorAnterior == null || !valorAnterior.equals(valorAtual)) {
							boolean semFrete = valorAtual.equals(TipoFrete.SEMFRETE);
							if (semFrete) {
								limpaDadosTransportadora();
							}
						}
					}
				}
				@Override
				public void focusGained(FocusEvent e) {
					// Snapshot taken on focus gain, so focusLost can tell whether the user changed
					// the value.
					valorAnterior = (TipoFrete) getComboFrete().getValor();
				}
			});
		}
		return comboFrete;
	}

	/** 
	 * Retorna o UnicoTextField do Endereco da Transportadora
	 * @return UnicoTextField
	 */
	public UnicoTextField getTxtEnderecoTrans() {
		if (txtEnderecoTrans == null) {
			txtEnderecoTrans = new UnicoTextField(0x7f&0x32,
					AtualizadorArquivos.IIiiIiiiiIIii(""));
		}
		return txtEnderecoTrans;
	}

	/** 
	 * Retorna o UnicoTextField do Numero do endereco da Transportadora
	 * @return UnicoTextField
	 */
	public UnicoTextField getTxtNumeroEnderecoTrans() {
		if (txtNumeroEnderecoTrans == null) {
			txtNumeroEnderecoTrans = new UnicoTextField(0x2f&0x5a,
					ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		}
		return txtNumeroEnderecoTrans;
	}

	/** 
	 * Retorna o UnicoAutoCompletionComboBox representando o Estado da Transportadora
	 * @return UnicoAutoCompletionComboBox
	 */	
	public UnicoAutoCompletionComboBox getComboEstadoTransportadora() {
		if (comboEstadoTransportadora == null) {
			// setValor is overridden so that every programmatic state change, including those from
			// carregaDadosTransportadora and limpaDadosTransportadora, reloads the city list.
			// Setting null reloads nothing, because carregaComboCidadeTransportadora checks for a
			// value first.
			comboEstadoTransportadora = new UnicoAutoCompletionComboBox(
					AtualizadorArquivos.IIiiIiiiiIIii(""), 0x7a&0x15) {
				@Override
				public void setValor(Object estado) {
					super.setValor(estado);
					carregaComboCidadeTransportadora();
				}
			};
			comboEstadoTransportadora.setRegraNegocio(EstadoRN.getInstance());
			// Changes made through setValor already reload the cities, so this listener covers the
			// case where the editor loses focus with the same state it had when focus was gained.
			comboEstadoTransportadora.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
				private Object valorAntigo = null;
				
				@Override
				public void focusGained(FocusEvent e) {
					valorAntigo = comboEstadoTransportadora.getValor();
				}

				@Override
				public void focusLost(FocusEvent e) {
					Object estado = getComboEstadoTransportadora().getValor();
					// The reload runs only when both values are non-null and equal; a change, or a
					// null before or after, skips it here.
					if (estado != null && valorAntigo != null && estado.equals(valorAntigo)) {
						carregaComboCidadeTransportadora();
					}
				}
			});
		}
		return comboEstadoTransportadora;
	}

	/** 
	 * Chamado para carregar a UnicoAutoCompletionComboBox representando as Cidades de um determinado Estado
	 * depois do usuário escolher o Estado
	 */
	public void carregaComboCidadeTransportadora() {
		// With no state selected the city list is left as it is, not emptied.
		if (getComboEstadoTransportadora().getValor() != null) {
			getComboCidadeTrans().atualizaDados();
		}
	}
	
	/** 
	 * Retorna o UnicoAutoCompletionComboBox das Cidades da Transportadora
	 * @return UnicoAutoCompletionComboBox
	 */
	public UnicoAutoCompletionComboBox getComboCidadeTrans() {
		if (comboCidadeTrans == null) {
			comboCidadeTrans = new UnicoAutoCompletionComboBox(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 0x5f&0x2f);
			comboCidadeTrans.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				@Override
				public UnicoComboboxControler getCombo() {
					// The state is read each time the city list loads, so the cities always follow
					// the current state. A null or zero id returns no controller instead of
					// querying CidadeRN.
					Long idEstado = getComboEstadoTransportadora().getValorLong();
					if (Util.longNullOuZero(idEstado)) {
						return null;
					}
					return CidadeRN.getInstance().getComboPorEstado(idEstado);
				}
			});
		}
		return comboCidadeTrans;
	}

	/** 
	 * Retorna o UnicoLabel do CNPJ ou CPF da transportadora
	 * @return UnicoLabel
	 */
	public UnicoLabel getLbCnpjCpfTrans() {
		if (lbCnpjCpfTrans == null) {
			lbCnpjCpfTrans = new UnicoLabel(AtualizadorArquivos.IIiiIiiiiIIii(""));
		}
		return lbCnpjCpfTrans;
	}

	/** 
	 * Retorna o UnicoMaskField do CNPJ ou CPF Transportadora
	 * @return UnicoMaskField
	 */
	public UnicoMaskField getTxtCNPJTrans() {
		if (txtCNPJTrans == null) {
			txtCNPJTrans = new UnicoMaskField(TipoMascara.CNPJ.getId(),
					ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		}
		return txtCNPJTrans;
	}

	/** 
	 * Retorna o UnicoTextField da Inscriçao Estadual da Transportadora
	 * @return UnicoTextField
	 */
	public UnicoTextField getTxtIETrans() {
		if (txtIETrans == null) {
			// The validator is shared through getValidadorIE, so it is created once even if this
			// getter runs again.
			txtIETrans = new UnicoTextField(0x36&0x5d, AtualizadorArquivos.IIiiIiiiiIIii(""));
			txtIETrans.addValidador(getValidadorIE());
		}
		return txtIETrans;
	}

	/** 
	 * Retorna o UnicoValidadorListener para validar a IncricaçaoEstadual de acordo com o estado passado
	 * @return validadorIE
	 */
	public UnicoValidadorListener getValidadorIE() {
		if (validadorIE == null) {
			validadorIE = new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent component, String valor) throws UnicoMensagemUsuarioException {
					// An empty or null registration passes without looking at the state.
					if (valor == null || valor.equalsIgnoreCase("")) {
						return;
					}
									
					// The displayed text of the state combo is what is passed to Util.validaIE as
					// the state. Example: with the value "123" and no state text, the else branch
					// throws. With state text present, Util.validaIE alone decides.
					String uf = getComboEstadoTransportadora().getTextoSelecionado();
					if (uf != null && !uf.equalsIgnoreCase("")) {
						if (!Util.validaIE(valor, uf, true)) {
							throw new UnicoMensagemUsuarioException(
									ImportarPedidoRN.IIiiIiiiiIIii(""),
									CompatibilidadeMacOs.IIiiIiiiiIIii(""));
						}
					} else {
						throw new UnicoMensagemUsuarioException(
								ImportarPedidoRN.IIiiIiiiiIIii(""),
								CompatibilidadeMacOs.IIiiIiiiiIIii(""));
					}
				}
			};
		}
		return validadorIE;
	}
	
	/** 
	 * Retorna o UnicoMaskField da Placa do Veiculo da Transportadora
	 * @return UnicoMaskField
	 */
	public UnicoMaskField getTxtPlaca() {
		if (txtPlacaTrans == null) {
			txtPlacaTrans = new UnicoMaskField(
					TipoMascara.PLACA_VEICULO.getId(), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		}
		return txtPlacaTrans;
	}
	
	/** 
	 * Retorna o UnicoAutoCompletionComboBox do Estado do Veiculo da Transportadora
	 * @return UnicoAutoCompletionComboBox
	 */
	public UnicoAutoCompletionComboBox getComboEstadoVeiculo() {
		// This combo is separate from the carrier's state combo and does not reload any city list.
		if (comboEstadoVeiculoTrans == null) {
			comboEstadoVeiculoTrans = new UnicoAutoCompletionComboBox(
					AtualizadorArquivos.IIiiIiiiiIIii(""), 0x7f&0x10);
			comboEstadoVeiculoTrans.setRegraNegocio(EstadoRN.getInstance());
		}
		return comboEstadoVeiculoTrans;
	}

	/** 
	 * Retorna o UnicoNumberField da quantidade do transporte
	 * @return UnicoNumberField
	 */
	public UnicoNumberField getTxtQtdeTrans() {
		if (txtQtdeTrans == null) {
			txtQtdeTrans = new UnicoNumberField("", ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		}
		return txtQtdeTrans;
	}

	/** 
	 * Retorna o UnicoNumberField do peso bruto do transporte
	 * @return UnicoNumberField
	 */
	public UnicoNumberField getTxtPesoBruto() {
		if (txtPesoBrutoTrans == null) {
			txtPesoBrutoTrans = new UnicoNumberField(
					"", AtualizadorArquivos.IIiiIiiiiIIii(""));
		}
		return txtPesoBrutoTrans;
	}

	/** 
	 * Retorna o UnicoNumberField do peso liquido do transporte
	 * @return UnicoNumberField
	 */
	public UnicoNumberField getTxtPesoLiquido() {
		if (txtPesoLiquidoTrans == null) {
			txtPesoLiquidoTrans = new UnicoNumberField(
					"", ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		}
		return txtPesoLiquidoTrans;
	}

	/** 
	 * Retorna o UnicoTextField da especie do transporte
	 * @return UnicoTextField
	 */
	public UnicoTextField getTxtEspecie() {
		if (txtEspecieTrans == null) {
			txtEspecieTrans = new UnicoTextField(0x5f&0x2f,
					AtualizadorArquivos.IIiiIiiiiIIii(""));
		}
		return txtEspecieTrans;
	}
	
	/** 
	 * Retorna o UnicoTextField da marca do transporte
	 * @return UnicoTextField
	 */
	public UnicoTextField getTxtMarca() {
		if (txtMarcaTrans == null) {
			txtMarcaTrans = new UnicoTextField(0x1f&0x6f,
					ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		}
		return txtMarcaTrans;
	}
	
	/** 
	 * Retorna o UnicoTextField do numero do transporte
	 * @return UnicoTextField
	 */
	public UnicoTextField getTxtNumero() {
		if (txtNumeroTrans == null) {
			txtNumeroTrans = new UnicoTextField(0x6f&0x1f,
					AtualizadorArquivos.IIiiIiiiiIIii(""));
		}
		return txtNumeroTrans;
	}

	/** 
	 * Seta o tipo da transacao
	 * @param transacao
	 */
	public void setTransacao(int transacao) {
		// Passing 4 turns off the freight item listener, so freight changes then neither toggle
		// the subform nor set or clear the carrier. Any other value turns it back on.
		this.transacao = transacao;
	}

	/** 
	 * Seta o idTransportadoraPreferencial
	 * @param idTransportadoraPreferencial
	 */
	public void setIdTransportadoraPreferencial(Long idTransportadoraPreferencial) {
		// Read only inside the freight item listener, so setting it has no effect until the
		// freight selection changes to a type other than SEMFRETE.
		this.idTransportadoraPreferencial = idTransportadoraPreferencial;
	}

	/** 
	 * Seta o frete e o idTransportadora nos componentes 
	 * através da chamada invokeLater.
	 * 
	 * @param frete
	 * @param idTransportadora
	 */
	public void setValores(final TipoFrete frete, final Long idTransportadora) {
		// Both values are applied later on the Swing event thread, freight first. If the freight
		// listener is active, it may put in the preferred carrier, which idTransportadora then
		// overwrites. The carrier fields are not filled here, because carregaDadosTransportadora
		// runs on focus loss, not on setValor.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getComboFrete().setValor(frete);
				getTxtTransportadora().setValor(idTransportadora);
			}
		});
	}

	/** 
	 * Coloca os dados da Transportadora selecionado nos campos
	 */
	public void carregaDadosTransportadora() {
		// Busca no cache a entidade correspondente
		Long id = (Long) getTxtTransportadora().getValor();
		// With no carrier selected, or one missing from the cache, every field keeps its previous
		// value.
		if (id != null) {
			Entidade entidadeCombo = CacheSistema.getInstance().getEntidade(id);
			if (entidadeCombo != null) {
				// Atualiza os campos da tela
				if (entidadeCombo.getTipoPessoa() == TipoPessoa.JURIDICA) {
					getTxtCNPJTrans().setMascara(TipoMascara.CNPJ.getId());
					getLbCnpjCpfTrans().setText(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
				} else {
					getTxtCNPJTrans().setMascara(TipoMascara.CPF.getId());
					getLbCnpjCpfTrans().setText(AtualizadorArquivos.IIiiIiiiiIIii(""));
				}
				getTxtCNPJTrans().setValor(entidadeCombo.getCnpjCpf());
				// The state is set before the city because the state combo's setValor reloads the
				// city list, so the city is then looked up in the list for the new state.
				getComboEstadoTransportadora().setValor(entidadeCombo.getEndereco().getIdEstado());
				getComboCidadeTrans().setValor(entidadeCombo.getEndereco().getIdCidade());
				getTxtEnderecoTrans().setValor(entidadeCombo.getEndereco().getEndereco());
				getTxtNumeroEnderecoTrans().setValor(entidadeCombo.getEndereco().getNumero());
				
				// The registration is the entity's own for CONTRIBUINTE_ICMS and fixed text for
				// CONTRIBUINTE_ISENTO. Any other or null contributor type leaves it empty.
				String inscricao = "";
				if (entidadeCombo.getTipoContribuinte() != null) {
					if (entidadeCombo.getTipoContribuinte().equals(
							TipoContribuinte.CONTRIBUINTE_ICMS)) {
						inscricao = entidadeCombo.getInscricaoEstadual();
					} else if (entidadeCombo.getTipoContribuinte().equals(TipoContribuinte.CONTRIBUINTE_ISENTO)) {
						inscricao = ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("");
					}
				}
				getTxtIETrans().setValor(inscricao);
				getTxtPlaca().setValor(entidadeCombo.getPlacaVeiculo());
				getComboEstadoVeiculo().setValor(entidadeCombo.getIdEstadoVeiculo());
			}
		}
	}

	/** 
	 * Limpa os dados da Transportadora
	 */
	public void limpaDadosTransportadora() {
		// The freight selection and cargo fields are left unchanged; only the carrier picker and
		// the fields filled from the carrier are cleared. Setting the state to null does not
		// reload cities.
		getTxtTransportadora().setValor(null);
		getTxtEnderecoTrans().setValor(null);
		getTxtNumeroEnderecoTrans().setValor(null);
		getComboEstadoTransportadora().setValor(null);
		getComboCidadeTrans().setValor(null);
		getTxtCNPJTrans().setValor(null);
		getTxtIETrans().setValor(null);
		getTxtPlaca().setValor(null);
		getComboEstadoVeiculo().setValor(null);
	}
	
	/**
	 * Atualiza as informações de peso e volume da nota fiscal
	 * @throws UnicoMensagemUsuarioException
	 */
	public void atualizarPesoVolumeNotaFiscal() throws UnicoMensagemUsuarioException {
		// When the feature is off, the weight and quantity fields keep whatever the user typed.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF)) {
			AbstractFaturamento nf = view.getObjeto();
			// Cargo information is recalculated on the view's current document from its items, and
			// the three resulting values are then copied into the fields. Any
			// UnicoMensagemUsuarioException passes to the caller before a field changes.
			NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(nf, view.getItens());
			getTxtPesoBruto().setValor(nf.getPesoBrutoTransportadora());
			getTxtPesoLiquido().setValor(nf.getPesoLiquidoTransportadora());
			getTxtQtdeTrans().setValor(nf.getQuantidadeTransportadora());
		}
	}

	
}
