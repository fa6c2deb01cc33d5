/*
 * Holds the licence flags of the running PDV as a process-wide singleton. carrega must run first:
 * it replaces the flag map with the one TestEvdeMex returns for the given host and route, and it
 * loads the main Licenca. Until then every flag reads false and getLicencaPrincipal returns null.
 * Each is-method looks up one flag through get, using a key produced by a decodificar call, and
 * getDescricaoLicencas joins the names of the enabled licences into one text.
 */
package Sistema.RN;

import Sistema.Model.PromocaoCondicional;
import Sistema.Util.PdvConf.Aparencia.PdvConfControleAparencia;

import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.LicencaRN;

import java.util.HashMap;
import java.util.Map;

import unico.pojo.Licenca;

import evdemex.TestEvdeMex;

public class LicencaEvdeMex
{
  /**
   * Created eagerly with the class, and the private constructor keeps it the only instance.
   */
  private static final LicencaEvdeMex instance = new LicencaEvdeMex();

  public static LicencaEvdeMex getInstance()
  {
    return instance;
  }

  /**
   * Maps a name to its flag, and a name absent from the map counts as disabled.
   */
  private Map<String, Boolean> licencas = new HashMap();
  private Licenca licencaPrincipal;

  private LicencaEvdeMex() {}

  /**
   * Calling again replaces both the map and the main licence, so the flags follow the latest host
   * and route.
   */
  public void carrega(String nomeHost, String rota)
  {
    this.licencas = TestEvdeMex.getInstance().getIt(nomeHost, rota);
    this.licencaPrincipal = LicencaRN.getInstance().buscarLicencaPrincipal();
  }

  public boolean isGourmetOuStart() {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isGourmet() {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  public boolean isGourmetMEI() {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isGourmetStart() {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  public boolean isOs()
  {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isTefUnico()
  {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  public boolean isTefOutros()
  {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isTefDiscado()
  {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  /**
   * True when either dedicated TEF flag is set, and it has no key of its own.
   */
  public boolean isTefDedicado()
  {
    return (isTefUnico()) || (isTefOutros());
  }

  public boolean isPdvOffline()
  {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isEvdeMex()
  {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  /**
   * Depends only on the main licence and not on the flag map, so it needs carrega to have loaded
   * that licence.
   */
  public boolean isPdvDemonstracao()
  {
    return LicencaCommonRN.getInstance().isLicencaComCNPJDemonstracao(this.licencaPrincipal);
  }

  public Licenca getLicencaPrincipal() {
    return this.licencaPrincipal;
  }

  public boolean isGnio()
  {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isPlus() {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  public boolean isMEI() {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isPlusStart() {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  public boolean isEnterprise()
  {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isManager() {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  public boolean isStart() {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isUniNfce() {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  public boolean isUniSat() {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isEmuladorEcf() {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  public boolean isShipay() {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isDotz() {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  public boolean isGoomer()
  {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isAnotaAI() {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  public boolean isAbrahao() {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isGoWeb() {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  public boolean isMonitoramento() {
    return get(PromocaoCondicional.decodificar(""));
  }

  public boolean isIntegracaoSelfParking() {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  /**
   * A demonstration licence returns a fixed text without listing any flags. Otherwise a header is
   * followed by each enabled licence in the order below, each suffixed by what appendLicenca adds.
   * The last character of the result is then cut off.
   */
  public String getDescricaoLicencas() {
    if (isPdvDemonstracao()) {
      return PromocaoCondicional.decodificar("");
    }
    StringBuilder sb = new StringBuilder(256);
    sb.append(PdvConfControleAparencia.decodificar(""));
    appendLicenca(sb, isEvdeMex(), PromocaoCondicional.decodificar(""));
    appendLicenca(sb, isUniNfce(), PdvConfControleAparencia.decodificar(""));
    appendLicenca(sb, isUniSat(), PromocaoCondicional.decodificar(""));
    appendLicenca(sb, isGourmetStart(), PdvConfControleAparencia.decodificar(""));
    appendLicenca(sb, isGourmet(), PromocaoCondicional.decodificar(""));
    appendLicenca(sb, isPlus(), PdvConfControleAparencia.decodificar(""));
    appendLicenca(sb, isMEI(), PromocaoCondicional.decodificar(""));
    appendLicenca(sb, isPlusStart(), PdvConfControleAparencia.decodificar(""));
    appendLicenca(sb, isTefDedicado(), PromocaoCondicional.decodificar(""));
    appendLicenca(sb, isTefDiscado(), PdvConfControleAparencia.decodificar(""));
    appendLicenca(sb, isShipay(), PromocaoCondicional.decodificar(""));
    appendLicenca(sb, isDotz(), PdvConfControleAparencia.decodificar(""));
    appendLicenca(sb, isGoomer(), PromocaoCondicional.decodificar(""));
    appendLicenca(sb, isAnotaAI(), PdvConfControleAparencia.decodificar(""));
    appendLicenca(sb, isAbrahao(), PromocaoCondicional.decodificar(""));
    appendLicenca(sb, isPdvOffline(), PdvConfControleAparencia.decodificar(""));
    return sb.substring(0, sb.length() - 1);
  }

  /**
   * Appends nothing when the flag is false, so disabled licences leave no trace in the text.
   */
  public void appendLicenca(StringBuilder sb, boolean tem, String licenca) {
    if (tem)
      sb.append(licenca).append(PromocaoCondicional.decodificar(""));
  }

  private boolean get(String name) {
    // A missing map entry and a stored FALSE both give false.
    Boolean b = (Boolean)this.licencas.get(name);
    return b != null ? b.booleanValue() : false;
  }

  /**
   * Read from the same flag map as the is-methods.
   */
  public boolean extrapolaUsuario()
  {
    return get(PdvConfControleAparencia.decodificar(""));
  }

  public boolean isPinbank() {
    return get(PromocaoCondicional.decodificar(""));
  }
}
