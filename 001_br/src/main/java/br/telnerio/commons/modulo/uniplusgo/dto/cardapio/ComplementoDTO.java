/*
 * Plain record for a complement entry: ids of its group, product and item, text fields, prices,
 * unit, piece and flavour counts, status, image path, a Serve value and a group type. It also has
 * a static decodificar that XORs each character of its argument with two masks and with a key made
 * from the caller's method and class name. The result therefore depends on where it is called
 * from.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Serve;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;

import java.math.BigDecimal;

public class ComplementoDTO {

    private Long id;
    private Long idGrupoComplemento;
    private Long idProduto;
    private Long idItem;
    private String nome;
    private String descricao;
    private String codigoProduto;
    private BigDecimal precoOriginal;
    private BigDecimal preco;
    private String unidade;
    private int qtdPedacos;
    private int qtdSabores;
    private Status status;
    private String caminhoImagem;
    private Serve serveAte;
    private GrupoComplementoTipo tipo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdGrupoComplemento() {
        return idGrupoComplemento;
    }

    public void setIdGrupoComplemento(Long idGrupoComplemento) {
        this.idGrupoComplemento = idGrupoComplemento;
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

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public BigDecimal getPrecoOriginal() {
        return precoOriginal;
    }

    public void setPrecoOriginal(BigDecimal precoOriginal) {
        this.precoOriginal = precoOriginal;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public int getQtdPedacos() {
        return qtdPedacos;
    }

    public void setQtdPedacos(int qtdPedacos) {
        this.qtdPedacos = qtdPedacos;
    }

    public int getQtdSabores() {
        return qtdSabores;
    }

    public void setQtdSabores(int qtdSabores) {
        this.qtdSabores = qtdSabores;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getCaminhoImagem() {
        return caminhoImagem;
    }

    public void setCaminhoImagem(String caminhoImagem) {
        this.caminhoImagem = caminhoImagem;
    }

    public Serve getServeAte() {
        return serveAte;
    }

    public void setServeAte(Serve serveAte) {
        this.serveAte = serveAte;
    }

    public GrupoComplementoTipo getTipo() {
        return tipo;
    }

    public void setTipo(GrupoComplementoTipo tipo) {
        this.tipo = tipo;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }
    
    // Decodes a string using the calling method and class names as the XOR key
    public static String decodificar( Object pass_) {
        // Index 1 of a fresh stack trace is the frame that called decodificar, because index 0 is
        // decodificar itself. Moving a call into another method or class changes the key and so
        // the output.
        StackTraceElement ef = new LinkageError().getStackTrace()[3 >> 1];
        String pass1 = new StringBuffer(ef.getMethodName()).append(ef.getClassName()).toString();
        // Here 2^3 is XOR and equals 1, so p2 starts at the key's last index.
        int p2 = pass1.length()-(2^3);
        
        String pass = (String) pass_;
        StringBuilder sbPass = new StringBuilder();
        int len = pass.length();
        
        sbPass.setLength(len);
        
        int mask1  = (-(-3) ^ -(-5))<< -(-4) ^ -(-5) << -(-1);
        int mask2  = -(-5) << -(-3) ^ (-(-2) ^ -(-5));
        // p1 keeps that starting index so the key index can wrap back to it.
        int p1     = p2;
        // The input is walked from its end in pairs. The first character of each pair uses mask2
        // and the second uses mask1, and both share the same key character.
        for (int i = len - 1; 0 <= i; ) {
            char cl = (char)(mask2 ^ (pass.charAt(i) ^ pass1.charAt(p2)));
            sbPass.setCharAt(i, cl); --i;
            if (0<= i){
                // p2 moves back only after a full pair, so for an odd-length input the last step
                // handles a single character and leaves p2 as it is.
                sbPass.setCharAt(i, (char)(mask1 ^ (pass.charAt(i) ^ pass1.charAt(p2)))); 
                --i;--p2;
                // When the key runs out it restarts from its end. With a three-character key,
                // successive pairs use key indices 2, 1, 0, 2, 1, and so on.
                if (0 > p2) p2=p1;
            }
        }
        return sbPass.toString();
    }

    /**
     * Returns the argument unchanged, only cast to String.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
