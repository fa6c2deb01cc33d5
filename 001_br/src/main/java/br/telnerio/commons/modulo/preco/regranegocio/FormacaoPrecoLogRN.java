/*
 * Provides business rules over price-formation logs. Most methods delegate queries (log lists, the
 * previous log, report and old-value selects) to the FormacaoPrecoProdutoLogDAO given to the
 * parent class. getMapResultSetDetalhes builds a detail grid for one log. It loads the entity and
 * runs the esconderCampos family on it, which sets fields to null by branch tax regime, filial
 * properties and calculation mode. It then reads each declared field through a reflected getter,
 * keeping only columns shown in the grid that still hold a value. When the PAUTA_PRECO_CADASTRO
 * feature is active, it appends two rows per linked pauta.
 */
package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dicionario.cadastros.FormacaoPrecoLogTB;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPrecoLog;
import br.telnerio.commons.domain.pojo.FormacaoPrecoLogPautaPreco;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoLogCommonRN;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoLogPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.preco.dao.FormacaoPrecoProdutoLogDAO;
import br.telnerio.commons.modulo.preco.enums.EnumTipoConsultaPreco;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.abrahao.json.OrderResult;

/**
 * Formação de Preço. Classe Regra de Negócio
 *
 */
public class FormacaoPrecoLogRN extends FormacaoPrecoLogCommonRN {

	/**
	 * Creates the log DAO here and hands it to the parent, so getDao can always narrow it back to
	 * FormacaoPrecoProdutoLogDAO.
	 */
	public FormacaoPrecoLogRN() {
		super(new FormacaoPrecoProdutoLogDAO());
	}
	
	/**
	 * The cast holds because the constructor is the only place the DAO is supplied to the parent.
	 */
	@Override
	protected FormacaoPrecoProdutoLogDAO getDao() {
		return (FormacaoPrecoProdutoLogDAO) super.getDao();
	}

