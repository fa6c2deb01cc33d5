package br.telnerio.commons.modulo.c3po.ecommerce.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum Status implements AbstractEnum<Integer> {

    ATIVADO(0, "Ativado"),
    DESATIVADO(1, "Desativado");

    private final Integer id;
    private final String descricao;

    Status(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
    private boolean permiteImprimir;
    private boolean permiteTransmitir;
    private boolean podeBloquear;
    private boolean podeDesbloquear;
    private boolean podeEncerrar;
    private boolean podeProrrogar;
    private boolean podeReativar;
    private String value;

    public boolean isPermiteImprimir() {
        return permiteImprimir;
    }

    public boolean isPermiteTransmitir() {
        return permiteTransmitir;
    }

    public boolean isPodeBloquear() {
        return podeBloquear;
    }

    public boolean isPodeDesbloquear() {
        return podeDesbloquear;
    }

    public boolean isPodeEncerrar() {
        return podeEncerrar;
    }

    public boolean isPodeProrrogar() {
        return podeProrrogar;
    }

    public boolean isPodeReativar() {
        return podeReativar;
    }

    public String getValue() {
        return value;
    }
}
