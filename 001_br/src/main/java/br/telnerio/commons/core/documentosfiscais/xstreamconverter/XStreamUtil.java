/*
 * Builds XStream instances configured for the fiscal-document XML this module exchanges, and wraps
 * them in toXml and toObject helpers. Every helper creates a fresh XStream through criaXstream,
 * which stores the time zone in a static field that the marshalling context hands to
 * time-zone-aware converters. Objects are walked by scanXMLNS before serialization and after
 * deserialization, so fields annotated with XMLNS hold their annotation value. Non-NFS-e parsing
 * also strips matches of a fixed pattern from the input first and resolves unknown element names
 * through fallback rules.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeNormalDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeOSDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.CTeSimplificadoDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoEstadoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.ConverterLookup;
import com.thoughtworks.xstream.converters.basic.BigDecimalConverter;
import com.thoughtworks.xstream.converters.basic.IntConverter;
import com.thoughtworks.xstream.converters.basic.LongConverter;
import com.thoughtworks.xstream.core.TreeMarshaller;
import com.thoughtworks.xstream.core.TreeMarshallingStrategy;
import com.thoughtworks.xstream.core.TreeUnmarshaller;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.xml.AbstractPullReader;
import com.thoughtworks.xstream.io.xml.StaxDriver;
import com.thoughtworks.xstream.io.xml.StaxReader;
import com.thoughtworks.xstream.io.xml.StaxWriter;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;
import com.thoughtworks.xstream.mapper.ClassAliasingMapper;
import com.thoughtworks.xstream.mapper.Mapper;
import com.thoughtworks.xstream.mapper.MapperWrapper;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class XStreamUtil {
	
	/**
	 * Compiled once and reused by removerElementosRedundantesComAtributos; its matches are deleted
	 * from non-NFS-e XML before parsing.
	 */
	private static final Pattern PADRAO_ELEMENTOS_REDUNDANTES_NFE =
		Pattern.compile(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
	
	/**
	 * Written by every criaXstream call and read by the marshaller and unmarshaller when a
	 * converter runs, so converters get the value stored by the most recent call, not one kept per
	 * XStream instance.
	 */
	static String timeZone;
	
	/**
	 * Same as the three-argument version with nfse false, which selects the general driver and the
	 * fallback class mapper.
	 */
	public static XStream criaXstream(String timeZone, Class... classes) {
		return criaXstream(timeZone, false, classes);
	}
	
	/**
	 * Builds a new XStream on each call. A null classes array skips annotation processing, and an
	 * empty one registers nothing.
	 */
	public static XStream criaXstream(String timeZone, boolean nfse, Class... classes) {
		XStreamUtil.timeZone = timeZone;
		
		XStream xstream = null;
		
		// The NFS-e path uses its own driver and keeps XStream's default mapper, so the
		// element-name fallbacks in MyClassAliasingMapper apply only to the other path.
		if(nfse){
			xstream = new XStream(new StaxDriverCaracteresEspeciaisNfse());
		}else {
			xstream = new XStream(new StaxDriverCaracteresEspeciais()) {
				@Override
				protected MapperWrapper wrapMapper(MapperWrapper next) {
					return new MyClassAliasingMapper(next);
				}
			};
		}
		
		// Default security blocks types that are not allowed, so only the wildcard patterns below
		// are accepted for deserialization.
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] { 
			GrupoIBSUF.IiIIiiiiiiIiiI(""),
			EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
			GrupoIBSUF.IiIIiiiiiiIiiI(""),
			EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
			GrupoIBSUF.IiIIiiiiiiIiiI(""),
			EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")
		});
		// Elements with no matching field are skipped instead of failing the parse.
		xstream.ignoreUnknownElements();
		
		// Repassa o timeZone aos converters que o utilizam.
		xstream.setMarshallingStrategy(new TreeMarshallingStrategy() {
			@Override
			protected TreeMarshaller createMarshallingContext(HierarchicalStreamWriter writer, ConverterLookup converterLookup, Mapper mapper) {
				// The override runs before each conversion, which covers nested objects as well as
				// the root.
				return new TreeMarshaller(writer, converterLookup, mapper) {
					@Override
					protected void convert(Object item, Converter converter) {
						if (converter instanceof ConverterTimeZoneInterface) { 
							((ConverterTimeZoneInterface)converter).setTimeZone(XStreamUtil.timeZone);
						}
						super.convert(item, converter);
					}
				};
			}

			@Override
			protected TreeUnmarshaller createUnmarshallingContext(Object root, HierarchicalStreamReader reader, ConverterLookup converterLookup, Mapper mapper) {
				return new TreeUnmarshaller(root, reader, converterLookup, mapper) {
					@Override
					protected Object convert(Object parent, Class type, Converter converter) {
						if (converter instanceof ConverterTimeZoneInterface) { 
							((ConverterTimeZoneInterface)converter).setTimeZone(XStreamUtil.timeZone);
						}
						return super.convert(parent, type, converter);
					}
				};
			}
		});
		
		// Annotations (aliases, attributes, converters) are read only from the classes passed
		// here, so callers must list every annotated type their XML uses.
		if (classes != null) {
			xstream.processAnnotations(classes);
		}

		return xstream;
	}
	
	/**
	 * All toXml overloads end in the five-argument version. The variants without a time zone
	 * resolve it through getTimeZone at call time, from the session's branch or from the context's
	 * branch.
	 */
	public static String toXml(Object obj, boolean removeCabecalho, Class...classes) {
		return toXml(obj, removeCabecalho, false, classes);
	}
	
	public static String toXml(Object obj, boolean removeCabecalho, boolean nfse, Class...classes) {
		String timeZone = getTimeZone(null);
		return toXml(obj, timeZone, removeCabecalho, nfse, classes);
	}
	

	public static String toXml(Sessao sessao, Object obj, boolean removeCabecalho, Class... classes) {
		return toXml(sessao, obj, removeCabecalho, false, classes);
	}
	
	public static String toXml(Sessao sessao, Object obj, boolean removeCabecalho, boolean nfse, Class... classes) {
		String timeZone = getTimeZone(sessao);
		return toXml(obj, timeZone, removeCabecalho, nfse, classes);
	}

	public static String toXml(Object obj, String timeZone, boolean removeCabecalho, Class...classes) {
		return toXml(obj, timeZone, removeCabecalho, false, classes);
	}
	
	public static String toXml(Object obj, String timeZone, boolean removeCabecalho, boolean nfse, Class...classes) {
		// Runs before serialization so XMLNS-annotated fields are written with their annotation
		// value, whatever the object held.
		scanXMLNS(obj);
		String ret = criaXstream(timeZone, nfse, classes).toXML(obj);
		
		/*
		 * retirar cabecalho da string
		 */
		if (removeCabecalho) {
			// Keeps the text from two characters past the first match of the marker. If the marker
			// is absent, indexOf returns -1 and only the first character is dropped, for example
			// "abc" becomes "bc".
			ret = ret.substring(ret.indexOf(GrupoIBSUF.IiIIiiiiiiIiiI("")) + 2, ret.length());
		}

		return ret;
	}
	
	/**
	 * A session with a branch takes precedence; otherwise the branch in the global Contexto is
	 * used.
	 */
	public static String getTimeZone(Sessao sessao) {
		Filial filial = (sessao != null && sessao.getFilial() != null) ? sessao.getFilial() : Contexto.getInstance().getFilial();
		
		// Outside the web runtime the zone comes from branch property 239; in the web runtime it
		// comes from the Filial itself.
		if (!UnicoSistema.isWeb()) {
			// 239: codigo da propriedade de time zone da filial
			return PropriedadeRN.getInstance().getPropriedadeString(filial, 239);
		}
		
		return filial.getTimeZoneId();
	}
	
	@SuppressWarnings("unchecked")
	public static <E> E toObject(String xml, Class...classes) {
		return (E) toObject(xml, false, classes);
	}
	
	/**
	 * Picks the target class by searching for substrings, and the first match wins. XML containing
	 * both markers is read as CTeOSDistribuicao, and XML containing neither falls back to
	 * CTeNormalDistribuicao.
	 */
	public static <E> E toObjectCte(String xml) {
		Class classe;
		
		if (xml.contains(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""))) {
			classe = CTeOSDistribuicao.class;
		} else if (xml.contains(GrupoIBSUF.IiIIiiiiiiIiiI(""))) {
			classe = CTeSimplificadoDistribuicao.class ;
		} else {
			classe = CTeNormalDistribuicao.class;
		}
		
		return (E) toObject(xml, false, classe);
	}
	
	public static <E> E toObject(String xml, boolean nfse, Class...classes) {
		String timeZone = getTimeZone(null);
		return toObject(xml, timeZone, nfse, classes);
	}
	
	public static <E> E toObject(String xml, String timeZone, boolean nfse, Class...classes) {
		// NFS-e XML is parsed as given. Any other XML first has its redundant elements removed,
		// and scanXMLNS then resets the namespace fields on the result.
		Object obj = criaXstream(timeZone, nfse, classes).fromXML(nfse ? xml : removerElementosRedundantesComAtributos(xml));
		scanXMLNS(obj);
		return (E) obj;
	}
	
	/**
	 * The converters are registered after creation, so XStream prefers them over the built-in ones
	 * of equal priority. BigDecimal, int and long values whose text is empty then become null
	 * instead of raising a conversion error.
	 */
	public static <E> E toObjectAceitandoNumeroVazio(String xml, String timeZone, Class...classes) {
		XStream xstream = criaXstream(timeZone, false, classes);
		xstream.registerConverter(new BigDecimalVazioConverter());
		xstream.registerConverter(new IntVazioConverter());
		xstream.registerConverter(new LongVazioConverter());
		
		Object obj = xstream.fromXML(removerElementosRedundantesComAtributos(xml));
		scanXMLNS(obj);
		return (E) obj;
	}
	
	/**
	 * The regex is applied only to non-empty input containing one of two markers; any other input,
	 * including null, is returned unchanged.
	 */
	private static String removerElementosRedundantesComAtributos(String retornoXml) {
		if (!Util.stringNullOrEmpty(retornoXml) &&
				(retornoXml.contains(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")) || retornoXml.contains(GrupoIBSUF.IiIIiiiiiiIiiI("")))) {
			return PADRAO_ELEMENTOS_REDUNDANTES_NFE.matcher(retornoXml).replaceAll("");
		}
		
		return retornoXml;
	}
	
	/**
	 * Walks the object graph through the fields declared on each object's own class, so fields
	 * inherited from superclasses are neither set nor traversed.
	 */
	public static void scanXMLNS(Object obj) {
		// Recursion stops at null values, enums and any class whose name starts with the prefix,
		// which keeps the walk out of those classes.
		if (obj != null && !obj.getClass().getName().startsWith(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")) &&  !obj.getClass().isEnum()) {
			Field[] declaredFields = obj.getClass().getDeclaredFields();
			if (!Util.arrayNullOrEmpty(declaredFields)) {
				for (Field field : declaredFields) {
					field.setAccessible(true);
					try {
						if (field.isAnnotationPresent(XMLNS.class)) {
							XMLNS xmlns = field.getAnnotation(XMLNS.class);
							// The annotated field is overwritten, not traversed, so objects held
							// in it are not scanned.
							field.set(obj, xmlns.xmlns());
						} else {
							Object object = field.get(obj);
							scanXMLNS(object);
						}
					} catch (Throwable e) {
						// Any error while reading or writing a field, including reflection
						// failures, is rethrown as UnicoException with the original as its cause.
						throw new UnicoException(GrupoIBSUF.IiIIiiiiiiIiiI(""), e);
					}
				}
			}
		}
	}
	
	/**
	 * Used for every non-NFS-e XStream. Text is trimmed and has accents removed on write, and is
	 * trimmed and passed through Util.retornaCarateresEspeciaisXml on read.
	 */
	static class StaxDriverCaracteresEspeciais extends StaxDriver {

		@Override
		public StaxWriter createStaxWriter(final XMLStreamWriter out, boolean namespaceRepairingMode) throws XMLStreamException {
			return new StaxWriter(getQnameMap(), out, namespaceRepairingMode, isRepairingNamespace()) {

				@Override
				public void setValue(String text) {
					if (text != null) {
						// Values starting with the prefix lose their first nine and last three
						// characters, and the rest is written raw as a CDATA section. A
						// 20-character value keeps 8 characters, and a value shorter than 12
						// characters makes substring throw.
						if(text.startsWith(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""))){
							text = text.substring(9, text.length() - 3);
							try {
								out.writeCData(text);
							} catch (XMLStreamException e) {
								throw new UnicoException(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), e);
							}
						}else{
							// Other text is trimmed, has accents and special characters replaced,
							// and is trimmed again, because the replacement can leave edge
							// whitespace.
							text = Util.removerAcentosSubstituiCaracteresEspeciais(text.trim());
							super.setValue(text.trim());
						}
					}else {
						super.setValue(null);
					}
				}

			};
		}
		
		
		@Override
		public AbstractPullReader createStaxReader(XMLStreamReader reader) {
			return new StaxReader(getQnameMap(), reader) {
				@Override
				public String getValue() {
					// Null values are passed through untouched; any other value is trimmed before
					// its special characters are restored.
					String value = super.getValue();
					if(value != null) {
						value = Util.retornaCarateresEspeciaisXml(value.trim());
					}
					
					return value;
				}
			};
		}
	}
	
	/**
	 * Same value handling as the general driver, but the custom name coder is also passed to the
	 * writer and reader, so element names are encoded and decoded with it.
	 */
	static class StaxDriverCaracteresEspeciaisNfse extends StaxDriver {

		StaxDriverCaracteresEspeciaisNfse() {
			// The two arguments are the replacement strings XmlFriendlyNameCoder uses for the
			// dollar sign and the underscore in element names.
			super(new XmlFriendlyNameCoder(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI("")));
		}

		@Override
		public StaxWriter createStaxWriter(final XMLStreamWriter out, boolean namespaceRepairingMode) throws XMLStreamException {
			return new StaxWriter(getQnameMap(), out, namespaceRepairingMode, isRepairingNamespace(), getNameCoder()) {

				@Override
				public void setValue(String text) {
					if (text != null) {
						if(text.startsWith(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""))){
							text = text.substring(9, text.length() - 3);
							try {
								out.writeCData(text);
							} catch (XMLStreamException e) {
								throw new UnicoException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), e);
							}
						}else{
							text = Util.removerAcentosSubstituiCaracteresEspeciais(text.trim());
							super.setValue(text.trim());
						}
					}else {
						super.setValue(null);
					}
				}

			};
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public AbstractPullReader createStaxReader(XMLStreamReader reader) {
			return new StaxReader(getQnameMap(), reader, getNameCoder()) {
				@Override
				public String getValue() {
					String value = super.getValue();
					if(value != null) {
						value = Util.retornaCarateresEspeciaisXml(value.trim());
					}
					
					return value;
				}
			};
		}
	}
	
	/**
	 * Empty text maps to null, and any other text is parsed by BigDecimalConverter as usual. The
	 * int and long converters below follow the same rule.
	 */
	private static class BigDecimalVazioConverter extends BigDecimalConverter {
		@Override
		public Object fromString(String str) {
			if (Util.stringNullOrEmpty(str)) {
				return null;
			}
			return super.fromString(str);
		}
	}
	
	private static class IntVazioConverter extends IntConverter {
		@Override
		public Object fromString(String str) {
			if (Util.stringNullOrEmpty(str)) {
				return null;
			}
			return super.fromString(str);
		}
	}
	
	private static class LongVazioConverter extends LongConverter {
		@Override
		public Object fromString(String str) {
			if (Util.stringNullOrEmpty(str)) {
				return null;
			}
			return super.fromString(str);
		}
	}
	
	/**
	 * Installed only in the non-NFS-e XStream. It resolves element names normally first and
	 * consults its fallbacks only when resolution fails.
	 */
	private static class MyClassAliasingMapper extends ClassAliasingMapper {

		MyClassAliasingMapper(Mapper wrapped) {
			super(wrapped);
		}

		@Override
		public Class realClass(String elementName) {
			try {
				return super.realClass(elementName);
			} catch (CannotResolveClassException e) {

				// A name equal to one fixed value, ignoring case, is resolved as another alias. A
				// name ending in a fixed suffix maps to DetalheNFE, and any other unresolved name
				// rethrows the original exception.
				if (elementName.equalsIgnoreCase(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))) {
					return super.realClass(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
				} else if (elementName.endsWith(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))) {
					return DetalheNFE.class;
				} else {
					throw e;
				}
			}
		}

	}
}
