/*
 * Dialog that asks for two amounts, total outflows and taxed-plus-export outflows, both starting
 * at zero, and accepts them only when the second does not exceed the first. The fields are created
 * lazily by public getters, so the content panel and any caller reading the values afterwards
 * share the same instances.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;

import java.math.BigDecimal;

import javax.swing.JPanel;

public class JanelaCalculoAtivo extends UnicoDialog {

    private UnicoNumberField editValorSaidas;

    private UnicoNumberField editValorSaidasTributadasEExportacao;

    public JanelaCalculoAtivo() {
        super(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel formledade = new UnicoFormPanel();
        UnicoForm formular = new UnicoForm("");

        formular.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getEditValorSaidas(), 15, true, true);
        formular.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getEditValorSaidasTributadasEExportacao(), 15, true, false);
        formledade.add(ComprovanteVasilhame.IIiiIiiiiIIii(""), formular, true);

        return formledade;
    }

    public UnicoNumberField getEditValorSaidas() {
        if (editValorSaidas == null) {
            editValorSaidas = new UnicoNumberField("", ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            // Starting at BigDecimal.ZERO gives both fields a value before the user types
            // anything, so the comparison in gravarObjeto has numbers to work with from the start.
            editValorSaidas.setValor(BigDecimal.ZERO);
        }
        return editValorSaidas;
    }

    public UnicoNumberField getEditValorSaidasTributadasEExportacao() {
        if (editValorSaidasTributadasEExportacao == null) {
            editValorSaidasTributadasEExportacao = new UnicoNumberField("", ComprovanteVasilhame.IIiiIiiiiIIii(""));
            editValorSaidasTributadasEExportacao.setValor(BigDecimal.ZERO);
        }
        return editValorSaidasTributadasEExportacao;
    }

    /**
     * The override does nothing but validate. For example, outflows of 1000 with taxed outflows of
     * 1200 give compareTo 1, so it throws. 1000 against 1000 gives 0 and passes. compareTo ignores
     * scale, so 1000.0 and 1000.00 count as equal.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        if (getEditValorSaidasTributadasEExportacao().getValor().compareTo(getEditValorSaidas().getValor()) > 0) {
            throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));
        }
    }
}
