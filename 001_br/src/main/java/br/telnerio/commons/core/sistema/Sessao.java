/*
 * Holds a user id and a branch id for the current session and turns them lazily into Usuario and
 * Filial objects through the UsuarioCommonRN and FilialCommonRN singletons. Each loaded object
 * stays cached until its id changes. The static factories fill in the default user id from
 * UsuarioRN; the no-argument form also takes the branch returned by FilialCommonRN.buscarFilial.
 * Getters that trigger lookups are marked @JsonIgnore, so Jackson serialization carries only the
 * ids. A static decodificarTexto helper converts a text back using the calling class and method
 * names as its key.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Obtem as informações sobre a sessão atual
 * 
 */

public class Sessao {

	private Long idUsuario;
	private Usuario usuario;
	private Long idFilial;
	private Filial filial;

	public Sessao(Long idUsuario, Long idFilial) {
		super();
		this.idUsuario = idUsuario;
		this.idFilial = idFilial;
	}

	public Sessao() {

	}

	public static Sessao createSessao(Long idUsuario, Long idFilial) {
		return new Sessao(idUsuario, idFilial);
	}

	public static Sessao createSessao(Long idFilial) {
		return new Sessao(UsuarioRN.getInstance().getIdUsuarioDefault(), idFilial);
	}

	public static Sessao createSessao() throws UnicoMensagemUsuarioException {
		Filial filial = br.telnerio.commons.domain.regranegocio.FilialCommonRN.getInstance().buscarFilial();
		return new Sessao(UsuarioRN.getInstance().getIdUsuarioDefault(), filial.getId());

	}

	@JsonIgnore
	public Usuario getUsuario() {
		// Reloads when nothing is cached or when the cached user's id no longer matches idUsuario,
		// for example after setIdUsuario changed it; with idUsuario null and a user already
		// cached, the cached user is kept.
		if (usuario == null || idUsuario != null && !usuario.getId().equals(idUsuario)) {
			usuario = UsuarioCommonRN.getInstance().buscarPorId(idUsuario);
		}
		return usuario;
	}

	@JsonIgnore
	public Filial getFilial() {
		// Same rule as getUsuario: if withIdFilial changes idFilial from 1 to 2, the next call
		// reloads the branch with id 2.
		if (filial == null || idFilial != null && !filial.getId().equals(idFilial)) {
			filial = FilialCommonRN.getInstance().buscarPorId(idFilial);
		}
		return filial;
	}

	/**
	 * True only once getFilial has loaded a branch into the cache; a set idFilial alone still
	 * gives false.
	 */
	public boolean isContemFilial() {
		return filial != null ? true : false;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	@Deprecated
	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	@Deprecated
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	@JsonIgnore
	public String getCodigoFilial() {
		// Goes through getFilial, so it may trigger a lookup, and it throws NullPointerException
		// if that lookup returns null.
		return getFilial().getCodigo();
	}

	/**
	 * Changes and returns this same instance rather than a copy, so every holder of the reference
	 * sees the new branch id.
	 */
	public Sessao withIdFilial(Long idFilial) {
		this.idFilial = idFilial;
		return this;
	}

	// Decodifica o texto usando como chave o nome da classe e do método chamador
	public static String decodificarTexto(Object texto) {
		// Frame 1 of a fresh throwable's stack trace is the method that called decodificarTexto,
		// so the key depends on the caller; moving a call into another method changes the key.
		StackTraceElement[] pilha = new LinkageError().getStackTrace();
		StackTraceElement ste = pilha[1];
		// Inserting the class name at index 0 gives the class name followed by the method name.
		String chave = new StringBuffer(ste.getMethodName()).insert(0, ste.getClassName()).toString();
		int ultimo = chave.length() - 1;
		// The cast throws ClassCastException when texto is not a String.
		String cifrado = ((String) texto);
		int tamanho = cifrado.length();
		char[] buf = new char[tamanho];
		int mascaraPar = 3 ^ 5;
		int mascaraImpar = 7 << 3;
		int posicaoChave = ultimo;
		// Walks the text backward in pairs sharing one key character, using mascaraImpar for the
		// later character and mascaraPar for the earlier, then steps the key back with wraparound;
		// for length 5 and key length 3, positions 4 and 3 use key[2], 2 and 1 use key[1], and 0
		// uses key[0] before the break.
		for (int q = tamanho - 1; q >= 0; q--) {
			buf[q] = (char) (mascaraImpar ^ (cifrado.charAt(q) ^ chave.charAt(posicaoChave)));
			if (--q < 0) break;
			buf[q] = (char) (mascaraPar ^ (cifrado.charAt(q) ^ chave.charAt(posicaoChave)));
			posicaoChave--;
			if (posicaoChave < 0) posicaoChave = ultimo;
		}
		return new String(buf);
	}

}
