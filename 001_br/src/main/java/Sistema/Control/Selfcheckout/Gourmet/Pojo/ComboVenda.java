/*
 * Wraps a Combinacao as an item of the self-service sale, giving its description as the name and
 * an image keyed by the combo id. ComboContexto takes the combination from it through getCombo to
 * guide the choice of products.
 */
package Sistema.Control.Selfcheckout.Gourmet.Pojo;

import Sistema.RN.ValidaConfiguracoes;

import br.telnerio.commons.domain.pojo.Combinacao;

import java.awt.image.BufferedImage;
import java.math.BigDecimal;

/**
 * Classe que encapsula um combo para a venda de uma combinação no
 * auto-atendimento.
 */
public class ComboVenda implements ItemVenda, CacheImagemKey {

    private Combinacao combo;
    
    private int quantidade;

    //O índice atual de subgrupo em escolha
    private int indiceSubgrupoAtual;

    private BufferedImage imagem;

    public ComboVenda(Combinacao combo) {
        this.combo = combo;
    }

    @Override
    public String getNome() {
        return combo.getDescricao();
    }

    @Override
    public BigDecimal getPreco() {
        // A combo has no price of its own here, so callers must handle null.
        return null;
    }

    @Override
    public int getQuantidade() {
        return quantidade;
    }

    @Override
    public void setQuantidade(int quantidade) {
        // Negative input is clamped, e.g. setQuantidade(-2) stores 0.
        if (quantidade >= 0) {
            this.quantidade = quantidade;
        } else {
            this.quantidade = 0;
        }
    }

    @Override
    public boolean isPermiteIncrementarQuantidade() {
        // Always false for a combo, unlike ProdutoVenda, where the answer depends on a flag and
        // the current quantity.
        return false;
    }
    
    public Combinacao getCombo() {
        return combo;
    }

    public void setCombo(Combinacao combo) {
        this.combo = combo;
    }

    public int getIndiceSubgrupoAtual() {
        return indiceSubgrupoAtual;
    }

    public void setIndiceSubgrupoAtual(int indiceSubgrupoAtual) {
        this.indiceSubgrupoAtual = indiceSubgrupoAtual;
    }

    @Override
    public BufferedImage getImagem() {
        return imagem;
    }

    @Override
    public void setImagem(BufferedImage imagem) {
        this.imagem = imagem;
    }

    @Override
    public String getKeyImagem() {
        // The cache key is the string from ValidaConfiguracoes.IIiiIiiIIiIi followed by the combo
        // id.
        return ValidaConfiguracoes.IIiiIiiIIiIi("") + combo.getId();
    }
}
