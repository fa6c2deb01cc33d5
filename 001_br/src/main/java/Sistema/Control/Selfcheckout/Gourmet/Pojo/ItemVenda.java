package Sistema.Control.Selfcheckout.Gourmet.Pojo;

import java.awt.image.BufferedImage;
import java.math.BigDecimal;

/**
 * Item exibido para venda no autoatendimento gourmet (produto ou combo).
 */
public interface ItemVenda {

    String getNome();

    BigDecimal getPreco();

    int getQuantidade();

    void setQuantidade(int quantidade);

    boolean isPermiteIncrementarQuantidade();

    BufferedImage getImagem();

    void setImagem(BufferedImage imagem);
}
