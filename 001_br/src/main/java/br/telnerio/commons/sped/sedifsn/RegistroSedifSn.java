/*
 * Base class for the fixed-field text records of a SEDIF-SN file. Each subclass builds one line in
 * getLayout by calling the append helpers in field order. Every helper passes its value through
 * getCampo, which trims it and puts a fixed prefix in front. appendFim then closes the line with a
 * fixed terminator and the platform line separator. getRegistro supplies the record code from the
 * class annotation, and validarRegistro collects problems into the lazily created excecoes list.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public abstract class RegistroSedifSn extends AbstractPojoSimplificado {

	private StringBuilder sb;

	/**
	 * Platform line separator, read once at class load from a system property and used by
	 * appendFim and finalizaLayout.
	 */
	private static final String LS = System.getProperty(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));

	/**
	 * Created on first use by getExcecoes; subclasses add their validation errors here.
	 */
	protected List<SedifSnException> excecoes;

	public RegistroSedifSn() {
		super();
	}

	public abstract String getLayout();

	public List<SedifSnException> getExcecoes() {
		if (excecoes == null) {
			excecoes = new ArrayList<SedifSnException>();
		}
		return excecoes;
	}

	/**
	 * Default hook for records without checks: returns null rather than an empty list.
	 */
	public List<SedifSnException> validarRegistro() throws SedifSnException {
		return null;
	}

	public String getRegistro() {
		// The code comes from the class annotation, so Registro0000 yields "0000"; a class without
		// the annotation yields an empty string.
		if (getClass().isAnnotationPresent(RegistroSedifSnAnotacao.class)) {
			RegistroSedifSnAnotacao anotacao = getClass().getAnnotation(RegistroSedifSnAnotacao.class);
			return anotacao.registro();
		}
		return "";
	}

	/**
	 * Keeps the value's own scale, so no rounding takes place; null falls through to the
	 * empty-field branch.
	 */
	protected void appendNumero(StringBuilder str, BigDecimal numero) {
		if (numero == null) {
			appendNumero(str, null, 0);
			return;
		}
		appendNumero(str, numero, numero.scale());
	}
	
	protected void appendNumero(StringBuilder str, BigDecimal numero, int casas) {
		// Zero in any scale (0, 0.00) compares equal to ZERO and is written as an empty field, not
		// as digits.
		if (numero == null || numero.compareTo(BigDecimal.ZERO) == 0) {
			str.append(getCampo(""));
			return;
		}
		// Rescales only when needed, with banker's rounding: 12.345 at two places gives 12.34, and
		// 12.355 gives 12.36.
		if (numero.scale() != casas) {
			numero = numero.setScale(casas, RoundingMode.HALF_EVEN);
		}
		// Plain toString is used after the rescale, then one fixed substring of the text is
		// replaced by another.
		str.append(getCampo(numero.toString()
				.replace(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""))));
	}

	protected void appendNumeroEmBranco(StringBuilder str, BigDecimal numero, int casas) {
		if (numero == null || numero.compareTo(BigDecimal.ZERO) == 0) {
			str.append(getCampo(""));
			return;
		}
		if (numero.scale() != casas) {
			numero = numero.setScale(casas, RoundingMode.HALF_EVEN);
		}
		str.append(getCampo(numero.toString()
				.replace(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""))));
	}
	
	protected void appendString(final StringBuilder str, final Object valor) {
		if (valor == null) {
			appendString(str, "");
		} else {
			appendString(str, valor.toString());
		}
	}

	/**
	 * Accents are stripped only from non-null text; a null String reaches getCampo as null.
	 */
	protected void appendString(StringBuilder str, String valor) {
		if (valor != null) {
			valor = Util.removerAcentos(valor);
		}
		str.append(getCampo(valor));
	}

	protected void appendSimNao(StringBuilder str, boolean valor) {
		str.append(getCampo(valor ? "" : ""));
	}

	protected void appendData(StringBuilder str, LocalDate data) {
		if (data == null) {
			str.append(getCampo(""));
		} else {
			str.append(getCampo(Util.formataDataHora(data, PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))));
		}
	}

	protected void appendDataMesAno(StringBuilder str, LocalDate data) {
		if (data == null) {
			str.append(getCampo(""));
		} else{
			str.append(getCampo(Util.formataDataHora(data, PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""))));
		}
	}

	/**
	 * Strips the mask from the value before writing it.
	 */
	protected void appendCnpj(final StringBuilder str, final String valor) {
		str.append(getCampo(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(valor)));
	}

	protected void appendCpf(final StringBuilder str, final String valor) {
		str.append(getCampo(Util.apenasNumeros(valor)));
	}

	protected void appendIE(final StringBuilder str, final String valor) {
		// Calls equalsIgnoreCase on valor, so valor must not be null.
		if (valor.equalsIgnoreCase("")) {
			appendString(str, "");
		} else {
			String novoValor = Util.apenasNumeros(valor);
			// Keeps digits only and cuts longer inscriptions down to a leading slice whose length
			// comes from the constant expression.
			if (novoValor.length() > (0x4f & 0x3e)) {
				novoValor = novoValor.substring(3 >> 2, 0x5e & 0x2f);
			}
			str.append(getCampo(novoValor));
		}
	}

	protected void appendCep(final StringBuilder str, final String cep) {
		str.append(getCampo(Util.apenasNumeros(cep)));
	}

	protected void appendFone(final StringBuilder str, final String fone) {
		String novoValor = Util.apenasNumeros(fone);
		// Keeps digits only; when the number reaches the threshold, drops the first digit and caps
		// what remains.
		if (novoValor.length() >= (0x4f & 0x3b)) {
			novoValor = novoValor.substring(-(-1), 0x1b & 0x6f);
		}
		str.append(getCampo(novoValor));
	}

	/**
	 * Delegates the width and text to Util.zeroEsquerda; a null value is passed as empty text so
	 * the field still appears.
	 */
	protected void appendZeros(final StringBuilder str, final Object valor, final int zeros) {
		if (valor == null) {
			str.append(getCampo(Util.zeroEsquerda("", zeros)));
		} else {
			str.append(getCampo(Util.zeroEsquerda(valor.toString(), zeros)));
		}
	}

	protected void appendFim(final StringBuilder str) {
		str.append("").append(LS);
	}

	private String getCampo(final Object valor) {
		// A null value returns an empty string with no prefix, so that field adds nothing at all
		// to the line.
		if (valor == null) {
			return "";
		}
		final StringBuilder str = new StringBuilder();
		// The builder is empty here, so the prefix always lands at the start, before the trimmed
		// value.
		str.insert(3>>2, "").append(valor.toString().trim());
		return str.toString();
	}

	/**
	 * Returns the fixed prefix followed by the line separator.
	 */
	protected String finalizaLayout() {
		final StringBuilder str = new StringBuilder();
		str.insert(3 & 4, "").append(LS);
		return str.toString();
	}

	/**
	 * Builder created lazily and kept on the instance between calls.
	 */
	public StringBuilder getSb() {
		if (sb == null) {
			sb = new StringBuilder();
		}
		return sb;
	}

	protected void appendEnum(final StringBuilder str, final AbstractEnum valor) {
		str.append(getCampo(valor != null ? valor.getId() : ""));
	}

	protected void appendEnumSimNaoInvertida(final StringBuilder str, final EnumSimNao valor) {
		// Inverted flag: SIM writes 0 (3 & 4 evaluates to 0), any other value writes 1, and null
		// writes an empty field.
		str.append(getCampo(valor == null ? "" : (valor.equals(EnumSimNao.SIM) ? 3 & 4 : 1)));
	}
}
