/*
 * Hosts the product-label form as a report window and prints the labels it holds. Each constructor
 * builds a fresh ModeloEtiquetaProduto and passes it to an EmissaoEtiquetaProdutoView built from
 * its source data. On print, the chosen label model and the form's labels go into that shared
 * model, and weights may be zeroed. The labels then go to a Jasper report or to a native printer
 * driver, depending on whether the model has a script. Afterwards, user preferences and the
 * emission date are saved in one transaction and the weights are restored.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EtiquetaProduroInterface;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.Precificado;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItem;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaDriverNativoRelatorio;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaJasperRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.JanelaRelatorio;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmissaoEtiquetaProduto extends JanelaRelatorio<EmissaoEtiquetaProdutoView> {

	public static final long serialVersionUID = -3077371578249250354L;

	/**
	 * Shared with the view; imprimir fills it with the label model and labels before either report
	 * reads it.
	 */
	private final ModeloEtiquetaProduto model;

	public EmissaoEtiquetaProduto(List<Precificado> precificados, List<? extends EtiquetaProduroInterface> etiquetas) {
		super(null, Intervalo.IIiiIiiiiIIii(""), false);
		model = new ModeloEtiquetaProduto();
		// With both lists null, the view is built like the price-list constructor with a null
		// price list and branch; if only one list is null, the list-based view constructor still
		// receives it.
		if (precificados == null && etiquetas == null) {
			setFormPanel(new EmissaoEtiquetaProdutoView(null, model, null));
         } else {
			setFormPanel(new EmissaoEtiquetaProdutoView(precificados, etiquetas, model));
         }
	}

	public EmissaoEtiquetaProduto(Long idPauta, Long idFilial) {
		super(null, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), false);
		model = new ModeloEtiquetaProduto();
		setFormPanel(new EmissaoEtiquetaProdutoView(idPauta, model, idFilial));
	}

	public EmissaoEtiquetaProduto(List<NotaFiscalItem> notasItem, List<ProgramacaoAlteracaoPrecoItem> programacoes, boolean programacao) {
		super(null, Intervalo.IIiiIiiiiIIii(""), false);
		model = new ModeloEtiquetaProduto();
		setFormPanel(new EmissaoEtiquetaProdutoView(notasItem, programacoes, model, programacao));
	}

	public EmissaoEtiquetaProduto(Promocao promocao, boolean comPeso) {
		super(null, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), false);
		model = new ModeloEtiquetaProduto();
		setFormPanel(new EmissaoEtiquetaProdutoView(promocao, comPeso, model));
	}

	public EmissaoEtiquetaProduto(List<RegistroProducaoItem> itens) {
		super(null, Intervalo.IIiiIiiiiIIii(""), false);
		model = new ModeloEtiquetaProduto();
		setFormPanel(new EmissaoEtiquetaProdutoView(itens, model));
	}

	@Override
	protected void imprimir() throws UnicoMensagemUsuarioException {
      // Both checks run before anything is fetched or changed, so a missing model or an empty
      // label list aborts with a user message.
      Long idModelo = (Long) getFormPanel().getComboModeloEtiqueta().getValor();
      if (idModelo == null) {
         throw new UnicoMensagemUsuarioException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                 Intervalo.IIiiIiiiiIIii(""));
      }

		if(getFormPanel().getEtiquetas().isEmpty()){
			throw new UnicoMensagemUsuarioException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
					Intervalo.IIiiIiiiiIIii(""));
		}

      ModeloEtiqueta modelo = ModeloEtiquetaRN.getInstance().buscarPorId(idModelo, true);

      Long codigoCondicaoPagamento = getFormPanel().getComboCondicaoPagamento().getValorLong();
      Map<String, Object> parametros = new HashMap();
      parametros.put(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getFormPanel().getComboPautaPreco().getValor());
      // The payment condition is added only when one is chosen, while the price-list value is
      // added even when it is null.
      if (codigoCondicaoPagamento != null) {
         parametros.put(Intervalo.IIiiIiiiiIIii(""), CondicaoPagamentoRN.getInstance().buscarPorId(codigoCondicaoPagamento));
      }

      model.setModeloEtiqueta(modelo);
      model.setEtiquetas(getFormPanel().getEtiquetas());

      // Weights are zeroed before printing and restored only afterwards, so the printed labels
      // carry zero weights when the weight check is unmarked.
      Map<Long, BigDecimal> pesosBackup = verificaCheckEtiquetaComPeso(true, null);
      // A null or empty script selects the Jasper report; any other script selects the native
      // driver, which also needs a printer port.
      if (Util.stringNullOrEmpty(modelo.getScriptEtiqueta())) {
         imprimeEtiquetaJasper(parametros);
      } else {
         imprimeEtiquetaDriverNativo(parametros);
      }

		// Saving preferences and updating the emission date share one transaction, which is
		// committed after the weights are restored.
		ConnectionSql.inicioTransacao();
		getFormPanel().gravarPreferenciaUsuario();
		ProdutoRN.getInstance().atualizaDataEmissaoEtiqueta(Contexto.getInstance().getSessao(),
					getFormPanel().getComboPautaPreco().getValor(), getFormPanel().getEtiquetas());
		
		// restaura os pesos zerados quando o check de etiqueta com peso nao esta marcado
      verificaCheckEtiquetaComPeso(false, pesosBackup);

		ConnectionSql.commit();
	}

  /**
   * Quando o check de etiqueta com peso nao esta marcado, zera os pesos das etiquetas
   * (guardando os originais) ou restaura os pesos informados.
   *
   * @param simular indica se os pesos devem ser guardados e zerados
   * @param pesos pesos a restaurar, por id do produto
   * @return os pesos originais guardados, ou um mapa vazio
   */
	private Map<Long,BigDecimal> verificaCheckEtiquetaComPeso(boolean simular, Map<Long,BigDecimal> pesos) {
		// Returned unchanged when the check is marked or when restoring, so the caller gets an
		// empty backup and the later restore call does nothing.
		Map<Long,BigDecimal> mapavazio = new HashMap<Long,BigDecimal>();

      //Caso o check nao esteja marcado
      if (!getFormPanel().getCheckEtiquetaComPeso().isSelected()) {
         if (simular && pesos == null) {
            // The backup is keyed by product id: if two rows share a product, the later row's
            // weight is kept and both rows get that weight back on restore.
            getFormPanel().getTable().getFonteDados().forEach(ec -> {
               mapavazio.put(ec.getProduto().getId(), ec.getPeso());
               ec.setPeso(BigDecimal.ZERO);
            });
            return mapavazio;
         } else if (!Util.mapNullOrEmpty(pesos)) {
            getFormPanel().getTable().getFonteDados().forEach(ec -> {
               // Rows whose product id is missing from the backup get zero.
               ec.setPeso(pesos.getOrDefault(ec.getProduto().getId(), BigDecimal.ZERO));
            });
         }
      }
		return mapavazio;
	}

   private void imprimeEtiquetaJasper(Map<String, Object> parametros) throws UnicoMensagemUsuarioException {
      int linhaInicial = getFormPanel().getTxtLinhaInicio().getValor().intValue();
      int colunaInicial = getFormPanel().getTxtColunaInicial().getValor().intValue();
      // The first argument is the inverse of the preview check; the native path below always
      // passes true plus a printer port, while here the port is null.
      JanelaRelatorio.visualizar(!getFormPanel().getCheckPreVisualizar().isSelected(),
              new EtiquetaJasperRelatorio().getRelatorio(Contexto.getInstance().getSessao(), model, parametros, linhaInicial, colunaInicial),
              null);
   }
	
	private void imprimeEtiquetaDriverNativo(Map<String, Object> parametros) throws UnicoMensagemUsuarioException {
		String portaImpressora = getFormPanel().getTxtPortaImpressora().getText();
      // A null or empty port aborts with a user message before any report is built.
      if (Util.stringNullOrEmpty(portaImpressora)) {
         throw new UnicoMensagemUsuarioException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                 Intervalo.IIiiIiiiiIIii(""));
		}

      JanelaRelatorio.visualizar(true,
              EtiquetaDriverNativoRelatorio.getInstance().getRelatorio(Contexto.getInstance().getSessao(), model, parametros),
              portaImpressora);
	}

}
