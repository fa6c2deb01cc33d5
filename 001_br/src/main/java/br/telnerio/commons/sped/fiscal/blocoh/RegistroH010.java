/*
 * Represents one inventory item line of block H: product, unit, quantity, unit value, possession
 * data, a map of RegistroH020 details and several tax attributes. getLayout writes the fields in a
 * fixed order, rounding quantity and unit value to the item's own decimal counts. It computes the
 * total as quantity times unit value, the same total RegistroH005 sums. The constructor's end date
 * and escriturar flag shape the output. validarRegistro gathers problems into the exception list
 * instead of throwing.
 */
package br.telnerio.commons.sped.fiscal.blocoh;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.sped.fiscal.PosseItem;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoH;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "H010", descricao = "Inventário")
public class RegistroH010 extends RegistroSped implements RegistroBlocoH {
    private Long idProduto;
    /**
     * Detail records keyed by String. getDetalhes returns this same map, so callers add details to
     * it directly.
     */
    private HashMap<String, RegistroH020> detalhes = new HashMap<String, RegistroH020>();
    private String codigoProduto;
    private String unidadeMedida;
    private String descricaoUnidadeMedida;
    /**
     * Starts at ZERO so somaQuantidade can accumulate from a freshly built item.
     */
    private BigDecimal quantidade = BigDecimal.ZERO;
    private BigDecimal valorUnitario = BigDecimal.ZERO;
    private PosseItem posseItem;
    private String codigoEntidade;
    private String descricaoComplementar;
    private String codigoConta;
    private Long id;
    /**
     * Decimal places that getLayout applies with HALF_EVEN to the unit value and the quantity.
     * Both default to 0, so unset counts round to whole numbers.
     */
    private int casasDecimaisPrecoCusto;
    private int casasDecimaisQuantidade;
    private TributacaoProduto tributacaoPaf;
    private BigDecimal aliquotaPaf;
    private CstICMS cstIcmsNFCe;
    private CstSNICMS csosnIcmsNFCe;
    private OrigemProduto origem;
    private CstICMS cstIcmsNFSaida;
    private CstICMS cstIcmsNFEntrada;
    private BigDecimal aliquotaNF;
    /**
     * When true, the final field of the 2015 layout is written empty instead of repeating the
     * total.
     */
    private boolean escriturarSemValorItemIR;
    private BigDecimal percentualReducaoIcmsNF;
    private BigDecimal percentualReducaoIcmsNfceSat;

