/*
 * Holds the state shared by the two CF-e receipt classes that extend it. That state is number,
 * test flag, access key, SAT serial, QR code, consumer document and name, emission date, emission
 * time and total value. Plain accessors read and write each field without checks. A static
 * decodeString works like the one in RetornoAutorizacao, but builds its key in the opposite order
 * and uses different fixed values.
 */
package evdemex.pojo.sat;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public abstract class AbstractExtratoCfe {

    private String numero;
    /**
     * Primitive boolean, so a receipt is not a test one unless setTeste(true) is called.
     */
    private boolean teste;
    private String chaveAcesso;
    private String numeroSerieSat;
    private String qrCode;
    private String cnpjCpfConsumidor;
    private String nomeConsumidor;
    private LocalDate dataEmissao;
    /**
     * Stored separately from dataEmissao as a full date-time, and nothing here keeps its date part
     * equal to dataEmissao.
     */
    private LocalDateTime horaEmissao;
    private BigDecimal valorTotal;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getNumeroSerieSat() {
        return numeroSerieSat;
    }

    public void setNumeroSerieSat(String numeroSerieSat) {
        this.numeroSerieSat = numeroSerieSat;
    }

    public boolean isTeste() {
        return teste;
    }

    public void setTeste(boolean teste) {
        this.teste = teste;
    }

    public String getCnpjCpfConsumidor() {
        return cnpjCpfConsumidor;
    }

    public void setCnpjCpfConsumidor(String cnpjCpfConsumidor) {
        this.cnpjCpfConsumidor = cnpjCpfConsumidor;
    }

    public String getNomeConsumidor() {
        return nomeConsumidor;
    }

    public void setNomeConsumidor(String nomeConsumidor) {
        this.nomeConsumidor = nomeConsumidor;
    }

    public LocalDateTime getHoraEmissao() {
        return horaEmissao;
    }

    public void setHoraEmissao(LocalDateTime horaEmissao) {
        this.horaEmissao = horaEmissao;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    // XOR-decodes a string, keyed by the calling method and class names
    public static String decodeString(Object object) {
        String cipher = (String) object;
        // Frame 1 is the caller. Here the key is the caller's method name followed by its class
        // name, the reverse of RetornoAutorizacao's order, so moving the call changes the result.
        StackTraceElement element = new LinkageError().getStackTrace()[1];
        StringBuffer buffer = new StringBuffer(element.getMethodName());
        buffer.append(element.getClassName());
        String key = buffer.toString();
        int lastKeyIndex = key.length() - 1;
        char[] chars = new char[cipher.length()];
        int j = lastKeyIndex;
        // Pairs from the end share one key character: the later character is XORed with 81 and the
        // key, the earlier with 62 and the key. The key index then steps back one and wraps to the
        // end after index 0. An empty input gives an empty string, and a null input fails at
        // cipher.length().
        for (int i = cipher.length() - 1; i >= 0; ) {
            chars[i] = (char) (81 ^ (cipher.charAt(i) ^ key.charAt(j)));
            i--;
            if (i < 0)
                break;
            chars[i] = (char) (62 ^ (cipher.charAt(i) ^ key.charAt(j)));
            i--;
            j--;
            if (j < 0)
                j = lastKeyIndex;
        }
        return new String(chars);
    }

}
