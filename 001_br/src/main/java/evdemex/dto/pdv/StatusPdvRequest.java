/*
 * Bundles status fields reported for one PDV, together with an optional LocacaoPDV. The IP and
 * serial number are not stored as fields. They are read from that LocacaoPDV whenever their
 * getters are called.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.licenca.LocacaoPDV;
import br.telnerio.commons.core.sistema.StatelessRequest;

import java.time.LocalDateTime;
import java.util.UUID;

public class StatusPdvRequest extends StatelessRequest {
  private String filial;
  /**
   * pdv is an Integer, so it reads null when unset rather than 0.
   */
  private Integer pdv;
  private String usuario;
  private LocalDateTime ultimaCarga;
  private Long ultimoIdReplicador;
  private String versao;
  private String ultimoDoc; //Nota
  private String serieNfce;
  private UUID uuidSessao;
  /**
   * locacaoPDV is the only source for getIp and getNumeroSerie, which have no fields or setters of
   * their own. Replacing or clearing it changes both results at once.
   */
  private LocacaoPDV locacaoPDV;

  public String getFilial() {
    return filial;
  }

  public void setFilial(String filial) {
    this.filial = filial;
  }

  public Integer getPdv() {
    return pdv;
  }

  public void setPdv(Integer pdv) {
    this.pdv = pdv;
  }

  public String getUsuario() {
    return usuario;
  }

  public void setUsuario(String usuario) {
    this.usuario = usuario;
  }

  public LocalDateTime getUltimaCarga() {
    return ultimaCarga;
  }

  public void setUltimaCarga(LocalDateTime ultimaCarga) {
    this.ultimaCarga = ultimaCarga;
  }

  public Long getUltimoIdReplicador() {
    return ultimoIdReplicador;
  }

  public void setUltimoIdReplicador(Long ultimoIdReplicador) {
    this.ultimoIdReplicador = ultimoIdReplicador;
  }

  public String getVersao() {
    return versao;
  }

  public void setVersao(String versao) {
    this.versao = versao;
  }

  public String getUltimoDoc() {
    return ultimoDoc;
  }

  public void setUltimoDoc(String ultimoDoc) {
    this.ultimoDoc = ultimoDoc;
  }

  public String getSerieNfce() {
    return serieNfce;
  }

  public void setSerieNfce(String serieNfce) {
    this.serieNfce = serieNfce;
  }

  public LocacaoPDV getLocacaoPDV() {
    return locacaoPDV;
  }

  public void setLocacaoPDV(LocacaoPDV locacaoPDV) {
    this.locacaoPDV = locacaoPDV;
  }

  /**
   * Returns null when no LocacaoPDV is set instead of throwing. Otherwise it passes through
   * whatever the LocacaoPDV holds, which may itself be null.
   */
  public String getIp() {
    if(getLocacaoPDV() != null) {
      return getLocacaoPDV().getIp();
    }
    return null;
  }

  /**
   * Applies the same null rule as getIp.
   */
  public String getNumeroSerie() {
    if(getLocacaoPDV() != null) {
      return getLocacaoPDV().getNumeroSerie();
    }
    return null;
  }

  public UUID getUuidSessao() {
    return uuidSessao;
  }

  public void setUuidSessao(UUID uuidSessao) {
    this.uuidSessao = uuidSessao;
  }
}
