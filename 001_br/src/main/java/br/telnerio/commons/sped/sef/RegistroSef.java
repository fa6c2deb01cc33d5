/*
 * Base for SEF record types: subclasses implement getLayout and build their text by calling the
 * protected append helpers on a StringBuilder. Each helper normalizes one value (removes accents,
 * strips masks down to digits, rescales numbers, truncates) and passes it through getCampo.
 * appendFim or finalizaLayout ends the record with the LS property. The is...Valido checks return
 * null when a value passes and a message otherwise. The record code is read from the
 * RegistroSefAnotacao on the concrete class.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public abstract class RegistroSef extends AbstractPojoSimplificado {

	public static final long serialVersionUID = -3186463973958514222L;

	/**
	 * Created lazily by getSb; it is separate from the sb parameters the append helpers receive.
	 */
	private StringBuilder sb;

	/**
	 * Read once at class load from a system property whose key comes from a static helper;
	 * appendFim and finalizaLayout append it after each record.
	 */
	private static final String LS = System.getProperty(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));

	/**
	 * Only is2012 reads this; while it is unset, is2012 answers false.
	 */
	private LocalDate dataFinalGeracao;

	/**
	 * Protected, so subclasses may read it directly while it is still null; getExcecoes creates
	 * the list on first use.
	 */
	protected List<SefException> excecoes;

	/**
	 *
	 * Gera uma string com o layout do tipo registro do SEF.
	 *
	 * @return String
	 */
	public abstract String getLayout();

	public List<SefException> getExcecoes() {
		if (this.excecoes == null) {
			this.excecoes = new ArrayList<SefException>();
		}
		return this.excecoes;
	}

	/**
	 *
	 * Validar registro em especifico.
	 *
	 * @return List<SefException>
	 * @throws SefException
	 */
	public List<SefException> validarRegistro() throws SefException {
		// The base class returns null rather than an empty list, so callers must handle null
		// unless a subclass overrides this.
		return null;
	}

	@SuppressWarnings("unchecked")
	public String getRegistro() {
		// getClass() is the runtime subclass, so the annotation must be on the concrete record
		// class; without it the empty literal is returned.
		if (getClass().isAnnotationPresent(RegistroSefAnotacao.class)) {
			RegistroSefAnotacao anotacao = (RegistroSefAnotacao) getClass().getAnnotation(RegistroSefAnotacao.class);
			return anotacao.registro();
		} else {
			return "";
		}
	}

	/**
	 *
	 * Valida o campo CODIGO IBGE (info. NF)
	 *
	 * @param codigoIBGE
	 * @return String
	 */
	protected String isCodigoIBGEValido(Long codigoIBGE) {
		// Null and 0 get one message; a value with more than seven digits, for example 12345678,
		// gets the other.
		if ((codigoIBGE == null) || codigoIBGE == 0) {
			return CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("");
		} else if (codigoIBGE.toString().length() > 7) {
			return FechamentoPdvOrigem.IiIIiiiiiiIiiI("");
		}
		return null;
	}

	/**
	 *
	 * Valida o campo TELEFONE (info. NF)
	 *
	 * @param telefone
	 * @return String
	 */
	protected String isTelefoneValido(String telefone) {
		if (telefone == null) {
			telefone = "";
		}
		// Masks are dropped first, so "(11) 3333-4444" is counted as 10 digits and fails the
		// 11-digit minimum, while an empty or null phone passes.
		telefone = Util.apenasNumeros(telefone);
		if (!telefone.isEmpty() && telefone.length() < 11) {
			return CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("");
		}
		return null;
	}

	/**
	 *
	 * Valida o campo CEP (info. NF)
	 *
	 * @param cep
	 * @return String
	 */
	protected String isCepValido(String cep) {
		if (cep == null) {
			cep = "";
		}
		// Exactly eight digits are required after masks are removed; null becomes empty and
		// therefore fails.
		String outrosClientes = Util.apenasNumeros(cep);
		if ((outrosClientes.length() != 8)) {
			return FechamentoPdvOrigem.IiIIiiiiiiIiiI("");
		}
		return null;
	}

	protected String isInscricaoSuframaValida(String inscricaoSuframa) {
		// Null passes; only a trimmed length above nine fails.
		if ((inscricaoSuframa != null) && (inscricaoSuframa.trim().length() > 9)) {
			return CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("");
		}

		return null;
	}

	/**
	 *
	 * Insere no StringBuilder o numero com a propria escala. Formato de
	 * geracao: SEM MASCARA.
	 *
	 * @param sb
	 * @param numero
	 */
	protected void appendNumero(StringBuilder sb, BigDecimal numero) {
		if (numero == null) {
			appendNumero(sb, null, 0);
		} else {
			// Keeps the value's own scale, so 12.50 is written with two decimals.
			appendNumero(sb, numero, numero.scale());
		}
	}

	protected void appendNumero(StringBuilder sb, BigDecimal numero, int decimal) {
		if ((numero == null) || (numero.compareTo(BigDecimal.ZERO) == 0)) {
			sb.append(getCampo(""));
			return;
		}

		// HALF_EVEN rounds to the even neighbour: 2.345 at two decimals becomes 2.34, and 2.355
		// becomes 2.36.
		if (numero.scale() != decimal) {
			numero = numero.setScale(decimal, RoundingMode.HALF_EVEN);
		}

		// The plain toString form then goes through a character replacement whose two operands
		// come from static helpers.
		sb.append(getCampo(numero.toString().replace(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""))));
	}

	protected void appendNumeroEmBranco(StringBuilder sb, BigDecimal numero, int decimal) {
		if ((numero == null) || (numero.compareTo(BigDecimal.ZERO) == 0)) {
			sb.append(getCampo(""));
			return;
		}

		if (numero.scale() != decimal) {
			numero = numero.setScale(decimal, RoundingMode.HALF_EVEN);
		}

		sb.append(getCampo(numero.toString().replace(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""))));

	}

	protected void appendString(StringBuilder sb, Object obj) {
		if (obj == null) {
			// The literal "" binds to the String overload, so null takes the same path as an empty
			// value.
			appendString(sb, "");
			return;
		}

		appendString(sb, obj.toString());
	}

	/**
	 *
	 * Insere no StringBuilder o valor sem acentos.
	 *
	 * @param sb
	 * @param valor
	 */
	protected void appendString(StringBuilder sb, String valor) {
		if (valor != null) {
			valor = Util.removerAcentos(valor);
		}
		sb.append(getCampo(valor));
	}

	protected void appendString(StringBuilder sb, String valor, int tamanhoMaximo) {
		if (valor != null) {
			valor = Util.removerAcentos(valor);

			// Truncation happens after accent removal and before getCampo trims, so a 60-character
			// value with limit 50 keeps its first 50 characters and may shrink further if they end
			// in spaces.
			if (valor.length() > tamanhoMaximo) {
				valor = valor.substring(0, tamanhoMaximo);
			}
		}
		sb.append(getCampo(valor));
	}

	protected void appendStringSemTrim(StringBuilder sb, String valor) {
		if (valor != null) {
			valor = Util.removerAcentos(valor);
		}
		// Unlike appendString, leading and trailing spaces are kept.
		sb.append(getCampoSemTrim(valor));
	}

	protected void appendEnum(StringBuilder sb, AbstractEnum enums) {
		sb.append(getCampo(enums != null ? enums.getId() : ""));
	}

	protected void appendSimNao(StringBuilder sb, boolean valor) {
		sb.append(getCampo(valor ? "" : ""));
	}

	protected void appendData(StringBuilder sb, LocalDate localDate) {
		if (localDate == null) {
			sb.append(getCampo(""));
			return;
		}

		sb.append(getCampo(Util.formataDataHora(localDate, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""))));

	}

	protected void appendCnpj(StringBuilder sb, String cnpj) {
		// The alphanumeric cleaner is used here, so letters in the CNPJ are kept, while appendCpf
		// keeps digits only.
		sb.append(getCampo(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj)));
	}

	protected void appendCpf(StringBuilder sb, String cpf) {
		sb.append(getCampo(Util.apenasNumeros(cpf)));
	}

	protected void appendIE(StringBuilder sb, String inscricaoEstadual) {

		if (inscricaoEstadual.equalsIgnoreCase("")) {
			appendString(sb, "");
			return;
		}

		// Only digits are kept, and the result is cut to 14 of them.
		inscricaoEstadual = Util.apenasNumeros(inscricaoEstadual);

		if (inscricaoEstadual.length() > 14) {
			inscricaoEstadual = inscricaoEstadual.substring(0, 14);
		}
		sb.append(getCampo(inscricaoEstadual));
	}

	protected void appendCep(StringBuilder sb, String cep) {
		sb.append(getCampo(Util.apenasNumeros(cep)));
	}

	protected void appendFone(StringBuilder sb, String fone) {
		fone = Util.apenasNumeros(fone);
		// With 11 or more digits, characters 1 to 10 are kept, so "11987654321" is written as
		// "1987654321".
		if (fone.length() >= 11) {
			fone = fone.substring(1, 11);
		}
		sb.append(getCampo(fone));
	}

	protected void appendZeros(StringBuilder sb, Object valor, int quantidade) {
		if (valor == null) {
			// Util.zeroEsquerda pads to the given length, for example 7 with length 3 gives "007";
			// null is padded as an empty value.
			sb.append(getCampo(Util.zeroEsquerda("", quantidade)));
			return;
		}

		sb.append(getCampo(Util.zeroEsquerda(valor.toString(), quantidade)));
	}

	protected void appendFim(StringBuilder sb) {
		sb.append("").append(LS);
	}

	private String getCampo(Object obj) {
		if (obj == null) {
			return "";
		}
		// Null gives an empty field; otherwise toString is trimmed.
		return new StringBuilder().insert(0, "").append(obj.toString().trim()).toString();
	}

	private String getCampoSemTrim(Object obj) {
		if (obj == null) {
			return "";
		}
		return new StringBuilder().insert(0, "").append(obj.toString()).toString();
	}

	protected String finalizaLayout() {
		return new StringBuilder().insert(0, "").append(LS).toString();
	}

	/**
	 *
	 * Verifica se o CPF ou CNPJ possui todos os caracteres iguais. EXEMPLO 0000000000000
	 *
	 * @param cpfcnpj
	 * @return Boolean
	 */
	public boolean isCpfCnpjSequencial(String cpfcnpj) {
		Boolean ret = false;
		// Length must exceed one; "0000" returns true, "0001" returns false, and "0" returns
		// false.
		if ((cpfcnpj != null) && !cpfcnpj.isEmpty() && (cpfcnpj.length() > 1)) {
			ret = true;
			char elemento = cpfcnpj.charAt(0);
			char[] chars = cpfcnpj.toCharArray();
			for (int index = 0; index < chars.length; index++) {
				if (elemento != cpfcnpj.charAt(index)) {
					return ret = false;
				}
			}
		}
		return ret;
	}

	public StringBuilder getSb() {
		if (sb == null) {
			sb = new StringBuilder();
		}
		return sb;
	}

	public LocalDate getDataFinalGeracao() {
		return dataFinalGeracao;
	}

	public void setDataFinalGeracao(LocalDate dataFinalGeracao) {
		this.dataFinalGeracao = dataFinalGeracao;
	}

	/**
	 * Caso a Data Final do Periodo de geração do SEF seja a partir de 01/01/2012
	 *
	 * @return boolean
	 */
	public boolean is2012() {
		if (getDataFinalGeracao() != null) {
			// compareTo >= 0 means a final date equal to the cutoff also counts.
			if (getDataFinalGeracao().compareTo(DataHoraFactory.of(2012, 1, 1)) >= 0) {
				return true;
			}
		}
		return false;
	}

}
