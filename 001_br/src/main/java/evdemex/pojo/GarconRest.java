/*
 * Carries one user's id, code and name together with three boolean permission flags, exposed
 * through plain getters and setters with no logic or validation.
 */
package evdemex.pojo;

public class GarconRest {
	/**
	 * A boxed Long, so it can be null while the boolean flags default to false.
	 */
	private Long idUsuario;
	private String codigoUsuario;
	private String nomeUsuario;
	private boolean permiteMesa;
	private boolean permiteComanda;	
	private boolean supervisor;
	
	public Long getIdUsuario() {
		return idUsuario;
	}
	
	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}
	
	public String getNomeUsuario() {
		return nomeUsuario;
	}
	
	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	} 
		
	public boolean isSupervisor() {
		return supervisor;
	} 
	
	public void setSupervisor(boolean supervisor) {
		this.supervisor = supervisor;
	}

	public String getCodigoUsuario() {
		return codigoUsuario;
	}

	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	public boolean isPermiteMesa() {
		return permiteMesa;
	}

	public void setPermiteMesa(boolean permiteMesa) {
		this.permiteMesa = permiteMesa;
	}
	
	public boolean isPermiteComanda() {
		return permiteComanda;
	}

	public void setPermiteComanda(boolean permiteComanda) {
		this.permiteComanda = permiteComanda;
	}
	
	
}
