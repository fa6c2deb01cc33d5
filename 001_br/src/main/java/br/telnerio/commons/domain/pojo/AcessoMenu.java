/*
 * Pairs a program id with a ranking. Its Long id serves AbstractPojo's equals and hashCode.
 */
package br.telnerio.commons.domain.pojo;

public class AcessoMenu 
	extends AbstractPojo 
{

	public static final long serialVersionUID = 1L;
	private Long id;

	private Integer idPrograma;
    private Integer ranking;
    
    public AcessoMenu(){
    	super();
    }

    /**
     * Fills the program id and ranking only. The id stays null until setId, so the new object
     * equals only itself.
     */
    public AcessoMenu(Integer idPrograma, Integer ranking){
    	super();
    	this.idPrograma=idPrograma;
    	this.ranking=ranking;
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

	public Integer getRanking() {
		return ranking;
	}

	public void setRanking(Integer ranking) {
		this.ranking = ranking;
	}

	
}
