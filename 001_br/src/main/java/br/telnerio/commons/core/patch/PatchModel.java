package br.telnerio.commons.core.patch;

import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.util.Util;

import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

public class PatchModel {

	private String descricao;
	private Class<? extends AbstractPatch> classePatch;
	private ActionListener actionListener;
	private List<ProdutoLicenca> licencas;

	public PatchModel(String descricao, Class<? extends AbstractPatch> classePatch, ProdutoLicenca... licencas) {
		this.descricao = descricao;
		this.classePatch = classePatch;
		// Null or empty varargs leave licencas null, so getLicencas falls back to its default.
		if (!Util.arrayNullOrEmpty(licencas)) {
			this.licencas = Arrays.asList(licencas);
		}
	}

	public PatchModel(String descricao, ActionListener actionListener, ProdutoLicenca... licencas) {
		this.descricao = descricao;
		this.actionListener = actionListener;
		if (!Util.arrayNullOrEmpty(licencas)) {
			this.licencas = Arrays.asList(licencas);
		}
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

	public Class<? extends AbstractPatch> getClassePatch() {
		return classePatch;
	}

	public ActionListener getActionListener() {
		return actionListener;
	}

	public List<ProdutoLicenca> getLicencas() {
		if (licencas == null) {
			// Cached on first call as a fixed-size list; setLicencas(null) brings the fallback
			// back on the next call.
			licencas = Arrays.asList(ProdutoLicenca.TODOS);
		}
		return licencas;
	}

	public void setLicencas(List<ProdutoLicenca> licencas) {
		this.licencas = licencas;
	}

	/**
	 * Decodifica a string percorrendo-a do fim para o início, alternando as chaves XOR 73 e 72.
	 */
	public static String decodificar(Object obj) {
		// A non-String argument throws ClassCastException and null throws NullPointerException.
		// For a length of 3, index 2 uses 73, index 1 uses 72 and index 0 uses 73 again, so each
		// key follows the distance from the end.
		String s = (String) obj;
		int length = s.length();
		char[] characters = new char[length];
		int chaveAlternada = 72;
		int chaveUltimo = 73;
		int i = length - 1;
		while (i >= 0) {
			characters[i] = (char) (s.charAt(i) ^ chaveUltimo);
			i--;
			if (i < 0) {
				break;
			}
			characters[i] = (char) (s.charAt(i) ^ chaveAlternada);
			i--;
		}
		return new String(characters);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		// Only casts: null passes through as null, and a non-String throws ClassCastException.
		return (String) texto;
	}
}
