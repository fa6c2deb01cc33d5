/*
 * Builds a form with one input for each configured parameter of a report, then reads the values
 * the user entered back into a map from parameter name to value. The constructor calls
 * initComponents, which loads the report's parameters through RelatorioParametroRN and passes each
 * one to addComponente. addComponente picks a widget in a fixed order: first the special parameter
 * types, then the prompt types through getPrompt, then the column data type. It records each
 * widget under the parameter name. getParametros walks those records and turns each widget's value
 * into what the report receives: joined ids, Long ids, 0/1, a Date or a Timestamp. The three maps
 * are the only state shared between building and reading, so getParametros sees exactly the names
 * that addComponente registered.
 */
package br.telnerio.desktop.modulo.geradorrelatorio.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.TipoPedido;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoVariavelRelatorioConfigurado;
import br.telnerio.commons.domain.pojo.relatorio.OpcaoComboRelatorio;
import br.telnerio.commons.domain.pojo.relatorio.Relatorio;
import br.telnerio.commons.domain.pojo.relatorio.RelatorioParametro;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.domain.regranegocio.TipoOrdemServicoEventoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoCobrancaRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.geradorrelatorio.regranegocio.RelatorioParametroRN;
import br.telnerio.commons.modulo.geradorrelatorio.regranegocio.RelatorioRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldListaEntidades;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldCarga;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldTipoPedido;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class RelatorioProgramadoView extends UnicoFormPanel {

	public static final long serialVersionUID = -953293749449607558L;
	/**
	 * Must be assigned before initComponents runs, because initComponents reads it. A null report
	 * leaves the panel without a form, and getParametros then returns null.
	 */
	private final Relatorio relatorio;
	/**
	 * Keyed by parameter name; every parameter handled by addComponente gets an entry here. For
	 * EMPRESA_FILIAL and LOCAL_ESTOQUE the stored value is null, because their widgets live in the
	 * two maps below. These null entries are still needed, since getParametros iterates only this
	 * map's keys. Being a HashMap, its iteration order is not the order in which parameters were
	 * added.
	 */
	private final HashMap<String, UnicoFormComponent> mapParametroComponente = new HashMap<String, UnicoFormComponent>();
	/**
	 * Holds the UnicoEscolhaEmpresaFilial created for an EMPRESA_FILIAL parameter; getParametros
	 * reads its selected filiais from here.
	 */
	private final HashMap<String, UnicoForm> mapParametroUnicoForm = new HashMap<String, UnicoForm>();
	/**
	 * Holds the multi-select stock location combo for a LOCAL_ESTOQUE parameter; getParametros
	 * reads its selected objects from here.
	 */
	private final HashMap<String, UnicoCheckBoxListComboBox<LocalEstoque>> mapParametroUnicoCombobox = new HashMap<String, UnicoCheckBoxListComboBox<LocalEstoque>>();

	public RelatorioProgramadoView(Relatorio relatorio) {
		super();
		this.relatorio = relatorio;
		this.initComponents();
	}

	/**
	 * Public, but invoked by the constructor; all parameters go into a single UnicoForm in the
	 * order the lookup returns them.
	 */
	public void initComponents() {

		if (this.relatorio != null) {
			List<RelatorioParametro> lista;
			// A null or empty parameter list adds no form, yet packAllForms below still runs.
			if ((lista = RelatorioParametroRN.getInstance().buscarListaPorIdRelatorio(this.relatorio.getId())) != null && lista.size() > 0) {
				UnicoForm form = new UnicoForm(MdfeManagerView.IIiiIiiiiIIii("") );
				for (RelatorioParametro relatorioParametro : lista) {
					this.addComponente(form, relatorioParametro);
				}
				this.add(LogCampoTab.IIiiIiiiiIIii("") , form, -(-1) != 0);
			}
			this.packAllForms();
		}

	}

	private void addComponente(UnicoForm form, RelatorioParametro relatorioParametro) {

		UnicoFormComponent component = null;
		// Starts as 20 (0x35 & 0x5e). Number, date, list and carga fields keep it; text fields and
		// non-product prompts change it to 50; product prompts set 20 again (0x54 & 0x3f).
		int width = 0x35 & 0x5e;
		// set when the parameter registers a ready-made form instead of a single component
		boolean formPronto = false;

		// The special types are tested before isCampoPrompt and before the data type, and the
		// first match wins. A name listed for LISTA_PRODUTOS therefore never reaches getPrompt
		// from here.
		if (Util.stringContaisIn(relatorioParametro.getParametro(), TipoVariavelRelatorioConfigurado.EMPRESA_FILIAL.getParametros())) {
			UnicoEscolhaEmpresaFilial uef = new UnicoEscolhaEmpresaFilial();
			// The chooser is added straight to the form with width 0 (3>>2). The component stays
			// null, so the shared code after the chain skips it via formPronto.
			form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii("") , null, uef, 3>>2, (-(-1)) != 0);
			this.mapParametroUnicoForm.put(relatorioParametro.getParametro(), uef);
			formPronto = true;
			
		} else if (Util.stringContaisIn(relatorioParametro.getParametro(), TipoVariavelRelatorioConfigurado.LOCAL_ESTOQUE.getParametros())) {
			UnicoCheckBoxListComboBox<LocalEstoque> uelcb = new UnicoCheckBoxListComboBox<LocalEstoque>(LogCampoTab.IIiiIiiiiIIii("") , null, (3&5)!=0);
			// The loader is handed over as a lambda. It asks LocalEstoqueRN for the combo entries
			// of the filial currently held by Contexto, using that session.
			uelcb.setCarregarComboboxListener(()->{ return LocalEstoqueRN.getInstance().getComboPorFilial(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getId(), -(-1)!=0); }); 
			form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii("") , LogCampoTab.IIiiIiiiiIIii("") , uelcb, 0x3b & 0x76, (3&5)!=0);
			this.mapParametroUnicoCombobox.put(relatorioParametro.getParametro(), uelcb);
			formPronto = true;
			
		} else if (Util.stringContaisIn(relatorioParametro.getParametro(), TipoVariavelRelatorioConfigurado.LISTA_PRODUTOS.getParametros())) {
			component = new UnicoPromptTextFieldListaProdutos();
			
		} else if (Util.stringContaisIn(relatorioParametro.getParametro(), TipoVariavelRelatorioConfigurado.LISTA_ENTIDADES.getParametros())) {
			component = new UnicoPromptTextFieldListaEntidades();
			
		} else if (Util.stringContaisIn(relatorioParametro.getParametro(), TipoVariavelRelatorioConfigurado.CARGA.getParametros())) {
			component = new UnicoPromptTextFieldCarga();
			
		}else if (this.isCampoPrompt(relatorioParametro)) {
			component = this.getPrompt(relatorioParametro);
			width = this.isCampoPromptProduto(relatorioParametro) ? 0x54 & 0x3f : 50;
			
		} else if (relatorioParametro.getTipoDado().equals(TipoDadoBase.NUMERIC)) {
			component = new UnicoNumberField(org.apache.commons.lang.StringUtils.EMPTY, relatorioParametro.getDescricaoParametro());
			// A null or blank default leaves the field empty. A non-numeric default makes the
			// BigDecimal constructor throw NumberFormatException, and nothing here catches it, so
			// construction of the view stops.
			if (relatorioParametro.getValorPadrao() != null && !relatorioParametro.getValorPadrao().trim().equals(org.apache.commons.lang.StringUtils.EMPTY)) {
				component.setValor(new BigDecimal(relatorioParametro.getValorPadrao()));
			}

		} else if (relatorioParametro.getTipoDado().equals(TipoDadoBase.BIGINT)) {
			component = new UnicoNumberField(org.apache.commons.lang.StringUtils.EMPTY, relatorioParametro.getDescricaoParametro());
			if (relatorioParametro.getValorPadrao() != null && !relatorioParametro.getValorPadrao().trim().equals(org.apache.commons.lang.StringUtils.EMPTY)) {
				// Long.valueOf throws NumberFormatException on a non-integer default, for example
				// "1.5".
				component.setValor(Long.valueOf(relatorioParametro.getValorPadrao()));
			}
			
		} else if (relatorioParametro.getTipoDado().equals(TipoDadoBase.INT) || relatorioParametro.getTipoDado().equals(TipoDadoBase.SMALLINT)) {
			component = new UnicoNumberField(org.apache.commons.lang.StringUtils.EMPTY, relatorioParametro.getDescricaoParametro());
			if (relatorioParametro.getValorPadrao() != null && !relatorioParametro.getValorPadrao().trim().equals(org.apache.commons.lang.StringUtils.EMPTY)) {
				component.setValor( Util.string2Integer(relatorioParametro.getValorPadrao()));
			}
			
		} else if (relatorioParametro.getTipoDado().equals(TipoDadoBase.DATE)) {
			// Date and datetime fields always start at the current date or time from
			// DataHoraFactory; getValorPadrao is not consulted for them.
			component = new UnicoDateField(relatorioParametro.getDescricaoParametro());
			component.setValor(DataHoraFactory.getData());

		} else if (relatorioParametro.getTipoDado().equals(TipoDadoBase.DATETIME)) {
			component = new UnicoDateTimeField(relatorioParametro.getDescricaoParametro());
			component.setValor(DataHoraFactory.getDataHora());

		} else {
			// Any other data type falls back to a free text field that takes the default text as
			// is.
			component = new UnicoTextField(0x3bf5 & 0x4dce, relatorioParametro.getDescricaoParametro());
			if (relatorioParametro.getValorPadrao() != null && !relatorioParametro.getValorPadrao().trim().equals(org.apache.commons.lang.StringUtils.EMPTY)) {
				component.setValor(relatorioParametro.getValorPadrao());
			}
			width = 50;
		}

		// Reached for every parameter except EMPRESA_FILIAL and LOCAL_ESTOQUE, which already
		// placed their own widget.
		if (!formPronto) {
			// The last argument comes from pularLinha. It is false for product prompts, lists,
			// carga and TIPO_PEDIDO, so the next widget added stays on the same row.
			form.addFormComponente(relatorioParametro.getParametro(), relatorioParametro.getDescricaoParametro(), component, width, this.pularLinha(relatorioParametro));

			// Product, product-list, entity-list and carga prompts get a second, unnamed entry
			// showing the prompt's display text. It is width 50 with the flag true, so it sits
			// beside the prompt and closes the row.
			if (this.isCampoPromptProduto(relatorioParametro)) {
				form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii("")
					, org.apache.commons.lang.StringUtils.EMPTY
					, ((UnicoPromptTextFieldProduto) component).getTextDisplay()
					, 0x36 & 0x7b, (3&5)!=0);
			} else if (Util.stringContaisIn(relatorioParametro.getParametro(), TipoVariavelRelatorioConfigurado.LISTA_PRODUTOS.getParametros())) {
				form.addFormComponente(LogCampoTab.IIiiIiiiiIIii("")
						, org.apache.commons.lang.StringUtils.EMPTY
						, ((UnicoPromptTextFieldListaProdutos) component).getTextDisplay()
						, 0x3b & 0x76, -(-1)!=0);
			} else if (Util.stringContaisIn(relatorioParametro.getParametro(), TipoVariavelRelatorioConfigurado.LISTA_ENTIDADES.getParametros())) {
				form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii("")
						, org.apache.commons.lang.StringUtils.EMPTY
						, ((UnicoPromptTextFieldListaEntidades) component).getTextDisplay()
						, 0x7a & 0x37, (2^3)!=0);
			} else if (Util.stringContaisIn(relatorioParametro.getParametro(), TipoVariavelRelatorioConfigurado.CARGA.getParametros())) {
				form.addFormComponente(LogCampoTab.IIiiIiiiiIIii("")
						, org.apache.commons.lang.StringUtils.EMPTY
						, ((UnicoPromptTextFieldCarga) component).getTextDisplay()
						, 0x36 & 0x7b,(2^3)!=0);
			}
		}
		// Stored even when component is null, so that getParametros still visits EMPRESA_FILIAL
		// and LOCAL_ESTOQUE names.
		this.mapParametroComponente.put(relatorioParametro.getParametro(), component);
	}

	/**
	 * The trailing (4^5)!=0 is always true, so the result is just the negated checks. A DATE
	 * parameter gives true, while a CARGA or TIPO_PEDIDO parameter gives false.
	 */
	private boolean pularLinha(RelatorioParametro relatorioParametro) {
		return (!isCampoPromptProduto(relatorioParametro)
			&& !Util.stringContaisIn(relatorioParametro.getParametro(), TipoVariavelRelatorioConfigurado.LISTA_ENTIDADES.getParametros())
			&& !Util.stringContaisIn(relatorioParametro.getParametro(), TipoVariavelRelatorioConfigurado.LISTA_PRODUTOS.getParametros())
			&& !Util.stringContaisIn(relatorioParametro.getParametro(), TipoVariavelRelatorioConfigurado.CARGA.getParametros())
			&& !Util.stringContaisIn(relatorioParametro.getParametro(), TipoVariavelRelatorioConfigurado.TIPO_PEDIDO.getParametros())
			)
		&& (4^5)!=0
		;
	}

	/**
	 * Returns null when no parameter was registered; otherwise one entry per registered name. The
	 * name checks run in the same order used when building, before the instanceof checks.
	 */
	public Map<String, Object> getParametros() {

		Map<String, Object> map = null;
		if (this.mapParametroComponente.size() > 0) {
			map = new HashMap<String, Object>();
			Iterator<Map.Entry<String, UnicoFormComponent>> it = this.mapParametroComponente.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, UnicoFormComponent> pair =  it.next(); 
				Object valor;
				valor = null;

				String nomeParametro = pair.getKey();
				UnicoFormComponent unicoFormComponente = pair.getValue();

				// valor starts as null, so the first filial id is appended to an empty string
				// without a separator. Filiais 3 and 7 give "3", then "3" + separator + "7". An
				// empty selection leaves the value null.
				if (Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.EMPRESA_FILIAL.getParametros())) {
					List<Filial> listaFilial = ((UnicoEscolhaEmpresaFilial) this.mapParametroUnicoForm.get(nomeParametro)).getFiliais();
					for (Filial f: listaFilial) {
						valor = (Util.stringNullOrEmpty((String)valor) ? StringUtils.EMPTY : (String)valor + MdfeManagerView.IIiiIiiiiIIii("") )
						+ f.getId();
					}
				} else if (Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.LOCAL_ESTOQUE.getParametros())) {
					List<Long> listaLe = new ArrayList<>();
					// getSelectedObjects may return null, which is treated as nothing selected.
					// Each selected entry is an ItemComboBox whose id is read as a Long, and the
					// ids are joined the same way as the filial ids above.
					Object[] eles = this.mapParametroUnicoCombobox.get(nomeParametro).getSelectedObjects();
					if(eles!=null) {
						for (Object ele : eles) {
							ItemComboBox icb = (ItemComboBox) ele;
							listaLe.add((Long) icb.getId());
						}
					}
					for (Long le: listaLe) {
						valor = (Util.stringNullOrEmpty((String)valor) ? StringUtils.EMPTY : (String)valor + LogCampoTab.IIiiIiiiiIIii("") )
						+ le;
					}
				} else if (Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.LISTA_PRODUTOS.getParametros())) {
					ListaProduto listaProduto = (ListaProduto) ((UnicoPromptTextFieldListaProdutos) this.mapParametroComponente.get(nomeParametro)).getValor();
					// Both branches of the conditional are promoted to long, so the 0 for an empty
					// prompt is boxed as Long 0. These four prompt types therefore always yield a
					// Long.
					valor = (listaProduto!=null ? listaProduto.getId().longValue() : 0);
				} else if (Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.LISTA_ENTIDADES.getParametros())) {
					ListaEntidade listaEntidade = (ListaEntidade) ((UnicoPromptTextFieldListaEntidades) this.mapParametroComponente.get(nomeParametro)).getValor();
					valor = (listaEntidade!=null ? listaEntidade.getId().longValue() : 0);
				} else if (Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.CARGA.getParametros())) {
					Carga carga = (Carga) ((UnicoPromptTextFieldCarga) this.mapParametroComponente.get(nomeParametro)).getValor();
					valor = (carga!=null ? carga.getId().longValue() : 0);
				} else if (Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.TIPO_PEDIDO.getParametros())) {
					TipoPedido tipoPedido = (TipoPedido) ((UnicoPromptTextFieldTipoPedido) this.mapParametroComponente.get(nomeParametro)).getValor();
					valor = (tipoPedido!=null ? tipoPedido.getId().longValue() : 0);
				} else if (Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.COMBO.getParametros())) {
					// The value sent is the id of the chosen OpcaoComboRelatorio built in
					// getPrompt, not its text.
					OpcaoComboRelatorio opcaoComboRelatorio = (OpcaoComboRelatorio) unicoFormComponente.getValor();
					valor = opcaoComboRelatorio.getId();
				} else if (Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.CHECKBOX.getParametros())) {
					UnicoCheckBox unicoCheckBox = (UnicoCheckBox) unicoFormComponente;
					// 4^5 is 1, so a checkbox yields Integer 1 when selected and Integer 0
					// otherwise.
					valor = unicoCheckBox.isSelected() ? 4^5 : 0;
				} else {
					// A field size of 18 (0x12 & 0x7f) yields a Long, and a size of 9 (0x79 & 0xf)
					// yields an Integer, both parsed from the value's text. Any other size passes
					// the value through unchanged, for example a BigDecimal.
					if (unicoFormComponente instanceof UnicoNumberField) {
						if (((UnicoNumberField)unicoFormComponente).getTamanho()==(0x12 & 0x7f)) {
							valor = Long.valueOf(unicoFormComponente.getValor().toString());
						} else if (((UnicoNumberField)unicoFormComponente).getTamanho()==(0x79 & 0xf)) {
							valor = Util.string2Integer(unicoFormComponente.getValor().toString());
						} else {
							valor = unicoFormComponente.getValor();
						}
					} else if (unicoFormComponente instanceof UnicoDateField) {
						// An empty date field leaves the value null; otherwise DataHoraFactory
						// converts the LocalDate to a Date.
						LocalDate localDate = ((UnicoDateField) unicoFormComponente).getLocalDate();
						if (localDate != null) {
							valor = DataHoraFactory.localDate2Date(localDate);
						}
					} else if (unicoFormComponente instanceof UnicoDateTimeField) {
						LocalDateTime localDateTime = ((UnicoDateTimeField) unicoFormComponente).getLocalDateTime();
						if (localDateTime != null) {
							// The deprecated Timestamp constructor takes years counted from 1900
							// and a zero-based month, so March is passed as 2. Nanoseconds are
							// fixed at 0 (2&5), which drops any fraction of a second.
							valor = new Timestamp(
								localDateTime.getYear()-(0x67fc & 0x1f6f), // 1900
								localDateTime.getMonthValue()-(2^3), // Start count in january
								localDateTime.getDayOfMonth(), 
								localDateTime.getHour(),
								localDateTime.getMinute(),
								localDateTime.getSecond(),
								2&5
							);
						}
					} else if (unicoFormComponente instanceof UnicoPromptTextFieldProduto) {
						// A product or service prompt yields the selected item's id, or null when
						// empty; the list prompts above yield 0 instead.
						valor = ((UnicoPromptTextFieldProduto) unicoFormComponente).getValor() != null 
							? ((UnicoPromptTextFieldProduto) unicoFormComponente).getValor().getId()
							: null;
					} else {
						// Auto-completion combos, tree combos, text fields and entity components
						// pass their raw getValor result.
						valor = unicoFormComponente.getValor();
					}
				}
				// Keys are the original parameter names, not the lowercased forms used for
				// matching.
				map.put(nomeParametro, valor);
			}

		}
		return map;

	}

	// Helpers
	
	private boolean isCampoPromptProduto(RelatorioParametro relatorioParametro) {
		// A null or blank name is never a product prompt. Otherwise the lowercased name must
		// contain one marker and neither of two others. This result drives the width, the
		// companion display field and pularLinha.
		String nomeParametro = relatorioParametro.getParametro();
		if (nomeParametro != null && !nomeParametro.trim().equals(StringUtils.EMPTY)) {
			nomeParametro = nomeParametro.toLowerCase();
			return ( nomeParametro.contains(MdfeManagerView.IIiiIiiiiIIii("") )
					&& !nomeParametro.contains(LogCampoTab.IIiiIiiiiIIii("") ) 
					&& !nomeParametro.contains(MdfeManagerView.IIiiIiiiiIIii("") ) 
					);
		}
		return false;
	}
	
	@SuppressWarnings("unused")
	private boolean isCampoPromptEmpresaFilial(RelatorioParametro relatorioParametro) {
		String nomeParametro = relatorioParametro.getParametro();
		if (nomeParametro != null && !nomeParametro.trim().equals(StringUtils.EMPTY)) {
			nomeParametro = nomeParametro.toLowerCase();
			return ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.EMPRESA_FILIAL.getParametros()) );
		}
		return false;
	}

	private boolean isCampoPrompt(RelatorioParametro relatorioParametro) {
		// The configured-type lookup receives the lowercased name; a null or blank name is not a
		// prompt.
		String nomeParametro = relatorioParametro.getParametro();
		if (nomeParametro != null && !nomeParametro.trim().equals(StringUtils.EMPTY))
			return TipoVariavelRelatorioConfigurado.isCampoPrompt(nomeParametro.toLowerCase());
		return false;
	}

	/**
	 * Maps a lowercased parameter name to a widget; the first matching branch wins. Returns null
	 * for a blank name or when nothing matches.
	 */
	private UnicoFormComponent getPrompt(RelatorioParametro relatorioParametro) {
		UnicoFormComponent component = null;

		String nomeParametro = relatorioParametro.getParametro();
		if (Util.stringNullOrEmpty(nomeParametro)) return component;
		nomeParametro = nomeParametro.toLowerCase();

		// Each entity type gets a UnicoEntidadeComponente bound to the matching TipoEntidade.
		if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.REPRESENTANTE.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.CLIENTE.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.FORNECEDOR.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.TRANSPORTADORA.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.TRANSPORTADORA);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.TECNICO.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.TECNICO);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.COMISSIONADO.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.COMISSIONADO);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.COMPRADOR.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.COMPRADOR);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.FABRICANTE.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.FABRICANTE);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.MOTORISTA.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.MOTORISTA);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.GARCOM.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.GARCOM);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.PORTADOR.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.PORTADOR);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.ENTREGADOR.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.ENTREGADOR);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.PROSPECT.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.PROSPECT);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.REPOSITOR.getParametros()) ) {
			component = new UnicoEntidadeComponente(TipoEntidade.REPOSITOR);

		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.CENTRO_CUSTO.getParametros()) ) {
			// The cost centre tree is loaded for the empresa of the filial currently held by
			// Contexto.
			component = new UnicoTreeCombobox(LogCampoTab.IIiiIiiiiIIii(""), 0x4fbf & 0x357b, CentroCustoRN.getInstance()
					.getTreeComboBoxController(Contexto.getInstance().getFilial().getIdEmpresa()));
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.USUARIO.getParametros()) ) {
			component = new UnicoAutoCompletionComboBox(MdfeManagerView.IIiiIiiiiIIii("") , null);
			((UnicoAutoCompletionComboBox) component).setRegraNegocio(UsuarioRN.getInstance());
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.GRUPO_PRODUTO_TODOS.getParametros()) ) {
			// GRUPO_PRODUTO_TODOS is tested before GRUPO_PRODUTO and passes false (3>>2!=0) to
			// setSelecionaApenasUltimoNivel; the plain GRUPO_PRODUTO tree keeps its own default.
			component = new UnicoTreeCombobox(LogCampoTab.IIiiIiiiiIIii("") , null, HierarquiaGrupoProdutoRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getSessao()));
			((UnicoTreeCombobox) component).setSelecionaApenasUltimoNivel(3>>2!=0);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.GRUPO_PRODUTO.getParametros()) ) {
			component = new UnicoTreeCombobox(MdfeManagerView.IIiiIiiiiIIii("") , null, HierarquiaGrupoProdutoRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getSessao()));
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.FAMILIA_PRODUTO.getParametros()) ) {
			component = new UnicoTreeCombobox(LogCampoTab.IIiiIiiiiIIii("")  , null, FamiliaProdutoRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getSessao()));
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.TIPO_ORDEM_SERVICO_EVENTO.getParametros()) ) { 
			component = new UnicoAutoCompletionComboBox(MdfeManagerView.IIiiIiiiiIIii("") , null);
			((UnicoAutoCompletionComboBox) component).setRegraNegocio(TipoOrdemServicoEventoCommonRN.getInstance());
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.PRODUTO.getParametros()) ) {
			// Product and service prompts share a class and differ only in TipoRegistroProduto.
			// Their later value is the selected item's id.
			component = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.SERVICO.getParametros()) ) {
			component = new UnicoPromptTextFieldProduto(TipoRegistroProduto.SERVICO);

		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.CIDADE.getParametros()) ) {
			component = new UnicoAutoCompletionComboBox(LogCampoTab.IIiiIiiiiIIii("")  , null);
			((UnicoAutoCompletionComboBox)component).setRegraNegocio(CidadeRN.getInstance());
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.ESTADO.getParametros()) ) {
			component = new UnicoAutoCompletionComboBox(MdfeManagerView.IIiiIiiiiIIii("") , null);
			((UnicoAutoCompletionComboBox)component).setRegraNegocio(EstadoRN.getInstance());

		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.CONDICAO_PAGAMENTO.getParametros()) ) {
			component = new UnicoAutoCompletionComboBox(LogCampoTab.IIiiIiiiiIIii("")  , null);
			((UnicoAutoCompletionComboBox)component).setRegraNegocio(CondicaoPagamentoRN.getInstance());
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.CONTA_CORRENTE.getParametros()) ) {
			component = new UnicoAutoCompletionComboBox(MdfeManagerView.IIiiIiiiiIIii("") , null);
			((UnicoAutoCompletionComboBox)component).setRegraNegocio(ContaCorrenteRN.getInstance());
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.PLANO_CONTAS.getParametros()) &&
				FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
			component = new UnicoTreeCombobox(LogCampoTab.IIiiIiiiiIIii("")  , null, HierarquiaPlanoContasRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getSessao()));
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.BANCO.getParametros()) ) {
			component = new UnicoAutoCompletionComboBox(MdfeManagerView.IIiiIiiiiIIii("") , null);
			((UnicoAutoCompletionComboBox)component).setRegraNegocio(BancoRN.getInstance());
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.FILIAL.getParametros()) ) {
			component = new UnicoAutoCompletionComboBox(LogCampoTab.IIiiIiiiiIIii("")  , null);
			((UnicoAutoCompletionComboBox)component).setRegraNegocio(FilialRN.getInstance());
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.CFOP.getParametros()) ) {
			// CFOP is chosen from a table combo whose grid comes from NaturezaOperacaoRN for the
			// current session.
			component = new UnicoTableComboBox(MdfeManagerView.IIiiIiiiiIIii("") , 0x7f & 0x12);
			((UnicoTableComboBox)component).setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(Contexto.getInstance().getSessao(), null, null));
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.TIPO_DOC_FINANCEIRO.getParametros()) ) {
			component = new UnicoAutoCompletionComboBox(LogCampoTab.IIiiIiiiiIIii("") , null);
			((UnicoAutoCompletionComboBox)component).setRegraNegocio(TipoDocumentoFinanceiroRN.getInstance());
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.TIPO_COBRANCA.getParametros()) ) {
			component = new UnicoAutoCompletionComboBox(MdfeManagerView.IIiiIiiiiIIii("")  , null);
			((UnicoAutoCompletionComboBox)component).setRegraNegocio(TipoCobrancaRN.getInstance());
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.UNIDADE_MEDIDA.getParametros()) ) {
			component = new UnicoAutoCompletionComboBox(LogCampoTab.IIiiIiiiiIIii("") , null);
			((UnicoAutoCompletionComboBox)component).setRegraNegocio(UnidademedidaRN.getInstance());
		} else if (Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.REGIAO.getParametros() )) {
			component = new UnicoAutoCompletionComboBox(MdfeManagerView.IIiiIiiiiIIii("") , null);
			((UnicoAutoCompletionComboBox)component).setRegraNegocio(RegiaoEntidadeRN.getInstance());
		} else if (Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.COMBO.getParametros() )) {
			// The default value describes the options. If it contains a marker,
			// RelatorioRN.getValorComboPorSelect supplies the option text; otherwise the default
			// itself is the option text.
			component = new UnicoComboBox(relatorioParametro.getDescricaoParametro());
			String defaultValue = relatorioParametro.getValorPadrao();
			boolean isSelectDefaultValue = defaultValue.contains(LogCampoTab.IIiiIiiiiIIii("") );
			String actualValue = isSelectDefaultValue ? RelatorioRN.getInstance().getValorComboPorSelect(defaultValue) : StringUtils.EMPTY;
			
			// The option text is split into options, and each option is split again. Piece 0
			// (5>>3) and piece 1 (3>>1) become the two constructor arguments of an
			// OpcaoComboRelatorio, so every option needs at least two pieces.
			String [] splitValores = isSelectDefaultValue ? actualValue.split(MdfeManagerView.IIiiIiiiiIIii("")) : defaultValue.split(LogCampoTab.IIiiIiiiiIIii(""));
			for (String splitValor : splitValores) {
				((UnicoComboBox)component).add(Collections.singletonList(new OpcaoComboRelatorio(
						splitValor.split((isSelectDefaultValue ? MdfeManagerView.IIiiIiiiiIIii("") : LogCampoTab.IIiiIiiiiIIii("") )) [5>>3],
						splitValor.split((isSelectDefaultValue ? MdfeManagerView.IIiiIiiiiIIii("") : LogCampoTab.IIiiIiiiiIIii("") )) [3>>1]
						)));
			}
		} else if (Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.CHECKBOX.getParametros() )) {
			// The description is used for both constructor arguments; getParametros turns the
			// selection into 1 or 0.
			component = new UnicoCheckBox(relatorioParametro.getDescricaoParametro(), relatorioParametro.getDescricaoParametro());

		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.MARCA.getParametros()) ) {
			// Brands are loaded through a lambda that calls MarcaRN with the current session.
			component = new UnicoAutoCompletionComboBox(MdfeManagerView.IIiiIiiiiIIii("") , null);
			((UnicoAutoCompletionComboBox)component).setCarregarComboboxListener(()->{ return MarcaRN.getInstance().getCombo(Contexto.getInstance().getSessao()); });
			
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.LISTA_PRODUTOS.getParametros()) ) {
			component = new UnicoPromptTextFieldListaProdutos();
			
		} else if ( Util.stringContaisIn(nomeParametro, TipoVariavelRelatorioConfigurado.TIPO_PEDIDO.getParametros()) ) {
			// No companion display is added for this prompt, and pularLinha keeps it on the row.
			// getParametros reads its value as a TipoPedido and sends its id as a Long, or 0 when
			// empty.
			component = new UnicoPromptTextFieldTipoPedido();
		}
		return component;
	}

}
