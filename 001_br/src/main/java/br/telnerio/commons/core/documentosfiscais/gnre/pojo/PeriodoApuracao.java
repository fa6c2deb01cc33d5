package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.CodigoPeriodoApuracao;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import unnamed.Textos;

@XStreamAlias("periodoApuracao")
public class PeriodoApuracao {

    @XStreamConverter(value = XStreamEnumConverter.class)
    private CodigoPeriodoApuracao codigo;

    private String descricao;

    public PeriodoApuracao() {
    }

    public CodigoPeriodoApuracao getCodigo() {
        return codigo;
    }

    public void setCodigo(CodigoPeriodoApuracao codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        return codigo + Textos.decifrar("\u0007\u000bD") + descricao;
    }
}
