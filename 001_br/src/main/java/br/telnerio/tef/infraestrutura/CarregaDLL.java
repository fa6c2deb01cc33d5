/*
 * Loads native libraries through JNA and keeps one proxy per interface class. Before loading, it
 * rejects a file that does not exist and compares the file's word size, read from its PE or ELF
 * header, with the system's, failing on a mismatch. The cache lookup and the whole load run under
 * the class lock, so concurrent callers get a single instance.
 */
package br.telnerio.tef.infraestrutura;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.port.NomeDLL;

import com.sun.jna.Native;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

public class CarregaDLL {

	private static final Logger log = LoggerFactory.getLogger(CarregaDLL.class);
	/**
	 * Keyed by the interface class alone, so a later call with the same class returns the cached
	 * proxy whatever NomeDLL is passed.
	 */
	private static final Map<Class<?>, Object> cache = new HashMap();

	private CarregaDLL() {
	}

	public static synchronized <E> E carregar(NomeDLL dll, Class<E> classe) throws UniTefException {
		Object lib = cache.get(classe);

		if (lib != null) {
			return (E) lib;
		} else {
			log.info(IIIiIiiiIi.iiIIIIIIii(""), dll.getNome());
			if (dll.issoNonEcziste()) {
				throw new UniTefException(IIIiIiiiIi.iiIIIIIIii("") + dll.getNome() + IIIiIiiiIi.iiIIIIIIii(""));
			}

			// Runs before Native.loadLibrary, so a 32/64-bit mismatch is reported as a
			// UniTefException carrying both sizes before any load is attempted.
			validarArquitetura(dll);
			lib = Native.loadLibrary(getNomeCarga(dll), classe);
			cache.put(classe, lib);
			log.info(IIIiIiiiIi.iiIIIIIIii(""));
			return (E) lib;
		}
	}

	private static String getNomeCarga(NomeDLL dll) {
		if (dll.isLinux()) {
			File libFile = new File(dll.getNome());
			return libFile.getAbsolutePath();
		} else {
			return dll.getNomeSemExtensao();
		}
	}

	private static void validarArquitetura(NomeDLL dll) throws UniTefException {
		int arquiteturaSistema = dll.getArquiteturaSistema();
		int arquivoBinario = dll.isLinux() ? getArquiteturaLinux(dll.getNome()) : getArquiteturaWindows(dll.getNome());
		// A result of -1 means the header was not recognised, and the check is skipped; otherwise,
		// for example, a 32-bit file on a system reporting 64 throws.
		if (arquivoBinario > -1 && arquivoBinario != arquiteturaSistema) {
			throw new UniTefException(
					IIIiIiiiIi.iiIIIIIIii("") + dll.getNome() 
					+ IIIiIiiiIi.iiIIIIIIii("") + arquivoBinario + IIIiIiiiIi.iiIIIIIIii("") + arquiteturaSistema 
					+ IIIiIiiiIi.iiIIIIIIii(""));
		}
	}

	private static int getArquiteturaWindows(String nome) throws UniTefException {
		try (RandomAccessFile raf = new RandomAccessFile(nome, IIIiIiiiIi.iiIIIIIIii(""))) {
			// offset do cabecalho PE fica em 0x3C
			raf.seek(0x3C);
			// RandomAccessFile reads big-endian while PE fields are little-endian, hence
			// reverseBytes; the signature bytes 50 45 00 00 come back as 0x50450000 and reverse to
			// 0x4550.
			raf.seek((long) Integer.reverseBytes(raf.readInt()));
			int assinatura = Integer.reverseBytes(raf.readInt());
			// assinatura "PE\0\0"
			if (assinatura != 0x4550) {
				return -1;
			}
			int machine = Short.toUnsignedInt(Short.reverseBytes(raf.readShort()));
			// i386
			if (machine == 0x014C) {
				return 32;
			}
			// AMD64
			if (machine == 0x8664) {
				return 64;
			}
			return -1;
		} catch (IOException e) {
			throw new UniTefException(IIIiIiiiIi.iiIIIIIIii("") + nome, e);
		}
	}

	private static int getArquiteturaLinux(String nome) throws UniTefException {
		try (RandomAccessFile raf = new RandomAccessFile(nome, IIIiIiiiIi.iiIIIIIIii(""))) {
			byte[] eIdent = new byte[5];
			// A file shorter than five bytes makes readFully throw, which surfaces as a
			// UniTefException naming the file.
			raf.readFully(eIdent);
			// assinatura ELF: 0x7F 'E' 'L' 'F'
			if (eIdent[0] != 0x7F || eIdent[1] != 0x45 
					|| eIdent[2] != 0x4C || eIdent[3] != 0x46) {
				return -1;
			}
			// EI_CLASS: 1 = 32 bits, 2 = 64 bits
			if (eIdent[4] == 1) {
				return 32;
			}
			if (eIdent[4] == 2) {
				return 64;
			}
			return -1;
		} catch (IOException e) {
			throw new UniTefException(IIIiIiiiIi.iiIIIIIIii("") + nome, e);
		}
	}

}
