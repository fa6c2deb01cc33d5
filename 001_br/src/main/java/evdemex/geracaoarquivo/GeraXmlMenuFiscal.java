/*
 * Turns a text file into a signed XML document. gerar loads the signing certificate and checks its
 * date, then Base64-encodes the text file into a temporary file. It then writes an XML root
 * element carrying the file number, the current date and time and the system architecture values,
 * streams the Base64 text into a child element, and hands the XML file to AssinaXml for signing.
 * The temporary Base64 file is deleted whether or not these steps succeed, while the XML file is
 * returned to the caller.
 */
package evdemex.geracaoarquivo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.DadosCertificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.util.DadosCertificadoUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.modulo.cadastros.regranegocio.CertificadoRN;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.time.LocalDateTime;
import java.util.Base64;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import evdemex.ArquiteturaSistema;

public class GeraXmlMenuFiscal {
  /**
   * Used both as the reader's buffer size and as the chunk length when copying the Base64 text, so
   * at most 8192 chars are held at once.
   */
  private static final int _8_KB = 8 * 1024;

  private XmlMenuFiscalParam param;

  public GeraXmlMenuFiscal(XmlMenuFiscalParam _param) {
    this.param = _param;
  }

  /**
   * Order matters: the certificate is fetched and validated before the try, so a bad certificate
   * fails before any temporary file exists. Only the Base64 file is removed in the finally block,
   * and the returned XML file remains for the caller.
   */
  public File gerar() throws UnicoMensagemUsuarioException {
    CertificadoAssinatura cert = this.getCertificado();
    File baseTemp = null;
    try {
      baseTemp = this.getBase();
      File xml = this.getXml(baseTemp);
      AssinaXml assinador = new AssinaXml(cert);
      assinador.assinar(xml);
      return xml;
    } finally {
      // Runs even when getBase threw, in which case baseTemp is still null and excluirArquivo
      // skips it.
      this.excluirArquivo(baseTemp);
    }
  }

  private void excluirArquivo(File arquivo) {
    if (arquivo != null)
      Util.excluirArquivo(arquivo);
  }

