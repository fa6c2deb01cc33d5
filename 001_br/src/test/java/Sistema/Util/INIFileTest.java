/*
 * Round-trips a file through INIFile: it writes ISO-8859-1 lines, reads typed values by section
 * and key, changes and removes keys, then saves and reads the file back. A second test covers a
 * missing file and a save into a missing folder.
 */
package Sistema.Util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class INIFileTest {

	@TempDir
	Path dir;

	@Test
	void leSecoesIgnorandoComentariosEGravaDeVolta() throws Exception {
		Path arquivo = dir.resolve("pdv.ini");
		// The input mixes ';' and '#' comments, a key before any section, spaces around key and
		// value, an invalid integer and a line with no '='. Each parsing case is present in this
		// one file.
		Files.write(arquivo, List.of("; comentario", "solta=1", "[ECF]", "  porta = COM2 ", "# outro", "velocidade=9600",
				"ativo=1", "[PDV]", "numero=x", "nfce=TRUE", "sem igual"), StandardCharsets.ISO_8859_1);

		INIFile ini = new INIFile(arquivo.toString());
		assertEquals("COM2", ini.getStringProperty("ECF", "porta"));
		assertEquals(9600, ini.getIntegerProperty("ECF", "velocidade"));
		assertNull(ini.getIntegerProperty("PDV", "numero"), "numero invalido");
		assertNull(ini.getStringProperty("", "solta"), "chave antes de qualquer secao e descartada");
		assertTrue(ini.getBooleanProperty("ECF", "ativo"));
		// Both "1" and "TRUE" read as true, and a missing key reads as false.
		assertTrue(ini.getBooleanProperty("PDV", "nfce"));
		assertFalse(ini.getBooleanProperty("PDV", "ausente"));

		ini.setIntegerProperty("PDV", "numero", 3, "numero do caixa");
		ini.removeProperty("ECF", "velocidade");
		assertTrue(ini.save());

		List<String> gravado = Files.readAllLines(arquivo, StandardCharsets.ISO_8859_1);
		// The saved file drops the comments, the section-less key and the line with no '='. It
		// writes key=value without spaces, puts the setIntegerProperty comment as a ';' line above
		// its key, keeps key order within a section and ends each section with a blank line.
		assertEquals(List.of("[ECF]", "porta=COM2", "ativo=1", "", "[PDV]", ";numero do caixa", "numero=3", "nfce=TRUE", ""),
				gravado);
		INIFile relido = new INIFile(arquivo.toString());
		assertEquals(3, relido.getIntegerProperty("PDV", "numero"));
		assertNull(relido.getStringProperty("ECF", "velocidade"));
	}

	@Test
	void arquivoInexistenteFicaVazio() {
		INIFile ini = new INIFile(dir.resolve("nao-existe.ini").toString());
		assertNull(ini.getStringProperty("ECF", "porta"));
		// Save returns false when the parent folder does not exist.
		assertFalse(new INIFile(dir.resolve("sem-pasta").resolve("x.ini").toString()).save(), "pasta inexistente nao grava");
	}
}
