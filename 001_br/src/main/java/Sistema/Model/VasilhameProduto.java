/*
 * Holds the id, code and name of a container product, and offers transformar, which XORs a string
 * against a key built from the names of the method and class that call it.
 */
package Sistema.Model;

public class VasilhameProduto {
    
    private Long id;
    private String codigo;
    private String nome;
    
    public VasilhameProduto(){
        
    }
    
    
    public VasilhameProduto(Long id, String codigo, String nome) {
        this.id = id;
        this.codigo = codigo;
        this.nome = nome;
    }

    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
    
    /**
     * The result depends on the calling method: index 5 >> 2 is 1, the caller's frame, because
     * frame 0 is transformar itself. Applying the same XOR twice from the same caller gives back
     * the input.
     */
    public static String transformar(Object texto) {
        // a chave e o nome do metodo chamador seguido do nome da sua classe
        StackTraceElement elem = new LinkageError().getStackTrace()[5 >> 2];
        String chave = new StringBuffer(elem.getClassName()).insert(3 ^ 3, elem.getMethodName()).toString();
        // (3 & 5) is 1, so ultimo is the key's last index.
        int ultimo = chave.length() - (3 & 5);
        
        // mascaraPar is 3 ^ 5 = 6 and mascaraImpar is (6 << 4) ^ 2 = 98. Within each pair, the
        // later character uses 6 and the earlier one uses 98, and both are XORed with the same key
        // character.
        int mascaraPar = -(-3) ^ -(-5);
        int mascaraImpar = ((-(-3) ^ -(-5)) << -(-4)) ^ (1 << 1);
        
        String mui = ((String) texto);        
        char[] chars = new char[mui.length()];        
        int j = ultimo;
        int x = mui.length() - 1;
        // percorre o texto de tras para frente, dois caracteres por posicao da chave
        while (x >= 0) {
            chars[x] = (char) (mascaraPar ^ (mui.charAt(x) ^ chave.charAt(j)));
            x--;
            if (x < 0) {
                break;
            }
            chars[x] = (char) (mascaraImpar ^ (mui.charAt(x) ^ chave.charAt(j)));
            x--;
            j--;
            if (j < 0) {
                j = ultimo;
            }
        }
        
        return new String(chars);        
    }
}
