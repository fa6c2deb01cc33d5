package br.telnerio.commons.core.impressao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ImpressoraMatricial;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.Documento;
import br.telnerio.commons.domain.pojo.ConfiguracaoImpressora;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

public abstract class ImpressaoDocumentoConfigurado extends AbstractRelatorio {

	private ConfiguracaoImpressora configuracaoImpressora;
	private ImpressoraMatricial impressoraMatricial;
	protected Documento impressoraGrafica;
	private ImpressoraNaoFiscal impressoraNaoFiscal;
	private List<VariavelLayout> variaveis;
	private List<CampoImpressao> corpo;
	protected List<CampoImpressao> itens;
	protected List<CampoImpressao> imagem;
	private int qtdItensSql = 0;
	protected List<CampoImpressao> rodape;
	private ByteArrayOutputStream byteArrayOutputStream;
	private Map<String, Object> parametrosJasper;
	private TipoImpressao tipoImpressao;
	private boolean numeroItensIndeterminados;
	private int linhaItem = 0;
	private int linhaItemSecundario = 0;
	private int totalLinhaItens = 0;
	private Sessao sessao;
	private Map<String, ?> mapImpressao;

	private static final int ALTURA_MINIMA_DO_ITEM = 1;
	private int numeroLinhasDocumento = 0;
	private int numeroVias = 1;
	private TrataImagemWeb trataImagemWeb;
	private int posicaoInicialPrimeiraColuna = 0;
	private Layout layoutConfigurado;

	public ImpressaoDocumentoConfigurado(Sessao sessao) {
		this.sessao = sessao;
		variaveis = new ArrayList<VariavelLayout>();
	}

	protected Map<String, Object> getParametrosJasper() {
		return parametrosJasper;
	}

	public void setImagem(List<CampoImpressao> imagem) {
		this.imagem = imagem;
	}

	public void setTipoImpressao(TipoImpressao tipoImpressao) {
		this.tipoImpressao = tipoImpressao;
	}

	protected void adicionaVariavel(TipoVariavel tipo, String descricao, String rotulo, String formato, String mascaraContinuo,
			String variavelTitulo, ColunaSQL colunaSQL, Tratamento tratamento, boolean mostrarNoCadastro, boolean mostrarNoRelatorio, boolean mostrarEmImpressoraNaoFiscal) {
		adicionaVariavel(tipo, descricao, rotulo, formato, mascaraContinuo, variavelTitulo, colunaSQL, tratamento, mostrarNoCadastro, mostrarNoRelatorio, mostrarNoRelatorio, mostrarEmImpressoraNaoFiscal, false);
	}
	
	protected void adicionaVariavel(TipoVariavel tipo, AbstractEnum<String> enumParametroFiscal, String rotulo, String formato, String mascaraContinuo,
									ColunaSQL colunaSQL, Tratamento tratamento, boolean mostrarNoCadastro, boolean mostrarNoRelatorio, boolean mostrarEmImpressoraNaoFiscal) {
		adicionaVariavel(tipo, enumParametroFiscal.getDescricao(), rotulo, formato, mascaraContinuo, enumParametroFiscal.getId(), colunaSQL, tratamento, mostrarNoCadastro, mostrarNoRelatorio, mostrarNoRelatorio, mostrarEmImpressoraNaoFiscal, false);
	}

	// A variável só é adicionada quando mostrarEmImpressoraNaoFiscal é verdadeiro
	protected void adicionaVariavel(TipoVariavel tipo, String descricao, String rotulo, String formato, String mascaraContinuo,
												 String variavelTitulo, ColunaSQL colunaSQL, Tratamento tratamento, boolean mostrarNoCadastro, boolean mostrarNoRelatorio,
												 boolean mostrarEmLabel, boolean mostrarEmImpressoraNaoFiscal, boolean isParametroFiscal) {
		if (mostrarEmImpressoraNaoFiscal) {
			if (colunaSQL != null) {
				colunaSQL.setAlias(variavelTitulo.replace('_', 'Z'));
			}
			variaveis.add(new VariavelLayout(tipo, descricao, rotulo, formato, mascaraContinuo, variavelTitulo, colunaSQL, tratamento, mostrarNoCadastro, mostrarNoRelatorio, mostrarEmLabel, isParametroFiscal));
		}
	}

