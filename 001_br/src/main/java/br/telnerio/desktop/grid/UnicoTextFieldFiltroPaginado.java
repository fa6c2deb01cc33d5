/*
 * Turns the single text typed into a quick-search field into SQL conditions over the columns given
 * by setColunas. The text is parsed once as a date, a date-time and a number; each searchable
 * column then uses the parsed value matching its value class, or a text test. Conditions are
 * joined with OU and the whole list is wrapped in one pair of parentheses. Without columns set,
 * getFiltro returns an empty list.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnicoTextFieldFiltroPaginado extends UnicoTextField {

	private List<ColunaSQL> colunas;

	public UnicoTextFieldFiltroPaginado() {
		super(1024, ParametrosLF.IIiiIiiiiIIii(""));
	}

	public void setColunas(List<ColunaSQL> colunas) {
		this.colunas = colunas;
	}

	/**
	 * Each column takes the first branch its class matches (date, date-time, number, enum, code,
	 * text), even when the parse failed; then it adds nothing. For example "12" gives IGUAL 12 on
	 * an Integer column and CONTEM "12" on a String column.
	 */
	public List<Condicao> getFiltro() {

		List<Condicao> listaGeral = new ArrayList<>();

		String filtro = getValorString();
		// A valid CPF/CNPJ is reformatted first, so the formatted text is what every column is
		// compared with.
		if (CPFCNPJ.isCPFCNPJValido(filtro)) {
			filtro = CPFCNPJ.formataCpfCnpj(filtro);
		}

		// No columns or no text returns an empty list with no parentheses.
		if (Util.listNullOrEmpty(colunas) || Util.stringNullOrEmpty(filtro)) {
			return listaGeral;
		}
		
		
		LocalDate data = isData(filtro);
		LocalDateTime dataHora = isDataHora(filtro);
		BigDecimal numero = isNumero(filtro);

		for (ColunaSQL coluna : colunas) {

			if (isColunaPesquisavel(coluna)) {

				Condicao c = null;

				if (isColunaData(coluna)) {
					// A parsed year outside 1 to 9998 gives no condition for this column.
					if (data != null && data.getYear() > 0 && data.getYear() < 9999) { 
						c = new Condicao(coluna.getAlias(), Operador.IGUAL, data);
					}
				} else if (isColunaDataHora(coluna)) {
					if (dataHora != null && dataHora.getYear() > 0 && dataHora.getYear() < 9999) {
						c = new Condicao(coluna.getAlias(), Operador.IGUAL, dataHora);
					}
				} else if (isColunaNumero(coluna)) {
					if (numero != null) {
						c = new Condicao(coluna.getAlias(), Operador.IGUAL, numero);
					}
				} else if (coluna.getClasseEnum() != null) {
					// Collects every constant whose description contains the text ignoring case;
					// several matches become a single CONTIDO_EM condition, none gives no
					// condition.
					List<AbstractEnum> enuns = Arrays.asList(coluna.getClasseEnum().getEnumConstants());
					List<AbstractEnum> condicaoEnum = new ArrayList<>();
					for(AbstractEnum filtroEnum : enuns) {
						if(filtroEnum.getDescricao().toLowerCase().contains(filtro.toLowerCase())) {
							condicaoEnum.add(filtroEnum);
						}
					}
					if(!condicaoEnum.isEmpty()) {
						c = new Condicao(coluna.getAlias(), Operador.CONTIDO_EM, condicaoEnum);
					}
				} else if (isCampoCodigo(coluna)) {
					boolean usarAutoWildCard = true;
					// On a TO_NUMBER code column, text with anything but digits gives no
					// condition; digits are compared with IGUAL, while other code columns use
					// CONTEM.
					if (Funcao.TO_NUMBER.equals(coluna.getFuncao()) && !Util.isApenasNumeros(filtro)) {
						usarAutoWildCard = false;
					}
					if (usarAutoWildCard) {
						if (Funcao.TO_NUMBER.equals(coluna.getFuncao())) {
							c = new Condicao(coluna.getAlias(), Operador.IGUAL, filtro);
						} else {
							c = new Condicao(coluna.getAlias(), Operador.CONTEM, filtro);
						}
					}
				} else if (coluna.getClasseValor().isAssignableFrom(String.class)) {
					// Text containing the marker is split and built as its own group; continue
					// skips the shared OU append below, since montaCondicaoComExtencao adds its
					// own.
					if (filtro.contains(WrapLayout.IIiiIiiiiIIii(""))) {
						montaCondicaoComExtencao(listaGeral, filtro.split(ParametrosLF.IIiiIiiiiIIii("")), coluna.getAlias(), OperadorLogico.E);
						continue;
					} else if (filtro.contains(WrapLayout.IIiiIiiiiIIii(""))) {
						montaCondicaoComExtencao(listaGeral, filtro.split(ParametrosLF.IIiiIiiiiIIii("")), coluna.getAlias(), OperadorLogico.OU);
						continue;
					} else {
						c = new Condicao(coluna.getAlias(), Operador.CONTEM, filtro);
					}
				}

				if (c != null) {
					// OU goes only between conditions, never before the first.
					if (!listaGeral.isEmpty()) {
						listaGeral.add(new Condicao(OperadorLogico.OU));
					}
					listaGeral.add(c);
				}
			}

		}

		if (!Util.listNullOrEmpty(listaGeral)) {
			// The parentheses keep the OU alternatives together when the caller combines this list
			// with other conditions.
			listaGeral.add(0, new Condicao(Separador.ABRE_PARENTESIS));
			listaGeral.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		return listaGeral;
	}

	/**
	 * Parts a, b and c with E produce ( a E b E c ), each part a CONTEM test, preceded by OU when
	 * the list already has entries; an empty array adds nothing.
	 */
	private void montaCondicaoComExtencao(List<Condicao> listaGeral, String[] filtros, String alias, OperadorLogico operadorLogico) {

		if (Util.arrayNullOrEmpty(filtros)) {
			return;
		}

		if (!listaGeral.isEmpty()) {
			listaGeral.add(new Condicao(OperadorLogico.OU));
		}

		listaGeral.add(new Condicao(Separador.ABRE_PARENTESIS));

		for (int i = 0; i < filtros.length; i++) {
			listaGeral.add(new Condicao(alias, Operador.CONTEM, filtros[i]));
			if (i < filtros.length - 1) {
				listaGeral.add(new Condicao(operadorLogico));
			}
		}

		listaGeral.add(new Condicao(Separador.FECHA_PARENTESIS));
	}

	private boolean isColunaPesquisavel(ColunaSQL coluna) {

		// Columns lacking a value class, hidden, excluded from quick search, or carrying a
		// function unique value are not searched; TO_NUMBER is the only function allowed.
		if (coluna.getClasseValor() == null || !coluna.isVisivel() || coluna.isNaoUtilizarPesquisaRapida()) {
			return false;
		}

		if (coluna.getFuncaoUnico() != null) {
			return false;
		}

		if (coluna.getFuncao() != null && !Funcao.TO_NUMBER.equals(coluna.getFuncao())) {
			return false;
		}

		// Virtual and subquery columns are searched only when the column allows filtering.
		if (coluna.isVirtual() || coluna.getSubquery() != null) {
			if (coluna.isPermitiFiltrarColunaCustomizavel()) {
				return true;
			} else {
				return false;
			}
		}

		return true;

	}

	private boolean isColunaData(ColunaSQL coluna) {

		// isAssignableFrom checks whether the column class is these classes or a supertype of
		// them, so it is matched against the column's declared class.
		if (coluna.getClasseValor().isAssignableFrom(java.sql.Date.class) || coluna.getClasseValor().isAssignableFrom(java.util.Date.class)
					|| coluna.getClasseValor().isAssignableFrom(LocalDate.class)) {
			return true;
		}

		return false;
	}

	private boolean isColunaDataHora(ColunaSQL coluna) {
		if (coluna.getClasseValor().isAssignableFrom(java.sql.Timestamp.class) ) {
			return true;
		}
		return false;
	}
	private boolean isColunaNumero(ColunaSQL coluna) {

		if (coluna.getClasseValor().isAssignableFrom(Integer.class) || coluna.getClasseValor().isAssignableFrom(BigDecimal.class)
					|| coluna.getClasseValor().isAssignableFrom(Long.class)) {
			return true;
		}

		return false;
	}

	/**
	 * Formats are tried in order and the first that parses wins; null when none does.
	 */
	private LocalDate isData(String filtro) {
		String[] formatosData = { "", WrapLayout.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""),
				ParametrosLF.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("") };
		for (String formato : formatosData) {
			LocalDate data = DataHoraFactory.string2LocalDate(filtro, formato);
			if (data != null) {
				return data;
			}
		}
		return null;
	}

	private LocalDateTime isDataHora(String filtro) {
		String[] formatosDataHora = { "", ParametrosLF.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""),
				WrapLayout.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii("") };
		for (String formato : formatosDataHora) {
			LocalDateTime dataHora = DataHoraFactory.string2LocalDateTime(filtro, formato);
			if (dataHora != null) {
				return dataHora;
			}
		}
		return null;
	}

	/**
	 * Removes the marker, turns commas into dots and, if the text fits the pattern, parses it; for
	 * example "1,5" becomes "1.5". Null when it does not fit or BigDecimal rejects it.
	 */
	private BigDecimal isNumero(String filtro) {
		String texto = filtro.replace(WrapLayout.IIiiIiiiiIIii(""), "");
		texto = texto.replace(',', '.');
		if (!texto.matches(ParametrosLF.IIiiIiiiiIIii(""))) {
			return null;
		}
		try {
			return new BigDecimal(texto);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private boolean isCampoCodigo(ColunaSQL coluna) {
		// The code column is picked by an exact match on the column name.
		return coluna.getNome().equals(WrapLayout.IIiiIiiiiIIii(""));
	}

}
