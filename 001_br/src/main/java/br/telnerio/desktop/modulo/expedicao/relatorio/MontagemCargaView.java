/*
 * Builds the parameter window for the load assembly report, with a grouping choice and a gross
 * weight/volume checkbox. The window opens either for a saved load by id or for an item list with
 * a route. Both public constructors lead to one private constructor, and executar picks the
 * matching report call from the state of idCarga.
 */
package br.telnerio.desktop.modulo.expedicao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AgrupamentoMontagemCarga;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.modulo.expedicao.relatorio.MontagemCargaRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.List;

@SuppressWarnings({"CloneableClassWithoutClone", "FieldCanBeLocal", "unused"})
public class MontagemCargaView extends JanelaRelatorio2 {

    // Null when the window is built from an item list, in which case itens and idRota supply the
    // data.
    private final Long idCarga;
    private final String codigoCarga;
    private UnicoEnumButtonGroup<AgrupamentoMontagemCarga> agrupamentoEnumGroup;
    private UnicoCheckBox checkBoxPesoBrutoVolume;
    // Item list for the list-based report; null when the window is built from a load id.
    private final List<CargaItem> itens;
    private final Long idRota;

	public MontagemCargaView(final String codigoCarga, final List<CargaItem> itens, final Long idRota) {
		// Item-list variant: idCarga is null, so executar builds the report from itens and idRota.
		this(null, codigoCarga, itens, idRota);
	}

    public MontagemCargaView(Long idCarga, String codigoCarga) {
        // Saved-load variant: itens and idRota stay null, so only the id branch of executar can
        // use them.
        this(idCarga, codigoCarga, null, null);
    }

    private MontagemCargaView(Long idCarga, String codigoCarga, final List<CargaItem> itens, final Long idRota) {
        // The title is a fixed text, with a separator and codigoCarga appended only when the code
        // is not null or empty.
        super(null, UnicoTratamentoExcecao.IIiiIiiiiIIii("")
                + (!Util.stringNullOrEmpty(codigoCarga)
                ? AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + codigoCarga : ""), true);
        this.idCarga = idCarga;
        this.itens = itens;
        this.idRota = idRota;
        this.codigoCarga = codigoCarga;
        // Through the override below, this always sets true and 1418 whatever arguments are
        // passed.
        this.setPermiteGravarVisaoTela(true, 1418);
    }

    @Override
    protected void setPermiteGravarVisaoTela(boolean permiteGravarVisaoTela, int combinacao) {
        super.setPermiteGravarVisaoTela(true, 1418);
    }

    @Override
    public boolean permiteGravarVisaoTela() {
        return true;
    }

    public UnicoEnumButtonGroup<AgrupamentoMontagemCarga> getAgrupamentoEnumGroup() {
        if (agrupamentoEnumGroup == null) {
            // PRODUTO is the preselected grouping until the user picks another.
            agrupamentoEnumGroup = new UnicoEnumButtonGroup<>(AgrupamentoMontagemCarga.class, 1);
            agrupamentoEnumGroup.setValor(AgrupamentoMontagemCarga.PRODUTO);
        }
        return agrupamentoEnumGroup;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        Remessa remessa;
        // When Util.longNullOuZero(idCarga) is false, the report is built from the load id;
        // otherwise it uses the itens list and idRota from the constructor. Both branches send the
        // same grouping, code and checkbox value.
        if (!Util.longNullOuZero(idCarga))
            remessa = new MontagemCargaRelatorio().getRelatorio(
                    this.getSaidaRelatorio(), this.getAgrupamentoEnumGroup().getValor(), this.idCarga,
                    this.codigoCarga, this.getCheckBoxPesoBrutoVolume().isSelected()
            );
        else
            remessa = new MontagemCargaRelatorio().getRelatorio(
                    this.getSaidaRelatorio(), this.getAgrupamentoEnumGroup().getValor(), this.itens,
                    this.codigoCarga, this.idRota, this.getCheckBoxPesoBrutoVolume().isSelected()
            );
        return remessa;
    }

    @SuppressWarnings("unchecked")
    @Override
    public UnicoFormPanel<?> getFormPanelParametros() throws UnicoMensagemUsuarioException {
        UnicoFormPanel panel = new UnicoFormPanel();

        // Grouping and the weight/volume checkbox go in separate forms, and the panel adds them in
        // that order, grouping first.
        UnicoForm form = new UnicoForm(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));

        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getAgrupamentoEnumGroup(), 40, true);

        UnicoForm form1 = new UnicoForm(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));

        form1.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getCheckBoxPesoBrutoVolume(), 40, true);

        panel.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), form, true);
        panel.add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), form1, true);

        return panel;
    }

    public UnicoCheckBox getCheckBoxPesoBrutoVolume() {
        if (checkBoxPesoBrutoVolume == null)
            checkBoxPesoBrutoVolume =
                    new UnicoCheckBox(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), "");

        return checkBoxPesoBrutoVolume;
    }
}
