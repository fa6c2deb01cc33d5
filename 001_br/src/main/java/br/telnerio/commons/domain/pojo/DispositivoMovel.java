/*
 * Records one mobile device: its id and device id, name, model, maker, platform and system
 * versions, a Firebase token, boolean flags for the modes and features it runs with, and the date
 * it last connected. The class holds no logic, only accessors. Booleans start false and every
 * other field starts null until set.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDate;

public class DispositivoMovel extends AbstractPojo {

    private Long id;
    /**
     * A separate string from the Long id, which is the value reached through the overridden getId
     * and setId.
     */
    private String deviceId;
    private String nome;
    private String identificacaoFlavor;
    private String modelo;
    private String fabricante;
    private String plataforma;
    private String versaoAndroid;
    /**
     * Stored as given; nothing here checks or refreshes it.
     */
    private String tokenFirebase;

    /**
     * An Integer, so null marks an unknown SDK version, while the boolean flags below can only be
     * true or false.
     */
    private Integer versaoSdk;

    /**
     * Kept apart from the plataforma string, and nothing here keeps the two consistent.
     */
    private boolean ios;
    private boolean uniplusMobile;
    private boolean modoComanda;
    private boolean modoPosIntegrado;
    private boolean equipamentoSmartPos;

    /**
     * Defaults to false, so a device is not marked for remote release until this is set.
     */
    private boolean realizaLiberacaoRemota;

    /**
     * A LocalDate keeps only the day of the last connection, not the time.
     */
    private LocalDate dataUltimaConexao;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getIdentificacaoFlavor() {
        return identificacaoFlavor;
    }

    public void setIdentificacaoFlavor(String identificacaoFlavor) {
        this.identificacaoFlavor = identificacaoFlavor;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getFabricante() {
        return fabricante;
    }

    public void setFabricante(String fabricante) {
        this.fabricante = fabricante;
    }

    public String getPlataforma() {
        return plataforma;
    }

    public void setPlataforma(String plataforma) {
        this.plataforma = plataforma;
    }

    public String getVersaoAndroid() {
        return versaoAndroid;
    }

    public void setVersaoAndroid(String versaoAndroid) {
        this.versaoAndroid = versaoAndroid;
    }

    public String getTokenFirebase() {
        return tokenFirebase;
    }

    public void setTokenFirebase(String tokenFirebase) {
        this.tokenFirebase = tokenFirebase;
    }

    public Integer getVersaoSdk() {
        return versaoSdk;
    }

    public void setVersaoSdk(Integer versaoSdk) {
        this.versaoSdk = versaoSdk;
    }

    public boolean isIos() {
        return ios;
    }

    public void setIos(boolean ios) {
        this.ios = ios;
    }

    public boolean isUniplusMobile() {
        return uniplusMobile;
    }

    public void setUniplusMobile(boolean uniplusMobile) {
        this.uniplusMobile = uniplusMobile;
    }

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

    public boolean isRealizaLiberacaoRemota() {
        return realizaLiberacaoRemota;
    }

    public void setRealizaLiberacaoRemota(boolean realizaLiberacaoRemota) {
        this.realizaLiberacaoRemota = realizaLiberacaoRemota;
    }

    public LocalDate getDataUltimaConexao() {
        return dataUltimaConexao;
    }

    public void setDataUltimaConexao(LocalDate dataUltimaConexao) {
        this.dataUltimaConexao = dataUltimaConexao;
    }
}
