/*
 * Builds a request as sorted tag/value pairs, writes it to a temporary file and moves it into the
 * request path, then polls for a status file and a response file. Each reply file is parsed into
 * tag/value pairs and must echo the sequence number that was sent. Subclasses fill the fields with
 * add, then call gravar, aguardarStatus and, when they expect a reply, lerRetorno, in that order.
 * The three paths are fixed at construction, and the field map lives for the whole instance and is
 * never cleared.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.TefDateUtil;
import br.telnerio.tef.utils.TefFileUtil;
import br.telnerio.tef.utils.TefUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

/**
 * Gera arquivo requisicao, aguarda o retorno e o status da transacao.
 * <p>
 * A "gravacao" eh feita em um arquivo temporario e somente eh movida para o
 * local final quando tiver tudo completo.
 */
abstract class TefDiscadoFuncao {

	private static final Logger log = LoggerFactory.getLogger(TefDiscadoFuncao.class);

	public static final String DIR_REQ = "";
	public static final String DIR_RESP = "";

	private final String simpleName;
	private final Path arqReq;
	private final Path arqResp;
	private final Path arqStatus;

	/**
	 * The TreeMap keeps tags sorted, so gravarMap writes them in key order whatever the order of
	 * add calls; adding the same tag twice keeps only the last value.
	 */
	private final Map<String, Object> campos = new TreeMap<>(); // <tag, valor>

	TefDiscadoFuncao() {
		arqReq = Paths.get(DIR_REQ, IIIiIiiiIi.iiIIIIIIii(""));
		arqResp = Paths.get(DIR_RESP, IIIiIiiiIi.iiIIIIIIii(""));
		arqStatus = Paths.get(DIR_RESP, IIIiIiiiIi.iiIIIIIIii(""));
		simpleName = this.getClass().getSimpleName();
	}

	public void add(final String tag, final Object valor) {
		this.campos.put(tag, valor);
	}

	public void apagarArquivos() throws UniTefException {
		TefFileUtil.deleteIfExists(arqResp);
		TefFileUtil.deleteIfExists(arqReq);
		TefFileUtil.deleteIfExists(arqStatus);
	}

	/** Cria e salva o arquivo temporario, ao termino move para o arquivo de requisicao */
	public void gravar() throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""), simpleName);
		// Old response and status files are removed first so that aguardar cannot find a leftover
		// file from an earlier exchange and return at once.
		apagarArquivos();
		var tempFile = Paths.get("", IIIiIiiiIi.iiIIIIIIii(""));
		try (var bw = Files.newBufferedWriter(tempFile)) {
			gravarMap(bw);
			// fechar antes de mover o arquivo
			bw.close();
			// The move runs only after the writer is closed, so arqReq appears already complete;
			// the later automatic close of the already closed writer does nothing.
			TefFileUtil.move(tempFile, arqReq);
		} catch (final IOException e) {
			throw new UniTefException(IIIiIiiiIi.iiIIIIIIii("") + arqReq);
		}
	}

	/**
	 * Valida o numero de sequencia.
	 */
	public void aguardarStatus(final int seq) throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""), simpleName);
		// The status wait is fixed at 7 seconds, while the response wait in lerRetorno takes its
		// timeout from the caller.
		aguardar(7, arqStatus, IIIiIiiiIi.iiIIIIIIii(""));
		final var values = lerArquivo(arqStatus);
		validarSequencia(seq, values);
	}

	/**
	 * Valida o numero de sequencia.
	 */
	public EnchantedMap<String> lerRetorno(final int timeoutSec, final int seq) throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""), simpleName);
		aguardar(timeoutSec, arqResp, IIIiIiiiIi.iiIIIIIIii(""));
		final var values = lerArquivo(arqResp);
		validarSequencia(seq, values);
		return values;
	}

	/** Aguarda a criacao do arquivo */
	private void aguardar(final int timeoutSec, final Path arq, final String msgErroTimeout) throws UniTefException {
		// Polls every 250 ms, sleeping before each check; for example, 7 seconds gives 7000 ms,
		// about 28 checks. A timeout of 0 skips the loop and throws at once, and values above
		// 2147483 seconds overflow the int and also throw at once.
		final int timeoutMillis = timeoutSec * 1000;
		final long tStart = System.currentTimeMillis();
		while (System.currentTimeMillis() - tStart < timeoutMillis) {
			TefUtil.esperar(250);
			if (Files.exists(arq)) {
				return;
			}
		}
		throw new UniTefException(msgErroTimeout);
	}

	private EnchantedMap<String> lerArquivo(final Path arquivo) throws UniTefException {
		var map = new HashMap<String, String>(100);
		try (var br = Files.newBufferedReader(arquivo)) {
			// Only the first separator splits a line, so a value may contain further separators.
			// Lines without a separator are skipped, and a repeated tag keeps its last value.
			while (br.ready()) {
				final var line = br.readLine();
				if (line != null) {
					final var posSep = line.indexOf(IIIiIiiiIi.iiIIIIIIii(""));
					if (posSep > -1) {
						final var tag = line.substring(0, posSep).trim();
						final var value = line.substring(posSep + 1).trim();
						map.put(tag, value);
						log.info(IIIiIiiiIi.iiIIIIIIii(""), tag, value);
					}
				}
			}
			return new EnchantedMap<>(map);
		} catch (final IOException ex) {
			throw new UniTefException(IIIiIiiiIi.iiIIIIIIii("") + arquivo);
		} finally {
			// The file is deleted whether parsing succeeds or fails, so each reply file is read
			// only once.
			TefFileUtil.delete(arquivo);
		}
	}

	private void validarSequencia(final int esperada, final EnchantedMap<String> map) throws UniTefException {
		final int lida = map.getInt("");
		// A mismatch means the reply belongs to another request, so it is rejected rather than
		// returned.
		if (esperada != lida) {
			throw new UniTefException(IIIiIiiiIi.iiIIIIIIii("") + esperada + IIIiIiiiIi.iiIIIIIIii("") + lida);
		}
	}

	private void gravarMap(final BufferedWriter bw) throws IOException {
		for (var entry : this.campos.entrySet()) {
			final var tag = entry.getKey();
			final var value = getValorFormatado(entry.getValue());
			log.info(IIIiIiiiIi.iiIIIIIIii(""), tag, value);
			bw.write(tag);
			bw.write(IIIiIiiiIi.iiIIIIIIii(""));
			bw.write(value);
			bw.write(IIIiIiiiIi.iiIIIIIIii(""));
		}
	}

	private String getValorFormatado(final Object object) throws IOException {
		if (object instanceof BigDecimal) {
			// Writes the amount in hundredths without a decimal point: 12.34 becomes "1234" and
			// 12.5 becomes "1250", but 12.345 keeps a fraction ("1234.5").
			return ((BigDecimal) object).movePointRight(2).toString();
		} else if (object instanceof LocalDate) {
			return TefDateUtil.formatar((LocalDate) object, IIIiIiiiIi.iiIIIIIIii(""));
		} else if (object instanceof LocalTime) {
			return TefDateUtil.formatar((LocalTime) object, IIIiIiiiIi.iiIIIIIIii(""));
		} else {
			// Integers such as the sequence number and plain strings go through toString; a null
			// value reaches this branch and throws NullPointerException.
			return object.toString();
		}
	}

}
