/*
 * Report window for the suppliers missing from a given purchase quotation. The quotation id and
 * description are fixed at construction, and the description is shown in a text field that cannot
 * be edited or enabled. The parameter panel only shows that field. executar passes the current
 * session, the chosen output, the id and the description to CotacaoFornecedorAusenteRelatorio and
 * returns its Remessa.
 */
package br.telnerio.desktop.modulo.compras.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoFornecedorAusenteRelatorio;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class CotacaoFornecedorAusenteRelatorioView extends JanelaRelatorio2 {

    private final Long idCotacao;

    private final String descricao;

    private UnicoTextField editTextoCotacao;

    public CotacaoFornecedorAusenteRelatorioView(Long idCotacao, String descricao) {
        // (3 & 5) is 1, so the third argument is true.
        super(null, TemaCorUtil.IIiiIiiiiIIii(""),
                (3 & 5) != 0);
        this.idCotacao = idCotacao;
        this.descricao = descricao;
        // Calling the getter creates the field, so its text is set before the panel exists.
        this.getEditTextoCotacao().setText(this.descricao);
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        UnicoFormPanel fp = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(
                PainelDePrecoMain.IIiiIiiiiIIii(""));
        // 0x3b & 0x76 works out to 50, and 3 >> 2 is 0, so the final flag is false.
        form.addFormComponente("", TemaCorUtil.IIiiIiiiiIIii(""),
                this.getEditTextoCotacao(), 0x3b & 0x76, 3 >> 2 != 0);
        fp.add(PainelDePrecoMain.IIiiIiiiiIIii(""), form, -(-1) != 0);
        return fp;
    }

    private UnicoTextField getEditTextoCotacao() {
        if (this.editTextoCotacao == null) {
            // 0x73 & 0x3e works out to 50. (3 & 4) and 3 >> 2 are both 0, so the field is made
            // read-only and disabled.
            this.editTextoCotacao = new UnicoTextField(
                    0x73 & 0x3e,
                    TemaCorUtil.IIiiIiiiiIIii(""));
            this.editTextoCotacao.setEditavel((3 & 4) != 0);
            this.editTextoCotacao.setEnabled(3 >> 2 != 0);
        }
        return this.editTextoCotacao;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        return new CotacaoFornecedorAusenteRelatorio().getRelatorio(
                Contexto.getInstance().getSessao(),
                this.getSaidaRelatorio(), this.idCotacao, this.descricao);
    }

}
