/*
 * Numeric quantity field that can receive readings from the context's scale. While a field marked
 * pesavel holds focus, it attaches its listener to the scale and enables sending. On focus loss it
 * detaches the listener and disables sending, so only the focused field gets readings. Without a
 * supplied listener, a default one writes the weight into the field and moves focus on.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.periferico.balanca.UnicoBalancaListener;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;

public class UnicoQuantidadeField extends UnicoNumberField {
	/**
	 * Read at every focus event, so changing it while the field has focus takes effect only from
	 * the next focus change.
	 */
	private boolean pesavel = false;
	private UnicoBalancaListener balancaListener;

	public UnicoQuantidadeField(String nome, String titulo) {
		this(nome, titulo, null);
	}

	public UnicoQuantidadeField(int colunas, int precision, String nome) {
		this(colunas, precision, nome, null);
	}

	public UnicoQuantidadeField(int colunas, int precision, String nome, UnicoBalancaListener balancaListener) {
		super(colunas, precision, nome);
		setup(balancaListener);
	}

	public UnicoQuantidadeField(String nome, String titulo, UnicoBalancaListener balancaListener) {
		super(nome, titulo);
		setup(balancaListener);
	}

	private void setup(UnicoBalancaListener balancaListener) {
		this.balancaListener = balancaListener;

		this.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent evt) {
				// Nothing happens when the context has no scale, so the field works as a plain
				// number field.
				if (Contexto.getInstance().getBalanca() != null && ((isPesavel()))) {
					Contexto.getInstance().getBalanca().setListener(getBalancaListener());
					Contexto.getInstance().getBalanca().setEnvia(true);  
				}
			}

			@Override
			public void focusLost(FocusEvent evt) {
				if (Contexto.getInstance().getBalanca() != null && ((isPesavel()))) {
					Contexto.getInstance().getBalanca().setListener(null);
					Contexto.getInstance().getBalanca().setEnvia(false);  
				}
			}
		});
	}

	/**
	 * Lazily builds the default listener when none was passed to a constructor, then returns the
	 * same instance on every call.
	 */
	final UnicoBalancaListener getBalancaListener() {
		if (balancaListener == null) {
			balancaListener = new UnicoBalancaListener() {

				@Override
				public void setPeso(BigDecimal peso) {
					setValor(peso);
					// Moving focus triggers focusLost, which detaches the listener and stops
					// sending after a single reading.
					transferFocus();
				}

				@Override
				public void logar(String evento, String texto) {
					LogSistema.escreve(Log.BALANCA,texto);
				}

				@Override
				public void erro(String erro) {
				}
			};
		}
		return balancaListener;
	}

	public boolean isPesavel() {
		return pesavel;
	}

	public void setPesavel(boolean pesavel) {
		this.pesavel = pesavel;
	}
}
