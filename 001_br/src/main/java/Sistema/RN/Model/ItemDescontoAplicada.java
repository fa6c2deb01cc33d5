/*
 * Describes one sale item as a discount sees it. It holds product identity, package, unit and
 * gross prices, quantities and conversion factor. It also keeps separate item, promotion and
 * deducted-promotion discounts, a surcharge, and both promocao and promocaoMercafacil codes.
 * Accessors store and return values without checks, and every BigDecimal stays null until set.
 * getDescontoView reduces the three discount fields to the one amount to display. DescontoAplicado
 * keeps a list of these items.
 */
package Sistema.RN.Model;

import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;

import java.math.BigDecimal;

public class ItemDescontoAplicada {

    private Long id;
    private String produto;
    private String sinonimo;
    private String nomeProduto;
    private String familiaProduto;
    private String hierarquia;
    private String promocao;
    private String promocaoMercafacil;
    private Long pauta;
    private Long idEmbalagem;
    /**
     * Defaults to false until set.
     */
    private boolean embalagemComPreco;
    private BigDecimal precoUnitario;
    private BigDecimal precoUnitarioComDesconto;
    private BigDecimal precoBruto;
    /**
     * The three discount fields below are checked in this order by getDescontoView.
     */
    private BigDecimal descontoItem;
    private BigDecimal descontoPromocao;
    private BigDecimal descontoPromocaoAbatido;
    private BigDecimal percentualDescontoPromocao;
    private BigDecimal acrescimoItem;
    private BigDecimal quantidade;
    private BigDecimal quantidadePromocao;
    private BigDecimal fatorConversao;
    /**
     * Defaults to 0 until set.
     */
    private int decimaisQuantidade;
    /**
     * Defaults to false, like embalagemComPreco.
     */
    private boolean precoAlterado;
    private TipoKit kit;
    private TipoDescontoPdv tipoDesconto;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public String getSinonimo() {
        return sinonimo;
    }