	protected void adicionaSubdivisao(String rotulo, boolean mostrarNoRelatorio) {
		if (mostrarNoRelatorio) {
			variaveis.add(new VariavelLayout(TipoVariavel.SUBDIVISAO, rotulo, null, null, null, null, null, null, true, false, false, false));
		}
	}

	protected void adicionaTextosLivres(int qtdTextosLivres) {
		for (int i = 0; i < qtdTextosLivres; i++) {
			variaveis.add(new VariavelLayout(TipoVariavel.TEXTOLIVRE, TransmissorBlocoX.IiIIiiiiiiIiiI("").concat(Integer.toString(i + 1)),
					null, null, null, NfdEntradaResponse.IiIIiiiiiiIiiI("").concat(Integer.toString(i + 1)), null, null,
					false, false, false, false));
		}
	}

	protected void adicionaTextosLivresItem(String rotulo, int qtdTextosLivresItem) {
		for (int i = 0; i < qtdTextosLivresItem; i++) {
			variaveis.add(new VariavelLayout(TipoVariavel.TEXTOLIVRE_ITEM, TransmissorBlocoX.IiIIiiiiiiIiiI("").concat(Integer.toString(i + 1)),
					null, null, rotulo, NfdEntradaResponse.IiIIiiiiiiIiiI("").concat(Integer.toString(i + 1)), null,
					null, false, false, false, false));
		}
	}

	public List<VariavelLayout> getVariaveis() {
		return variaveis;
	}

