/*
 * Holds the per-branch settings a server needs for NFC-e and SAT work and keeps two process-wide
 * registries of these objects, keyed by branch code. A caller fills an instance through its
 * setters, including a branch whose own ParametroNfceSat carries the integration flags. The caller
 * then passes the instance to addParametro, which files it into one, both or neither registry
 * depending on those flags. The static lookups by code, the collection views and the emptiness
 * checks then read only those two maps.
 */
package evdemex.servidor;

import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ParametrosNfceSatServidor {

  /**
   * Registry of instances whose branch has NFC-e integration enabled, keyed by branch code. It is
   * static, so every caller in the process shares it, and it is filled only through addParametro.
   */
  private static Map<String, ParametrosNfceSatServidor> parametrosNfce = new HashMap<String, ParametrosNfceSatServidor>();

  /**
   * SAT counterpart of the NFC-e map. An instance with both flags set is stored here and in the
   * NFC-e map as the same object, so a later setter call on it is visible through both lookups.
   */
  private static Map<String, ParametrosNfceSatServidor> parametrosSat = new HashMap<String, ParametrosNfceSatServidor>();

  private NaturezaOperacao cfopVenda;
  private NaturezaOperacao cfopVendaST;
  private NaturezaOperacao cfopFabricacaoPropria;
  private NaturezaOperacao cfopServico;
  private Filial filial;

  private Estado estado;
  private Cidade cidade;
  private Pais pais;

  private Proxy proxy;
  private Certificado certificado;

  private LocalDate validadeCertificado;

  private boolean contigenciaHabilitadaPeloUsuario;

  private LocalDateTime ultimaConsultaStatus;

  private String urlBaseItlsys;
  private String userBaseItlsys;
  private String pwdBaseItlsys;

  public ParametrosNfceSatServidor() {
    super();
  }

  public Estado getEstado() {
    return this.estado;
  }

  public void setEstado(Estado estado) {
    this.estado = estado;
  }

  public NaturezaOperacao getCfopVenda() {
    return cfopVenda;
  }

  public void setCfopVenda(NaturezaOperacao cfopVenda) {
    this.cfopVenda = cfopVenda;
  }

  public NaturezaOperacao getCfopVendaST() {
    return cfopVendaST;
  }

  public void setCfopVendaST(NaturezaOperacao cfopVendaST) {
    this.cfopVendaST = cfopVendaST;
  }

  public NaturezaOperacao getCfopFabricacaoPropria() {
    return cfopFabricacaoPropria;
  }

  public void setCfopFabricacaoPropria(NaturezaOperacao cfopFabricacaoPropria) {
    this.cfopFabricacaoPropria = cfopFabricacaoPropria;
  }

  /**
   * Delegates to the branch, so setFilial must have been called first; otherwise this throws
   * NullPointerException.
   */
  public ParametroNfceSat getParametroNfceSat() {
    return getFilial().getParametroNfceSat();
  }

  public Filial getFilial() {
    return filial;
  }

  public void setFilial(Filial filial) {
    this.filial = filial;
  }

  public Proxy getProxy() {
    return proxy;
  }

  public void setProxy(Proxy proxy) {
    this.proxy = proxy;
  }

  public Certificado getCertificado() {
    return certificado;
  }

  public void setCertificado(Certificado certificado) {
    this.certificado = certificado;
  }

  public Cidade getCidade() {
    return cidade;
  }

  public void setCidade(Cidade cidade) {
    this.cidade = cidade;
  }

  public Pais getPais() {
    return pais;
  }

  public void setPais(Pais pais) {
    this.pais = pais;
  }

  public LocalDate getValidadeCertificado() {
    return validadeCertificado;
  }

  public void setValidadeCertificado(LocalDate validadeCertificado) {
    this.validadeCertificado = validadeCertificado;
  }

  public boolean isContigenciaHabilitadaPeloUsuario() {
    return contigenciaHabilitadaPeloUsuario;
  }

  public void setContigenciaHabilitadaPeloUsuario(boolean contigenciaHabilitadaPeloUsuario) {
    this.contigenciaHabilitadaPeloUsuario = contigenciaHabilitadaPeloUsuario;
  }

  public LocalDateTime getUltimaConsultaStatus() {
    return ultimaConsultaStatus;
  }

  public void setUltimaConsultaStatus(LocalDateTime ultimaConsultaStatus) {
    this.ultimaConsultaStatus = ultimaConsultaStatus;
  }

  public String getUrlBaseItlsys() {
    return urlBaseItlsys;
  }

  public void setUrlBaseItlsys(String urlBaseItlsys) {
    this.urlBaseItlsys = urlBaseItlsys;
  }

  public String getPwdBaseItlsys() {
    return pwdBaseItlsys;
  }

  public void setPwdBaseItlsys(String pwdBaseItlsys) {
    this.pwdBaseItlsys = pwdBaseItlsys;
  }

  public String getUserBaseItlsys() {
    return userBaseItlsys;
  }

  public void setUserBaseItlsys(String userBaseItlsys) {
    this.userBaseItlsys = userBaseItlsys;
  }
  /**
   * Returns the map's live values view, so entries added later through addParametro appear in a
   * collection obtained earlier.
   */
  public static Collection<ParametrosNfceSatServidor> getParametrosNfce() {
    return parametrosNfce.values();
  }

  public static Collection<ParametrosNfceSatServidor> getParametrosSat() {
    return parametrosSat.values();
  }

  public static ParametrosNfceSatServidor getParametrosNfce(String codigo) {
    return parametrosNfce.get(codigo);
  }

  /**
   * The map lookup yields null for an unknown code, so this throws NullPointerException when no
   * NFC-e entry exists; check getParametrosNfce(codigo) first when the code may be unregistered.
   */
  public static Filial getFilialNfce(String codigo) {
    return getParametrosNfce(codigo).getFilial();
  }


  public static ParametrosNfceSatServidor getParametrosSat(String codigo) {
    return parametrosSat.get(codigo);
  }

  public static boolean isParametroNfceVazio() {
    return parametrosNfce.isEmpty();
  }

  public static boolean isParametroSatVazio() {
    return parametrosSat.isEmpty();
  }

  public NaturezaOperacao getCfopServico() {
    return cfopServico;
  }

  public void setCfopServico(NaturezaOperacao cfopServico) {
    this.cfopServico = cfopServico;
  }

  /**
   * Reads the branch code and both integration flags from prms, so its branch and that branch's
   * ParametroNfceSat must already be set. Example: branch "001" with NFC-e on and SAT off is
   * stored only in the NFC-e map. Registering another instance with code "001" replaces the
   * earlier entry in each map the new instance qualifies for. A map it no longer qualifies for
   * keeps the old entry.
   */
  public static void addParametro(ParametrosNfceSatServidor prms) {

    String codigoFilial = prms.getFilial().getCodigo();

    if (prms.getParametroNfceSat().isIntegracaoNfce()) {
      parametrosNfce.put(codigoFilial, prms);
    }

    if (prms.getParametroNfceSat().isIntegracaoSat())
      parametrosSat.put(codigoFilial, prms);
  }

}
