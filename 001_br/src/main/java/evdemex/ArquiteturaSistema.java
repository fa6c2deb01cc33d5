/*
 * Holds two strings, banco and implantacao, set only through the two-argument constructor; the
 * no-argument constructor leaves both null.
 */
package evdemex;

public class ArquiteturaSistema {
    private String banco;
    private String implantacao;

    public ArquiteturaSistema() {
    }

    public ArquiteturaSistema(String banco, String implantacao) {
        this.banco = banco;
        this.implantacao = implantacao;
    }

    public String getBanco() {
        return banco;
    }

    public String getImplantacao() {
        return implantacao;
    }
}
