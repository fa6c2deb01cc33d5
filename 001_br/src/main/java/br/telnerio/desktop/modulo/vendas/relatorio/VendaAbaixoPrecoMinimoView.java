/*
 * Gathers a period and a sale origin for the below-minimum-price sales report and passes them to
 * VendasAbaixoPrecoMinimoRelatorio. Both inputs are built lazily and cached, so the form panel and
 * executar share the same instances. The branch comes from the current Contexto, not from the
 * form.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.OrigemVenda;
import br.telnerio.commons.modulo.vendas.relatorio.VendasAbaixoPrecoMinimoRelatorio;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class VendaAbaixoPrecoMinimoView extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;

    private UnicoEnumComboBox<OrigemVenda> comboOrigem;

    public VendaAbaixoPrecoMinimoView() {
        super(null, ParametrosLF.IIiiIiiiiIIii(""), (2 ^ 3) != 0);
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            // Defaults to the first and last dates of the current month, so an untouched form
            // covers the whole month.
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }

        return editPeriodo;
    }

    private UnicoEnumComboBox<OrigemVenda> getComboOrigem() {
        if (comboOrigem == null) {
            comboOrigem = new UnicoEnumComboBox<>(OrigemVenda.class,
                    ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        }
        return comboOrigem;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // Argument order follows getRelatorio: branch, start date, end date, origin, then output.
        // The cast narrows the combo's getValor result to OrigemVenda.
        return new VendasAbaixoPrecoMinimoRelatorio().getRelatorio(Contexto
                .getInstance().getFilial(), getEditPeriodo().getDataInicial(),
                getEditPeriodo().getDataFinal(), (OrigemVenda) getComboOrigem()
                .getValor(), getSaidaRelatorio());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        // The period component is registered as the default component before the form is
        // assembled.
        setComponenteDefault(getEditPeriodo());

        UnicoFormPanel form = new UnicoFormPanel<>();

        UnicoForm unicoForm = new UnicoForm();

        unicoForm.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getEditPeriodo(),
                0x32 & 0x7f, -(-1) != 0);

        unicoForm.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getComboOrigem(),
                0x67 & 0x3b, 5 >> 2 != 0);

        // -(-1) is 1, so the last argument is true.
        form.add(ParametrosLF.IIiiIiiiiIIii(""), unicoForm, -(-1) != 0);
        return form;
    }
}
