/*
 * Maps one promotion record from JSON with Spanish keys onto Portuguese-named fields through
 * @JsonProperty, so the Java names differ from the wire keys, e.g. descripcion fills descricao and
 * vigenciaDesde and vigenciaHasta fill inicio and fim. The type and both validity timestamps go
 * through custom deserializers, and the detalles object becomes a nested DetalhePromocao. toString
 * joins id, start date, end date and description into one line.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.download;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.domain.pojo.LocalDateTimeDeserializerScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoPromocaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.serializer.TipoPromocaoScanntechDeserializer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.time.LocalDateTime;

import evlarix.integracao.food99.json.Merchant;

public class PromocaoScanntech implements Serializable {

    @JsonProperty("id")
    private Long    id;

    @JsonProperty("descripcion")
    private String  descricao;

    /**
     * The type is converted by TipoPromocaoScanntechDeserializer instead of Jackson's default
     * matching of enum names.
     */
    @JsonDeserialize(using=TipoPromocaoScanntechDeserializer.class)
    @JsonProperty("tipo")
    private TipoPromocaoScanntech tipo;

    @JsonProperty("detalles")
    private DetalhePromocao detalhePromocao;

    /**
     * Both validity bounds are parsed by LocalDateTimeDeserializerScanntech and stay null when
     * their key is absent, a case toString allows for.
     */
    @JsonProperty("vigenciaDesde")
    @JsonDeserialize(using= LocalDateTimeDeserializerScanntech.class)
    private LocalDateTime inicio;

    @JsonProperty("vigenciaHasta")
    @JsonDeserialize(using= LocalDateTimeDeserializerScanntech.class)
    private LocalDateTime fim;

    /**
     * Being a primitive int, a missing limitePromocionesPorTicket key leaves it at 0, not null.
     */
    @JsonProperty("limitePromocionesPorTicket")
    private int limitePromocao;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public TipoPromocaoScanntech getTipo() {
        return tipo;
    }

    public void setTipo(TipoPromocaoScanntech tipo) {
        this.tipo = tipo;
    }

    public DetalhePromocao getDetalhePromocao() {
        return detalhePromocao;
    }

    public void setDetalhePromocao(DetalhePromocao detalhePromocao) {
        this.detalhePromocao = detalhePromocao;
    }

    public LocalDateTime getInicio() {
        return inicio;
    }
    public void setInicio(LocalDateTime inicio) {
        this.inicio = inicio;
    }

    public LocalDateTime getFim() {
        return fim;
    }
    public void setFim(LocalDateTime fim) {
        this.fim = fim;
    }

    public int getLimitePromocao() {
        return limitePromocao;
    }

    public void setLimitePromocao(int limitePromocao) {
        this.limitePromocao = limitePromocao;
    }

    @Override
    public String toString() {
        // Separators come from the Merchant and BarCodeUtil helpers, and only the date part of
        // each timestamp is printed. A null date prints as empty text, while a null id or
        // description prints as "null" through string concatenation.
        return this.getId()+Merchant.IiIIiiiiiiIiiI("")+(this.getInicio()!=null?this.getInicio().toLocalDate():"")+ BarCodeUtil.IiIIiiiiiiIiiI("")+(this.getFim()!=null?this.getFim().toLocalDate():"")+Merchant.IiIIiiiiiiIiiI("")+this.getDescricao();
    }

}
