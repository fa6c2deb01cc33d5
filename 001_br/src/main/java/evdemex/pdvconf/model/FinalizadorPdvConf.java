/*
 * Holds a mutable record of a code, a name, an enabled flag, a drawer flag and an ECF index, and
 * renders code and name joined by a separator text for display. It also has a static decoder that
 * rebuilds text by XOR with two alternating masks and a key taken from the names of the calling
 * method and class.
 */
package evdemex.pdvconf.model;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;

public class FinalizadorPdvConf {

	private Integer codigo;

	private String nome;

	private boolean habilitado;

	private boolean gaveta;

	private int indiceEcf;

	public FinalizadorPdvConf() {
		super();
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public boolean isHabilitado() {
		return habilitado;
	}

	public void setHabilitado(boolean habilitado) {
		this.habilitado = habilitado;
	}

	public boolean isGaveta() {
		return gaveta;
	}

	public void setGaveta(boolean gaveta) {
		this.gaveta = gaveta;
	}

	public int getIndiceEcf() {
		return indiceEcf;
	}

	public void setIndiceEcf(int indiceEcf) {
		this.indiceEcf = indiceEcf;
	}

	@Override
	public String toString() {
		// String.valueOf lets a null codigo print as text instead of failing, and the middle piece
		// comes from ImpostoIpiNFE's decoder, so the output also depends on that class.
		return String.valueOf(codigo) + ImpostoIpiNFE.decodificarTexto("") + nome;
	}

	public static String decodificarTexto(Object cod) {
		// a chave é o nome do método e da classe que chamou
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int ultimaPosChave = chave.length() - 1;
		String s = (String) cod;
		int l = s.length();
		char[] ch = new char[l];
		int mascaraA = 73;
		int mascaraB = 94;
		int iC = ultimaPosChave;
		int i = l - 1;
		// os caracteres são decodificados aos pares, do fim para o início
		while (i >= 0) {
			ch[i] = (char) (mascaraA ^ (s.charAt(i) ^ chave.charAt(iC)));
			i--;
			if (i < 0) {
				break;
			}
			ch[i] = (char) (mascaraB ^ (s.charAt(i) ^ chave.charAt(iC)));
			i--;
			iC--;
			if (iC < 0) {
				iC = ultimaPosChave;
			}
		}
		return new String(ch);
	}
}
