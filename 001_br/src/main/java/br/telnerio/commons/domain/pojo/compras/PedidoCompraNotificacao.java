package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.pojo.Entidade;

import java.util.List;

/**
 * Holds the contact data, message and purchase orders for one supplier notification. Only
 * selecionado has a default, so every other getter may return null.
 */
public class PedidoCompraNotificacao {

    /**
     * This expression is true, so a new notification starts selected until setSelecionado(false)
     * is called.
     */
    private boolean      selecionado = (-1) != 0;
    private String       foneEnvio;
    private String       emailEnvio;
    private String       emailCC;
    private String       assunto;
    private Long         idTextoGenerico;
    private String       mensagem;
    private Entidade     fornecedor;
    private String       codigoFornecedor;
    private String       nomeFornecedor;
    private List<PedidoCompra> listaPedidoCompra;
    private String       codigoFilial;

    /**
     * @return the selecionado
     */
    public boolean isSelecionado() {
        return selecionado;
    }

    /**
     * @param selecionado the selecionado to set
     */
    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * @return the foneEnvio
     */
    public String getFoneEnvio() {
        return foneEnvio;
    }

    /**
     * @param foneEnvio the foneEnvio to set
     */
    public void setFoneEnvio(String foneEnvio) {
        this.foneEnvio = foneEnvio;
    }

    /**
     * @return the emailEnvio
     */
    public String getEmailEnvio() {
        return emailEnvio;
    }

    /**
     * @param emailEnvio the emailEnvio to set
     */
    public void setEmailEnvio(String emailEnvio) {
        this.emailEnvio = emailEnvio;
    }

    /**
     * @return the emailCC
     */
    public String getEmailCC() {
        return emailCC;
    }

    /**
     * @param emailCC the emailCC to set
     */
    public void setEmailCC(String emailCC) {
        this.emailCC = emailCC;
    }

    /**
     * @return the assunto
     */
    public String getAssunto() {
        return assunto;
    }

    /**
     * @param assunto the assunto to set
     */
    public void setAssunto(String assunto) {
        this.assunto = assunto;
    }

    /**
     * @return the idTextoGenerico
     */
    public Long getIdTextoGenerico() {
        return idTextoGenerico;
    }

    /**
     * @param idTextoGenerico the idTextoGenerico to set
     */
    public void setIdTextoGenerico(Long idTextoGenerico) {
        this.idTextoGenerico = idTextoGenerico;
    }

    /**
     * @return the mensagem
     */
    public String getMensagem() {
        return mensagem;
    }

    /**
     * @param mensagem the mensagem to set
     */
    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    /**
     * @return the fornecedor
     */
    public Entidade getFornecedor() {
        return fornecedor;
    }

    /**
     * @param fornecedor the fornecedor to set
     */
    public void setFornecedor(Entidade fornecedor) {
        this.fornecedor = fornecedor;
    }

    /**
     * @return the listaPedidoCompra
     */
    public List<PedidoCompra> getListaPedidoCompra() {
        return listaPedidoCompra;
    }

    /**
     * @param listaPedidoCompra the listaPedidoCompra to set
     */
    public void setListaPedidoCompra(List<PedidoCompra> listaPedidoCompra) {
        this.listaPedidoCompra = listaPedidoCompra;
    }

    /**
     * @return the codigoFornecedor
     */
    public String getCodigoFornecedor() {
        return codigoFornecedor;
    }

    /**
     * @param codigoFornecedor the codigoFornecedor to set
     */
    public void setCodigoFornecedor(String codigoFornecedor) {
        this.codigoFornecedor = codigoFornecedor;
    }

    /**
     * @return the nomeFornecedor
     */
    public String getNomeFornecedor() {
        return nomeFornecedor;
    }

    /**
     * @param nomeFornecedor the nomeFornecedor to set
     */
    public void setNomeFornecedor(String nomeFornecedor) {
        this.nomeFornecedor = nomeFornecedor;
    }

    /**
     * @return the codigoFilial
     */
    public String getCodigoFilial() {
        return codigoFilial;
    }

    /**
     * @param codigoFilial the codigoFilial to set
     */
    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    /**
     * Decodifica a string percorrendo-a do fim ao início, aplicando XOR
     * alternadamente com duas chaves.
     */
    public static String desofuscar(Object objeto) {

        int chaveImpar = (-(-3) ^ -(-5)) << -(-4) ^ -(-4) << (4 ^ 5);
        int chavePar = -(-5) << -(-3) ^ -(-5);
        int chaveFinal = -(-4) << -(-3) ^ -(-4);

        // A null objeto throws NullPointerException at length(), and any non-String throws
        // ClassCastException at this cast.
        String str = (String) objeto;
        char[] cha = new char[str.length()];
        // Starts at the last index. An empty string gives -1, skips the loop and returns an empty
        // string.
        int i = cha.length - -(-1);

        // Keys alternate from the end: chaveFinal, then chavePar. For length 3, indexes 2 and 0
        // use chaveFinal and index 1 uses chavePar. XOR undoes itself, so running the result
        // through again restores the input.
        while (i >= 0) {
            cha[i] = (char) (str.charAt(i--) ^ chaveFinal);
            // For an odd length this stops after index 0, so index -1 is never read.
            if (i < 0) {
                break;
            }
            cha[i] = (char) (str.charAt(i--) ^ chavePar);
        }

        return new String(cha);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
