/*
 * Prints the point-of-sale closing report grouped by user. GeraFechamentoPdvAgrupado builds the
 * list of models. For each model, a heading with the user's code and name is written, then the
 * inherited imprimirModel output, then a blank line. The UViewer is created here and stored in the
 * inherited field before the parameters and models are printed.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvModel;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.GeraFechamentoPdvAgrupado;
import br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeFechamentoPdv;

import java.util.List;

import evlarix.agrupador.AgrupamentoContaHelper;

public class FechamentoPdvAgupadoRelatorio extends AbstractFechamentoPdvRelatorio {

    public FechamentoPdvAgupadoRelatorio(FechamentoPdvParam param) {
        super(param);
    }

    public Remessa imprimir(SaidaRelatorio saida) throws UnicoMensagemUsuarioException {

        List<FechamentoPdvModel> lista = new GeraFechamentoPdvAgrupado(param).gerar();

        uviewer = new UViewer(saida, FuncionalidadeFechamentoPdv.getTitulo(), cabecalho);
        uviewer.inicioRelatorio();

        imprimirParametros(null);

        for (FechamentoPdvModel model : lista) {
            // Joins the user's code and name, placed between fixed separator texts, into a single
            // heading line.
            uviewer.escreveTextoSemFundo(String.join("", Endereco.IiIIiiiiiiIiiI(""), model.getCodigoUsuario(), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),
                            model.getNomeUsuario()));
            imprimirModel(model);
            uviewer.saltaLinha();
        }

        uviewer.fimRelatorio();

        return uviewer.getRemessa();
    }

}
