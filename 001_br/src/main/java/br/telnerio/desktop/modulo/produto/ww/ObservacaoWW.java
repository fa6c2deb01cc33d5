/*
 * Browse window over ObservacaoRN. Each child transaction is an ObservacaoTransacao bound to the
 * TipoObservacao passed to the constructor.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoObservacao;
import br.telnerio.commons.modulo.produto.regranegocio.ObservacaoRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ObservacaoWW extends JanelaTrabalharCom<ObservacaoRN> {

    private TipoObservacao tipoObservacao;

    public ObservacaoWW(TipoObservacao observacao) {
        super(null, ConfiguracaoVendas.IIiiIiiiiIIii(""));
        setRegraNegocio(ObservacaoRN.getInstance());

        montaJanela();

        // Assigned after montaJanela. criaTransacaoFilha passes this value to each new
        // transaction.
        this.tipoObservacao = observacao;
        setColunaDescricao("");

    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Every transaction created here shares this window's id and its type.
        return new ObservacaoTransacao(getId(), tipoObservacao, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
    }
}
