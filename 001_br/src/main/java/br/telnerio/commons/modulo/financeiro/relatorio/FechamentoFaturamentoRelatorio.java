package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

import com.google.api.client.util.ArrayMap;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FechamentoFaturamentoRelatorio extends AbstractRelatorio {
  private LocalDate periodoInicial = DataHoraFactory.getLocalDateInicioMes();

  private LocalDate periodoFinal = DataHoraFactory.getLocalDateFimMes();

  private final List<InformacoesRelatorio> listaResumo = new ArrayList<>();

  private List<Filial> listaFiliais = new ArrayList<>();

  private boolean analitico;

  Map<String, List<InformacoesDocumentosRelatorio>> mapInfomacoesDocumentos;

  private Long idUsuario;

  private String nomeUsuario;

  public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, LocalDate periodoInicial,
      LocalDate periodoFinal, Long idUsuario, List<Filial> filiais, boolean analitico)
      throws UnicoMensagemUsuarioException {
    this.periodoInicial = (periodoInicial != null) ? periodoInicial : this.periodoInicial;
    this.periodoFinal = (periodoFinal != null) ? periodoFinal : this.periodoFinal;
    this.analitico = analitico;
    this.mapInfomacoesDocumentos = new ArrayMap<>();

    this.idUsuario = idUsuario;
    this.nomeUsuario = (idUsuario != null) ? UsuarioRN.getInstance().buscarValorPorID(idUsuario, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).toString() : "";

    if (!Util.listNullOrEmpty(filiais)) {
      this.listaFiliais = filiais;
    }

    Map<String, List<InformacoesRelatorio>> dados = buscaDados();
    // Montar o relatório
    UViewer viewer = montaRelatorioFaturamento(saidaRelatorio, dados);
    return viewer.getRemessa();
  }

  private UViewer montaRelatorioFaturamento(SaidaRelatorio saidaRelatorio, Map<String, List<InformacoesRelatorio>> dados)
      throws UnicoMensagemUsuarioException {

    List<InformacoesRelatorio> vendasNotas = dados.get(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
    List<InformacoesRelatorio> vendasAdm = dados.get(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
    List<InformacoesRelatorio> administradoras = dados.get(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
    List<InformacoesRelatorio> recebimentos = dados.get(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

    int[] colunas = {12, 20, 50, 20};

    UViewer viewer = new UViewer(saidaRelatorio, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), colunas);

    viewer.inicioRelatorio();

    escreveParametros(viewer);

    viewer.saltaLinha();

    escreveBlocoVendas(viewer, vendasNotas, vendasAdm);

    viewer.saltaLinha();

    escreveBlocoRecebimento(viewer, recebimentos);

    viewer.saltaLinha();

    escreveResumo(viewer);

    viewer.saltaLinha();

    escreveBlocoAdministradoras(viewer, administradoras, recebimentos);

    viewer.fimRelatorio();

    return viewer;
  }

  private Map<String, List<InformacoesRelatorio>> buscaDados() {
    Map<String, List<InformacoesRelatorio>> mapa = new HashMap<>();
    buscaVendasPorNotas(mapa);
    mapa.put(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), buscaVendasPorAdministradoras());
    mapa.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), buscaRecebimentos());
    return mapa;
  }

}
