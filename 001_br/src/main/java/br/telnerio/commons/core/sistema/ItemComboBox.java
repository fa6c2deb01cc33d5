/*
 * Pairs an arbitrary id with display text for a combo box entry. toString returns that text, which
 * a Swing combo box shows by default. Static helpers turn Object arguments into Strings.
 */
package br.telnerio.commons.core.sistema;

public class ItemComboBox {

    private Object id;
    private String descricao;

    public ItemComboBox() {

    }

    public ItemComboBox(Object id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    /**
     * @param id the id to set
     */
    public void setId(Object id) {
        this.id = id;
    }

    /**
     * @param descricao the descricao to set
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * @return the id
     */
    public Object getId() {
        return id;
    }

    /**
     * @return the descricao
     */
    public Object getDescricao() {
        return descricao;
    }

    @Override
    public String toString() {
        return descricao;
    }

    public static String decodificar(Object obj) {
        // Characters are processed from the end in pairs, each XORed alternately with n2 and n; a
        // non-String argument fails with ClassCastException.
        String string = (String) obj;
        final char[] res = new char[string.length()];
        int n = -(-5) << -(-4) ^ (3 >> 1) << (3 >> 1);
        int n2 = (-(-3) ^ -(-5)) << -(-3) ^ (1 ^ 3 ^ -(-5));
        for (int i = res.length - (3 >> 1); i >= 0; i--) {
            res[i] = (char) (string.charAt(i) ^ n2);
            if (--i < 0) {
                break;
            }
            res[i] = (char) (string.charAt(i) ^ n);
        }
        return new String(res);
    }

    /**
     * Both helpers only cast: null comes back as null, and any other non-String throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
