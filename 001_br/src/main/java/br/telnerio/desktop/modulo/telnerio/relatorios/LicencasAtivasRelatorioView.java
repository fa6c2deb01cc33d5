/*
 * Collects a required date period and a set of checked licence products, then hands both to
 * LicencasAtivasRelatorio.getRelatorio when executar runs. The parameter panel holds a form with
 * the period, followed by a titled, scrollable checkbox list. Both inputs are built lazily and
 * cached, so the panel and executar share the same instances.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.telnerio.relatorio.LicencasAtivasRelatorio;
import br.telnerio.desktop.UnicoCheckBoxList;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JScrollPane;

public class LicencasAtivasRelatorioView extends JanelaRelatorio2 {

  private UnicoPeriodoComponente editPeriodo;
  private UnicoCheckBoxList<ProdutoLicenca> listaLicenca;

  public LicencasAtivasRelatorioView() {
    super(null, ImportarAtivacaoRN.IIiiIiiiiIIii(""), (2 ^ 3) != 0);

  }

  @Override
  public Remessa executar() throws UnicoMensagemUsuarioException {
    // getDadosSelecionados yields only the checked products, and an empty selection is passed on
    // as is.
    return new LicencasAtivasRelatorio().getRelatorio(getSaidaRelatorio(), this.getEditPeriodo().getDataInicial(),
        this.getEditPeriodo().getDataFinal(), getListaLicenca().getDadosSelecionados());
  }

  @Override
  public UnicoFormPanel getFormPanelParametros() {
    UnicoFormPanel panel = new UnicoFormPanel();

    UnicoForm form = new UnicoForm(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
    // The int argument is 0 and the last flag evaluates to true.
    form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        getEditPeriodo(), 0, (-(-1)) != 0);

    panel.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), form, ((2 >> 1) ^ 0) != 0);

    // painelLayout is the same object as painelLicencas, so the size and layout set below apply to
    // the titled panel.
    UnicoPanel painelLicencas = new UnicoPanel();
    painelLicencas.setTitulo(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
    UnicoPanel painelLayout = painelLicencas;
    painelLayout.setPreferredSize(new Dimension(300, 400));
    painelLayout.setLayout(new BorderLayout(0 - (-4), 0 - (-4)));
    // Added without a constraint, the scroll pane takes the BorderLayout center and fills the
    // 300x400 area, with 4-pixel gaps.
    painelLayout.add(new JScrollPane(getListaLicenca()));

    panel.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), painelLayout, ((4 >> 1) >> 1) != 0);

    return panel;
  }

  public UnicoPeriodoComponente getEditPeriodo() {
    if (editPeriodo == null) {
      editPeriodo = new UnicoPeriodoComponente();
      // The period is required, and both ends default to DataHoraFactory.getData(), so it starts
      // as a single-date range.
      editPeriodo.setObrigatorio((3 >> 1) != 0);
      editPeriodo.getTxtDataInicio().setLocalDate(DataHoraFactory.getData());
      editPeriodo.getTxtDataFinal().setLocalDate(DataHoraFactory.getData());
    }

    return editPeriodo;
  }

  private UnicoCheckBoxList<ProdutoLicenca> getListaLicenca() {
    if (listaLicenca == null) {
      listaLicenca = new UnicoCheckBoxList<ProdutoLicenca>(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
      // Arrays.asList returns a fixed-size list that would throw UnsupportedOperationException on
      // remove, so the values are first copied into an ArrayList.
      List<ProdutoLicenca> produtos = new ArrayList<ProdutoLicenca>(Arrays.asList(ProdutoLicenca.values()));

      produtos.remove(ProdutoLicenca.TODOS);
      listaLicenca
          .setDados(produtos.stream().sorted(Comparator.comparing(ProdutoLicenca::getDescricao)).collect(Collectors.toList()));
    }

    return listaLicenca;
  }

}