    public void setSinonimo(String sinonimo) {
        this.sinonimo = sinonimo;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public String getFamiliaProduto() {
        return familiaProduto;
    }

    public void setFamiliaProduto(String familiaProduto) {
        this.familiaProduto = familiaProduto;
    }

    public String getHierarquia() {
        return hierarquia;
    }

    public void setHierarquia(String hierarquia) {
        this.hierarquia = hierarquia;
    }

    public String getPromocao() {
        return promocao;
    }

    public void setPromocao(String promocao) {
        this.promocao = promocao;
    }

    public String getPromocaoMercafacil() {
        return promocaoMercafacil;
    }

    public void setPromocaoMercafacil(String promocaoMercafacil) {
        this.promocaoMercafacil = promocaoMercafacil;
    }

    public Long getPauta() {
        return pauta;
    }

    public void setPauta(Long pauta) {
        this.pauta = pauta;
    }

    public Long getIdEmbalagem() {
        return idEmbalagem;
    }

    public void setIdEmbalagem(Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    public BigDecimal getPrecoUnitario() {
        return precoUnitario;
    }

    public BigDecimal getPrecoUnitarioComDesconto() {
        return precoUnitarioComDesconto;
    }

    public void setPrecoUnitarioComDesconto(BigDecimal precoUnitarioComDesconto) {
        this.precoUnitarioComDesconto = precoUnitarioComDesconto;
    }

    public void setPrecoUnitario(BigDecimal precoUnitario) {
        this.precoUnitario = precoUnitario;
    }

    public BigDecimal getPrecoBruto() {
        return precoBruto;
    }

    public void setPrecoBruto(BigDecimal precoBruto) {
        this.precoBruto = precoBruto;
    }

    public BigDecimal getDescontoItem() {
        return descontoItem;
    }

    public void setDescontoItem(BigDecimal descontoItem) {
        this.descontoItem = descontoItem;
    }

    public BigDecimal getDescontoPromocao() {
        return descontoPromocao;
    }

    public void setDescontoPromocao(BigDecimal descontoPromocao) {
        this.descontoPromocao = descontoPromocao;
    }

    public BigDecimal getDescontoPromocaoAbatido() {
        return descontoPromocaoAbatido;
    }

    public void setDescontoPromocaoAbatido(BigDecimal descontoPromocaoAbatido) {
        this.descontoPromocaoAbatido = descontoPromocaoAbatido;
    }

    public BigDecimal getPercentualDescontoPromocao() {
        return percentualDescontoPromocao;
    }

    public void setPercentualDescontoPromocao(BigDecimal percentualDescontoPromocao) {
        this.percentualDescontoPromocao = percentualDescontoPromocao;
    }

    public BigDecimal getAcrescimoItem() {
        return acrescimoItem;
    }

    public void setAcrescimoItem(BigDecimal acrescimoItem) {
        this.acrescimoItem = acrescimoItem;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getQuantidadePromocao() {
        return quantidadePromocao;
    }

    public void setQuantidadePromocao(BigDecimal quantidadePromocao) {
        this.quantidadePromocao = quantidadePromocao;
    }

    public BigDecimal getFatorConversao() {
        return fatorConversao;
    }

    public void setFatorConversao(BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    public int getDecimaisQuantidade() {
        return decimaisQuantidade;
    }

    public void setDecimaisQuantidade(int decimaisQuantidade) {
        this.decimaisQuantidade = decimaisQuantidade;
    }

    public boolean isPrecoAlterado() {
        return precoAlterado;
    }

    public void setPrecoAlterado(boolean precoAlterado) {
        this.precoAlterado = precoAlterado;
    }

    public TipoKit getKit() {
        return kit;
    }

    public void setKit(TipoKit kit) {
        this.kit = kit;
    }

    public TipoDescontoPdv getTipoDesconto() {
        return tipoDesconto;
    }

    public void setTipoDesconto(TipoDescontoPdv tipoDesconto) {
        this.tipoDesconto = tipoDesconto;
    }

    public boolean isEmbalagemComPreco() {
        return embalagemComPreco;
    }

    public void setEmbalagemComPreco(boolean embalagemComPreco) {
        this.embalagemComPreco = embalagemComPreco;
    }

    /**
     * Returns descontoItem when it is above zero, otherwise descontoPromocao when above zero,
     * otherwise descontoPromocaoAbatido as it stands, even if zero or null. For example, item 0
     * and promotion 2.50 give 2.50, while item 1.00 and promotion 2.50 give 1.00. compareTo
     * ignores scale, so 0.00 counts as not positive. descontoItem must be non-null, and
     * descontoPromocao too when descontoItem is not positive, or compareTo throws
     * NullPointerException.
     */
    public BigDecimal getDescontoView() {
        if (getDescontoItem().compareTo(BigDecimal.ZERO) > 0) {
            return getDescontoItem();
            
        } else if (getDescontoPromocao().compareTo(BigDecimal.ZERO) > 0) {
            return getDescontoPromocao();
        }
        
        return getDescontoPromocaoAbatido();
    }
    
    // Decodes a string using the caller's method and class name as key, plus two alternating XOR keys.
    public static String IIiiIiiIIiIi(Object encoded) {
        String string = (String) encoded;
        // Unlike the DescontoAplicado version, the key puts the caller's method name before its
        // class name. The key still comes from the calling frame, so the caller decides the
        // result.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        int length = string.length();
        char[] cArray = new char[length];
        int nextKey = 5 << 4 ^ (2 ^ 3);
        int lastKey = 5 << 3 ^ 3;
        int keyIndex = lastKeyIndex;
        int index = length - 1;
        // Pairs of characters share one key character, and keyIndex steps back once per pair and
        // wraps to the end of the key. An odd-length string ends on lastKey at index 0.
        while (index >= 0) {
            cArray[index] = (char) (lastKey ^ (string.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            cArray[index] = (char) (nextKey ^ (string.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(cArray);
    }
}
