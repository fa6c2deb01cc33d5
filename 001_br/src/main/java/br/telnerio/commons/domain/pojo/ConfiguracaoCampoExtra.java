/*
 * Describes an extra field definition with its label, mask, size, position, required flag and two
 * enum types, and can nest further definitions of the same class through filhos to form a tree.
 * Accessors store and return values as given, with no validation or defaults.
 */
package br.telnerio.commons.domain.pojo;

import java.util.List;
import br.telnerio.commons.domain.pojo.enuns.TipoCampo;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoExtra;

public class ConfiguracaoCampoExtra extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	/**
	 * Children reuse this class; the setter keeps the caller's list reference and the getter hands
	 * that same list back, so changes made through either are shared.
	 */
	private List<ConfiguracaoCampoExtra> filhos;
	private Long idPainel;
	/**
	 * linha and tamanho are Integer and may be null, unlike ordem and programa, which are int and
	 * read 0 when never set.
	 */
	private Integer linha;
	private String mascara;
	private boolean obrigatorio;
	private int ordem;
	private int programa;
	private Integer tamanho;
	private TipoCampoExtra tipo;
	private TipoCampo tipoCampo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public List<ConfiguracaoCampoExtra> getFilhos() {
		return filhos;
	}

	public void setFilhos(List<ConfiguracaoCampoExtra> filhos) {
		this.filhos = filhos;
	}

	public Long getIdPainel() {
		return idPainel;
	}

	public void setIdPainel(Long idPainel) {
		this.idPainel = idPainel;
	}

	public Integer getLinha() {
		return linha;
	}

	public void setLinha(Integer linha) {
		this.linha = linha;
	}

	public String getMascara() {
		return mascara;
	}

	public void setMascara(String mascara) {
		this.mascara = mascara;
	}

	public boolean isObrigatorio() {
		return obrigatorio;
	}

	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
	}

	public int getOrdem() {
		return ordem;
	}

	public void setOrdem(int ordem) {
		this.ordem = ordem;
	}

	public int getPrograma() {
		return programa;
	}

	public void setPrograma(int programa) {
		this.programa = programa;
	}

	public Integer getTamanho() {
		return tamanho;
	}

	public void setTamanho(Integer tamanho) {
		this.tamanho = tamanho;
	}

	public TipoCampoExtra getTipo() {
		return tipo;
	}

	public void setTipo(TipoCampoExtra tipo) {
		this.tipo = tipo;
	}

	public TipoCampo getTipoCampo() {
		return tipoCampo;
	}

	public void setTipoCampo(TipoCampo tipoCampo) {
		this.tipoCampo = tipoCampo;
	}
}
