/*
 * Turns an imported XML string into an NfeDistribuicao object through XStreamUtil, and the parsing
 * route depends on the import type. For XML_55_DI, the text is cleaned by a regex replacement and
 * then entity substitution, and is parsed by a variant that accepts empty numbers. For other
 * types, a number-format failure is turned into a user-facing exception.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.converters.ConversionException;

import java.util.regex.Pattern;

import org.apache.commons.lang.exception.ExceptionUtils;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public final class LeitorXmlNfeImportacao {

	/**
	 * Compiled once with DOTALL, so a match may span line breaks.
	 */
	private static final Pattern CST_DUPLICADO = Pattern.compile(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Pattern.DOTALL);

	private LeitorXmlNfeImportacao() {
		super();
	}


	public static Object ler(TipoImportacaoXML tipo, String xml) throws UnicoMensagemUsuarioException {
		return ler(tipo, xml, XStreamUtil.getTimeZone(null));
	}

	static Object ler(TipoImportacaoXML tipo, String xml, String timeZone) throws UnicoMensagemUsuarioException {
		if(TipoImportacaoXML.XML_55_DI.equals(tipo)) {
			String xmlLimpo = Util.substituirEntidadesHtmlEmXml(CST_DUPLICADO.matcher(xml).replaceAll(ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
			return XStreamUtil.toObjectAceitandoNumeroVazio(xmlLimpo, timeZone, NfeDistribuicao.class);
		} else {
			try {
				return XStreamUtil.toObject(xml, timeZone, false, NfeDistribuicao.class);
			} catch (ConversionException e) {
				// Only a ConversionException with a NumberFormatException somewhere in its cause
				// chain is rewrapped, keeping it as the cause; any other one is rethrown
				// unchanged.
				if (ExceptionUtils.indexOfThrowable(e, NumberFormatException.class) >= 0) {
					throw new UnicoMensagemUsuarioException(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), e);
				} else {
					throw e;
				}
			}
		}
	}

}
