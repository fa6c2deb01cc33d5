package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoCusto;
import java.util.List;
public class RankingVendasFiltro {

	private String filiais;
	private String modelosNotaFiscal;
	private String dataInicial;
	private String dataFinal;
	private String hierarquiaGrupoProduto;
	private String fornecedor;
	private String nivelTotalizador;
	private boolean abateDevolucao;
	private boolean mostrarValoresAtuais;
	private String cliente;
	private String vendedor;
	private String tipoRegistroProduto;
	private String familiaProduto;
	private String produto;
	private String promocao;
	private String fabricante;
	private String marca;
	private String tipoVenda;
	private String tipoRelatorio;
	private String repositor;
	private String ordenacao;
	private String numeroPDV;
	private String usuario;
	private String idLocalEstoque;
	private String idListaProdutos;
	private String idListaEntidades;
	private String pauta;
	private String idFornecedor;
	private String gruposProdutos;
	private String idsFamiliasProduto;
	private String ippt;
	private String cidade;
	private String regiao;
	private String estado;

	public String getFiliais() {
		return filiais;
	}

	public void setFiliais(String filiais) {
		this.filiais = filiais;
	}

	public String getModelosNotaFiscal() {
		return modelosNotaFiscal;
	}

	public void setModelosNotaFiscal(String modelosNotaFiscal) {
		this.modelosNotaFiscal = modelosNotaFiscal;
	}

	public String getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(String dataInicial) {
		this.dataInicial = dataInicial;
	}

	public String getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(String dataFinal) {
		this.dataFinal = dataFinal;
	}

	public String getHierarquiaGrupoProduto() {
		return hierarquiaGrupoProduto;
	}

	public void setHierarquiaGrupoProduto(String hierarquiaGrupoProduto) {
		this.hierarquiaGrupoProduto = hierarquiaGrupoProduto;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getNivelTotalizador() {
		return nivelTotalizador;
	}

	public void setNivelTotalizador(String nivelTotalizador) {
		this.nivelTotalizador = nivelTotalizador;
	}

	public boolean isAbateDevolucao() {
		return abateDevolucao;
	}

	public void setAbateDevolucao(boolean abateDevolucao) {
		this.abateDevolucao = abateDevolucao;
	}

	public boolean isMostrarValoresAtuais() {
		return mostrarValoresAtuais;
	}

	public void setMostrarValoresAtuais(boolean mostrarValoresAtuais) {
		this.mostrarValoresAtuais = mostrarValoresAtuais;
	}

	public String getCliente() {
		return cliente;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

	public String getVendedor() {
		return vendedor;
	}

	public void setVendedor(String vendedor) {
		this.vendedor = vendedor;
	}

	public String getTipoRegistroProduto() {
		return tipoRegistroProduto;
	}

	public void setTipoRegistroProduto(String tipoRegistroProduto) {
		this.tipoRegistroProduto = tipoRegistroProduto;
	}

	public String getFamiliaProduto() {
		return familiaProduto;
	}

	public void setFamiliaProduto(String familiaProduto) {
		this.familiaProduto = familiaProduto;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getPromocao() {
		return promocao;
	}

	public void setPromocao(String promocao) {
		this.promocao = promocao;
	}

	public String getFabricante() {
		return fabricante;
	}

	public void setFabricante(String fabricante) {
		this.fabricante = fabricante;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getTipoVenda() {
		return tipoVenda;
	}

	public void setTipoVenda(String tipoVenda) {
		this.tipoVenda = tipoVenda;
	}

	public String getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setTipoRelatorio(String tipoRelatorio) {
		this.tipoRelatorio = tipoRelatorio;
	}

	public String getRepositor() {
		return repositor;
	}

	public void setRepositor(String repositor) {
		this.repositor = repositor;
	}

	public String getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}

	public String getNumeroPDV() {
		return numeroPDV;
	}

	public void setNumeroPDV(String numeroPDV) {
		this.numeroPDV = numeroPDV;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(String idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public String getIdListaProdutos() {
		return idListaProdutos;
	}

	public void setIdListaProdutos(String idListaProdutos) {
		this.idListaProdutos = idListaProdutos;
	}

	public String getIdListaEntidades() {
		return idListaEntidades;
	}

	public void setIdListaEntidades(String idListaEntidades) {
		this.idListaEntidades = idListaEntidades;
	}

	public String getPauta() {
		return pauta;
	}

	public void setPauta(String pauta) {
		this.pauta = pauta;
	}

	public String getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(String idFornecedor) {
		this.idFornecedor = idFornecedor;
	}

	public String getGruposProdutos() {
		return gruposProdutos;
	}

	public void setGruposProdutos(String gruposProdutos) {
		this.gruposProdutos = gruposProdutos;
	}

	public String getIdsFamiliasProduto() {
		return idsFamiliasProduto;
	}

	public void setIdsFamiliasProduto(String idsFamiliasProduto) {
		this.idsFamiliasProduto = idsFamiliasProduto;
	}

	public String getIppt() {
		return ippt;
	}

	public void setIppt(String ippt) {
		this.ippt = ippt;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getRegiao() {
		return regiao;
	}

	public void setRegiao(String regiao) {
		this.regiao = regiao;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
	private boolean agrupaPorCliente;
	private String idProduto;
	private OrigemRelatorioGestaoCustoPreco origemRelatorio;
	private boolean produtosInativosEstoque;
	private boolean somenteProdutosComSaldoPositivo;
	private TipoCalculoCusto tipoCalculoCusto;
	private TipoCusto tipoCustoCompra;
	private List<TipoProduto> tipos;

	public boolean isAgrupaPorCliente() {
		return agrupaPorCliente;
	}

	public String getIdProduto() {
		return idProduto;
	}

	public OrigemRelatorioGestaoCustoPreco getOrigemRelatorio() {
		return origemRelatorio;
	}

	public boolean isProdutosInativosEstoque() {
		return produtosInativosEstoque;
	}

	public boolean isSomenteProdutosComSaldoPositivo() {
		return somenteProdutosComSaldoPositivo;
	}

	public TipoCalculoCusto getTipoCalculoCusto() {
		return tipoCalculoCusto;
	}

	public TipoCusto getTipoCustoCompra() {
		return tipoCustoCompra;
	}

	public List<TipoProduto> getTipos() {
		return tipos;
	}

	public void setAgrupaPorCliente(boolean agrupaPorCliente) {
		this.agrupaPorCliente = agrupaPorCliente;
	}

	public void setOrigemRelatorio(OrigemRelatorioGestaoCustoPreco origemRelatorio) {
		this.origemRelatorio = origemRelatorio;
	}

	public void setProdutosInativosEstoque(boolean produtosInativosEstoque) {
		this.produtosInativosEstoque = produtosInativosEstoque;
	}

	public void setSomenteProdutosComSaldoPositivo(boolean somenteProdutosComSaldoPositivo) {
		this.somenteProdutosComSaldoPositivo = somenteProdutosComSaldoPositivo;
	}

	public void setTipoCalculoCusto(TipoCalculoCusto tipoCalculoCusto) {
		this.tipoCalculoCusto = tipoCalculoCusto;
	}

	public void setTipoCustoCompra(TipoCusto tipoCustoCompra) {
		this.tipoCustoCompra = tipoCustoCompra;
	}

	public void setTipos(List<TipoProduto> tipos) {
		this.tipos = tipos;
	}
}
