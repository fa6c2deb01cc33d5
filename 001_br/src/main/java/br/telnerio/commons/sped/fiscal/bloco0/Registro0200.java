/*
 * Holds one item of the fiscal item table and turns it into a text line. Callers fill the fields
 * through the setters. validarRegistro then checks the description, unit, NCM and activity rules,
 * adding a SpedException for each problem and filling in a missing product type. getLayout appends
 * the fields in a fixed order through the inherited append helpers. Child records for packaging
 * units, correlated codes, change records and the technical sheet hang off the item in maps and a
 * list, but getLayout does not write them. Run validarRegistro before getLayout whenever
 * tipoProduto may be null, because getLayout dereferences it.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0205;
import br.telnerio.commons.sped.fiscal.IndicadorAtividade;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registro Tabela de identificação do item (Produtos e serviços)
 */
@RegistroSpedFiscalAnotacao(registro = "0200", descricao = "Tabela de identificação do item (Produtos e serviços)")
public class Registro0200 extends RegistroSped implements RegistroBloco0 {

    public static final long serialVersionUID = 448153308821462034L;

    private Long idProduto;
    private String tipo;
    private String codigo;
    private String descricao;
    private String codigoBarra;
    private String unidadeMedida;
    private TipoProduto tipoProduto;
    private String codigoNCM;
    private String codigoExcecao;
    private String codigoGenero;
    private IPPT ippt;
    private String codigoServico;
    private BigDecimal aliquotaICMS;
    private BigDecimal reducaoICMS;
    private String codigoCest;
    
    /**
     * Read only by validarRegistro, where INDUSTRIAL makes a missing NCM an error for most product
     * types.
     */
    private IndicadorAtividade indicadorAtividade;
    private BigDecimal mva;

    /**
     * Child records keyed by String. The getters hand out these live maps, so callers add entries
     * directly, and a repeated key replaces the earlier record. Only embalagens can be swapped
     * wholesale through a setter; the other two stay the instances created here.
     */
    private HashMap<String, Registro0220> embalagens = new HashMap<String, Registro0220>();
    private HashMap<String, Registro0221> codigosComercializados = new HashMap<String, Registro0221>();
    private HashMap<String, Registro0205> registrosAlteracao = new HashMap<String, Registro0205>();
    
    /**
     * Left null until first read; getItensFichaTecnica creates it on demand.
     */
    private List<Registro0210> itensFichaTecnica;
    
