/*
 * Menu entry tied to one user: a program id, a ranking, a padrao flag and the user id. Its Long id
 * drives AbstractPojo's equals and hashCode.
 */
package br.telnerio.commons.domain.pojo;

public class AcessoMenuUsuario 
	extends AbstractPojo 
{

	public static final long serialVersionUID = 1L;
	private Long id;

	private Integer idPrograma;
    /**
     * Primitive, so it is false after the no-argument constructor.
     */
    private boolean padrao;
    private Integer ranking;
    private Long  idUsuario;
    
    public AcessoMenuUsuario() {
    	super();
    }

    /**
     * Sets every field except id. Until setId is called, the instance hashes to 0 and is equal
     * only to itself.
     */
    public AcessoMenuUsuario(Integer idPrograma, boolean padrao, Integer ranking, Long idUsuario){
    	super();
    	this.idPrograma=idPrograma;
    	this.padrao=padrao;
    	this.ranking=ranking;
    	this.idUsuario=idUsuario;
    }


    
	public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }		
		
	public Integer getIdPrograma() {
		return idPrograma;
	}

	public void setIdPrograma(Integer idPrograma) {
		this.idPrograma = idPrograma;
	}

	public boolean isPadrao() {
		return padrao;
	}

	public void setPadrao(boolean padrao) {
		this.padrao = padrao;
	}

	public Integer getRanking() {
		return ranking;
	}

	public void setRanking(Integer ranking) {
		this.ranking = ranking;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	
}
