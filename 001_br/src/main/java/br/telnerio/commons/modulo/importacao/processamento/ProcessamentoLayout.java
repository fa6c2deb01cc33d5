/*
 * Base for import processors that each handle one parsed record of a layout table. A subclass
 * implements processarLayout, and the helpers here send warnings, errors, progress messages and
 * the overwrite flag through the attached file reader and its model, so setLeitorArquivo must be
 * called before any helper runs. The erroWhen helpers record an error and let processing go on
 * instead of throwing, and build their message through a Supplier only when the check fails. Other
 * helpers format phone numbers with Swing masks and resolve a price-list reference either by
 * lookup or by a range-checked numeric code.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.importacao.ImportacaoDadoModel;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import java.math.BigInteger;
import java.text.ParseException;
import java.util.function.Supplier;

import javax.swing.text.MaskFormatter;

import unico.importacao.LayoutTabela;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public abstract class ProcessamentoLayout<E extends LayoutTabela> {
	private ImportacaoBase leitorArquivo;
	private TipoAcessoProcessamentoLayout tipoAcesso;
	
	/**
	 * Handles one record: linha is the source line reported in every error, and primeiroRegistro
	 * marks the first record. Throwing aborts the record, while the add and erroWhen helpers only
	 * record a problem and let the caller continue.
	 */
	public abstract void processarLayout(Sessao sessao, E tabela, int linha, boolean primeiroRegistro) throws UnicoImportacaoException;

	public ImportacaoBase getLeitorArquivo() {
		return leitorArquivo;
	}

	public void setLeitorArquivo(ImportacaoBase leitorArquivo) {
		this.leitorArquivo = leitorArquivo;
	}

	protected ImportacaoDadoModel getModel() {
		// With no reader set this throws a NullPointerException, as do all helpers that go through
		// it.
		return getLeitorArquivo().getModel();
	}

	protected void addAviso(int linha, String mensagem) {
		getModel().addAviso(new UnicoImportacaoException(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), linha, mensagem));
	}

	protected void addAviso(UnicoImportacaoException exception) {
		getModel().addAviso(exception);
	}

	protected void addErro(int linha, String mensagem) {
		getModel().addErro(new UnicoImportacaoException(CancelaNfceDav.IiIIiiiiiiIiiI(""), linha, mensagem));
	}

	protected void addErro(UnicoImportacaoException exception) {
		getModel().addErro(exception);
	}

	protected void disparaListener(String mensagem) {
		getLeitorArquivo().disparaListener(mensagem);
	}

	protected boolean isSobrescreverRegistros() {
		return getLeitorArquivo().isSobrescreverRegistros();
	}
	
	protected UnicoImportacaoException getExcecaoEnumInvalida(Class<? extends AbstractEnum> enumClass, int linha, Object valor, String nomeCampo) {
		return getExcecaoEnumInvalida(enumClass.getEnumConstants(), linha, valor, nomeCampo);
	}
	
	/**
	 * Builds the text from the field name, then each constant's id and description, then the
	 * rejected value; the exception is returned rather than recorded, so the caller chooses
	 * whether to throw it or add it.
	 */
	protected UnicoImportacaoException getExcecaoEnumInvalida(AbstractEnum[] enums, int linha, Object valor, String nomeCampo) {
		StringBuilder builder = new StringBuilder(nomeCampo);
		
		builder.append(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
		
		for (AbstractEnum e : enums) {
			builder.append(e.getId()).append("").append(e.getDescricao()).append(CancelaNfceDav.IiIIiiiiiiIiiI(""));
		}
		
		builder.append(CondicaoPagamentoController.IiIIiiiiiiIiiI("")).append(valor).append(CancelaNfceDav.IiIIiiiiiiIiiI(""));
		
		return new UnicoImportacaoException(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), linha, builder.toString());
	}
	
	protected String formatarTelefone(String telefone) {
		// Non-digits are stripped first, so punctuated and plain input give the same result, and
		// input with no digits returns an empty string.
		String fone = Util.apenasNumeros(telefone);
		
		if (!fone.isEmpty()) {
			// More than 11 digits goes to the 12-digit cell mask; otherwise the digits pass
			// through Util.zeroEsquerda with length 11 before the telephone mask is applied.
			if (fone.length() > 11) {
				fone = formatarCelular(fone);
			} else {
				fone = formatarString(Util.zeroEsquerda(fone, 11), TipoMascara.TELEFONE.getId());
			}
		}
		
		return fone;
	}
	
	protected String formatarCelular(String celular) {
		String fone = Util.apenasNumeros(celular);
		
		if (!fone.isEmpty()) {
			// Only the first 12 digits are kept, so a 14-digit input loses its last two digits
			// before masking.
			if (fone.length() > 12) {
				fone = fone.substring(0, 12);
			}
			
			fone = formatarString(Util.zeroEsquerda(fone, 12), TipoMascara.TELEFONE_9_DIGITOS.getId());
		}
		
		return fone;
	}
	
	public String formatarString(String texto, String mascara){
		String textoFormatado = texto;
		
		// Null or empty text is returned as it was given, and no formatter is built.
		if(!Util.stringNullOrEmpty(texto)){
			try{
				MaskFormatter formatter = new MaskFormatter(mascara);
				
				// The input holds only the raw characters, and the formatter inserts the mask's
				// literals itself.
				formatter.setValueContainsLiteralCharacters(false);
				textoFormatado = formatter.valueToString(textoFormatado);
			}catch(ParseException e){
				// keeps the text unformatted when the mask cannot be applied
			}
		}
		
		return textoFormatado;
	}

	protected void erroWhenEquals(Object value, Object entityValue, String campo, int linha, Supplier<String> mensagem) {
		// equals is called on value, so a null value never records an error, even when entityValue
		// is also null.
		if ((value != null) && value.equals(entityValue)) {
			addErro(new UnicoImportacaoException(campo, linha, mensagem.get()));
		}
	}

	protected void erroWhenTrue(boolean value, String campo, int linha, Supplier<String> mensagem) {
		if (value) {
			addErro(new UnicoImportacaoException(campo, linha, mensagem.get()));
		}
	}

	protected void erroWhenNull(Object obj, String campo, int linha, Supplier<String> mensagem) {
		if (obj == null) {
			addErro(new UnicoImportacaoException(campo, linha, mensagem.get()));
		}
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	protected void erroWhenLessThanOrEqualTo(Comparable obj, Comparable other, String campo, int linha, Supplier<String> mensagem) {
		// A null obj throws a NullPointerException here, and an equal comparison counts as an
		// error as well as a smaller one.
		if (obj.compareTo(other) <= 0) {
			addErro(new UnicoImportacaoException(campo, linha, mensagem.get()));
		}
	}
	
	@SuppressWarnings("rawtypes")
	protected void erroWhenNotEqualsTo(Comparable obj, Comparable other, String campo, int linha, Supplier<String> mensagem) {
		if (Util.compararObjetos(obj, other) != 0) {
			addErro(new UnicoImportacaoException(campo, linha, mensagem.get()));
		}
	}
	
	@SuppressWarnings("rawtypes")
	protected void erroWhenEqualsTo(Comparable obj, Comparable other, String campo, int linha, Supplier<String> mensagem) {
		if (Util.compararObjetos(obj, other) == 0) {
			addErro(new UnicoImportacaoException(campo, linha, mensagem.get()));
		}
	}

	protected void erroWhenLongNullOrZero(Long valor, String campo, int linha, Supplier<String> mensagem) {
		// Only null or exactly zero is rejected; negative values pass.
		if ((valor == null) || (valor.compareTo(0L) == 0)) {
			addErro(new UnicoImportacaoException(campo, linha, mensagem.get()));
		}
	}
	
	/**
	 * Returns 0L for null or empty input and whenever resolution fails. When multiple price lists
	 * are enabled, the trimmed text is first looked up directly; if that finds nothing, or the
	 * feature is off, the text is parsed as a numeric code.
	 */
	protected Long getPautaPreco(String value, String nomeCampo, int linha){
		Long id = 0L;
		
		if (!Util.stringNullOrEmpty(value)) {
			PautaPreco pautaPreco = null;

			value = value.trim();
			
			if (PautaPrecoUtil.isMultiplasPautas()) {
				pautaPreco = PautaPrecoRN.getInstance().buscarPautaPreco(value);
			}
			
			if (pautaPreco != null) {
				id = pautaPreco.getId();
			} else {
				id = converterPautaPreco(value, nomeCampo, linha);
			}
		}
		
		return id;
	}

	/**
	 * Parsing as BigInteger lets an overlong number reach the range check instead of overflowing.
	 * Checks run in order: not numeric, negative, above 32767, then, with multiple lists enabled,
	 * an id with no stored value. Each failure records one error and leaves the result at 0; for
	 * example "40000" records the limit error and returns 0, while "5" returns 5 if that id
	 * resolves.
	 */
	private Long converterPautaPreco(String value, String nomeCampo, int linha) {
		Long pauta = 0L;
		BigInteger valor;
		
		try {
			valor = new BigInteger(value);
		} catch (NumberFormatException e) {
			// valor stays null after a parse failure, so the range checks below are skipped and
			// only the one error is recorded.
			valor = null;

			addErro(new UnicoImportacaoException(CancelaNfceDav.IiIIiiiiiiIiiI(""), linha,
					new StringBuilder().insert(0, CondicaoPagamentoController.IiIIiiiiiiIiiI("")).append(value).append(CancelaNfceDav.IiIIiiiiiiIiiI("")).append(nomeCampo).append(CondicaoPagamentoController.IiIIiiiiiiIiiI("")).toString()));
		}
		
		if (valor != null) {
			if (valor.signum() < 0) {
				addErro(new UnicoImportacaoException(CancelaNfceDav.IiIIiiiiiiIiiI(""), linha, new StringBuilder().insert(0, CondicaoPagamentoController.IiIIiiiiiiIiiI("")).append(value).append(CancelaNfceDav.IiIIiiiiiiIiiI("")).append(nomeCampo).append(CondicaoPagamentoController.IiIIiiiiiiIiiI("")).toString()));
			} else if (valor.compareTo(BigInteger.valueOf(32767L)) > 0) {
				addErro(new UnicoImportacaoException(CancelaNfceDav.IiIIiiiiiiIiiI(""), linha, new StringBuilder().insert(0, CondicaoPagamentoController.IiIIiiiiiiIiiI("")).append(value).append(CancelaNfceDav.IiIIiiiiiiIiiI("")).append(nomeCampo).append(CondicaoPagamentoController.IiIIiiiiiiIiiI("")).append(32767).toString()));
			} else if (PautaPrecoUtil.isMultiplasPautas() && (PautaPrecoRN.getInstance().buscarValorPorID(Long.valueOf(valor.longValue()), "") == null)) {
				addErro(new UnicoImportacaoException(CancelaNfceDav.IiIIiiiiiiIiiI(""), linha, new StringBuilder().insert(0, CondicaoPagamentoController.IiIIiiiiiiIiiI("")).append(value).append(CancelaNfceDav.IiIIiiiiiiIiiI("")).append(nomeCampo).append(CondicaoPagamentoController.IiIIiiiiiiIiiI("")).toString()));
			} else {
				pauta = Long.valueOf(valor.longValue());
			}
		}
		
		return pauta;
	}

	public TipoAcessoProcessamentoLayout getTipoAcesso() {
		// Falls back lazily to the default constant, so a processor that never had setTipoAcesso
		// called still returns a value, and setting null restores that default on the next call.
		if (tipoAcesso == null) {
			tipoAcesso = TipoAcessoProcessamentoLayout.R2D2;
		}
		
		return tipoAcesso;
	}

	public void setTipoAcesso(TipoAcessoProcessamentoLayout tipoAcesso) {
		this.tipoAcesso = tipoAcesso;
	}
}