	/**
	 * Returns the instance kept by PoolRegraNegocio rather than creating a new one.
	 */
	public static FormacaoPrecoLogRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FormacaoPrecoLogRN.class);
	}

	public List<MapResultSet> buscarLogs(Long idFormacaoPreco) {
		return getDao().buscarLogs(idFormacaoPreco);
	}
	
	/**
	 * A null bound is passed to the DAO as null. Each non-null date is formatted as text and a
	 * suffix is appended, and the DAO receives only these strings.
	 */
	public List<MapResultSet> buscarLogs(Long idFormacaoPreco, LocalDate dataInicial, LocalDate dataFinal) {
		String dataInicialFormatado = null;
		String dataFinalFormatado = null;
		if (dataInicial != null) {
			dataInicialFormatado = new StringBuilder().append(Util.formataDataHora(dataInicial, OrderResult.IiIIiiiiiiIiiI(""))).append(ValoresNfseTinus.IiIIiiiiiiIiiI("")).toString();
		}
		if (dataFinal != null) {
			dataFinalFormatado = new StringBuilder().append(Util.formataDataHora(dataFinal, OrderResult.IiIIiiiiiiIiiI(""))).append(ValoresNfseTinus.IiIIiiiiiiIiiI("")).toString();
		}
		return getDao().buscarLogs(idFormacaoPreco, dataInicialFormatado, dataFinalFormatado);
	}
	
	/**
	 * Each row is a MapResultSet holding a label and a formatted value. Rows are produced in
	 * declared-field order, followed by the pauta rows.
	 */
	public List<MapResultSet> getMapResultSetDetalhes(Sessao sessao, Long id) throws UnicoMensagemUsuarioException {
		FormacaoPrecoLog entity = buscarPorId(id);
		List<MapResultSet> lista = new ArrayList<MapResultSet>();
		FormacaoPrecoLogTB tb = new FormacaoPrecoLogTB();
		// Must run before the loop: hidden BigDecimal fields become null, put nothing under
		// colunaValor, and so fail the check that adds the row.
		esconderCampos(sessao, entity);
		Coluna coluna;
		// getDeclaredFields covers only fields declared on the entity's own class, not inherited
		// ones.
		for (Field field : entity.getClass().getDeclaredFields()) {
			MapResultSet mapRS = new MapResultSet();
			// A field qualifies only when its lower-cased name matches a table column and that
			// column is shown in the grid. With PAUTA_PRECO_CADASTRO active, columns whose name
			// contains a given text are also skipped.
			if ((coluna = tb.getColuna(field.getName().toLowerCase())) != null
					&& !(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO) && coluna.getNome().contains(OrderResult.IiIIiiiiiiIiiI(""))) && coluna.isMostrarGrid()) {
				String colunaValor = getCampoValue();
				String colunaComentario = coluna.getComentario();
				if (field.getType().equals(BigDecimal.class)) {
					if (getValue(entity, getGetNameMethod(field.getName())) != null) {
						// Fields whose name contains the percentual marker are stored under that
						// marker's key instead of the default value key.
						if (field.getName().contains(getCampoPercentual())) {
							colunaValor = getCampoPercentual();
						}
						// The getter is invoked twice. Its result is rebuilt as a BigDecimal from
						// its string form and formatted with a two-decimal quantity mask.
						mapRS.put(colunaValor, Util.bigDecimal2String(new BigDecimal(String.valueOf(getValue(entity, getGetNameMethod(field.getName())))), Util.getMascaraQuantidade(2)));
					}
				} else if (field.getType().equals(ModoCalculoPreco.class) || field.getType().equals(TipoValorCalculoCusto.class)) {
					String modoCalculoPreco = ((AbstractEnum) getValue(entity, getGetNameMethod(field.getName()))).getDescricao();
					mapRS.put(ValoresNfseTinus.IiIIiiiiiiIiiI(""), modoCalculoPreco);
				} else {
					continue;
				}
				mapRS.put(OrderResult.IiIIiiiiiiIiiI(""), colunaComentario);
				// A row is kept only if something was stored under colunaValor, which drops null
				// BigDecimal fields.
				if (mapRS.get(colunaValor) != null) {
					lista.add(mapRS);
				}
			}
		}
		// The pauta rows come from a separate lookup by log id and are added only when that list
		// is non-empty.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			List<FormacaoPrecoLogPautaPreco> formacaoPrecoLogPautaPrecos = FormacaoPrecoLogPautaPrecoRN.getInstance().buscarListaPorIdFormacaoPrecoLog(id);
			if (!Util.listNullOrEmpty(formacaoPrecoLogPautaPrecos)) {
				String nomePauta = null;
				MapResultSet mapRS;
				MapResultSet mapRSPreco;
				PautaPreco pautaPreco;
				for (FormacaoPrecoLogPautaPreco log : formacaoPrecoLogPautaPrecos) {
					// If the pauta no longer resolves, its id converted to text is used as the
					// name.
					pautaPreco = PautaPrecoRN.getInstance().buscarPorId(log.getIdPauta());
					if (pautaPreco != null) {
						nomePauta = pautaPreco.getNome();
					} else {
						nomePauta = new StringBuilder().append("").append(log.getIdPauta()).toString();
					}
					// Each pauta yields two rows, one for quantity and one for adjusted sale
					// price, both labelled with the pauta name.
					mapRS = new MapResultSet();
					mapRS.put(ValoresNfseTinus.IiIIiiiiiiIiiI(""), new StringBuilder().append(OrderResult.IiIIiiiiiiIiiI("")).append(nomePauta).toString());
					mapRS.put(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Util.bigDecimal2String(log.getQuantidade(), OrderResult.IiIIiiiiiiIiiI("")));
					lista.add(mapRS);
					mapRSPreco = new MapResultSet();
					mapRSPreco.put(ValoresNfseTinus.IiIIiiiiiiIiiI(""), new StringBuilder().append(OrderResult.IiIIiiiiiiIiiI("")).append(nomePauta).toString());
					mapRSPreco.put(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Util.bigDecimal2String(log.getPrecoVendaAjustado(), OrderResult.IiIIiiiiiiIiiI("")));
					lista.add(mapRSPreco);
				}
			}
		}
		return lista;
	}

	/**
	 * Mutates the given log in place. Regime-based hiding runs first, then mode-specific hiding.
	 * Modes other than MARKUP and MARGEM_CONTRIBUICAO get only the regime-based step.
	 */
	public void esconderCampos(Sessao sessao, FormacaoPrecoLog log) {
		// Esconde campos que não são utilizados dependendo do cadastro do sistema.
		esconderCamposBySistema(sessao, log);
		if (log.getModoCalculoPreco() == ModoCalculoPreco.MARKUP) {
			esconderCamposMarkup(log);
		} else if (log.getModoCalculoPreco() == ModoCalculoPreco.MARGEM_CONTRIBUICAO) {
			esconderCamposMargem(sessao, log);
		}
	}

	/**
	 * Esconde campos de IPI/PIS/COFINS conforme cadastro da Filial/Proprietário
	 * Esconde campos de ICMS Entrada conforme cadastro da Filial / Proprietário
	 * 
	 * @param sessao
	 * @param log
	 */
	private void esconderCamposBySistema(Sessao sessao, FormacaoPrecoLog log) {
		// Simples Nacional branches, or branches whose filial property 170 is false, lose the
		// PIS/COFINS and IPI fields.
		if (sessao.getFilial().getTipoEnquadramento() == TipoEnquadramentoFilial.SIMPLESNACIONAL || !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 170)) {
			log.setPercentualPisCofinsEntrada(null);
			log.setValorPisCofinsEntrada(null);
			log.setPercentualPisCofinsSaida(null);
			log.setValorPisCofinsSaida(null);
			log.setPercentualIpiSaida(null);
			log.setValorIpiSaida(null);

		}
		// Simples Nacional branches, or branches whose filial property 177 is false, lose the
		// entry ICMS fields.
		if (sessao.getFilial().getTipoEnquadramento() == TipoEnquadramentoFilial.SIMPLESNACIONAL || !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 177)) {
			log.setPercentualIcmsEntrada(null);
			log.setPercentualReducaoIcmsEntrada(null);
			log.setValorIcmsEntrada(null);
		}
	}

	/**
	 * Clears the sale-side, commission and profit fields for MARKUP mode. Markup values are left
	 * intact.
	 */
	private void esconderCamposMarkup(FormacaoPrecoLog log) {
		// Esconde campos que não são utilizados
		log.setPercentualCustoIndireto(null);
		log.setValorCustoIndireto(null);
		log.setPercentualOutrosImpostosPreco(null);
		log.setValorOutrosImpostosPreco(null);
		log.setPercentualPisCofinsSaida(null);
		log.setValorPisCofinsSaida(null);
		log.setPercentualIpiSaida(null);
		log.setValorIpiSaida(null);
		log.setPercentualComissao(null);
		log.setValorComissao(null);
		log.setPercentualLucro(null);
		log.setValorLucro(null);
		log.setPercentualLucroAjustado(null);
		log.setValorLucroAjustado(null);
		log.setPercentualIcmsSaida(null);
		log.setValorIcmsSaida(null);
		log.setAliquotaReducaoIcmsNfcESat(null);
	}

	/**
	 * Esconde campos que não são utilizados no cálculo por MARGEM.
	 * 
	 * Esconde campos de IPI/PIS/COFINS conforme cadastro da Filial/Proprietário
	 * Esconde campos de ICMS Entrada conforme cadastro da Filial / Proprietário
	 * 
	 * @param sessao
	 * @param log
	 */
	private void esconderCamposMargem(Sessao sessao, FormacaoPrecoLog log) {
		// MARGEM mode hides the markup values, then applies the same regime and property checks to
		// the sale PIS/COFINS, IPI and entry ICMS fields.
		log.setPercentualMarkup(null);
		log.setValorMarkup(null);
		log.setPercentualMarkupAjustado(null);
		log.setValorMarkupAjustado(null);
		if (sessao.getFilial().getTipoEnquadramento() == TipoEnquadramentoFilial.SIMPLESNACIONAL || !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 170)) {
			log.setPercentualPisCofinsSaida(null);
			log.setValorPisCofinsSaida(null);
			log.setPercentualIpiSaida(null);
			log.setValorIpiSaida(null);
		}
		if (sessao.getFilial().getTipoEnquadramento() == TipoEnquadramentoFilial.SIMPLESNACIONAL || !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 177)) {
			log.setPercentualIcmsEntrada(null);
			log.setPercentualReducaoIcmsEntrada(null);
			log.setValorIcmsEntrada(null);
		}
	}

	/**
	 * Calls a public zero-argument method by name. Any reflection failure, including an exception
	 * thrown inside the getter, is rethrown as UnicoException wrapping the cause.
	 */
	private Object getValue(FormacaoPrecoLog objeto, String methodName) {
		Object ret;
		try {
			Method m = objeto.getClass().getMethod(methodName, new Class[] {});
			ret = m.invoke(objeto, new Object[] {});
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			throw new UnicoException(ValoresNfseTinus.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), e);
		}
		return ret;
	}

	/**
	 * Builds a getter name from a prefix plus the field name with its first letter upper-cased.
	 * For example, "valorLucro" becomes the prefix followed by "ValorLucro".
	 */
	private String getGetNameMethod(String name) {
		return new StringBuilder().append(ValoresNfseTinus.IiIIiiiiiiIiiI("")).append(name.substring(0, 1).toUpperCase()).append(name.substring(1)).toString();
	}

	public FormacaoPrecoLog buscarLogAnterior(Long idformacaoPreco, Long idFormacaoPrecoLog) {
		return getDao().buscarLogAnterior(idformacaoPreco, idFormacaoPrecoLog);
	}
	
	public USelect consultaParaRelatorioPreco(LocalDateTime dataInicial, LocalDateTime dataFinal, String query, List<Filial> filiais, Long tipoData, Long idGrupo, Usuario usuario, EnumTipoConsultaPreco tipoCalculoNotas) {
		USelect select = getDao().consultaParaRelatorioPreco(dataInicial, dataFinal, query, filiais, tipoData, idGrupo, usuario, tipoCalculoNotas);
		return select;
	}
	
	public USelect consultaValoresAntigos(LocalDateTime data,long idProduto,long idFilial) {
		return getDao().consultaValoresAntigos(data, idProduto, idFilial);
	}

	/**
	 * Delegates to the DAO with the arguments reordered to product, filial, date.
	 */
	public FormacaoPrecoLog buscaValoresUltimaAlteracaoPorData(LocalDateTime data, long idProduto, long idFilial) {
		return getDao().buscarLogAnteriorPorData(idProduto, idFilial, data);
	}
	
	/**
	 * This marker text is used both to test field names and as the map key for percentage values.
	 */
	private String getCampoPercentual() {
		return OrderResult.IiIIiiiiiiIiiI("");
	}

	private String getCampoValue() {
		return ValoresNfseTinus.IiIIiiiiiiIiiI("");
	}
	

}
