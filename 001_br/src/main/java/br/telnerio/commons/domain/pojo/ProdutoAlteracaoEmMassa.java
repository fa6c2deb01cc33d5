/*
 * A mutable data carrier. Each private field is exposed by a getter that returns the stored value
 * or reference and a setter that replaces it. There is no validation, copying, defaulting or
 * derived value anywhere in the class. The id lives here and is served through overrides of
 * AbstractPojo's getId and setId. Lists and the map are shared by reference, so the code that
 * fills an instance and the code that reads it act on the same collection objects. No call order
 * is required, and any field that is never set stays null, or false for the two booleans.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.b2c.ProdutoAtributo;
import br.telnerio.commons.domain.pojo.b2c.Tag;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Each getter/setter pair reads or writes exactly one field of the same name, and no method
 * touches two fields. Changing one property through this class therefore never alters another, and
 * any rule linking fields (bounds, exclusive options) must be enforced by the caller.
 */
public class ProdutoAlteracaoEmMassa extends AbstractPojo {

	/**
	 * Fixed at 1L and public. If instances travel through Java serialization, changing this value
	 * makes previously serialized forms fail to deserialize.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Stays null until setId is called; nothing in this class generates or checks it.
	 */
	private Long id;

	/**
	 * The four aliquota fields are BigDecimal with no scale or range enforced. For example, both
	 * 7.6 and 0.076 are accepted unchanged, so how a value is read is up to the caller.
	 */
	private BigDecimal aliquotaCofins;
	private BigDecimal aliquotaCofinsEntrada;
	private BigDecimal aliquotaPis;
	private BigDecimal aliquotaPisEntrada;
	/**
	 * A null list and an empty list are distinct states here, and this class does not turn one
	 * into the other.
	 */
	private List<ProdutoAtributo> atributosShop;
	/**
	 * carboidratos, fibraalimentar, gorduras*, proteinas and sodio are held as String, unlike
	 * valorEnergetico. No parsing happens here, so text such as "1,5" is stored exactly as given.
	 */
	private String carboidratos;
	/**
	 * First of four fields marked BDTransient, the others being tags, tributacoesEstado and
	 * tributacoes. Keep the annotation on the field if it is renamed or moved, since it is
	 * attached per field.
	 */
	@BDTransient
	private List<ProdutoNaturezaOperacao> cfops;
	/**
	 * Sixteen separate commission fields: four groups (APrazo, AVista, plain, Quitacao), each with
	 * Pauta1 to Pauta4. Because they are distinct fields rather than an indexed structure, a fifth
	 * pauta would need new fields and accessors in every group.
	 */
	private BigDecimal comissaoAPrazoPauta1;
	private BigDecimal comissaoAPrazoPauta2;
	private BigDecimal comissaoAPrazoPauta3;
	private BigDecimal comissaoAPrazoPauta4;
	private BigDecimal comissaoAVistaPauta1;
	private BigDecimal comissaoAVistaPauta2;
	private BigDecimal comissaoAVistaPauta3;
	private BigDecimal comissaoAVistaPauta4;
	private BigDecimal comissaoPauta1;
	private BigDecimal comissaoPauta2;
	private BigDecimal comissaoPauta3;
	private BigDecimal comissaoPauta4;
	private BigDecimal comissaoQuitacaoPauta1;
	private BigDecimal comissaoQuitacaoPauta2;
	private BigDecimal comissaoQuitacaoPauta3;
	private BigDecimal comissaoQuitacaoPauta4;
	/**
	 * Both fields use the same CstPisCofins enum, pairing with the aliquota and aliquota-Entrada
	 * fields above. Either may be null independently of the other.
	 */
	private CstPisCofins cstPisCofins;
	private CstPisCofins cstPisCofinsEntrada;
	private String fibraalimentar;
	/**
	 * Stored as a String rather than a boolean. Any interpretation of its content belongs to the
	 * caller.
	 */
	private String gerarCodigosBarraOuter;
	private String gordurasSaturadas;
	private String gordurasTrans;
	private String gordurastotais;
	/**
	 * The id* Long fields hold references by number only. Null is the only "unset" marker, and no
	 * existence check is made here.
	 */
	private Long idBeneficioFiscalNf;
	private Long idBeneficioFiscalOperacao;
	private Long idFabricante;
	private Long idGrupoShop;
	private Long idMarca;
	private Long idReceitaSemContribuicao;
	/**
	 * These Long lists may hold duplicates or nulls; nothing here removes or rejects them.
	 */
	private List<Long> idsEmpresaSubstituir;
	private List<Long> idsProdutosReativados;
	/**
	 * Independent of substituirCfop below. Both start false, and this class allows both to be true
	 * at once.
	 */
	private boolean incluirOuAlterarCfop;
	private List<ProdutoOpcional> listProdutoOpcional;
	/**
	 * Holds ProdutoClassificacaoTributaria objects as given; their contents are not inspected
	 * here.
	 */
	private List<ProdutoClassificacaoTributaria> listaClassificacaoTributariaIbsCbs;
	private List<Long> listaConfiguracaoEcommerce;
	private List<Long> listaIdsProdutos;
	private List<Long> listaOutrasCategoriasEcommerce;
	/**
	 * Minimum and maximum are stored separately with no check that minimo is at most maximo. A
	 * call pair like 30 for maximo and 50 for minimo is accepted as is.
	 */
	private BigDecimal lucroBrutoMaximo;
	private BigDecimal lucroBrutoMinimo;
	/**
	 * Maps a Long key to a list of ProdutoPautaPreco. Since the map is returned by reference,
	 * entries added through the getter become part of this object.
	 */
	private Map<Long, List<ProdutoPautaPreco>> pautasPrecoAlteracaoMassa;
	/**
	 * Same unchecked pairing as the lucroBruto bounds: markup minimo and maximo may be set in any
	 * order or left null.
	 */
	private BigDecimal percentualMarkupMaximo;
	private BigDecimal percentualMarkupMinimo;
	private String proteinas;
	/**
	 * situacaoTributaria and tributacaoEspecialNfceSat share the CstICMS type. Passing a value to
	 * the wrong setter compiles without complaint.
	 */
	private CstICMS situacaoTributaria;
	private String sodio;
	private boolean substituirCfop;
	@BDTransient
	private List<Tag> tags;
	/**
	 * Kept as free text, alongside the enum-typed tax fields.
	 */
	private String tributacao;
	private CstICMS tributacaoEspecialNfceSat;
	@BDTransient
	private List<ProdutoTributacaoEstado> tributacoesEstado;
	/**
	 * A raw List, so the compiler checks no element type. Readers must cast each element and get
	 * unchecked warnings when assigning it to a typed list.
	 */
	@BDTransient
	private List tributacoes;
	/**
	 * The only nutrient-style field typed as BigDecimal; the others are strings.
	 */
	private BigDecimal valorEnergetico;

