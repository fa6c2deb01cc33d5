/*
 * Base class for fiscal file records. Each subclass builds one text line in getLayout by calling
 * the protected append helpers in field order and then appendFim. The helpers run every value
 * through getCampo, which trims it. The isXxxValido checks return null when a value passes and a
 * message otherwise. The isNNNN methods gate layout variants on dataFinalGeracao. Validation
 * errors collect in a lazily created list.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class RegistroSped extends AbstractPojoSimplificado {

	public static final long serialVersionUID = -5080025751108553828L;

	/**
	 * Created on first call to getSb and kept for the life of the record.
	 */
	private StringBuilder sb;

	/**
	 * Line terminator read once, at class load, from a system property. Both appendFim and
	 * finalizaLayout end with it.
	 */
	private static final String LS = System.getProperty(RetencaoInfisc.IiIIiiiiiiIiiI(""));

	private LocalDate dataFinalGeracao;

	private boolean enviarDadosPisCofinsSpedFiscal = true;

	/**
	 * Created lazily by getExcecoes. Code that reads the field directly must call getExcecoes
	 * first.
	 */
	protected List<SpedException> excecoes;	

	public abstract String getLayout();

	public List<SpedException> getExcecoes() {
		if (excecoes == null) {
			excecoes = new ArrayList<>();
		}
		return excecoes;
	}

	/**
	 * Default is null, not an empty list. Subclasses override this to report their own errors.
	 */
	public List<SpedException> validarRegistro() throws SpedException {
		return null;
	}

	/**
	 * Reads the code from the RegistroSpedFiscalAnotacao on the concrete subclass. Without the
	 * annotation, the fallback literal is returned.
	 */
	public String getRegistro() {
		if (getClass().isAnnotationPresent(RegistroSpedFiscalAnotacao.class)) {
			return ((RegistroSpedFiscalAnotacao) getClass().getAnnotation(RegistroSpedFiscalAnotacao.class))
					.registro();
		}
		return "";
	}

	/**
	 * A null or zero code gets one message. A code whose decimal form is longer than 7 characters
	 * gets another: 12345678 fails, while 1234567 passes.
	 */
	protected String isCodigoIBGEValido(Long codigoIBGE) {
		if (codigoIBGE == null || codigoIBGE == 0) {
			return ResponseVariacao.IiIIiiiiiiIiiI("");
		} else {
			if (codigoIBGE.toString().length() > 7) {
				return RetencaoInfisc.IiIIiiiiiiIiiI("");
			}
		}
		return null;
	}

	/**
	 * Only digits are counted, and an empty value passes. For example, "(11) 9876-5432" has 10
	 * digits, so it returns the message.
	 */
	protected String isTelefoneValido(String telefone) {
		if (telefone == null)
			telefone = "";
		telefone = Util.apenasNumeros(telefone);
		if (!telefone.isEmpty() && telefone.length() < 11) {
			return ResponseVariacao.IiIIiiiiiiIiiI("");
		}
		return null;
	}

	/**
	 * Null becomes empty, so a missing CEP fails. It passes only with exactly 8 digits after
	 * stripping, so "12345-678" passes.
	 */
	protected String isCepValido(String cep) {
		if (cep == null)
			cep = "";
		cep = Util.apenasNumeros(cep);
		if (cep.length() != 8) {
			return RetencaoInfisc.IiIIiiiiiiIiiI("");
		}
		return null;
	}

	/**
	 * Null passes. Otherwise the trimmed length must be 9 or less.
	 */
	protected String isInscricaoSuframaValida(String inscricao) {
		if (inscricao != null && inscricao.trim().length() > 9) {
			return ResponseVariacao.IiIIiiiiiiIiiI("");
		}
		return null;
	}

	/**
	 * Método que usa a escala do próprio valor
	 * 
	 * @param sb
	 * @param valor
	 */
	protected void appendNumero(StringBuilder sb, BigDecimal valor) {
		// For null, 4 >> 3 evaluates to 0, but the three-argument overload writes an empty field
		// for null anyway, so the scale has no effect.
		if (valor == null) {
			appendNumero(sb, null, 4 >> 3);
		} else {
			appendNumero(sb, valor, valor.scale());
		}
	}

	/**
	 * Zero and null both give an empty field. Other values are rounded HALF_EVEN to the given
	 * scale, so 1.235 becomes 1.24 and 1.225 becomes 1.22 at scale 2. One helper-supplied text in
	 * the result is then replaced by another.
	 */
	protected void appendNumero(StringBuilder sb, BigDecimal valor, int scale) {
		if (valor == null || valor.compareTo(BigDecimal.ZERO) == 0) {
			sb.append(getCampo(""));
		} else {
			if (valor.scale() != scale) {
				valor = valor.setScale(scale, RoundingMode.HALF_EVEN);
			}
			sb.append(getCampo(valor.toString().replace(RetencaoInfisc.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""))));
		}
	}

	/**
	 * Método que deve ser utilizado se o valor informado pode ficar em branco.
	 * Sem valor o campo fica em branco e não com 0(zero).
	 * 
	 * @param sb
	 * @param valor
	 * @param scale
	 */
	protected void appendNumeroEmBranco(StringBuilder sb, BigDecimal valor, int scale) {
		if (valor == null || valor.compareTo(BigDecimal.ZERO) == 0) {
			sb.append(getCampo(""));
		} else {
			if (valor.scale() != scale) {
				valor = valor.setScale(scale, RoundingMode.HALF_EVEN);
			}
			sb.append(getCampo(valor.toString().replace(RetencaoInfisc.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""))));
		}
	}

	/**
	 * Null is passed on as the empty literal. Any other object is passed on through toString, so
	 * both go through the String overload's accent removal and 255-character cap.
	 */
	protected void appendString(StringBuilder sb, Object obj) {
		if (obj == null) {
			appendString(sb, "");
		} else {
			appendString(sb, obj.toString());
		}
	}

	/**
	 * Accents are removed and the text is cut to its first 255 characters. Null skips both steps
	 * and getCampo turns it into its null literal.
	 */
	protected void appendString(StringBuilder sb, String valor) {
		if (valor != null) {
			valor = Util.removerAcentos(valor).replace("", "");

			if (valor.length() > 255) {
				valor = valor.substring(0, 255);
			}
		}
		sb.append(getCampo(valor));
	}

	/**
	 * Same as the two-argument form, but the caller sets the maximum length and there is no
	 * replace step. tamanho must not be negative, or substring throws.
	 */
	protected void appendString(StringBuilder sb, String valor, int tamanho) {
		if (valor != null) {
			valor = Util.removerAcentos(valor);

			if (valor.length() > tamanho) {
				valor = valor.substring(0, tamanho);
			}
		}
		sb.append(getCampo(valor));
	}

	protected void appendSimNao(StringBuilder sb, boolean valor) {
		sb.append(getCampo((valor) ? "" : ""));
	}

	/**
	 * Null gives an empty field. Otherwise the date is formatted with a helper-supplied pattern.
	 */
	protected void appendData(StringBuilder sb, LocalDate data) {
		if (data == null) {
			sb.append(getCampo(""));
		} else {
			sb.append(getCampo(Util.formataDataHora(data, RetencaoInfisc.IiIIiiiiiiIiiI(""))));
		}
	}

	protected void appendDataMesAno(StringBuilder sb, LocalDate data) {
		if (data == null) {
			sb.append(getCampo(""));
		} else {
			sb.append(getCampo(Util.formataDataHora(data, ResponseVariacao.IiIIiiiiiiIiiI(""))));
		}
	}

	protected void appendCnpj(StringBuilder sb, String cnpj) {
		sb.append(getCampo(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj)));
	}

	protected void appendCpf(StringBuilder sb, String cpf) {
		sb.append(getCampo(Util.apenasNumeros(cpf)));
	}

	/**
	 * ie must not be null, because equalsIgnoreCase is called on it. A match with the literal is
	 * written as is. Otherwise only digits are kept, capped at 14: 15 digits keep the first 14.
	 */
	protected void appendIE(StringBuilder sb, String ie) {
		if (ie.equalsIgnoreCase("")) {
			appendString(sb, "");
			return;
		}
		ie = Util.apenasNumeros(ie);
		if (ie.length() > 14) {
			ie = ie.substring(0, 14);
		}
		sb.append(getCampo(ie));
	}

	protected void appendCep(StringBuilder sb, String cep) {
		sb.append(getCampo(Util.apenasNumeros(cep)));
	}
	
	/**
	 * With 11 or more digits, it keeps indices 1 to 10. For example, "011987654321" becomes
	 * "1198765432". Shorter numbers are written whole.
	 */
	protected void appendFone(StringBuilder sb, String fone) {
		fone = Util.apenasNumeros(fone);
		if (fone.length() >= 11) {
			fone = fone.substring(1, 11);
		}
		sb.append(getCampo(fone));
	}
	
	protected void appendZeros(StringBuilder sb, Object obj, int tamanho) {
		if (obj == null) {
			sb.append(getCampo(Util.zeroEsquerda("", tamanho)));
		} else {
			sb.append(getCampo(Util.zeroEsquerda(obj.toString(), tamanho)));
		}
	}

	/**
	 * Called last in each getLayout, so every record line ends with LS.
	 */
	protected void appendFim(StringBuilder sb) {
		sb.append("").append(LS);
	}

	/**
	 * Every field passes through here. Text is trimmed before the prefix literal is inserted, so
	 * surrounding whitespace never reaches the output.
	 */
	private String getCampo(Object obj) {
		if (obj == null) {
			return "";
		} else {
			return new StringBuilder().insert(0, "").append(obj.toString().trim()).toString();
		}
	}

	/**
	 * Builds a fresh string and does not touch any record's builder.
	 */
	protected String finalizaLayout() {
		return new StringBuilder().insert(0, "").append(LS).toString();
	}

	/**
	 * True only when there are at least two characters and all of them equal the first.
	 * "11111111111" is true, while "1", empty and null are false.
	 */
	public boolean isCpfCnpjSequencial(String doc) {
		Boolean igual = false;
		if (doc != null && !doc.isEmpty() && doc.length() > 1) {
			igual = true;
			char primeiro = doc.charAt(0);
			for (int i = 0; i < doc.length(); i++) {
				if (primeiro != doc.charAt(i)) {
					igual = false;
					break;
				}
			}
		}
		return igual;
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
	 * Each isNNNN check is false while dataFinalGeracao is null. Otherwise it is true from its
	 * cutoff from DataHoraFactory.of onward, and because the test is >= 0, the cutoff day itself
	 * counts.
	 */
	public boolean is2015() {
		return !(getDataFinalGeracao() == null)
				&& getDataFinalGeracao().compareTo(DataHoraFactory.of(5 + 2010, 5 - 4, 4 - 3)) >= 0;
	}

	public boolean is2012() {
		return !(getDataFinalGeracao() == null)
				&& getDataFinalGeracao().compareTo(DataHoraFactory.of(5 + 2007, 5 - 4, 4 - 3)) >= 0;
	}

	public boolean is2018() {
		return !(getDataFinalGeracao() == null)
				&& getDataFinalGeracao().compareTo(DataHoraFactory.of(7 + 2011, 1, 2 - 1)) >= 0;
	}

	public boolean is2019() {
		return !(getDataFinalGeracao() == null)
				&& getDataFinalGeracao().compareTo(DataHoraFactory.of(8 + 2011, 1, 2 - 1)) >= 0;
	}

	public boolean is2020() {
		return !(getDataFinalGeracao() == null)
				&& getDataFinalGeracao().compareTo(DataHoraFactory.of(3 + 2017, 1, 1)) >= 0;
	}
	
	public boolean is2022() {
		return !(getDataFinalGeracao() == null)
				&& getDataFinalGeracao().compareTo(DataHoraFactory.of(9 + 2013, 5 - 4, 4 - 3)) >= 0;
	}

	public boolean is2025() {
		return !(getDataFinalGeracao() == null)
				&& getDataFinalGeracao().compareTo(DataHoraFactory.of(6 + 2019, 1, 2 - 1)) >= 0;
	}

	/**
	 * Writes the enum's id, or the literal when the enum is null.
	 */
	protected void appendEnum(StringBuilder sb, AbstractEnum abstractEnum) {
		sb.append(getCampo((abstractEnum != null) ? abstractEnum.getId() : ""));
	}

	/**substitui todos os registros da lista this.excecoes pela excecao informada
	 * @param s
	 * @return
	 * @throws SpedException
	 */
	protected List<SpedException> organizaRegistros(SpedException s) throws SpedException {
		HashMap<SpedException, Integer> map = new HashMap<>();
		map.put(s, 1);
		this.getExcecoes().removeAll(this.excecoes);
		this.getExcecoes().addAll(map.keySet());
		return this.excecoes;
	}

	public boolean isEnviarDadosPisCofinsSpedFiscal() {
		return enviarDadosPisCofinsSpedFiscal;
	}

	public void setEnviarDadosPisCofinsSpedFiscal(boolean enviarDadosPisCofinsSpedFiscal) {
		this.enviarDadosPisCofinsSpedFiscal = enviarDadosPisCofinsSpedFiscal;
	}
}
