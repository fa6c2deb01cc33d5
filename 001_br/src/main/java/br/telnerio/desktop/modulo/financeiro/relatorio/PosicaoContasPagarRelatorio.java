/*
 * A position report built on PosicaoFinanceiroView that overrides only the constructor string, the
 * title and the document type. It keeps the inherited parameter panels and returns null for the
 * document-type list rather than narrowing it as PosicaoChequesReceberRelatorio does.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.util.List;

public class PosicaoContasPagarRelatorio extends PosicaoFinanceiroView {

    public static final long serialVersionUID = -7367211899670936942L;

    public PosicaoContasPagarRelatorio() {
        super(RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")); //$NON-NLS-1$
    }

    @Override
    public List<TipoDocumentoFinanceiro> getTiposDocumentoFinanceiro() {
        return null;
    }

    @Override
    public String getTituloRelatorio() {
        return ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""); //$NON-NLS-1$
    }

    @Override
    public String getTipoDocumentoRelatorio() {
        return RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""); //$NON-NLS-1$
    }

}
