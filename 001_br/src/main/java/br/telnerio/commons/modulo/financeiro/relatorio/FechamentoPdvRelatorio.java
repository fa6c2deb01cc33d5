/*
 * Builds the point-of-sale closing report on a given output. imprimir builds a model from the
 * parameter kept by the parent class and opens a UViewer with the feature title and the inherited
 * header. It writes the parameters and then the model body, closes the report and returns the
 * resulting delivery.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvModel;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.GeraFechamentoPdv;
import br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeFechamentoPdv;

public class FechamentoPdvRelatorio extends AbstractFechamentoPdvRelatorio {
  public FechamentoPdvRelatorio(FechamentoPdvParam param) {
    super(param);
  }

  @Override
  public Remessa imprimir(SaidaRelatorio saida) throws UnicoMensagemUsuarioException {
    FechamentoPdvModel model = new GeraFechamentoPdv(param).gerar();
    // The new viewer goes into the inherited field before imprimirParametros and imprimirModel
    // run. A new one is created on each call, so a second imprimir starts a separate report.
    this.uviewer = new UViewer(saida, FuncionalidadeFechamentoPdv.getTitulo(), cabecalho);
    uviewer.inicioRelatorio();
    imprimirParametros(model);
    imprimirModel(model);
    uviewer.fimRelatorio();
    return uviewer.getRemessa();
  }
}