	/**
	 * Overrides AbstractPojo so code working against the superclass reads this class's own id
	 * field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getAliquotaCofinsEntrada() {
		return aliquotaCofinsEntrada;
	}

	public void setAliquotaCofinsEntrada(BigDecimal aliquotaCofinsEntrada) {
		this.aliquotaCofinsEntrada = aliquotaCofinsEntrada;
	}

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public BigDecimal getAliquotaPisEntrada() {
		return aliquotaPisEntrada;
	}

	public void setAliquotaPisEntrada(BigDecimal aliquotaPisEntrada) {
		this.aliquotaPisEntrada = aliquotaPisEntrada;
	}

	/**
	 * Returns the stored list itself. For example, getAtributosShop().add(a) changes this object,
	 * and so does later mutation of a list passed to the setter.
	 */
	public List<ProdutoAtributo> getAtributosShop() {
		return atributosShop;
	}

	public void setAtributosShop(List<ProdutoAtributo> atributosShop) {
		this.atributosShop = atributosShop;
	}

	public String getCarboidratos() {
		return carboidratos;
	}

	public void setCarboidratos(String carboidratos) {
		this.carboidratos = carboidratos;
	}

	public List<ProdutoNaturezaOperacao> getCfops() {
		return cfops;
	}

	public void setCfops(List<ProdutoNaturezaOperacao> cfops) {
		this.cfops = cfops;
	}

	public BigDecimal getComissaoAPrazoPauta1() {
		return comissaoAPrazoPauta1;
	}

	public void setComissaoAPrazoPauta1(BigDecimal comissaoAPrazoPauta1) {
		this.comissaoAPrazoPauta1 = comissaoAPrazoPauta1;
	}

