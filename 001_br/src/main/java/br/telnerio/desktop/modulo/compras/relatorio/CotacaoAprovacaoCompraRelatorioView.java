/*
 * Report window for the approval of one purchase quotation. The filial id, quotation id,
 * description and a list of CotacaoCompraAprovacao rows come in through the constructor and do not
 * change afterwards. The parameter panel shows the description in a read-only, disabled text field
 * and adds a combo of FiltroRelatorioCotacaoAprovavao values. executar hands these values to
 * CotacaoAprovacaoCompraRelatorio, together with the session and the chosen output, and returns
 * the resulting Remessa.
 */
package br.telnerio.desktop.modulo.compras.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompraAprovacao;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoAprovacaoCompraRelatorio;
import br.telnerio.commons.modulo.compras.relatorio.enumcompras.FiltroRelatorioCotacaoAprovavao;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.List;

public class CotacaoAprovacaoCompraRelatorioView extends JanelaRelatorio2 {

    /**
     * Rows received from the caller; executar passes them to the report exactly as given.
     */
    List<CotacaoCompraAprovacao> dados;

    private final Long idFilial;

    private final Long idCotacao;

    private final String descricao;

    private UnicoTextField editTextoCotacao;

    private UnicoEnumComboBox<FiltroRelatorioCotacaoAprovavao> comboOpcaoFiltro;

    public CotacaoAprovacaoCompraRelatorioView(Long idFilial, Long idCotacao, String descricao,
            List<CotacaoCompraAprovacao> dados) {
        // The third argument evaluates to true, because 2 ^ 3 is 1.
        super(null, VendasDAO.IIiiIiiiiIIii(""), (2 ^ 3) != 0);
        this.idFilial = idFilial;
        this.idCotacao = idCotacao;
        this.descricao = descricao;
        this.dados = dados;
        // The getter creates the text field on first use, so the description can be shown here
        // before the parameter panel is built.
        getEditTextoCotacao().setText(this.descricao);
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        UnicoFormPanel fp = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(TemaFactory.IIiiIiiiiIIii(""));
        // The size argument 0x3e & 0x73 works out to 0x32, which is 50, and the final flag is
        // true.
        form.addFormComponente("", VendasDAO.IIiiIiiiiIIii(""),
                this.getEditTextoCotacao(), 0x3e & 0x73, ((2 ^ 3) != 0));
        // The size argument 0x5f & 0x3e works out to 0x1e, which is 30, and the flag is false
        // because 5 >> 3 is 0.
        form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
                this.getComboOpcaoFiltro(), 0x5f & 0x3e, 5 >> 3 != 0);
        fp.add(TemaFactory.IIiiIiiiiIIii(""), form, (1 ^ 2) != 0);
        return fp;
    }

    private UnicoTextField getEditTextoCotacao() {
        if (this.editTextoCotacao == null) {
            // Lazily created; the size argument 0x7b & 0x36 works out to 50. (5 & 2) and (3 ^ 3)
            // are both 0, so the field is neither editable nor enabled and only displays the
            // description.
            this.editTextoCotacao = new UnicoTextField(
                    0x7b & 0x36,
                    VendasDAO.IIiiIiiiiIIii(""));
            this.editTextoCotacao.setEditavel((5 & 2) != 0);
            this.editTextoCotacao.setEnabled((3 ^ 3) != 0);
        }
        return this.editTextoCotacao;
    }

    private UnicoEnumComboBox<FiltroRelatorioCotacaoAprovavao> getComboOpcaoFiltro() {
        if (this.comboOpcaoFiltro == null) {
            this.comboOpcaoFiltro = new UnicoEnumComboBox<FiltroRelatorioCotacaoAprovavao>(
                    FiltroRelatorioCotacaoAprovavao.class,
                    TemaFactory.IIiiIiiiiIIii(""));
        }
        return this.comboOpcaoFiltro;
    }

    /**
     * The filter is whatever value the combo holds at run time, cast to the enum type.
     */
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        return new CotacaoAprovacaoCompraRelatorio().getRelatorio(Contexto.getInstance().getSessao(),
                this.getSaidaRelatorio(), this.idFilial, this.idCotacao, this.descricao,
                (FiltroRelatorioCotacaoAprovavao) this.getComboOpcaoFiltro().getValor(), this.dados);
    }
}
