package br.telnerio.commons.core.impressao;

import br.telnerio.commons.bridge.ConnectionHolder;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoImpressora;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.ModeloImpressaoIReport;
import br.telnerio.commons.domain.pojo.TipoRelatorioIReport;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoIReportRN;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Connection;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.util.JRFontNotFoundException;
import net.sf.jasperreports.governors.MaxPagesGovernorException;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

public abstract class ImpressaoDocumentoConfigurado extends AbstractRelatorio {

	private ConfiguracaoImpressora configuracaoImpressora;

	private List<CampoImpressao> corpo;
	protected List<CampoImpressao> itens;
	protected List<CampoImpressao> imagem;

	private ByteArrayOutputStream byteArrayOutputStream;

	private Map<String, Object> parametrosJasper;
	private TipoImpressao tipoImpressao;
	private boolean numeroItensIndeterminados;
	private Sessao sessao;
	private int numeroVias;
	private Layout layoutConfigurado;

	public abstract ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql sql, int via, Layout layout) throws UnicoMensagemUsuarioException;

	public ByteArrayOutputStream executaRelatorioConfiguradoIreport(Sessao sessao, ModeloImpressaoCabecalho modeloImpressaoCabecalho, int via, Long[] ids, Layout layout, TrataModeloIReportWeb trataModeloIReportWeb) throws UnicoMensagemUsuarioException {
		ModeloImpressaoIReport principal = null;
		List<ModeloImpressaoIReport> subRelatorios = null;
		List<ModeloImpressaoIReport> imagens = null;

		if (modeloImpressaoCabecalho != null) {
			principal = ModeloImpressaoIReportRN.getInstance().buscarRelatorioPrincipal(modeloImpressaoCabecalho.getId());
			subRelatorios = ModeloImpressaoIReportRN.getInstance().buscarSubRelatorios(modeloImpressaoCabecalho.getId());
			imagens = ModeloImpressaoIReportRN.getInstance().buscarImagens(modeloImpressaoCabecalho.getId());
		}

		List<ModeloImpressaoIReport> relatorios;
		if (layout != null && TipoModelo.NOTAFISCAL.equals(layout.getTipoModelo()) && !Util.longNullOuZero(layout.getIdSerie())
				&& !Util.listNullOrEmpty(relatorios = ModeloImpressaoIReportRN.getInstance().buscarRelatoriosPorIdSerie(layout.getIdSerie()))) {
			if (relatorios.size() == 1) {
				principal = relatorios.get(0);
			} else {
				Map<TipoRelatorioIReport, List<ModeloImpressaoIReport>> map = relatorios.stream().collect(Collectors.groupingBy(ModeloImpressaoIReport::getTipo));
				principal = map.get(TipoRelatorioIReport.RELATORIO).get(0);
				subRelatorios = map.get(TipoRelatorioIReport.SUB_RELATORIO);
				imagens = map.get(TipoRelatorioIReport.IMAGEM);
			}
		}

		if (principal == null) {
			throw new UnicoMensagemUsuarioException(TransmissorBlocoX.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		}

		Map<String, Object> parameters = new HashMap<>();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<JasperPrint> jasperPrints = new ArrayList<>();
		try {
			for (Long id : ids) {
				parameters.put(TransmissorBlocoX.IiIIiiiiiiIiiI(""), id);

				if (UnicoSistema.isWeb()) {
					parameters.put(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Util.getDiretorioAplicacao());
				}

				JasperReport jasperReport = null;

				if (trataModeloIReportWeb != null && principal.getArquivoCompilado() == null) {
					jasperReport = trataModeloIReportWeb.getJarperReport(principal);
				} else {
					jasperReport = (JasperReport) Util.getObjetoSerializadoDeInputStream(principal.getArquivoCompilado());
				}

				if (!Util.listNullOrEmpty(subRelatorios)) {
					for (ModeloImpressaoIReport subRelatorio : subRelatorios) {
						JasperReport sub = null;
						if (trataModeloIReportWeb != null && subRelatorio.getArquivoCompilado() == null) {
							sub = trataModeloIReportWeb.getJarperReport(subRelatorio);
						} else {
							sub = (JasperReport) Util.getObjetoSerializadoDeInputStream(subRelatorio.getArquivoCompilado());
						}
						parameters.put(subRelatorio.getParametro(), sub);
					}
				}

				if (!Util.listNullOrEmpty(imagens) && trataModeloIReportWeb != null) {
					for (ModeloImpressaoIReport imagem : imagens) {
						File file = trataModeloIReportWeb.getImagem(imagem);
						if (file != null) {
							parameters.put(imagem.getParametro(), ImageIO.read(file));
						}
					}
				}

				Connection connection = UnicoSistema.isWebOrYoda() ? ConnectionHolder.getConnectionHolder().getCurrentConnection() : ConnectionSql.getConnection();
				limitaPaginas(jasperReport);
				jasperPrints.add(JasperFillManager.fillReport(jasperReport, parameters, connection));
			}
			JRPdfExporter exporter = new JRPdfExporter(DefaultJasperReportsContext.getInstance());
			exporter.setParameter(JRExporterParameter.JASPER_PRINT_LIST, jasperPrints);
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, out);
			exporter.exportReport();
		} catch (JRFontNotFoundException e) {
			String fonts = "";
			String[] split = e.getMessage().split("");
			if (!Util.arrayNullOrEmpty(split) && split.length > 1) {
				fonts = split[1];
			}
			throw new UnicoMensagemUsuarioException(TransmissorBlocoX.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("") + fonts + TransmissorBlocoX.IiIIiiiiiiIiiI(""), e);
		} catch (Throwable e) {
			if (Util.isCausadaPor(e, MaxPagesGovernorException.class)) {
				throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI("") + getLimitePaginasIReport() + NfdEntradaResponse.IiIIiiiiiiIiiI(""), e);
			}
			throw new UnicoMensagemUsuarioException(TransmissorBlocoX.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), e);
		}
		return out;
	}

	public void limitaPaginas(JasperReport jasperReport) {
		jasperReport.setProperty(TransmissorBlocoX.IiIIiiiiiiIiiI(""), Boolean.TRUE.toString());
		jasperReport.setProperty(NfdEntradaResponse.IiIIiiiiiiIiiI(""), String.valueOf(getLimitePaginasIReport()));
	}

	public int getLimitePaginasIReport() {
		return Integer.getInteger(TransmissorBlocoX.IiIIiiiiiiIiiI(""), 500);
	}

	public abstract List<TipoImpressao> getListTiposImpressao();

	public abstract boolean isProdutos();

	public abstract int getNumeroMinimoLinhasDocumento();

	public abstract USelect getUSelectCorpo(Long... valor);

	public abstract void inicializaCorpo(final Layout layout, Sql sql);

	public abstract USelect getUSelectItem(Long idDocumento);

	protected boolean isVariavelPosicionada(Tratamento tratamento) {
		return layoutConfigurado != null && layoutConfigurado.getListVariavelLayout().stream().anyMatch(variavelLayout -> tratamento.equals(variavelLayout.getTratamento())
				&& variavelLayout.isVisivel());
	}

	public abstract Object trataValor(Sessao sessao, VariavelLayout variavelLayout, Object valor, Sql sql);

	private void imprimirPorMap(Layout layout, int qtdVia, List<Map<String, ?>> listMapValues, int yAltura, TipoModelo tipoModelo) throws UnicoMensagemUsuarioException {

		if (tipoImpressao == TipoImpressao.DEFAULT) {
			parametrosJasper = new HashMap<>();
			File logotipo = getLogoSistema();
			parametrosJasper.put(NfdEntradaResponse.IiIIiiiiiiIiiI(""), logotipo);
			byteArrayOutputStream = Util.executaRelatorioEmPDF("", getParametrosJasper(), listMapValues, numeroVias);
		} else if (tipoImpressao.equals(TipoImpressao.GRAFICO)) {
			for (Map<String, ?> mapValues : listMapValues) {
				qtdVia++;
				setMapImpressao(mapValues);
				inicializaCorpo(layout, null);
				this.numeroItensIndeterminados = layout.isNumerodeItensIndeterminado();
				for (VariavelLayout vl : layout.getListVariavelLayout()) {
					if (vl.getTipoVariavel() == TipoVariavel.CORPO && vl.isVisivel()) {
						OndeIncluir ondeIncluir = OndeIncluir.CORPO;
						if (vl.getY() > yAltura) {
							ondeIncluir = OndeIncluir.RODAPE;
						}
						Object valor = null;
						if (!vl.isVirtual()) {
							valor = mapValues.get(vl.getCodigo());
						}
						if (valor instanceof Time) {
							valor = mapValues.get(vl.getCodigo());
						}
						if (Tratamento.ENCARGOS.equals(vl.getTratamento()) && !Util.stringNullOrEmpty((String) mapValues.get(vl.getCodigo()))) {
							valor = mapValues.get(vl.getCodigo());
						} else if (vl.getTratamento() != null) {
							valor = trataValor(sessao, vl, valor, null);
						}
						if (valor != null) {
							incluiListaTemporaria(ondeIncluir, vl, valor, 0, TipoVariavel.CORPO);
						}
					}
				}

				for (VariavelLayout vl : layout.getListVariavelLayout()) {
					if (vl.getTipoVariavel() == TipoVariavel.TEXTOLIVRE && vl.isVisivel()) {
						OndeIncluir ondeIncluir = OndeIncluir.CORPO;
						if (this.numeroItensIndeterminados && vl.getY() > yAltura) {
							ondeIncluir = OndeIncluir.RODAPE;
						}
						incluiListaTemporaria(ondeIncluir, vl, vl.getMascara(), 0, TipoVariavel.CORPO);
					}
				}

				qtdVia = _imprimir(layout, qtdVia, yAltura, tipoModelo, false);
			}
		}
	}

	private void incluiCorpo(int via, int qtdVia) {
		for (CampoImpressao campoImpressao : corpo) {
			CampoImpressao clone = campoImpressao.clone();
			clone.setPagina(via);
			clone.setTotalPaginas(qtdVia);
			imagem.add(clone);
		}
	}

	// Linhas ocupadas por cada item: distância até o próximo item, ou a altura do último item
	private Map<Integer, Integer> getLinhasPorItem(boolean principal) {
		List<CampoImpressao> todosItens = itens.stream().filter(i -> i.getVariavelLayout().isVariavelSecundaria() == principal).collect(Collectors.toList());
		List<Integer> itensID = todosItens.stream().map(CampoImpressao::getNumeroItem).distinct().sorted().collect(Collectors.toList());
		Map<Integer, Integer> map = new HashMap<>();
		int ultimoQtLinhas = 0;
		for (int i = 0; i < itensID.size(); i++) {
			int idAtual = itensID.get(i);
			int linhasOcupadasPeloItem;
			if (i + 1 < itensID.size()) {
				int idProximo = itensID.get(i + 1);
				linhasOcupadasPeloItem = idProximo - idAtual;
			} else {
				linhasOcupadasPeloItem = Math.max(getLinhasOcupadasPeloItem(todosItens, idAtual), ultimoQtLinhas);
			}
			int quantidadeLinhas = Math.max(linhasOcupadasPeloItem, 1);
			ultimoQtLinhas = quantidadeLinhas;
			map.put(idAtual, quantidadeLinhas);
		}
		return map;
	}

	private int getLinhasOcupadasPeloItem(List<CampoImpressao> todosItens, int idAtual) {
		IntSummaryStatistics statistics = todosItens.stream().filter(itemImpressao -> itemImpressao.getNumeroItem() == idAtual).mapToInt(CampoImpressao::getY).summaryStatistics();
		if (statistics.getCount() == 0) {
			return 1;
		} else {
			return statistics.getMax() - statistics.getMin() + 1;
		}
	}

	private int getPaginasRelatorio(Layout layout) {
		int paginaAtual = 1;
		Map<Integer, Integer> linhasPorItem = getLinhasPorItem(false);
		int linhasNaPagina = 0;
		int ultimoNumeroItem = -1;
		int numeroProdutos = layout.getNumeroProdutos();
		if (layout.getListVariavelLayout().stream().anyMatch(variavelLayout -> TipoVariavel.SUB_ITEM.equals(variavelLayout.getTipoVariavel()))) {
			numeroProdutos = numeroProdutos * 2;
		}
		for (CampoImpressao impressao : itens) {
			if (impressao.getVariavelLayout().isVariavelSecundaria() && !layout.isNumerodeItensIndeterminado()) {
				continue;
			}
			if (impressao.getNumeroItem() > ultimoNumeroItem) {
				ultimoNumeroItem = impressao.getNumeroItem();
				int linhasQueEsseItemVaiUsar = linhasPorItem.getOrDefault(ultimoNumeroItem, 1);
				if (linhasNaPagina > 0 && linhasNaPagina + linhasQueEsseItemVaiUsar > numeroProdutos && !layout.isNumerodeItensIndeterminado()) {
					linhasNaPagina = 0;
					paginaAtual++;
				}
				linhasNaPagina += linhasQueEsseItemVaiUsar;
			}
		}
		return paginaAtual;
	}

	public void setConfiguracaoImpressora(ConfiguracaoImpressora configuracaoImpressora) {
		this.configuracaoImpressora = configuracaoImpressora;
	}
}
