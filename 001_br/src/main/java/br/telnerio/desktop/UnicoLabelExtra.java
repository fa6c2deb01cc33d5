/*
 * Clickable label that stores its caption in an Extras record, keyed by a table name and a field
 * name, so users can rename fixed captions. The constructor calls showLabel, which loads the
 * stored text or, if it is missing, saves the default. Each click opens an input dialog, and the
 * result is shown and written back to the same record. setText always wraps the value between a
 * fixed prefix and suffix. getTextoOriginal returns the unwrapped value, and mouseClicked cuts the
 * wrapping back off before editing.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.regranegocio.ExtrasCommonRN;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class UnicoLabelExtra extends UnicoLabel implements MouseListener {

	public static final long serialVersionUID = 1913904533997275435L;
	/**
	 * Name of the Extras property that BeanUtil reads and writes by reflection.
	 */
	private String campo;
	/**
	 * Key used to find the single Extras record for this label.
	 */
	private String tabela;
	/**
	 * Shown and saved whenever the stored value is null or empty, and whenever the user enters
	 * blank text.
	 */
	private String textoPadrao;
	/**
	 * Last value passed to setText, before the prefix and suffix are added.
	 */
	private String textoOriginal;

	public UnicoLabelExtra(String tabela, String campo, String textoPadrao) {
		super();
		this.campo = campo;
		this.tabela = tabela;
		this.textoPadrao = textoPadrao;

		// FORMATA O LABEL
		this.showLabel();
		// The hand cursor marks the label as clickable. Of the listener methods, only mouseClicked
		// does any work.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.addMouseListener(this);

	}

	/**
	 * Monta o texto no label a fim de padronizar os textos fixos da empresa
	 */
	@Deprecated
	public void showLabel() {
		try {
			// VERIFICA SE EXISTE A ENTIDADE CORRESPONDENTE
			Extras extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(tabela);
			if (extras != null) {
				// SE O CAMPO NAO ESTA NULL, ENTAO CONTINUA, SE NECESSARIO ESCREVE
				// O TEXTO PADRAO
				String texto = (String) BeanUtil.get(extras, campo);
				// A missing value is filled with the default and saved at once, so the next load
				// finds it stored.
				if (texto == null || texto.isEmpty()) {
					texto = textoPadrao;
					BeanUtil.set(extras, campo, texto);
					ExtrasCommonRN.getInstance().alterar(extras, Contexto.getInstance().getSessao());
				}
				this.setText(texto);

			} else {

				// CASO NAO TENHA ENTAO AQUI ESCREVE O TEXTO PADRAO E CRIA
				this.setText(textoPadrao);
				// No record exists yet for this table, so one is created holding only the table
				// name and this field's default.
				Extras extras2 = new Extras();
				extras2.setNometabela(tabela);
				BeanUtil.set(extras2, campo, textoPadrao);
				Long gerado = ExtrasCommonRN.getInstance().incluir(extras2, Contexto.getInstance().getSessao());
				extras2.setId(gerado);

			}
		} catch (UnicoMensagemUsuarioException error) {
			// Persistence errors are shown to the user, and the label keeps whatever text was
			// already set.
			UnicoTratamentoExcecao.tratarErro(error);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		try {
			JLabel label = (JLabel) e.getSource();
			// Clicks on a disabled label are ignored.
			if (!label.isEnabled()) {
				return;
			}
			String t = label.getText();
			// Cuts the decorated text from a fixed offset up to the first marker string found from
			// index 4. This recovers the plain value to prefill the dialog.
			String tinicial = t.substring(17, t.indexOf(MdfeManagerView.IIiiIiiiiIIii(""), 4));
			String line = JOptionPane.showInputDialog(SwingExceptionHandler.IIiiIiiiiIIii(""), tinicial);
			// Cancelling the dialog leaves both the label and the record unchanged.
			if (line == null)
				return;
			if (line.length() > 20)
				line = line.substring(0, 19);
			// Blank or whitespace-only input reverts to the default, and that default is then
			// saved.
			if (line == null || line.trim().isEmpty())
				line = textoPadrao;
			label.setText(line);
			// PEGA A ENTIDADE PARA MODIFICAR E SETA O NOVO VALOR
			Extras extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(tabela);
			// The record is fetched again by table name on each click rather than kept from
			// showLabel.
			BeanUtil.set(extras, campo, line);
			ExtrasCommonRN.getInstance().alterar(extras, Contexto.getInstance().getSessao());
		} catch (UnicoMensagemUsuarioException error) {
			UnicoTratamentoExcecao.tratarErro(error);
		}
	}

	public void setText(String text) {
		String textoComAspas = null;
		// The raw value is kept before decoration, so getTextoOriginal returns exactly what the
		// caller passed.
		textoOriginal = text;
		if (text != null && !text.endsWith("")) {
			textoComAspas = text + "";
		} else {
			textoComAspas = text;
		}
		super.setText(new StringBuilder().insert(0, MdfeManagerView.IIiiIiiiiIIii("")).append(textoComAspas)
				.append(SwingExceptionHandler.IIiiIiiiiIIii("")).toString());
	}

	public String getTextoOriginal() {
		return textoOriginal;
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public String getTextoPadrao() {
		return textoPadrao;
	}
}
