/*
 * Dialog that asks for a quantity plus length, width and height and turns them into one number:
 * the product of the positive dimensions, multiplied by the quantity. Each input widget is built
 * lazily, and the form panel is built once, when the dialog asks for its content. gravarObjeto
 * only validates the form; the caller then reads getValorConvertido. The setters push a value into
 * both the cached field and its widget. The dimension fields take their decimal places from a
 * branch property.
 */
package br.telnerio.desktop.view;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;

import java.math.BigDecimal;

import javax.swing.JPanel;

public class InformarDimensoesView extends UnicoDialog {
    private UnicoNumberField numberFieldQuantidade;
    private UnicoNumberField numberFieldComprimento;
    private UnicoNumberField numberFieldLargura;
    private UnicoNumberField numberFieldAltura;

    private UnicoFormPanel panel;

    /**
     * Quantity starts as null and the dimensions start at ZERO. getValorConvertido overwrites all
     * four, storing null for any input that is not positive.
     */
    private BigDecimal quantidade;
    private BigDecimal comprimento = BigDecimal.ZERO;
    private BigDecimal largura = BigDecimal.ZERO;
    private BigDecimal altura = BigDecimal.ZERO;

    /**
     * Held only for callers; nothing in this class reads it.
     */
    private int indiceItem;

    public InformarDimensoesView() {
        super(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        return this.getPanelPrincipal();
    }

    private UnicoNumberField getNumberFieldQuantidade() {
        if (this.numberFieldQuantidade == null) {
            (this.numberFieldQuantidade = new UnicoNumberField(10, 0, VendasDAO.IIiiIiiiiIIii(""))).setObrigatorio(true);
            this.numberFieldQuantidade.setValorMinimoPermitido(BigDecimal.ONE);
        }
        return this.numberFieldQuantidade;
    }

    private UnicoNumberField getNumberFieldComprimento() {
        if (this.numberFieldComprimento == null) {
            (this.numberFieldComprimento = new UnicoNumberField(10, this.getCasasDecimaisDimensao(), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))).setComportamentoAtual(1);
            // Length is the only required dimension; width and height may be left empty.
            this.numberFieldComprimento.setObrigatorio(true);
        }
        return this.numberFieldComprimento;
    }

    private UnicoNumberField getNumberFieldLargura() {
        if (this.numberFieldLargura == null) {
            this.numberFieldLargura = new UnicoNumberField(10, this.getCasasDecimaisDimensao(), VendasDAO.IIiiIiiiiIIii(""));
        }
        return this.numberFieldLargura;
    }