	public BigDecimal getComissaoAPrazoPauta2() {
		return comissaoAPrazoPauta2;
	}

	public void setComissaoAPrazoPauta2(BigDecimal comissaoAPrazoPauta2) {
		this.comissaoAPrazoPauta2 = comissaoAPrazoPauta2;
	}

	public BigDecimal getComissaoAPrazoPauta3() {
		return comissaoAPrazoPauta3;
	}

	public void setComissaoAPrazoPauta3(BigDecimal comissaoAPrazoPauta3) {
		this.comissaoAPrazoPauta3 = comissaoAPrazoPauta3;
	}

	public BigDecimal getComissaoAPrazoPauta4() {
		return comissaoAPrazoPauta4;
	}

	public void setComissaoAPrazoPauta4(BigDecimal comissaoAPrazoPauta4) {
		this.comissaoAPrazoPauta4 = comissaoAPrazoPauta4;
	}

	public BigDecimal getComissaoAVistaPauta1() {
		return comissaoAVistaPauta1;
	}

	public void setComissaoAVistaPauta1(BigDecimal comissaoAVistaPauta1) {
		this.comissaoAVistaPauta1 = comissaoAVistaPauta1;
	}

	public BigDecimal getComissaoAVistaPauta2() {
		return comissaoAVistaPauta2;
	}

	public void setComissaoAVistaPauta2(BigDecimal comissaoAVistaPauta2) {
		this.comissaoAVistaPauta2 = comissaoAVistaPauta2;
	}

	public BigDecimal getComissaoAVistaPauta3() {
		return comissaoAVistaPauta3;
	}

	public void setComissaoAVistaPauta3(BigDecimal comissaoAVistaPauta3) {
		this.comissaoAVistaPauta3 = comissaoAVistaPauta3;
	}

	public BigDecimal getComissaoAVistaPauta4() {
		return comissaoAVistaPauta4;
	}

	public void setComissaoAVistaPauta4(BigDecimal comissaoAVistaPauta4) {
		this.comissaoAVistaPauta4 = comissaoAVistaPauta4;
	}

	public BigDecimal getComissaoPauta1() {
		return comissaoPauta1;
	}

	public void setComissaoPauta1(BigDecimal comissaoPauta1) {
		this.comissaoPauta1 = comissaoPauta1;
	}

	public BigDecimal getComissaoPauta2() {
		return comissaoPauta2;
	}

	public void setComissaoPauta2(BigDecimal comissaoPauta2) {
		this.comissaoPauta2 = comissaoPauta2;
	}

	public BigDecimal getComissaoPauta3() {
		return comissaoPauta3;
	}

	public void setComissaoPauta3(BigDecimal comissaoPauta3) {
		this.comissaoPauta3 = comissaoPauta3;
	}

	public BigDecimal getComissaoPauta4() {
		return comissaoPauta4;
	}

	public void setComissaoPauta4(BigDecimal comissaoPauta4) {
		this.comissaoPauta4 = comissaoPauta4;
	}

	public BigDecimal getComissaoQuitacaoPauta1() {
		return comissaoQuitacaoPauta1;
	}

	public void setComissaoQuitacaoPauta1(BigDecimal comissaoQuitacaoPauta1) {
		this.comissaoQuitacaoPauta1 = comissaoQuitacaoPauta1;
	}

	public BigDecimal getComissaoQuitacaoPauta2() {
		return comissaoQuitacaoPauta2;
	}

	public void setComissaoQuitacaoPauta2(BigDecimal comissaoQuitacaoPauta2) {
		this.comissaoQuitacaoPauta2 = comissaoQuitacaoPauta2;
	}

	public BigDecimal getComissaoQuitacaoPauta3() {
		return comissaoQuitacaoPauta3;
	}

	public void setComissaoQuitacaoPauta3(BigDecimal comissaoQuitacaoPauta3) {
		this.comissaoQuitacaoPauta3 = comissaoQuitacaoPauta3;
	}

	public BigDecimal getComissaoQuitacaoPauta4() {
		return comissaoQuitacaoPauta4;
	}

	public void setComissaoQuitacaoPauta4(BigDecimal comissaoQuitacaoPauta4) {
		this.comissaoQuitacaoPauta4 = comissaoQuitacaoPauta4;
	}

	public CstPisCofins getCstPisCofins() {
		return cstPisCofins;
	}

