/*
 * Base request shared by the mobile endpoints' DTOs. It holds the user, device, paging, build and
 * app version, device hardware and OS details, mode flags, and a list of Operacao entries.
 * Subclasses extend it with endpoint-specific fields. Jackson maps JSON through these getters and
 * setters, so each accessor name fixes the JSON property name.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.Operacao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Jackson skips JSON properties that have no matching setter instead of failing, so a client may
 * send fields this class does not declare.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestHead extends StatelessRequest {

    private String usuario;
    private String deviceID;
    private String termoBusca;
    private String codigoMobile;
    private Long idFlex;
    private Long idModeloImpressao;
    /**
     * Boxed Integer, so pagina and limite stay null when omitted, which lets code tell "not sent"
     * apart from 0.
     */
    private Integer pagina;
    private Integer limite;
    /**
     * The primitive fields here default to 0 or false when the JSON omits them, so an absent value
     * cannot be told apart from an explicit 0 or false.
     */
    private int numeroPdv;
    private long versaoApp;
    private String buildString;
    private long buildLong;
    /**
     * Filled on demand by getOperacoes; the raw field can be null until then.
     */
    private List<Operacao> operacoes;
    private String identificacaoFlavor;
    /**
     * The accessors use this exact spelling, so it is also the JSON property name. Renaming the
     * field or its accessors changes the wire format.
     */
    private String modeloDispoitivo;
    private String fabricanteDispositivo;
    private String versaoAndroid;
    private int versaoSdk;
    private boolean modoComanda;
    private boolean modoPosIntegrado;
    private boolean equipamentoSmartPos;
    private int tipoDocumentoDav;

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getCodigoMobile() {
        return codigoMobile;
    }

    public void setCodigoMobile(String codigoMobile) {
        this.codigoMobile = codigoMobile;
    }

    public Integer getPagina() {
        return pagina;
    }

    public void setPagina(Integer pagina) {
        this.pagina = pagina;
    }

    public Integer getLimite() {
        return limite;
    }

    public void setLimite(Integer limite) {
        this.limite = limite;
    }

    public Long getIdFlex() {
        return idFlex;
    }

    public void setIdFlex(Long idFlex) {
        this.idFlex = idFlex;
    }

    public String getTermoBusca() {
        return termoBusca;
    }

    public void setTermoBusca(String termoBusca) {
        this.termoBusca = termoBusca;
    }

    /**
     * Creates an empty list on first read, so this getter never returns null and callers can add
     * operations to it directly.
     */
    public List<Operacao> getOperacoes() {
        if (this.operacoes == null) {
            this.operacoes = new ArrayList<>();
        }
        return this.operacoes;
    }

    public void setOperacoes(List<Operacao> operacoes) {
        this.operacoes = operacoes;
    }

    public Long getIdModeloImpressao() {
        return idModeloImpressao;
    }

    public void setIdModeloImpressao(Long idModeloImpressao) {
        this.idModeloImpressao = idModeloImpressao;
    }

    /**
     * RequestConta overrides this accessor and its setter with its own field. On that subclass
     * this field is never written through these methods.
     */
    public int getNumeroPdv() {
        return numeroPdv;
    }

    public void setNumeroPdv(int numeroPdv) {
        this.numeroPdv = numeroPdv;
    }

    public long getVersaoApp() {
        return versaoApp;
    }

    public void setVersaoApp(long versaoApp) {
        this.versaoApp = versaoApp;
    }

    public String getBuildString() {
        return buildString;
    }

    public void setBuildString(String buildString) {
        this.buildString = buildString;
    }

    public long getBuildLong() {
        return buildLong;
    }

    public void setBuildLong(long buildLong) {
        this.buildLong = buildLong;
    }

    public String getIdentificacaoFlavor() {
        return identificacaoFlavor;
    }

    public void setIdentificacaoFlavor(String identificacaoFlavor) {
        this.identificacaoFlavor = identificacaoFlavor;
    }

    public String getModeloDispoitivo() {
        return modeloDispoitivo;
    }

    public void setModeloDispoitivo(String modeloDispoitivo) {
        this.modeloDispoitivo = modeloDispoitivo;
    }

    public String getFabricanteDispositivo() {
        return fabricanteDispositivo;
    }

    public void setFabricanteDispositivo(String fabricanteDispositivo) {
        this.fabricanteDispositivo = fabricanteDispositivo;
    }

    public String getVersaoAndroid() {
        return versaoAndroid;
    }

    public void setVersaoAndroid(String versaoAndroid) {
        this.versaoAndroid = versaoAndroid;
    }

    public int getVersaoSdk() {
        return versaoSdk;
    }

    public void setVersaoSdk(int versaoSdk) {
        this.versaoSdk = versaoSdk;
    }

    /**
     * Boolean getters use the "is" prefix, so Jackson exposes them as modoComanda,
     * modoPosIntegrado and equipamentoSmartPos.
     */
    public boolean isModoComanda() {
        return modoComanda;
    }

    public void setModoComanda(boolean modoComanda) {
        this.modoComanda = modoComanda;
    }

    public boolean isModoPosIntegrado() {
        return modoPosIntegrado;
    }

    public void setModoPosIntegrado(boolean modoPosIntegrado) {
        this.modoPosIntegrado = modoPosIntegrado;
    }

    public boolean isEquipamentoSmartPos() {
        return equipamentoSmartPos;
    }

    public void setEquipamentoSmartPos(boolean equipamentoSmartPos) {
        this.equipamentoSmartPos = equipamentoSmartPos;
    }

    public int getTipoDocumentoDav() {
        return tipoDocumentoDav;
    }

    public void setTipoDocumentoDav(int tipoDocumentoDav) {
        this.tipoDocumentoDav = tipoDocumentoDav;
    }

}
