/*
 * Shows the sale item currently being processed as two centred text lines: a larger first line,
 * usually the description, and a smaller second line, usually values. Callers choose the layout of
 * the two lines through the tipo code passed to escreveItem. Each line is cut to a character limit
 * worked out once from the screen width and its font. The panel also keeps a running
 * loyalty-points balance, which setSaldoPontos must set before any redemption item is shown.
 */
package Sistema.View;

import Sistema.Componentes.RoundedPanel;
import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.Remoto.Model.Limite;
import Sistema.Util.FontePdv;
import Sistema.evlarix.selfservice.SelfServiceMain;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import evdemex.AparenciaEvdeMex;

public class PainelProdutoVendido extends RoundedPanel {

    private PdvControl pdvControl;
    private JLabel labelLinha1;
    private JLabel labelLinha2;
    private int maxLinha1;
    private int maxLinha2;
    /**
     * Loyalty-points balance; it stays null until setSaldoPontos is called.
     */
    private BigDecimal saldoPontos;

    public PainelProdutoVendido(PdvControl pdvControl) {
        super();
        this.pdvControl = pdvControl;
        // The screen width, not the panel width, limits the text, so both limits stay fixed even
        // if the panel is resized.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        labelLinha1 = new JLabel();
        labelLinha1.setFont(FontePdv.derivar(1, this.getTamanhoFonteDescricao()));
        // quantidade de caracteres 'O' que cabem na largura da tela
        maxLinha1 = screenSize.width / labelLinha1.getFontMetrics(labelLinha1.getFont()).charWidth('O') - 1;
        labelLinha1.setHorizontalTextPosition(JLabel.CENTER);
        labelLinha1.setHorizontalAlignment(JLabel.CENTER);
        labelLinha1.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
        labelLinha1.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
        labelLinha2 = new JLabel();
        labelLinha2.setFont(FontePdv.derivar(1, this.getTamanhoFonteValores()));
        maxLinha2 = screenSize.width / labelLinha2.getFontMetrics(labelLinha2.getFont()).charWidth('O') - 1;
        labelLinha2.setHorizontalTextPosition(JLabel.CENTER);
        labelLinha2.setHorizontalAlignment(JLabel.CENTER);
        labelLinha2.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
        setLayout(new GridLayout(2, 1));
        add(labelLinha1);
        add(labelLinha2);
    }

    public void escreveNomeProduto(String produto) {
        reset();
        labelLinha1.setText(Util.left(produto, maxLinha1));
    }

    /**
     * Unlike the other writers, this does not cut the text to maxLinha1 or maxLinha2.
     */
    public void escrever(String valor, String produto) {
        labelLinha1.setText(valor);
        labelLinha2.setText(produto);
    }

