/*
 * Carries one product's data: ids, code, name, price as text, unit of measure, decimal places,
 * photos, variations, barcodes, pauta prices, an icon image and several flags. The photo,
 * variation and barcode getters create an empty ArrayList on first read, so callers can add
 * without null checks, and addCodigoBarra depends on that. The icon array is copied on the way in
 * and out, and JSON reads and writes it through the project's byte-array deserializer and
 * serializer. listProdutoPautaPreco gets no such default.
 */
package evlarix.unimobile.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import evlarix.deserialize.ByteArrayDeserializer;
import evlarix.serialize.ByteArraySerializer;

public class ProdutoRP {

	private Long id;
	private String codigo;
	private String nome;
	private String observacao;
	/**
	 * The price is kept as a String, unlike the BigDecimal prices of the other records; this class
	 * does no parsing or formatting of it.
	 */
	private String preco;
	private Long idHierarquia;
	private List<String> fotos;
	private Long idUnidadeMedida;
	private String descricaoUnidadeMedida;
	private Integer casasdecimais;
	private Collection<VariacaoRP> variacoesRP;
	private byte[] icone;
	private boolean venderNoEvlarix;
	/**
	 * Holds whatever Long is set; nothing in this class fills it.
	 */
	private Long currentTime;
	private boolean kit;
	private String codigoEan;
	private boolean naoCobrarTaxaServico;
	private List<ProdutoEanRP> codigosBarra;
	private BigDecimal porcaoOpcional;
	private String informacoesGourmet;
	private String iat;
	private List<ProdutoPautaPrecoRP> listProdutoPautaPreco;
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getCodigo() {
		return codigo;
	}
	
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	
	public String getNome() {
		return nome;
	}
	
	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getPreco() {
		return preco;
	}
	
	public void setPreco(String preco) {
		this.preco = preco;
	}

	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public void setIdHierarquia(Long idHierarquia) {
		this.idHierarquia = idHierarquia;
	}

	public List<String> getFotos() {
		// The first call stores and returns a new list and later calls return that same instance,
		// so changes made through it stay on the object; a list given to setFotos is stored as is
		// and shared with the caller.
		if (fotos == null) {
			fotos = new ArrayList<>();
		}
		return fotos;
	}

	public void setFotos(List<String> fotos) {
		this.fotos = fotos;
	}

	public Collection<VariacaoRP> getVariacoesRP() {
		// Same lazy default as the photos; the field is typed Collection but the default is an
		// ArrayList.
		if (variacoesRP == null) {
			variacoesRP = new ArrayList<>();
		}
		return variacoesRP;
	}

	public void setVariacoesRP(Collection<VariacaoRP> variacoesRP) {
		this.variacoesRP = variacoesRP;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getDescricaoUnidadeMedida() {
		return descricaoUnidadeMedida;
	}

	public void setDescricaoUnidadeMedida(String descricaoUnidadeMedida) {
		this.descricaoUnidadeMedida = descricaoUnidadeMedida;
	}

	/**
	 * Returns a clone, so editing the returned array never changes the stored icon; null stays
	 * null.
	 */
	@JsonSerialize(using = ByteArraySerializer.class)
	public byte[] getIcone() {
		return this.icone != null ? this.icone.clone() : null;
	}

	@JsonDeserialize(using = ByteArrayDeserializer.class)
	public void setIcone(byte[] icone) {
		// Stores a clone, so later changes to the caller's array do not reach this object.
		this.icone = icone != null ? icone.clone() : null;
	}

	public boolean isVenderNoEvlarix() {
		return venderNoEvlarix;
	}

	public void setVenderNoEvlarix(boolean venderNoEvlarix) {
		this.venderNoEvlarix = venderNoEvlarix;
	}

	public Long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(Long currentTime) {
		this.currentTime = currentTime;
	}

	public Integer getCasasdecimais() {
		return casasdecimais;
	}

	public void setCasasdecimais(Integer casasdecimais) {
		this.casasdecimais = casasdecimais;
	}

	public boolean isKit() {
		return kit;
	}

	public void setKit(boolean kit) {
		this.kit = kit;
	}

	public String getCodigoEan() {
		return codigoEan;
	}

	public void setCodigoEan(String codigoEan) {
		this.codigoEan = codigoEan;
	}

	public List<ProdutoEanRP> getCodigosBarra() {
		// Same lazy default as the photos, which keeps addCodigoBarra working on a fresh object.
		if (codigosBarra == null) {
			codigosBarra = new ArrayList<>();
		}
		return codigosBarra;
	}

	public void setCodigosBarra(List<ProdutoEanRP> codigosBarra) {
		this.codigosBarra = codigosBarra;
	}

	public void addCodigoBarra(ProdutoEanRP codBarra) {
		// Goes through the getter so the first add creates the list; duplicates and null elements
		// are accepted.
		this.getCodigosBarra().add(codBarra);
	}

	public boolean isNaoCobrarTaxaServico() {
		return naoCobrarTaxaServico;
	}

	public void setNaoCobrarTaxaServico(boolean naoCobrarTaxaServico) {
		this.naoCobrarTaxaServico = naoCobrarTaxaServico;
	}

	public BigDecimal getPorcaoOpcional() {
		return porcaoOpcional;
	}

	public void setPorcaoOpcional(BigDecimal porcaoOpcional) {
		this.porcaoOpcional = porcaoOpcional;
	}

	public String getInformacoesGourmet() {
		return informacoesGourmet;
	}

	public void setInformacoesGourmet(String informacoesGourmet) {
		this.informacoesGourmet = informacoesGourmet;
	}

	public List<ProdutoPautaPrecoRP> getListProdutoPautaPreco() {
		// Unlike the other list getters this one has no default and returns null until a list is
		// set.
		return listProdutoPautaPreco;
	}

	public void setListProdutoPautaPreco(List<ProdutoPautaPrecoRP> listProdutoPautaPreco) {
		this.listProdutoPautaPreco = listProdutoPautaPreco;
	}

	public String getIat() {
		return iat;
	}

	public void setIat(String iat) {
		this.iat = iat;
	}
	
    
    


}