    private boolean sistematicaAtacadistaPE;

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao.replace("", "");
    }

    public String getCodigoBarra() {
        return codigoBarra;
    }

    public void setCodigoBarra(String codigoBarra) {
        this.codigoBarra = codigoBarra;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public TipoProduto getTipoProduto() {
        return tipoProduto;
    }

    public void setTipoProduto(TipoProduto tipoProduto) {
        this.tipoProduto = tipoProduto;
    }

    /**
     * Passes the stored value through Util.apenasNumeros and writes the result back into the
     * field, so every later read, the validation and the layout all see the normalized value. A
     * null value skips the call and is returned as is.
     */
    public String getCodigoNCM() {
        if (codigoNCM != null) {
            codigoNCM = Util.apenasNumeros(codigoNCM);
        }
        return codigoNCM;
    }

    public void setCodigoNCM(String codigoNCM) {
        this.codigoNCM = codigoNCM;
    }

    public String getCodigoExcecao() {
        return codigoExcecao;
    }

    public void setCodigoExcecao(String codigoExcecao) {
        this.codigoExcecao = codigoExcecao;
    }

    public String getCodigoGenero() {
        return codigoGenero;
    }

    public void setCodigoGenero(String codigoGenero) {
        this.codigoGenero = codigoGenero;
    }

    public IPPT getIppt() {
        return ippt;
    }

    public void setIppt(IPPT ippt) {
        this.ippt = ippt;
    }

    public String getCodigoServico() {
        return codigoServico;
    }

    public void setCodigoServico(String codigoServico) {
        this.codigoServico = codigoServico;
    }

    public BigDecimal getAliquotaICMS() {
        return aliquotaICMS;
    }

    public void setAliquotaICMS(BigDecimal aliquotaICMS) {
        this.aliquotaICMS = aliquotaICMS;
    }

    public BigDecimal getReducaoICMS() {
        return reducaoICMS;
    }

    public void setReducaoICMS(BigDecimal reducaoICMS) {
        this.reducaoICMS = reducaoICMS;
    }

    public IndicadorAtividade getIndicadorAtividade() {
        return indicadorAtividade;
    }

    public void setIndicadorAtividade(IndicadorAtividade indicadorAtividade) {
        this.indicadorAtividade = indicadorAtividade;
    }

    public BigDecimal getMva() {
        return mva;
    }

    public void setMva(BigDecimal mva) {
        this.mva = mva;
    }

    public HashMap<String, Registro0220> getEmbalagens() {
        return embalagens;
    }

    public void setEmbalagens(HashMap<String, Registro0220> embalagens) {
        this.embalagens = embalagens;
    }

    public HashMap<String, Registro0221> getCodigosComercializados() {
        return codigosComercializados;
    }

    public HashMap<String, Registro0205> getRegistrosAlteracao() {
        return registrosAlteracao;
    }

    public String getCodigoCest() {
        return codigoCest;
    }

    public void setCodigoCest(String codigoCest) {
        this.codigoCest = codigoCest;
    }

    /**
     * Never returns null. A null field, including one set to null through the setter, is replaced
     * by a fresh empty ArrayList that is kept, so callers can add components through the returned
     * list.
     */
    public List<Registro0210> getItensFichaTecnica() {
        if (itensFichaTecnica == null) {
            itensFichaTecnica = new ArrayList<>();
        }
        return itensFichaTecnica;
    }

    public void setItensFichaTecnica(List<Registro0210> itensFichaTecnica) {
        this.itensFichaTecnica = itensFichaTecnica;
    }

    public boolean isSistematicaAtacadistaPE() {
        return sistematicaAtacadistaPE;
    }

    public void setSistematicaAtacadistaPE(boolean sistematicaAtacadistaPE) {
        this.sistematicaAtacadistaPE = sistematicaAtacadistaPE;
    }

    /**
     * Emits the item fields in their fixed order and closes the line with appendFim.
     * getTipoProduto() must be non-null here, or the TIPO_ITEM step throws NullPointerException.
     */
    @Override
    public String getLayout() {
        StringBuilder layout = new StringBuilder();

        appendString(layout, getRegistro());                                     //REG
        appendString(layout, getCodigo());                                       //COD_ITEM
        appendString(layout, getDescricao());                                    //DESCR_ITEM
        appendString(layout, getCodigoBarra());                                  //COD_BARRA
        // No field backs COD_ANT_ITEM; the same literal is written for every item.
        appendString(layout, "");                                                //COD_ANT_ITEM
        appendString(layout, getUnidadeMedida());                                //UNID_INV
        appendString(layout, getTipoProduto().getId());                          //TIPO_ITEM
        // Goes through the normalizing getter, so rendering also rewrites the stored NCM.
        appendString(layout, getCodigoNCM());                                    //COD_NCM
        appendString(layout, getCodigoExcecao());                                //EX_IPI
        appendString(layout, getCodigoGenero());                                 //COD_GEN
        appendString(layout, getCodigoServico());                                //COD_LST
        appendNumero(layout, getAliquotaICMS(), 2);                              //ALIQ_ICMS
        // CEST is appended only when the final generation date is on or after the cutoff built by
        // DataHoraFactory.of. Periods before that cutoff get a line with one field fewer.
        if (getDataFinalGeracao().compareTo(DataHoraFactory.of(2017, 1, 1)) >= 0) {
            appendString(layout, getCodigoCest());                               //CEST
        }
        
        appendFim(layout);
        return layout.toString();
    }

    @Override
    public List<SpedException> validarRegistro() throws SpedException {

        // Thanks to trim, a description made only of whitespace counts as missing.
        if (getDescricao().trim().isEmpty()) {
            this.getExcecoes().add(new SpedException(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), getClass(), FeeDetail.IiIIiiiiiiIiiI("") + getCodigo()));
        }

        // Unlike the description check, there is no trim here, so a unit made only of spaces
        // passes. The message wording depends on whether the product type is known yet, because
        // this check runs before the type is defaulted.
        if (getUnidadeMedida().isEmpty()) {
            if (getTipoProduto() != null) {
                String produto = ImpostoIpiNFE.IiIIiiiiiiIiiI("");
                // Service items get a different message fragment; every other type keeps the first
                // one.
                if (getTipoProduto().equals(TipoProduto.SERVICOS)) {
                    produto = FeeDetail.IiIIiiiiiiIiiI("");
                }
                this.getExcecoes().add(new SpedException(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), getClass(), FeeDetail.IiIIiiiiiiIiiI("") + produto + ImpostoIpiNFE.IiIIiiiiiiIiiI("") + getCodigo()));
            } else {

                this.getExcecoes().add(new SpedException(FeeDetail.IiIIiiiiiiIiiI(""), getClass(), ImpostoIpiNFE.IiIIiiiiiiIiiI("") + getCodigo() + FeeDetail.IiIIiiiiiiIiiI("")));
            }
        }

        // Defaulting happens here, after the unit check but before the NCM rules, which call
        // getTipoProduto().equals and would throw on null. One value of tipo maps to
        // MERCADORIA_PARA_REVENDA and any other value to SERVICOS. The choice is stored through
        // setTipoProduto, so it also shapes later getLayout output.
        if (getTipoProduto() == null) {

            if (getTipo().equals("")) {
                setTipoProduto(TipoProduto.MERCADORIA_PARA_REVENDA);
            } else {
                setTipoProduto(TipoProduto.SERVICOS);
            }

        }

        // Non-service items whose NCM is present but not eight characters long after normalizing
        // and trimming are flagged. For example, a normalized value of 847130 has length 6 and
        // adds an exception. A null NCM skips this rule and is left to the industrial check below.
        if (!getTipoProduto().equals(TipoProduto.SERVICOS) && getCodigoNCM() != null && getCodigoNCM().trim().length() != 8) {
            this.getExcecoes().add(new SpedException(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), getClass(), FeeDetail.IiIIiiiiiiIiiI("") + getCodigo()));
        }

        // For industrial activity, a null or blank NCM is an error unless the type is one of the
        // five excluded here. For instance, MERCADORIA_PARA_REVENDA with no NCM adds an exception,
        // while ATIVO_IMOBILIZADO with no NCM does not.
        if(getIndicadorAtividade() == IndicadorAtividade.INDUSTRIAL
                && (getCodigoNCM() == null || getCodigoNCM().trim().equals("") )
                && !getTipoProduto().equals(TipoProduto.MATERIAL_USO_CONSUMO)
                && !getTipoProduto().equals(TipoProduto.ATIVO_IMOBILIZADO)
                && !getTipoProduto().equals(TipoProduto.SERVICOS)
                && !getTipoProduto().equals(TipoProduto.OUTROS)
                && !getTipoProduto().equals(TipoProduto.OUTROS_INSUMOS)
        ) {

            this.getExcecoes().add(new SpedException(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), getClass(), FeeDetail.IiIIiiiiiiIiiI("") + getCodigo()));
        }

        return excecoes;
    }

}
