/*
 * Describes a sales goal over a date range, with a code, a name and a year label as stored fields,
 * plus transient lists holding its goal entries. The lists split by branch and by seller, and
 * within each by level: general, family, group, subgroup and product. One more list holds bands
 * for the sellers' general level. Setters store the list reference they receive and getters return
 * it, so callers share the same list. toString joins code, name and year label with separators
 * from helpers of two other classes.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.time.LocalDate;
import java.util.List;

public class MetaVendas extends AbstractPojo {

	public static final long serialVersionUID = -4846129783548316027L;

	/**
	 * getId, setId and getCodigo override AbstractPojo, so code working through the base type
	 * reads these fields.
	 */
	private Long id;
	private String codigo;
	private String nome;
	/**
	 * Nothing here checks that dataInicial falls on or before dataFinal.
	 */
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	/**
	 * A String, not a number, so sorting or comparing years is textual.
	 */
	private String anoExercicio; //Descrição do ano
	
	//Metas
	@BDTransient
	private List<MetaVendasFilial> cadastroMetasFilial;
	@BDTransient
	private List<MetaVendasVendedor> cadastroMetasVendedor;

	//Metas por Filial
	@BDTransient
	private List<MetaVendasItem> cadastroMetasGeralFilial;
	@BDTransient
	private List<MetaVendasItem> cadastroMetasFamiliaFilial;
	@BDTransient
	private List<MetaVendasItem> cadastroMetasGrupoFilial;	
	@BDTransient
	private List<MetaVendasItem> cadastroMetasSubGrupoFilial;	
	@BDTransient
	private List<MetaVendasItem> cadastroMetasProdutoFilial;
	
	//Metas por Vendedor
	@BDTransient
	private List<MetaVendasItem> cadastroMetasGeralVendedor;
	@BDTransient
	private List<MetaVendasItem> cadastroMetasFamiliaVendedor;
	@BDTransient
	private List<MetaVendasItem> cadastroMetasGrupoVendedor;
	@BDTransient
	private List<MetaVendasItem> cadastroMetasSubGrupoVendedor;
	@BDTransient
	private List<MetaVendasItem> cadastroMetasProdutoVendedor;
	
	/**
	 * Only the sellers' general level has a band list; the branch side has none.
	 */
	@BDTransient
	private List<MetaVendasItemFaixa> cadastroMetasVendedorGeralItemFaixa;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	/**
	 * Every list field starts null and no getter creates one, so callers must check or set a list
	 * before iterating it.
	 */
	public List<MetaVendasItem> getCadastroMetasGeralFilial() {
		return cadastroMetasGeralFilial;
	}

	public List<MetaVendasItem> getCadastroMetasFamiliaFilial() {
		return cadastroMetasFamiliaFilial;
	}

	public List<MetaVendasItem> getCadastroMetasGrupoFilial() {
		return cadastroMetasGrupoFilial;
	}

	public List<MetaVendasItem> getCadastroMetasSubGrupoFilial() {
		return cadastroMetasSubGrupoFilial;
	}

	public List<MetaVendasItem> getCadastroMetasProdutoFilial() {
		return cadastroMetasProdutoFilial;
	}

	public void setCadastroMetasGeralFilial(List<MetaVendasItem> cadastroMetasGeralFilial) {
		this.cadastroMetasGeralFilial = cadastroMetasGeralFilial;
	}

	public void setCadastroMetasFamiliaFilial(List<MetaVendasItem> cadastroMetasFamiliaFilial) {
		this.cadastroMetasFamiliaFilial = cadastroMetasFamiliaFilial;
	}

	public void setCadastroMetasGrupoFilial(List<MetaVendasItem> cadastroMetasGrupoFilial) {
		this.cadastroMetasGrupoFilial = cadastroMetasGrupoFilial;
	}

	public void setCadastroMetasSubGrupoFilial(List<MetaVendasItem> cadastroMetasSubGrupoFilial) {
		this.cadastroMetasSubGrupoFilial = cadastroMetasSubGrupoFilial;
	}

	public void setCadastroMetasProdutoFilial(List<MetaVendasItem> cadastroMetasProdutoFilial) {
		this.cadastroMetasProdutoFilial = cadastroMetasProdutoFilial;
	}

	public List<MetaVendasItem> getCadastroMetasGeralVendedor() {
		return cadastroMetasGeralVendedor;
	}

	public List<MetaVendasItem> getCadastroMetasFamiliaVendedor() {
		return cadastroMetasFamiliaVendedor;
	}

	public List<MetaVendasItem> getCadastroMetasGrupoVendedor() {
		return cadastroMetasGrupoVendedor;
	}

	public List<MetaVendasItem> getCadastroMetasSubGrupoVendedor() {
		return cadastroMetasSubGrupoVendedor;
	}

	public List<MetaVendasItem> getCadastroMetasProdutoVendedor() {
		return cadastroMetasProdutoVendedor;
	}

	public void setCadastroMetasGeralVendedor(List<MetaVendasItem> cadastroMetasGeralVendedor) {
		this.cadastroMetasGeralVendedor = cadastroMetasGeralVendedor;
	}

	public void setCadastroMetasFamiliaVendedor(List<MetaVendasItem> cadastroMetasFamiliaVendedor) {
		this.cadastroMetasFamiliaVendedor = cadastroMetasFamiliaVendedor;
	}

	public void setCadastroMetasGrupoVendedor(List<MetaVendasItem> cadastroMetasGrupoVendedor) {
		this.cadastroMetasGrupoVendedor = cadastroMetasGrupoVendedor;
	}

	public void setCadastroMetasSubGrupoVendedor(List<MetaVendasItem> cadastroMetasSubGrupoVendedor) {
		this.cadastroMetasSubGrupoVendedor = cadastroMetasSubGrupoVendedor;
	}

	public void setCadastroMetasProdutoVendedor(List<MetaVendasItem> cadastroMetasProdutoVendedor) {
		this.cadastroMetasProdutoVendedor = cadastroMetasProdutoVendedor;
	}

	public List<MetaVendasFilial> getCadastroMetasFilial() {
		return cadastroMetasFilial;
	}

	public List<MetaVendasVendedor> getCadastroMetasVendedor() {
		return cadastroMetasVendedor;
	}

	public void setCadastroMetasFilial(List<MetaVendasFilial> cadastroMetasFilial) {
		this.cadastroMetasFilial = cadastroMetasFilial;
	}

	public void setCadastroMetasVendedor(List<MetaVendasVendedor> cadastroMetasVendedor) {
		this.cadastroMetasVendedor = cadastroMetasVendedor;
	}

	public String getAnoExercicio() {
		return anoExercicio;
	}

	public void setAnoExercicio(String anoExercicio) {
		this.anoExercicio = anoExercicio;
	}

	public List<MetaVendasItemFaixa> getCadastroMetasVendedorGeralItemFaixa() {
		return cadastroMetasVendedorGeralItemFaixa;
	}

	public void setCadastroMetasVendedorGeralItemFaixa(List<MetaVendasItemFaixa> cadastroMetasVendedorGeralItemFaixa) {
		this.cadastroMetasVendedorGeralItemFaixa = cadastroMetasVendedorGeralItemFaixa;
	}

	/**
	 * Null code, name or year label appear as the text null, because string concatenation converts
	 * a null reference that way.
	 */
	@Override
	public String toString() {
		// The separators come from the IiIIiiiiiiIiiI helpers of DetalhamentoCteAnulacao and
		// GerarNfseEnvio, which are the only uses of those two imports.
		return getCodigo() + DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("") + getNome()
				+ GerarNfseEnvio.IiIIiiiiiiIiiI("") + getAnoExercicio();
	}
	
}
