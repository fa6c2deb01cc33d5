/*
 * Describes one parameter of a Relatorio. It points back to its report through idRelatorio and
 * carries an item number, the parameter name, a TipoDadoBase data type, a default value held as a
 * String and a description. Every member is a plain getter or setter with no checks, so values,
 * including nulls, are stored as given.
 */
package br.telnerio.commons.domain.pojo.relatorio;

import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.io.Serializable;

@SuppressWarnings({ "serial" })
public class RelatorioParametro extends AbstractPojo implements Serializable {

    //@formatter:off
    public static final long                 serialVersionUID     = 1L;
    private Long                             id;
    // Links this parameter to a Relatorio id by value only. Relatorio's parametros list is filled
    // separately, and nothing here keeps the two in step.
    private Long                             idRelatorio;
    private Integer                          nrItem;
    private String                           parametro;
    private TipoDadoBase                     tipoDado;
    // Kept as text whatever tipoDado says; this class does no conversion to that type.
    private String                           valorPadrao;
    private String                           descricaoParametro;
    //@formatter:on

    @Override
    public Long getId() {

        return id;
    }

    @Override
    public void setId(Long id) {

        this.id = id;
    }

    public Long getIdRelatorio() {

        return idRelatorio;
    }

    public void setIdRelatorio(Long idRelatorio) {

        this.idRelatorio = idRelatorio;
    }

    public Integer getNrItem() {

        return nrItem;
    }

    public void setNrItem(Integer nrItem) {

        this.nrItem = nrItem;
    }

    public String getParametro() {

        return parametro;
    }

    public void setParametro(String parametro) {

        this.parametro = parametro;
    }

    public TipoDadoBase getTipoDado() {

        return tipoDado;
    }

    public void setTipoDado(TipoDadoBase tipoDado) {

        this.tipoDado = tipoDado;
    }

    public String getValorPadrao() {

        return valorPadrao;
    }

    public void setValorPadrao(String valorPadrao) {

        this.valorPadrao = valorPadrao;
    }

    public String getDescricaoParametro() {

        return this.descricaoParametro;
    }

    public void setDescricaoParametro(String descricaoParametro) {

        this.descricaoParametro = descricaoParametro;
    }
}
