/*
 * Gives one shared HTTPS client that fetches a cloud URL through an OAuth2 client and keeps the
 * answer. The Jersey client, its SSL context, the OAuth2 credentials and a default logger that
 * writes to the PDV log are all set up in the constructor. getUrlCloud asks the service only while
 * no URL is stored, so one OK response or a setUrl call ends further requests. setLogger can
 * replace the logging target.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;
import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;
import Sistema.RN.CriticaFinanciamentoTef;
import Sistema.RN.VendaManual;
import Sistema.evlarix.BalcaoCommonAcao;

import br.telnerio.commons.core.execoes.UnicoException;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.ws.rs.core.Response;

import evdemex.OAuth2Client;

public class ClientWS
{
  /**
   * Created eagerly when the class loads, so the SSL context and client are built once, before the
   * first getInstance call.
   */
  private static final ClientWS instance = new ClientWS();

  private OAuth2Client oAuth2Client;
  private ClientWSLogger logger;
  private String url;

  public static ClientWS getInstance()
  {
    return instance;
  }

  private ClientWS()
  {
    DefaultClientConfig config = new DefaultClientConfig();
    // Places an HTTPSProperties holding the SSL context into the Jersey configuration; the null
    // first argument leaves the hostname verifier unset.
    config.getProperties().put(VendaManual.IIiiIiiIIiIi(""), new HTTPSProperties(
      null, getSSLContext()));

    Client client = Client.create(config);

    String user = BalcaoCommonAcao.IIiiIiiIIiIi("");

    this.oAuth2Client = new OAuth2Client(client, 
      VendaManual.IIiiIiiIIiIi(""), 
      user, 
      BalcaoCommonAcao.IIiiIiiIIiIi(""), 
      "", 
      VendaManual.IIiiIiiIIiIi(""));

    // Default logger: plain messages and exceptions go to the PDV log, each under its own decoded
    // tag.
    this.logger = new ClientWSLogger() {
      private final PdvControl PC = PdvControl.getPdvControl();

      public void escreveLog(String msg) {
        this.PC.getLog().escreve(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), msg);
      }

      public void escreveErro(Throwable e) {
        this.PC.getLog().escreveErro(LibCashSafe.IIiiIiiIIiIi(""), e);
      }
    };
  }

  private SSLContext getSSLContext() {
    try {
      SSLContext sc = SSLContext.getInstance(BalcaoCommonAcao.IIiiIiiIIiIi(""));
      // Null key and trust managers make SSLContext.init fall back to the platform default ones.
      sc.init(null, null, 
        new SecureRandom());

      return sc;
    } catch (NoSuchAlgorithmException|KeyManagementException e) {
      throw new UnicoException(VendaManual.IIiiIiiIIiIi(""), e);
    }
  }

  /**
   * Returns the stored URL when one exists. Otherwise it requests the URL, with the proxy text
   * appended to the path, and stores it only on HTTP 200. Every failure returns null without
   * storing anything, so the next call tries again.
   */
  public String getUrlCloud(String proxy)
  {
    if (this.url != null) {
      return this.url;
    }
    try {
      this.logger.escreveLog(BalcaoCommonAcao.IIiiIiiIIiIi(""));
      this.logger.escreveLog(new StringBuilder().insert(2 & 0x5, VendaManual.IIiiIiiIIiIi("")).append(proxy).toString());

      ClientResponse clientResponse = this.oAuth2Client.getOAuth2ClientResponse(BalcaoCommonAcao.IIiiIiiIIiIi(""), new StringBuilder().insert(3 >> 2, VendaManual.IIiiIiiIIiIi("")).append(proxy).toString(), "", (3 ^ 0x3) != 0);

      if (Response.Status.fromStatusCode(clientResponse.getStatus()) == Response.Status.OK) {
        this.url = ((String)clientResponse.getEntity(String.class));
        // Begin index is 0 and end is length minus 1, so only the last character is dropped; a
        // 10-character body gives its first 9.
        this.url = this.url.substring(3 >> 2, this.url.length() - (3 & 0x5));
        return this.url;
      }

      // On any status other than OK, both the response summary and its body are logged before null
      // is returned.
      this.logger.escreveLog(new StringBuilder().insert(5 >> 3, BalcaoCommonAcao.IIiiIiiIIiIi("")).append(clientResponse.toString()).toString());
      this.logger.escreveLog(new StringBuilder().insert(3 >> 2, VendaManual.IIiiIiiIIiIi("")).append((String)clientResponse.getEntity(String.class)).toString());
    }
    catch (ClientHandlerException e)
    {
      // Transport failures are logged as a message plus the exception instead of being thrown to
      // the caller.
      this.logger.escreveLog(BalcaoCommonAcao.IIiiIiiIIiIi(""));
      this.logger.escreveErro(e);
    }

    return null;
  }

  /**
   * Overrides the stored URL; setting null makes the next getUrlCloud ask the service again.
   */
  public void setUrl(String url) {
    this.url = url;
  }

  public void setLogger(ClientWSLogger logger) {
    this.logger = logger;
  }

  public static abstract class ClientWSLogger
  {
    public abstract void escreveLog(String paramString);

    public abstract void escreveErro(Throwable paramThrowable);
  }
}
