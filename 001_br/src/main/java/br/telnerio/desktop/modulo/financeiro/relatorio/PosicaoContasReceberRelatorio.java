/*
 * A position report built on PosicaoFinanceiroView that supplies only a constructor string, a
 * title and a document-type string. It inherits every parameter panel unchanged.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.List;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

/**
 * Relatório para controle das Contas a receber.
 */
public class PosicaoContasReceberRelatorio extends PosicaoFinanceiroView {

    public static final long serialVersionUID = -3261729982392979184L;

    public PosicaoContasReceberRelatorio() {
        super(UnicoTratamentoExcecao.IIiiIiiiiIIii("")); //$NON-NLS-1$
    }

    /**
     * Returns null instead of a list, so, unlike the cheque report, no restriction to particular
     * document types is applied here.
     */
    @Override
    public List<TipoDocumentoFinanceiro> getTiposDocumentoFinanceiro() {
        return null;
    }

    @Override
    public String getTituloRelatorio() {
        return EstacionamentoPdvConfForm.IIiiIiiiiIIii(""); //$NON-NLS-1$
    }

    @Override
    public String getTipoDocumentoRelatorio() {
        return UnicoTratamentoExcecao.IIiiIiiiiIIii(""); //$NON-NLS-1$
    }

}
