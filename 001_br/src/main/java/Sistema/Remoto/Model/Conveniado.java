/*
 * Serializable bean of five string fields, an int count, and a flag with its message. It is
 * exposed only through plain getters and setters that perform no checks. The two static methods
 * work on their arguments alone and touch no instance state.
 */
package Sistema.Remoto.Model;

import java.io.Serializable;

public class Conveniado implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    static final long serialVersionUID = 1L;
    private String codigoConvenio;
    private String nomeConvenio;
    private String matricula;
    private String nome;
    private String cpf;
    /**
     * Defaults to 0 until setNumeroMaximoParcelas is called, and no range is enforced.
     */
    private int numeroMaximoParcelas;
    /**
     * criticado and critica are set independently, and nothing here keeps the flag and its message
     * consistent.
     */
    private boolean criticado;
    private String critica;

    public String getCodigoConvenio() {
        return codigoConvenio;
    }

    public void setCodigoConvenio(String codigoConvenio) {
        this.codigoConvenio = codigoConvenio;
    }

    public String getNomeConvenio() {
        return nomeConvenio;
    }

    public void setNomeConvenio(String nomeConvenio) {
        this.nomeConvenio = nomeConvenio;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getCritica() {
        return critica;
    }

    public void setCritica(String critica) {
        this.critica = critica;
    }

    public boolean isCriticado() {
        return criticado;
    }

    public void setCriticado(boolean criticado) {
        this.criticado = criticado;
    }

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public int getNumeroMaximoParcelas() {
        return numeroMaximoParcelas;
    }

    public void setNumeroMaximoParcelas(int numeroMaximoParcelas) {
        this.numeroMaximoParcelas = numeroMaximoParcelas;
    }

    // Decodes the string in place by XOR with two alternating keys, walking backwards.
    public static String decodificar(Object objectConveniado) {
        // A null argument fails at length() with a NullPointerException, and a non-String argument
        // fails at the cast with a ClassCastException.
        String stringConveniado = (String) objectConveniado;
        char[] charArrayConveniado = new char[stringConveniado.length()];
        int charConveniado;
        int charKeyConveniado = 103;
        int charNewKeyConveniado = 113;

        for (int jConveniado = charArrayConveniado.length - 1; jConveniado >= 0;) {
            charConveniado = stringConveniado.charAt(jConveniado);
            // The last character is XORed with 103, the one before it with 113, alternating toward
            // the start. For a 3-character input, indices 2 and 0 use 103 and index 1 uses 113.
            // Because XOR is its own inverse, applying the method twice returns the original
            // input.
            charArrayConveniado[jConveniado--] = (char) (charKeyConveniado ^ charConveniado);

            // An odd-length input stops here after index 0. An empty input never enters the loop
            // and yields an empty string.
            if (jConveniado < 0) {
                break;
            } else {
                charConveniado = stringConveniado.charAt(jConveniado);
                charArrayConveniado[jConveniado--] = (char) (charNewKeyConveniado ^ charConveniado);
            }
        }

        return new String(charArrayConveniado);
    }


    /**
     * Returns its argument cast to String with no transformation. Null passes through, and a
     * non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
