/*
 * Holds a public and a private key and converts them to and from PEM-style text. The no-argument
 * constructor generates a new pair and re-parses the private key through convertToPKCS8. The
 * two-string constructor parses both keys by stripping marker text, Base64-decoding the rest and
 * rebuilding X.509 and PKCS#8 key specs. getStringPublicKey and getStringPrivateKey go the other
 * way, wrapping line-broken Base64 in header and footer text. The keys are set only by the
 * constructors.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.modulo.financeiro.bancoonline.KeyPairBancoOnline;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class KeyPairItau implements KeyPairBancoOnline {

  private PublicKey publicKey;
  private PrivateKey privateKey;

  /**
   * Every failure is rewrapped as UnicoMensagemUsuarioException with the original as cause,
   * including the UnicoException from generateKeyPair or convertToPKCS8.
   */
  public KeyPairItau() throws UnicoMensagemUsuarioException {
    try {
      KeyPair keyPair = generateKeyPair();

      publicKey = keyPair.getPublic();
      privateKey = keyPair.getPrivate();
      privateKey = convertToPKCS8(privateKey);
    } catch (Throwable e) {
      throw new UnicoMensagemUsuarioException(
          PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""),
          NfdEntradaResponse.IiIIiiiiiiIiiI(""), e);
    }
  }

  /**
   * Unlike the no-argument constructor, nothing here is wrapped. A bad string surfaces as the
   * unchecked UnicoException from the converters, not as the declared exception.
   */
  public KeyPairItau(String publicKey, String privateKey)
      throws UnicoMensagemUsuarioException {
    this.publicKey = convertStringToPublicKey(publicKey);
    this.privateKey = convertStringToPrivateKey(privateKey);
  }

  public static KeyPair generateKeyPair() {
    try {
      KeyPairGenerator keyPairGenerator = KeyPairGenerator
          .getInstance(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(
              ""));
      keyPairGenerator.initialize(
          0x3a78
              & 0x4d87);
      return keyPairGenerator.generateKeyPair();
    } catch (Throwable e) {
      throw new UnicoException(NfdEntradaResponse.IiIIiiiiiiIiiI(""),
          PropriedadeEndpointWeb.IiIIiiiiiiIiiI(
              ""), e);
    }
  }

  /**
   * Reads the key's own encoding back as a PKCS#8 spec through a KeyFactory, so it relies on
   * getEncoded returning PKCS#8 bytes. A null encoding or a format the factory rejects ends in
   * UnicoException.
   */
  public static PrivateKey convertToPKCS8(PrivateKey rsaPrivateKey) {
    try {
      byte[] rsaPrivateKeyBytes = rsaPrivateKey.getEncoded();

      PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(
          rsaPrivateKeyBytes);

      KeyFactory keyFactory = KeyFactory
          .getInstance(NfdEntradaResponse.IiIIiiiiiiIiiI(""));

      return keyFactory.generatePrivate(pkcs8KeySpec);
    } catch (Throwable e) {
      throw new UnicoException(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""),
          NfdEntradaResponse.IiIIiiiiiiIiiI(""),
          e);
    }
  }

  public PrivateKey convertStringToPrivateKey(String privateKeyStr) {
    try {
      String privateKeyPEM;

      // Two literal removals and one regular-expression removal strip the wrapping text. What is
      // left must be pure Base64, because the basic decoder below throws on any other character.
      privateKeyPEM = privateKeyStr
          .replace(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""),
              "")
          .replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""),
              "")
          .replaceAll(
              PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""),
              "");

      // This exception is thrown inside the try, so the catch below wraps it in a second
      // UnicoException with this one as its cause.
      if (privateKeyPEM.isEmpty()) {
        throw new UnicoException(
            NfdEntradaResponse.IiIIiiiiiiIiiI(""),
            PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
      }

      byte[] binaryKey = Base64.getDecoder().decode(privateKeyPEM);

      PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(binaryKey);

      KeyFactory keyFactory = KeyFactory
          .getInstance(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
      return keyFactory.generatePrivate(keySpec);
    } catch (Throwable e) {
      throw new UnicoException(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""),
          NfdEntradaResponse.IiIIiiiiiiIiiI(""),
          e);
    }
  }

  public PublicKey convertStringToPublicKey(String publicKeyStr) {
    try {
      String publicKeyPEM;

      publicKeyPEM = publicKeyStr
          .replace(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""),
              "")
          .replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""),
              "")
          .replaceAll(
              PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""),
              "");

      if (publicKeyPEM.isEmpty()) {
        throw new UnicoException(NfdEntradaResponse.IiIIiiiiiiIiiI(""),
            PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
      }

      byte[] binaryKey = Base64.getDecoder().decode(publicKeyPEM);

      // Public keys are rebuilt from X.509 SubjectPublicKeyInfo bytes; the stripping, the empty
      // check and the error wrapping work as in convertStringToPrivateKey.
      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(binaryKey);

      KeyFactory keyFactory = KeyFactory
          .getInstance(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
      return keyFactory.generatePublic(keySpec);
    } catch (Throwable e) {
      throw new UnicoException(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""),
          NfdEntradaResponse.IiIIiiiiiiIiiI(""),
          e);
    }
  }

  @Override
  public String getStringPrivateKey() {
    byte[] privateKeyBytes = privateKey.getEncoded();

    // The MIME encoder breaks the output into lines whose length comes from the ANDed constants,
    // rounded down to a multiple of four. Lines are separated by a newline whose bytes come from
    // the default charset.
    String privateKeyStr = Base64
        .getMimeEncoder(0x79
            & 0x46, "\n".getBytes())
        .encodeToString(privateKeyBytes);

    // On an empty builder, insert only succeeds at offset zero, so the header text ends up in
    // front of the encoded key, followed by the footer.
    return new StringBuilder().insert(3
        & 4, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""))
        .append(privateKeyStr).append(NfdEntradaResponse.IiIIiiiiiiIiiI(""))
        .toString();
  }

  @Override
  public String getStringPublicKey() {
    byte[] publicKeyBytes = publicKey.getEncoded();

    String publicKeyStr = Base64
        .getMimeEncoder(0x7b
            & 0x44, "\n".getBytes())
        .encodeToString(publicKeyBytes);

    // Same layout as getStringPrivateKey: header, then the line-wrapped Base64 of the encoded
    // public key, then footer.
    return new StringBuilder().insert((3 >> 2),
        PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""))
        .append(publicKeyStr).append(NfdEntradaResponse.IiIIiiiiiiIiiI(""))
        .toString();
  }

  @Override
  public PublicKey getPublicKey() {
    return publicKey;
  }

  @Override
  public PrivateKey getPrivateKey() {
    return privateKey;
  }
}
