package br.telnerio.commons.modulo.uniplusshop.googlemerchant;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.annotations.FeedAlias;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Characters;

public class RSSFeedWriter {

	private final Object rssfeed;

	public RSSFeedWriter (Object rssfeed) {

		this.rssfeed = rssfeed;

	}

	/**
	 *
	 * Writes the feed object given in the constructor as XML
	 *
	 * @return the bytes of the generated XML
	 * @throws UnicoMensagemUsuarioException
	 */
	public byte[] write () throws UnicoMensagemUsuarioException {

		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		try {

			XMLOutputFactory xof = XMLOutputFactory.newInstance();

			XMLEventWriter xtw = xof.createXMLEventWriter( stream, ResponseErroApiCorreios.IiIIiiiiiiIiiI( "" ) );
			//responsável por gerar objetos para realizar a adição de eventos dentro do xml
			XMLEventFactory eventFactory = XMLEventFactory.newInstance();
			//função usada para realizar quebras de linha no xml gerado
			Characters brK = eventFactory.createCharacters( "\n" );

			// cria evento de elemento do tipo InicioElemento para geração do cabeçalho do arquivo
			xtw.add( eventFactory.createStartElement( "", "", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI( "" ) ) );
			//cria o evento de adição de um atributo do elemento
			xtw.add( eventFactory.createAttribute( ResponseErroApiCorreios.IiIIiiiiiiIiiI( "" ), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI( "" ) ) );
			//cria o evento de adição de outro atributo do elemento
			xtw.add( eventFactory.createAttribute( ResponseErroApiCorreios.IiIIiiiiiiIiiI( "" ), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI( "" ) ) );
			//adiciona a quebra de linha após o cabeçalho do elemento
			xtw.add( brK );
			// cria o evento de inicialização de elemento
			// e adiciona no mesmo documento xml antes declarado na instancia de writer xtw
			xtw.add( eventFactory.createStartElement( "", "", ResponseErroApiCorreios.IiIIiiiiiiIiiI( "" ) ) );
			//adiciona o evento de quebra de linha para o mesmo elemento xml
			xtw.add( brK );

			Field campo[] = rssfeed . getClass() . getDeclaredFields();
			// este for é responsavel por gerar as tags a partir dos campos do objeto do feed
			String valor;
			for ( Field F : campo ) {

				String nomeNo = F . getName();
				String prefixo = "";
				boolean ehList = false;
				FeedAlias annotation;
				if ( ( annotation = F . getAnnotation( FeedAlias.class ) ) != null ) {

					nomeNo = annotation . alias();
					prefixo = annotation . prefixo();
					ehList = !( annotation . clazz() == Void.class );
				}

				if ( !ehList ) {

					valor = BeanUtil.get( rssfeed, F . getName() )
							. toString();

					createNode( xtw, nomeNo, valor, prefixo );
				} else if ( annotation . alias()
						. equals( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI( "" ) ) ) {

					List<?> itens = (List<?>) BeanUtil.get( rssfeed, F . getName() );

					for ( Object o : itens ) {

						xtw.add( eventFactory.createStartElement( "", "", ResponseErroApiCorreios.IiIIiiiiiiIiiI( "" ) ) );
						xtw.add( brK );

						Field campoItem[] = o . getClass() . getDeclaredFields();
						for ( Field FItem : campoItem ) {

							Object valorItem;
							String nomeNoItem = FItem . getName();
							String prefixoItem = "";
							boolean ehText = false;
							FeedAlias annotationItem;
							if ( ( annotationItem = FItem . getAnnotation( FeedAlias.class ) ) != null ) {

								nomeNoItem = annotationItem . alias();
								prefixoItem = annotationItem . prefixo();
								ehText = annotationItem . isText();
							}

							if ( ( valorItem = BeanUtil.get( o, FItem . getName() ) ) != null ) {

								valor = valorItem . toString();

								createNode( xtw, nomeNoItem, valor, prefixoItem, ehText );
							}
						}

						// Final tag of the item
						xtw.add( eventFactory.createEndElement( "", "", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI( "" ) ) );
						// Final line break
						xtw.add( brK );
					}

				}
			}
			// Final tag of the inner element
			xtw.add( eventFactory.createEndElement( "", "", ResponseErroApiCorreios.IiIIiiiiiiIiiI( "" ) ) );
			// Final line break
			xtw.add( brK );
			// Final tag of the root element
			xtw.add( eventFactory.createEndElement( "", "", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI( "" ) ) );
			// Final line break
			xtw.add( brK );
			// Final writer
			xtw.add( eventFactory.createEndDocument() );

			xtw.close();

		} catch ( Exception e ) {

			throw new UnicoMensagemUsuarioException( ResponseErroApiCorreios.IiIIiiiiiiIiiI( "" ), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI( "" ), e );

		}

		return stream . toByteArray();
	}

	private void createNode ( XMLEventWriter xtw, String nomeNo, String valor, String prefixo ) throws XMLStreamException {

		createNode( xtw, nomeNo, valor, prefixo, false );
	}

	private void createNode ( XMLEventWriter xtw, String nomeNo, String valor, String prefixo, boolean ehText ) throws XMLStreamException {

		XMLEventFactory eventFactory = XMLEventFactory.newInstance();

		Characters brK = eventFactory.createCharacters( "\n" );

		xtw.add( eventFactory.createStartElement( prefixo, "", nomeNo ) );

		if ( ehText ) {

			xtw.add( eventFactory.createCData( valor ) );
		} else {

			xtw.add( eventFactory.createCharacters( valor ) );
		}
		xtw.add( eventFactory.createEndElement( prefixo, "", nomeNo ) );
		xtw.add( brK );
	}

	public static String decodificar ( Object texto ) {

		// the key is the caller's class name followed by its method name
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer( chamador.getMethodName() ).insert( 0, chamador.getClassName() ).toString();
		String s = (String) texto;
		char[] cs = new char[s.length()];
		int posChave = chave.length() - 1;
		for ( int i = s.length() - 1; i >= 0; ) {

			cs[i] = (char) ( 21 ^ ( s.charAt( i ) ^ chave.charAt( posChave ) ) );
			i--;
			if ( i < 0 ) {

				break;
			}
			cs[i] = (char) ( 122 ^ ( s.charAt( i ) ^ chave.charAt( posChave ) ) );
			i--;
			posChave--;
			if ( posChave < 0 ) {

				posChave = chave.length() - 1;
			}
		}
		return new String( cs );
	}
}