    /**
     * tipo selects the layout: 0 is a sold line with price, quantity, unit and total; 1 leads with
     * the gross price; 2 is a discount; 4 is a surcharge; 3 and 5 show fixed text above the
     * description. Any other value leaves both strings empty, which blanks the panel.
     */
    public void escreveItem(DetalheItem detalheItem, int tipo) {
        ProdutoPdv produto = detalheItem.getProduto();
        Item item = detalheItem.getItem();
        String separadorSerie = "";
        // The serial number is appended to the description only when the item has one.
        if (!Util.stringNullOrEmpty(item.getNumeroSerie())) {
            separadorSerie = Limite.IIiiIiiIIiIi("") + item.getNumeroSerie();
        }
        String linha1, linha2;
        linha1 = linha2 = "";

        switch (tipo) {
            case 0:
                linha1 = produto.getDescricao() + separadorSerie;
                BigDecimal quantidade = item.getQuantidade();
                // Quantity is cut, not rounded, to the product's unit decimals: 1.2349 with 2
                // decimals shows as 1.23.
                BigDecimal quantidadePdv = quantidade.setScale(produto.getCasasDecimaisUnidade(), BigDecimal.ROUND_DOWN);
                String unidade = produto.getUnidade();
                String unidadeOverride = pdvControl.getConfiguracao().getString(SelfServiceMain.IIiiIiiIIiIi(""));
                // A non-empty configured unit replaces the product's own unit for every item.
                if (!Util.stringNullOrEmpty(unidadeOverride)) {
                    unidade = unidadeOverride;
                }

                BigDecimal valorPdv = item.getPrecoBruto();
                linha2 = Limite.IIiiIiiIIiIi("") + Util.formataNumero(produto.getPrecoComDesconto(), SelfServiceMain.IIiiIiiIIiIi(""), 0)
                        + Limite.IIiiIiiIIiIi("") + Util.formataNumero(quantidadePdv, 0) + SelfServiceMain.IIiiIiiIIiIi("") + unidade
                        + Limite.IIiiIiiIIiIi("") + Util.formataNumero(valorPdv, SelfServiceMain.IIiiIiiIIiIi(""), 0);
                if (pdvControl.getOperacaoContexto().getOperacao().getTipo() == TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
                    atualizaSaldoPontos(produto.getCartaoFidelidadePontos(), item.getQuantidade(), false);
                    linha1 = linha1 + Limite.IIiiIiiIIiIi("") + produto.getCartaoFidelidadePontos() + SelfServiceMain.IIiiIiiIIiIi("");
                    linha2 = Limite.IIiiIiiIIiIi("") + (Util.formataNumero(saldoPontos, SelfServiceMain.IIiiIiiIIiIi(""), 10).trim());
                }
                break;
            case 2:
                BigDecimal desconto = item.getDescontoItemMaisPromocao();
                linha2 = produto.getDescricao() + separadorSerie;
                linha1 = Limite.IIiiIiiIIiIi("") + Util.formataNumero(desconto, SelfServiceMain.IIiiIiiIIiIi(""), 0);
                break;
            case 4:
                BigDecimal acrescimo = item.getAcrescimoItem();
                linha2 = produto.getDescricao() + separadorSerie;
                linha1 = SelfServiceMain.IIiiIiiIIiIi("") + Util.formataNumero(acrescimo, Limite.IIiiIiiIIiIi(""), 0);
                break;
            case 5:
                linha2 = produto.getDescricao() + separadorSerie;
                linha1 = SelfServiceMain.IIiiIiiIIiIi("");
                break;
            case 3:
                linha2 = produto.getDescricao() + separadorSerie;
                linha1 = Limite.IIiiIiiIIiIi("");
                break;
            // The same points adjustment as case 0, but the points are added back to the balance
            // (soma is true).
            case 1:
                linha1 = Limite.IIiiIiiIIiIi("") + Util.formataNumero(item.getPrecoBruto(), SelfServiceMain.IIiiIiiIIiIi(""), 0);
                linha2 = produto.getDescricao() + separadorSerie;
                if (pdvControl.getOperacaoContexto().getOperacao().getTipo() == TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
                    atualizaSaldoPontos(produto.getCartaoFidelidadePontos(), item.getQuantidade(), true);
                    linha1 = Limite.IIiiIiiIIiIi("") + produto.getCartaoFidelidadePontos() + SelfServiceMain.IIiiIiiIIiIi("");
                    linha2 = linha2 + Limite.IIiiIiiIIiIi("") + (Util.formataNumero(saldoPontos, SelfServiceMain.IIiiIiiIIiIi(""), 10).trim());
                }
        }
        // Both lines are cut here, so long descriptions never push the labels wider than the
        // screen.
        labelLinha1.setText(Util.left(linha1, maxLinha1));
        labelLinha2.setText(Util.left(linha2, maxLinha2));

    }

    private int getTamanhoFonteDescricao() {
        return pdvControl.getConfiguracao().getInt(Limite.IIiiIiiIIiIi(""), 36);
    }

    private int getTamanhoFonteValores() {
        return pdvControl.getConfiguracao().getInt(SelfServiceMain.IIiiIiiIIiIi(""), 24);
    }

    /**
     * Description height plus twice the values height: with the defaults, 36 + 24 * 2 = 84.
     */
    public int getAlturaPainel() {
        return this.getTamanhoFonteDescricao() + this.getTamanhoFonteValores() * 2;
    }

    public void reset() {
        labelLinha1.setText("");
        labelLinha2.setText("");
    }

    public void setSaldoPontos(BigDecimal pontos) {
        this.saldoPontos = pontos;
        this.labelLinha2.setText(Limite.IIiiIiiIIiIi("")
                + Util.formataNumero(saldoPontos, SelfServiceMain.IIiiIiiIIiIi(""), 10).trim());
    }

    /**
     * Adds or subtracts pontos times quantidadeItem and keeps two decimals, rounding half-even.
     * Example: balance 100.00, 15 points, quantity 2, soma false gives 70.00. The balance must
     * already be set by setSaldoPontos.
     */
    public void atualizaSaldoPontos(int pontos, BigDecimal quantidadeItem, boolean soma) {
        if (soma) {
            this.saldoPontos = saldoPontos.add(new BigDecimal(pontos).multiply(quantidadeItem))
                    .setScale(2, BigDecimal.ROUND_HALF_EVEN);
        } else {
            this.saldoPontos = saldoPontos.subtract(new BigDecimal(pontos).multiply(quantidadeItem))
                    .setScale(2, BigDecimal.ROUND_HALF_EVEN);
        }
    }

}