	private String formataValor(String formato, Object valor, boolean mostrarNoCadastro) {
		String ret = null;
		if (valor != null) {
			// Tratando string
			if (isMascaraCaracter(formato)) {
				String lstr = String.valueOf(valor);
				int tmh = Util.string2int(formato.substring(1));
				if (tmh > lstr.length()) {
					ret = lstr;
				} else {
					ret = lstr.substring(0, tmh);
				}
				// Tratando data
			} else if (formato.equalsIgnoreCase("")) {
				if (valor instanceof LocalDate) {
					ret = Util.formataDataHora(((LocalDate) valor), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
				} else if (valor instanceof Date) {
					ret = Util.formataDataHora(DataHoraFactory.date2LocalDate((Date) valor), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
				} else {
					ret = String.valueOf(valor);
				}
				// Tratando data e hora
			} else if (formato.equalsIgnoreCase(NfdEntradaResponse.IiIIiiiiiiIiiI(""))) {
				if (valor instanceof LocalDateTime) {
					ret = Util.formataDataHora(((LocalDateTime) valor), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
				} else if (valor instanceof Date) {
					ret = Util.formataDataHora(DataHoraFactory.date2LocalDateTime((Date) valor), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
				} else {
					ret = String.valueOf(valor);
				}
				// Tratando data e hora recebida como texto
			} else if (formato.equalsIgnoreCase(NfdEntradaResponse.IiIIiiiiiiIiiI(""))) {
				ret = Util.formataDataHora(DataHoraFactory.string2LocalDateTime(valor.toString().substring(0, 16), TransmissorBlocoX.IiIIiiiiiiIiiI("")), "");
			} else if (isMascaraNumero(formato)) {
				if (valor instanceof String && ((String) valor).startsWith(NfdEntradaResponse.IiIIiiiiiiIiiI(""))) {
					ret = (String) valor;
				} else {
					try {
						ret = formataMascaraNumerica(formato, new BigDecimal(String.valueOf(valor)));
					} catch (NumberFormatException e) {
						try {
							LocalTime hora = LocalTime.parse(valor.toString(), DateTimeFormatter.ISO_TIME);
							ret = Util.padr(Util.formataDataHora(hora, TransmissorBlocoX.IiIIiiiiiiIiiI("")), formato.length());
						} catch (Throwable oe) {
							try {
								String valorNum = valor.toString().replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "");
								valorNum = valorNum.replace(',', '.');
								ret = formataMascaraNumerica(formato, new BigDecimal(valorNum));
							} catch (NumberFormatException e2) {
								ret = String.valueOf(valor);
							}
						}
					}
				}
			} else if (isMascaraExtenso(formato)) {
				boolean ehDinheiro = formato.contains(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
				ret = valorExtenso(valor);

				if (mostrarNoCadastro) {
					int tmh = Util.string2int(
							Util.apenasNumeros(ehDinheiro ? formato.substring(formato.indexOf(NfdEntradaResponse.IiIIiiiiiiIiiI(""))) : formato));
					if (tmh < ret.length()) {
						ret = ret.substring(0, tmh);
					}
				}
			} else {
				ret = String.valueOf(valor);
			}
		}
		return ret == null ? "" : ret;
	}

	private String formataMascaraNumerica(String formato, BigDecimal valorBigDecimal) {
		if (formato.endsWith(TransmissorBlocoX.IiIIiiiiiiIiiI(""))) {
			if (valorBigDecimal.compareTo(BigDecimal.ZERO) == 0) {
				return Util.padr(" ", formato.length());
			}
			formato = formato.replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "");
			return Util.formataNumero(valorBigDecimal, formato, formato.length());
		}
		return Util.formataNumero(valorBigDecimal, formato, formato.length());
	}

	private boolean isMascaraExtenso(String formato) {
		if (formato != null) {
			if (formato.matches(TransmissorBlocoX.IiIIiiiiiiIiiI("")) || formato.matches(NfdEntradaResponse.IiIIiiiiiiIiiI(""))) {
				return true;
			}
		}
		return false;
	}

	private boolean isMascaraCaracter(String formato) {
		if (formato != null) {
			if (formato.matches(TransmissorBlocoX.IiIIiiiiiiIiiI("")) || formato.matches(NfdEntradaResponse.IiIIiiiiiiIiiI(""))) {
				return true;
			}
		}
		return false;
	}

	private boolean isMascaraNumero(String formato) {
		if (formato.length() > 0) {
			for (int i = 0; i < formato.length(); i++) {
				if (!(TransmissorBlocoX.IiIIiiiiiiIiiI("")).contains(formato.substring(i, i + 1))) {
					return false;
				}
			}
			if ((formato.contains(NfdEntradaResponse.IiIIiiiiiiIiiI(""))) || (formato.contains("")) || (formato.contains(TransmissorBlocoX.IiIIiiiiiiIiiI("")))) {
				return true;
			}
		}
		return false;
	}

	private void inicializar() {
		if (!UnicoSistema.isWeb()) {
			impressoraNaoFiscal = null;
		}
		impressoraMatricial = null;
		impressoraGrafica = null;

		corpo = new ArrayList<CampoImpressao>();
		itens = new ArrayList<CampoImpressao>();
		imagem = new ArrayList<CampoImpressao>();
		rodape = new ArrayList<CampoImpressao>();

		linhaItem = linhaItemSecundario = totalLinhaItens = 0;
		qtdItensSql = 0;
		numeroLinhasDocumento = 0;
		numeroItensIndeterminados = false;
		posicaoInicialPrimeiraColuna = 0;
		numeroVias = 1;
	}

	public Remessa finalizar() throws UnicoMensagemUsuarioException {
		Malote malote = new Malote();

		if (tipoImpressao == TipoImpressao.MATRICIAL) {
			malote.inclui("", impressoraMatricial.getBuffer());
		} else if (tipoImpressao == TipoImpressao.GRAFICO) {
			impressoraGrafica.fimDocumento();
			malote.inclui("pdf", impressoraGrafica.getByteArrayOutputStream());
		} else if (tipoImpressao == TipoImpressao.IMPRESSORA_NAO_FISCAL) {

			if (impressoraNaoFiscal == null) {
				throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
			}

			if (!UnicoSistema.isWeb()) {
				impressoraNaoFiscal.acionaGuilhotinha();
				impressoraNaoFiscal.finaliza();
			}

			malote.inclui("", "");
		} else {
			malote.inclui("pdf", byteArrayOutputStream);
		}

		malote.fecha();

		return new Remessa(malote);
	}

	public boolean imprimirPagina(Layout layout) throws UnicoMensagemUsuarioException {
		imagem.sort((imagem1, imagem2) -> {
			Integer posicaoImagem1 = imagem1.getPagina() * 1000000 + imagem1.getY() * 1000 + imagem1.getX();
			Integer posicaoImagem2 = imagem2.getPagina() * 1000000 + imagem2.getY() * 1000 + imagem2.getX();
			return posicaoImagem1.compareTo(posicaoImagem2);
		});
		if (tipoImpressao == TipoImpressao.MATRICIAL) {
			return imprimirPaginaMatricial(layout);
		} else if (tipoImpressao == TipoImpressao.IMPRESSORA_NAO_FISCAL) {
			return imprimirImpressoraNaoFiscal(layout);
		} else {
			return imprimirPaginaGrafico(layout);
		}
	}
}
