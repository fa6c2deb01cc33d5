package br.telnerio.desktop;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Campo de texto com máscara de digitação (ex.: TipoMascara.CEP.getId()).
 * Na máscara: '#' dígito, 'U' letra maiúscula, 'L' letra minúscula,
 * '?' letra, 'A' letra ou dígito, 'H' hexadecimal, '*' qualquer caractere;
 * os demais caracteres são fixos e inseridos automaticamente.
 */
public class UnicoMaskField extends UnicoTextField {

	public static final long serialVersionUID = 1L;

	private String formato;

	public UnicoMaskField(String mascara, String dica) {
		super(dica);
		setDocument(new MascaraDocument());
		setMascara(mascara);
	}

	/**
	 * @return a máscara atual (vazia quando sem máscara)
	 */
	public String getFormato() {
		return formato;
	}

	public void setMascara(String mascara) {
		String valor = getTextoPlano();
		this.formato = mascara == null ? "" : mascara;
		setTamanhoMaximo(formato.isEmpty() ? Integer.MAX_VALUE : formato.length());
		setText(aplicaMascara(valor));
	}

	/**
	 * Troca a máscara; com {@code limparTexto} o texto digitado para a máscara anterior é descartado.
	 */
	public void setMascara(String mascara, boolean limparTexto) {
		if (limparTexto) {
			setText("");
		}
		setMascara(mascara);
	}

	public void setHabilitada(boolean habilitada) {
		setEnabled(habilitada);
	}

	public void limpaMascara() {
		setMascara("");
	}

	/**
	 * @return o texto digitado sem os caracteres fixos da máscara
	 */
	public String getTextoPlano() {
		return removeMascara(getText());
	}

	@Override
	public Object getValor() {
		return getValorString();
	}

	@Override
	public String getValorString() {
		if (textoVazio(getTextoPlano())) {
			return null;
		}
		return getText().trim();
	}

	@Override
	public void setValor(Object valor) {
		super.setValor(valor == null ? null : aplicaMascara(removeMascara(valor.toString())));
	}

	private static boolean textoVazio(String texto) {
		return texto == null || texto.trim().isEmpty();
	}

	private boolean isSemMascara() {
		return formato == null || formato.isEmpty();
	}

	private static boolean isPosicaoEditavel(char c) {
		return c == '#' || c == 'U' || c == 'L' || c == '?' || c == 'A' || c == 'H' || c == '*';
	}

	/**
	 * @return true quando as posições '#' aceitam também letras (ex.: CNPJ alfanumérico)
	 */
	protected boolean isAlfanumerico() {
		return false;
	}

	private boolean aceita(char posicao, char c) {
		switch (posicao) {
			case '#':
				return isAlfanumerico() ? Character.isLetterOrDigit(c) : Character.isDigit(c);
			case 'U':
			case 'L':
			case '?':
				return Character.isLetter(c);
			case 'A':
				return Character.isLetterOrDigit(c);
			case 'H':
				return Character.digit(c, 16) >= 0;
			default:
				return true;
		}
	}

	private char converte(char posicao, char c) {
		if (posicao == 'U') {
			return Character.toUpperCase(c);
		} else if (posicao == 'L') {
			return Character.toLowerCase(c);
		}
		return c;
	}

	/**
	 * Remove do texto os caracteres fixos da máscara.
	 */
	private String removeMascara(String texto) {
		if (texto == null || isSemMascara()) {
			return texto == null ? "" : texto;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			if (i < formato.length() && !isPosicaoEditavel(formato.charAt(i)) && formato.charAt(i) == c) {
				continue;
			}
			if (formato.indexOf(c) >= 0 && !Character.isLetterOrDigit(c)) {
				continue;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Encaixa os caracteres na máscara, descartando os que não servem na posição.
	 */
	private String aplicaMascara(String valor) {
		if (valor == null || isSemMascara()) {
			return valor;
		}
		StringBuilder sb = new StringBuilder();
		int v = 0;
		for (int i = 0; i < formato.length() && v < valor.length(); i++) {
			char posicao = formato.charAt(i);
			if (isPosicaoEditavel(posicao)) {
				while (v < valor.length() && !aceita(posicao, valor.charAt(v))) {
					v++;
				}
				if (v < valor.length()) {
					sb.append(converte(posicao, valor.charAt(v++)));
				}
			} else {
				sb.append(posicao);
			}
		}
		return sb.toString();
	}

	/**
	 * Documento que reformata o texto com a máscara a cada alteração.
	 */
	private class MascaraDocument extends PlainDocument {

		public static final long serialVersionUID = 1L;

		@Override
		public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
			if (str == null) {
				return;
			}
			if (isSemMascara()) {
				super.insertString(offset, str, attr);
				return;
			}
			String atual = getText(0, getLength());
			String antes = removeMascara(atual.substring(0, Math.min(offset, atual.length())));
			String depois = removeMascara(atual.substring(Math.min(offset, atual.length())));
			String novo = aplicaMascara(antes + removeMascara(str) + depois);
			int caret = aplicaMascara(antes + removeMascara(str)).length();
			super.remove(0, getLength());
			super.insertString(0, novo, attr);
			if (caret <= novo.length()) {
				final int posicao = caret;
				javax.swing.SwingUtilities.invokeLater(() -> {
					if (posicao <= getLength()) {
						setCaretPosition(posicao);
					}
				});
			}
		}

		@Override
		public void remove(int offset, int len) throws BadLocationException {
			if (isSemMascara()) {
				super.remove(offset, len);
				return;
			}
			String atual = getText(0, getLength());
			int inicio = offset;
			if (removeMascara(atual.substring(offset, Math.min(offset + len, atual.length()))).isEmpty()) {
				// apagando só caracteres fixos: apaga também o caractere digitado anterior
				while (inicio > 0 && !isPosicaoEditavel(formato.charAt(inicio - 1))) {
					inicio--;
				}
				inicio = Math.max(0, inicio - 1);
			}
			String restante = atual.substring(0, inicio) + atual.substring(Math.min(offset + len, atual.length()));
			String novo = aplicaMascara(removeMascara(restante));
			super.remove(0, getLength());
			super.insertString(0, novo, null);
			final int posicao = Math.min(inicio, novo.length());
			javax.swing.SwingUtilities.invokeLater(() -> {
				if (posicao <= getLength()) {
					setCaretPosition(posicao);
				}
			});
		}
	}
}