	public void setCstPisCofins(CstPisCofins cstPisCofins) {
		this.cstPisCofins = cstPisCofins;
	}

	public CstPisCofins getCstPisCofinsEntrada() {
		return cstPisCofinsEntrada;
	}

	public void setCstPisCofinsEntrada(CstPisCofins cstPisCofinsEntrada) {
		this.cstPisCofinsEntrada = cstPisCofinsEntrada;
	}

	public String getFibraalimentar() {
		return fibraalimentar;
	}

	public void setFibraalimentar(String fibraalimentar) {
		this.fibraalimentar = fibraalimentar;
	}

	public String getGerarCodigosBarraOuter() {
		return gerarCodigosBarraOuter;
	}

	public void setGerarCodigosBarraOuter(String gerarCodigosBarraOuter) {
		this.gerarCodigosBarraOuter = gerarCodigosBarraOuter;
	}

	public String getGordurasSaturadas() {
		return gordurasSaturadas;
	}

	public void setGordurasSaturadas(String gordurasSaturadas) {
		this.gordurasSaturadas = gordurasSaturadas;
	}

	public String getGordurasTrans() {
		return gordurasTrans;
	}

	public void setGordurasTrans(String gordurasTrans) {
		this.gordurasTrans = gordurasTrans;
	}

	public String getGordurastotais() {
		return gordurastotais;
	}

	public void setGordurastotais(String gordurastotais) {
		this.gordurastotais = gordurastotais;
	}

	public Long getIdBeneficioFiscalNf() {
		return idBeneficioFiscalNf;
	}

	public void setIdBeneficioFiscalNf(Long idBeneficioFiscalNf) {
		this.idBeneficioFiscalNf = idBeneficioFiscalNf;
	}

	public Long getIdBeneficioFiscalOperacao() {
		return idBeneficioFiscalOperacao;
	}

	public void setIdBeneficioFiscalOperacao(Long idBeneficioFiscalOperacao) {
		this.idBeneficioFiscalOperacao = idBeneficioFiscalOperacao;
	}

	public Long getIdFabricante() {
		return idFabricante;
	}

	public void setIdFabricante(Long idFabricante) {
		this.idFabricante = idFabricante;
	}

	public Long getIdGrupoShop() {
		return idGrupoShop;
	}

	public void setIdGrupoShop(Long idGrupoShop) {
		this.idGrupoShop = idGrupoShop;
	}

	public Long getIdMarca() {
		return idMarca;
	}

	public void setIdMarca(Long idMarca) {
		this.idMarca = idMarca;
	}

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public List<Long> getIdsEmpresaSubstituir() {
		return idsEmpresaSubstituir;
	}

	public void setIdsEmpresaSubstituir(List<Long> idsEmpresaSubstituir) {
		this.idsEmpresaSubstituir = idsEmpresaSubstituir;
	}

	public List<Long> getIdsProdutosReativados() {
		return idsProdutosReativados;
	}

	public void setIdsProdutosReativados(List<Long> idsProdutosReativados) {
		this.idsProdutosReativados = idsProdutosReativados;
	}

	public boolean isIncluirOuAlterarCfop() {
		return incluirOuAlterarCfop;
	}

	public void setIncluirOuAlterarCfop(boolean incluirOuAlterarCfop) {
		this.incluirOuAlterarCfop = incluirOuAlterarCfop;
	}

	public List<ProdutoOpcional> getListProdutoOpcional() {
		return listProdutoOpcional;
	}

	public void setListProdutoOpcional(List<ProdutoOpcional> listProdutoOpcional) {
		this.listProdutoOpcional = listProdutoOpcional;
	}

	public List<ProdutoClassificacaoTributaria> getListaClassificacaoTributariaIbsCbs() {
		return listaClassificacaoTributariaIbsCbs;
	}

	public void setListaClassificacaoTributariaIbsCbs(List<ProdutoClassificacaoTributaria> listaClassificacaoTributariaIbsCbs) {
		this.listaClassificacaoTributariaIbsCbs = listaClassificacaoTributariaIbsCbs;
	}

	public List<Long> getListaConfiguracaoEcommerce() {
		return listaConfiguracaoEcommerce;
	}

	public void setListaConfiguracaoEcommerce(List<Long> listaConfiguracaoEcommerce) {
		this.listaConfiguracaoEcommerce = listaConfiguracaoEcommerce;
	}

