package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.documentosfiscais.util.ErrorPrinter;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Utilitario para validação de documentos XML contra um schema XSD.
 * 
 */

public class XMLParser
{
   private static final SchemaFactory SCHEMA_FACTORY = SchemaFactory.newInstance("");
   private static final DocumentBuilderFactory FACTORY = DocumentBuilderFactory.newInstance();

   static
   {
      FACTORY.setNamespaceAware(1 << 1 + 0 == 1 << 1 + 0);
      FACTORY.setValidating(1 << 2 + 0 == 1 << 2 + 0);
      try
      {
         // impede a resolução de entidades externas (XXE)
         FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
         FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch (ParserConfigurationException e)
      {
         // parser sem suporte a essas features; mantém a configuração padrão
      }
   }

   private DocumentBuilder builder;
   private ErrorPrinter errorPrinter;

   /**
    * Procura no diretorio informado os arquivos cujo nome corresponde ao informado, carrega cada um como Schema,
    * atribui o Schema ao DocumentBuilderFactory, obtem o DocumentBuilder e registra nele um ErrorPrinter para
    * capturar os possiveis erros de validação.
    * 
    * @throws UnicoMensagemUsuarioException se o diretorio ou o arquivo não existir, ou o schema for invalido
    */
   public XMLParser(String caminhoXSD, String extensao) throws UnicoMensagemUsuarioException
   {
      final File xsdDirfile = new File(caminhoXSD); // xsd
      if (!xsdDirfile.exists())
      {
         throw new UnicoMensagemUsuarioException(MensagemBanrisul.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE
                  .IiIIiiiiiiIiiI("") + caminhoXSD);
      }

      File[] filelist = xsdDirfile.listFiles(new FilenameFilter()
      {
         @Override
         public boolean accept(File dir, String nome)
         {
            return nome.equalsIgnoreCase(extensao);
         }
      });

      if ((filelist == null) || (filelist.length == (0)))
      {
         throw new UnicoMensagemUsuarioException(MensagemBanrisul.IiIIiiiiiiIiiI(""),
                  GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + extensao);
      }

      for (File xsdFile : filelist)
      {
         try
         {
            StreamSource ss = new StreamSource(xsdFile);

            Schema schema = SCHEMA_FACTORY.newSchema(ss);
            FACTORY.setSchema(schema);

            builder = FACTORY.newDocumentBuilder();
            errorPrinter = new ErrorPrinter();
            builder.setErrorHandler(errorPrinter);
         }
         catch (SAXException | ParserConfigurationException e)
         {
            throw new UnicoMensagemUsuarioException(MensagemBanrisul.IiIIiiiiiiIiiI(""),
                     GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + e.getMessage());
         }
      }
   }

   /**
    * 
    * @param inputStream
    * @param ret
    * @return true - o documento corresponde ao XSD informado
    *         false - houve alguma inconsistencia
    *         relacionada ao XSD informado
    * @throws UnicoMensagemUsuarioException 
    */
   public boolean parse(InputStream inputStream, StringBuilder ret) throws UnicoMensagemUsuarioException
   {
      errorPrinter.setHasError((3 & 4) != 0);

      try
      {
         // validar o xml validaçao contra o xsd
         builder.parse(inputStream);

         if (ret != null)
         {
            ret.append(errorPrinter.getCompleteMessage());
         }

         return (!errorPrinter.hasError()) ? (2 ^ 3) != 0 : false;
      }
      catch (IOException | SAXException e)
      {
         throw new UnicoMensagemUsuarioException(MensagemBanrisul.IiIIiiiiiiIiiI(""),
                  GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + e.getMessage());
      }
   }
}
