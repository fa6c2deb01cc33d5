/*
 * Keeps pending transactions as files in one directory, one file per transaction. criar checks
 * that no foreign entry is present, numbers the new transaction by counting same-prefix files,
 * then creates its empty file. getTransacoesPendentes rebuilds objects from the files through the
 * supplier and decodeFile, while renomear and the apagar methods move or remove files by the name
 * each transaction reports.
 */
package br.telnerio.tef.infraestrutura;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefTransacaoPendente;
import br.telnerio.tef.utils.TefFileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.FileAttribute;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import unnamed.IIIiIiiiIi;

public class TefArquivoControle<E extends TefTransacaoPendente> {

	/**
	 * Yields a fresh, empty instance that novaInstancia then fills from a file.
	 */
	private Supplier<E> novaInstancia;
	private final File dir;

	public TefArquivoControle(Supplier<E> novaInstancia, File dir) {
		this.novaInstancia = novaInstancia;
		this.dir = dir;
	}

	public E novaInstancia(File arquivo) {
		E transacaoPendente = novaInstancia.get();
		transacaoPendente.decodeFile(arquivo);
		return transacaoPendente;
	}

	public File criar(E transacaoPendente) throws UniTefException {
		TefFileUtil.createDirectories(dir.toPath());
		String prefixo = transacaoPendente.getPrefixo();
		// Must run before numbering: it throws if the directory holds any entry whose name does
		// not both start with the prefix and end with the control suffix.
		transacaoAnteriorNaoConfirmada(prefixo);
		transacaoPendente.setContador(getContador(prefixo));
		return criarArquivo(transacaoPendente);
	}

	public List<E> getTransacoesPendentes() {
		File[] files = dir.listFiles(arquivo -> arquivo.getName().endsWith(IIIiIiiiIi.iiIIIIIIii("")));
		if (files == null || files.length == 0) {
			return Collections.emptyList();
		}
		List<E> transacoesPendentes = new ArrayList<>(files.length);
		for (int i = 0; i < files.length; i++) {
			File arquivo = files[i];
			transacoesPendentes.add(novaInstancia(arquivo));
		}
		return transacoesPendentes;
	}

	private void transacaoAnteriorNaoConfirmada(String prefixo) throws UniTefException {
		if (dir.exists()) {
			File[] files = dir.listFiles(arquivo -> !existeArquivo(arquivo, prefixo));
			if (files != null && files.length > 0) {
				throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
			}
		}
	}

	private int getContador(String prefixo) {
		// The counter is the number of matching files plus one; e.g. two existing files give 3,
		// and a missing directory or a failed listing gives 1.
		int contador = 1;
		if (dir.exists()) {
			File[] files = dir.listFiles(arquivo -> existeArquivo(arquivo, prefixo));
			if (files != null) {
				contador = files.length + 1;
			}
		}
		return contador;
	}

	private boolean existeArquivo(File arquivo, String prefixo) {
		return (arquivo.getName().startsWith(prefixo) && arquivo.getName().endsWith(IIIiIiiiIi.iiIIIIIIii("")));
	}

	private File criarArquivo(E transacaoPendente) throws UniTefException {
		try {
			File arquivo = new File(dir, transacaoPendente.getNomeArquivo());
			// Files.createFile fails if the name already exists, so a clashing name becomes a
			// UniTefException rather than overwriting the earlier file.
			Files.createFile(arquivo.toPath(), new FileAttribute<?>[0]);
			return arquivo;
		} catch (IOException e) {
			throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""), e);
		}
	}

	public void renomear(String nomeAntigo, E transacaoPendente) throws UniTefException {
		File arquivo = new File(dir, transacaoPendente.getNomeArquivo());
		TefFileUtil.move(new File(dir, nomeAntigo).toPath(), arquivo.toPath());
	}
	
	public void apagar() throws UniTefException {
		apagar(getTransacoesPendentes());
	}

	public void apagar(List<E> transacoes) throws UniTefException {
		for (TefTransacaoPendente transacaoPendente : transacoes) {
			TefFileUtil.delete(new File(dir, transacaoPendente.getNomeArquivo()).toPath());
		}
	}

	public void apagar(File arquivo, UniTefException e) throws UniTefException {
		// A null file is ignored; a failed delete throws with the given exception attached as
		// cause.
		if (arquivo != null && !arquivo.delete()) {
			throw new UniTefException(IIIiIiiiIi.iiIIIIIIii("") + arquivo, e);
		}
	}

}
