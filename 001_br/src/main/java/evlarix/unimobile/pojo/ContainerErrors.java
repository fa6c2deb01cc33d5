package evlarix.unimobile.pojo;

/**
 * Erro ou aviso devolvido ao aplicativo junto com um DAV.
 */
public class ContainerErrors {

	private String codigo;
	private String mensagem;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
}