  /**
   * Encodes the whole text file through an encoder that wraps the output stream, so the file is
   * never loaded into memory.
   */
  public File getBase() {
    File base64Temp = this.getBase64File();
    Path txtPath = this.param.getArquivoTxt().toPath();
    Path base64TempPath = base64Temp.toPath();
    // Closing this stream in try-with-resources is what lets the encoder emit its final padded
    // block and flush the buffered stream; I/O failures are rethrown unchecked.
    try (OutputStream base64Out = Base64.getEncoder()
        .wrap(new BufferedOutputStream(Files.newOutputStream(base64TempPath)))) {
      Files.copy(txtPath, base64Out);
    } catch (IOException e) {
      throw new UnicoException(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), e);
    }
    return base64Temp;
  }

  /**
   * Takes the timestamp once, so the date attribute and the date-time attribute come from the same
   * instant.
   */
  private File getXml(File base64) {
    LocalDateTime agora = DataHoraFactory.getDataHora();
    ArquiteturaSistema arquitetura = this.param.getArquitetura();
    File xmlFile = this.getXmlFile();
    try (BufferedWriter writeXml = new BufferedWriter(new FileWriter(xmlFile))) {
      XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
      XMLStreamWriter writer = outputFactory.createXMLStreamWriter(writeXml);
      writer.writeStartDocument(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), "");
      {
        writer.writeStartElement(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
        {
          writer.writeNamespace("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
          writer.writeAttribute(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), this.param.getNumeroArquivo());
          writer.writeAttribute("",
              Util.formataDataHora(agora.toLocalDate(), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
          writer.writeAttribute(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""),
              Util.formataDataHora(agora, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
          writer.writeAttribute(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), arquitetura.getBanco());
          writer.writeAttribute(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), arquitetura.getImplantacao());

          this.escreverBase64(base64, writeXml, writer);
        }
        writer.writeEndElement();
      }
      writer.writeEndDocument();
      // Closing the StAX writer does not close the underlying BufferedWriter; the
      // try-with-resources does that afterwards.
      writer.close();
    } catch (IOException | XMLStreamException e) {
      throw new UnicoException(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), e);
    }
    return xmlFile;
  }

  // Streams the Base64 content into the current element in chunks
  private void escreverBase64(File base64, BufferedWriter writeXml, XMLStreamWriter writer) {
    // The XML writer and writeXml share the same underlying output, so each direct write below is
    // preceded by a flush of the XML writer to keep the output in order.
    try (BufferedReader buffer = new BufferedReader(new FileReader(base64), _8_KB)) {
      writer.writeStartElement(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
      // An empty text write forces the writer to finish the pending start tag before raw text is
      // written after it.
      writer.writeCharacters("");
      writer.flush();

      writeXml.write(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
      writeXml.flush();

      int size;
      char[] innerCbuf = new char[_8_KB];
      // Each chunk goes through writeCharacters, so the XML writer applies its usual text escaping
      // to the Base64 data.
      while ((size = buffer.read(innerCbuf)) != -1) {
        writer.writeCharacters(innerCbuf, 0, size);
      }
      writer.flush();

      writeXml.write(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
      writeXml.flush();

      writer.writeEndElement();
    } catch (IOException | XMLStreamException e) {
      throw new UnicoException(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), e);
    }
  }

  /**
   * Looks up the stored certificate by id, decrypts its password, and extracts the private key and
   * X509 certificate from the loaded key store under its alias. A missing record and key-store
   * failures both become user-facing exceptions.
   */
  public CertificadoAssinatura getCertificado() throws UnicoMensagemUsuarioException {
    Certificado certificado = CertificadoRN.getInstance().buscarPorId(this.param.getIdCertificado());
    if (certificado == null)
      throw new UnicoMensagemUsuarioException(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
          NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));

    // An empty or null stored password yields an empty string, which is then used both for loading
    // and for reading the key.
    String pass = !Util.stringNullOrEmpty(certificado.getSenha()) ? UnicoCrypt.decript(certificado.getSenha()) : "";
    DadosCertificado dadosCertificado = DadosCertificadoUtil.carregarCertificado(certificado.getTipoCertificado(),
        certificado.getBinario(), certificado.getDiretorioDLL(), pass, certificado.getAlias());

    try {
      PrivateKey key = (PrivateKey) dadosCertificado.getKeyStore().getKey(dadosCertificado.getAlias(),
          pass.toCharArray());
      X509Certificate cert = (X509Certificate) dadosCertificado.getKeyStore()
          .getCertificate(dadosCertificado.getAlias());

      CertificadoAssinatura assinatura = new CertificadoAssinatura();
      assinatura.setCertificate(cert);
      assinatura.setPrivateKey(key);

      this.validaDataCertificado(assinatura);

      return assinatura;
    } catch (UnrecoverableKeyException | KeyStoreException | NoSuchAlgorithmException e) {
      throw new UnicoMensagemUsuarioException(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
          NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), e);
    }
  }

  /**
   * Rejects a certificate whose date is today or earlier: with today as 10 May, a date of 10 May
   * fails and 11 May passes. A null date is not checked.
   */
  private void validaDataCertificado(CertificadoAssinatura assinatura) throws UnicoMensagemUsuarioException {
    if (assinatura.getDataCertificado() != null && assinatura.getDataCertificado().compareTo(DataHoraFactory.getData()) <= 0)
      throw new UnicoMensagemUsuarioException(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
          NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")
              + assinatura.getDataCertificado());
  }

  /**
   * Both output files take their name from the source file's base name plus a suffix, so each run
   * overwrites any earlier output for the same input name.
   */
  private File getXmlFile() {
    return new File(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
        this.getNomeArquivo() + NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
  }

  private File getBase64File() {
    return new File(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
        this.getNomeArquivo() + NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
  }

  /**
   * Cuts the name at the last occurrence of the separator string, so only the final extension is
   * removed; a name without it is kept whole.
   */
  private String getNomeArquivo() {
    String nome = this.param.getArquivoTxt().getName();
    int indexExt = nome.lastIndexOf(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
    if (indexExt > -1)
      nome = nome.substring(0, indexExt);
    return nome;
  }

}
