/*
 * Holds an int counter keyed by ano, mes, tipo and idOrigem, with no increment or validation
 * logic, so callers read contador, change it and set it back. The five-argument constructor fills
 * everything except id, which stays null until setId. The no-argument constructor leaves the int
 * fields at 0 and the references null.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoContador;

public class ContadorShop extends AbstractPojo
{

    private Long id;

    private int ano;

    private int mes;

    private TipoContador tipo;

    private Long idOrigem;

    private int contador;

    public ContadorShop()
    {
        super();
    }

    /**
     * No range check is made on ano, mes or contador, so any int, including 0 or a negative value,
     * is kept as given.
     */
    public ContadorShop(
            int ano,
            int mes,
            TipoContador tipo,
            Long idOrigem,
            int contador)
    {
        super();
        this.ano = ano;
        this.mes = mes;
        this.tipo = tipo;
        this.idOrigem = idOrigem;
        this.contador = contador;
    }

    @Override
    public Long getId()
    {
        return id;
    }

    @Override
    public void setId(
            Long id)
    {
        this.id = id;
    }

    public int getAno()
    {
        return ano;
    }

    public void setAno(
            int ano)
    {
        this.ano = ano;
    }

    public int getMes()
    {
        return mes;
    }

    public void setMes(
            int mes)
    {
        this.mes = mes;
    }

    public TipoContador getTipo()
    {
        return tipo;
    }

    public void setTipo(
            TipoContador tipo)
    {
        this.tipo = tipo;
    }

    public Long getIdOrigem()
    {
        return idOrigem;
    }

    public void setIdOrigem(
            Long idOrigem)
    {
        this.idOrigem = idOrigem;
    }

    public int getContador()
    {
        return contador;
    }

    public void setContador(
            int contador)
    {
        this.contador = contador;
    }

}
