/*
 * Opens a work-with window listing print-model headers of one TipoModelo, titled with a fixed
 * prefix plus that type's description. The grid comes from ModeloImpressaoCabecalhoRN for the
 * current session and type. Child transactions receive the selected id and the same type.
 */
package br.telnerio.desktop.impressao;

import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoRN;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

public class ModeloImpressaoWW extends JanelaTrabalharCom<ModeloImpressaoCabecalhoRN> {
    public static final long serialVersionUID = 1L;

    public TipoModelo tipoModelo;

    public ModeloImpressaoWW(TipoModelo tipoModelo) {
        // tipoModelo must be non-null, since getDescricao() is called on it before it is stored.
        super(null, AgendamentoUtil.IIiiIiiiiIIii("") + tipoModelo.getDescricao());
        this.tipoModelo = tipoModelo;

        getTablePanel().setGridControler(ModeloImpressaoCabecalhoRN.getInstance()
                .getGridPorTipo(Contexto.getInstance().getSessao(), tipoModelo));
        // -(-1) is 1, so true is passed and the duplicate button is shown.
        setBtnDuplicarVisible(-(-1) != 0);
        montaJanela();
        setColunaDescricao("");
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new ModeloImpressaoTransacao(getId(), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), tipoModelo);
    }
}
