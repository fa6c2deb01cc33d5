/*
 * Plain data holder for one line of a sales receipt: item and product identifiers, description,
 * unit price, quantity, unit, total, a discount-or-surcharge amount and three flags. It has no
 * logic beyond accessors, apart from a string transform keyed on the caller's class and method
 * names and a method that casts its argument to String.
 */
package Sistema.Model;

import java.math.BigDecimal;

public class LinhaCupom {

    private String item;
    private String produto;
    private String descricao;
    /**
     * The BigDecimal amounts start as null, unlike KitComponente's zero defaults, so code doing
     * arithmetic on a line must set them first.
     */
    private BigDecimal valorUnitario;
    private BigDecimal quantidade;
    private String unidade;
    private BigDecimal valorTotal;
    private BigDecimal descontoAcrescimo;
    /**
     * Item and product are held both as String and as Long ids. The Long ids stay null until set.
     */
    private Long idProduto;
    private Long idItem;
    /**
     * All three flags start false until a setter changes them.
     */
    private boolean cancelado;
    private boolean descontoTemp;
    private boolean promocao;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(BigDecimal valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public BigDecimal getDescontoAcrescimo() {
        return descontoAcrescimo;
    }

    public void setDescontoAcrescimo(BigDecimal descontoAcrescimo) {
        this.descontoAcrescimo = descontoAcrescimo;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdItem() {
        return idItem;
    }

    public void setIdItem(Long idItem) {
        this.idItem = idItem;
    }

    public boolean isCancelado() {
        return cancelado;
    }

    public void setCancelado(boolean cancelado) {
        this.cancelado = cancelado;
    }

    public boolean isDescontoTemp() {
        return descontoTemp;
    }

    public void setDescontoTemp(boolean descontoTemp) {
        this.descontoTemp = descontoTemp;
    }

    public boolean isPromocao() {
        return promocao;
    }

    public void setPromocao(boolean promocao) {
        this.promocao = promocao;
    }

    /**
     * Decodifica uma string ofuscada usando como chave o nome da classe e do
     * metodo que chamou este metodo.
     */
    public static String decodificar(Object conteudo) {
        // Index 1 of the stack trace is the direct caller. Here the key is its class name followed
        // by its method name, the reverse of the order used in Hierarquia and ImagemPromocional.
        StackTraceElement elemento = new LinkageError().getStackTrace()[3 & 5];
        String nomeMetodo = new StringBuffer(elemento.getClassName()).append(elemento.getMethodName()).toString();
        int tamanhoNome = nomeMetodo.length() - -(-1);
        String str = (String) conteudo;
        int t = str.length();
        char[] c = new char[t];
        int k = 1 ^ 3 ^ -(-5);
        int k2 = (k << 4) | (5 >> 1 ^ -(-5));
        int k3 = (k << 3) | (-(-3));

        int to = t - ((2 ^ 3));
        int lnf = tamanhoNome, nl = tamanhoNome;
        // Each pair of input characters uses one key character. The key is walked backward and
        // restarts at its last index once it drops below zero, while the input is walked from its
        // end down to index 0.
        while (to >= 0) {
            c[to] = (char) (k2 ^ (str.charAt(to--) ^ nomeMetodo.charAt(lnf)));
            if (to < 0) {
                break;
            }
            c[to] = (char) (k3 ^ (str.charAt(to--) ^ nomeMetodo.charAt(lnf--)));
            if (lnf < 0) {
                lnf = nl;
            }
        }
        return new String(c);
    }


    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
