/*
 * Round-trips the TEF client's INI file, first creating it in a directory that does not exist yet,
 * then editing an existing file.
 */
package br.telnerio.tef.infraestrutura;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TefIniTest {

	@TempDir
	Path dir;

	@Test
	void carregaAlteraEGravaOIniDoClienteTef() throws Exception {
		File arquivo = dir.resolve("cliente").resolve("tef.ini").toFile();
		TefIni novo = new TefIni(arquivo);
		novo.carregar();
		novo.put("Geral", "Loja", "0001");
		// A null value is written as an empty value, "Terminal=".
		novo.put("Geral", "Terminal", null);
		novo.salvar();
		// Each section is followed by a blank line.
		assertEquals(List.of("[Geral]", "Loja=0001", "Terminal=", ""), Files.readAllLines(arquivo.toPath(), StandardCharsets.ISO_8859_1));

		// On load the comment line is dropped and the spaces around key and value are trimmed, as
		// the saved output shows.
		Files.write(arquivo.toPath(), List.of("; gerado", "[Geral]", " Loja = 0002 ", "Terminal=T1", "[Rede]", "IP=10.0.0.1"),
				StandardCharsets.ISO_8859_1);
		TefIni existente = new TefIni(arquivo);
		existente.carregar();
		existente.remove("Geral", "Terminal");
		// A new key is appended at the end of its existing section.
		existente.put("Rede", "Porta", "4096");
		existente.salvar();
		assertEquals(List.of("[Geral]", "Loja=0002", "", "[Rede]", "IP=10.0.0.1", "Porta=4096", ""),
				Files.readAllLines(arquivo.toPath(), StandardCharsets.ISO_8859_1));
	}
}
