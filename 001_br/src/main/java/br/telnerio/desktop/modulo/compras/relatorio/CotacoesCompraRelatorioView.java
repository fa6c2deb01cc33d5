/*
 * Report window for purchase quotations filtered by period, status and quotation number. Each
 * input component is created lazily by its getter, so the panel builder and executar work on the
 * same instances. getFormPanelParametros lays out the three fields, sets the period to the current
 * month and gives the period focus by default. executar reads the current values of those
 * components, together with the filial from Contexto, and passes them to CotacoesCompraRelatorio,
 * returning its Remessa.
 */
package br.telnerio.desktop.modulo.compras.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.StatusCotacaoCompra;
import br.telnerio.commons.modulo.compras.relatorio.CotacoesCompraRelatorio;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class CotacoesCompraRelatorioView extends JanelaRelatorio2 {

    private static final long serialVersionUID = 3144137669011663664L;

    private UnicoPeriodoComponente editPeriodo;

    private UnicoEnumComboBox<StatusCotacaoCompra> comboStatus;

    private UnicoNumberField txtNumeroCotacao;

    public CotacoesCompraRelatorioView() {
        // -(-1) is 1, so the third argument is true.
        super(null, MetaVendasFaixaView.IIiiIiiiiIIii(""),
                -(-1) != 0);
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null)
            editPeriodo = new UnicoPeriodoComponente();
        return editPeriodo;
    }

    private UnicoEnumComboBox<StatusCotacaoCompra> getComboStatus() {
        // A null entry goes in at index 0 (5 >> 3 is 0), ahead of the enum constants, so the list
        // also offers an item with no status.
        if (comboStatus == null) {
            comboStatus = new UnicoEnumComboBox<StatusCotacaoCompra>(StatusCotacaoCompra.class,
                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
            comboStatus.insertItemAt(null, 5 >> 3);
        }
        return comboStatus;
    }

    private UnicoNumberField getNumeroCotacao() {
        if (txtNumeroCotacao == null) {
            // (3 ^ 3) is 0, so the number field is marked as not required.
            txtNumeroCotacao = new UnicoNumberField("",
                    MetaVendasFaixaView.IIiiIiiiiIIii(""));
            txtNumeroCotacao.setObrigatorio((3 ^ 3) != 0);
        }
        return txtNumeroCotacao;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // The status goes in twice, once as the enum value and once as the text shown in the
        // combo. The quotation number is converted to a long.
        return new CotacoesCompraRelatorio().getRelatorio(getSaidaRelatorio(),
                Contexto.getInstance().getFilial().getId(), this.getEditPeriodo().getDataInicial(), this
                        .getEditPeriodo().getDataFinal(), (StatusCotacaoCompra) this.getComboStatus().getValor(), this
                                .getComboStatus().getTextoSelecionado(),
                this.getNumeroCotacao().getValor().longValue());
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        UnicoFormPanel fp = new UnicoFormPanel();
        UnicoForm form = new UnicoForm("");
        // The size argument is 50: (6 & 4) is 4, shifted left by 3 gives 0x20, and OR with 0x32
        // leaves 0x32. The flags evaluate to false and true.
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getEditPeriodo(), (6 & 4) << 3 | 0x32, (3 ^ 3) != 0, (3 & 5) != 0);
        // 0x6d & 0x36 works out to 0x24, which is 36. The flags are false, then true.
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getComboStatus(), 0x6d & 0x36, (3 ^ 3) != 0, -(-1) != 0);
        // 0x19 & 0x76 works out to 0x10, which is 16. The flags are false (2 & 5 is 0), then true
        // (3 >> 1 is 1).
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getNumeroCotacao(), 0x19 & 0x76, (2 & 5) != 0, 3 >> 1 != 0);

        fp.add(form);

        // This runs on every call, so rebuilding the panel resets the shared period component to
        // the first and last day of the current month.
        getEditPeriodo().setDataInicial(DataHoraFactory.getLocalDateInicioMes());
        getEditPeriodo().setDataFinal(DataHoraFactory.getLocalDateFimMes());
        setComponenteDefault(getEditPeriodo());

        return fp;
    }
}
