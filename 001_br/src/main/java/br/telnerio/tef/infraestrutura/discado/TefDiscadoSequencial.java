/*
 * Keeps a running sequence number in the name of one marker file under tef/discado, so the count
 * survives between runs. add makes sure the directory exists, looks for the first file whose name
 * ends with the decoded suffix, and then either creates a fresh marker and returns 1 or renames
 * the marker to carry the next number.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.utils.TefFileUtil;
import br.telnerio.tef.utils.TefNumberUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import unnamed.StringDecoder;

class TefDiscadoSequencial {

	public int add() throws UniTefException {
		var path = Paths.get("tef/discado");

		TefFileUtil.createDirectories(path);

		int numero = 1;

		// Files.walk also descends into subdirectories and is closed by the try block; findFirst
		// takes whichever match the walk meets first.
		try (Stream<Path> stream = Files.walk(path)) {
			Path arquivo = stream
				.filter(p -> p.getFileName().toString().endsWith(StringDecoder.decode("")))
				.findFirst()
				.orElse(null);

			if (arquivo == null) {
				Files.createFile(Paths.get("tef/discado", StringDecoder.decode("")));
			} else {
				var nomeArquivo = arquivo.getFileName().toString();
				// o numero atual fica entre o prefixo e a extensao do nome do arquivo
				var numeroAtual = nomeArquivo.substring(11, nomeArquivo.length() - 4);
				// The number is read from between the first 11 and last 4 characters, so a middle
				// of "41" yields 42 and the marker is renamed to carry 42; a shorter name makes
				// substring throw.
				numero = TefNumberUtil.toInt(numeroAtual) + 1;
				TefFileUtil.move(arquivo, Paths.get("tef/discado", StringDecoder.decode("") + numero + StringDecoder.decode("")));
			}
		} catch (IOException e) {
			// An IOException from walking the directory or creating the marker surfaces as
			// UniTefException.
			throw new UniTefException(StringDecoder.decode(""), e);
		}

		return numero;
	}

}
