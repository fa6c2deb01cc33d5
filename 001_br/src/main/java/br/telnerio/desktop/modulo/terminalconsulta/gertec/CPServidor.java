/*
 * Base class for price-lookup servers that run as a Runnable. A subclass loops while the volatile
 * executando flag stays set and sets finalizado when its loop ends, so another thread can stop a
 * server by clearing executando and then poll isFinalizado. getProduto looks up a product by code
 * in the current session, records a lookup for active products and commits. It closes the
 * connection on every exit path. The static helpers cast an Object argument to String.
 */
package br.telnerio.desktop.modulo.terminalconsulta.gertec;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoConsultaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

public abstract class CPServidor implements Runnable {

	/**
	 * Volatile so that a flag cleared by another thread is seen by the polling loop without
	 * locking.
	 */
	private volatile boolean executando;
	private volatile boolean finalizado;
	
	protected CPLogListener log;
	

	protected CPServidor(final CPLogListener ouvinte) {
		this.log = ouvinte;
	}


	public boolean isExecutando() {
		return executando;
	}


	public void setExecutando(final boolean executando) {
		this.executando = executando;
	}


	public boolean isFinalizado() {
		return finalizado;
	}


	public void setFinalizado(final boolean finalizado) {
		this.finalizado = finalizado;
	}


	protected Produto getProduto(final String codigo) throws UnicoMensagemUsuarioException {
		log.info(GerenciadorBackup.IIiiIiiiiIIii("") + codigo);

		final Sessao sessao = Contexto.getInstance().getSessao();

		try {
			final Produto produto = ProdutoRN.getInstance().buscarProduto(codigo, sessao);
			
			// A null or inactive product is returned without recording a lookup, so callers must
			// check both cases themselves.
			if(produto != null && ! produto.isInativo()) {
				ProdutoConsultaRN.getInstance().incluirConsulta(sessao, produto.getId());
				ConnectionSql.commit();
			}
			
			return produto;
		} finally {
			// Runs whether the lookup succeeded, returned null or threw, so each call leaves no
			// connection open.
			ConnectionSql.closeConnection();
		}
	}
	
	
	// ---------------------------------------------------------------------------------------------------
	//	Decodifica a cadeia com XOR, alternando duas chaves a partir do último caractere.
	// ---------------------------------------------------------------------------------------------------	
	public static String decodificar(final Object entrada) {
		// Throws ClassCastException for a non-String argument; an empty string gives an empty
		// result.
		final String encoded = (String)entrada;
		
		final int size = encoded.length();
		final char[] buffer = new char[size];
		final int KEY1 = 19;
		final int KEY2 = 74;
		
		// Walks from the last index downwards, alternating the keys; for a length of 3, index 2
		// uses KEY1, index 1 uses KEY2 and index 0 uses KEY1.
		int i = size - 1;
		while (i >= 0) {
			buffer[i] = (char) (encoded.charAt(i) ^ KEY1);
			i--;
			
			// Exits once an odd-length input is used up; a single character is only XORed with
			// KEY1.
			if (i < 0) {
				break;
			}

			buffer[i] = (char) (encoded.charAt(i) ^ KEY2);
			i--;
		}

		return new String(buffer);
	}

	/**
	 * Returns the same reference; a non-String argument throws ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodificarTexto(Object texto) {
		return (String) texto;
	}

	public static String obterRotulo(Object texto) {
		return (String) texto;
	}
}
