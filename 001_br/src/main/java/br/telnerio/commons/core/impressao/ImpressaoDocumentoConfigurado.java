/*
 * Renders a configured print layout, a list of variables placed by column and line, for documents
 * whose data comes from subclass SQL selects or from lists of maps. The imprimir overloads load
 * the Layout, choose the print type and the number of copies, and turn each value into
 * CampoImpressao fields through incluiListaTemporaria, filing them under corpo, itens or rodape.
 * _imprimir paginates the items, copies the body fields onto every page and appends the footer
 * into imagem. imprimirPagina then sends imagem to a dot-matrix buffer, a PDF Documento or a
 * non-fiscal printer, while Jasper types build PDF bytes directly; finalizar packs either result
 * into a Remessa. Working state lives in instance fields that inicializar resets, so an instance
 * handles one print at a time.
 */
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
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.Efeito;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.Fonte;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.LogSistema;
import com.lowagie.text.Image;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.CodigoBarras;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoRN;
import java.math.RoundingMode;
import java.util.Iterator;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.VariavelLayoutSecundaria;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import java.io.File;
import java.sql.Time;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.stream.Collectors;
import br.telnerio.commons.bridge.ConnectionHolder;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.ModeloImpressaoIReport;
import br.telnerio.commons.domain.pojo.TipoRelatorioIReport;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoIReportRN;
import java.sql.Connection;
import java.util.IntSummaryStatistics;
import javax.imageio.ImageIO;
import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.util.JRFontNotFoundException;
import net.sf.jasperreports.governors.MaxPagesGovernorException;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Extenso;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.time.format.TextStyle;
import java.util.Locale;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public abstract class ImpressaoDocumentoConfigurado extends AbstractRelatorio {

	/**
	 * Read only by inicializaImpressoraNaoFiscal; without it, a non-fiscal print chosen from the
	 * layout fails with a user message unless a device was injected through
	 * setImpressoraNaoFiscal.
	 */
	private ConfiguracaoImpressora configuracaoImpressora;
	private ImpressoraMatricial impressoraMatricial;
	protected Documento impressoraGrafica;
	private ImpressoraNaoFiscal impressoraNaoFiscal;
	/**
	 * Variable catalog filled by the adicionaVariavel, adicionaSubdivisao and adicionaTextosLivres
	 * helpers; inicializar does not clear it, so it grows for the life of the instance.
	 */
	private List<VariavelLayout> variaveis;
	/**
	 * Header fields of the document being laid out; incluiCorpo clones them onto each page, and
	 * _imprimir clears the list once the document is finished.
	 */
	private List<CampoImpressao> corpo;
	/**
	 * Item fields, each carrying its line offset as numeroItem; _imprimir sorts them by line and
	 * column and decides their page.
	 */
	protected List<CampoImpressao> itens;
	/**
	 * Final flat list of positioned fields with page numbers, read by all three renderers after
	 * imprimirPagina sorts it by page, line and column.
	 */
	protected List<CampoImpressao> imagem;
	/**
	 * Multiplier used by incluiListaTemporaria when shifting lines and frames below the items;
	 * inicializar resets it to zero.
	 */
	private int qtdItensSql = 0;
	/**
	 * Fields printed after the items; _imprimir adds them to imagem on the last page only. When
	 * the item count is indeterminate, the items themselves are routed here.
	 */
	protected List<CampoImpressao> rodape;
	private ByteArrayOutputStream byteArrayOutputStream;
	private Map<String, Object> parametrosJasper;
	private TipoImpressao tipoImpressao;
	/**
	 * When true, pages break on the document's line count instead of on products per page, and
	 * item fields go to rodape.
	 */
	private boolean numeroItensIndeterminados;
	/**
	 * Line of the first item variable seen by incluiListaTemporaria; non-body fields below it are
	 * shifted by totalLinhaItens.
	 */
	private int linhaItem = 0;
	/**
	 * Line where secondary items start, pushed down by one per item row before layout; body
	 * variables that are secondary and sit below it go to the footer.
	 */
	private int linhaItemSecundario = 0;
	/**
	 * Lines used so far by the item rows in indeterminate mode; it is added to footer positions so
	 * the footer follows the last item.
	 */
	private int totalLinhaItens = 0;
	private Sessao sessao;
	private Map<String, ?> mapImpressao;

	private static final int ALTURA_MINIMA_DO_ITEM = 1;
	/**
	 * Lines per page used by _imprimir for indeterminate footers: 65 or 79, one fewer when a page
	 * variable is present.
	 */
	private int numeroLinhasDocumento = 0;
	/**
	 * Either 1 or 2. Each renderer walks imagem once per copy and offsets page numbers by the
	 * total pages times the copies already printed.
	 */
	private int numeroVias = 1;
	private TrataImagemWeb trataImagemWeb;
	/**
	 * Leftmost column of receipt item variables; imprimirTotalizador writes the subtotal label
	 * there, or at column 1 if a total already occupies it.
	 */
	private int posicaoInicialPrimeiraColuna = 0;
	/**
	 * Layout of the current print, kept so isVariavelPosicionada can answer while subclasses
	 * format values.
	 */
	private Layout layoutConfigurado;

	/**
	 * The session supplies the branch used for logos and properties. The variable list is created
	 * once here and kept across prints.
	 */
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
		// Delegates with mostrarNoRelatorio passed twice, so the label flag copies the report
		// flag, and with isParametroFiscal set to false.
		adicionaVariavel(tipo, descricao, rotulo, formato, mascaraContinuo, variavelTitulo, colunaSQL, tratamento, mostrarNoCadastro, mostrarNoRelatorio, mostrarNoRelatorio, mostrarEmImpressoraNaoFiscal, false);
	}
	
	protected void adicionaVariavel(TipoVariavel tipo, AbstractEnum<String> enumParametroFiscal, String rotulo, String formato, String mascaraContinuo,
									ColunaSQL colunaSQL, Tratamento tratamento, boolean mostrarNoCadastro, boolean mostrarNoRelatorio, boolean mostrarEmImpressoraNaoFiscal) {
		// The enum's description becomes the variable description and its id becomes the title,
		// which in turn seeds the SQL alias.
		adicionaVariavel(tipo, enumParametroFiscal.getDescricao(), rotulo, formato, mascaraContinuo, enumParametroFiscal.getId(), colunaSQL, tratamento, mostrarNoCadastro, mostrarNoRelatorio, mostrarNoRelatorio, mostrarEmImpressoraNaoFiscal, false);
	}

	// A variável só é adicionada quando mostrarEmImpressoraNaoFiscal é verdadeiro
	protected void adicionaVariavel(TipoVariavel tipo, String descricao, String rotulo, String formato, String mascaraContinuo,
												 String variavelTitulo, ColunaSQL colunaSQL, Tratamento tratamento, boolean mostrarNoCadastro, boolean mostrarNoRelatorio,
												 boolean mostrarEmLabel, boolean mostrarEmImpressoraNaoFiscal, boolean isParametroFiscal) {
		if (mostrarEmImpressoraNaoFiscal) {
			if (colunaSQL != null) {
				// Underscores in the title become 'Z' in the column alias, e.g. title VALOR_TOTAL
				// gives alias VALORZTOTAL; the stored title itself is unchanged.
				colunaSQL.setAlias(variavelTitulo.replace('_', 'Z'));
			}
			variaveis.add(new VariavelLayout(tipo, descricao, rotulo, formato, mascaraContinuo, variavelTitulo, colunaSQL, tratamento, mostrarNoCadastro, mostrarNoRelatorio, mostrarEmLabel, isParametroFiscal));
		}
	}

	protected void adicionaSubdivisao(String rotulo, boolean mostrarNoRelatorio) {
		if (mostrarNoRelatorio) {
			// A subdivision carries no column, format, command or position data; of the display
			// flags only mostrarNoCadastro is set.
			variaveis.add(new VariavelLayout(TipoVariavel.SUBDIVISAO, rotulo, null, null, null, null, null, null, true, false, false, false));
		}
	}

	protected void adicionaTextosLivres(int qtdTextosLivres) {
		for (int i = 0; i < qtdTextosLivres; i++) {
			// Adds qtdTextosLivres entries numbered from 1, the index appended to fixed prefixes
			// for description and title; a count of 3 gives suffixes 1, 2 and 3. Zero or a
			// negative count adds nothing.
			variaveis.add(new VariavelLayout(TipoVariavel.TEXTOLIVRE, TransmissorBlocoX.IiIIiiiiiiIiiI("").concat(Integer.toString(i + 1)),
					null, null, null, NfdEntradaResponse.IiIIiiiiiiIiiI("").concat(Integer.toString(i + 1)), null, null,
					false, false, false, false));
		}
	}

	protected void adicionaTextosLivresItem(String rotulo, int qtdTextosLivresItem) {
		for (int i = 0; i < qtdTextosLivresItem; i++) {
			// Numbered the same way as adicionaTextosLivres, but typed TEXTOLIVRE_ITEM and
			// carrying rotulo in the fifth constructor argument, where adicionaVariavel passes
			// mascaraContinuo.
			variaveis.add(new VariavelLayout(TipoVariavel.TEXTOLIVRE_ITEM, TransmissorBlocoX.IiIIiiiiiiIiiI("").concat(Integer.toString(i + 1)),
					null, null, rotulo, NfdEntradaResponse.IiIIiiiiiiIiiI("").concat(Integer.toString(i + 1)), null,
					null, false, false, false, false));
		}
	}

	public List<VariavelLayout> getVariaveis() {
		return variaveis;
	}

	/**
	 * Null values give an empty string. Otherwise the first matching branch decides: character
	 * mask, the exact format texts, numeric mask, spelled-out mask, then plain text. The branch
	 * order matters because a mask could satisfy more than one test. mostrarNoCadastro only
	 * affects spelled-out masks, where it turns on truncation to the mask width.
	 */
	private String formataValor(String formato, Object valor, boolean mostrarNoCadastro) {
		String ret = null;
		if (valor != null) {
			// Tratando string
			if (isMascaraCaracter(formato)) {
				String lstr = String.valueOf(valor);
				// Digits after the mask's first character give the maximum width; longer text is
				// cut and shorter text is returned unpadded. Example: width 5 and value ABCDEFG
				// give ABCDE.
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
				// Only the first 16 characters of the text are parsed, so text shorter than 16
				// characters makes substring throw StringIndexOutOfBoundsException.
				ret = Util.formataDataHora(DataHoraFactory.string2LocalDateTime(valor.toString().substring(0, 16), TransmissorBlocoX.IiIIiiiiiiIiiI("")), "");
			} else if (isMascaraNumero(formato)) {
				// Strings starting with a specific prefix are taken verbatim and skip numeric
				// formatting.
				if (valor instanceof String && ((String) valor).startsWith(NfdEntradaResponse.IiIIiiiiiiIiiI(""))) {
					ret = (String) valor;
				} else {
					try {
						// Fallback chain for values that are not plain numbers: BigDecimal from
						// the text first, then an ISO time such as 12:30 or 12:30:15 padded to the
						// mask length, then the text with one character removed and commas turned
						// into dots, and finally the raw text unchanged.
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
				// For money masks the width digits are read from a marker onward, so digits before
				// it are ignored; other spelled-out masks use all their digits. The cut happens
				// only when mostrarNoCadastro is true and the text is longer than that width.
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

	/**
	 * Masks ending with a particular suffix print zero as blanks as wide as the whole mask; any
	 * other value loses the suffix and is formatted to the shortened mask's length.
	 */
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
		// An empty mask is never numeric. Otherwise every character must belong to the allowed
		// set, so a single character outside it rejects the mask. A null mask throws
		// NullPointerException on the length call.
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

	/**
	 * Resets every per-print field except the variable catalog and the session. On the web the
	 * non-fiscal device is kept, so one injected through setImpressoraNaoFiscal survives; on the
	 * desktop it is dropped and recreated by inicializaImpressoraNaoFiscal.
	 */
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

	/**
	 * Must run after imprimirPagina for device types, because it reads the buffer or the document
	 * that rendering created. Every other type packages byteArrayOutputStream as a PDF.
	 */
	public Remessa finalizar() throws UnicoMensagemUsuarioException {
		Malote malote = new Malote();

		if (tipoImpressao == TipoImpressao.MATRICIAL) {
			malote.inclui("", impressoraMatricial.getBuffer());
		} else if (tipoImpressao == TipoImpressao.GRAFICO) {
			// The graphic document is closed before its bytes are taken, so its last page is
			// complete in the PDF.
			impressoraGrafica.fimDocumento();
			malote.inclui("pdf", impressoraGrafica.getByteArrayOutputStream());
		} else if (tipoImpressao == TipoImpressao.IMPRESSORA_NAO_FISCAL) {

			// A non-fiscal print with no device fails here with a user message instead of
			// returning empty output.
			if (impressoraNaoFiscal == null) {
				throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
			}

			// On the desktop the paper is cut and the device is finished; the output already went
			// to the printer, so no device bytes are packaged.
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

    protected ImpressoraNaoFiscal getImpressoraNaoFiscal() {
        return impressoraNaoFiscal;
    }

    public void setImpressoraNaoFiscal(ImpressoraNaoFiscal impressoraNaoFiscal) {
        this.impressoraNaoFiscal = impressoraNaoFiscal;
    }

    /**
     * Builds a fresh Documento on each call, so earlier graphic output is discarded. A missing
     * layout logo falls back to branch property 50 and then to an empty path.
     */
    private boolean imprimirPaginaGrafico(Layout l) throws UnicoMensagemUsuarioException {
        String caminhoLogo = l.getCaminhoLogo();

        int larguraLogo = l.getLarguraLogo();
        int alturaLogo = l.getAlturaLogo();

        if (Util.stringNullOrEmpty(caminhoLogo)) {
            // propriedade 50 da filial: caminho padrao do logo
            caminhoLogo = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 50);
        }

        if (caminhoLogo == null) {
            caminhoLogo = "";
        }

        impressoraGrafica = new Documento(5, 5,
                l.getEspacamento(), l.getComprimido(), caminhoLogo, l.getNumeroPosicaoLogoX(), l
                        .getNumeroPosicaoLogoY(), larguraLogo, alturaLogo, this.trataImagemWeb);
        // With an indeterminate item count the logo is drawn only on the first page of each copy.
        impressoraGrafica.setLogoApenasPrimeiraPagina(this.numeroItensIndeterminados);

        if (!Util.stringNullOrEmpty(l.getCaminhoLogo2())) {
            impressoraGrafica.addLogo(l.getCaminhoLogo2(), l.getNumeroPosicaoLogoX2(),
                    l.getNumeroPosicaoLogoY2(), l.getLarguraLogo2(), l.getAlturaLogo2());
        }

        int numeroPagina = 1;
        // Each copy replays the same fields, shifting their page by the total pages times the
        // copies already printed; a field on page 2 of a 3-page document lands on page 5 in copy
        // 2.
        for (int i = 1; i <= this.numeroVias; i++) {

            for (CampoImpressao campo : imagem) {
                // The font size starts at 0x10 ^ 0x18, which is 8. An explicit size command can
                // replace it, and the expanded (12) or condensed (6) commands, checked later, win
                // over both.
                int tamanhoFonte = 0x10 ^ 0x18;
                boolean negrito = !!false;
                boolean alinharDireita = !true;

                String comando = campo.getComando();
                String texto = campo.getValor();

                VariavelLayout variavelLayout = campo.getVariavelLayout();
                // pagina do campo deslocada pelas paginas das vias anteriores
                int paginaItem = campo.getPagina() + campo.getTotalPaginas() * (i - 1);

                // A new page opens only when the page number grows, which relies on imagem being
                // sorted by page first.
                if (paginaItem > numeroPagina) {
                    impressoraGrafica.novaPagina();
                    numeroPagina = paginaItem;
                }

                // The bold marker is removed from the text before printing, so it never appears on
                // paper.
                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_NEGRITO.getId())) {
                    negrito = !!true;
                    texto = texto.replace(ComandoImpressao.COMANDO_IMPRIMIR_NEGRITO.getId(), "");
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_DATA.getId())) {
                    texto = texto.replace(ComandoImpressao.COMANDO_IMPRIMIR_DATA.getId(),
                            Util.formataDataHora(DataHoraFactory.getData(), "dd/MM/yyyy"));
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_HORA.getId())) {
                    texto = texto.replace(ComandoImpressao.COMANDO_IMPRIMIR_HORA.getId(), Util
                            .localDateTime2String(DataHoraFactory.getDataHora(), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
                }

                boolean escreveCampo = true;

                // Draws a line from the field's column to the column given by its text, on the
                // field's own line; the text itself is not written.
                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId())) {
                    impressoraGrafica.desenhaRetangulo(campo.getX(), campo.getY(), Util
                            .string2int(texto), campo.getY(), TipoVariavel.ITEM.equals(campo
                            .getVariavelLayout().getTipoVariavel()));
                    escreveCampo = false;
                }

                // The text must split into exactly two parts, and the second is passed to
                // desenhaRetangulo before the first. Any other count leaves the text to be written
                // as is.
                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_MOLDURA.getId())) {
                    String[] dados = texto.split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));

                    if (dados.length == 2) {
                        impressoraGrafica.desenhaRetangulo(campo.getX(), campo.getY(), Util
                                .string2int(dados[1]), Util.string2int(dados[0]), !true);
                        escreveCampo = false;
                    }
                }

                // With exactly two parts the first is repeated the number of times in the second,
                // e.g. "-" and 5 give "-----"; any other count leaves the text unchanged.
                if (comando.contains(ComandoImpressao.COMANDO_REPLICAR.getId())) {
                    String[] dados = texto.split(NfdEntradaResponse.IiIIiiiiiiIiiI(""));

                    if (2 == dados.length) {
                        texto = Util.replicate(dados[0], Util.string2int(dados[1]));
                    }

                }

                if (comando.contains(ComandoImpressao.COMANDO_TAMANHO_FONTE.getId())) {
                    // The size is read from the variable's own command, between two markers; a
                    // value that is not a positive number keeps the current size.
                    int indexInicial = variavelLayout.getComando().indexOf(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
                    int indexFinal = variavelLayout.getComando().indexOf(NfdEntradaResponse.IiIIiiiiiiIiiI(""));

                    if (indexInicial > -1 && indexFinal > -1) {
                        String valor = variavelLayout.getComando().substring(indexInicial + 1, indexFinal)
                                .trim();
                        if (Util.string2int(valor) > 0) {
                            tamanhoFonte = Util.string2int(valor);
                        }
                    }
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_EXPANDIDO.getId())) {
                    tamanhoFonte = 12;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_CONDENSADO.getId())) {
                    tamanhoFonte = 6;
                }

                if (comando.contains(ComandoImpressao.COMANDO_ALINHAR_DIREITA.getId())) {
                    alinharDireita = !!true;
                }

                // The two numbers after the marker are height then width. Any failure, such as bad
                // image bytes, is logged, and the field is still not written as text.
                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId())) {
                    try {
                        int tamanhoFim = comando.indexOf(TransmissorBlocoX.IiIIiiiiiiIiiI("")) + 1;
                        String dadosImagem = comando.substring(tamanhoFim);
                        dadosImagem = dadosImagem.replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "");
                        String[] params = dadosImagem.split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));

                        if (params.length == 2) {
                            int altura = Util.string2int(params[0]);
                            int largura = Util.string2int(params[1]);

                            Image imagem = Image.getInstance(campo.getValorByteArray());
                            impressoraGrafica.addLogo(imagem, campo.getX(), campo.getY(), largura, altura,
                                    TipoVariavel.ITEM.equals(campo.getVariavelLayout().getTipoVariavel()));
                        }
                    }
                    catch (Throwable t) {
                        LogSistema.escreveErroFatal(t);
                    }
                    escreveCampo = false;
                }

                // A barcode replaces the text; when the size in the command is missing or the
                // content is blank, nothing is drawn for this field.
                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_CODIGO_BARRAS.getId())) {
                    imprimirCodigoBarrasGrafico(campo, comando, texto);
                    escreveCampo = !!!true;
                }

                if (escreveCampo) {
                    impressoraGrafica.escreveTexto(campo.getX(), campo.getY(), texto, tamanhoFonte,
                            negrito, campo.isNumerico(), alinharDireita);
                }

            }

            // Between copies a page is opened with the logo enabled so the next copy starts with
            // it, then the first-page-only setting is restored. numeroPagina moves past that page,
            // so with 3 pages copy 2's first field is page 4, equal to the counter, and opens no
            // extra page.
            if (i < this.numeroVias) {
                impressoraGrafica.setLogoApenasPrimeiraPagina(!!!true);
                impressoraGrafica.novaPagina();
                numeroPagina++;
                impressoraGrafica.setLogoApenasPrimeiraPagina(this.numeroItensIndeterminados);
            }
        }
        return true;
    }

    /**
     * Keeps a 1-based cursor, posicaoAtual for the column and linhaAtual for the line, and moves
     * it with spaces, line feeds and form feeds, since the printer only moves forward. Fields must
     * arrive sorted by page, line and column.
     */
    private boolean imprimirPaginaMatricial(Layout l) {

        int numeroPagina = 1;
        int posicaoAtual = 1;
        int linhaAtual = 1;
        boolean condensado = !!false;

        impressoraMatricial = new ImpressoraMatricial();

        if (l.getEspacamento() == Espacamento.UM_SEXTO) {
            impressoraMatricial.espacamento16();
        }
        else {
            impressoraMatricial.espacamento18();
        }

        // The page length in lines comes from the layout so form feeds land at the layout's page
        // end.
        impressoraMatricial.setTamanhoPagina(l.getNumeroLinhasDocumento());

        if (l.getComprimido() == Comprimido.SIM) {
            impressoraMatricial.condensado();
            condensado = !!true;
        }
        else {
            impressoraMatricial.normal();
        }

        for (int i = 1; i <= this.numeroVias; i++) {

            for (CampoImpressao campo : imagem) {
                boolean negrito = !!false;

                int paginaItem = campo.getPagina() + campo.getTotalPaginas() * (i - 1);
                if (paginaItem > numeroPagina) {
                    impressoraMatricial.formFeed();
                    numeroPagina = paginaItem;
                    posicaoAtual = 1;
                    linhaAtual = 1;
                }

                // With blank-line suppression a single line feed jumps to the field's line,
                // however many lines lie between; fields whose command asks to keep blank lines
                // still get one feed per line.
                if (l.isSuprimirLinhasBranco()
                        && !campo.getComando().contains(ComandoImpressao.COMANDO_PULAR_LINHAS_BRANCO.getId())) {
                    // linhas em branco suprimidas: avanca uma unica linha
                    if (linhaAtual < campo.getY()) {
                        impressoraMatricial.lineFeed();
                        linhaAtual = campo.getY();
                        posicaoAtual = 1;

                        // After each line feed the pitch returns to normal, plus condensed for
                        // compressed layouts, so expanded or condensed commands only affect the
                        // line where they appear.
                        impressoraMatricial.normal();
                        if (condensado) {
                            impressoraMatricial.condensado();
                        }

                    }
                }
                else {
                    while (linhaAtual < campo.getY()) {
                        linhaAtual++;

                        impressoraMatricial.lineFeed();
                        posicaoAtual = 1;

                        impressoraMatricial.normal();
                        if (condensado) {
                            impressoraMatricial.condensado();
                        }

                    }
                }

                // Spaces fill the gap up to the field's column: cursor 5 and column 12 send 7
                // spaces. If the cursor is already past the column, the field prints where the
                // cursor stands.
                if (posicaoAtual < campo.getX()) {

                    int difColuna = campo.getX() - posicaoAtual;

                    impressoraMatricial.print(Util.replicate(" ", difColuna));
                    posicaoAtual += difColuna;
                }

                // Accents are removed without changing the length, so the cursor advance computed
                // from the original value stays correct.
                String valor = Util.removerAcentosPreservandoTamanho(campo.getValor());
                String comando = campo.getComando() == null ? "" : campo.getComando();

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_EXPANDIDO.getId())) {
                    impressoraMatricial.expandido();
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_CONDENSADO.getId())) {
                    impressoraMatricial.condensado();
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_NEGRITO.getId())) {
                    negrito = !!true;
                }

                if (comando.startsWith(ComandoImpressao.COMANDO_GENERICO.getId())) {
                    // comando generico: lista de codigos de caracteres enviados diretamente
                    String comandoReduzido = comando.length() > 2 ? comando.substring(2) : "";

                    // Each part after the first two characters is sent as one character code, e.g.
                    // parts 27 and 15 send characters 27 and 15. The field value is not printed
                    // and the cursor does not advance.
                    String[] partes = comandoReduzido.split(NfdEntradaResponse.IiIIiiiiiiIiiI(""));

                    StringBuilder bufferConteudo = new StringBuilder();
                    for (String parte : partes) {
                        int charCode = Util.string2int(parte);
                        bufferConteudo.append((char) charCode);
                    }

                    impressoraMatricial.print(bufferConteudo.toString());
                    continue;
                }

                // Date and time fields print the current value instead of the field text and skip
                // the rest of the loop, so the cursor is not advanced for them.
                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_DATA.getId())) {
                    impressoraMatricial.bold(negrito);
                    impressoraMatricial.print(Util.formataDataHora(DataHoraFactory.getData(), "dd/MM/yyyy"));
                    impressoraMatricial.bold(1 == 0);
                    continue;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_HORA.getId())) {
                    impressoraMatricial.bold(negrito);
                    impressoraMatricial
                            .print(Util.localDateTime2String(DataHoraFactory.getDataHora(), TransmissorBlocoX.IiIIiiiiiiIiiI("")));
                    impressoraMatricial.bold(3 == 0);
                    continue;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId())) {
                    String[] partes = comando.split(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
                    // The target column is the command's second part; the count is that column
                    // minus the field's column.
                    int xDestino = Integer.parseInt(partes[1]);
                    int qtdTracos = xDestino - campo.getX();
                    impressoraMatricial.print(Util.replicate("", qtdTracos));
                    continue;
                }

                if (comando.contains(ComandoImpressao.COMANDO_REPLICAR.getId())) {

                    String[] partes = comando.split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));

                    // The sequence is the first part of one split and the count the second part of
                    // another. Unlike the branches above, the loop goes on to the raw-code step
                    // and to the field value.
                    String sequencia = partes[0];
                    int qtdRepeticoes = Integer.parseInt(comando.split(NfdEntradaResponse.IiIIiiiiiiIiiI(""))[1]);
                    impressoraMatricial.print(Util.replicate(sequencia, qtdRepeticoes));
                }

                if (!comando.isEmpty()) {

                    // partes numericas do comando sao enviadas como caracteres de controle
                    for (String linha : comando.split(TransmissorBlocoX.IiIIiiiiiiIiiI(""))) {
                        int codigo;
                        if (linha != null && !linha.isEmpty()) {
                            try {
                                codigo = Integer.parseInt(linha);
                            }
                            catch (NumberFormatException e) {
                                // Parts that are not numbers become -1 and are skipped, as are
                                // empty parts; parts 27 and x send only character 27.
                                codigo = -1;
                            }

                            boolean imprimirCodigo = codigo > -1;
                            if (imprimirCodigo) {
                                impressoraMatricial.print((char) codigo);
                            }
                        }
                    }
                }

                impressoraMatricial.bold(negrito);

                impressoraMatricial.print(valor);

                impressoraMatricial.bold(!!!true);
                // The cursor advances by the original value length, not by any control characters
                // sent before it.
                posicaoAtual += campo.getValor().length();
            }

            if (i < this.numeroVias) {
                numeroPagina++;
                impressoraMatricial.formFeed();
                posicaoAtual = 1;
                linhaAtual = 1;
            }
        }

        // After the last copy the printer is set back to 1/6 spacing, normal pitch and a 66-line
        // page, so later output starts from those settings.
        impressoraMatricial.formFeed();
        impressoraMatricial.espacamento16();
        impressoraMatricial.normal();
        impressoraMatricial.setTamanhoPagina(66);

        return true;
    }

    /**
     * Returns false without printing when no device is set; finalizar then reports the missing
     * device as a user error.
     */
    private boolean imprimirImpressoraNaoFiscal(Layout l) throws UnicoMensagemUsuarioException {

        if (impressoraNaoFiscal == null) {

            return false;
        }

        // Logo and branch header are printed once, before the first copy.
        carregaLogoImpressoraNaoFiscal(l);

        for (int i = 1; i <= this.numeroVias; i++) {
            int linhaAtual = -(-1);
            int posicaoAtual = 1;

            for (CampoImpressao campo : imagem) {
                boolean multiLinha = !!!true;

                Fonte fonte = Fonte.NORMAL;
                Efeito efeito = Efeito.NORMAL;

                String comando = campo.getComando();

                String valor = campo.getValor();

                // Barcodes print on their own, and the cursor moves to the barcode's line at
                // column 1, so a later field on that line gets no extra break.
                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_CODIGO_BARRAS.getId())) {
                    imprimirCodigoBarrasImpressoraNaoFiscal(comando, valor);
                    linhaAtual = campo.getY();
                    posicaoAtual = 1;
                    continue;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_DATA.getId())) {
                    valor = Util.formataDataHora(DataHoraFactory.getData(), "dd/MM/yyyy");
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_HORA.getId())) {
                    valor = Util.localDateTime2String(DataHoraFactory.getDataHora(), NfdEntradaResponse.IiIIiiiiiiIiiI(""));
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId())) {
                    valor = TransmissorBlocoX.IiIIiiiiiiIiiI("");
                }

                // A field on a later line opens exactly one line break, whatever the gap, and
                // restarts the column count at 1.
                if (linhaAtual < campo.getY()) {
                    linhaAtual = campo.getY();
                    posicaoAtual = 1;
                    multiLinha = true;
                }

                // Padding goes in front of the value because the device receives a stream; a field
                // whose column is behind the cursor is written with no padding and no line break.
                if (posicaoAtual <= campo.getX()) {
                    int difColuna = campo.getX() - posicaoAtual;
                    valor = Util.replicate(" ", difColuna) + valor;

                    if (multiLinha) {
                        valor = impressoraNaoFiscal.getCrLf() + valor;
                    }
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_NEGRITO.getId())) {
                    efeito = Efeito.NEGRITO;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_EXPANDIDO.getId())) {
                    fonte = Fonte.EXPANDIDO;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_CONDENSADO.getId())) {
                    fonte = Fonte.CONDENSADO;
                }

                if (campo.isNumerico()) {
                    valor.length();
                }

                impressoraNaoFiscal.escreve(Util.removerAcentosPreservandoTamanho(valor,
                        false), fonte, efeito, false);

                // The cursor becomes the field's column plus the original value length, so padding
                // and line breaks are not counted.
                posicaoAtual = campo.getX() + campo.getValor().length();
            }

            // Between copies the device gets a break, a cut and another break before the next copy
            // starts.
            if (i < this.numeroVias) {
                impressoraNaoFiscal.escreve("", Fonte.NORMAL, Efeito.NORMAL, !!false || !!true);
                impressoraNaoFiscal.acionaGuilhotinha();

                impressoraNaoFiscal.escreve("", Fonte.NORMAL, Efeito.NORMAL, !!!true || !!true);
            }
        }

        return true;
    }

	/**
	 * The Code 128 image is generated at 600 by 150 and placed with the command's second number as
	 * width and first as height. Errors are logged and the field is skipped.
	 */
	private void imprimirCodigoBarrasGrafico(CampoImpressao campo, String comando, String conteudo) {
		int[] tamanho = getTamanhoCodigoBarras(comando);
		if ((tamanho == null) || (Util.stringNullOrEmpty(conteudo)) || (conteudo.trim().isEmpty())) {
			return;
		}

		try {
			byte[] bytearray = BarCodeUtil.getCode128ByteArray(conteudo.trim(), 600, 150);
			impressoraGrafica.addLogo(Image.getInstance(bytearray), campo.getX(), campo.getY(), tamanho[1], tamanho[0],
					true, false);
		} catch (Throwable t) {
			LogSistema.escreveErroFatal(t);
		}
	}

	/**
	 * Starts a new line, then prints a Code 128 barcode, passing the command's first number as its
	 * size argument.
	 */
	private void imprimirCodigoBarrasImpressoraNaoFiscal(String comando, String conteudo) {
		int[] tamanho = getTamanhoCodigoBarras(comando);
		if ((tamanho == null) || (Util.stringNullOrEmpty(conteudo)) || (conteudo.trim().isEmpty())) {
			return;
		}

		impressoraNaoFiscal.escreve("", Fonte.NORMAL, Efeito.NORMAL, true);
		impressoraNaoFiscal.codigoBarrasSemNumero(CodigoBarras.CODE128, conteudo.trim(), tamanho[0]);
	}

	/**
	 * Finds the barcode command followed by an opening marker, skips both, and reads up to the
	 * next ')'. The text must split into exactly two positive numbers, e.g. 40 and 200 give {40,
	 * 200}; no ')', another count of parts or a zero gives null, which callers treat as no
	 * barcode.
	 */
	private int[] getTamanhoCodigoBarras(String comando) {
		int inicio = comando.indexOf(ComandoImpressao.COMANDO_IMPRIMIR_CODIGO_BARRAS.getId()
				+ NfdEntradaResponse.IiIIiiiiiiIiiI(""));

		int fim = inicio < 0 ? -1 : comando.indexOf(')', inicio);
		if (fim < 0) {
			return null;
		}

		String[] tamanho = comando.substring(inicio + ComandoImpressao.COMANDO_IMPRIMIR_CODIGO_BARRAS.getId().length() + 1, fim)
				.split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
		int x;
		int y;
		if (tamanho.length == 2) {
			x = Util.string2int(tamanho[0].trim());
			y = Util.string2int(tamanho[1].trim());
		} else {
			return null;
		}

		if ((x > 0) && (y > 0)) {
			int[] dimensao = new int[2];
			dimensao[0] = x;
			dimensao[1] = y;
			return dimensao;
		}

		return null;
	}

	/**
	 * Runs at the end of _imprimir, once imagem is assembled. A field whose command names another
	 * variable between two markers is blanked to spaces of the same width when the named field is
	 * empty, sits on another page, or reads as zero. References to item variables only match the
	 * field of the same item line.
	 */
	private void verificaComandoSENAOVAZIO() {
		Iterator iterator = imagem.iterator();
		while (iterator.hasNext()) {
			CampoImpressao campo = (CampoImpressao) iterator.next();
			VariavelLayout var = campo.getVariavelLayout();

			if (var.getComando().contains(ComandoImpressao.COMANDO_IMPRIME_SE_CAMPO_NAO_FOR_BRANCO_OU_ZERO.getId())) {
				int linha = campo.getNumeroItem();
				int inicio = var.getComando().indexOf(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
				int fim = var.getComando().indexOf(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
				if ((inicio > -1) && (fim > -1)) {
					String nomeVar = var.getComando().substring(inicio + 1, fim).trim();
					if (!nomeVar.isEmpty()) {
						for (CampoImpressao campoValida : imagem)
							if (campoValida.getVariavelLayout().getNome().equalsIgnoreCase(nomeVar)) {
								if ((!campoValida.getVariavelLayout().getTipoVariavel().equals(TipoVariavel.ITEM))
										|| (campoValida.getNumeroItem() == linha)) {
									String valor = campoValida.getValor().trim();
									// Blanking stops the inner scan at the first reference that
									// triggers it; a non-empty, non-zero reference leaves the
									// field and the scan moves on to any later field with that
									// name.
									if (Util.stringNullOrEmpty(campoValida.getValor())) {
										campo.setValor(Util.replicate(" ", campo.getValor().length()));
										break;
									}

									if (campoValida.getPagina() != campo.getPagina()) {
										campo.setValor(Util.replicate(" ", campo.getValor().length()));
										break;
									}

									BigDecimal valorBigDecimal = null;
									try {
										// One character is removed and another replaced before
										// parsing; text that still fails to parse counts as
										// non-zero, so the field is kept.
										String valorConvertido = valor.replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "")
												.replace(TransmissorBlocoX.IiIIiiiiiiIiiI(""),
														NfdEntradaResponse.IiIIiiiiiiIiiI(""));
										valorBigDecimal = new BigDecimal(valorConvertido);
									} catch (NumberFormatException e) {
										valorBigDecimal = null;
									}

									if ((valorBigDecimal != null) && (valorBigDecimal.compareTo(BigDecimal.ZERO) == 0)) {
										campo.setValor(Util.replicate(" ", campo.getValor().length()));
										break;
									}
								}
							}
					}
				}
			}
		}
	}

	/**
	 * Converts one value into positioned fields and returns how many lines they take, which
	 * callers add to their line offset. The line is the variable's y plus deslocamento. Two-part
	 * masks and grade variation give one field per line, byte arrays give an image field, and
	 * anything else gives one formatted field.
	 */
	@SuppressWarnings("rawtypes")
	protected int incluiListaTemporaria(OndeIncluir ondeIncluir, VariavelLayout variavelLayout, Object valor,
			int deslocamento, TipoVariavel tipoVariavel) {
		int qtdLinhas = 0;
		String mascara = variavelLayout.getMascara();
		String comando = variavelLayout.getComando();
		int y = variavelLayout.getY().intValue() + deslocamento;
		int x = variavelLayout.getX();
		// In indeterminate mode, non-body fields below the first item line move down by the lines
		// the items used, so the footer follows the item list.
		if (numeroItensIndeterminados) {
			boolean isLine = ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId().equalsIgnoreCase(comando)
					|| ComandoImpressao.COMANDO_IMPRIMIR_MOLDURA.getId().equalsIgnoreCase(comando);
			int altura = 0;
			if (isLine) {
				// traço e moldura: posição convertida para linhas (12.8 por linha)
				altura = BigDecimal.valueOf(variavelLayout.getY().intValue() / 12.8D)
						.setScale(0, BigDecimal.ROUND_FLOOR).intValue();
			}
			// For lines and frames, y is divided by 12.8 and floored, so 64 gives 5; when that is
			// 0, or for any other field, the raw y is used.
			altura = altura > 0 ? altura : variavelLayout.getY().intValue();
			// The first item variable records its line in linhaItem and is not moved itself.
			if (TipoVariavel.ITEM.equals(tipoVariavel) && linhaItem == 0) {
				linhaItem = variavelLayout.getY();
			} else if ((altura > linhaItem) && (!OndeIncluir.CORPO.equals(ondeIncluir))) {
				if (isLine) {
					y = variavelLayout.getY().intValue() + new BigDecimal(qtdItensSql * 12.8D)
							.setScale(0, BigDecimal.ROUND_FLOOR).intValue();
				} else {
					y = (totalLinhaItens + variavelLayout.getY().intValue());

					// Secondary variables move qtdItensSql more lines when they are items or sit
					// below the secondary item line.
					if ((variavelLayout.isVariavelSecundaria())
							&& ((TipoVariavel.ITEM.equals(tipoVariavel)) || ((linhaItemSecundario > 0)
									&& (variavelLayout.getY().intValue() > linhaItemSecundario)))) {
						y += qtdItensSql;
					}
				}

			}

		}

		if ((isMascaraCaracter(mascara)) || (isMascaraExtenso(mascara))) {
			// A two-part mask gives width and line count. Text with spaces is wrapped by words,
			// otherwise by characters, and each returned line becomes a field one line lower:
			// three lines give fields on y, y+1 and y+2 and a return of 3.
			String[] parametrosMascara = mascara.split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));

			if (parametrosMascara.length > 1) {
				String novaMascara = parametrosMascara[0];
				int nrCaracteres = Util.string2int(Util.apenasNumeros(novaMascara));
				int quantidadeLinhas = Util.string2int(parametrosMascara[1]);

				String valorFormatado = null;

				// Spelled-out masks convert the value first; a marker is then removed from the
				// mask used to format each line.
				if (isMascaraExtenso(novaMascara)) {
					valorFormatado = formataValor(novaMascara, valor, false);
					novaMascara = novaMascara.replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "");
				} else {
					valorFormatado = String.valueOf(valor);
				}

				List strings = (valorFormatado.contains(" ")) ? Util.formataLinhasStringComEspaco(valorFormatado,
						quantidadeLinhas, nrCaracteres) : Util.formataLinhasStringSemEspaco(valorFormatado,
								quantidadeLinhas, nrCaracteres);

				for (int l = 0; l < strings.size(); l++) {
					String linha = (String) strings.get(l);
					qtdLinhas++;
					String valorLinha = formataValor(novaMascara, linha, true);

					CampoImpressao campo = new CampoImpressao(0, x, y + l, comando, valorLinha,
							variavelLayout.getY(), deslocamento, variavelLayout.isTotalizador(), false, false);
					campo.setVariavelLayout(variavelLayout);
					addCampoImpressao(ondeIncluir, campo);
				}
				return qtdLinhas;
			} else if (Tratamento.GRADE_VARIACAO.equals(variavelLayout.getTratamento())) {
				String nomeGrade = parametrosMascara[0];

				String[] valoresGrade = ((String) valor).split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
				for (int l = 0; l < valoresGrade.length; l++) {
					String valorGrade = valoresGrade[l];
					qtdLinhas++;
					String valorLinha = formataValor(nomeGrade, valorGrade, true);
					CampoImpressao campo = new CampoImpressao(0, x, y + l, comando, valorLinha,
							variavelLayout.getY(), deslocamento, variavelLayout.isTotalizador(), false, false);
					campo.setVariavelLayout(variavelLayout);
					addCampoImpressao(ondeIncluir, campo);
				}
				return qtdLinhas;
			}

		}

		qtdLinhas = 1;

		CampoImpressao campoImpressao = null;
		// Image values keep empty text and carry the bytes; position and flags are set as for text
		// fields.
		if ((valor instanceof byte[])) {
			campoImpressao = new CampoImpressao(0, x, y, comando, "", variavelLayout.getY().intValue(),
					deslocamento, variavelLayout.isTotalizador(), isMascaraNumero(mascara), variavelLayout.isPagina());

			campoImpressao.setValorByteArray((byte[]) valor);

			// For item images the line count is the number between the command's markers divided
			// by a fixed divisor and rounded up, so a partial line still counts as a whole one.
			if ((!Util.stringNullOrEmpty(comando)) && (TipoVariavel.ITEM.equals(tipoVariavel)))
				qtdLinhas = new BigDecimal(comando.substring(comando.indexOf(NfdEntradaResponse.IiIIiiiiiiIiiI("")) + 1,
						comando.indexOf(TransmissorBlocoX.IiIIiiiiiiIiiI(""))))
								.divide(new BigDecimal(NfdEntradaResponse.IiIIiiiiiiIiiI("")))
								.setScale(0, RoundingMode.CEILING).intValue();
		} else {
			// Single values are formatted with mostrarNoCadastro true, so spelled-out text is cut
			// to the mask width.
			campoImpressao = new CampoImpressao(0, x, y, comando, formataValor(mascara, valor, true),
					variavelLayout.getY().intValue(), deslocamento, variavelLayout.isTotalizador(),
					isMascaraNumero(mascara), variavelLayout.isPagina());
		}
		campoImpressao.setVariavelLayout(variavelLayout);
		addCampoImpressao(ondeIncluir, campoImpressao);
		return qtdLinhas;
	}

	/**
	 * SUBITENS share the item list; any other destination, including null, adds nothing.
	 */
	protected void addCampoImpressao(OndeIncluir ondeIncluir, CampoImpressao campoImpressao) {
		if (ondeIncluir == OndeIncluir.CORPO) {
			corpo.add(campoImpressao);
		} else if ((ondeIncluir == OndeIncluir.ITENS) || (ondeIncluir == OndeIncluir.SUBITENS)) {
			itens.add(campoImpressao);
		} else if (ondeIncluir == OndeIncluir.RODAPE) {
			rodape.add(campoImpressao);
		}
	}

	public Remessa imprimir(ModeloImpressaoCabecalho modeloImpressaoCabecalho, Long... ids) throws UnicoMensagemUsuarioException {
		// The null fills the TrataModeloIReportWeb slot of the three-argument overload, so no web
		// handler is available.
		return imprimir(modeloImpressaoCabecalho, null, ids);
	}

	public Remessa imprimir(ModeloImpressaoCabecalho modeloImpressaoCabecalho, List<Map<String, ?>> parametros,
			TrataModeloIReportWeb trataModeloIReportWeb, Long... ids) throws UnicoMensagemUsuarioException {
		// The model type comes from the header's series id and the layout from the header; the
		// print type stays null so the layout decides it.
		TipoModelo tipo = EnumUtils.getPorCampo(TipoModelo.class, TransmissorBlocoX.IiIIiiiiiiIiiI(""),
				modeloImpressaoCabecalho.getIdSerie());
		Layout layout = ModeloImpressaoRN.getInstance().carregaModelo(sessao, modeloImpressaoCabecalho);
		layout.setTamanhoLinhaCabNaoFiscal(modeloImpressaoCabecalho.getTamanhoLinhaCabNaoFiscal());
		return imprimir(null, tipo, parametros, layout, modeloImpressaoCabecalho, trataModeloIReportWeb, ids);
	}

	public Remessa imprimir(ModeloImpressaoCabecalho modeloImpressaoCabecalho,
			TrataModeloIReportWeb trataModeloIReportWeb, Long... ids) throws UnicoMensagemUsuarioException {
		TipoModelo tipo = EnumUtils.getPorCampo(TipoModelo.class, NfdEntradaResponse.IiIIiiiiiiIiiI(""),
				modeloImpressaoCabecalho.getIdSerie());
		Layout layout = ModeloImpressaoRN.getInstance().carregaModelo(sessao, modeloImpressaoCabecalho);
		layout.setTamanhoLinhaCabNaoFiscal(modeloImpressaoCabecalho.getTamanhoLinhaCabNaoFiscal());
		return imprimir(null, tipo, null, layout, modeloImpressaoCabecalho, trataModeloIReportWeb, ids);
	}

	public Remessa imprimir(TipoImpressao tipoImpressao, Long idSerie, TipoModelo tipoModelo,
			List<Map<String, ?>> parametros, ModeloImpressaoCabecalho modeloImpressaoCabecalho,
			TrataModeloIReportWeb trataModeloIReportWeb, Long... ids) throws UnicoMensagemUsuarioException {

		Layout layout = ModeloImpressaoRN.getInstance().carregaModelo(sessao, tipoModelo, idSerie);
		// The series id is copied to invoice layouts only when Jasper printing applies, explicitly
		// or on the web through the layout, so executaRelatorioConfiguradoIreport can look up
		// reports by series.
		if ((TipoImpressao.IREPORT_CONFIGURADO.equals(tipoImpressao))
				|| ((UnicoSistema.isWeb()) && (TipoImpressao.IREPORT_CONFIGURADO.equals(layout.getTipoImpressao())))) {
			if (TipoModelo.NOTAFISCAL.equals(tipoModelo))
				layout.setIdSerie(idSerie);
		}
		return imprimir(tipoImpressao, tipoModelo, parametros, layout, modeloImpressaoCabecalho, trataModeloIReportWeb,
				ids);
	}

    /**
     * Path that every other overload reaches. Device output leaves through imprimirPagina and
     * finalizar, while Jasper and default types fill byteArrayOutputStream. codigos must not be
     * empty, because the item select and the extra information both read codigos[0].
     */
    public Remessa imprimir(TipoImpressao tipoImpressao, TipoModelo tipomodelo, List<Map<String, ?>> map,
            Layout layout, ModeloImpressaoCabecalho modeloCabecalho, TrataModeloIReportWeb trataModelo, Long... codigos)
            throws UnicoMensagemUsuarioException {
        // Production-order and technical-sheet models skip the configured-layout check.
        if (!tipomodelo.in(TipoModelo.ORDEM_PRODUCAO, TipoModelo.FICHA_TECNICA_PRODUCAO)) {
            if (layout.isEmpty() || isLayoutNaoConfigurado(layout)) {
                throw new UnicoMensagemUsuarioException(TransmissorBlocoX.IiIIiiiiiiIiiI(""),
                        NfdEntradaResponse.IiIIiiiiiiIiiI(""));
            }
        }
        int paginas = 0;
        // inicializar must run before the type is chosen, because it may drop the non-fiscal
        // device that inicializaImpressoraNaoFiscal then recreates.
        this.inicializar();
        this.layoutConfigurado = layout;
        // With no type given, the layout's type is used only if the subclass lists it, otherwise
        // graphic. Only this path creates the non-fiscal device; an explicit non-fiscal type needs
        // one set beforehand.
        if (tipoImpressao == null) {
            List<TipoImpressao> list = getListTiposImpressao();
            if (list != null && list.contains(layout.getTipoImpressao())) {
                tipoImpressao = layout.getTipoImpressao();
                if (TipoImpressao.IMPRESSORA_NAO_FISCAL.equals(tipoImpressao)) {
                    this.inicializaImpressoraNaoFiscal();
                }
            } else {
                tipoImpressao = TipoImpressao.GRAFICO;
            }
        }
        this.tipoImpressao = tipoImpressao;
        // Jasper-configured printing never gets a second copy here.
        if (isImprimirSegundaVia(layout, tipoImpressao)) {
            this.numeroVias = 2;
        }
        int linhasItens = layout.getLinhaItens();
        USelect uselectCorpo = getUSelectCorpo(codigos);
        USelect uSelectItem = getUSelectItem(codigos[0]);
        // For these models the chosen item ordering is inserted at position 0, ahead of any
        // ordering the subclass already set.
        if (tipomodelo.in(TipoModelo.DAVOS, TipoModelo.PEDIDO, TipoModelo.ORCAMENTO, TipoModelo.ORCAMENTO_FATURAMENTO,
                TipoModelo.PEDIDO_FATURAMENTO, TipoModelo.PEDIDO_COMPRA, TipoModelo.ORDEMSERVICO)
                && modeloCabecalho != null) {
            if (OrdemImpressaoModeloImpressaoDAV.ENDERECO_ESTOQUE.equals(modeloCabecalho.getOrdemImpressaoDAV())) {
                uSelectItem.getOrdens().add(0,
                        new Ordem(TransmissorBlocoX.IiIIiiiiiiIiiI("")));
            } else if (OrdemImpressaoModeloImpressaoDAV.DESCRICAO_ITEM.equals(modeloCabecalho.getOrdemImpressaoDAV())) {
                uSelectItem.getOrdens().add(0,
                        new Ordem(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
            } else if (OrdemImpressaoModeloImpressaoDAV.SEQUENCIA_ITEM.equals(modeloCabecalho.getOrdemImpressaoDAV())) {
                if (TipoModelo.ORDEMSERVICO.equals(tipomodelo)) {
                    uSelectItem.getOrdens().add(0,
                            new Ordem(TransmissorBlocoX.IiIIiiiiiiIiiI("")));
                } else {
                    uSelectItem.getOrdens().add(0, new Ordem(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
                }
            } else if (OrdemImpressaoModeloImpressaoDAV.CODIGO_ITEM.equals(modeloCabecalho.getOrdemImpressaoDAV())) {
                uSelectItem.getOrdens().add(0, new Ordem(""));
            }
        }
        if (!Util.listNullOrEmpty(layout.getVariavelLayoutSecundaria())) {
            // Secondary variables are appended to the layout's own variable list as flagged
            // copies, and the first secondary item sets linhaItemSecundario.
            for (VariavelLayoutSecundaria phvs : layout.getVariavelLayoutSecundaria()) {
                VariavelLayout vl = new VariavelLayout(phvs.getTipoVariavel(), phvs.getNome(),
                        phvs.getComando(), phvs.getMascara(), phvs.getPrefixo(), phvs.getCodigo(),
                        phvs.getColunaSQL(), phvs.getTratamento(), phvs.isTotalizar(), phvs.isObrigatorioPafEcf(),
                        true,phvs.isPagina());
                vl.setX(phvs.getY());
                vl.setY(phvs.getX());
                vl.setVariavelSecundaria(true);
                layout.getListVariavelLayout().add(vl);
                if (phvs.getTipoVariavel().equals(TipoVariavel.ITEM) && this.linhaItemSecundario == 0) {
                    this.linhaItemSecundario = vl.getY();
                }
            }
        }
        if (map != null) {
            // Map data: production sheets are regrouped by processaDadosParametros first, payment
            // receipts in default mode come from ContaCorrenteLancamentoRN for the first id, and
            // everything else goes through imprimirPorMap.
            if (TipoModelo.FICHA_PRODUCAO.equals(tipomodelo)) {
                List<HashMap<String, ?>> listaAgrupado = processaDadosParametros(map);
                processaImpressaoPorMap(layout, listaAgrupado, tipomodelo, paginas, linhasItens);
            } else if (TipoModelo.RECIBO_PAGAMENTO.equals(tipomodelo) && tipoImpressao == TipoImpressao.DEFAULT) {
                this.byteArrayOutputStream = ContaCorrenteLancamentoRN.getInstance().imprimeRecibo(this.sessao, Arrays.stream(codigos).findFirst().get());
            } else {
                imprimirPorMap(layout, paginas, map, linhasItens, tipomodelo);
            }
        } else {
            boolean hasVariavelItemSubItem = false;
            // Columns are added to the selects by variable type, skipping virtual variables and
            // columns flagged not to load. Sub-item variables add nothing but check whether the
            // item select already has a given alias, which turns on imprimirSubItens for each row.
            for (VariavelLayout plv : layout.getListVariavelLayout()) {
                if (plv.isVirtual()) {
                    continue;
                }
                if (plv.getColunaSQL().isNaoCarregaModeloImpressao()) {
                    continue;
                }
                if (plv.getTipoVariavel() == TipoVariavel.CORPO) {
                    uselectCorpo.add(plv.getColunaSQL());
                } else if (plv.getTipoVariavel() == TipoVariavel.ITEM) {
                    uSelectItem.add(plv.getColunaSQL());
                } else if (plv.getTipoVariavel() == TipoVariavel.SUB_ITEM) {
                    if (!hasVariavelItemSubItem) {
                        hasVariavelItemSubItem = uSelectItem.getColunas().stream()
                                .anyMatch(c -> c.getAlias().equals(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
                    }
                }
            }
            if (uSelectItem != null) {
                int linhaItem = 0;
                VariavelLayout gurpoSubTotalPA = null;
                VariavelLayout gurpoSubTotalSV = null;
                VariavelLayout gurpoSubTotalM = null;
                HashMap<String, Totalizador> totalizadorMap = new HashMap<>();
                // Also records the smallest item line. Subtotal variables are picked by name: one
                // name maps to gurpoSubTotalPA, another to gurpoSubTotalM, and every other visible
                // item variable overwrites gurpoSubTotalSV, so the last one wins.
                for (VariavelLayout plv : layout.getListVariavelLayout()) {
                    if (plv.isVisivel()) {
                        if (plv.getTipoVariavel() == TipoVariavel.ITEM) {
                            if (linhaItem == 0 || linhaItem > plv.getY()) {
                                linhaItem = plv.getY();
                            }
                            String nome = plv.getNome();
                            int aux = -1;
                            if (nome.equals(TransmissorBlocoX.IiIIiiiiiiIiiI(""))) {
                                aux = 0;
                            } else if (nome.equals("")) {
                                aux = 1;
                            }
                            switch (aux) {
                                case 0:
                                    gurpoSubTotalPA = plv;
                                    break;
                                case 1:
                                    gurpoSubTotalM = plv;
                                    break;
                                default:
                                    gurpoSubTotalSV = plv;
                            }
                        }
                    }
                }
                int count = 0;
                // The row count drives the separator rule. Here numeroItensIndeterminados still
                // holds the false set by inicializar, since it is read from the layout only
                // further down.
                if (!numeroItensIndeterminados) {
                    Sql sqlAux = new Sql(uSelectItem);
                    sqlAux.executaQuery();
                    while (sqlAux.next()) {
                        count++;
                    }
                    sqlAux.close();
                }

                // The secondary item line moves down one per item row, capped at numeroProdutos
                // minus 1 rows when that is positive; 5 products per page and 8 rows add 4, while
                // 1 product per page adds all 8.
                if (this.linhaItemSecundario > 0) {
                    Sql sqlAux = new Sql(uSelectItem);
                    sqlAux.executaQuery();
                    int totalProdutos = layout.getNumeroProdutos() - 1;
                    int n = 0;
                    while (sqlAux.next()) {
                        if (totalProdutos > 0) {
                            if (totalProdutos == n) {
                                break;
                            }
                        }
                        this.linhaItemSecundario += 1;
                        n++;
                    }
                    sqlAux.close();
                }

                TipoRegistroProduto tipoRegistroProdutoAnterior = null;
                int paraItens = 0;
                int paraItensFP = 0;

                // Finds the first visible item variable with an image command. If any row has a
                // value in that column, rows without one later get a blank image of the command's
                // size, so every row reserves the same space.
                String codigoVariavel = layout.getListVariavelLayout().stream().filter(v -> {
                    return v.isVisivel()
                            && TipoVariavel.ITEM.equals(v.getTipoVariavel())
                            && v.getComando() != null
                            && v.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId());
                }).map(VariavelLayout::getCodigo).findFirst().orElse("");
                boolean importacaoNs = codigoVariavel.equalsIgnoreCase(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
                if (importacaoNs && UnicoSistema.isWeb()) {
                    codigoVariavel = TransmissorBlocoX.IiIIiiiiiiIiiI("");
                }
                boolean temImagem = false;
                if (!Util.stringNullOrEmpty(codigoVariavel)) {
                    Sql sqlItem = new Sql(uSelectItem);
                    sqlItem.executaQuery();
                    while (sqlItem.next()) {
                        try {
                            Object blob = sqlItem.getObject(codigoVariavel);
                            if (blob != null) {
                                temImagem = true;
                                break;
                            }
                        } catch (Throwable e) {
                            // caso não encontre na coluna selecionada internamente joga uma exceção
                            break;
                        }
                    }
                    sqlItem.close();
                }
                Sql sql = new Sql(uSelectItem);
                sql.executaQuery();
                Object valor;
                BigDecimal valorTotalPA = BigDecimal.ZERO;
                BigDecimal valorTotalSV = BigDecimal.ZERO;
                BigDecimal valorTotalM = BigDecimal.ZERO;
                numeroItensIndeterminados = layout.isNumerodeItensIndeterminado();
                OndeIncluir ondeIncluir = OndeIncluir.ITENS;
                // In indeterminate mode items go to the footer list, so they follow body fields
                // and the footer paging rules.
                if (numeroItensIndeterminados) {
                    ondeIncluir = OndeIncluir.RODAPE;
                }


                int totalImpressao = 0;
                while (sql.next()) {
                    totalImpressao++;
                    int maiorItem = 0;
                    int maiorItemSecundario = 0;
                    VariavelLayout variavelLayoutAuxiliar = null;
                    VariavelLayout variavelSecundariaPrioritaria = null;
                    // When the row's product type changes, the previous group's subtotal is
                    // written (nothing for the first group) and a heading with the new type's
                    // description goes at column 10 on the item line; each adds a line to
                    // paraItens.
                    if (layout.isSepararProdutoServicoSubtotal()) {
                        if (!Util.stringNullOrEmpty(sql.getString(NfdEntradaResponse.IiIIiiiiiiIiiI("")))) {
                            TipoRegistroProduto tipoRegistroProduto = EnumUtils.getPorId(TipoRegistroProduto.class, sql.getString(TransmissorBlocoX.IiIIiiiiiiIiiI("")));
                            if (tipoRegistroProdutoAnterior == null || !tipoRegistroProdutoAnterior.equals(tipoRegistroProduto)) {
                                if (adicionarGurpoSubTotal(gurpoSubTotalPA, gurpoSubTotalSV, gurpoSubTotalM, tipoRegistroProdutoAnterior,
                                        paraItens, valorTotalPA, valorTotalSV, valorTotalM, ondeIncluir, 0) > 0) {
                                    valorTotalPA = BigDecimal.ZERO;
                                    valorTotalSV = BigDecimal.ZERO;
                                    valorTotalM = BigDecimal.ZERO;
                                    paraItens++;
                                }
                                VariavelLayout variavelLayoutTL = new VariavelLayout(TipoVariavel.TEXTOLIVRE,
                                        NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""),
                                        tipoRegistroProduto.getDescricao(), "",
                                        NfdEntradaResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true,false);
                                variavelLayoutTL.setX(10);
                                variavelLayoutTL.setY(linhaItem);
                                incluiListaTemporaria(ondeIncluir, variavelLayoutTL, tipoRegistroProduto.getDescricao(), paraItens, TipoVariavel.ITEM);
                                tipoRegistroProdutoAnterior = tipoRegistroProduto;
                                paraItens++;
                            }
                        }
                    }
                    // Rebuilt for every row: variables with both x and y zero or null and non-item
                    // types are removed, the rest sorted by line and kept only if visible.
                    List<VariavelLayout> listVariaveis = new ArrayList<>(layout.getListVariavelLayout());
                    listVariaveis.removeIf(v ->
                            (Util.intNullOuZero(v.getX()) && Util.intNullOuZero(v.getY()))
                                    || !v.getTipoVariavel().in(TipoVariavel.ITEM, TipoVariavel.TEXTOLIVRE_ITEM));
                    listVariaveis.sort(Comparator.comparing(VariavelLayout::getY));
                    List<VariavelLayout> listVariaveisVisiveis = listVariaveis.stream().filter(VariavelLayout::isVisivel)
                            .collect(Collectors.toList());
                    for (VariavelLayout plv : listVariaveisVisiveis) {
                        int maiorLinhaVariavelLayout = 0;
                        if (plv.getTipoVariavel() == TipoVariavel.ITEM) {
                            valor = plv.isVirtual() ? null : sql.getObject(plv.getAlias());
                            // Time values are re-read as date-time so formatting gets a full
                            // value.
                            if (valor instanceof Time) {
                                valor = sql.getDateTime(plv.getAlias());
                            }
                            if (plv.getTratamento() != null) {
                                valor = trataValor(this.sessao, plv, valor, sql);
                            }
                            if (temImagem && plv.getComando() != null && plv.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId()) && valor == null) {
                                String[] dadosImg = plv.getComando().substring(plv.getComando().indexOf(TransmissorBlocoX.IiIIiiiiiiIiiI("")) + 1)
                                        .replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "")
                                        .split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
                                if (dadosImg.length == 2) {
                                    valor = criarImagemEmBranco(Util.string2int(dadosImg[0]), Util.string2int(dadosImg[1]));
                                }
                            }
                            // Null or empty values add no field and no height.
                            if (valor != null) {
                                String result = Util.all2Atring(valor);
                                if (!result.isEmpty()) {
                                    // Secondary variables use their own line counter paraItensFP,
                                    // the others paraItens.
                                    maiorLinhaVariavelLayout = incluiListaTemporaria(ondeIncluir, plv, valor,
                                            plv.isVariavelSecundaria() ? paraItensFP : paraItens,
                                            TipoVariavel.ITEM);
                                }
                            }

                            if (layout.isSepararProdutoServicoSubtotal() && valor instanceof BigDecimal) {
                                if (gurpoSubTotalPA != null && plv.equals(gurpoSubTotalPA)) {
                                    valorTotalPA = ((BigDecimal) valor).add(valorTotalPA);
                                } else if (gurpoSubTotalM != null && plv.equals(gurpoSubTotalM)) {
                                    valorTotalM = ((BigDecimal) valor).add(valorTotalM);
                                } else if (gurpoSubTotalSV != null && plv.equals(gurpoSubTotalSV)) {
                                    valorTotalSV = ((BigDecimal) valor).add(valorTotalSV);
                                }
                            }
                            if (TipoModelo.RECIBO_PAGAMENTO.equals(tipomodelo)) {
                                if (this.posicaoInicialPrimeiraColuna == 0 || plv.getX() < this.posicaoInicialPrimeiraColuna) {
                                    this.posicaoInicialPrimeiraColuna = plv.getX();
                                }
                                if (valor instanceof BigDecimal) {
                                    Totalizador totalizador = getTotalizador(totalizadorMap, plv);
                                    totalizador.addValor((BigDecimal) valor);
                                }
                            }

                        } else if (plv.getTipoVariavel() == TipoVariavel.TEXTOLIVRE_ITEM) {
                            maiorLinhaVariavelLayout = incluiListaTemporaria(ondeIncluir, plv, plv.getMascara(),
                                    plv.isVariavelSecundaria() ? paraItensFP : paraItens,
                                    TipoVariavel.ITEM);
                        }
                        if (maiorLinhaVariavelLayout > 0) {
                            if (plv.isVariavelSecundaria()) {
                                if (variavelSecundariaPrioritaria == null) {
                                    variavelSecundariaPrioritaria = plv;
                                }
                                if (plv.getY() > variavelSecundariaPrioritaria.getY()) {
                                    maiorLinhaVariavelLayout += plv.getY() - variavelSecundariaPrioritaria.getY();
                                }
                                maiorItemSecundario = Math.max(maiorItemSecundario, maiorLinhaVariavelLayout);
                            } else {
                                if (variavelLayoutAuxiliar == null) {
                                    variavelLayoutAuxiliar = plv;
                                }
                                if (plv.getY() > variavelLayoutAuxiliar.getY()) {
                                    maiorLinhaVariavelLayout += plv.getY() - variavelLayoutAuxiliar.getY();
                                }
                                maiorItem = Math.max(maiorItem, maiorLinhaVariavelLayout);
                            }
                        }
                    }

                    // Each row takes at least one line even when all its values were empty.
                    paraItens += Math.max(maiorItem, 1);
                    paraItensFP += Math.max(maiorItemSecundario, 1);
                    if (numeroItensIndeterminados) {
                        totalLinhaItens = paraItens;
                    } else if (layout.isImprimirSeparadorEntreItens()) {
                        boolean imprimirSeparador = true;
                        // No separator follows the last row or a row that ends a page; with 5
                        // products per page rows 5 and 10 get none. The separator is a line item
                        // on the item line, ending at the final separator column or the layout
                        // width and starting at the initial column when one is set.
                        boolean ultimoItemDaPagina = totalImpressao % layout.getNumeroProdutos() == 0;
                        if (totalImpressao == count || ultimoItemDaPagina) {
                            imprimirSeparador = false;
                        }
                        if (imprimirSeparador) {
                            VariavelLayout plv = new VariavelLayout(TipoVariavel.ITEM, NfdEntradaResponse.IiIIiiiiiiIiiI(""), ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId(), "", "", "", null, null, false, true, true,false);
                            plv.setX(layout.getColunaFinalSeparadorItens() > 0 ? layout.getColunaFinalSeparadorItens() : layout.getComprimido().getColunas());
                            plv.setY(linhaItem);
                            if (layout.getColunaInicialSeparadorItens() > 0) {
                                plv.setMascara(String.valueOf(layout.getColunaInicialSeparadorItens()));
                            }
                            incluiListaTemporaria(ondeIncluir, plv, plv.getMascara(), paraItens, TipoVariavel.ITEM);
                        }
                    }
                    if (hasVariavelItemSubItem) {
                        // Sub-items return the next free line; in indeterminate mode that value is
                        // also added to totalLinhaItens.
                        paraItens = imprimirSubItens(sessao, layout, sql.getLong(TransmissorBlocoX.IiIIiiiiiiIiiI("")), paraItens, null,
                                numeroItensIndeterminados);
                        if (numeroItensIndeterminados) {
                            totalLinhaItens += paraItens;
                        }
                    }
                }
                sql.close();
                // Closes the last product-type group after the cursor is done.
                if (layout.isSepararProdutoServicoSubtotal()) {
                    adicionarGurpoSubTotal(gurpoSubTotalPA, gurpoSubTotalSV, gurpoSubTotalM, tipoRegistroProdutoAnterior,
                            paraItens, valorTotalPA, valorTotalSV, valorTotalM, ondeIncluir, 0);
                }
                // Receipt column totals print only when there is more than one item row.
                if (TipoModelo.RECIBO_PAGAMENTO.equals(tipomodelo) && count > 1) {
                    imprimirTotalizador(totalizadorMap, paraItens);
                }
            }

            if (tipomodelo.in(TipoModelo.PEDIDO_FATURAMENTO, TipoModelo.PEDIDO, TipoModelo.ORCAMENTO,
                    TipoModelo.ORCAMENTO_FATURAMENTO)) {
                // These models select one extra body column.
                uselectCorpo.add(new ColunaSQL("", NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI("")));
            }
            Sql sql = new Sql(uselectCorpo);
            sql.executaQuery();
            Object valor;
            // Default mode: the logo goes in as a Jasper parameter, and when an item select exists
            // the first body row is read and handed to inicializaCorpo, so executaRelatorioDefault
            // receives the cursor already past that row.
            if (tipoImpressao == TipoImpressao.DEFAULT) {
                this.parametrosJasper = new HashMap<>();
                File logo = getLogoSistema();
                this.parametrosJasper.put(NfdEntradaResponse.IiIIiiiiiiIiiI(""), logo);
                if (uSelectItem != null) {
                    sql.next();
                    inicializaCorpo(layout, sql);
                }
                this.byteArrayOutputStream = executaRelatorioDefault(sessao, sql, numeroVias, layout);
            } else if (tipoImpressao == TipoImpressao.IREPORT_CONFIGURADO) {
                // The body cursor is closed before the user error propagates; other exceptions are
                // not caught here.
                try {
                    this.byteArrayOutputStream = executaRelatorioConfiguradoIreport(sessao, modeloCabecalho, numeroVias,
                            codigos, layout, trataModelo);
                } catch (UnicoMensagemUsuarioException e) {
                    sql.close();
                    throw e;
                }
            } else {
                // Device types: each body row is one document paginated by _imprimir, and paginas
                // carries the running page count from one document to the next.
                if (isVariavelLayoutNaoConfigurado(layout)) {
                    sql.close();
                    throw new UnicoMensagemUsuarioException(TransmissorBlocoX.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""));
                }
                while (sql.next()) {
                    boolean paginaIndeterminada = false;
                    paginas++;
                    inicializaCorpo(layout, sql);
                    numeroItensIndeterminados = layout.isNumerodeItensIndeterminado();
                    List<VariavelLayout> listaVariavelRepetivel = layout.getListVariavelLayout().stream()
                            .filter(v -> {
                                return TipoVariavel.CORPO.equals(v.getTipoVariavel()) && v.isVisivel();
                            }).collect(Collectors.toList());
                    for (VariavelLayout phv : listaVariavelRepetivel) {
                        OndeIncluir onde = OndeIncluir.CORPO;
                        // Since && binds tighter than ||, a body variable goes to the footer
                        // either when it is primary, below the item area and either has no header
                        // with indeterminate items or a header that does not repeat totals, or
                        // when it is secondary and below the secondary item line.
                        if (phv.getY() > linhasItens && !phv.isVariavelSecundaria()
                                && ((modeloCabecalho == null && numeroItensIndeterminados)
                                || ((modeloCabecalho != null) && (modeloCabecalho.isRepetirTotalizadores() == false)))
                                || (phv.isVariavelSecundaria() && (phv.getY() > this.linhaItemSecundario))) {
                            onde = OndeIncluir.RODAPE;
                        }
                        valor = phv.isVirtual() ? null : sql.getObject(phv.getAlias());
                        if (valor instanceof Time) {
                            valor = sql.getDateTime(phv.getAlias());
                        }
                        if (phv.getTratamento() != null) {
                            valor = trataValor(this.sessao, phv, valor, sql);
                        }
                        if (valor != null) {
                            incluiListaTemporaria(onde, phv, valor, 0, TipoVariavel.CORPO);
                        }
                        // Any page variable marks the document, making page capacity one line
                        // smaller.
                        if (phv.isPagina()) {
                            paginaIndeterminada = true;
                        }
                    }
                    for (VariavelLayout plv : layout.getListVariavelLayout()) {
                        if (plv.getTipoVariavel() == TipoVariavel.TEXTOLIVRE) {
                            if (!plv.isVisivel()) {
                                continue;
                            }
                            OndeIncluir onde = OndeIncluir.CORPO;
                            if (numeroItensIndeterminados && !isMolduraCabecalho(plv)) {
                                int linhaSomar = plv.getY();
                                if (plv.getComando() != null
                                        && plv.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_MOLDURA.getId())) {
                                    String[] dados = plv.getMascara().split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
                                    if (dados.length == 2) {
                                        linhaSomar = Util.string2int(dados[0]);
                                    }
                                }
                                if (linhaSomar > layout.getNumeroLinhasDocumento()) {
                                    int paginasUtilizadas = 0;
                                    int paginaUtilizar = 78;
                                    if (layout.getEspacamento() == Espacamento.UM_SEXTO) {
                                        paginaUtilizar = 65;
                                    }
                                    if (paginaIndeterminada) {
                                        paginaUtilizar = paginaUtilizar - 1;
                                    }
                                    paginasUtilizadas = linhaSomar / paginaUtilizar;
                                    if (paginasUtilizadas > linhasItens) {
                                        onde = OndeIncluir.RODAPE;
                                    }
                                }
                                if (linhaSomar > linhasItens) {
                                    onde = OndeIncluir.RODAPE;
                                }
                            }
                            incluiListaTemporaria(onde, plv, plv.getMascara(), 0, TipoVariavel.CORPO);
                        }
                    }
                    paginas = _imprimir(layout, paginas, linhasItens, tipomodelo, paginaIndeterminada);
                }
            }
            sql.close();
        }
        // Only device types render here; Jasper and default types already hold their PDF bytes.
        if (tipoImpressao == TipoImpressao.MATRICIAL || tipoImpressao == TipoImpressao.GRAFICO || tipoImpressao == TipoImpressao.IMPRESSORA_NAO_FISCAL) {
            imprimirPagina(layout);
            // Extra information is added after rendering, on the same graphic document, using the
            // first id.
            if(tipoImpressao == TipoImpressao.GRAFICO) {
                imprimirOutrasInformacoes(sessao, layout, codigos[0]);
            }
        }
        return finalizar();
    }

    private boolean isImprimirSegundaVia(Layout layout, TipoImpressao tipoImpressao) {
        return layout.isImprimirSegundaVia() &&
                !TipoImpressao.IREPORT_CONFIGURADO.equals(tipoImpressao);
    }

    /**
     * Default and Jasper layouts never count as unconfigured, since they do not use positions.
     */
    private boolean isLayoutNaoConfigurado(Layout layout) {
        return (!layout.getTipoImpressao().equals(TipoImpressao.DEFAULT) &&
                        !layout.getTipoImpressao().equals(TipoImpressao.IREPORT_CONFIGURADO)) && isVariavelLayoutNaoConfigurado(layout);
    }

    private boolean isVariavelLayoutNaoConfigurado(Layout layout) {
        // True when there are no variables, or every variable lacks a column or a line.
        return Util.listNullOrEmpty(layout.getListVariavelLayout()) ||
                layout.getListVariavelLayout().stream().allMatch(variavel -> Util.intNullOuZero(variavel.getX()) || Util.intNullOuZero(variavel.getY()));
    }

    private boolean isMolduraCabecalho(VariavelLayout e) {
        return e.getComando() != null && (e.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_MOLDURA_CABECALHO.getId()));
    }

    private boolean isMoldura(VariavelLayout e) {
        return e != null && e.getComando() != null && (e.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_MOLDURA.getId()));
    }

    /**
     * Frames, and lines or images outside items, keep their layout line in the footer instead of
     * being shifted.
     */
    private boolean isYAbsoluto(CampoImpressao e) {
        VariavelLayout variavel = e.getVariavelLayout();
        if (isMoldura(variavel)) {
            return true;
        }
        if (variavel != null &&
                variavel.getComando() != null && !TipoVariavel.ITEM.equals(variavel.getTipoVariavel())) {
            return variavel.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId()) || variavel.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId());
        }
        return false;
    }

    private boolean isReimpressaoCabecalho(CampoImpressao campo, int y) {
        // Secondary fields above yTotais are header reprints and keep their own line.
        return campo.getVariavelLayout() != null && campo.getVariavelLayout().isVariavelSecundaria() && campo.getY() < y;
    }

    /**
     * Writes the group's visible totals at line offset i, then a Subtotal label at column 10 on
     * the line of the last total written (fcp, else pis, else icme). Returns cont plus the totals
     * written; nothing is written when tp is null, which is the case for the first group.
     */
    private int adicionarGurpoSubTotal(VariavelLayout icme, VariavelLayout fcp, VariavelLayout pis, TipoRegistroProduto tp, int i,
                                       BigDecimal linhaICMSValor, BigDecimal linhaFCPValor, BigDecimal linhaPISValor, OndeIncluir tipoInclusao, int cont) {
        int yIncluir = 0;
        if (tp != null) {
            if (icme != null && icme.isVisivel()) {
                incluiListaTemporaria(tipoInclusao, icme, linhaICMSValor, i, TipoVariavel.ITEM);
                cont++;
                yIncluir = icme.getY();
            }
            if (tp != null && pis != null && pis.isVisivel()) {
                incluiListaTemporaria(tipoInclusao, pis, linhaPISValor, i, TipoVariavel.ITEM);
                cont++;
                yIncluir = pis.getY();
            }
            if (tp != null && fcp != null && fcp.isVisivel()) {
                incluiListaTemporaria(tipoInclusao, fcp, linhaFCPValor, i, TipoVariavel.ITEM);
                cont++;
                yIncluir = fcp.getY();
            }
        }
        if (cont > 0) {
            VariavelLayout subTotal = new VariavelLayout(TipoVariavel.TEXTOLIVRE, NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""), "Subtotal", "", NfdEntradaResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true, false);
            subTotal.setX(10);
            subTotal.setY(yIncluir);
            incluiListaTemporaria(tipoInclusao, subTotal, "Subtotal", i, TipoVariavel.ITEM);
        }
        return cont;
    }

    private Totalizador getTotalizador(HashMap<String, Totalizador> totaisColumns, VariavelLayout varaivel) {
        // Totals are keyed by variable name, so two variables with the same name share one total.
        Totalizador total = totaisColumns.get(varaivel.getNome());
        if (total == null) {
            total = new Totalizador();
            total.setVariavelLayout(varaivel);
            totaisColumns.put(varaivel.getNome(), total);
        }
        return total;
    }

    /**
     * Each total prints at the given line offset. HashMap order is unspecified, so the label's
     * line comes from whichever entry is visited last; its column is the leftmost item column, or
     * column 1 when a total already sits there.
     */
    private void imprimirTotalizador(HashMap<String, Totalizador> totaisColumns, int yTotais) {
        if (!Util.mapNullOrEmpty(totaisColumns)) {
            int ultimoY = 0;
            for (Map.Entry<String, Totalizador> colum : totaisColumns.entrySet()) {
                Totalizador total = colum.getValue();
                incluiListaTemporaria(OndeIncluir.ITENS, total.getVariavelLayout(), total.getValor(), yTotais, TipoVariavel.ITEM);
                ultimoY = total.getVariavelLayout().getY();
                if (posicaoInicialPrimeiraColuna == total.getVariavelLayout().getX()) {
                    posicaoInicialPrimeiraColuna = 1;
                }
            }
            VariavelLayout subTotal = new VariavelLayout(TipoVariavel.TEXTOLIVRE, TransmissorBlocoX.IiIIiiiiiiIiiI(""), "", "Subtotal", "", NfdEntradaResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true, false);
            subTotal.setX(posicaoInicialPrimeiraColuna);
            subTotal.setY(ultimoY);
            incluiListaTemporaria(OndeIncluir.ITENS, subTotal, TransmissorBlocoX.IiIIiiiiiiIiiI(""), yTotais, TipoVariavel.ITEM);
        }
    }

    /**
     * Assigns pages to item fields and stamps them into imagem. numeroItens is the page counter it
     * starts from and returns; yTotais is the last item line. Primary items break by products per
     * page, doubled with sub-items, or by document lines in indeterminate mode; secondary items
     * get a second pass with their own counter.
     */
    private int _imprimir(Layout layout, int numeroItens, int yTotais, TipoModelo tipoModelo, boolean numeroInvertido) throws UnicoMensagemUsuarioException {

        // page counter for the secondary items, starting from the page received
        int paginaSecundaria = numeroItens;
        boolean imprimirRodape = false;
        int yAnterior = 0;
        int yBaseCorpo = 0;
        int yBaseItens = -1;
        int yControl = yTotais;
        // Items are ordered by line, then column, before paging; the comparator reuses two arrays,
        // so one instance must not be shared across threads.
        this.itens.sort(new Comparator<CampoImpressao>() {
            Comparable[] objs1;
            Comparable[] objs2;

            {
                this.objs1 = new Comparable[2];
                this.objs2 = new Comparable[2];
            }

            @Override
            public int compare(CampoImpressao o1, CampoImpressao o2) {
                objs1[0] = (o1.getY());
                objs1[1] = (o1.getX());
                objs2[0] = (o2.getY());
                objs2[1] = (o2.getX());
                return Util.compararObjetos(objs1, objs2);
            }
        });

        // Total pages are counted in advance with the same break rule, so each body copy can carry
        // the total.
        int totalPaginas = getPaginasRelatorio(layout);
        int qtLinhas = layout.getNumeroProdutos();

        if(layout.getListVariavelLayout().stream().anyMatch(variavel -> TipoVariavel.SUB_ITEM.equals(variavel.getTipoVariavel()))) {
            qtLinhas = qtLinhas * 2;
        }

        Map<Integer, Integer> nParcelas = getLinhasPorItem(false);
        int control = 0;
        int yModificado = -1;
        for (Iterator<CampoImpressao> iterator = this.itens.iterator(); iterator.hasNext();) { //NOPMD
            CampoImpressao item = iterator.next();
            // With a fixed item count, secondary items are skipped here and handled in the second
            // pass.
            if (item.getVariavelLayout().isVariavelSecundaria() && !layout.isNumerodeItensIndeterminado()) {
                continue;
            }
            imprimirRodape = true;

            if (yBaseItens == -1) {
                yBaseItens = item.getY();
            }
            // yControl counts line changes from yTotais; in indeterminate mode the page breaks
            // once it passes the document's line count.
            if (item.getY() > yAnterior) {
                yControl++;
            }
            // A break is decided only when a new item number starts, so an item is never split
            // across pages. With 5 lines per page and items of 2 lines, control reaches 2 and 4,
            // then 4 + 2 > 5 breaks before the third item and the body is copied for the finished
            // page.
            if (item.getNumeroItem() > yModificado) {
                yModificado = item.getNumeroItem();
                int passos = nParcelas.getOrDefault(yModificado, 1);
                //este ponto deve verificar se acontecera um corte
                if (control > 0 && (control + passos) > qtLinhas && !layout.isNumerodeItensIndeterminado()) {
                    incluiCorpo(numeroItens, totalPaginas);
                    control = 0;
                    numeroItens++;
                    imprimirRodape = false;
                    yBaseCorpo = item.getY();
                }
                control += passos;
            }
            if (numeroItensIndeterminados && layout.getNumeroLinhasDocumento() < yControl) {
                incluiCorpo(numeroItens, totalPaginas);
                control = 0;
                numeroItens++;
                imprimirRodape = false;
                yControl = yTotais;
                yBaseCorpo = item.getY();
            }
            yAnterior = item.getY();
            if (numeroItens > 1) {
                item.setY(yBaseItens + (item.getY() - yBaseCorpo));
            }
            item.setPagina(numeroItens);
            this.imagem.add(item);
        }

        if(!layout.isNumerodeItensIndeterminado()) {
            // Second pass for secondary items, reusing the incoming page number through
            // paginaSecundaria, so their pages overlap the primary ones rather than following
            // them.
            Map<Integer, Integer> nParcelasFilho = getLinhasPorItem(true);
            control = 0;
            yModificado = -1;
            int yModificadoItens = -1;
            yBaseCorpo = 0;
            int yWhile = yTotais;

            for (Iterator<CampoImpressao> iterator = this.itens.iterator(); iterator.hasNext();) { //NOPMD
                CampoImpressao item = iterator.next();
                if (!item.getVariavelLayout().isVariavelSecundaria()) {
                    continue;
                }
                if (yModificadoItens == -1) {
                    yModificadoItens = item.getY();
                }

                if (item.getNumeroItem() > yModificado) {
                    yModificado = item.getNumeroItem();
                    int passos = nParcelasFilho.getOrDefault(yModificado, 1);
                    //este ponto deve verificar se acontecera um corte
                    if (control > 0 && (control + passos) > qtLinhas) {
                        incluiCorpo(paginaSecundaria, totalPaginas);
                        control = 0;
                        paginaSecundaria++;
                        imprimirRodape = false;
                        yBaseCorpo = item.getY();
                    }
                    control += passos;
                }
                if (paginaSecundaria > 1) {
                    item.setY(yModificadoItens + (item.getY() - yBaseCorpo));
                }
                item.setPagina(paginaSecundaria);
                this.imagem.add(item);
            }
        }

        // The body is still emitted without item fields when it has content.
        if(!imprimirRodape){
            imprimirRodape = !this.corpo.isEmpty();
        }

        // Só acrescenta o rodapé na última página;
        if (imprimirRodape || layout.isNumerodeItensIndeterminado() || this.itens.isEmpty() || !this.rodape.isEmpty()) {
            int yRodape = yTotais;
            int ultimoY = 0;
            int yAtual = 1;
            // 0x71 & 0x4F is 65 and 0x4F is 79, so a page holds 65 lines at 1/6 spacing and 79
            // otherwise, one fewer when numeroInvertido is true.
            this.numeroLinhasDocumento = (layout.getEspacamento() == Espacamento.UM_SEXTO ? 0x71 & 0x4F : 0x4F) - (numeroInvertido ? 1 : 0);
            // Footer overflow creates new pages only for graphic output with indeterminate items.
            boolean geraProximaPagina = this.numeroItensIndeterminados && TipoImpressao.GRAFICO.equals(this.tipoImpressao);

            // The last page gets its body copy before the footer is added.
            incluiCorpo(numeroItens, totalPaginas);

            this.rodape.sort((o1, o2) -> {
                int ret = o1.getY() - o2.getY();
                if (ret == 0) {
                    ret = o1.getX() - o2.getX();
                }
                if (ret != 0) {
                    ret = ret > 0 ? 1 : -1;
                }
                return ret;
            });

            for (Iterator<CampoImpressao> rodap = this.rodape.iterator(); rodap.hasNext();) {
                CampoImpressao item = rodap.next();
                // yRodape grows by the gaps between consecutive footer lines, starting from
                // yTotais, and ignores fields that keep an absolute line.
                boolean isY = isReimpressaoCabecalho(item, yTotais) || isYAbsoluto(item);
                if (item.getY() > yAnterior && !isY) {
                    yRodape = yRodape + (yAnterior > 0 ? (item.getY() - yAnterior) : 0);
                }
                if (geraProximaPagina && (this.numeroLinhasDocumento <= yRodape)) {
                    totalPaginas++;
                    yRodape = 0;
                    numeroItens++;
                    ultimoY = item.getY();
                    yAtual = 1;
                }
                if (numeroItens > 1 && ultimoY < item.getY() && geraProximaPagina && !isY) {
                    yAtual += (item.getY() - yAnterior);
                    ultimoY = item.getY();
                }
                if (!isY) {
                    yAnterior = item.getY();
                }

                if (geraProximaPagina && (numeroItens > 1) && !isY) {
                    item.setY(yAtual);
                }
                item.setPagina(numeroItens);
                this.imagem.add(item);
            }

            // Every field, including those of earlier documents, gets the final page counter as
            // its total, which the renderers multiply by the copy index to offset copies.
            if (this.imagem != null) {
                for (Iterator<CampoImpressao> iterator = this.imagem.iterator(); iterator.hasNext();) {
                    CampoImpressao item = iterator.next();
                    item.setTotalPaginas(numeroItens);
                }
            }
        }

        if (tipoModelo.equals(TipoModelo.DUPLICATA)){
            // Duplicate models clear the footer list after it has been placed.
            this.rodape.clear();
        }

        // The body is cleared so the next document starts empty; the blank-if-empty rules are
        // applied only once all fields are placed.
        this.corpo.clear();
        verificaComandoSENAOVAZIO();
        return numeroItens;
    }

	public abstract ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql sql, int via, Layout layout) throws UnicoMensagemUsuarioException;

	/**
	 * Resolves the main report, sub-reports and images by header id; invoice layouts with a series
	 * replace them with that series' reports. One report is filled per id and all are exported
	 * into a single PDF. The parameter map is reused across ids, so entries set for earlier ids
	 * stay.
	 */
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
			// A single series report becomes the main one; with several, the first RELATORIO is
			// the main one and the other types fill sub-reports and images, either of which may be
			// null.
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

				// Reports without a compiled file are compiled through the web handler when one is
				// present; otherwise the stored compiled bytes are deserialized.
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

				// Images are loaded only through the web handler, and files it cannot supply are
				// skipped.
				if (!Util.listNullOrEmpty(imagens) && trataModeloIReportWeb != null) {
					for (ModeloImpressaoIReport imagem : imagens) {
						File file = trataModeloIReportWeb.getImagem(imagem);
						if (file != null) {
							parameters.put(imagem.getParametro(), ImageIO.read(file));
						}
					}
				}

				// Web and isWebOrYoda environments use the ConnectionHolder's current connection;
				// others take one from ConnectionSql.
				Connection connection = UnicoSistema.isWebOrYoda() ? ConnectionHolder.getConnectionHolder().getCurrentConnection() : ConnectionSql.getConnection();
				// The page limit is set on each report before filling, so an oversized report
				// fails during the fill.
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
			// A failure caused by MaxPagesGovernorException becomes a user message quoting the
			// limit; any other failure becomes a generic user message with the cause attached.
			if (Util.isCausadaPor(e, MaxPagesGovernorException.class)) {
				throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI("") + getLimitePaginasIReport() + NfdEntradaResponse.IiIIiiiiiiIiiI(""), e);
			}
			throw new UnicoMensagemUsuarioException(TransmissorBlocoX.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), e);
		}
		return out;
	}

	/**
	 * Sets two report properties, an enabling flag and the maximum page count, tied to the
	 * governor whose exception executaRelatorioConfiguradoIreport checks for.
	 */
	public void limitaPaginas(JasperReport jasperReport) {
		jasperReport.setProperty(TransmissorBlocoX.IiIIiiiiiiIiiI(""), Boolean.TRUE.toString());
		jasperReport.setProperty(NfdEntradaResponse.IiIIiiiiiiIiiI(""), String.valueOf(getLimitePaginasIReport()));
	}

	public int getLimitePaginasIReport() {
		// The limit comes from a system property read by Integer.getInteger, which falls back to
		// 500 when the property is missing or not an integer.
		return Integer.getInteger(TransmissorBlocoX.IiIIiiiiiiIiiI(""), 500);
	}

	/**
	 * Print types the subclass supports; the layout's own type is used only when it appears here.
	 */
	public abstract List<TipoImpressao> getListTiposImpressao();

	public abstract boolean isProdutos();

	public abstract int getNumeroMinimoLinhasDocumento();

	public abstract USelect getUSelectCorpo(Long... valor);

	/**
	 * Called before each document's variables are read; on the map path sql is null and
	 * getMapImpressao holds the current map.
	 */
	public abstract void inicializaCorpo(final Layout layout, Sql sql);

	public abstract USelect getUSelectItem(Long idDocumento);

	protected boolean isVariavelPosicionada(Tratamento tratamento) {
		// False before the first print; only visible variables of the current layout count.
		return layoutConfigurado != null && layoutConfigurado.getListVariavelLayout().stream().anyMatch(variavelLayout -> tratamento.equals(variavelLayout.getTratamento())
				&& variavelLayout.isVisivel());
	}

	/**
	 * Called only for variables that have a treatment; on the map path sql is null.
	 */
	public abstract Object trataValor(Sessao sessao, VariavelLayout variavelLayout, Object valor, Sql sql);

	/**
	 * Default mode builds a Jasper PDF from the maps directly. Graphic mode treats each map as one
	 * document, exposes it through getMapImpressao, places body and free-text variables and
	 * paginates with _imprimir; qtdVia is the running page counter. Other print types place
	 * nothing here.
	 */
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
						// Body variables below yAltura go to the footer; free text does so only
						// with indeterminate items.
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
						// ENCARGOS values keep the map's text when it is not empty, which requires
						// a String there; other treated variables go through trataValor.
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
		// Each page gets its own clone, so page number and total can differ per page without
		// touching the originals.
		for (CampoImpressao campoImpressao : corpo) {
			CampoImpressao clone = campoImpressao.clone();
			clone.setPagina(via);
			clone.setTotalPaginas(qtdVia);
			imagem.add(clone);
		}
	}

	// Linhas ocupadas por cada item: distância até o próximo item, ou a altura do último item
	private Map<Integer, Integer> getLinhasPorItem(boolean principal) {
		// Keeps fields whose secondary flag equals the argument, so true selects secondary items.
		// An item's lines are the gap to the next item number; the last uses its own line span, at
		// least the previous item's lines. Numbers 0, 3 and 5 give 3, 2, and for item 5 the larger
		// of its span and 2; each result is at least 1.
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

	/**
	 * Replays _imprimir's primary break rule to count pages ahead of time; with 5 lines per page
	 * and items of 2, 2, 2 and 1 lines it returns 2. Indeterminate layouts never break here, so
	 * they count 1.
	 */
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

    private void inicializaImpressoraNaoFiscal() throws UnicoMensagemUsuarioException {
        // An existing device is reused as is, without reapplying the configuration.
        if (impressoraNaoFiscal != null) {
            return;
        }
        if (configuracaoImpressora == null) {
            throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        }

        impressoraNaoFiscal = ImpressoraNaoFiscalFactory.getImpressora(configuracaoImpressora.getModeloImpressora());
        // Line spacing is applied only when configured and non-zero, and before inicializa.
        BigDecimal bigDecimal = configuracaoImpressora.getEspacoEntreLinhas();
        if (!Util.bigDecimalNullOrZero(bigDecimal)) {
            impressoraNaoFiscal.setEspacamentoEntreLinhas(bigDecimal.doubleValue());
        }
        impressoraNaoFiscal.inicializa(configuracaoImpressora.getDriver(), configuracaoImpressora.getLinhasAvanco(), null, true);

    }

    /**
     * Logo source order is the layout path, then the branch's logo bytes, then the system logo.
     * With no image nothing is printed, not even the header text.
     */
    private void carregaLogoImpressoraNaoFiscal(Layout layout) throws UnicoMensagemUsuarioException {
        java.awt.Image im = null;
        if (!Util.stringNullOrEmpty(layout.getCaminhoLogo())) {
            im = Util.getImageFromArquivo(layout.getCaminhoLogo());
        } else if (sessao.getFilial().getLogoFilial() != null) {
            im = Util.getImageFromBytes(sessao.getFilial().getLogoFilial());
        } else {
            im = Util.getImageFromFile(getLogoSistema());
        }

        if (im != null) {
            byte[] logoTipo = Util.getArrayFromImage(im);
            // Oversized logos are rejected before any header is printed.
            if (validaTamanhoLogo(logoTipo.length)) {
                throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
            }

            Filial f = sessao.getFilial();
            String nome = getDescricaoRazaoFantasiaEmpresa(f, layout);
            // Inserting at index 0 of an empty builder (5 >> 3 is 0) works as a plain first
            // append.
            String endereco = new StringBuilder().insert(5 >> 3, f.getEndereco()).append(NfdEntradaResponse.IiIIiiiiiiIiiI("")).append(f.getNumero()).toString();
            String cidade = new StringBuilder().insert(3 >> 2, f.getCep()).append(" ").append(f.getBairro()).append(" ").append(f.getCidade()).append("").append(f.getEstado()).toString();
            String cnpj = new StringBuilder().insert(2 & 5, TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(f.getCnpj()).append(NfdEntradaResponse.IiIIiiiiiiIiiI("")).append(f.getInscricaoEstadual()).toString();

            // Ajusta os tamanhos das linhas
            if (layout.getTamanhoLinhaCabNaoFiscal() > 0) {
                // Each header line is cut to the configured width when that width is positive;
                // width 32 keeps the first 32 characters.
                if (nome.length() > layout.getTamanhoLinhaCabNaoFiscal()) {
                    nome = nome.substring(3 ^ 3, layout.getTamanhoLinhaCabNaoFiscal());
                }

                if (endereco.length() > layout.getTamanhoLinhaCabNaoFiscal()) {
                    endereco = endereco.substring(2 & 5, layout.getTamanhoLinhaCabNaoFiscal());
                }

                if (cidade.length() > layout.getTamanhoLinhaCabNaoFiscal()) {
                    cidade = cidade.substring(5 >> 3, layout.getTamanhoLinhaCabNaoFiscal());
                }

                if (cnpj.length() > layout.getTamanhoLinhaCabNaoFiscal()) {
                    cnpj = cnpj.substring(3 ^ 3, layout.getTamanhoLinhaCabNaoFiscal());
                }
            }

            // 0x5ed & 0x7b3e is 300, used only as the builder's initial capacity.
            StringBuilder str = new StringBuilder(0x5ed & 0x7b3e);
            // Without the info flag the header text stays empty, while the logo settings below are
            // still applied.
            if (layout.isImprimirInfoLogo()) {
                str.append("").append(nome).append("\n");
                str.append(endereco).append("\n");
                str.append(cidade).append("\n");
                str.append(cnpj).append("\n");
            }
            // The second argument is 5 >> 3 != 0, which is false.
            impressoraNaoFiscal.setCabecalho(Util.removerAcentos(str.toString(), 5 >> 3 != 0).split("\n"));
            impressoraNaoFiscal.setAlturaLogo(layout.getAlturaLogo());
            impressoraNaoFiscal.setLarguraLogo(layout.getLarguraLogo());
            impressoraNaoFiscal.setLogoTipo(logoTipo);
            // The header is printed at once, before any document field reaches the device.
            impressoraNaoFiscal.imprimirCabecalho();
        }
    }

    /**
     * Ponto de extensão para subclasses; por padrão não imprime nada.
     */
    protected void imprimirOutrasInformacoes(Sessao sessao, Layout layout, Long notaFiscal) throws UnicoMensagemUsuarioException {
    }

    /**
     * Ponto de extensão para subclasses; por padrão não imprime nada e devolve o número do item recebido.
     */
    protected int imprimirSubItens(Sessao sessao, Layout layout, Long notaFiscal, int nItem, List<HashMap<String, ?>> subItens, boolean itemOs) {
        return nItem;
    }

    /**
     * Ponto de extensão para subclasses; por padrão devolve null.
     */
    protected List<HashMap<String, ?>> processaDadosParametros(List<Map<String, ?>> dadosParametros) {
        return null;
    }

    protected Map<String, ?> getMapImpressao() {
        return mapImpressao;
    }

    private void setMapImpressao(Map<String, ?> mapImpressao) {
        this.mapImpressao = mapImpressao;
    }

    /**
     * Positive numbers are spelled out in upper case; zero, negatives and other types give an
     * empty string. Dates spell day and year as numbers around the month name in the default
     * locale. Strings are tried as a number first, then as a date, recursing into the matching
     * branch.
     */
    private String valorExtenso(Object object) {
        String valorPorExtenso = "";

        if (object instanceof BigDecimal) {
            BigDecimal valor = (BigDecimal) object;
            if (valor.compareTo(BigDecimal.ZERO) > 0) {
                valorPorExtenso = new Extenso(valor).toString().toUpperCase();
            }
        } else if ((object instanceof Date) || (object instanceof LocalDate)) {
            LocalDate data;
            if (object instanceof Date) {
                data = DataHoraFactory.date2LocalDate((Date) object);
            } else {
                data = (LocalDate) object;
            }

            // (3 ^ 3) != 0 and 3 >> 2 != 0 are both false, so day and year are spelled as plain
            // counts, not as amounts.
            String dia = new Extenso(data.getDayOfMonth()).setValorMonetario((3 ^ 3) != 0).toString().toUpperCase();
            String mes = data.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()).toUpperCase();
            String ano = new Extenso(data.getYear()).setValorMonetario(3 >> 2 != 0).toString().toUpperCase();

            valorPorExtenso = String.format("%s%s%s%s%s", dia, TransmissorBlocoX.IiIIiiiiiiIiiI(""), mes, NfdEntradaResponse.IiIIiiiiiiIiiI(""), ano);
        } else if (object instanceof String) {
            BigDecimal valor = null;
            try {
                String valorString = ((String) object).replace(TransmissorBlocoX.IiIIiiiiiiIiiI(""), "");
                // The masks yield ',' (0x2C) and '.' (0x2E), so a decimal comma becomes a dot
                // before parsing; text that still fails is then tried as a date.
                valorString = valorString.replace((char) (0x3f & 0x6c), (char) (0x6e & 0x3f));
                valor = new BigDecimal(valorString);
            } catch (NumberFormatException | NullPointerException e) {
                valor = null;
            }

            if (valor != null) {
                valorPorExtenso = valorExtenso(valor);
            } else {
                LocalDate data = DataHoraFactory.string2LocalDate(object.toString(), "");
                if (data != null) {
                    valorPorExtenso = valorExtenso(data);
                }
            }

        }

        return valorPorExtenso;
    }

    /**
     * Returns true, meaning reject, only when the device does not disable the check, the logo
     * exceeds 0x7ad7 & 0x1d28 = 6144 bytes, and the device model equals the one compared here.
     */
    public boolean validaTamanhoLogo(long tamanhoLogo) {
        return (!impressoraNaoFiscal.isDesabilitaRestricaoTamanhoLogoTellevia() && (tamanhoLogo > (0x7ad7 & 0x1d28)) && ModeloImpressoraNaoFiscal.TELLEVIA
                .equals(impressoraNaoFiscal.getModeloImpressoraNaoFiscal()));
    }

    /**
     * Branch property 50 (0x36 & 0x7b) holds the logo location. On the web it goes to a temporary
     * file with the same extension, written from the branch logo bytes when present or else read
     * from the location as an image URL; IO errors are logged and give null. On the desktop the
     * path must exist.
     */
    private File getLogoSistema() {
        File logoSistema = null;
        Filial f = sessao.getFilial();
        String logoEmpresa = (String) PropriedadeRN.getInstance().getPropriedade(f, 0x36 & 0x7b);

        if (!Util.stringNullOrEmpty(logoEmpresa)) {
            if (UnicoSistema.isWeb()) {
                try {
                    String extension = FilenameUtils.getExtension(logoEmpresa);
                    logoSistema = File.createTempFile(NfdEntradaResponse.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(extension).toString());
                    if (f.getLogoFilial() != null) {
                        FileUtils.writeByteArrayToFile(logoSistema, f.getLogoFilial());
                    } else {
                        BufferedImage imageUrl = Util.getImageFromUrl(logoEmpresa);
                        if (imageUrl != null) {
                            javax.imageio.ImageIO.write(imageUrl, extension, logoSistema);
                        }
                    }
                } catch (IOException err) {
                    LogSistema.escreveErroFatal(err);
                    logoSistema = null;
                }
            } else {
                logoSistema = new File(logoEmpresa);
                if (!logoSistema.exists()) {
                    logoSistema = null;
                }
            }

        }
        return logoSistema;
    }

    protected TrataImagemWeb getTrataImagemWeb() {
        return trataImagemWeb;
    }

    public void setTrataImagemWeb(TrataImagemWeb trataImagemWeb) {
        this.trataImagemWeb = trataImagemWeb;
    }

    /**
     * The type code 3 >> 1 is 1, BufferedImage.TYPE_INT_RGB, and BufferedImage takes width first,
     * so largura goes before altura. The canvas is filled white from 0,0 and encoded in the named
     * format; any failure becomes UnicoException.
     */
    private byte[] criarImagemEmBranco(int altura, int largura) {
        try {
            BufferedImage image = new BufferedImage(largura, altura, 3 >> 1);
            Graphics g = image.createGraphics();

            g.setColor(Color.WHITE);
            g.fillRect(5 >> 3, 3 & 4, largura, altura);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, NfdEntradaResponse.IiIIiiiiiiIiiI(""), baos);
            return baos.toByteArray();
        } catch (Throwable t) {
            throw new UnicoException(TransmissorBlocoX.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""));
        }
    }

    protected String getDescricaoPautaPreco(Sessao sessao, Sql sql, String nomeCampo) {
        String valor = TransmissorBlocoX.IiIIiiiiiiIiiI("");

        // A description is looked up only when Funcionalidade.PAUTA_PRECO is active and the column
        // is not null; PAUTA_PRECO_CADASTRO chooses which lookup runs, and otherwise the fixed
        // default text is returned.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO) && sql.getLong(nomeCampo) != null) {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                valor = PautaPrecoRN.getInstance().getDescricaoPauta(sql.getLong(nomeCampo));
            } else {
                valor = PautaPreco.getInstance().getDescricaoPautaPreco(sessao, sql.getLong(nomeCampo));
            }
        }
        return valor;
    }

    protected String getDescricaoRazaoFantasiaEmpresa(Filial f, Layout layout) {
        // Returns the branch's full corporate name, or an empty string for a null branch; the
        // layout is passed so overrides can use it.
        String nomeDisplay = "";
        if (f != null) {
            nomeDisplay = f.getRazaoSocialCompleta();
        }
        return nomeDisplay;
    }

    protected String getNomeCampoExtra(Extras extras, int numeroItem) {
        // The default name is a fixed prefix plus the number; a non-empty property of extras,
        // named by another prefix plus the number, replaces it.
        String campoExtraRetorno = new StringBuilder().insert(3 ^ 3, NfdEntradaResponse.IiIIiiiiiiIiiI("")).append(numeroItem).toString();

        if (extras != null) {
            String campoExtra = (String) BeanUtil.get(extras, new StringBuilder().append(TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(numeroItem).toString(), new Object[3 >> 2]);
            if (!Util.stringNullOrEmpty(campoExtra)) {
                campoExtraRetorno = campoExtra;
            }
        }

        return campoExtraRetorno;
    }

    /**
     * The first loop keeps only the last map's header, rows and sub-item lists. Rows are placed as
     * the SQL rows are in imprimir; then, for device types, each header map becomes one document
     * paginated by _imprimir, with npages as the running page count.
     */
    private void processaImpressaoPorMap(Layout layoutDocumento, List<HashMap<String, ?>> itens, TipoModelo tipoModelo, int npages, int linhaRodape) throws UnicoMensagemUsuarioException {

        Object variavel;
        List<HashMap<String, ?>> header = new ArrayList();
        List<HashMap<String, ?>> rows = new ArrayList();
        List<HashMap<String, ?>> subitens = new ArrayList();
        for (HashMap<String, ?> h : itens) {
            header = (List<HashMap<String, ?>>) h.getOrDefault(NfdEntradaResponse.IiIIiiiiiiIiiI(""), null);
            rows = (List<HashMap<String, ?>>) h.getOrDefault(TransmissorBlocoX.IiIIiiiiiiIiiI(""), null);
            subitens = (List<HashMap<String, ?>>) h.getOrDefault(NfdEntradaResponse.IiIIiiiiiiIiiI(""), null);
        }
        if (rows != null) {
            int linhaItensItens = 0;
            VariavelLayout layout_total_prod = null;
            VariavelLayout layout_total_serv = null;
            VariavelLayout layout_total_nota = null;
            HashMap<String, Totalizador> mapaTotalizadores = new HashMap<String, Totalizador>();
            // As in imprimir: the smallest item line is kept, and subtotal variables are chosen by
            // name, with every unmatched visible item overwriting the service slot.
            for (VariavelLayout layout : layoutDocumento.getListVariavelLayout()) {
                if (layout.isVisivel() && layout.getTipoVariavel() == TipoVariavel.ITEM) {
                    if (linhaItensItens == 0 || linhaItensItens > layout.getY()) {
                        linhaItensItens = layout.getY();
                    }
                    String nome = layout.getNome();
                    if (nome.equals(TransmissorBlocoX.IiIIiiiiiiIiiI(""))) {
                        layout_total_prod = layout;
                    } else if (nome.equals("")) {
                        layout_total_nota = layout;
                    } else {
                        layout_total_serv = layout;
                    }
                }
            }
            int registrosItens = rows.size();
            // Same cap as the SQL path: one line per row, at most numeroProdutos minus 1 rows when
            // that is positive.
            if (this.linhaItemSecundario > 0) {
                int numeroItensEntreLinhaSecundaria = layoutDocumento.getNumeroProdutos() - 1;
                int itemCorrente = 0;
                for(HashMap<String, ?> row : rows){
                    if (numeroItensEntreLinhaSecundaria > 0 && numeroItensEntreLinhaSecundaria == itemCorrente) {
                        break;
                    }
                    this.linhaItemSecundario = (this.linhaItemSecundario + 1);
                    itemCorrente++;
                }
            }
            TipoRegistroProduto tipoProdutoAnterior = null;
            int linha = 0;
            int alturaLinhaSecundaria = 0;

            String codFoto = layoutDocumento.getListVariavelLayout()
                    .stream()
                    .filter(layout -> {
                        if (!layout.isVisivel()) {
                            return false;
                        } else return TipoVariavel.ITEM.equals(layout.getTipoVariavel()) &&
                                layout.getComando() != null && layout.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId());

                    })
                    .map(VariavelLayout::getCodigo)
                    .findFirst()
                    .orElse("");

            // Any row with a value in the image column turns on blank images for rows without one;
            // a failing lookup ends the scan.
            boolean temFoto = false;
            if (!Util.stringNullOrEmpty(codFoto)) {
                for (HashMap<String, ?> row : rows) {
                    try {
                        temFoto = row.get(codFoto) != null;
                        if (temFoto) {
                            break;
                        }
                    } catch (Throwable e) {
                        break;
                    }
                }

            }
            BigDecimal totalobrigacao = BigDecimal.ZERO;
            BigDecimal totalprod = BigDecimal.ZERO;
            BigDecimal totalservicos = BigDecimal.ZERO;
            this.numeroItensIndeterminados = layoutDocumento.isNumerodeItensIndeterminado();

            OndeIncluir ondeIncluir = OndeIncluir.ITENS;
            if (this.numeroItensIndeterminados) {
                ondeIncluir = OndeIncluir.RODAPE;
            }
            int i = 0;
            Iterator<HashMap<String, ?>> rowsItens = rows.iterator();
            while (rowsItens.hasNext()) {
                i++;
                HashMap<String, ?> row = rowsItens.next();
                VariavelLayout layoutClone = null;
                VariavelLayout layoutStride = null;
                int alturaLinha = 0;
                int alturaLinhaSecundaria2 = 0;
                // With grouping on, each row needs a value under that key, since toString on a
                // missing one throws NullPointerException.
                if (layoutDocumento.isSepararProdutoServicoSubtotal() && !Util.stringNullOrEmpty(row.get(NfdEntradaResponse.IiIIiiiiiiIiiI("")).toString())) {
                    TipoRegistroProduto tipoProdutoAtual = EnumUtils.getPorId(TipoRegistroProduto.class, row.get(TransmissorBlocoX.IiIIiiiiiiIiiI("")));
                    if (tipoProdutoAnterior == null || !tipoProdutoAnterior.equals(tipoProdutoAtual)) {
                        int proximaLinha = adicionarGurpoSubTotal(layout_total_prod, layout_total_serv, layout_total_nota, tipoProdutoAnterior, linha, totalprod, totalservicos, totalobrigacao, ondeIncluir, 0);
                        if (proximaLinha > 0) {
                            totalservicos = BigDecimal.ZERO;
                            totalobrigacao = BigDecimal.ZERO;
                            linha++;
                            totalprod = BigDecimal.ZERO;
                        }
                        TipoVariavel tipoVariavelLivre = TipoVariavel.TEXTOLIVRE;
                        String subTitulo = tipoProdutoAtual.getDescricao();
                        VariavelLayout layoutExibirTextoLivre = new VariavelLayout(tipoVariavelLivre, NfdEntradaResponse.IiIIiiiiiiIiiI(""),
                                TransmissorBlocoX.IiIIiiiiiiIiiI(""), subTitulo, "",
                                NfdEntradaResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true, false);
                        int colSubtitulo = 10;
                        layoutExibirTextoLivre.setX(colSubtitulo);
                        layoutExibirTextoLivre.setY(linhaItensItens);
                        incluiListaTemporaria(ondeIncluir, layoutExibirTextoLivre, tipoProdutoAtual.getDescricao(), linha, TipoVariavel.ITEM);
                        tipoProdutoAnterior = tipoProdutoAtual;
                        linha++;
                    }
                }
                // variáveis de item posicionadas, ordenadas pela linha
                List<VariavelLayout> list_layouts = new ArrayList(layoutDocumento.getListVariavelLayout());
                list_layouts.removeIf((layout) -> (Util.intNullOuZero(layout.getX()) && Util.intNullOuZero(layout.getY()))
                        || !layout.getTipoVariavel().in(new AbstractEnum[]{TipoVariavel.ITEM, TipoVariavel.TEXTOLIVRE_ITEM}));
                list_layouts.sort(Comparator.comparing(VariavelLayout::getY));
                list_layouts = list_layouts.stream().filter(VariavelLayout::isVisivel).collect(Collectors.toList());

                for (VariavelLayout layout : list_layouts) {
                    int alturaItemAtual = 0;
                    if (layout.getTipoVariavel() == TipoVariavel.ITEM) {
                        variavel = null;
                        if (!layout.isVirtual()) {
                            variavel = row.get(layout.getAlias());
                        }
                        // Gera a foto com base no comando da variavel layout
                        if (temFoto && layout.getComando() != null && layout.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId())) {
                            if (variavel == null) {
                                String[] comando = layout.getComando().substring(layout.getComando().indexOf(TransmissorBlocoX.IiIIiiiiiiIiiI("")) + 1)
                                        .replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "").split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
                                if (comando.length == 2) {
                                    variavel = criarImagemEmBranco(Util.string2int(comando[0]), Util.string2int(comando[1]));
                                }
                            }
                        }
                        if (variavel != null && !Util.all2Atring(variavel).isEmpty()) {
                            alturaItemAtual = incluiListaTemporaria(ondeIncluir, layout, variavel,
                                    layout.isVariavelSecundaria() ? alturaLinhaSecundaria : linha, TipoVariavel.ITEM);
                        }
                        if (layoutDocumento.isSepararProdutoServicoSubtotal() &&
                                variavel instanceof BigDecimal) {
                            if (layout_total_prod != null && layout.equals(layout_total_prod)) {
                                totalprod = ((BigDecimal) variavel).add(totalprod);
                            } else if (layout_total_nota != null && layout.equals(layout_total_nota)) {
                                totalobrigacao = ((BigDecimal) variavel).add(totalobrigacao);
                            } else if (layout_total_serv != null && layout.equals(layout_total_serv)) {
                                totalservicos = ((BigDecimal) variavel).add(totalservicos);
                            }
                        }
                        if (TipoModelo.RECIBO_PAGAMENTO.equals(tipoModelo)) {
                            if (this.posicaoInicialPrimeiraColuna == 0 || layout.getX() < this.posicaoInicialPrimeiraColuna) {
                                this.posicaoInicialPrimeiraColuna = layout.getX();
                            }
                            if (variavel instanceof BigDecimal) {
                                Totalizador total = getTotalizador(mapaTotalizadores, layout);
                                total.addValor((BigDecimal) variavel);
                            }
                        }
                    } else if (layout.getTipoVariavel() == TipoVariavel.TEXTOLIVRE_ITEM) {
                        alturaItemAtual = incluiListaTemporaria(ondeIncluir, layout, layout.getMascara(),
                                layout.isVariavelSecundaria() ? alturaLinhaSecundaria : linha, TipoVariavel.ITEM);
                    }
                    if (alturaItemAtual > 0) {
                        if (layout.isVariavelSecundaria()) {
                            if (layoutStride == null) {
                                layoutStride = layout;
                            }
                            if (layout.getY() > layoutStride.getY()) {
                                alturaItemAtual += (layout.getY() - layoutStride.getY());
                            }
                            alturaLinhaSecundaria2 = Math.max(alturaLinhaSecundaria2, alturaItemAtual);
                        } else {
                            if (layoutClone == null) {
                                layoutClone = layout;
                            }
                            if (layout.getY() > layoutClone.getY()) {
                                alturaItemAtual += (layout.getY() - layoutClone.getY());
                            }
                            alturaLinha = Math.max(alturaLinha, alturaItemAtual);
                        }
                    }
                }
                // Heights work as in the SQL path: at least one line per row, with primary and
                // secondary variables counted separately.
                linha = (linha + Math.max(alturaLinha, 1));
                alturaLinhaSecundaria = (alturaLinhaSecundaria + Math.max(alturaLinhaSecundaria2, 1));
                if (this.numeroItensIndeterminados) {
                    this.totalLinhaItens = linha;
                } else if (layoutDocumento.isImprimirSeparadorEntreItens()) {
                    boolean imprimirSeparador = true;
                    // The separator is skipped after the last row and after every
                    // numeroProdutos-th row, so it never ends a page.
                    boolean isUltimaLinhaDaPagina = (i % layoutDocumento.getNumeroProdutos()) == 0;
                    if (i == registrosItens || isUltimaLinhaDaPagina) {
                        imprimirSeparador = false;
                    }
                    if (imprimirSeparador) {
                        VariavelLayout layoutExibirTextoLivre = new VariavelLayout(TipoVariavel.ITEM, NfdEntradaResponse.IiIIiiiiiiIiiI(""),
                                ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId(), "", "",
                                "", null, null, false, true, true, false);

                        int col = layoutDocumento.getColunaFinalSeparadorItens() > 0 ?
                                layoutDocumento.getColunaFinalSeparadorItens() :
                                layoutDocumento.getComprimido().getColunas();
                        layoutExibirTextoLivre.setX(col);
                        layoutExibirTextoLivre.setY(linhaItensItens);
                        if (layoutDocumento.getColunaInicialSeparadorItens() > 0) {
                            layoutExibirTextoLivre.setMascara(String.valueOf(layoutDocumento.getColunaInicialSeparadorItens()));
                        }
                        incluiListaTemporaria(ondeIncluir, layoutExibirTextoLivre, layoutExibirTextoLivre.getMascara(), linha, TipoVariavel.ITEM);
                    }

                }

                // Sub-items are those whose parent key equals the row's id; rows without an id
                // pass an empty list, and the subclass returns the next free line.
                Long identificadorPais = (Long) row.getOrDefault(TransmissorBlocoX.IiIIiiiiiiIiiI(""), null);
                List<HashMap<String, ?>> itensSubtens = new ArrayList<>();
                if (!Util.longNullOuZero(identificadorPais)) {
                    itensSubtens = subitens.stream()
                            .filter(x -> x.get(TransmissorBlocoX.IiIIiiiiiiIiiI("")).equals(identificadorPais))
                            .collect(Collectors.toList());
                }
                int proximaLinha = this.imprimirSubItens(this.sessao, layoutDocumento, null, linha, itensSubtens, this.numeroItensIndeterminados);
                linha = (proximaLinha + 0);
                if (this.numeroItensIndeterminados) {
                    this.totalLinhaItens = linha;
                }
            }//while
            if (layoutDocumento.isSepararProdutoServicoSubtotal()) {
                adicionarGurpoSubTotal(layout_total_prod, layout_total_serv, layout_total_nota, tipoProdutoAnterior, linha, totalprod, totalservicos, totalobrigacao, ondeIncluir, 0);
            }
            if (TipoModelo.RECIBO_PAGAMENTO.equals(tipoModelo) && registrosItens > 1) {
                imprimirTotalizador(mapaTotalizadores, linha);
            }
        }//Fim if
        // Default and Jasper types stop here without placing any body fields.
        if (this.tipoImpressao == TipoImpressao.DEFAULT) {
            return;
        }
        if (this.tipoImpressao == TipoImpressao.IREPORT_CONFIGURADO) {
            return;
        }

        if (isVariavelLayoutNaoConfigurado(layoutDocumento)) {

            throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        }
        // Each header map is one document; the page-variable flag is set by any variable with
        // isPagina, whatever its type or visibility.
        for (HashMap<String, ?> corpoItem : header) {
            npages = npages + 1;
            HashMap<String, ?> _data = (HashMap<String, ?>) corpoItem;
            boolean isHorizontalPage = false;
            this.numeroItensIndeterminados = layoutDocumento.isNumerodeItensIndeterminado();
            for (VariavelLayout layout : layoutDocumento.getListVariavelLayout()) {
                if (layout.getTipoVariavel() == TipoVariavel.CORPO && layout.isVisivel()) {
                    OndeIncluir ondeIncluir = OndeIncluir.CORPO;
                    // Primary body variables below linhaRodape, and secondary ones below the
                    // secondary item line, go to the footer.
                    if ((layout.getY() > linhaRodape && !layout.isVariavelSecundaria()) || (layout.isVariavelSecundaria() && layout.getY() > this.linhaItemSecundario)) {
                        ondeIncluir = OndeIncluir.RODAPE;
                    }
                    variavel = null;
                    if (!layout.isVirtual()) {
                        variavel = _data.get(layout.getAlias());
                    }
                    if (variavel != null) {
                        incluiListaTemporaria(ondeIncluir, layout, variavel, 0, TipoVariavel.CORPO);
                    }
                }
                if (layout.isPagina()) {
                    isHorizontalPage = true;
                }

            }
            for (VariavelLayout layout : layoutDocumento.getListVariavelLayout()) {
                if (layout.getTipoVariavel() == TipoVariavel.TEXTOLIVRE && layout.isVisivel()) {
                    OndeIncluir ondeIncluir = OndeIncluir.CORPO;
                    if (this.numeroItensIndeterminados && !isMolduraCabecalho(layout)) {
                        int linhaVariavel = layout.getY();
                        if (layout.getComando() != null && layout.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_MOLDURA.getId())) {
                            String[] mascaraLinhas = layout.getMascara().split(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
                            if (mascaraLinhas.length == 2) {
                                linhaVariavel = Util.string2int(mascaraLinhas[0]);
                            }
                        }
                        if (linhaVariavel > layoutDocumento.getNumeroLinhasDocumento()) {
                            int per_orientation = layoutDocumento.getEspacamento() == Espacamento.UM_SEXTO ? 65 : 78;
                            int len = linhaVariavel / (per_orientation - (isHorizontalPage ? 1 : 0));
                            if (len > linhaRodape) {
                                ondeIncluir = OndeIncluir.RODAPE;
                            }
                        }
                        if (linhaVariavel > linhaRodape) {
                            ondeIncluir = OndeIncluir.RODAPE;
                        }
                    }
                    incluiListaTemporaria(ondeIncluir, layout, layout.getMascara(), 0, TipoVariavel.CORPO);
                }
            }
            npages = _imprimir(layoutDocumento, npages, linhaRodape, tipoModelo, isHorizontalPage);
        }

    }
}
