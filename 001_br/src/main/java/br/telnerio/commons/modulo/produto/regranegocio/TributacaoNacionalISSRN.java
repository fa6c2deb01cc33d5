/*
 * Business rules for the national ISS service taxation codes: it classifies a code by its first
 * four digits into where the tax is due, builds the prompt and tree views over the codes, imports
 * a semicolon-separated list and checks that a child code extends its parent's. The import keeps a
 * map keyed by the digits of each code, seeded from the base and grown as lines are included.
 * Later lines in the same file can therefore find parents included by earlier ones, so a parent
 * must come before its breakdowns to be linked.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TributacaoNacionalISS;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.TributacaoNacionalISSDAO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.HashSet;
import java.util.Set;

public class TributacaoNacionalISSRN extends AbstractRegraNegocio<TributacaoNacionalISS, TributacaoNacionalISSDAO> {

	public TributacaoNacionalISSRN() {
		super(new TributacaoNacionalISSDAO());
	}

	@Override
	protected TributacaoNacionalISSDAO getDao() {
		return (TributacaoNacionalISSDAO) super.getDao();
	}

	public static TributacaoNacionalISSRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TributacaoNacionalISSRN.class);
	}

	/** Subitems (item+subitem, 4 digits) of the national service list whose ISS is due where the service is provided. */
	private static final Set<String> SUBITENS_LOCAL_PRESTACAO = new HashSet<>(Arrays.asList(
			"0305", "0702", "0704", "0705", "0709", "0710", "0711", "0712", "0716", "0717", "0718", "0719",
			"1101", "1102", "1104", "1601", "1602", "1705", "1710", "2001", "2002", "2003", "2201"));

	/** Subitems whose ISS is due at the customer's domicile. */
	private static final Set<String> SUBITENS_DOMICILIO_TOMADOR = new HashSet<>(Arrays.asList(
			"0422", "0423", "0509", "1004", "1501", "1509"));

	/**
	 * Takes the first four digits returned by Util.apenasNumeros as item plus subitem. For
	 * example, digits 070201 give 0702. A null tributacao, a null result or fewer than four digits
	 * yields the empty string, which matches neither set.
	 */
	private String getSubitem(TributacaoNacionalISS tributacao) {
		String codigo = tributacao == null ? null : Util.apenasNumeros(tributacao.getCodigo());
		return codigo == null || codigo.length() < 4 ? "" : codigo.substring(0, 4);
	}

	public boolean isDevidoNoLocalDaPrestacao(TributacaoNacionalISS tributacao) {
		String subitem = getSubitem(tributacao);
		// Any subitem of item 12 counts besides the listed ones. An empty subitem fails both
		// tests, since "" does not start with "12".
		return SUBITENS_LOCAL_PRESTACAO.contains(subitem) || subitem.startsWith("12");
	}

	public boolean isDevidoNoDomicilioDoTomador(TributacaoNacionalISS tributacao) {
		// Only an exact four-digit match counts. A subitem in neither set makes both methods
		// return false.
		return SUBITENS_DOMICILIO_TOMADOR.contains(getSubitem(tributacao));
	}

	/** Prompt of the national service taxation codes (ISS) by code and description. */
	public br.telnerio.commons.core.prompt.PromptControler<TributacaoNacionalISS, TributacaoNacionalISSRN> getPrompt(br.telnerio.commons.core.sistema.Sessao sessao) {
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "Código", 60, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao", "Descrição", 300, true));
		br.telnerio.commons.core.GridControler<TributacaoNacionalISSRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		// The grid reads its rows through this rule class, and the prompt is built over it with
		// codigo and descricao.
		return new br.telnerio.commons.core.prompt.PromptControler<>(grid, new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo"),
				new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao"));
	}

	/**
	 * Imports the national service list, one "code;description" line each: a code already in the base gets the
	 * new description, a new one is included under the code it extends (item, subitem, breakdown).
	 */
	public void executaImportacao(Sessao sessao, InputStream inputStream) throws UnicoMensagemUsuarioException {
		// Keyed by digits only, so a line's code matches a stored code whatever separators either
		// one uses. Two stored codes with the same digits keep only the last one read.
		Map<String, TributacaoNacionalISS> porCodigo = new HashMap<>();
		for (TributacaoNacionalISS existente : buscarLista()) {
			porCodigo.put(Util.apenasNumeros(existente.getCodigo()), existente);
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
			String linha;
			while ((linha = reader.readLine()) != null) {
				// Splits at the first semicolon only, so the description may hold semicolons. A
				// line without a semicolon yields one field and is skipped.
				String[] campos = linha.split(";", 2);
				String codigo = campos.length < 2 ? "" : Util.apenasNumeros(campos[0]);
				if (Util.stringNullOrEmpty(codigo)) {
					continue;
				}
				TributacaoNacionalISS tributacao = porCodigo.get(codigo);
				if (tributacao == null) {
					tributacao = new TributacaoNacionalISS();
					// The stored code keeps the line's own text, trimmed, while the map key is
					// digits only.
					tributacao.setCodigo(campos[0].trim());
					TributacaoNacionalISS pai = null;
					// Finds the nearest known ancestor by dropping two digits at a time and stops
					// at the first hit. For 070201 it tries 0702, then 07. With an odd count such
					// as 12345, it tries 123, then 1.
					for (int tamanho = codigo.length() - 2; pai == null && tamanho > 0; tamanho -= 2) {
						pai = porCodigo.get(codigo.substring(0, tamanho));
					}
					// With no ancestor found, the code is placed at the root of the tree.
					tributacao.setIdTributacaoPai(pai != null ? pai.getId() : null);
				}
				tributacao.setDescricao(campos[1].trim());
				// A new record is put in the map only after incluir, so later lines can take it as
				// parent through its id.
				if (tributacao.getId() == null) {
					incluir(tributacao, sessao);
					porCodigo.put(codigo, tributacao);
				} else {
					// An existing code only gets the new description; its parent and stored code
					// text stay as they were.
					alterar(tributacao, sessao);
				}
			}
		} catch (IOException e) {
			// Records already included or altered before the read failure are not undone by this
			// method.
			throw new UnicoException("Erro ao ler o arquivo de tributação nacional do ISS.", e);
		}
	}

	/**
	 * Tree of the national service taxation codes: each code under the code it breaks down (idtributacaopai).
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public br.telnerio.commons.core.tree.TreeControler getTreeControler(Sessao sessao) {
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "Código", 100, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao", "Descrição", 450, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("idtributacaopai", "", 0, false));
		// Builds the tree from flat rows: a row is a root when its parent id is null, and it sits
		// under the row whose id equals its idtributacaopai.
		br.telnerio.commons.core.tree.TreeControler controler = new br.telnerio.commons.core.tree.TreeControler(sessao, this, colunas) {

			@Override
			protected boolean isPrincipal(Object[] linha) {
				return linha[getIndexColunaSQL("idtributacaopai")] == null;
			}

			@Override
			protected boolean isFilhoDe(Object[] superior, Object[] linha) {
				Object idPai = linha[getIndexColunaSQL("idtributacaopai")];
				// Compares through toString, so a Long and an Integer holding the same value still
				// match. A null parent id never matches.
				return idPai != null && idPai.toString().equals(String.valueOf(superior[getIndexColunaSQL("id")]));
			}
		};
		// Ordering by codigo lists a parent before its breakdowns; for example, 07 comes before
		// 07.02.
		controler.setOrdemDefault(new br.telnerio.commons.core.sql.usql.Ordem("codigo"));
		return controler;
	}

	/**
	 * A code under another one must extend the code of its parent.
	 */
	public void validarCodigo(String codigo, TributacaoNacionalISS tributacaoPai) throws UnicoMensagemUsuarioException {
		String numeros = Util.apenasNumeros(codigo);
		String numerosPai = tributacaoPai == null ? null : Util.apenasNumeros(tributacaoPai.getCodigo());
		// Checked only when the parent has digits and the code's digits are not null. The child's
		// digits must start with the parent's and be longer: parent 0702 accepts 070201 but
		// rejects 0702 itself and 0703.
		if (!Util.stringNullOrEmpty(numerosPai) && numeros != null
				&& (!numeros.startsWith(numerosPai) || numeros.length() <= numerosPai.length())) {
			throw new UnicoMensagemUsuarioException("TNI0001", "O código deve começar pelo código " + tributacaoPai.getCodigo() + " da tributação superior.");
		}
	}
}
