/*
 * Builds one text line for an output file, either as fixed-width fields with no separator or as
 * fields joined by a separator. The constructor used decides the mode. Every add overload appends
 * to one shared buffer in call order and returns this, so fields are chained in the order they
 * appear in the line. Missing required values do not stop the build; they are collected as
 * messages in criticas for the caller to read. getRegistro is called last to get the finished
 * line, and in fixed-width mode it checks that the total length matches.
 */
package br.telnerio.commons.modulo.integracao.arquivo;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.modulo.integracao.enuns.TipoData;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Registro {
	
	private String descricao;
	/**
	 * Expected total line length in fixed-width mode; the separator constructor leaves it at 0,
	 * and getRegistro then skips the length check.
	 */
	private int tamanho;
	/**
	 * Null in the fixed-width constructor; every add checks it with Util.stringNullOrEmpty to
	 * choose between padding and appending the separator.
	 */
	private String separador;
	private StringBuilder buffer;
	/**
	 * Accumulates one message per missing required field instead of throwing, so a single pass
	 * reports every gap at once.
	 */
	private List<String> criticas;
	/**
	 * Appended to each message built by addCritica, so it only affects messages added after it is
	 * set.
	 */
	private String sufixoCritica = "";

	public Registro(String descricao, int tamanho) {
		this.descricao = descricao;
		this.tamanho = tamanho;
		this.buffer = new StringBuilder();
		this.criticas = new ArrayList<>();
	}
	
	public Registro(String descricao, String separador) {
		this.separador = separador;
		this.descricao = descricao;
		this.buffer = new StringBuilder();
		this.criticas = new ArrayList<>();
	}

	public Registro add(String descricao, int inicio, int seq, int valor, int tamanho)
			throws UnicoMensagemUsuarioException {
		return add(descricao, inicio, seq, valor, tamanho, true);
	}
	
	/**
	 * Rejects any value whose decimal text is longer than tamanho, e.g. 123 with tamanho 2 throws.
	 * The message carries the field description. Fixed-width mode pads the text through
	 * Util.zeroEsquerda; delimited mode writes the bare digits.
	 */
	public Registro add(String descricao, int inicio, int seq, int valor, int tamanho, boolean usarSeparador) throws UnicoMensagemUsuarioException{
		String s = Integer.toString(valor);
		if(s.length() > tamanho) {
			throw new UnicoMensagemUsuarioException(TcItemServico.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("") + descricao);
		}
		if (Util.stringNullOrEmpty(this.separador)) {
			buffer.append(Util.zeroEsquerda(s, tamanho));
		} else {
			buffer.append(s);
			if (usarSeparador) {
				buffer.append(this.separador);
			}
		}
		return this;
	}
	
	public Registro add(String descricao, int inicio, int seq, String valor, int tamanho) {
		return add(descricao, inicio, seq, valor, tamanho, true);
	}
	
	public Registro add(String descricao, int inicio, int seq, String valor, int tamanho, boolean validar) {
		return add(descricao, inicio, seq, valor, tamanho, true, true, true, validar);
	}
	
	/**
	 * Passes preencherComEspacos false, so removerAcentos is skipped, and no separator follows the
	 * value; fixed-width mode still right-pads with spaces.
	 */
	public Registro addSemSeparador(String descricao, int inicio, int seq, String valor, int tamanho) {
		return add(descricao, inicio, seq, valor, tamanho, true, false, false, true);
	}
	
	public Registro addSemSeparador(String descricao, int inicio, int seq, String valor, int tamanho, boolean validar) {
		return add(descricao, inicio, seq, valor, tamanho, true, false, false, validar);
	}

	public Registro add(String descricao, int inicio, int seq, String valor, int tamanho, boolean formatar, boolean usarSeparador) {
		return add(descricao, inicio, seq, valor, tamanho, formatar, true, usarSeparador);
	}

	public Registro add(String descricao, int inicio, int seq, String valor, int tamanho, boolean formatar, boolean preencherComEspacos,
			boolean usarSeparador) {
		return add(descricao, inicio, seq, valor, tamanho, formatar, preencherComEspacos, usarSeparador, true);
	}

	public Registro add(String descricao, int inicio, int seq, String valor, int tamanho, boolean formatar, boolean preencherComEspacos,
			boolean usarSeparador, boolean validar) {
		// Null becomes empty so the string calls below cannot fail; with validar it is still
		// reported as missing.
		valor = valor == null ? "" : valor;
		
		// Whitespace-only counts as missing, but the value is still written so fixed-width
		// positions stay aligned.
		if(validar && valor.trim().isEmpty()) {
			this.addCritica(descricao);
		}

		valor = formatar ? formatarString(valor) : valor;
		// tamanho 0 disables truncation, as in delimited lines; otherwise "ABCDEF" with tamanho 4
		// becomes "ABCD".
		valor = (valor.length() > tamanho && tamanho != 0) ? StringUtils.left(valor, tamanho) : valor;
		
		if(preencherComEspacos) {
			if (Util.stringNullOrEmpty(this.separador)) {
				// Right-pads with spaces to the full width, e.g. "AB" with tamanho 5 becomes "AB
				// ".
				this.buffer.append(StringUtils.rightPad(removerAcentos(valor), tamanho));
			} else {
				this.buffer.append(removerAcentos(valor));
				if(usarSeparador) {
					buffer.append(this.separador);
				}
			}
		} else {
			if (Util.stringNullOrEmpty(this.separador)) {
				this.buffer.append(StringUtils.rightPad(valor, tamanho));
			} else {
				this.buffer.append(valor);
				if(usarSeparador) {
					this.buffer.append(this.separador);
				}
			}
		}
		
		return this;
	}

	public Registro addComoNumero(String descricao, int inicio, int seq, String valor, int tamanho)
			throws UnicoMensagemUsuarioException {
		return addComoNumero(descricao, inicio, seq, valor, tamanho, true);
	}
	
	/**
	 * Writes numeric text without recording missing values; the value is truncated to tamanho. In
	 * delimited mode a separator always follows.
	 */
	public Registro addComoNumero(String descricao, int inicio, int seq, String valor, int tamanho, boolean formatar)
			 {
		valor = formatar ? formatarString(valor) : valor;
		valor = valor.length() > tamanho ? StringUtils.left(valor, tamanho) : valor;
		if (Util.stringNullOrEmpty(this.separador)) {
			buffer.append(Util.zeroEsquerda(valor, tamanho));
		} else {
			buffer.append(valor).append(this.separador);
		}
		
		return this;
	}

	public Registro add(String descricao, int inicio, int seq, BigDecimal b, int tamanho, int scale)
			throws UnicoMensagemUsuarioException {
		return add(descricao, inicio, seq, b, tamanho, scale, true, true);
	}

	/**
	 * A null value is written as zero, and reported as missing only when validar is set.
	 */
	public Registro add(String descricao, int inicio, int seq, BigDecimal valor, int tamanho, int scale, boolean usarSeparador, boolean validar)
			throws UnicoMensagemUsuarioException {
		
		if (valor == null) {
			if(validar) {
				addCritica(descricao);
			}
			valor = BigDecimal.ZERO;
		}

		if (Util.stringNullOrEmpty(this.separador)) {
			// Fixed width: integer part and decimal digits written as separate zero-padded fields
			BigDecimal v = valor.setScale(scale, RoundingMode.HALF_EVEN);
			BigInteger i = v.abs().toBigInteger();
			BigInteger f = v.subtract(new BigDecimal(i)).multiply(new BigDecimal(10).pow(scale)).toBigInteger();
			add(descricao, inicio, seq, i.intValue(), tamanho);
			add(descricao, inicio, seq, f.intValue(), scale);
		} else {
			// Delimited mode writes the scaled decimal text, e.g. "12.34", with formatar false so
			// it is not upper-cased.
			add(descricao, inicio, seq, valor.setScale(scale, RoundingMode.HALF_EVEN).toString(), tamanho, false, usarSeparador);
			}
		return this;
	}

	public Registro add(String descricao, int inicio, int seq, Temporal data, TipoData tipo, int tamanho) {
		return add(descricao, inicio, seq, data, tipo, tamanho, true, true);
	}

	public Registro add(String descricao, int inicio, int seq, Temporal data, TipoData tipo, int tamanho, boolean usarSeparador) {
		return add(descricao, inicio, seq, data, tipo, tamanho, usarSeparador, true);
	}

	/**
	 * The formatted date is neither padded nor checked against tamanho; only getRegistro's
	 * total-length check catches a wrong width.
	 */
	public Registro add(String descricao, int inicio, int seq, Temporal data, TipoData tipo, int tamanho, boolean usarSeparador, boolean validar) {
		if (validar && data == null) {
			addCritica(descricao);
		}
		buffer.append(this.format(data, tipo));
		if (!Util.stringNullOrEmpty(this.separador) && usarSeparador == true) {
			buffer.append(this.separador);
		}
		return this;
	}
	
	/**
	 * Combines the field description msg with this record's descricao and sufixoCritica into one
	 * message.
	 */
	private void addCritica(String msg) {
		criticas.add(TcItemServico.IiIIiiiiiiIiiI("") + msg + LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("") + descricao + TcItemServico.IiIIiiiiiiIiiI("")
				+ sufixoCritica);
		
	}

	/**
	 * In delimited mode the blank field is just an empty position, so only the separator is
	 * written.
	 */
	public Registro addBrancos(String descricao, int inicio, int seq, int tamanho) {
		if (Util.stringNullOrEmpty(this.separador)) {
			buffer.append(StringUtils.repeat(' ', tamanho));
		} else {
			buffer.append(this.separador);
		}
		return this;
	}

	/**
	 * Does not clear the buffer, so repeated calls return the same text. In fixed-width mode,
	 * tamanho 10 with a 9-character buffer throws with both lengths in the message.
	 */
	public String getRegistro() throws UnicoMensagemUsuarioException {
		if (!Util.stringNullOrEmpty(separador) || buffer.length() == tamanho) {
			return buffer.toString();
		}
		throw new UnicoMensagemUsuarioException(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("") + tamanho + LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("") + buffer.length());
	}

	private String format(Temporal data, TipoData tipo) {
		String hora = Util.formataDataHora(data, tipo.getMascara());
		return hora;
	}

	private String formatarString(String str) {
		if(str == null) {
			return "";
		}
		String[] caracteres = { "","", TcItemServico.IiIIiiiiiiIiiI("") };
		String retorno = str;
		for (int i = 0; i < caracteres.length; i++) {
			if (retorno.indexOf(caracteres[i]) != -1) {
				retorno = retorno.replace(caracteres[i], "");
			}
		}
		// Upper-casing happens after the removals, so the removal list is matched against the
		// original case.
		retorno = retorno.toUpperCase();
		return retorno;
	}

	private String removerAcentos(String str) {
		if(str == null) {
			return "";
		}
       // After NFD decomposition and the regex removal, tabs and line breaks become spaces so a
       // field cannot split the line. "\r\n" is replaced before "\n" so a CRLF yields one space,
       // not two.
       return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), "")
    		   												.replace("\t", " ")
    		   												.replace("\r\n", " ")
    		   												.replace("\n", " ")
    		   												.replace(TcItemServico.IiIIiiiiiiIiiI(""), " ");
	}
	
	/**
	 * @param sufixoCritica the sufixoCritica to set
	 */
	public void setSufixoCritica(String sufixoCritica) {
		this.sufixoCritica = sufixoCritica;
	}
	
	/**
	 * @return the criticas
	 */
	public List<String> getCriticas() {
		// Returns the field itself, so changes made by the caller change this record's list.
		return criticas;
	}

	
}
