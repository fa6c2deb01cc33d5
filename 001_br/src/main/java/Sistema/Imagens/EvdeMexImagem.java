package Sistema.Imagens;

import br.telnerio.commons.core.IconesFactory;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Imagens usadas pelo PDV, carregadas uma unica vez a partir do nome da constante.
 */
public enum EvdeMexImagem {
    ALERTA_LINK_OFF,
    BALANCA,
    CELULAR_QR_CODE,
    CODIGO_BARRA,
    FUNDO_SELF_CHECKOUT,
    PAGAMENTO_SELF_CHECKOUT,
    PDV_CONF_DOWN,
    PDV_CONF_GRAVAR,
    PDV_CONF_GRAVAR_SERVIDOR,
    PDV_CONF_ICONE16,
    PDV_CONF_ICONE24,
    PDV_CONF_ICONE32,
    PDV_CONF_ICONE64,
    PDV_CONF_ICONE128,
    PDV_CONF_ICONE256,
    PDV_CONF_RECUPERAR_SERVIDOR,
    PINPAD,
    SACOLA,
    SETA_DIRETA,
    TECLADO,
    TOQUE_AQUI;

    private ImageIcon imgIcon;

    public synchronized ImageIcon getImgIcon() {
        if (imgIcon == null) {
            imgIcon = IconesFactory.getImageIcon(name().toLowerCase());
        }
        return imgIcon;
    }

    /**
     * Devolve a imagem redimensionada para o percentual informado do tamanho original.
     */
    public ImageIcon escalar(int percentual) {
        ImageIcon original = getImgIcon();
        int largura = Math.max(1, original.getIconWidth() * percentual / 100);
        int altura = Math.max(1, original.getIconHeight() * percentual / 100);
        return new ImageIcon(original.getImage().getScaledInstance(largura, altura, Image.SCALE_SMOOTH));
    }
}
