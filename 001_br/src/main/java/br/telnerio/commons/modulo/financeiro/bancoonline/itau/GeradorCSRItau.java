/*
 * Builds a PKCS#10 certificate signing request from subject fields and a key pair, and returns it
 * as PEM text. generateCSR assembles the X.500 subject, signs the request with the private key and
 * passes it to csrToPEM for encoding. The static block installs the Bouncy Castle provider when
 * the class loads, so it is in place before any signer is built. main is a standalone run that
 * makes a new key pair, builds a request and writes the request and the private key to two files.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

public class GeradorCSRItau {

  static {
    // setProvider below looks the provider up by name, and that lookup only resolves once a
    // provider is installed, so this must run before any signer is created.
    Security.addProvider(new BouncyCastleProvider());
  }

  public static String generateCSR(
      String cN, String oU,
      String l, String st, String c,
      PublicKey publicKey, PrivateKey privateKey)
      throws UnicoMensagemUsuarioException {
    try {

      // RDNs are added in the order CN, OU, L, ST, C, and the encoded subject keeps that order.
      X500Name subject = new X500NameBuilder(BCStyle.INSTANCE)
          .addRDN(BCStyle.CN, cN)
          .addRDN(BCStyle.OU, oU)
          .addRDN(BCStyle.L, l)
          .addRDN(BCStyle.ST, st)
          .addRDN(BCStyle.C, c)
          .build();

      ContentSigner signer = new JcaContentSignerBuilder(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""))
          .setProvider(
              ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""))
          .build(privateKey);

      // The request carries this public key but is signed with the private key given to the
      // signer, so the two must form a matching pair for the signature to verify.
      PKCS10CertificationRequestBuilder p10Builder = new JcaPKCS10CertificationRequestBuilder(subject, publicKey);

      PKCS10CertificationRequest csr = p10Builder.build(signer);

      return csrToPEM(csr);
    } catch (Throwable e) {
      throw new UnicoMensagemUsuarioException(
          RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""),
          ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), e);
    }
  }

  private static String csrToPEM(PKCS10CertificationRequest csr) {
    StringWriter stringWriter = new StringWriter();
    // Closing the PEM writer flushes its buffered output into the StringWriter, which is why
    // toString is read only after the try block ends.
    try (JcaPEMWriter pemWriter = new JcaPEMWriter(stringWriter)) {
      pemWriter.writeObject(csr);
    } catch (IOException e) {
      throw new UnicoException(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""),
          ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), e);
    }
    return stringWriter.toString();
  }

  @SuppressFBWarnings("DM_DEFAULT_ENCODING")
  public static void main(String[] args) {
    try {
      KeyPairGenerator keyGen = KeyPairGenerator
          .getInstance(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
      keyGen.initialize(
          0x3c76
              & 0x4b89);
      KeyPair keyPair = keyGen.generateKeyPair();

      String cSR = generateCSR(
          ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""),
          RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""),
          ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""),
          RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""),
          "",
          keyPair.getPublic(),
          keyPair.getPrivate());

      // FileWriter uses the platform default encoding, which is what the annotation on main
      // silences. This file is closed before the key file is opened.
      try (FileWriter csrWriter = new FileWriter(
          ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""))) {
        csrWriter.write(cSR);
      }

      // Closing the PEM writer also closes the FileWriter it wraps, so the key file is flushed and
      // released even if writeObject fails.
      try (JcaPEMWriter pemWriter = new JcaPEMWriter(
          new FileWriter(
              RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""))
      )
      ) {
        pemWriter.writeObject(keyPair.getPrivate());
      }

    } catch (Throwable e) {
      throw new UnicoException(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""),
          RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
    }
  }
}
