/*
 * Lazily loads a classpath text resource into a table that maps five-character keys to network
 * names, and answers lookups from it. The first getRede call reads the whole resource. Later calls
 * find carregado set and go straight to the map.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.exceptions.UniTefException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import unnamed.IIIiIiiiIi;

class RedeSitef {
	private static final RedeSitef instance = new RedeSitef();

	public static RedeSitef getInstance() {
		return instance;
	}
	private final Map<String, String> map = new HashMap<>(350);
	private boolean carregado;

	public RedeSitef() {
	}

	public String getRede(String chave) throws UniTefException {
		carregar();
		// Unknown keys yield an empty string, not null.
		return map.getOrDefault(chave, "");
	}

	@SuppressWarnings("java:S2222")
	private void carregar() throws UniTefException {
		if (carregado) {
			return;
		}
		synchronized (this) {
			carregarSincronizado();
		}
	}

	private void carregarSincronizado() throws UniTefException {

		// The flag is checked again inside the lock, so a caller that waited while another thread
		// loaded the resource does not read it a second time.
		if (carregado) {
			return;
		}

		try {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					getClass().getClassLoader().getResourceAsStream(IIIiIiiiIi.iiIIIIIIii("")), StandardCharsets.UTF_8))) {
				String linha;
				// Example: the line "12345 REDE X" gives key "12345" and name "REDE X". A later
				// line with the same key overwrites the earlier one. A line shorter than six
				// characters makes substring throw.
				while ((linha = reader.readLine()) != null) {
					// os 5 primeiros caracteres são a chave, o nome da rede começa na posição 6
					map.put(linha.substring(0, 5), linha.substring(6));
				}
			}
		} catch (IOException e) {
			throw new UniTefException(e);
		}

		// This is set only after every line has been read, so an IOException leaves it false and
		// the next call reads the resource again.
		carregado = true;
	}
}
