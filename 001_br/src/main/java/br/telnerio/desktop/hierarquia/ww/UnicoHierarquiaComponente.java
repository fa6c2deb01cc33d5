/*
 * Presents a hierarchy picker as one form field. The constructor reads the branch property 414
 * once and builds either a flat hierarchy combobox or a tree combobox inside this panel. Almost
 * every UnicoFormComponent method then forwards to that inner component. getUnicoFormComponent and
 * several setters re-read the property on each call instead of checking which field was filled, so
 * they rely on the property reading the same as it did at construction. A few methods (setFont,
 * setSelecionaApenasUltimoNivel, the text accessors, the prompt listener) test treeCombobox for
 * null instead. Only this panel keeps the required, per-view and non-configurable flags itself.
 */
package br.telnerio.desktop.hierarquia.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.regranegocio.HierarquiaRN;
import br.telnerio.desktop.AcaoSelecaoPromptListener;
import br.telnerio.desktop.ComponenteComBotaoPrompt;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.util.FontesSistema;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.List;

public class UnicoHierarquiaComponente extends UnicoPanel implements UnicoFormComponent<Long>, ComponenteComBotaoPrompt {

	/**
	 * Only the constructor assigns these two fields, and it fills just one of them, so the other
	 * stays null for the life of the panel.
	 */
	private UnicoTreeCombobox treeCombobox;
	private UnicoHierarquiaCombobox hierarquiaCombobox;
	/**
	 * Only stored and returned here; nothing in this class acts on it.
	 */
	private boolean campoNaoConfiguravel;
	private boolean obrigatorioPorVisao;
	/**
	 * Mirrors the last boolean setObrigatorio call and is what isObrigatorio returns.
	 * setObrigatorio(String) reaches the inner component without updating it.
	 */
	private boolean obrigatorio;

