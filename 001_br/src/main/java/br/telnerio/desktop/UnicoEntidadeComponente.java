/*
 * Form field for picking an entity that wraps one of two inner components and forwards the
 * UnicoFormComponent contract to whichever is active. When paginado is true and tipoEntidade has
 * an id above -1, a prompt text field and its text display are shown; otherwise an entity table
 * combo box is shown. Both inner components are created lazily by their getters. Most methods
 * re-test that same condition or route through getUnicoFormComponente. A component listener keeps
 * an open popup of either child placed just under this panel when it is resized.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.math.BigDecimal;

public class UnicoEntidadeComponente extends UnicoPanel implements UnicoFormComponent<Long> {
	public static final long serialVersionUID = 854906960907339957L;
	private UnicoEntidadeTableComboBox entidadeTableComboBox;
	private UnicoPromptTextFieldEntidade promptTextFieldEntidade;
	private TipoEntidade tipoEntidade;
	/**
	 * Together with a valid tipoEntidade, this selects the prompt field over the combo. It is read
	 * on every call, so changing it later reroutes calls but does not swap the child added in the
	 * constructor.
	 */
	private boolean paginado;
	/**
	 * Starts true, since (3 & 5) is 1; setEnabled combines it with the requested state.
	 */
	private boolean editavel = (3 & 5) != 0;

	/**
	 * Only stored and returned here.
	 */
	private boolean campoNaoConfiguravel;

	/**
	 * Takes paginado from a boolean property of the current filial, read through PropriedadeRN at
	 * construction.
	 */
	public UnicoEntidadeComponente(TipoEntidade tipoEntidade) {
		this(tipoEntidade, PropriedadeRN.getInstance().getPropriedadeBoolean(
				Contexto.getInstance().getFilial(), 0xB6));
	}

	public UnicoEntidadeComponente(final TipoEntidade tipoEntidade, boolean paginado) {
		this.tipoEntidade = tipoEntidade;
		this.paginado = paginado;
		// Left-aligned flow with no gaps, so the child sits at the panel's origin.
		setLayout(new FlowLayout(0, 0, 0));
		if ((paginado) && (tipoEntidade != null) && (tipoEntidade.getId().intValue() > -1)) {
			add(getPromptTextFieldEntidade());
			// The text display goes in its own left-aligned panel with a 2-pixel horizontal gap,
			// placed beside the prompt field.
			UnicoPanel unicoPanel = new UnicoPanel(new FlowLayout(3 ^ 3, 2, 3 ^ 3));
			unicoPanel.add(getPromptTextFieldEntidade().getTextDisplay());
			add(unicoPanel);
		} else {
			add(getEntidadeTableComboBox());
		}

		addComponentListener(new ComponentListener() {
			public void componentHidden(ComponentEvent e) {
			}

			public void componentMoved(ComponentEvent e) {
			}

			public void componentResized(ComponentEvent e) {
				// Calling both lazy getters creates both children, so after the first resize each
				// one exists even though only one was added.
				UnicoEntidadeTableComboBox entidadeTableComboBox = getEntidadeTableComboBox();
				UnicoPromptTextFieldEntidade promptTextField = getPromptTextFieldEntidade();
				if ((entidadeTableComboBox != null) && (entidadeTableComboBox.getWindow() != null)
						&& (entidadeTableComboBox.getWindow().isShowing())) {
					// Places the popup at this panel's screen x, just below its bottom edge; for
					// example, a panel at screen y 200 with height 24 puts the popup at y 224.
					entidadeTableComboBox.getWindow().setLocation(
							UnicoEntidadeComponente.this.getLocationOnScreen().x,
							UnicoEntidadeComponente.this.getLocationOnScreen().y + UnicoEntidadeComponente.this.getBounds().height);
				} else if ((promptTextField != null) && (promptTextField.getWindow() != null)
						&& (promptTextField.getWindow().isShowing())) {
					promptTextField.getWindow().setLocation(
							UnicoEntidadeComponente.this.getLocationOnScreen().x,
							UnicoEntidadeComponente.this.getLocationOnScreen().y + UnicoEntidadeComponente.this.getBounds().height);
				}
			}

			public void componentShown(ComponentEvent e) {
			}
		});
	}

	/**
	 * Abre o cadastro de entidades a partir do campo.
	 */
	public void btnCadClicado() {
		// Prompt mode fires the prompt field's own cadastro button and combo mode calls
		// chamaTrabalharCom. A user-message exception from either is shown by
		// UnicoTratamentoExcecao instead of propagating.
		try {
			if ((this.paginado) && (this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
				getPromptTextFieldEntidade().getBtnCadastro().doClick();
			} else {
				getEntidadeTableComboBox().chamaTrabalharCom();
			}
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	public UnicoEntidadeTableComboBox getEntidadeTableComboBox() {
		// Created once; a valid tipoEntidade restricts the combo to that type, otherwise the
		// no-argument combo is used.
		if (this.entidadeTableComboBox == null) {
			if ((this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
				this.entidadeTableComboBox = new UnicoEntidadeTableComboBox(this.tipoEntidade);
			} else {
				this.entidadeTableComboBox = new UnicoEntidadeTableComboBox();
			}
		}
		return this.entidadeTableComboBox;
	}

	public UnicoPromptTextFieldEntidade getPromptTextFieldEntidade() {
		if (this.promptTextFieldEntidade == null) {
			if ((this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
				this.promptTextFieldEntidade = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { this.tipoEntidade });
			} else {
				// With no valid type, the prompt field receives an empty type array, of size 3 ^ 3
				// = 0.
				this.promptTextFieldEntidade = new UnicoPromptTextFieldEntidade(
						new TipoEntidade[0 & 0 | 0 | 0 | 0 | 0 | 3 ^ 3]);
			}
		}
		return this.promptTextFieldEntidade;
	}

	/**
	 * Routing point for most delegating methods below: the prompt field in prompt mode, the combo
	 * otherwise. Each call may create the chosen child.
	 */
	public UnicoFormComponent getUnicoFormComponente() {
		if ((this.paginado) && (this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
			return getPromptTextFieldEntidade();
		}
		return getEntidadeTableComboBox();
	}

	public Component getComponent() {
		return (Component) getUnicoFormComponente();
	}

	/**
	 * Picks the child by which one exists rather than by mode, and the prompt field wins when both
	 * exist. When neither has been created yet, the font is not applied to this panel either.
	 */
	public void setFont(Font font) {
		if (this.promptTextFieldEntidade != null) {
			this.promptTextFieldEntidade.setFont(font);
		} else if (this.entidadeTableComboBox != null) {
			this.entidadeTableComboBox.setFont(font);
		}
	}

	/**
	 * Forces combo routing by setting paginado to false ((2 & 5) is 0) without changing the child
	 * added in the constructor. It then gives the combo a session grid controller restricted to
	 * tipoEntidade, with flags false, true, true, true, and makes it search column 4.
	 */
	public void configurarComponenteParaEscolherFilial() {
		this.paginado = ((2 & 5) != 0);
		getEntidadeTableComboBox().setGridControler(EntidadeCommonRN.getInstance().getGridTableCombo(
				Contexto.getInstance().getSessao(), null, null, (3 & 4) != 0, 1 == 1, 1 == 1,
				1 == 1, new TipoEntidade[] { this.tipoEntidade }));
		getEntidadeTableComboBox().setColunaPesquisa(-(-4));
	}

	/**
	 * Only the combo holds a loaded list to refresh; in paginado mode nothing happens.
	 */
	public void atualizaDadosCombo() {
		if (!this.paginado) {
			getEntidadeTableComboBox().atualizaCombo();
		}
	}

	/**
	 * Listeners go on the inner editable part, not on this panel: either the prompt field itself
	 * or the combo's editor component. Focus events therefore come from where the user types.
	 */
	public synchronized void addFocusListener(FocusListener l) {
		if ((this.paginado) && (this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
			getPromptTextFieldEntidade().addFocusListener(l);
		} else {
			getEntidadeTableComboBox().getEditor().getEditorComponent().addFocusListener(l);
		}
	}

	public String getDica() {
		return getUnicoFormComponente().getDica();
	}

	public String getErro() {
		return getUnicoFormComponente().getErro();
	}

	public void setDica(String dica) {
		getUnicoFormComponente().setDica(dica);
	}

	public String getNomeCampo() {
		return getUnicoFormComponente().getNomeCampo();
	}

	public void setNomeCampo(String nomeCampo) {
		getUnicoFormComponente().setNomeCampo(nomeCampo);
	}

	public void setValor(Long valor) {
		getUnicoFormComponente().setValor(valor);
	}

	public void setValorString(String valorString) {
		if ((this.paginado) && (this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
			getPromptTextFieldEntidade().setValorString(valorString);
		} else {
			getEntidadeTableComboBox().setValorString(valorString);
		}
	}

	public String getValorString() {
		if ((this.paginado) && (this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
			return getPromptTextFieldEntidade().getValorString();
		}
		return (String) getEntidadeTableComboBox().getValorString();
	}

	/**
	 * In prompt mode the selected Entidade is returned as held. In combo mode only the id is kept,
	 * so the entity is fetched through EntidadeCommonRN.buscarPorId on every call.
	 */
	public Entidade getEntidade() {
		if ((this.paginado) && (this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
			return (Entidade) getPromptTextFieldEntidade().getValor();
		}
		return EntidadeCommonRN.getInstance().buscarPorId(getEntidadeTableComboBox().getValorLong());
	}

	/**
	 * In prompt mode this returns null when nothing is selected, otherwise the selected entity's
	 * id.
	 */
	public Long getValor() {
		if ((this.paginado) && (this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
			Entidade valor = (Entidade) getPromptTextFieldEntidade().getValor();
			if (valor != null) {
				return valor.getId();
			}
			return null;
		}
		return getEntidadeTableComboBox().getValorLong();
	}

	public void setObrigatorio(String msgObrigatorio) {
		getUnicoFormComponente().setObrigatorio(msgObrigatorio);
	}

	public void setObrigatorio(boolean obrigatorio) {
		getUnicoFormComponente().setObrigatorio(obrigatorio);
	}

	public boolean isObrigatorio() {
		return getUnicoFormComponente().isObrigatorio();
	}

	public String getMsgObrigatorio() {
		return getUnicoFormComponente().getMsgObrigatorio();
	}

	public void setValorDefault(Long valorDefault) {
		getUnicoFormComponente().setValorDefault(valorDefault);
	}

	public Long getValorDefault() {
		// The cast to Long is needed because getUnicoFormComponente returns the raw
		// UnicoFormComponent type.
		return (Long) getUnicoFormComponente().getValorDefault();
	}

	public void aplicaValorDefault() {
		getUnicoFormComponente().aplicaValorDefault();
	}

	public boolean validar() {
		return getUnicoFormComponente().validar();
	}

	public void addValidador(UnicoValidadorListener listener) {
		getUnicoFormComponente().addValidador(listener);
	}

	public void insereValidador(int index, UnicoValidadorListener listener) {
		getUnicoFormComponente().insereValidador(index, listener);
	}

	public UnicoValidadorListener removeValidador(int index) {
		return getUnicoFormComponente().removeValidador(index);
	}

	public boolean isValido() {
		return getUnicoFormComponente().isValido();
	}

	public void marcarInvalido(String msgInvalido) {
		getUnicoFormComponente().marcarInvalido(msgInvalido);
	}

	public void marcarValido() {
		getUnicoFormComponente().marcarValido();
	}

	@Deprecated
	public void setPermiteSairCampoQuandoInvalido(boolean permiteSairCampoQuandoInvalido) {
		getUnicoFormComponente().setPermiteSairCampoQuandoInvalido(permiteSairCampoQuandoInvalido);
	}

	public void setValidaComponenteAoGravar(boolean validaComponenteAoGravar) {
		getUnicoFormComponente().setValidaComponenteAoGravar(validaComponenteAoGravar);
	}

	public boolean isValidaComponenteAoGravar() {
		return getUnicoFormComponente().isValidaComponenteAoGravar();
	}

	public boolean isColorirComponenteComFoco() {
		return getUnicoFormComponente().isColorirComponenteComFoco();
	}

	public void setColorirComponenteComFoco(boolean colorirComponenteComFoco) {
		getUnicoFormComponente().setColorirComponenteComFoco(colorirComponenteComFoco);
	}

	/**
	 * Derives the children's preferred sizes from the new bounds so the flow layout follows them.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		if ((this.paginado) && (this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
			// The width goes to Util.valorDesconto with 30 (0x1E & 0x7F) for the prompt field and
			// 70 (0x4F & 0x76) for the display, with 0 as the last argument. The display then gets
			// that result minus 5 (- -(-5)), and both children use height - 1.
			int larguraPrompt = Util.valorDesconto(new BigDecimal(width), new BigDecimal(0x1E & 0x7F), 0)
					.intValue();
			int larguraTexto = Util.valorDesconto(new BigDecimal(width), new BigDecimal(0x4F & 0x76), 0)
					.intValue();
			getPromptTextFieldEntidade().setPreferredSize(new Dimension(larguraPrompt, height - 1));
			getPromptTextFieldEntidade().getTextDisplay().setPreferredSize(
					new Dimension(larguraTexto - -(-5), height - 1));
		} else {
			// The combo's preferred height is one pixel less than the bounds, since (4 ^ 5) is 1.
			getEntidadeTableComboBox().setPreferredSize(new Dimension(width, height - (4 ^ 5)));
		}
	}

	/**
	 * Focus goes to the active child, not to the panel.
	 */
	public void requestFocus() {
		getComponent().requestFocus();
	}

	public boolean requestFocusInWindow() {
		return getComponent().requestFocusInWindow();
	}

	public void setVerificarClienteBloqueado(boolean verificarClienteBloqueado) {
		if ((this.paginado) && (this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
			getPromptTextFieldEntidade().setVerificarClienteBloqueado(verificarClienteBloqueado);
		} else {
			getEntidadeTableComboBox().setVerificarClienteBloqueado(verificarClienteBloqueado);
		}
	}

	public void setEditavel(boolean editavel) {
		this.editavel = editavel;
	}

	public boolean isEditavel() {
		return this.editavel;
	}

	/**
	 * A non-editable component is always disabled: setEditavel(false) followed by setEnabled(true)
	 * passes false. setEditavel alone does not call this, so a new flag takes effect only on the
	 * next setEnabled call.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled && this.editavel ? -(-1) != 0 : 1 == 0);
	}

	/**
	 * This and the following methods test only paginado, not tipoEntidade. Search indices and
	 * idTrabalharCom reach the combo only when paginado is false and are ignored otherwise.
	 */
	public void setSearchColumnIndices(int... indices) {
		if (!this.paginado) {
			getEntidadeTableComboBox().setSearchColumnIndices(indices);
		}
	}

	public void setIdTrabalharCom(Integer idTrabalharCom) {
		if (!this.paginado) {
			getEntidadeTableComboBox().setIdTrabalharCom(idTrabalharCom);
		}
	}

	public void setValorRetornadoDePrompt(boolean valorRetornadoDePrompt) {
		if (!this.paginado) {
			getEntidadeTableComboBox().setValorRetornadoDePrompt(valorRetornadoDePrompt);
		} else {
			getPromptTextFieldEntidade().setValorRetornadoDePrompt(valorRetornadoDePrompt);
		}
	}

	public boolean isValorRetornadoDePrompt() {
		if (!this.paginado) {
			return getEntidadeTableComboBox().isValorRetornadoDePrompt();
		}
		return getPromptTextFieldEntidade().isValorRetornadoDePrompt();
	}

	/**
	 * In paginado mode an OR connector and an equality condition on idEntidade are appended to the
	 * prompt window's grid controller. Each call adds two more conditions rather than replacing
	 * earlier ones.
	 */
	public void setIdEntidade(Long idEntidade) {
		if (!this.paginado) {
			getEntidadeTableComboBox().setIdEntidade(idEntidade);
		} else {
			getPromptTextFieldEntidade().getPromptWindow().getUnicoTablePanel2().getGridControler().addCondicao(
					new Condicao(OperadorLogico.OU));
			getPromptTextFieldEntidade().getPromptWindow().getUnicoTablePanel2().getGridControler().addCondicao(
					new Condicao("", Operador.IGUAL, idEntidade));
		}
	}

	/**
	 * In paginado mode the filial filter is applied through EntidadeRN to the prompt window's grid
	 * controller, using the current session.
	 */
	public void setIdFilial(Long idFilial) {
		if (!this.paginado) {
			getEntidadeTableComboBox().setIdFilial(idFilial);
		} else {
			EntidadeRN.getInstance().configurarGridControllerFilialVendedor(
					getPromptTextFieldEntidade().getPromptWindow().getUnicoTablePanel2().getGridControler(),
					Contexto.getInstance().getSessao(), idFilial);
		}
	}

	public boolean isPaginado() {
		return this.paginado;
	}

	public boolean isCampoNaoConfiguravel() {
		return this.campoNaoConfiguravel;
	}

	public void setCampoNaoConfiguravel(boolean campoNaoConfiguravel) {
		this.campoNaoConfiguravel = campoNaoConfiguravel;
	}

	/**
	 * Defaults mostrarInativos to false, since (2 & 5) is 0.
	 */
	public void configurarComportamentoInativo(int comportamentoComponenteRegistroInativo) {
		configurarComportamentoInativo(comportamentoComponenteRegistroInativo,
				(2 & 5) != 0);
	}

	/**
	 * The prompt field takes only the behaviour code; mostrarInativos is used by the combo alone.
	 */
	public void configurarComportamentoInativo(int comportamentoComponenteRegistroInativo, boolean mostrarInativos) {
		if ((this.paginado) && (this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
			getPromptTextFieldEntidade().configurarComportamentoInativo(comportamentoComponenteRegistroInativo);
		} else {
			getEntidadeTableComboBox().configurarComportamentoInativo(comportamentoComponenteRegistroInativo,
					mostrarInativos);
		}
	}

	public void setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo comportamentoComponenteInativo) {
		if ((this.paginado) && (this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
			getPromptTextFieldEntidade().setComportamentoComponenteInativo(comportamentoComponenteInativo);
		} else {
			getEntidadeTableComboBox().setComportamentoComponenteInativo(comportamentoComponenteInativo);
		}
	}

	public void setAcaoSelecaoPromptListener(AcaoSelecaoPromptListener listener) {
		if ((this.paginado) && (this.tipoEntidade != null) && (this.tipoEntidade.getId().intValue() > -1)) {
			getPromptTextFieldEntidade().setAcaoSelecaoPromptListener(listener);
		} else {
			getEntidadeTableComboBox().setAcaoSelecaoPromptListener(listener);
		}
	}

	public boolean isObrigatorioPorVisao() {
		return getUnicoFormComponente().isObrigatorioPorVisao();
	}

	public void setObrigatorioPorVisao(boolean obrigatorioPorVisao) {
		getUnicoFormComponente().setObrigatorioPorVisao(obrigatorioPorVisao);
	}
}
