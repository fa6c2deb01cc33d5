/*
 * Flat product record that can be filled field by field through setters, or in one step from a
 * Produto whose values the second constructor copies over. The copy is shallow, so object fields
 * such as preco, porcaoOpcional, iat and the icone array are shared with the source Produto.
 * vendaInteiraGourmet is the one field that constructor leaves out, which is why it is a nullable
 * Boolean read through a null-safe getter.
 */
package evlarix.unipluspos;

import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.IAT;

import java.math.BigDecimal;

public class ProdutoMobilePos {
    private Long id;
    private String codigo;
    private String nome;
    private String observacao;
    private BigDecimal preco;
    private Long idGrupoEvlarix;

    private String unidadeMedida;
    private Long idUnidadeMedida;
    /**
     * Boxed so that it can stay null; the public accessors expose it only as a primitive boolean.
     */
    private Boolean vendaInteiraGourmet;
    private Integer casasDecimaisPreco;
    private Integer casasDecimaisUN;
    private Long codigoDisponibilidade;
    private boolean venderNoEvlarix;
    private boolean kit;
    private String ean;
    private boolean naoCobrarTaxaServico;
    /**
     * May be null when copied from a Produto that has none; the BigDecimal is kept as received,
     * with no scale or rounding applied.
     */
    private BigDecimal porcaoOpcional;

    private String informacoesGourmet;

    private IAT iat;
    private boolean itemRapido;
    private byte[] icone;

    /**
     * Leaves every object field null and the primitives at 0 or false, for callers that fill the
     * record through setters.
     */
    public ProdutoMobilePos() {
    }

    /**
     * p must not be null, since every line dereferences it. Each value is read once here, so later
     * reassignments of p's own fields are not reflected, though mutable objects shared with p,
     * like the icone array, still are.
     */
    public ProdutoMobilePos(Produto p) {
        this.id = p.getId();
        this.codigo = p.getCodigo();
        this.nome = p.getNome();
        this.observacao = p.getObservacao();
        this.preco = p.getPreco();
        this.idGrupoEvlarix = p.getIdGrupoEvlarix();

        this.unidadeMedida = p.getUnidadeMedida();
        this.idUnidadeMedida = p.getIdUnidadeMedida();
        // The price decimal places come from getCasasDecimais, while the unit decimal places on
        // the next line come from getCasasDecimaisUN.
        this.casasDecimaisPreco = p.getCasasDecimais();
        this.casasDecimaisUN = p.getCasasDecimaisUN();
        this.venderNoEvlarix = p.isVenderNoEvlarix();
        this.codigoDisponibilidade = p.getCodigoDisponibilidade();
        this.kit = p.isKit();
        this.ean = p.getEan();
        this.naoCobrarTaxaServico = p.isNaoCobrarTaxaServico();
        this.porcaoOpcional = p.getPorcaoOpcional();
        this.informacoesGourmet = p.getInformacoesGourmet();
        this.iat = p.getIat();
        this.itemRapido = p.isItemRapido();

        // Only the array reference is copied, not its bytes, so this record and p share one icone
        // array.
        this.icone = p.getIcone();
    }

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

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public Long getIdGrupoEvlarix() {
        return idGrupoEvlarix;
    }

    public void setIdGrupoEvlarix(Long idGrupoEvlarix) {
        this.idGrupoEvlarix = idGrupoEvlarix;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public boolean isVendaInteiraGourmet() {
        // Not set by the constructors, so it may still be null
        return vendaInteiraGourmet != null && vendaInteiraGourmet;
    }

    /**
     * Takes a primitive, so once this setter has run the field is never null again and the getter
     * returns exactly the value given; for example, setVendaInteiraGourmet(false) reads back
     * false, the same result as a field that was never set.
     */
    public void setVendaInteiraGourmet(boolean vendaInteiraGourmet) {
        this.vendaInteiraGourmet = vendaInteiraGourmet;
    }

    public Integer getCasasDecimaisPreco() {
        return casasDecimaisPreco;
    }

    public void setCasasDecimaisPreco(Integer casasDecimaisPreco) {
        this.casasDecimaisPreco = casasDecimaisPreco;
    }

    public Integer getCasasDecimaisUN() {
        return casasDecimaisUN;
    }

    public void setCasasDecimaisUN(Integer casasDecimaisUN) {
        this.casasDecimaisUN = casasDecimaisUN;
    }

    public boolean isVenderNoEvlarix() {
        return venderNoEvlarix;
    }

    public void setVenderNoEvlarix(boolean venderNoEvlarix) {
        this.venderNoEvlarix = venderNoEvlarix;
    }

    public Long getCodigoDisponibilidade() {
        return codigoDisponibilidade;
    }

    public void setCodigoDisponibilidade(Long codigoDisponibilidade) {
        this.codigoDisponibilidade = codigoDisponibilidade;
    }

    public boolean isKit() {
        return kit;
    }

    public void setKit(boolean kit) {
        this.kit = kit;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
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

    public IAT getIat() {
        return iat;
    }

    public void setIat(IAT iat) {
        this.iat = iat;
    }

    public boolean isItemRapido() {
        return itemRapido;
    }

    public void setItemRapido(boolean itemRapido) {
        this.itemRapido = itemRapido;
    }

    public byte[] getIcone() {
        return icone;
    }

    public void setIcone(byte[] icone) {
        this.icone = icone;
    }


}