	/**
	 * Construtor
	 * 
	 * @param nomeCampo
	 *            nome do campo
	 * @param tamanhoComponente
	 *            tamanho do componente.
	 * @param hierarquiaRN
	 *            hierarquia relacionada.
	 */
	public UnicoHierarquiaComponente(String nomeCampo, Integer tamanhoComponente, HierarquiaRN hierarquiaRN) {
		super();
		// a propriedade 414 define se a hierarquia usa combobox em vez da árvore
		if ( PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
				414) ) {
			this.hierarquiaCombobox = criarUnicoHierarquiaCombobox(nomeCampo, tamanhoComponente, hierarquiaRN);
		} else {
			this.treeCombobox = criarUnicoTreeCombobox(nomeCampo, tamanhoComponente, hierarquiaRN);
		}
		// A left-aligned FlowLayout with zero gaps puts the single inner component at the panel's
		// top-left corner with no padding.
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// The cast requires the chosen inner component to be an AWT Component, which both combobox
		// types must be for this panel to work.
		this.add((Component) getUnicoFormComponent());
		// On every resize the inner component gets the panel's bounds, and its preferred size is
		// set to the panel's width and height. Revalidating then makes FlowLayout lay it out at
		// full size rather than at its natural width.
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				((Component) getUnicoFormComponent()).setBounds(getBounds());
				((Component) getUnicoFormComponent()).setPreferredSize(new Dimension(getBounds().width, getBounds().height));
				revalidate();
			}
		});
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		// comp is null if this runs before the constructor body has assigned an inner component.
		// The null check keeps that case from failing.
		Component comp = treeCombobox != null ? treeCombobox : hierarquiaCombobox;
		// The font passes to the inner component only when custom fonts are on and the size read
		// with argument 1 is positive. Otherwise only the panel gets it.
		if (comp != null && font != null && FontesSistema.isAplicaFontesPersonalizadas()
				&& FontesSistema.getTamanhoFonte(1) > 0) {
			comp.setFont(font);
		}
	}

	/**
	 * Cria o {@link UnicoHierarquiaCombobox}
	 * 
	 * @param nomeCampo
	 *            nome do campo
	 * @param tamanhoComponente
	 *            tamanho do componente.
	 * @param hierarquiaRN
	 *            hierarquia relacionada com
	 * @return {@link UnicoHierarquiaCombobox}
	 */
	protected UnicoHierarquiaCombobox criarUnicoHierarquiaCombobox(String nomeCampo, Integer tamanhoComponente,
			HierarquiaRN hierarquiaRN) {
		return new UnicoHierarquiaCombobox(nomeCampo, tamanhoComponente, hierarquiaRN);
	}

	/**
	 * Cria o {@link UnicoTreeCombobox}
	 * 
	 * @param nomeCampo
	 *            nome do campo
	 * @param tamanhoComponente
	 *            tamanho do componente.
	 * @param hierarquiaRN
	 *            hierarquia relacionada com
	 * @return {@link UnicoTreeCombobox}
	 */
	protected UnicoTreeCombobox criarUnicoTreeCombobox(String nomeCampo, Integer tamanhoComponente,
			HierarquiaRN hierarquiaRN) {
		// The tree's controller is fetched from hierarquiaRN for the session current at
		// construction time.
		return new UnicoTreeCombobox(nomeCampo, tamanhoComponente,
				hierarquiaRN.getTreeComboBoxController(Contexto.getInstance().getSessao()));
	}

	/**
	 * Define se poderÃ¡ escolher um pai quem estÃ¡ inativo. <br />
	 * 
	 * @param comportamentoComponenteRegistroInativo
	 */
	public void setComportamentoComponenteInativo(
			ComportamentoComponenteRegistroInativo comportamentoComponenteRegistroInativo) {
		// The property is read again here. If it now differs from the constructor's reading, the
		// branch reaches the field that was never created.
		if ( PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
				414) ) {
			hierarquiaCombobox.setComportamentoComponenteInativo(comportamentoComponenteRegistroInativo);
		} else {
			treeCombobox.setComportamentoComponenteInativo(comportamentoComponenteRegistroInativo);
		}
	}

	/**
	 * Utilizado quando Ã© necessÃ¡rio filtrar uma consulta sobre uma hierarquia. <br />
	 * Este mÃ©todo informa quais condiÃ§Ãµes serÃ£o utilizadas para fazer a pesquisa/procura.
	 * 
	 * @param condicoes
	 */
	public void setCondicoes(List<Condicao> condicoes) {
		if ( PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
				414) ) {
			hierarquiaCombobox.setCondicoes(condicoes);
		} else {
			treeCombobox.setCondicoes(condicoes);
		}
	}

	/**
	 * ID da tabela que serÃ¡ feita a hierarquia.
	 * 
	 * @param idTrabalharCom
	 */
	public void setIdTrabalharCom(Integer idTrabalharCom) {
		if ( PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
				414) ) {
			hierarquiaCombobox.setIdTrabalharCom(idTrabalharCom);
		} else {
			treeCombobox.setIdTrabalharCom(idTrabalharCom);
		}
	}

	/**
	 * Define se o componente deve apenas selecionar o Ãºltimo nÃ­vel da estrutura.
	 * 
	 * @param selecionaApenasUltimoNivel
	 *            true seleciona somente o Ãºltimo nÃ­vel da Ã¡rvore false qualquer nÃ­vel da arvore Ã© selecionÃ¡vel.
	 */
	public void setSelecionaApenasUltimoNivel(boolean selecionaApenasUltimoNivel) {
		// In combobox mode the request is ignored, since only the tree offers level restriction.
		if (treeCombobox != null) {
			treeCombobox.setSelecionaApenasUltimoNivel(selecionaApenasUltimoNivel);
		}
	}

	public String getTextoSelecionado() {
		if (treeCombobox != null) {
			return treeCombobox.getTextoSelecionado();
		} else {
			return hierarquiaCombobox.getTextoSelecionado();
		}
	}

	/**
	 * The single switch that most forwarding methods below go through. Each call does a fresh
	 * property lookup.
	 */
	public UnicoFormComponent<Long> getUnicoFormComponent() {
		if ( PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
				414) ) {
			return hierarquiaCombobox;
		} else {
			return treeCombobox;
		}
	}

	/**
	 * Adiciona listeners de seleÃ§Ã£o dos itens.
	 * 
	 * @param itemListener
	 */
	public void addItemListener(ItemListener itemListener) {
		UnicoFormComponent<Long> component = getUnicoFormComponent();
		// If the inner component is not ItemSelectable, the listener is dropped without notice.
		if (component instanceof ItemSelectable) {
			((ItemSelectable) component).addItemListener(itemListener);
		}
	}

	@Override
	public synchronized void addFocusListener(FocusListener l) {
		if ( PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
				414) ) {
			// The listener goes on the inner combo's editor component, where focus actually lands.
			// super is not called, so the panel itself gets no focus listener.
			hierarquiaCombobox.getEditor().getEditorComponent().addFocusListener(l);
		} else {
			treeCombobox.getEditor().getEditorComponent().addFocusListener(l);
		}
	}

	/**
	 * Retorna se Ã© a hierarquia que estÃ¡ sendo selecionada Ã© a ultima dentro da hierarquia ou nÃ£o.
	 * 
	 * @return
	 */
	public boolean isUltimoNivel() {
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
				414)) {
			// In combobox mode this reports true without asking the inner component. Only the tree
			// mode checks the selected node's level.
			return Boolean.TRUE;
		} else {
			return treeCombobox.isUltimoNivel();
		}
	}

	@Override
	public String getDica() {
		// The methods from here to setEditavel forward to the inner component and keep no state of
		// their own.
		return getUnicoFormComponent().getDica();
	}

	@Override
	public String getErro() {
		return getUnicoFormComponent().getErro();
	}

	@Override
	public void setDica(String dica) {
		getUnicoFormComponent().setDica(dica);
	}

	@Override
	public String getNomeCampo() {
		return getUnicoFormComponent().getNomeCampo();
	}

	@Override
	public void setNomeCampo(String nomeCampo) {
		getUnicoFormComponent().setNomeCampo(nomeCampo);
	}

	@Override
	public void setValor(Long valor) {
		getUnicoFormComponent().setValor(valor);
	}
	
	/**
	 * The tree takes the text directly, while the combobox chooses the item whose text matches the
	 * given value.
	 */
	public void setValorString(String valor) {
		if (treeCombobox != null) {
			treeCombobox.setValorString(valor);
		}else{
			hierarquiaCombobox.setValorSelecionadoByTexto(valor);
		}
	}
	
	/**
	 * Returns the same text as getTextoSelecionado.
	 */
	public String getValorString() {
		if (treeCombobox != null) {
			return treeCombobox.getTextoSelecionado();
		} else {
			return hierarquiaCombobox.getTextoSelecionado();
		}
	}

	@Override
	public Long getValor() {
		return getUnicoFormComponent().getValor();
	}

	@Override
	public void setObrigatorio(String obrigatorio) {
		getUnicoFormComponent().setObrigatorio(obrigatorio);
	}

	@Override
	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
		// The flag is stored before forwarding so that isObrigatorio answers without asking the
		// inner component.
		getUnicoFormComponent().setObrigatorio(obrigatorio);
	}

	@Override
	public String getMsgObrigatorio() {
		return getUnicoFormComponent().getMsgObrigatorio();
	}

	@Override
	public void setValorDefault(Long valorDefault) {
		getUnicoFormComponent().setValorDefault(valorDefault);
	}

	@Override
	public Long getValorDefault() {
		return getUnicoFormComponent().getValorDefault();
	}

	@Override
	public void aplicaValorDefault() {
		getUnicoFormComponent().aplicaValorDefault();
	}

	@Override
	public boolean validar() {
		return getUnicoFormComponent().validar();
	}

	@Override
	public void addValidador(UnicoValidadorListener validador) {
		getUnicoFormComponent().addValidador(validador);
	}

	@Override
	public void insereValidador(int index, UnicoValidadorListener validador) {
		getUnicoFormComponent().insereValidador(index, validador);
	}

	@Override
	public UnicoValidadorListener removeValidador(int index) {
		return getUnicoFormComponent().removeValidador(index);
	}

	@Override
	public boolean isValido() {
		return getUnicoFormComponent().isValido();
	}

	@Override
	public void marcarInvalido(String mensagem) {
		getUnicoFormComponent().marcarInvalido(mensagem);
	}

	@Override
	public void marcarValido() {
		getUnicoFormComponent().marcarValido();
	}

	/**
	 * Marca o campo com a mensagem de erro informada.
	 */
	public void setErro(String mensagem) {
		// setErro and removeErro are aliases for marcarInvalido and marcarValido, so both routes
		// reach the inner component.
		marcarInvalido(mensagem);
	}

	/**
	 * Retira a marcacao de erro do campo.
	 */
	public void removeErro() {
		marcarValido();
	}

	@Deprecated
	@Override
	public void setPermiteSairCampoQuandoInvalido(boolean permiteSairCampoQuandoInvalido) {
		getUnicoFormComponent().setPermiteSairCampoQuandoInvalido(permiteSairCampoQuandoInvalido);
	}

	@Override
	public void setValidaComponenteAoGravar(boolean validaComponenteAoGravar) {
		getUnicoFormComponent().setValidaComponenteAoGravar(validaComponenteAoGravar);
	}

	@Override
	public boolean isValidaComponenteAoGravar() {
		return getUnicoFormComponent().isValidaComponenteAoGravar();
	}

	@Override
	public boolean isColorirComponenteComFoco() {
		return getUnicoFormComponent().isColorirComponenteComFoco();
	}

	@Override
	public void setColorirComponenteComFoco(boolean selecionarValorAoGanharFoco) {
		getUnicoFormComponent().setColorirComponenteComFoco(selecionarValorAoGanharFoco);
	}

	@Override
	public boolean isEditavel() {
		return getUnicoFormComponent().isEditavel();
	}

	@Override
	public void setEditavel(boolean editavel) {
		getUnicoFormComponent().setEditavel(editavel);
	}

	@Override
	public void setVisible(boolean visible) {
		// Visibility, enabled state and focus requests are applied to this panel and then repeated
		// on the inner component, so the two never differ after these calls.
		super.setVisible(visible);
		((Component) getUnicoFormComponent()).setVisible(visible);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		((Component) getUnicoFormComponent()).setEnabled(enabled);
	}

	@Override
	public void requestFocus() {
		super.requestFocus();
		((Component) getUnicoFormComponent()).requestFocus();
	}

	@Override
	public boolean isCampoNaoConfiguravel() {
		return campoNaoConfiguravel;
	}

	@Override
	public void setCampoNaoConfiguravel(boolean campoNaoConfiguravel) {
		this.campoNaoConfiguravel = campoNaoConfiguravel;
	}

	@Override
	public void setAcaoSelecaoPromptListener(AcaoSelecaoPromptListener acaoSelecaoPromptListener) {
		// Checks treeCombobox for null rather than reading the property, so it follows the choice
		// made at construction.
		if (treeCombobox != null) {
			treeCombobox.setAcaoSelecaoPromptListener(acaoSelecaoPromptListener);
		} else {
			hierarquiaCombobox.setAcaoSelecaoPromptListener(acaoSelecaoPromptListener);
		}
	}

	@Override
	public int getLarguraReal() {
		return 0;
	}

	@Override
	public boolean isObrigatorioPorVisao() {
		return obrigatorioPorVisao;
	}

	/**
	 * Configura se o campo serÃ¡ obrigatÃ³rio com base na visÃ£o.
	 *
	 * @param obrigatorio
	 *            True O campo serÃ¡ obrigatÃ³rio.
	 */
	@Override
	public void setObrigatorioPorVisao(boolean obrigatorio) {
		// Calls the boolean setObrigatorio first, which updates both the local flag and the inner
		// component. The per-view flag is recorded afterwards, so both flags end up equal to the
		// argument.
		this.setObrigatorio(obrigatorio);
		this.obrigatorioPorVisao = obrigatorio;
	}

	@Override
	public boolean isObrigatorio() {
		return obrigatorio;
	}

}
