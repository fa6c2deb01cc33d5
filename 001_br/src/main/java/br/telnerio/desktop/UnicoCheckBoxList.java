/*
 * Shows a list of items of type E, each with a check box, in a list model owned by the component,
 * and returns the ticked items as a list. From construction it holds a validator that fails when
 * nothing is ticked. validar runs the validators in order and stops at the first failure, storing
 * that failure's message in dicaErro. dicaErro then drives isValido, getErro, the status bar text
 * on focus and the status marker drawn in paint. setObrigatorioPorVisao can lock the required flag
 * against later setObrigatorio calls. setValor and getValor do nothing, so data moves only through
 * setDados and getDadosSelecionados.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.swing.CheckBoxList;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;

public class UnicoCheckBoxList<E> extends CheckBoxList implements UnicoFormComponent {
	private String dica;
	private String nomeCampo;
	private String msgObrigatorio;
	private boolean obrigatorio;
	private boolean obrigatorioPorVisao;
	private Object valorDefault = null;
	private String dicaErro;
	private List<UnicoValidadorListener> listaValidadores;
	private boolean validaComponenteAoGravar = true;
	/**
	 * This is the list's own model; setDados replaces all of its contents.
	 */
	private DefaultListModel model;
	private boolean colorirComponenteComFoco = true;
	private boolean editavel = true;
	private boolean campoNaoConfiguravel;

	public UnicoCheckBoxList(String dica) {
		super();
		this.dica = dica;
		listaValidadores = new ArrayList<UnicoValidadorListener>();
		setToolTipText(dica);
		model = new DefaultListModel();
		setModel(model);
		// Check box ticks are tracked apart from row selection. Multiple-interval mode lets any
		// combination of items be ticked.
		getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// Enter moves focus to the next component
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					((Component) e.getSource()).transferFocus();
				}
			}
		});

		addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				// While an error is recorded, focus shows that error in the status bar instead of
				// the hint.
				if (dicaErro == null) {
					UnicoStatusBar.setDica(dica);
				} else {
					UnicoStatusBar.setErro(dicaErro);
				}
				UnicoStatusBar.setTamanho("");
			}

			public void focusLost(FocusEvent e) {
				UnicoStatusBar.setDica("");
				UnicoStatusBar.setTamanho("");
			}
		});
		// This adds the "at least one ticked" validator first in listaValidadores, before
		// configuraCampo runs. Unless it is removed with removeValidador, every instance requires
		// a tick.
		validarItemSelecionado();
		UtilDesktop.configuraCampo(this);
	}

	public String toString() {
		return super.toString();
	}

	/**
	 * Clears the model first, so a null or empty list leaves no items.
	 */
	public void setDados(List<E> dados) {
		model.removeAllElements();
		if (dados != null) {
			for (Object object : dados) {
				model.addElement(object);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public List<E> getDadosSelecionados() {
		List<E> lista = new ArrayList<E>();
		// Returns the ticked values in list order. The cast to E is unchecked and relies on the
		// items having come from setDados.
		Object[] values = getCheckBoxListSelectedValues();
		for (int i = 0, tamanho = values.length; i < tamanho; i++) {
			lista.add((E) values[i]);
		}
		return lista;
	}

	public String getDica() {
		return dica;
	}

	public void setDica(String dica) {
		this.dica = dica;
		setToolTipText(dica);
	}

	public String getNomeCampo() {
		return nomeCampo;
	}

	public void setNomeCampo(String nomeCampo) {
		this.nomeCampo = nomeCampo;
	}

	/**
	 * This does nothing, so aplicaValorDefault has no effect and getValor always returns null.
	 */
	public void setValor(Object valor) {
	}

	public Object getValor() {
		return null;
	}

	public void setObrigatorio(String msg) {
		msgObrigatorio = msg;
		setObrigatorio(true);
	}

	/**
	 * While the required flag is locked by obrigatorioPorVisao, the call is ignored.
	 * configuraCampo reruns only when the flag is turned on.
	 */
	public void setObrigatorio(boolean obrigatorio) {
		if(!obrigatorioPorVisao){
			this.obrigatorio = obrigatorio;
			if (obrigatorio) {
				UtilDesktop.configuraCampo(this);
			}			
		}
	}

	public boolean isObrigatorio() {
		return obrigatorio;
	}

	public String getMsgObrigatorio() {
		return (msgObrigatorio != null) ? msgObrigatorio : dica;
	}

	public void setValorDefault(Object valorDefault) {
		this.valorDefault = valorDefault;
	}

	public Object getValorDefault() {
		return valorDefault;
	}

	public void aplicaValorDefault() {
		setValor(valorDefault);
	}

	public void paint(Graphics g) {
		super.paint(g);
		// The status marker is drawn after the list so that it sits on top. It receives whether
		// there is no error and whether the field is required.
		UtilDesktop.paintStatus(g, this, dicaErro == null, isObrigatorio());
	}

	/**
	 * This method only ever sets dicaErro; marcarValido is what clears it. For example, with no
	 * item ticked, the first validator throws, its message is stored, and the method returns
	 * false.
	 */
	public boolean validar() {
		boolean valido = true;
		for (int i = 0; i < listaValidadores.size(); i++) {
			UnicoValidadorListener validador = listaValidadores.get(i);
			try {
				// Validators get null as the user message.
				validador.validaCampo(this, null);
			} catch (UnicoMensagemUsuarioException e) {
				valido = false;
				dicaErro = e.getMessage();
				break;
			}
		}
		repaint();
		return valido;
	}

	public void addValidador(UnicoValidadorListener validador) {
		listaValidadores.add(validador);
	}

	public void insereValidador(int index, UnicoValidadorListener validador) {
		listaValidadores.add(index, validador);
	}

	public UnicoValidadorListener removeValidador(int index) {
		return listaValidadores.remove(index);
	}

	public boolean isValido() {
		if (dicaErro == null) {
			return true;
		}
		return false;
	}

	public void marcarInvalido(String mensagemUsuario) {
		dicaErro = mensagemUsuario;
		repaint();
	}

	public void marcarValido() {
		dicaErro = null;
		repaint();
	}

	@Deprecated
	public void setPermiteSairCampoQuandoInvalido(boolean permiteSairCampoQuandoInvalido) {
	}

	public void setValidaComponenteAoGravar(boolean validaComponenteAoGravar) {
		this.validaComponenteAoGravar = validaComponenteAoGravar;
	}

	public boolean isValidaComponenteAoGravar() {
		return validaComponenteAoGravar;
	}

	public boolean isColorirComponenteComFoco() {
		return colorirComponenteComFoco;
	}

	public void setColorirComponenteComFoco(boolean colorirComponenteComFoco) {
		this.colorirComponenteComFoco = colorirComponenteComFoco;
	}

	public String getErro() {
		return dicaErro;
	}

	public void setEditavel(boolean editavel) {
		this.editavel = editavel;
	}

	public boolean isEditavel() {
		return editavel;
	}

	/**
	 * Each call adds one more validator, so calling it again makes the same check run twice. The
	 * failure message joins two helper strings with the field's hint.
	 */
	public void validarItemSelecionado() {
		this.addValidador(new UnicoValidadorListener() {
			public void validaCampo(UnicoFormComponent componente, String mensagemUsuario) throws UnicoMensagemUsuarioException {

				int[] indicesSelecionados = getCheckBoxListSelectedIndices();
				if (indicesSelecionados == null || indicesSelecionados.length == 0) {
					throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),
							AtualizacaoBase.IIiiIiiiiIIii("") + dica);
				}
			}
		});
	}

	public void selecionaTodos() {
		// Ticks every row from 0 to size minus 1, for example rows 0 to 4 when there are five
		// items.
		getCheckBoxListSelectionModel().addSelectionInterval(0, getModel().getSize() - 1);
	}

	public void limparSelecao() {
		getCheckBoxListSelectionModel().clearSelection();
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
	public boolean isObrigatorioPorVisao() {
		return obrigatorioPorVisao;
	}

	/**
	 * setObrigatorio runs before the lock is stored. Turning the lock on therefore still sets
	 * obrigatorio to true, and while the lock is on, later setObrigatorio calls are ignored.
	 */
	@Override
	public void setObrigatorioPorVisao(boolean obrigatorioPorVisao) {
		this.setObrigatorio(obrigatorioPorVisao);
		this.obrigatorioPorVisao = obrigatorioPorVisao;
	}

}
