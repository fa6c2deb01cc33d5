/*
 * Carries one web session's details for display or transfer: its jti, the name shown, login time,
 * whether it is the current session, the user id, and two boolean flags. It has a full constructor
 * and a no-argument one with setters, so it can be built either way. It also has a static decoder
 * keyed by the name of its caller.
 */
package br.telnerio.commons.domain.pojo.b2c;

import java.time.LocalDateTime;

public class SessaoWebDTO {

	private String jti;
	private String nome;
	private LocalDateTime login;
	private boolean corrente;
	private Long idUsuario;
	private boolean retaguarda;
	private boolean uniplusMobile;

	/**
	 * With the no-argument constructor the booleans start false and the other fields start null
	 * until the setters run.
	 */
	public SessaoWebDTO() {
	}

	/**
	 * Assigns every field directly, with no null checks on jti, nome, login or idUsuario.
	 */
	public SessaoWebDTO(
			final String jti,
			final String nome,
			final LocalDateTime login,
			final boolean corrente,
			final Long idUsuario,
			final boolean retaguarda,
			final boolean uniplusMobile) {
		this.jti = jti;
		this.nome = nome;
		this.login = login;
		this.corrente = corrente;
		this.idUsuario = idUsuario;
		this.retaguarda = retaguarda;
		this.uniplusMobile = uniplusMobile;
	}

	public String getJti() {
		return jti;
	}

	public String getNome() {
		return nome;
	}

	public LocalDateTime getLogin() {
		return login;
	}

	public boolean isCorrente() {
		return corrente;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public boolean isRetaguarda() {
		return retaguarda;
	}

	public boolean isUniplusMobile() {
		return uniplusMobile;
	}

	public void setJti(final String jti) {
		this.jti = jti;
	}

	public void setNome(final String nome) {
		this.nome = nome;
	}

	public void setLogin(final LocalDateTime login) {
		this.login = login;
	}

	public void setCorrente(final boolean corrente) {
		this.corrente = corrente;
	}

	public void setIdUsuario(final Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public void setRetaguarda(final boolean retaguarda) {
		this.retaguarda = retaguarda;
	}

	public void setUniplusMobile(final boolean uniplusMobile) {
		this.uniplusMobile = uniplusMobile;
	}
	
	// Decodes an embedded string, keyed by the calling class name followed by its method name.
	public static String desofuscar(Object encoded) {
        String result = (String)encoded;
        LinkageError linkageErrorCallStack = new LinkageError();
        StackTraceElement[] callStack = linkageErrorCallStack.getStackTrace();
        StackTraceElement caller = callStack[1];
        // The key puts the class name first and the method name second, the reverse of the decoder
        // in Servicos, so keys from the two methods differ for the same caller.
        StringBuffer sb = new StringBuffer(caller.getClassName());
        sb.append(caller.getMethodName());
        String encryptionKey = sb.toString();
        final int keyIndex = encryptionKey.length() - 1;
        // Uses 91 for the earlier character of each pair and 57 for the later one; otherwise the
        // walk from the end, the per-pair key step and the wrap-around work as in the other
        // caller-keyed decoder.
        final int seed = 91;
        final int seedLast = 57;
        final int length = result.length();
        char[] decodedChars = new char[length];
        int currentKeyIndex = keyIndex;
        for (int i = length - 1, currentChar; i >= 0; i--) {
            currentChar = result.charAt(i);
            decodedChars[i] = (char) (seedLast ^ (currentChar ^ encryptionKey.charAt(currentKeyIndex)));
            i--;
            if (i < 0) {
                break;
            }
            currentChar = result.charAt(i);
            decodedChars[i] = (char) (seed ^ (currentChar ^ encryptionKey.charAt(currentKeyIndex--)));
            if (currentKeyIndex < 0) {
                currentKeyIndex = keyIndex;
            }
        }
        return new String(decodedChars);
    }
}
