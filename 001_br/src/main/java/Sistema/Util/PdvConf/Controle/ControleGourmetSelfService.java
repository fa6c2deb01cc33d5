/*
 * Drives the self-service part of a larger tab: its buttons jump to the scale, appearance,
 * non-fiscal printer or advanced server tabs through a consumer supplied by the caller, and a test
 * button prints a sample order slip. The sample uses fixed item data plus the tab's extra lines
 * and options, printed on a printer set up by TesteImpressao from the non-fiscal printer tab and
 * the branch. Nothing is saved by this controller.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.ImpressorasFiscais.ImpressoraFiscalSemImpressora;
import Sistema.RN.Mercafacil.RetornoMercafacil;
import Sistema.RN.Periferico.NovaBalanca;
import Sistema.Util.PdvConf.Aba.AplicativoAparenciaAba;
import Sistema.Util.PdvConf.Aba.AplicativoAvancadoAba;
import Sistema.Util.PdvConf.Aba.BalancaAba;
import Sistema.Util.PdvConf.Aba.GourmetSelfServiceAba;
import Sistema.Util.PdvConf.Aba.ImpressoraNaoFiscalAba;
import Sistema.Util.PdvConf.Aba.EvlarixAba;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.Consumer;

import evlarix.pojo.dto.selfservice.Comanda;
import evlarix.pojo.dto.selfservice.ComandaItem;
import evlarix.selfservice.ImpressaoComanda;
import evlarix.selfservice.ParametrosImpressaoComanda;

public class ControleGourmetSelfService extends AbstractControle<EvlarixAba> {

  private final GourmetSelfServiceAba ssAba;
  private final ImpressoraNaoFiscalAba impressoraAba;
  private final Filial filial;
  /**
   * Set in inicializa before super.inicializa, so it is in place when the listeners below are
   * attached and used.
   */
  private Consumer<Class> consumerIrParaComponentePorClasse;
  private boolean isImpressoraFiscal;

  public ControleGourmetSelfService(EvlarixAba evlarixAba, ImpressoraNaoFiscalAba impressoraAba, Filial filial) {
    super(evlarixAba);

    ssAba = evlarixAba.getSelfServiceAba();
    this.impressoraAba = impressoraAba;
    this.filial = filial;
  }

  public void inicializa(Consumer<Class> consumerIrParaComponentePorClasse, ImpressoraFiscal impressora) {
    this.consumerIrParaComponentePorClasse = consumerIrParaComponentePorClasse;
    // Any printer other than ImpressoraFiscalSemImpressora counts as fiscal; a null impressora is
    // not an instance either, so it counts as fiscal too.
    this.isImpressoraFiscal = !(impressora instanceof ImpressoraFiscalSemImpressora);

    super.inicializa();
  }

  @Override
  public void gravaPropriedades() {

  }

  @Override
  protected void inicializaPropriedades() {

    // Each button hands a tab class to the caller's consumer; only the printer button may refuse.
    ssAba.getBtnConfigurarBalanca().addActionListener((event) -> {
      consumerIrParaComponentePorClasse.accept(BalancaAba.class);
    });

    ssAba.getBtnConfigurarAparencia().addActionListener((event) -> {
      consumerIrParaComponentePorClasse.accept(AplicativoAparenciaAba.class);
    });

    ssAba.getBtnConfigurarImpressora().addActionListener((event) -> {

      // With a fiscal printer the non-fiscal printer tab is not opened and a message is shown
      // instead.
      if (isImpressoraFiscal) {
        PdvControl.getPdvControl().exibeMensagem(RetornoMercafacil.decifrar(""), NovaBalanca.decifrar(""));
      } else {
        consumerIrParaComponentePorClasse.accept(ImpressoraNaoFiscalAba.class);
      }
    });

    ssAba.getBtnConfigurarServidor().addActionListener((event) -> {
      consumerIrParaComponentePorClasse.accept(AplicativoAvancadoAba.class);
    });

    ssAba.getBtnTestarImpressao().addActionListener((event) -> {
      testarImpressao();

    });

  }

  /**
   * Builds a one-item sample order, renders it with the tab's current options and prints it as a
   * test page, showing any user-facing error as a message.
   */
  private void testarImpressao() {
    try {
      ComandaItem comandaItem = new ComandaItem();
      comandaItem.setCodigoProduto(NovaBalanca.decifrar(""));
      comandaItem.setNomeProduto(RetornoMercafacil.decifrar(""));
      // Sample numbers: 0.171 at 59.90 gives 10.2429, matching the 10.24 set here; the total is
      // set directly, not computed, so editing one value does not update the others.
      comandaItem.setPrecoUnitario(BigDecimal.valueOf(59.90));
      comandaItem.setQuantidade(BigDecimal.valueOf(0.171));
      comandaItem.setValorTotal(BigDecimal.valueOf(10.24));
      comandaItem.setUnidadeMedida(NovaBalanca.decifrar(""));
      comandaItem.setCasasDecimaisUnidade(3);
      comandaItem.setCasasDecimaisPreco(2);

      Comanda comanda = new Comanda();
      // A fixed order number, while the opening time and random hash change with every test print.
      comanda.setNumero(1997L);
      comanda.setAbertaEm(DataHoraFactory.getDataHora());
      comanda.setHash(UUID.randomUUID());
      comanda.setItens(Arrays.asList(comandaItem));

      String linhasAdicionais = ssAba.getTxtAreaLinhasAdicionais().getText();

      TesteImpressao testeImpressao = new TesteImpressao(impressoraAba, filial);
      ImpressoraNaoFiscal impressora = testeImpressao.configurarImpressora();

      ParametrosImpressaoComanda parametros = new ParametrosImpressaoComanda();
      parametros.setComanda(comanda);
      parametros.setPesoLivre(false);
      parametros.setLinhasAdicionais(linhasAdicionais);
      parametros.setImprimirEspacoPreenchimentoManual(ssAba.getChkImprimirEspacoPreenchimentoManual().isSelected());
      parametros.setPrimeiraLinhaAdicionalTitulo(ssAba.getChkPrimeiraLinhaAdicionalTitulo().isSelected());
      // The slip width follows the configured printer's normal column count.
      parametros.setNumColunas(impressora.getColunasImpressora().getNormal());

      testeImpressao.paginaTeste(impressora, ImpressaoComanda.gerarImpressaoComanda(parametros));

    } catch (UnicoMensagemUsuarioException e) {
      PdvControl.getPdvControl().exibeMensagem(e);
    }
  }

}