	public List<Long> getListaIdsProdutos() {
		return listaIdsProdutos;
	}

	public void setListaIdsProdutos(List<Long> listaIdsProdutos) {
		this.listaIdsProdutos = listaIdsProdutos;
	}

	public List<Long> getListaOutrasCategoriasEcommerce() {
		return listaOutrasCategoriasEcommerce;
	}

	public void setListaOutrasCategoriasEcommerce(List<Long> listaOutrasCategoriasEcommerce) {
		this.listaOutrasCategoriasEcommerce = listaOutrasCategoriasEcommerce;
	}

	public BigDecimal getLucroBrutoMaximo() {
		return lucroBrutoMaximo;
	}

	public void setLucroBrutoMaximo(BigDecimal lucroBrutoMaximo) {
		this.lucroBrutoMaximo = lucroBrutoMaximo;
	}

	public BigDecimal getLucroBrutoMinimo() {
		return lucroBrutoMinimo;
	}

	public void setLucroBrutoMinimo(BigDecimal lucroBrutoMinimo) {
		this.lucroBrutoMinimo = lucroBrutoMinimo;
	}

	/**
	 * Returns the live map or null. Callers that iterate should expect null when
	 * setPautasPrecoAlteracaoMassa was never called.
	 */
	public Map<Long, List<ProdutoPautaPreco>> getPautasPrecoAlteracaoMassa() {
		return pautasPrecoAlteracaoMassa;
	}

	public void setPautasPrecoAlteracaoMassa(Map<Long, List<ProdutoPautaPreco>> pautasPrecoAlteracaoMassa) {
		this.pautasPrecoAlteracaoMassa = pautasPrecoAlteracaoMassa;
	}

	public BigDecimal getPercentualMarkupMaximo() {
		return percentualMarkupMaximo;
	}

	public void setPercentualMarkupMaximo(BigDecimal percentualMarkupMaximo) {
		this.percentualMarkupMaximo = percentualMarkupMaximo;
	}

	public BigDecimal getPercentualMarkupMinimo() {
		return percentualMarkupMinimo;
	}

	public void setPercentualMarkupMinimo(BigDecimal percentualMarkupMinimo) {
		this.percentualMarkupMinimo = percentualMarkupMinimo;
	}

	public String getProteinas() {
		return proteinas;
	}

	public void setProteinas(String proteinas) {
		this.proteinas = proteinas;
	}

	public CstICMS getSituacaoTributaria() {
		return situacaoTributaria;
	}

	public void setSituacaoTributaria(CstICMS situacaoTributaria) {
		this.situacaoTributaria = situacaoTributaria;
	}

	public String getSodio() {
		return sodio;
	}

	public void setSodio(String sodio) {
		this.sodio = sodio;
	}

	public boolean isSubstituirCfop() {
		return substituirCfop;
	}

	public void setSubstituirCfop(boolean substituirCfop) {
		this.substituirCfop = substituirCfop;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

	public String getTributacao() {
		return tributacao;
	}

	public void setTributacao(String tributacao) {
		this.tributacao = tributacao;
	}

	public CstICMS getTributacaoEspecialNfceSat() {
		return tributacaoEspecialNfceSat;
	}

	public void setTributacaoEspecialNfceSat(CstICMS tributacaoEspecialNfceSat) {
		this.tributacaoEspecialNfceSat = tributacaoEspecialNfceSat;
	}

	/**
	 * Raw return type, so the result must be cast per element by the caller.
	 */
	public List getTributacoes() {
		return tributacoes;
	}

	/**
	 * Accepts a List of any element type without inspection.
	 */
	public void setTributacoes(List tributacoes) {
		this.tributacoes = tributacoes;
	}

	public BigDecimal getValorEnergetico() {
		return valorEnergetico;
	}

	public void setValorEnergetico(BigDecimal valorEnergetico) {
		this.valorEnergetico = valorEnergetico;
	}

	/**
	 * Typed counterpart to tributacoes. Both are separate fields, and setting one leaves the other
	 * unchanged.
	 */
	public List<ProdutoTributacaoEstado> getTributacoesEstado() {
		return tributacoesEstado;
	}

	public void setTributacoesEstado(List<ProdutoTributacaoEstado> tributacoesEstado) {
		this.tributacoesEstado = tributacoesEstado;
	}
}