    private UnicoNumberField getNumberFieldAltura() {
        if (this.numberFieldAltura == null) {
            this.numberFieldAltura = new UnicoNumberField(10, this.getCasasDecimaisDimensao(), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
        return this.numberFieldAltura;
    }

    /**
     * Built once and reused, so repeated calls from criarContentPanel return the same panel and
     * widgets.
     */
    private UnicoFormPanel getPanelPrincipal() {
        if (this.panel == null) {
            this.panel = new UnicoFormPanel();
            final UnicoForm form = new UnicoForm();
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), this.getNumberFieldQuantidade(), 20, true);
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), this.getNumberFieldComprimento(), 20, true);
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), this.getNumberFieldLargura(), 20, true);
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), this.getNumberFieldAltura(), 20, false);
            this.panel.add(VendasDAO.IIiiIiiiiIIii(""), form, true);
            this.panel.packAllForms();
        }
        return this.panel;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // Only validates, for example the required quantity and length and the quantity minimum.
        // No value is stored here.
        this.getPanelPrincipal().validaForm();
    }

    /**
     * Uses length × width × height when all three are positive, length × width when only those two
     * are, and otherwise just the length. The result is then multiplied by the quantity if it is
     * positive. Example: 2, 3, 4 with quantity 5 gives 24 × 5 = 120. With height 0 it gives 2 × 3
     * × 5 = 30.
     */
    public BigDecimal getValorConvertido() {
        this.quantidade = this.getNumberFieldQuantidade().getValor().compareTo(BigDecimal.ZERO) > 0 ? this.getNumberFieldQuantidade().getValor() : null;
        this.comprimento = this.getNumberFieldComprimento().getValor().compareTo(BigDecimal.ZERO) > 0 ? this.getNumberFieldComprimento().getValor() : null;
        this.largura = this.getNumberFieldLargura().getValor().compareTo(BigDecimal.ZERO) > 0 ? this.getNumberFieldLargura().getValor() : null;
        this.altura = this.getNumberFieldAltura().getValor().compareTo(BigDecimal.ZERO) > 0 ? this.getNumberFieldAltura().getValor() : null;
        BigDecimal valor = this.comprimento;
        if (this.comprimento != null && this.largura != null && this.altura != null && this.comprimento.compareTo(BigDecimal.ZERO) > 0 && this.largura.compareTo(BigDecimal.ZERO) > 0 && this.altura.compareTo(BigDecimal.ZERO) > 0) {
            valor = this.comprimento.multiply(this.largura).multiply(this.altura);
        } else if (this.comprimento != null && this.largura != null && this.comprimento.compareTo(BigDecimal.ZERO) > 0 && this.largura.compareTo(BigDecimal.ZERO) > 0) {
            valor = this.comprimento.multiply(this.largura);
        }
        // The quantity is applied only to a positive base, so a quantity cannot turn a zero base
        // into a non-zero result.
        if (this.quantidade != null && valor.compareTo(BigDecimal.ZERO) > 0) {
            valor = valor.multiply(this.quantidade);
        }
        return valor;
    }

    /**
     * Resets the three dimensions in both fields and widgets. The quantity is left as it was.
     */
    public void clearVariaveis() {
        this.setComprimento(BigDecimal.ZERO);
        this.setLargura(BigDecimal.ZERO);
        this.setAltura(BigDecimal.ZERO);
    }

    /**
     * Turns a null left by getValorConvertido into ZERO, so after that call a non-positive input
     * reads back as zero.
     */
    public BigDecimal getQuantidade() {
        if (this.quantidade == null) {
            this.quantidade = BigDecimal.ZERO;
        }
        return this.quantidade;
    }

    /**
     * Keeps the cached field and the widget in step. getValorConvertido reads only the widgets.
     */
    public void setQuantidade(final BigDecimal quantidade) {
        this.quantidade = quantidade;
        this.getNumberFieldQuantidade().setValor(quantidade);
    }

    public BigDecimal getComprimento() {
        if (this.comprimento == null) {
            this.comprimento = BigDecimal.ZERO;
        }
        return this.comprimento;
    }

    public void setComprimento(final BigDecimal comprimento) {
        this.comprimento = comprimento;
        this.getNumberFieldComprimento().setValor(comprimento);
    }

    public BigDecimal getLargura() {
        if (this.largura == null) {
            this.largura = BigDecimal.ZERO;
        }
        return this.largura;
    }

    public void setLargura(final BigDecimal largura) {
        this.largura = largura;
        this.getNumberFieldLargura().setValor(largura);
    }

    public BigDecimal getAltura() {
        if (this.altura == null) {
            this.altura = BigDecimal.ZERO;
        }
        return this.altura;
    }

    public void setAltura(final BigDecimal altura) {
        this.altura = altura;
        this.getNumberFieldAltura().setValor(altura);
    }

    public int getIndiceItem() {
        return this.indiceItem;
    }

    public void setIndiceItem(final int indiceItem) {
        this.indiceItem = indiceItem;
    }

    /**
     * Lets callers change the quantity's decimal places after it was created with none.
     */
    public void setCasasDecimaisQtd(int qtdCasasDecimais) {
        this.getNumberFieldQuantidade().setCasasDecimais(qtdCasasDecimais);
    }

    /**
     * A value of 0 for property 408 falls back to 2 decimals; 3 gives 3. It is read only when a
     * dimension field is first built, so later property changes do not affect existing fields.
     */
    private int getCasasDecimaisDimensao() {
        int casasDecimais = 2;
        if (PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getSessao().getFilial(), 408) != 0) {
            casasDecimais = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getSessao().getFilial(), 408);
        }
        return casasDecimais;
    }
}
