package Sistema.View.CategoriaConsulta;

import javax.swing.ImageIcon;

/**
 * Produto exibido na consulta por categoria: a imagem original e a miniatura ja escalada para a celula.
 */
public class CategoriaConsultaProduto {

    private Long id;
    private String codigo;
    private String nome;
    private byte[] img;
    private ImageIcon miniatura;

    public CategoriaConsultaProduto() {
    }

    public CategoriaConsultaProduto(Long id, String codigo, String nome, byte[] img) {
        this.id = id;
        this.codigo = codigo;
        this.nome = nome;
        this.img = img;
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

    public byte[] getImg() {
        return img;
    }

    public void setImg(byte[] img) {
        this.img = img;
        // Nova imagem: a miniatura e refeita na proxima renderizacao
        this.miniatura = null;
    }

    public ImageIcon getMiniatura() {
        return miniatura;
    }

    public void setMiniatura(ImageIcon miniatura) {
        this.miniatura = miniatura;
    }
}