    /**
     * Construtor
     *
     * @param dataFinalGeracao
     * @param escriturar
     */
    public RegistroH010(LocalDate dataFinalGeracao, boolean escriturar) {
        super();
        // Stored in the inherited field that is read back through getDataFinalGeracao, the same
        // date RegistroH005 compares to decide on its motive field.
        this.setDataFinalGeracao(dataFinalGeracao);
        this.escriturarSemValorItemIR = escriturar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodigoConta() {
        // Returns "" whenever Util.stringNullOrEmpty accepts the value, so such an account code
        // reaches the layout as an empty field.
        if (Util.stringNullOrEmpty(this.codigoConta)) {
            return "";
        }

        return codigoConta;
    }

    public void setCodigoConta(String codigoConta) {
        this.codigoConta = codigoConta;
    }

    public String getCodigoEntidade() {
        return codigoEntidade;
    }

    public void setCodigoEntidade(String codigoEntidade) {
        this.codigoEntidade = codigoEntidade;
    }

    public String getDescricaoComplementar() {
        return descricaoComplementar;
    }

    public void setDescricaoComplementar(String descricaoComplementar) {
        this.descricaoComplementar = descricaoComplementar;
    }

    public PosseItem getPosseItem() {
        return posseItem;
    }

    public void setPosseItem(PosseItem posseItem) {
        this.posseItem = posseItem;
    }

    public BigDecimal getQuantidade() {
        // Replaces a null quantity with ZERO in the field itself, so later reads see zero.
        if (quantidade == null) {
            quantidade = BigDecimal.ZERO;
        }
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    /**
     * Adds to the current quantity. Example: adding 1.5 and then 2 to a fresh item leaves 3.5.
     */
    public void somaQuantidade(BigDecimal valor) {
        this.quantidade = this.quantidade.add(valor);
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public String getDescricaoUnidadeMedida() {
        return descricaoUnidadeMedida;
    }

    public void setDescricaoUnidadeMedida(String descricaoUnidadeMedida) {
        this.descricaoUnidadeMedida = descricaoUnidadeMedida;
    }

    public BigDecimal getValorTotal() {
        // Multiplies the unrounded quantity and unit value, then rounds to 2 places (-(-2)) with
        // HALF_EVEN. Example: 3 × 1.235 = 3.705 becomes 3.70, because the kept digit 0 is even.
        return this.getQuantidade().multiply(this.getValorUnitario()).setScale(-(-2), RoundingMode.HALF_EVEN);
    }

    public BigDecimal getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(BigDecimal valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    /**
     * retorna os filhos da classe
     */
    public HashMap<String, RegistroH020> getDetalhes() {
        return detalhes;
    }

    public void setDetalhes(HashMap<String, RegistroH020> detalhes) {
        this.detalhes = detalhes;
    }

    public int getCasasDecimaisPrecoCusto() {
        return casasDecimaisPrecoCusto;
    }

    public void setCasasDecimaisPrecoCusto(int casasDecimaisPrecoCusto) {
        this.casasDecimaisPrecoCusto = casasDecimaisPrecoCusto;
    }

    public int getCasasDecimaisQuantidade() {
        return casasDecimaisQuantidade;
    }

    public void setCasasDecimaisQuantidade(int casasDecimaisQuantidade) {
        this.casasDecimaisQuantidade = casasDecimaisQuantidade;
    }

    public TributacaoProduto getTributacaoPaf() {
        return tributacaoPaf;
    }

    public void setTributacaoPaf(TributacaoProduto tributacaoPaf) {
        this.tributacaoPaf = tributacaoPaf;
    }

    public BigDecimal getAliquotaPaf() {
        return aliquotaPaf;
    }

    public void setAliquotaPaf(BigDecimal aliquotaPaf) {
        this.aliquotaPaf = aliquotaPaf;
    }

    public OrigemProduto getOrigem() {
        return origem;
    }

    public void setOrigem(OrigemProduto origem) {
        this.origem = origem;
    }

    public CstICMS getCstIcmsNFCe() {
        return cstIcmsNFCe;
    }

    public void setCstIcmsNFCe(CstICMS cstIcmsNFCe) {
        this.cstIcmsNFCe = cstIcmsNFCe;
    }

    public CstSNICMS getCsosnIcmsNFCe() {
        return csosnIcmsNFCe;
    }

    public void setCsosnIcmsNFCe(CstSNICMS csosnIcmsNFCe) {
        this.csosnIcmsNFCe = csosnIcmsNFCe;
    }

    // NF-e
    public CstICMS getCstIcmsNFSaida() {
        return cstIcmsNFSaida;
    }

    public void setCstIcmsNFSaida(CstICMS cstIcmsNFSaida) {
        this.cstIcmsNFSaida = cstIcmsNFSaida;
    }

    public CstICMS getCstIcmsNFEntrada() {
        return cstIcmsNFEntrada;
    }

    public void setCstIcmsNFEntrada(CstICMS cstIcmsNFEntrada) {
        this.cstIcmsNFEntrada = cstIcmsNFEntrada;
    }

    public BigDecimal getAliquotaNF() {
        return aliquotaNF;
    }

    public void setAliquotaNF(BigDecimal aliquotaNF) {
        this.aliquotaNF = aliquotaNF;
    }

    public boolean isEscriturarSemValorItemIR() {
        return escriturarSemValorItemIR;
    }

    public void setEscriturarSemValorItemIR(boolean escriturarSemValorItemIR) {
        this.escriturarSemValorItemIR = escriturarSemValorItemIR;
    }

    public BigDecimal getPercentualReducaoIcmsNF() {
        return percentualReducaoIcmsNF;
    }

    public void setPercentualReducaoIcmsNF(BigDecimal percentualReducaoIcmsNF) {
        this.percentualReducaoIcmsNF = percentualReducaoIcmsNF;
    }

    public BigDecimal getPercentualReducaoIcmsNfceSat() {
        return percentualReducaoIcmsNfceSat;
    }

    public void setPercentualReducaoIcmsNfceSat(BigDecimal percentualReducaoIcmsNfceSat) {
        this.percentualReducaoIcmsNfceSat = percentualReducaoIcmsNfceSat;
    }

    @Override
    public String getLayout() {
        // Computed once from the unscaled quantity and unit value and reused for both total
        // fields, so it does not follow the rounding applied to the printed quantity and price.
        // Example: quantity 2.5 with casasDecimaisQuantidade 0 prints 2, yet the total uses 2.5.
        BigDecimal valorTotal = this.getValorTotal();

        StringBuilder campo = new StringBuilder();
        appendString(campo, this.getRegistro());
        appendString(campo, this.getCodigoProduto());
        appendString(campo, this.getUnidadeMedida());
        // Rounds to casasDecimaisQuantidade before passing 3 (-(-3)) as the last argument. If the
        // count exceeds the value's scale, setScale pads with zeros instead of rounding.
        appendNumero(campo, this.getQuantidade().setScale(this.getCasasDecimaisQuantidade(), RoundingMode.HALF_EVEN), -(-3));
        // Same treatment for the unit value with casasDecimaisPrecoCusto; 0x1f & 0x66 evaluates to
        // 6.
        appendNumero(campo, this.getValorUnitario().setScale(this.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN), 0x1f & 0x66);
        appendNumero(campo, valorTotal, 5 >> 1);
        // A null possession writes an empty field instead of calling getId.
        appendString(campo, this.getPosseItem() != null ? this.getPosseItem().getId() : "");
        appendString(campo, this.getCodigoEntidade());
        appendString(campo, this.getDescricaoComplementar());
        appendString(campo, this.getCodigoConta());

        // o último campo só é gerado a partir do leiaute de 2015
        if (this.is2015()) {
            if (escriturarSemValorItemIR) {
                appendString(campo, "");
            } else {
                appendNumero(campo, valorTotal, 5 >> 1);
            }
        }

        appendFim(campo);

        return campo.toString();
    }

    @Override
    public List<SpedException> validarRegistro() throws SpedException {
        // A null possession passes. Any possession other than PROPRIEDADE_INFORMANTE_EM_SEU_PODER
        // requires codigoEntidade to be non-null, and an empty string still passes.
        if (this.getPosseItem() != null
                && !PosseItem.PROPRIEDADE_INFORMANTE_EM_SEU_PODER.equals(this.getPosseItem())
                && this.getCodigoEntidade() == null) {
            this.getExcecoes().add(new SpedException(XStreamNfe3Util.IiIIiiiiiiIiiI(""), this.getClass(),
                    NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("") + this.getCodigoProduto()));
        }

        // compareTo treats 0.00 and 0 alike, so a unit value of zero at any scale is reported, as
        // is a missing one.
        if (this.getValorUnitario() == null || this.getValorUnitario().compareTo(BigDecimal.ZERO) == 0) {
            this.getExcecoes().add(new SpedException(XStreamNfe3Util.IiIIiiiiiiIiiI(""), this.getClass(),
                    NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("") + this.getCodigoProduto() + XStreamNfe3Util.IiIIiiiiiiIiiI("")));
        }

        // Only negative quantities are reported. Zero passes, and getQuantidade turns a null into
        // zero before the comparison.
        if (this.getQuantidade().compareTo(BigDecimal.ZERO) < 0) {
            this.getExcecoes().add(new SpedException(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), this.getClass(),
                    XStreamNfe3Util.IiIIiiiiiiIiiI("") + this.getCodigoProduto() + NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")));
        }

        return excecoes;
    }

}
