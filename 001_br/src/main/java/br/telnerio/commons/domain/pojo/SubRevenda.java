/*
 * Links a reseller id to a sub-reseller id under its own Long id, overriding AbstractPojo's id
 * accessors. All three ids are boxed Longs and may be null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;

@NoCache
public class SubRevenda
    extends AbstractPojo
{

    private Long id;

    private Long idRevenda;

    private Long idSubRevenda;


    @Override
    public Long getId()
    {
        return id;
    }

    @Override
    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getIdRevenda()
    {
        return idRevenda;
    }

    public void setIdRevenda(Long idRevenda)
    {
        this.idRevenda = idRevenda;
    }

    public Long getIdSubRevenda()
    {
        return idSubRevenda;
    }

    public void setIdSubRevenda(Long idSubRevenda)
    {
        this.idSubRevenda = idSubRevenda;
    }

}
