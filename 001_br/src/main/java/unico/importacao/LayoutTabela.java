/*
 * Base for import layout tables: subclasses declare annotated fields, and a reflective scan turns
 * each one into a numbered LayoutCampo. The resulting map is cached per concrete class in a static
 * map shared by all instances, so later instances reuse it instead of scanning again. Subclasses
 * supply getDescricaoCampoAdicional, which may replace a field's annotated description during the
 * scan.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampoConverter;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoItens;
import br.telnerio.commons.core.importacao.InterfaceCampoConverter;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@SuppressFBWarnings(justification="Mantido por compatibilidade", value="MS_SHOULD_BE_FINAL")
public abstract class LayoutTabela implements Serializable {

	@JsonIgnore
	protected static Map<Class<? extends LayoutTabela>, Map<Integer, LayoutCampo>> cacheCampos = new ConcurrentHashMap<>();

	public static final long serialVersionUID = 1L;
	/**
	 * Transient and rebuilt by getCampos; the default scan writes into this map.
	 */
	private transient Map<Integer, LayoutCampo> campos;
	private String identificacao;
	private String tabela;
	private String descricaoLayout;
	private boolean ignoraDescricaoCampoAdicional = false;

	public LayoutTabela(String identificaoLayout, String descricaoLayout, String tabela) {
		super();
		this.identificacao = identificaoLayout;
		this.descricaoLayout = descricaoLayout;
		this.tabela = tabela;
	}

	public void setIgnoraDescricaoCampoAdicional(boolean ignoraDescricaoCampoAdicional) {
		this.ignoraDescricaoCampoAdicional = ignoraDescricaoCampoAdicional;
	}

	@JsonIgnore
	public String getIdentificacao() {
		return identificacao;
	}

	@JsonIgnore
	public String getDescricaoLayout() {
		return descricaoLayout;
	}

	@JsonIgnore
	public String getTabela() {
		return tabela;
	}

	@JsonIgnore
	public Map<Integer, LayoutCampo> getCampos() {
		// On a cache hit, the shared map also becomes this instance's campos.
		Map<Integer, LayoutCampo> c = cacheCampos.get(getClass());
		if (c != null) {
			this.campos = c;
			return c;
		}
		// Must be set before extrairCampos, because the default overload fills this field.
		this.campos = new TreeMap<>();
		Map<Integer, LayoutCampo> campos = this.extrairCampos();

		// If another thread stored a map first, that map is returned instead of the one just
		// built.
		cacheCampos.putIfAbsent(getClass(), campos);
		return cacheCampos.get(getClass());
	}

	@JsonIgnore
	protected Map<Integer, LayoutCampo> extrairCampos() {
		return this.extrairCampos(this.getClass(), campos, 1);
	}

	@JsonIgnore
	protected Map<Integer, LayoutCampo> extrairCampos(Class<?> tipo, Map<Integer, LayoutCampo> campos, int indice) {
		// Only fields declared directly on tipo are scanned. Static, unannotated and isTransient
		// fields are skipped and use no index, so keys run consecutively from indice.
		for (Field f : tipo.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers())) {
				continue;
			}

			AnotacaoImportacaoCampo c = f.getAnnotation(AnotacaoImportacaoCampo.class);
			if (c == null) {
				continue;
			}

			if (c.isTransient()) {
				continue;
			}

			LayoutCampo lc = new LayoutCampo();
			String descricaoCampo = c.descricao();

			String descricao;
			// Unless this is disabled, a non-empty result from getDescricaoCampoAdicional replaces
			// the annotated description; a null or empty result keeps it.
			if (!ignoraDescricaoCampoAdicional && !Util.stringNullOrEmpty((descricao = this.getDescricaoCampoAdicional(descricaoCampo)))) {
				descricaoCampo = descricao;
			}

			lc.setDescricao(descricaoCampo);
			lc.setDecimais(c.decimais());
			lc.setTamanho(c.tamanho());
			lc.setTipo(f.getType());
			lc.setAtributo(f.getName());
			lc.setLayoutTabela(this);
			// Captures the field's current value on this instance as the default.
			lc.setValorDefault(BeanUtil.get(this, f.getName()));
			lc.setChavesEstrangeiras(c.chavesEstrangeiras());
			lc.setObservacao(c.observacao());
			lc.setObrigatorio(c.obrigatorio());
			lc.setAlias(c.alias());

			if (c.nomeColuna().isEmpty()) {
				lc.setNomeColuna(f.getName());
			} else {
				lc.setNomeColuna(c.nomeColuna());
			}

			AnotacaoImportacaoCampoConverter conv = f.getAnnotation(AnotacaoImportacaoCampoConverter.class);
			if (conv != null) {
				try {
					// A converter class that cannot be instantiated leaves the converter null
					// instead of stopping the scan.
					lc.setConverter((InterfaceCampoConverter<?>) conv.value().newInstance());
				} catch (InstantiationException | IllegalAccessException e) {
					lc.setConverter(null);
				}
			}

			lc.setImportacaoItens(f.getAnnotation(AnotacaoImportacaoItens.class));

			// Writes into the caller's map, so an existing entry at this index is overwritten.
			campos.put(indice, lc);
			indice++;
		}

		return campos;
	}

	public abstract String getDescricaoCampoAdicional(String descricaoBase);

	@Override
	public String toString() {
		return descricaoLayout;
	}
}
