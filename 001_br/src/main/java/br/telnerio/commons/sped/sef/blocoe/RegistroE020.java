/*
 * Holds one invoice entry record of block E and turns it into a delimited line and a list of
 * validation errors. Callers build up totals through the soma methods, which read the inherited
 * value, add the amount and store the sum. They can also attach partial-value records through the
 * map returned by getValoresParciais. getLayout then writes the inherited document fields in a
 * fixed order, and validarRegistro checks the document number and four required fields, collecting
 * the problems in a list rather than throwing them.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;
import br.telnerio.commons.sped.fiscal.TipoOperacao;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.RegistroSefDocumentoFiscal;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import evlarix.unipluspos.ContainerExpContaPos;

@RegistroSefAnotacao(registro = "E020", descricao = "LANÇAMENTO - NOTA FISCAL (CÓDIGO 01), NOTA FISCAL DE PRODUTOR (CÓDIGO 04) E NOTA FISCAL ELETRÔNICA (CÓDIGO 55)")
public class RegistroE020 extends RegistroSefDocumentoFiscal implements RegistroSefBlocoE {

	public static final long	serialVersionUID	= 7166280184738908173L;

	/**
	 * Keyed by String; the getter hands out this same map, so callers add or replace RegistroE025
	 * entries directly, and a repeated key overwrites the earlier entry.
	 */
	private HashMap<String, RegistroE025>	valoresParciais		= new HashMap<>();

	public HashMap<String, RegistroE025> getValoresParciais() {
		return valoresParciais;
	}
	
	/**
	 * Each soma method needs the current value to be non-null, since add is called on it; for
	 * example, a document value of 100.00 plus 25.50 stores 125.50.
	 */
	public void somaValorDocumento(BigDecimal valor) {
		setValorDocumento(getValorDocumento().add(valor));
	}
	
	public void somaValorIsentoNaoTributadoIcms(BigDecimal valor) {
		setValorIsentoNaoTributadoIcms(getValorIsentoNaoTributadoIcms().add(valor));
	}
	
	public void somaValorOutrasIcms(BigDecimal valor) {
		setValorOutrasIcms(getValorOutrasIcms().add(valor));
	}
	
	public void somaValorBaseIcms(BigDecimal valor) {
		setValorBaseIcms(getValorBaseIcms().add(valor));
	}
	
	public void somaValorIcms(BigDecimal valor) {
		setValorIcms(getValorIcms().add(valor));
	}

	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendEnum(getSb(), getTipoOperacao());
		appendEnum(getSb(), getTipoEmitente());
		appendString(getSb(), getCodigoParticipante());
		// A missing model writes an empty field instead of failing on getModeloSpedFiscal.
		appendString(getSb(), getModelo() != null ? getModelo().getModeloSpedFiscal() : "");
		appendEnum(getSb(), getSituacao());
		appendString(getSb(), getSerie());
		appendString(getSb(), getNumeroDocumento());
		appendString(getSb(), getChaveAcesso());
		appendData(getSb(), getDataEmissao());
		appendData(getSb(), getDataDocumento());
		appendString(getSb(), getCodigoCFOP());
		appendString(getSb(), getCodigoCOP());
		appendString(getSb(), getNumeroLancamento());
		appendEnum(getSb(), getTipoPagamento());
		appendNumero(getSb(), getValorDocumento(), 2);
		appendNumero(getSb(), getValorOperacaoTributadoIss(), 2);
		appendNumero(getSb(), getValorBaseIcms(), 2);
		appendNumero(getSb(), getValorIcms(), 2);
		// The position of each append is that field's column in the line, so reordering these
		// calls shifts every later field.
		appendNumeroEmBranco(getSb(), getValorIcmsST(), 2);
		appendNumeroEmBranco(getSb(), getValorIcmsSTEntrada(), 2);
		appendNumeroEmBranco(getSb(), getValorIcmsSTSaida(), 2);
		appendNumeroEmBranco(getSb(), getValorIcmsAntecipacao(), 2);
		appendNumero(getSb(), getValorIsentoNaoTributadoIcms(), 2);
		appendNumero(getSb(), getValorOutrasIcms(), 2);
		appendNumeroEmBranco(getSb(), getValorBaseIpi(), 2);
		appendNumeroEmBranco(getSb(), getValorIpi(), 2);
		appendNumeroEmBranco(getSb(), getValorIsentoNaoTributadoIpi(), 2);
		appendNumeroEmBranco(getSb(), getValorOutrasIpi(), 2);
		appendString(getSb(), getCodigoObservacao());
		appendFim(getSb());

		return getSb().toString();
	}

	@Override
	public List<SefException> validarRegistro() throws SefException {
		// A null number skips this check. Otherwise the trimmed text must parse as an int, so " 42
		// " passes, while "A12", an empty string or "3000000000" (above Integer.MAX_VALUE) adds an
		// error.
		if (getNumeroDocumento() != null) {
			try {
				Integer.valueOf(getNumeroDocumento().trim());
			} catch (NumberFormatException e) {
				// The message joins helper texts with the number, model and series, and picks one
				// of two texts depending on whether the operation is ENTRADA.
				getExcecoes().add(new SefException(ContainerExpContaPos.IiIIiiiiiiIiiI(""), getClass(),
						RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")
								+ (getTipoOperacao() == TipoOperacao.ENTRADA ? ContainerExpContaPos.IiIIiiiiiiIiiI("")
										: RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))
								+ ContainerExpContaPos.IiIIiiiiiiIiiI("") + getNumeroDocumento()
								+ RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + getModelo()
								+ ContainerExpContaPos.IiIIiiiiiiIiiI("") + getSerie()
								+ RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
			}
		}

		// Each missing required field adds its own error and checking goes on, so one call can
		// report several problems at once.
		if (getTipoOperacao() == null) {
			getExcecoes().add(new SefException(ContainerExpContaPos.IiIIiiiiiiIiiI(""), getClass(),
					RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + descricaoNotaFiscal()));
		}

		if (getTipoEmitente() == null) {
			getExcecoes().add(new SefException(ContainerExpContaPos.IiIIiiiiiiIiiI(""), getClass(),
					RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + descricaoNotaFiscal()));
		}

		if (getModelo() == null) {
			getExcecoes().add(new SefException(ContainerExpContaPos.IiIIiiiiiiIiiI(""), getClass(),
					RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + descricaoNotaFiscal()));
		}

		if (getDataDocumento() == null) {
			getExcecoes().add(new SefException(ContainerExpContaPos.IiIIiiiiiiIiiI(""), getClass(),
					RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + descricaoNotaFiscal()));
		}

		// Returns the excecoes list; none of these checks throws on its own.
		return excecoes;
	}

}
