/*
 * Holds one record's values as plain fields behind getters and setters, with no logic beyond
 * storage. getId and setId override the AbstractPojo accessors. No code links the fields, so a
 * caller that changes status, data or dataHoraReserva must keep them consistent itself.
 * cotacoesFrete is the only field hidden from Jackson.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusCarrinhoCompras;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class CarrinhoCompras extends AbstractPojo
{

    private Long id;

    private String chave;

    private Long idFilial;

    private Long idEntidade;

    private LocalDate data;

    /**
     * Kept apart from data, and no code keeps the two in step. Both start null, and either can be
     * set without the other.
     */
    private LocalDateTime dataHoraReserva;

    private StatusCarrinhoCompras status;

    /**
     * A plain string stored exactly as given, with no format check or trimming.
     */
    private String cepDestino;

    private String cotacoesFrete;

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

    public String getChave()
    {
        return chave;
    }

    public void setChave(
            String chave)
    {
        this.chave = chave;
    }

    public Long getIdFilial()
    {
        return idFilial;
    }

    public void setIdFilial(
            Long idFilial)
    {
        this.idFilial = idFilial;
    }

    public Long getIdEntidade()
    {
        return idEntidade;
    }

    public void setIdEntidade(
            Long idEntidade)
    {
        this.idEntidade = idEntidade;
    }

    public LocalDate getData()
    {
        return data;
    }

    public void setData(
            LocalDate data)
    {
        this.data = data;
    }

    public LocalDateTime getDataHoraReserva()
    {
        return dataHoraReserva;
    }

    public void setDataHoraReserva(
            LocalDateTime dataHoraReserva)
    {
        this.dataHoraReserva = dataHoraReserva;
    }

    public StatusCarrinhoCompras getStatus()
    {
        return status;
    }

    public void setStatus(
            StatusCarrinhoCompras status)
    {
        this.status = status;
    }

    public String getCepDestino()
    {
        return cepDestino;
    }

    public void setCepDestino(
            String cepDestino)
    {
        this.cepDestino = cepDestino;
    }

    @JsonIgnore
    public String getCotacoesFrete()
    {
        return cotacoesFrete;
    }

    public void setCotacoesFrete(
            String cotacoesFrete)
    {
        this.cotacoesFrete = cotacoesFrete;
    }
}
